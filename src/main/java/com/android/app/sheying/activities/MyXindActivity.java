/*
 * Shows the signed-in user's own 心得 posts in a pull-to-refresh list, loaded page by page through
 * BaseActivity.loadXinList. onMyCreate wires the adapter, the item click that opens
 * XindDetailActivity and the pull listeners, then starts the first load. Every load goes through
 * loadData, whose callback merges rows into listData and moves page forward. listData, page and
 * the list's pull mode are shared state: pull-down resets page to 1 so the next response replaces
 * the list, while pull-up asks for the page already advanced. MyAdatper draws each row map through
 * ViewHolder, and setImageHeight sizes the cover image.
 */
package com.android.app.sheying.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的心得
 */
public class MyXindActivity extends BaseActivity implements View.OnClickListener{
	
	private MyPullToRefreshListView listView;
	/**
	 * Backing rows for the adapter; the same list instance is handed to MyAdatper, so it is
	 * changed in place with clear/addAll and never reassigned.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<>();
	private BaseAdapter adapter = null; 
	/**
	 * Next page to request; only the response callback increments it, and pull-down puts it back
	 * to 1.
	 */
	private int page = 1;//当前页 
	
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xinde);
		
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view, int position,
					long id, HashMap<String, Object> row) {
				Intent intent = new Intent(MyXindActivity.this, XindDetailActivity.class);
				// Only the row's "id" value is passed, as a string under "data", with "" when the
				// key is absent.
				intent.putExtra("data", MethodUtils.getValueFormMap(row, "id", ""));
				startActivity(intent);
			}
		});
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Resetting before loadData makes the callback clear listData instead of appending
				// to it.
				page = 1;
				loadData();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Requests the current page, which the last full response already advanced.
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
		emptyTextView.setText("还没有发表心得,立即去发表");
		listView.setEmptyView(emptyView);
	}
	

	@Override
	public void myOnClick(View v) {
		
	}
	
	@SuppressWarnings("unchecked")
	public void loadData(){
		// Turns pull-up back on for a fresh load, since a short page earlier may have limited the
		// list to pull-from-start.
		if(page == 1){
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		HashMap<String, Object> getP = new HashMap<>();
		getP.put("token", getUserToken(MyXindActivity.this));
		// The page number is sent as a string; pagesize takes the inherited pageSize value.
		getP.put("p", ""+page);
		getP.put("uid", getId(MyXindActivity.this));
		getP.put("pagesize", pageSize);
		
		BaseActivity.loadXinList(MyXindActivity.this, getP, 
				new BaseCallBack() {
			@Override
			public void callBack(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					// On a failed request tem stays null, so nothing is appended, but a page-1
					// list is still cleared and the empty view shows.
					if(result.isRet()){//判断是否请求成功
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					
					if(page == 1){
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
			}
		});
	}
	
	
	/**
	 * 设置图片的长宽
	 * @param img
	 */
	public void setImageHeight(ImageView img){
		if(img != null){
			// Full width and half the window width as height, e.g. a 1080 px wide window gives a
			// 540 px tall cover.
			int imgWidth=DeviceUtil.getWindowWidth(this)/2;
			LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgWidth);
			img.setLayoutParams(layoutParams);
		}
	}
	
	
	class MyAdatper extends MyBaseAdatper{
		
		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// New rows get a fresh holder; recycled ones reuse the holder stored as the view's tag
			// at the end of this method.
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = View.inflate(MyXindActivity.this, R.layout.item_home, null);
				viewHolder.headView = (ImageView) convertView.findViewById(R.id.headView);
				viewHolder.proView = (ImageView) convertView.findViewById(R.id.proView);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.timeView);
				viewHolder.addGuanz = (TextView) convertView.findViewById(R.id.addGuanz);
				viewHolder.proDescri = (TextView) convertView.findViewById(R.id.proDescri);
				viewHolder.zanView = (TextView) convertView.findViewById(R.id.zanView);
				viewHolder.pinLView = (TextView) convertView.findViewById(R.id.pinLView);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			
			viewHolder.nameView.setText(MethodUtils.getValueFormMap(bean, "nickname", ""));
			viewHolder.timeView.setText( MethodUtils.getValueFormMap(bean, "time",""));
			viewHolder.zanView.setText(MethodUtils.getValueFormMap(bean, "hit_num", ""));
			viewHolder.pinLView.setText(MethodUtils.getValueFormMap(bean, "review_num", ""));
			viewHolder.proDescri.setText(MethodUtils.getValueFormMap(bean, "title", ""));
			
			// Placeholders go in first so a recycled row does not keep the previous row's picture
			// while the new one loads.
			viewHolder.headView.setImageResource(R.drawable.head_def);
			ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(bean, "avatar_url", ""), viewHolder.headView, R.drawable.head_def);
			setImageHeight(viewHolder.proView);
			
			viewHolder.proView.setImageResource(R.drawable.product_def);
			ImageUtils.loadImage(MethodUtils.getValueFormMap(bean, "cover_url", ""), viewHolder.proView, R.drawable.product_def);
			
			convertView.setTag(viewHolder);
			// The follow button of the item_home layout is hidden in this list on every bind.
			viewHolder.addGuanz.setVisibility(View.GONE);
			return convertView;
		}
		
	}
	
	 /**
	  * Caches the item_home child views so each inflated row runs findViewById only once.
	  */
	 class ViewHolder
	{
		public ImageView headView;
		public ImageView proView;
		public TextView nameView;
		public TextView timeView;
		public TextView addGuanz;
		
		public TextView proDescri;
		public TextView zanView;
		public TextView pinLView;
	}

}
