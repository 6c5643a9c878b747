/*
 * Lists the user's coupons from Constants.YouhjList in a pull-to-refresh list, paged through the
 * same page and listData fields as the other personal lists. loadData gives httpFactory a
 * MyBaseDataTask whose getParam reads page when the request is built and whose onResponse merges
 * the returned rows and advances page. Pull-down sets page to 1 so the response replaces listData;
 * pull-up fetches the page already advanced. MyAdatper styles each coupon by its "status": "0"
 * gets the grey background and colour plus the delete icon, any other value the pink style.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyYouhActivity extends BaseActivity implements View.OnClickListener{

	private MyPullToRefreshListView listView;
	/**
	 * The adapter holds this same list, so updates go through clear/addAll followed by
	 * notifyDataSetChanged.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<>();
	private BaseAdapter adapter = null; 
	/**
	 * Advanced only after a response carrying at least pageSize rows.
	 */
	private int page = 1;//当前页 

	
	
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_youhui);
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view, int position,
					long id, HashMap<String, Object> row) {
				
			}
		});
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Must come before loadData so getParam sends p=1 and onResponse clears old rows.
				page = 1;
				loadData();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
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
		emptyTextView.setText("您还没有优惠券，现在去领一个试试吧");
		listView.setEmptyView(emptyView);
	}
	
	@SuppressWarnings("unchecked")
	public void loadData(){
		if(page == 1){
			// Restores pull-up, which a short earlier page may have switched off.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			
			@Override
			public void onResponse(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if(result.isRet()){//判断是否请求成功
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					
					// Cleared even when the request failed, so a failed refresh leaves the empty
					// view showing.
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
			
			@Override
			public HashMap<String, Object> getParam() {
				// Built from page at request time, so a pull-down reset is already reflected here.
				HashMap<String, Object> getP = new HashMap<>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("p", ""+page);
				getP.put("uid", getId(getApplicationContext()));
				getP.put("pagesize", pageSize);
				return getP;
			}
			
			@Override
			public String getUrl() {
				return Constants.YouhjList;
			}
			
		});
	}
	
	
	
	
	class MyAdatper extends MyBaseAdatper{

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder  viewHolder = null;
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_huiyc, null);
				viewHolder.view = convertView.findViewById(R.id.lineView);
				viewHolder.valueView = (TextView) convertView.findViewById(R.id.valueView);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				viewHolder.ytView = (TextView) convertView.findViewById(R.id.ytView);
				
				viewHolder.tjView = (TextView) convertView.findViewById(R.id.tjView);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.timeView);
				viewHolder.delImageView = (ImageView) convertView.findViewById(R.id.delImageView);
			}else {
				// Recycled rows carry their holder as the tag set at the end of this method.
				viewHolder = (ViewHolder) convertView.getTag();
			}
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			int backId = R.drawable.youhuiquan1;
			int textColor  = Color.parseColor("#ff5394");
			// Background, colour and icon are reset on every bind because a recycled row may still
			// show the previous coupon's status styling.
			viewHolder.delImageView.setVisibility(View.GONE);
			
			// A missing status reads as "", which is not "0", so such coupons get the pink
			// default.
			if("0".equals(MethodUtils.getValueFormMap(bean, "status", ""))){
				backId  = R.drawable.youhuiquan0;
				textColor = Color.parseColor("#666666");
				viewHolder.delImageView.setVisibility(View.VISIBLE);
			}
			viewHolder.view.setBackgroundResource(backId);
			viewHolder.valueView.setTextColor(textColor);
			// Example: "jian" 20 and "man" 100 show "¥ 20" and "满100使用"; a missing "man" shows
			// "满0使用".
			viewHolder.valueView.setText("¥ "+MethodUtils.getValueFormMap(bean, "jian", ""));
			viewHolder.tjView.setText(String.format("满%s使用",MethodUtils.getValueFormMap(bean, "man", "0")) );
			viewHolder.nameView.setText(MethodUtils.getValueFormMap(bean, "name", ""));
			
			viewHolder.timeView.setText(MethodUtils.getValueFormMap(bean, "expire_time_str", ""));
			viewHolder.ytView.setText("可用于购买该工作室各项服务");
			
			// Stored after binding so the recycled-view branch can fetch it back.
			convertView.setTag(viewHolder);
			return convertView;
		}
		
	}
	
		/**
		 * Holds the item_huiyc children; view is the line whose background switches between the
		 * two coupon drawables.
		 */
		class ViewHolder
		{
			public View view;
			public TextView tjView;
			public ImageView delImageView;
			public TextView timeView;
			public TextView nameView;
			public TextView valueView;
			public TextView ytView;
		}

}
