/*
 * Lists the user's 点评 entries from Constants.DianpingList in a pull-to-refresh list, paged through
 * the shared page and listData fields. loadData gives httpFactory a MyBaseDataTask: getParam sends
 * uid, page and pagesize, and onResponse merges the rows and advances page. Pull-down sets page to
 * 1 so the response replaces the list; pull-up asks for the page already advanced. Tapping a row
 * opens AddCouDanActivity when "is_cou" is "1", otherwise ProDetailstivity, passing the whole row
 * map. MyAdatper shows each entry's cover image, score as a rating, time and text.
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

/**
 * 我的点评
 */
public class MydianpActivity extends BaseActivity implements View.OnClickListener{
	
	private MyPullToRefreshListView listView;
	private List<HashMap<String, Object>> listData = new ArrayList<>();
	private BaseAdapter adapter = null; 
	private int page = 1;//当前页 

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dianping);
		
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view, int position,
					long id, HashMap<String, Object> row) {
				Intent intent = null;
				// Any value other than "1", including a missing key, leads to ProDetailstivity.
				if("1".equals(MethodUtils.getValueFormMap( row, "is_cou", ""))){
					intent = new Intent(MydianpActivity.this, AddCouDanActivity.class);
				}else {
					intent = new Intent(MydianpActivity.this, ProDetailstivity.class);
				}
				// Changes the row map itself: its "id" is overwritten with the "gid" value before
				// the map goes out under "data".
				row.put("id", MethodUtils.getValueFormMap(row, "gid", ""));
				intent.putExtra("data", row);
				startActivity(intent);
			}
		});
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Must precede loadData so the request sends p=1 and the response clears old rows.
				page = 1;
				loadData();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Uses page as the last full response left it.
				loadData();
			}
		});
		
		setEmptyView();
		loadData();
	}
	
	
	/**
	 * 设置 空视图
	 */
	public void setEmptyView(){
		View emptyView = View.inflate(this, R.layout.custom_listview_empty, null);
		TextView emptyTextView = (TextView) emptyView.findViewById(R.id.listEmptyView);
		emptyTextView.setText("还没有发表点评");
		listView.setEmptyView(emptyView);
	}

	@Override
	public void myOnClick(View v) {
		
	}
	
	@SuppressWarnings("unchecked")
	public void loadData(){
		if(page == 1){
			// Re-enables pull-up that a short earlier page may have turned off.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			
			@Override
			public void onResponse(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					// The outer try also catches anything thrown from the inner finally, such as
					// by myOnRefreshComplete or notifyDataSetChanged.
					try {
						if(result.isRet()){//判断是否请求成功
							tem = (ArrayList<HashMap<String, Object>>) result.getData();
						}
						
						if(page == 1){
							// Cleared even after a failed request, which then leaves the empty
							// view showing.
							listData.clear();//刷新时先清空数据
						}
						if(tem != null){
							listData.addAll(tem);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						//设置能否上拉更多的状态
						if(tem != null && tem.size() >= pageSize){
							page = page +1;
							listView.myOnRefreshComplete(null);
						}else {
							listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public HashMap<String, Object> getParam() {
				// Sends no token here, only uid, the page as a string and pagesize.
				HashMap<String, Object> getP = new HashMap<>();
				getP.put("uid", getId(getApplicationContext()));
				getP.put("p", ""+page);
				getP.put("pagesize", pageSize);
				return getP;
			}
			
			@Override
			public String getUrl() {
				return Constants.DianpingList;
			}
			
		});
	}
	
	
	class MyAdatper extends MyBaseAdatper{
		
		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row gets a fresh holder; recycled rows read the one tagged at the end of this
			// method.
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_my_dianp, null);
				viewHolder.headerView = (ImageView) convertView.findViewById(R.id.dingImg);
				viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.timeView);
				viewHolder.conView = (TextView) convertView.findViewById(R.id.conView);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			// Set before loading so a recycled row does not show the previous entry's cover while
			// the new one arrives.
			viewHolder.headerView.setImageResource(R.drawable.product_def);
			ImageUtils.loadImage(MethodUtils.getValueFormMap( bean, "cover_url",""), viewHolder.headerView, R.drawable.head_def);
			// A missing "score" yields "0", and transformNum is given 0.0F as its fallback, so the
			// bar shows zero stars rather than a stale value.
			viewHolder.ratingBar.setRating(MethodUtils.transformNum(MethodUtils.getValueFormMap( bean, "score","0"),0.0F).floatValue());
			viewHolder.timeView.setText(MethodUtils.getValueFormMap( bean, "create_time_str",""));
			viewHolder.conView.setText(MethodUtils.getValueFormMap( bean, "content",""));
			// Tagging after binding lets the recycled-view branch retrieve the holder.
			convertView.setTag(viewHolder);
			return convertView;
		}
		
	}
	
	
	/**
	 * Caches the item_my_dianp child views; headerView is found under the id dingImg and shows the
	 * cover image.
	 */
	class ViewHolder
	{
		ImageView headerView;
		TextView timeView;
		TextView conView;
		RatingBar ratingBar;
	}

}
