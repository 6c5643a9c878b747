/*
 * Shows the user's membership cards in a pull-to-refresh list, fetched from the server one page at
 * a time. onMyCreate wires the adapter and refresh listeners, installs the empty view and triggers
 * the first loadData. A pull-down resets page to 1 and a pull-up requests the current page.
 * onResponse replaces or appends rows in listData, which is the same list the adapter was built
 * on, and then notifies the adapter. The page counter is the shared state: it advances only after
 * a full page arrives.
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
import android.widget.ListView;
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

public class MyCardActivity extends BaseActivity implements View.OnClickListener{
	private MyPullToRefreshListView listView;
	/**
	 * Backing list handed to the adapter; onResponse changes it in place, so the adapter sees the
	 * changes after notifyDataSetChanged without being rebuilt.
	 */
	private  List<HashMap<String,Object>> listData=new ArrayList<HashMap<String,Object>>();
	private BaseAdapter adapter=null;
	/**
	 * One-based number of the next page to request; reset to 1 on pull-down and incremented only
	 * after a full page arrives.
	 */
	private int page=1;
	
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_card);
		

		listView=(MyPullToRefreshListView) findViewById(R.id.listView);
		adapter=new MyAdatper(listData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			
			@Override
			public void myOnItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3,
					HashMap<String, Object> listBean) {
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page=1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();				
			}
		});
		setEmptyView();
		loadData();
	}
	
	public void setEmptyView(){
		View view=View.inflate(MyCardActivity.this, R.layout.custom_listview_empty, null);
		((TextView)view.findViewById(R.id.listEmptyView)).setText("您还没有会员卡，现在去领一个试试吧");
		listView.setEmptyView(view);
	}
	/**
	 * 加载数据
	 */
	public void loadData(){
		// A first-page load turns both pull directions back on, undoing the pull-from-start-only
		// mode passed when an earlier load came back short.
		if(page==1){
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			
			@Override
			public String getUrl() {
				return Constants.HuiykList;
			}
			
			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String,Object> getP=new HashMap<String,Object>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("p", page+"");
				getP.put("uid",getId(getApplicationContext()));
				getP.put("pagesize", pageSize);
				return getP;
			}
			
			@Override
			public void onResponse(HttpResult result) {
				ArrayList<HashMap<String,Object>> tem=null;
				try {
					if(result.isRet()){
						tem=(ArrayList<HashMap<String, Object>>) result.getData();
						}
						// Page 1 replaces the list, so a pull-down refresh drops the old rows
						// while later pages append. The clear also runs when the request failed,
						// which leaves the list empty.
						if (page==1) {
							listData.clear();
						}
						if (tem!=null) {
							listData.addAll(tem);
						}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// A full page means more rows may follow, so page advances. With pageSize 10,
					// ten rows move page from 1 to 2, while four rows keep page at 1 and pass
					// PULL_FROM_START. A failed request or a bad cast leaves tem null and takes
					// the short branch.
					if (tem!=null&& tem.size()>=pageSize) {
						page++;
						listView.myOnRefreshComplete(null);
					}else {
						listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	class MyAdatper extends MyBaseAdatper{

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder=null;
			// New rows inflate item_card and cache their child views in a ViewHolder; recycled
			// rows reuse the holder stored as the tag at the end of this method.
			if (convertView==null) {
				 holder=new ViewHolder();
				  convertView=View.inflate(getApplicationContext(), R.layout.item_card, null);
				  holder.view=convertView.findViewById(R.id.lineView);
				  holder.valueView=(TextView) convertView.findViewById(R.id.valueView);
				  holder.nameView=(TextView) convertView.findViewById(R.id.nameView);
				  holder.ytView=(TextView) convertView.findViewById(R.id.ytView);
				  holder.tjView=(TextView) convertView.findViewById(R.id.tjView);
				  holder.timeView=(TextView) convertView.findViewById(R.id.timeView);
				  holder.delImageView=(ImageView) convertView.findViewById(R.id.delImageView);
			}else {
				holder=(ViewHolder) convertView.getTag();
				
			}
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			
			int bgRes=R.drawable.huiyuanka1;
			int textColr=Color.parseColor("#ff5394");
			
			// Defaults are reapplied on every bind because rows are recycled. Status "0" switches
			// to the alternate card background and text colour and shows the delete icon; any
			// other status, including a missing one, keeps the first look.
			holder.delImageView.setVisibility(View.GONE);
			String status=MethodUtils.getValueFormMap(bean, "status", "");
			if("0".equals(status)){
				bgRes=R.drawable.huiyuanka0;
				textColr=Color.parseColor("#666666");
				holder.delImageView.setVisibility(View.VISIBLE);
			}
			
			holder.view.setBackgroundResource(bgRes);
			holder.valueView.setTextColor(textColr);
			
			holder.valueView.setText(MethodUtils.getValueFormMap(bean, "discount", "")+"折");
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "name", ""));
			holder.ytView.setText("可用于购买该工作室各项服务");
			holder.tjView.setText("积分："+MethodUtils.getValueFormMap(bean, "score", ""));
			holder.timeView.setText(MethodUtils.getValueFormMap(bean, "expire_time_str", ""));
			

			convertView.setTag(holder);
			
			
			return convertView;
		}
	}
	
	
	class ViewHolder{
		public View view;
		public TextView valueView;
		public TextView nameView;
		public TextView ytView;
		public TextView tjView;
		public TextView timeView;
		public ImageView delImageView;
	}

}
