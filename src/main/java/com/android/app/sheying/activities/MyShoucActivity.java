/*
 * Shows the user's saved merchants in a pull-to-refresh list that pages through the server
 * results. Pulling down resets to page 1 and replaces the rows, and pulling up appends the next
 * page. page advances only after a full page arrives. A short or failed page restricts the list to
 * pull-down only, and the next page-1 load restores both directions.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyShoucActivity extends BaseActivity implements View.OnClickListener{
	
	
	private MyPullToRefreshListView listView;
	private List<HashMap<String,Object>> listData = new ArrayList<>();
	private BaseAdapter adapter = null;
	/**
	 * The next page to request; reset to 1 on pull-down and incremented only after a full page.
	 */
	private int page = 1;
	
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shoucang);
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				Intent intent;
				// Rows with "is_cou" equal to "1" open AddCouDanActivity, and all others open the
				// detail screen.
				if("1".equals(MethodUtils.getValueFormMap(row, "is_cou", ""))){
					intent = new Intent(MyShoucActivity.this, AddCouDanActivity.class);
				}else{
					intent = new Intent(MyShoucActivity.this, ProDetailstivity.class);
				}
				// Writes "did" into the row's "id" key, changing the map held in listData before
				// it is sent as an extra.
				row.put("id", MethodUtils.getValueFormMap(row, "did", ""));
				intent.putExtra("data", row);
				startActivity(intent);
			}
			
		});
		
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadData();
			}

		});
		setEmptyView();
		loadData();
	}
	
	public void setEmptyView(){
		View view = View.inflate(this, R.layout.custom_listview_empty, null);
		TextView emptyView = (TextView) view.findViewById(R.id.listEmptyView);
		emptyView.setText("您还没收藏商家");
		
		listView.setEmptyView(view);
		
	}
	
	public void loadData(){
		// A previous short page may have limited the list to PULL_FROM_START, so a fresh first
		// page restores both directions.
		if(page == 1){
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.ShoucList;
			}
			
			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("p", page+"");
				getP.put("uid", getId(getApplicationContext()));
				// The same pageSize is compared against the returned row count in onResponse to
				// decide whether more pages exist.
				getP.put("pagesize", pageSize);
				return getP;
			}
			@Override
			public void onResponse(HttpResult result) {
				ArrayList<HashMap<String,Object>> tem = null;
				try {
					if(result.isRet()){
					 tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					// Page 1 replaces the rows, and later pages append to them.
					if(page == 1){
						listData.clear();
					}
					if(tem!=null){
						listData.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace(); 
				} finally{
					// With a pageSize of 10, ten rows advance page to 2 and keep pull-up enabled.
					// Four rows, or a failed request, leave page unchanged and allow only
					// pull-down.
					if(tem==null || tem.size()<pageSize){
						listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					}else{
						page++;
						listView.myOnRefreshComplete(null);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void myOnClick(View v) {
		switch (v.getId()) {
			
		default:
			break;
		}
	}
	
	class ViewHolder{
		TextView nameView,dpNum,jgView;
		ImageView headerView;
		RatingBar ratingBar;
	}
	
	
	/****
	 * 收藏列表适配器
	 */
	class MyAdatper extends MyBaseAdatper{

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),R.layout.item_shoucang, null);
				holder.headerView = (ImageView) convertView.findViewById(R.id.dingImg);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
				holder.jgView = (TextView) convertView.findViewById(R.id.jgView);
				holder.dpNum = (TextView) convertView.findViewById(R.id.dpNum);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			// Resets a recycled row to the default image before the asynchronous load, so the
			// previous merchant's cover doesn't show in the meantime.
			holder.headerView.setImageResource(R.drawable.def_jg_big_img);
			ImageUtils.loadImage(MethodUtils.getValueFormMap(bean, "cover_url", ""), holder.headerView, R.drawable.def_jg_big_img);
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "title", ""));
			// The "score" string is converted by transformNum with 0.0f passed as its fallback.
			holder.ratingBar.setRating(MethodUtils.transformNum(MethodUtils.getValueFormMap(bean, "score", "0"), 0.0f).floatValue());
			holder.jgView.setText(String.format("原价：¥ %s元", MethodUtils.getValueFormMap(bean, "price", "0")));
			holder.dpNum.setText(String.format("%s条评论", MethodUtils.getValueFormMap(bean, "review_num", "0")));
			convertView.setTag(holder);
			return convertView;
		}
	}
	
}
