/*
 * Drives the wallet screen, which shows the account balance, a badge counting unclaimed red
 * packets, and four tab buttons. Tab index 0 shows the left panel. Index 1 lazily loads received
 * packets into the first grid, and index 2 lazily loads sent packets into the second. Index 3
 * switches no panel and opens a dialog for choosing the kind of packet to send. Both lists go
 * through loadData, which picks the endpoint, the target list and the summary widgets from its
 * type argument. The static curActivity lets other code reach the live instance.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.bean.UserBean;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.widget.CustomText2View;
import com.network.HttpResult;
import com.utils.DialogUtils;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/****
 *我的钱包
 */
public class MyQianbActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Holds the most recently created instance. It is set in onMyCreate and cleared in onDestroy.
	 */
	public static MyQianbActivity curActivity = null;
	/**
	 * Tab buttons for indices 0 to 3 as mapped in myOnClick; setCurrentItem clears all four
	 * pressed states and then presses one.
	 */
	private CustomText2View item1;
	private CustomText2View item2;
	private CustomText2View item3;
	private CustomText2View item4;
	/**
	 * The item1_* widgets show the received summary filled by loadData(1), and the item2_* widgets
	 * show the sent summary filled by loadData(0).
	 */
	private TextView yueView,item1_hbnum,item1_value,item2_hbnum,item2_value;
	/**
	 * Panels for tab indices 0, 1 and 2 in that order; setCurrentItem hides all three before
	 * showing one.
	 */
	private View leftView,rightView,thiView;
	private TextView listEmptyView,listEmptyView2;
	private GridView listView,listView2;
	/**
	 * Received rows backing listView; setCurrentItem(1) fetches only while this list is empty.
	 */
	private List<HashMap<String,Object>> listData = new ArrayList<>();
	private BaseAdapter adapter = null;
	
	/**
	 * Sent rows backing listView2; setCurrentItem(2) fetches only while this list is empty.
	 */
	private List<HashMap<String,Object>> listData2 = new ArrayList<>();
	private BaseAdapter adapter2 = null;
	private ImageView item1_headView,item2_headView;
	
	private TextView wlqHongBNum;//未领取红包数量
	
	/**
	 * Cached inside each row view's tag by MyAdatper.getView.
	 */
	class ViewHolder{
		TextView moneyView,nameView,timeView,jdView;
	}
	@Override
	public void onDestroy() {
		// Clears the static reference only if it still points here, so a newer instance registered
		// before this one is destroyed keeps its entry.
		if (curActivity == this) {
			curActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		curActivity = this;
		setContentView(R.layout.activity_qianbao);
		item1 = (CustomText2View) findViewById(R.id.item1);
		item2 = (CustomText2View)findViewById(R.id.item2);
		item3 = (CustomText2View) findViewById(R.id.item3);
		item4 = (CustomText2View) findViewById(R.id.item4);
		yueView = (TextView) findViewById(R.id.yueView);
		leftView = findViewById(R.id.leftView);
		rightView = findViewById(R.id.rightView);
		thiView = findViewById(R.id.thiView);
		listEmptyView = (TextView) findViewById(R.id.listEmptyView);
		item1_headView = (ImageView) findViewById(R.id.item1_headView);
		wlqHongBNum = (TextView) findViewById(R.id.hongBNum);
		
		item1_hbnum = (TextView) findViewById(R.id.item1_hbnum);
		item1_value = (TextView) findViewById(R.id.item1_value);
		listView = (GridView) findViewById(R.id.gridView);
		// Type 1 renders received rows with a "+" amount.
		adapter= new MyAdatper(listData, 1);
		listView.setAdapter(adapter);
		// Must run before listView2.setOnItemClickListener below, because this is where listView2
		// is assigned.
		initThirdView();
		
		
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		item4.setOnClickListener(this);
		findViewById(R.id.hongBView).setOnClickListener(this);
		// The callback ignores isSuccess and always shows the money value from the locally cached
		// user info.
		loadUserInfo(true, new BaseCallBack() {
			@Override
			public void loadInfoCallBack(boolean isSuccess) {
				yueView.setText(String.format("账户余额：%s元", getUserInfo(getApplicationContext()).getMoney()));
				
			}
		});
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				// Received rows carry the packet id under "smhid"; rows without one do nothing on
				// click.
				String hbId = MethodUtils.getValueFormMap(row, "smhid", "");
				if(!TextUtils.isEmpty(hbId)){
					Intent intent = new Intent(MyQianbActivity.this, HongbaoInfoActivity.class);
					intent.putExtra("id", hbId);
					startActivity(intent);
				}
			}
		});
		listView2.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				// Sent rows carry the packet id under "id", not "smhid".
				String hbId = MethodUtils.getValueFormMap(row, "id", "");
				if(!TextUtils.isEmpty(hbId)){
					Intent intent = new Intent(MyQianbActivity.this, HongbaoInfoActivity.class);
					intent.putExtra("id", hbId);
					startActivity(intent);
				}
			}
		});
		UserBean bean = getUserInfo(MyQianbActivity.this);
		// item2_headView is only non-null here because initThirdView already ran.
		if(!TextUtils.isEmpty(bean.getAvatar_url())){
			ImageUtils.loadImageCircle(bean.getAvatar_url(), item1_headView, R.drawable.head_def);
			ImageUtils.loadImageCircle(bean.getAvatar_url(), item2_headView, R.drawable.head_def);
		}
		// The unclaimed-count request is independent of the tabs; selecting index 0 shows the left
		// panel without loading either list.
		loadWLQData();
		setCurrentItem(0);
	}
	
	/**
	 * Request code passed to startActivityForResult when the send screen is opened.
	 */
	public static final int req_send = 8001;
	public void sendHongB(){
		// One listener serves both the list items and the OK button. A choice click stores the
		// item index in choose, and the positive button (a negative constant, so it never collides
		// with an index) launches with fromType choose+1. 普通红包 gives 1 and 拼手气红包 gives 2. choose
		// starts at 0 to match the preselected item.
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			int choose = 0;
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which == DialogInterface.BUTTON_POSITIVE){
					Intent intent = new Intent(MyQianbActivity.this, SendHongbaoActivity.class);
					intent.putExtra("fromType", choose+1);
					startActivityForResult(intent, req_send);
				}else{
					choose = which;
				}
			}
		};
		ArrayList<String> list = new ArrayList<String>();
		list.add("普通红包");
		list.add("拼手气红包");
		DialogUtils.showSingleChoiceDialogOk(this,"发红包", list , 0, click, click);
	}
	
	/**
	 * Binds the sent-packets widgets; adapter type 0 renders rows with a "-" total and a progress
	 * line.
	 */
	private void initThirdView(){
		listEmptyView2 = (TextView) findViewById(R.id.listEmptyView2);
		item2_headView = (ImageView) findViewById(R.id.item2_headView);
		item2_hbnum = (TextView) findViewById(R.id.item2_hbnum);
		item2_value = (TextView) findViewById(R.id.item2_value);
		listView2 = (GridView) findViewById(R.id.gridView2);
		adapter2= new MyAdatper(listData2, 0);
		listView2.setAdapter(adapter2);
	}
	
	/***
	 * @param type 0我的发出 1我的收到
	 */
	public void loadData(final int type){
		// Requests page 1 with a page size of 1000, so each tab fetches its whole list in one
		// call.
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				if(type == 1){
					return Constants.HongbaoMy;
				}else
					return Constants.HongbMyList;
			}
			
			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("p", "1");
				getP.put("uid", getId(getApplicationContext()));
				getP.put("pagesize", "1000");
				return getP;
			}
			
			@Override
			public void onResponse(HttpResult result) {
				try {
					ArrayList<HashMap<String,Object>> tem = null;
					if(result.isRet()){
						// On success the data is a map holding "num", "total" and the row array
						// under "list".
						HashMap<String, Object> row = (HashMap<String, Object>) result.getData();
						String template;
						if(type == 1){
							template = "我收到<font color='#ff5394'>%s</font>个红包,共";
							item1_hbnum.setText(Html.fromHtml(String.format(template, MethodUtils.getValueFormMap(row, "num", "0"))));
							item1_value.setText(MethodUtils.getValueFormMap(row, "total", "0") + "元");
						}else{
							template = "我发出了<font color='#ff5394'>%s</font>个红包,共";
							item2_hbnum.setText(Html.fromHtml(String.format(template, MethodUtils.getValueFormMap(row, "num", "0"))));
							item2_value.setText(MethodUtils.getValueFormMap(row, "total", "0") + "元");
						}
						tem = (ArrayList<HashMap<String, Object>>) row.get("list");
					}
					// The target list is cleared even when the request fails, so it stays empty
					// and the next visit to that tab fetches again.
					if(type == 1){
						listData.clear();
						if(tem!=null){
							listData.addAll(tem);
						}
					}else{
						listData2.clear();
						if(tem!=null){
							listData2.addAll(tem);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// finally runs even if a cast above throws, so the adapter is always refreshed
					// and the grid and empty label are always toggled.
					if(type == 1){
						adapter.notifyDataSetChanged();
						if(listData.size() > 0){
							listView.setVisibility(View.VISIBLE);
							listEmptyView.setVisibility(View.GONE);
						}else{
							listView.setVisibility(View.GONE);
							listEmptyView.setVisibility(View.VISIBLE);
						}
					}else{
						adapter2.notifyDataSetChanged();
						if(listData2.size() > 0){
							listView2.setVisibility(View.VISIBLE);
							listEmptyView2.setVisibility(View.GONE);
						}else{
							listView2.setVisibility(View.GONE);
							listEmptyView2.setVisibility(View.VISIBLE);
						}
					}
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
			
		// Opening the packet list goes through the login check.
		case R.id.hongBView:{
			Intent intent = new Intent(this, HongbaoListActivity.class);
			startActivityCheckLogin(intent, this, 0);
		}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fetches the first 20 packets and counts rows whose "status" is "0" into the badge. Unlike
	 * loadData, the response data here is the row list itself.
	 */
	public void loadWLQData(){
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.HongbaoSj;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("p", "1");
				getP.put("pagesize", "20");
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				try {
					ArrayList<HashMap<String,Object>> tem = null;
					try {
						if(result.isRet()){
							tem = (ArrayList<HashMap<String, Object>>) result.getData();
						}
						if(tem != null){
							int num = 0;
							for (HashMap<String, Object> map : tem) {
								if("0".equals(MethodUtils.getValueFormMap(map, "status", ""))){
									num++;
								}
							}
							// A count of zero leaves the badge's visibility and text as they were.
							if(num > 0){
								wlqHongBNum.setVisibility(View.VISIBLE);
								wlqHongBNum.setText(num+"");
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void setCurrentItem(int index){
		// Index 3 returns before the reset, so the previously selected tab stays pressed and
		// visible while the dialog is open.
		if(index == 3){
			sendHongB();
			return;
		}
		item1.setMyPress(false);
		item2.setMyPress(false);
		item3.setMyPress(false);
		item4.setMyPress(false);
		rightView.setVisibility(View.GONE);
		leftView.setVisibility(View.GONE);
		thiView.setVisibility(View.GONE);
		
		if(index == 0){
			item1.setMyPress(true);
			leftView.setVisibility(View.VISIBLE);
		}else if(index == 1){
			item2.setMyPress(true);
			rightView.setVisibility(View.VISIBLE);
			// Lazy load: a tab whose list already has rows is not refetched when revisited.
			if(listData.size()<=0){
				loadData(1);
			}
		}else if(index == 2){
			item3.setMyPress(true);
			thiView.setVisibility(View.VISIBLE);
			if(listData2.size()<=0){
				loadData(0);
			}
		}
	}
	
	/****
	 * 红包列表适配器
	 */
	class MyAdatper extends MyBaseAdatper{
		/**
		 * Chooses the row layout: 0 shows sent totals with progress and 1 shows received amounts.
		 */
		private int type = 1;//0发出  1收到
		public MyAdatper(List<HashMap<String, Object>> list,int type) {
			super(list);
			this.type = type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows inflate the layout and build a holder; the holder is attached as the tag at
			// the end for both new and recycled rows.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),R.layout.item_hongb_shoud, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
				holder.moneyView = (TextView) convertView.findViewById(R.id.moneyView);
				holder.jdView = (TextView) convertView.findViewById(R.id.jdView);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			
			if(type == 1){  //收到的红包
				holder.jdView.setVisibility(View.GONE);
				holder.nameView.setText(MethodUtils.getValueFormMap(bean, "name", ""));
				holder.timeView.setText(MethodUtils.getValueFormMap(bean, "create_time_str", ""));
				holder.moneyView.setText("+"+MethodUtils.getValueFormMap(bean, "money", "0")+"元");
			}else{
				// The progress line reads received count over total count; for example,
				// receive_num 3 and num 10 give "已完成 3/10".
				holder.jdView.setVisibility(View.VISIBLE);
				holder.nameView.setText(MethodUtils.getValueFormMap(bean, "title", ""));
				holder.timeView.setText(MethodUtils.getValueFormMap(bean, "create_time_str", ""));
				holder.moneyView.setText("-"+MethodUtils.getValueFormMap(bean, "total", "0")+"元");
				holder.jdView.setText(String.format("已完成 %s/%s", MethodUtils.getValueFormMap(bean, "receive_num", "0"),MethodUtils.getValueFormMap(bean, "num", "0")));
			}
			
			convertView.setTag(holder);
			return convertView;
		}
	}
}
