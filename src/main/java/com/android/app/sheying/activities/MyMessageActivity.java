/*
 * Lists the user's messages in four tabs that share one pull-to-refresh list. Choosing a tab
 * through setCurrentItem stores the tab index and a type string, goes back to page one and calls
 * loadData. The response then replaces or extends the shared listData. The index kept in curType
 * is read both by the adapter, to pick which of three row sections to show, and by the item click
 * listener, to pick which screen a tapped row opens. Pull-down reloads page one, and pull-up asks
 * for the next page.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.widget.CustomText2View;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Tab views in order: item1 to item4 map to tab indexes 0 to 3 in myOnClick and
	 * setCurrentItem.
	 */
	private CustomText2View item1,item2,item3,item4;
	private MyPullToRefreshListView listView;
	
	/**
	 * Backing list handed to the adapter once. It is cleared and refilled when page one arrives
	 * and appended to for later pages, so it is never replaced.
	 */
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String,Object>>();
	private MyAdatper adapter;
	/**
	 * Selected tab, 0 to 3. It is shared by row rendering and click handling.
	 */
	int curType = 0;
	/**
	 * One-based page sent as "p". It only moves forward after a response returns a full page.
	 */
	private int page = 1;
	/**
	 * Sent as the "type" parameter: "reply", "hit", "system" or "order", set together with
	 * curType.
	 */
	private String typeStr = "";

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_message);
		item1 = (CustomText2View) findViewById(R.id.item1);
		item2 = (CustomText2View) findViewById(R.id.item2);
		item3 = (CustomText2View) findViewById(R.id.item3);
		item4 = (CustomText2View) findViewById(R.id.item4);
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		item4.setOnClickListener(this);
		
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adapter= new MyAdatper(listData);
		listView.setAdapter(adapter);
		// Handles a tap on a row: the current tab, not the row, decides where it leads.
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				switch (curType) {
				case 0:
				case 1:
					Intent i = new Intent(MyMessageActivity.this, XindDetailActivity.class);
					i.putExtra("data", MethodUtils.getValueFormMap(row, "target_id", ""));
					startActivityCheckLogin(i, MyMessageActivity.this, 0);
					break;
				case 2:
					String url = MethodUtils.getValueFormMap(row, "url", "");
					Intent intent;
					// System rows use the first of these that applies: a non-empty url opens a web
					// page, then a goods map opens a product screen, and otherwise the message
					// text opens on its own screen.
					if(!TextUtils.isEmpty(url)){
						intent = new Intent(MyMessageActivity.this,CommonWebViewActivity.class);
						intent.putExtra("url", url);
						startActivityCheckLogin(intent, MyMessageActivity.this, 0);
					}else{
						Object ob = row.get("goods");
						if(ob instanceof HashMap){
							HashMap<String, Object> goods = (HashMap<String, Object>)ob;
							// An is_cou value of exactly "1" picks AddCouDanActivity. Any other
							// value, including a missing one, picks the product detail screen.
							if("1".equals(MethodUtils.getValueFormMap(goods, "is_cou", ""))){
								intent = new Intent(MyMessageActivity.this, AddCouDanActivity.class);
							}else{
								intent = new Intent(MyMessageActivity.this, ProDetailstivity.class);
							}
							// Puts the id back into the goods map as read by getValueFormMap with
							// an empty-string default, before the whole map is passed on as
							// "data".
							goods.put("id", MethodUtils.getValueFormMap(goods, "id", ""));
							intent.putExtra("data", goods);
							// Unlike the other branches, this one starts the screen directly
							// rather than through startActivityCheckLogin.
							startActivity(intent);
						}else{
							intent = new Intent(MyMessageActivity.this,MyMessageInfoActivity.class);
							// fromType 3 makes MyMessageInfoActivity title itself as a system
							// message.
							intent.putExtra("fromType", 3);
							intent.putExtra("content", MethodUtils.getValueFormMap(row, "content", ""));
							startActivityCheckLogin(intent, MyMessageActivity.this, 0);
						}
					}
					break;
				case 3:
					// In the order tab, only type "6" leads to the order screen with target_id.
					// Every other type opens the company auth result screen.
					boolean isBuy = "6".equals(MethodUtils.getValueFormMap(row, "type", ""));//是否购买的订单
					if(isBuy){
						intent = new Intent(MyMessageActivity.this, MyOrderActivity.class);
						intent.putExtra("id", MethodUtils.getValueFormMap(row, "target_id", ""));
						startActivityCheckLogin(intent, MyMessageActivity.this, 0);
					}else{
						intent = new Intent(MyMessageActivity.this, CompanyAuthResultActivity.class);
						startActivityCheckLogin(intent, MyMessageActivity.this, 0);
					}
					break;
				default:
					break;
				}
			}
		});
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Going back to page one makes the response clear listData before it adds rows.
				page = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// page is not changed here: the previous full response has already advanced it.
				loadData();
			}
		});
		// The screen opens on the system-message tab, which also sends the first request.
		setCurrentItem(2);
	}
	
	public void loadData(){
		// Restores pull-up as well as pull-down on a fresh load, because a short earlier page
		// leaves only pull-down enabled.
		if(page==1)
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			
			@Override
			public String getUrl() {
				return Constants.MessageList;
			}
			
			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("p", String.valueOf(page));
				getP.put("type", typeStr);
				getP.put("pagesize", pageSize);
				return getP;
			}
			
			@Override
			public void onResponse(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if(result.isRet()){
						tem = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>)result.getData()).get("list");
					}
					// The list is cleared on page one even when the request failed or had no list,
					// so the empty view then shows.
					if(page==1){
						listData.clear();
					}
					if(tem!=null)
						listData.addAll(tem);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// If pageSize were 10, a response of 10 rows moves page from 1 to 2 and keeps
					// pull-up enabled. A response of 7 rows, or a failed one, leaves page
					// unchanged and allows only pull-down.
					if(tem!=null&&tem.size()>=pageSize){
						page++;
						listView.myOnRefreshComplete(null);
					}else{
						listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					// This runs in finally, so the list redraws even when the cast of the response
					// data throws.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.item1:
			setCurrentItem(0);
			break;
		case R.id.item2:
			setCurrentItem(1);
			break;
		case R.id.item3:
			setCurrentItem(2);
			break;
		case R.id.item4:
			setCurrentItem(3);
			break;
		}
	}
	
	/**
	 * Switches tabs: it sets curType, the empty-view hint and the request type, highlights one tab
	 * and reloads from page one.
	 */
	private void setCurrentItem(int index){
		curType = index;
		// All four tabs are unpressed first, so exactly one is highlighted afterwards.
		item1.setMyPress(false);
		item2.setMyPress(false);
		item3.setMyPress(false);
		item4.setMyPress(false);
		if(index==0){
			setEmptyView(listView, "您还没收到任何回复，多回复一下他人吧");
			typeStr = "reply";
			item1.setMyPress(true);
		}else if(index==1){
			setEmptyView(listView, "您还没收到过点赞，多赞一下他人吧");
			typeStr = "hit";
			item2.setMyPress(true);
		}else if(index==2){
			setEmptyView(listView, "您还没有系统消息");
			typeStr = "system";
			item3.setMyPress(true);
		}else{
			setEmptyView(listView, "还没有收到任何信息");
			typeStr = "order";
			item4.setMyPress(true);
		}
		page = 1;
		loadData();
	}
	
	class MyAdatper extends MyBaseAdatper{
		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view. Its children are looked
			// up once and kept in the tag.
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),R.layout.item_xiaoxi, null);
				holder.headView = (ImageView) convertView.findViewById(R.id.headView);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.lastView = (TextView) convertView.findViewById(R.id.lastView);
				holder.typeView = (TextView) convertView.findViewById(R.id.typeView);
				holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
				holder.titleView = (TextView) convertView.findViewById(R.id.titleView);
				holder.sysImageView = (ImageView) convertView.findViewById(R.id.sysImageView);
				holder.lineView2 = (LinearLayout) convertView.findViewById(R.id.lineView2);
				holder.lineView1 = (LinearLayout) convertView.findViewById(R.id.lineView1);
				
				holder.lineView3 = (LinearLayout) convertView.findViewById(R.id.lineView3);
				holder.typeImg = (ImageView) convertView.findViewById(R.id.typeImg);
				holder.proImage = (ImageView) convertView.findViewById(R.id.dingImg3);
				holder.timeView3 = (TextView) convertView.findViewById(R.id.timeView3);
				holder.nameView3 = (TextView) convertView.findViewById(R.id.nameView3);
				holder.ztView3 = (TextView) convertView.findViewById(R.id.ztView3);
				holder.jgView3 = (TextView) convertView.findViewById(R.id.jgView3);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			// A recycled row may still show the section from another tab, so all three are hidden
			// before the current tab's section is shown.
			holder.lineView1.setVisibility(View.GONE);
			holder.lineView2.setVisibility(View.GONE);
			holder.lineView3.setVisibility(View.GONE);
			switch (curType) {
			case 0:
			case 1:
				holder.lineView1.setVisibility(View.VISIBLE);
				// The default image is set before the async load, so a recycled row does not show
				// the previous avatar while the new one loads.
				holder.headView.setImageResource(R.drawable.head_def);
				ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(bean, "avatar_url", ""), holder.headView,R.drawable.head_def);
				holder.nameView.setText(MethodUtils.getValueFormMap(bean, "nickname", ""));
				holder.timeView.setText(MethodUtils.getValueFormMap(bean, "create_time_str", ""));
				// Tab 0 labels the row as a reply, and tab 1 labels it as a like.
				if(curType==0)
					holder.typeView.setText("回复了");
				else
					holder.typeView.setText("赞了");
				holder.lastView.setText(MethodUtils.getValueFormMap(bean, "content", ""));
				break;
			case 2:
				holder.titleView.setText(MethodUtils.getValueFormMap(bean, "content", ""));
				holder.sysImageView.setImageResource(R.drawable.product_def);
				ImageUtils.loadImage(MethodUtils.getValueFormMap(bean, "icon_url", ""), holder.sysImageView,R.drawable.product_def);
				holder.lineView2.setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.lineView3.setVisibility(View.VISIBLE);
				// Type "2" shows the seller wording and icon. Any other type shows the buyer
				// wording.
				if("2".equals(MethodUtils.getValueFormMap(bean, "type", ""))){
					holder.ztView3.setText("我提供的服务：已收到订单确认");
					holder.typeImg.setImageResource(R.drawable.flah_sell);
				}else{
					holder.ztView3.setText("我购买的订单：已消费");
					holder.typeImg.setImageResource(R.drawable.flag_buy);
				}
				holder.nameView3.setText(MethodUtils.getValueFormMap(bean, "content", ""));
				break;
			}
			
			return convertView;
		}
	}
	
	
	class ViewHolder{
		ImageView headView;
		TextView nameView,lastView,typeView,timeView,titleView;
		ImageView sysImageView;
		LinearLayout lineView2,lineView1,lineView3;
		
		ImageView typeImg;
		ImageView proImage;
		TextView timeView3;
		TextView nameView3,ztView3,jgView3;
	}
}
