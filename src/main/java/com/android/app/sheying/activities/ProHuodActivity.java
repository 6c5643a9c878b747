/*
 * Shows one activity's detail screen and the entries submitted to it. The "id" extra is read, the
 * activity's details are fetched into curRow, and the banner, dates, rules and optional web page
 * are drawn from that map. A grid lists the entries sorted by hit or review count. The grid's
 * adapter shares listData, so each reload clears and refills that same list and then notifies the
 * adapter. The join and upload buttons in myOnClick read their flags from curRow, and coming back
 * from the upload screen with an OK result reloads the list.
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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.widget.CustomTextView;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.DialogUtils;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProHuodActivity extends BaseActivity implements View.OnClickListener{

	private ImageView proImg;
	private TextView nameView,timeView,describeView;
	private WebView webView;
	private ImageView jp1_img;
	private TextView jp1_num;
	private TextView jp1_name;
	private ImageView jp2_img;
	private TextView jp2_num;
	private TextView jp2_name;
	private ImageView jp3_img;
	private TextView jp3_num;
	private TextView jp3_name;
	private CustomTextView item1;
	private CustomTextView item2;
	
	/**
	 * Passed by reference to the adapter, so loadData changes it in place instead of replacing it;
	 * the grid only redraws after notifyDataSetChanged.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String,Object>>();
	private GridView gridView;
	private MyAdatper adapter;
	private View uploadCP,add;
	/**
	 * Stays empty until loadHdInfo succeeds, so a click before then takes the default branches:
	 * for example, tapping add finds no "goods" map and calls addHuodong directly.
	 */
	private HashMap<String, Object> curRow = new HashMap<String, Object>();
	private String id = "";
	public void onMyCreate(Bundle savedInstanceState) {
		// Must be read before initView, because initView starts requests that send this id.
		id = getIntent().getStringExtra("id");
		setContentView(R.layout.activity_prodect_huodong);
		initView();
	};
	/**
	 * Sent as the list's "order" parameter; setCurrentItem sets it to "hit" or "review" before
	 * each load.
	 */
	public String order = "";//排序
	private void initView() {
		proImg = (ImageView) findViewById(R.id.proImg);
		nameView = (TextView) findViewById(R.id.nameView);
		timeView = (TextView) findViewById(R.id.timeView);
		describeView = (TextView) findViewById(R.id.describeView);
		int w=DeviceUtil.getWindowWidth(this);
		DeviceUtil.setViewParams(proImg, w,2.1333333333333333,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		webView = (WebView) findViewById(R.id.webView);
		jp1_img = (ImageView) findViewById(R.id.jp1_img);
		jp1_num = (TextView) findViewById(R.id.jp1_num);
		jp1_name = (TextView) findViewById(R.id.jp1_name);
		jp2_img = (ImageView) findViewById(R.id.jp2_img);
		jp2_num = (TextView) findViewById(R.id.jp2_num);
		jp2_name = (TextView) findViewById(R.id.jp2_name);
		jp3_img = (ImageView) findViewById(R.id.jp3_img);
		jp3_num = (TextView) findViewById(R.id.jp3_num);
		jp3_name = (TextView) findViewById(R.id.jp3_name);
		
		item1 = (CustomTextView) findViewById(R.id.item1);
		item2 = (CustomTextView) findViewById(R.id.item2);
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		
		uploadCP = findViewById(R.id.uploadCP);
		add = findViewById(R.id.add);
		add.setOnClickListener(this);
		uploadCP.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.chanpinView);
		
		adapter = new MyAdatper(listData);
		gridView.setAdapter(adapter);
		// Opens the entry's detail screen with fromType 2 and the entry's id passed as "data".
		gridView.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				Intent intent = new Intent(ProHuodActivity.this,XindDetailActivity.class);
				intent.putExtra("fromType", 2);
				intent.putExtra("data", MethodUtils.getValueFormMap(row, "id", ""));
				startActivity(intent);
			}
		});
		// The detail and list requests are started back to back; setCurrentItem(0) highlights the
		// first tab and triggers the first loadData.
		loadHdInfo();
		setCurrentItem(0);
	}
	
	/**
	 * Gives the image the full parent width and a height of half the window width; a 1080 px
	 * window gives 540 px.
	 */
	public void setImageHeight(ImageView fm) {
		if ( fm != null) {
			int w = (DeviceUtil.getWindowWidth(this) / 2);
			fm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, w));
		}
	}
	
	/**
	 * 活动详情 
	 */
	public void loadHdInfo(){
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			
			@Override
			public void onResponse(HttpResult result) {
				try {
					if(result.isRet()){
						// putAll merges into the existing map, so handlers holding curRow see the
						// new values, and keys missing from the response keep their earlier
						// values.
						HashMap<String, Object> row = (HashMap<String, Object>) result.getData();
						curRow.putAll(row);
						// The screen is only filled on success; an error or failed cast is just
						// printed and the views keep their layout defaults.
						setViewData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public String getUrl() {
				return Constants.HuodInfo;
			}
			
			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("id", id);
				getP.put("token", BaseActivity.getUserToken(getApplicationContext()));
				return getP;
			}
		});
	}
	
	/**
	 * 添加活动
	 */
	public void addHuodong(){
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			
			@Override
			public void onResponse(HttpResult result) {
				try {
					if(result.isRet()){
						// Only a successful join shows the server's message; a failure shows
						// nothing.
						toast(result.getErrmsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public String getUrl() {
				return Constants.HuodBaoming;
			}
			
			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("id", id);
				getP.put("token", BaseActivity.getUserToken(getApplicationContext()));
				return getP;
			}
		});
	}
	
	protected void setViewData() {
		String title = MethodUtils.getValueFormMap(curRow, "title", "");
		// The title bar keeps its previous text when the title is empty.
		if(!TextUtils.isEmpty(title)){
			titleBar.setCenterText(title);
		}
		ImageUtils.loadImage(MethodUtils.getValueFormMap(curRow, "cover_url", ""), proImg,R.drawable.product_def);
		nameView.setText(MethodUtils.getValueFormMap(curRow, "title", ""));
		timeView.setText("活动时间："+MethodUtils.getValueFormMap(curRow, "create_time_str", "")+"至"+MethodUtils.getValueFormMap(curRow, "deadline_str", ""));
		// Html.fromHtml strips the tags, and joining the result with the prefix turns it into a
		// plain string.
		describeView.setText("活动规则："+Html.fromHtml(MethodUtils.getValueFormMap(curRow, "content", "")));
		// Status "1" hides the join button; the upload button is shown only when "is_upload" is
		// also "1".
		if("1".equals(MethodUtils.getValueFormMap(curRow, "status", ""))){
			add.setVisibility(View.GONE);
			String status = MethodUtils.getValueFormMap(curRow, "is_upload", "");
			if("1".equals(status)){
				uploadCP.setVisibility(View.VISIBLE);
			}
		}
		String url = MethodUtils.getValueFormMap(curRow, "content_url", "");
		// The web view stays hidden unless a content_url is present.
		if(!TextUtils.isEmpty(url)){
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
		}
	}
	/**
	 * Clears both tab highlights before setting one; an index other than 0 or 1 leaves no tab
	 * pressed and keeps the previous order, but still reloads.
	 */
	private void setCurrentItem(int index) {
		item1.setMyPress(false);
		item2.setMyPress(false);
		if(index == 0){//最热
			item1.setMyPress(true);
			order = "hit";
		}else if(index == 1){
			item2.setMyPress(true);
			order = "review";
		}
		loadData();
	}
	/**
	 * 信息列表
	 */
	public void loadData(){
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			
			@Override
			public void onResponse(HttpResult result) {
				// tem stays null unless the call succeeded, and the list is cleared either way, so
				// a failed reload empties the grid.
				ArrayList<HashMap<String, Object>> tem=null;
				try {
					if(result.isRet()){
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					listData.clear();
					if(tem != null){
						listData.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// Runs even when the cast throws, so the grid always matches listData after a
					// response.
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public String getUrl() {
				return Constants.HuodzpList;
			}
			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", BaseActivity.getUserToken(getApplicationContext()));
				// Asks for one page of up to 1000 entries, so no further pages are requested.
				getP.put("p", "1");
				getP.put("id", id);
				getP.put("order", order);
				getP.put("pagesize", "1000");
				return getP;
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
		case R.id.uploadCP://我要上传产品
			// The flag is checked again here, so the tap does nothing unless "is_upload" is "1".
			String status = MethodUtils.getValueFormMap(curRow, "is_upload", "");
			if("1".equals(status)){
				Intent intent = new Intent(this, SendMsgActivity.class);
				intent.putExtra("fromType", 2);
				intent.putExtra("id", id);
				// Request code 9001 is matched in onActivityResult to trigger a list reload.
				startActivityForResult(intent, 9001);
			}
			break;
		case R.id.add:
			// Stops here when isLoginAndToLogin returns false.
			if (!isLoginAndToLogin(this))
				break;
			// A "goods" entry that is not a map skips the purchase check and joins directly.
			final Object ob = curRow.get("goods");
			if (ob instanceof HashMap) {
				final HashMap<String, Object> row = (HashMap<String, Object>) ob;
				// "is_buy" equal to "1" joins at once; otherwise a dialog asks the user to buy
				// first.
				if ("1".equals(MethodUtils.getValueFormMap(row, "is_buy", ""))) {
					addHuodong();
				} else {
					// One listener serves both dialog buttons; each dismisses, and only the
					// positive button opens a screen.
					DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (which == DialogInterface.BUTTON_POSITIVE) {
								Intent intent;
								// "is_cou" equal to "1" opens AddCouDanActivity; any other value
								// opens ProDetailstivity.
								if ("1".equals(MethodUtils.getValueFormMap(row, "is_cou", ""))) {
									intent = new Intent(ProHuodActivity.this,
											AddCouDanActivity.class);
								} else {
									intent = new Intent(ProHuodActivity.this,
											ProDetailstivity.class);
								}
								// row is the same map object held in curRow, so rewriting "id"
								// here also changes curRow's goods entry.
								row.put("id", MethodUtils.getValueFormMap(row, "id", ""));
								intent.putExtra("data", row);
								startActivity(intent);
							}

						}
					};
					DialogUtils.showDialog(this, "",
							"您必须购买服务后，才可以参与此活动  ", "立即购买", "取消", lis, lis);
				}
			}else{
				addHuodong();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded only when the upload screen returns RESULT_OK for request 9001.
		if(9001==requestCode  && resultCode == RESULT_OK){
			loadData();
		}
	}
	class MyAdatper extends MyBaseAdatper{

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A holder is built only when a view is inflated; recycled views get theirs back from
			// the tag, which is set again at the end of every call.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_huodong, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.zanView = (TextView) convertView.findViewById(R.id.zanView);
				holder.pinView = (TextView) convertView.findViewById(R.id.pinView);
				holder.headView = (ImageView) convertView.findViewById(R.id.headView);
				holder.proImageView = (ImageView) convertView.findViewById(R.id.dingImg);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			// Placeholders are set before each image load, so a recycled row never shows the
			// previous entry's picture while loading.
			holder.headView.setImageResource(R.drawable.head_def);
			ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(bean, "avatar_url", ""), holder.headView,R.drawable.head_def);
			holder.proImageView.setImageResource(R.drawable.product_def);
			ImageUtils.loadImage(MethodUtils.getValueFormMap(bean, "cover_url", ""), holder.proImageView,R.drawable.product_def);
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "nickname", ""));
			// Counts fall back to "0" when missing.
			holder.zanView.setText(MethodUtils.getValueFormMap(bean, "hit_num", "0"));
			holder.pinView.setText(MethodUtils.getValueFormMap(bean, "review_num", "0"));
			convertView.setTag(holder);
			return convertView;
		}
	}
	
	class ViewHolder{
		TextView nameView,zanView,pinView;
		ImageView headView,proImageView;
	}
}
