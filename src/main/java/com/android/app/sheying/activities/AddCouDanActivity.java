/*
 * Shows one group-buy item's detail screen, seeded from the map passed as the intent's "data"
 * extra and then refreshed by a detail request whose fields are merged into that same map. The
 * pull-to-refresh list carries a header view with product info, a live countdown and participant
 * avatars. Below it sits a single list row with tabs, a web view and a nested, paged and sortable
 * comment list. Binding that row assigns the activity's webView, plListView, listEmptyView and
 * lyAdapter fields, which initWebView and loadPLdata then use. curRow is the shared state read by
 * display, favorite, share and order submission.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.ShareUtils;
import com.android.app.sheying.widget.CustomTextView;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddCouDanActivity extends BaseActivity implements OnClickListener{

	/**
	 * Its only message reruns setTimeView, which posts the next message one second later, so the
	 * countdown repeats itself.
	 */
	private Handler handler;
	private TextView days_tv,hours_tv,minutes_tv,seconds_tv;
	private LinearLayout lineView;
	private ImageView proImg;
	private TextView nameView;
	private TextView oldView;
	private TextView jgView;
	private TextView cyNumView;
	private TextView yjCyView;
	private TextView okView;
	private MyPullToRefreshListView mainListView;
	private View line2;
	private TextView bottomBtn1,bottomBtn2,bottomBtn3;
	private MyAdatper mainAdapter;
	private MyLyAdatper lyAdapter;
	private WebView webView;
	private ListView plListView;
	private TextView listEmptyView;
	/**
	 * Comment rows for the nested list: loadPLdata fills it, and each MyLyAdatper made in getView
	 * wraps this same list.
	 */
	List<HashMap<String,Object>> pllist=new ArrayList<HashMap<String,Object>>();
	/**
	 * Starts as the intent's map and is updated in place, by merged server details and by the
	 * chosen buy time before it goes to the order screen.
	 */
	public HashMap<String, Object> curRow = null;
	/**
	 * Request code for TimeActivity; its OK result writes the returned timeStr into buyTimeView.
	 */
	public static final int reqCode = 2004;
	/**
	 * An OK result with this code reloads comments from page 1.
	 */
	public static final int reqCode_pj = 2005;
	private String id="";
	/**
	 * Next comment page to request. It is reset to 1 on pull-down, on a sort change and on a
	 * reqCode_pj result, and it advances only after a full page arrives.
	 */
	private int page=1;
	/**
	 * Both sort values go with every comment request and are changed only by the sort tabs in
	 * MyAdatper.
	 */
	public String sort="";
	public String sort_type="";
	private ShareUtils sUtils=null;
	private View tview;
	private TextView buyTimeView;
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		// Without an id nothing can be loaded, so the screen closes before any layout is set.
		curRow = (HashMap<String, Object>) this.getIntent().getSerializableExtra("data");
		id=MethodUtils.getValueFormMap(curRow, "id", "");
		if(TextUtils.isEmpty(id)){
			this.finish();
			return;
		}
		handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				setTimeView();
			};
		};
		sUtils=new ShareUtils(this);
		this.setContentView(R.layout.activity_add_coudan);
		mainListView = (MyPullToRefreshListView) this.findViewById(R.id.mainListView);
		// The header must be inflated before initView, because initView looks up its child views
		// inside tview.
		tview=View.inflate(this, R.layout.custom_add_coudan, null);
		mainListView.getRefreshableView().addHeaderView(tview);
		okView=(TextView) tview.findViewById(R.id.ok);
		okView.setOnClickListener(this);
		line2=tview.findViewById(R.id.line2);
		line2.setOnClickListener(this);
		// initView binds the views that setViewData fills, so it must run first; the intent data
		// is shown at once, and loadCDInfo later redraws with server data.
		initView();
		setViewData();
		loadCDInfo();
		
	}
	
	private void setViewData(){
		// An empty or missing map leaves the header as laid out.
		if(curRow==null||curRow.size()<=0)return;
		// Status "0" greys the submit view and changes its label; myOnClick then ignores taps on
		// it.
		if("0".equals(MethodUtils.getValueFormMap(curRow, "status", ""))){
			okView.setBackgroundColor(getResources().getColor(R.color.base_bg_gray_color));
			okView.setText("拼团结束");
		}
			
		// Bespeak "1" shows the buy-time row, and submit then refuses to continue until a time is
		// chosen.
		if("1".equals(MethodUtils.getValueFormMap(curRow, "bespeak", "")))
			line2.setVisibility(View.VISIBLE);
		else{
			line2.setVisibility(View.GONE);
		}
		// The label set here is the favorite state: myOnClick reads it to choose between adding
		// and removing.
		if("1".equals(MethodUtils.getValueFormMap(curRow, "is_fav", "")))
			bottomBtn3.setText("已收藏");
		else{
			bottomBtn3.setText("收藏");
		}
		bottomBtn3.setOnClickListener(this);
		titleBar.setCenterText(MethodUtils.getValueFormMap(curRow, "title", ""));
		ImageUtils.loadImage(MethodUtils.getValueFormMap(curRow, "cover_url", ""),
				proImg,R.drawable.product_def);
		nameView.setText(MethodUtils.getValueFormMap(curRow, "name", ""));
		jgView.setText("¥ "+MethodUtils.getValueFormMap(curRow, "cou_price", "0")+"元");
		oldView.setText("原价：¥ "+MethodUtils.getValueFormMap(curRow, "price", "0")+"元");
		cyNumView.setText("(满"+MethodUtils.getValueFormMap(curRow, "min_cou", "0")+"人参与价格)");
		// Only an ArrayList is accepted as the participant list; anything else passes null, which
		// addHeaderView shows as zero participants.
		Object ob=curRow.get("buyMans");
		ArrayList<HashMap<String,Object>> headers=null;
		if(ob instanceof ArrayList){
			headers=(ArrayList<HashMap<String, Object>>) ob;
		}
		addHeaderView(headers);
		setTimeView();
		// If the list row has not been bound yet, webView is still null and initWebView returns
		// without loading.
		initWebView(MethodUtils.getValueFormMap(curRow, "content_url", ""));
		String content=MethodUtils.guoHtml(MethodUtils.getValueFormMap(curRow, "content", ""));
		// The share link is Constants.H5_tuang followed by the item id, and the share text is the
		// content after guoHtml.
		sUtils.initShared("摄美汇-"+MethodUtils.getValueFormMap(curRow, "name", ""), content, Constants.H5_tuang+id, R.drawable.logo);
		titleBar.setRightImage(R.drawable.icon_share);
		titleBar.setOnItemclickListner(6, new MyOnClickListener(){
			@Override
			public void myOnClick(View view) {
				sUtils.openCustomShareView(AddCouDanActivity.this, findViewById(R.id.mainId));
			}});
	}

	private void setTimeView() {
		// The deadline is read as seconds since the epoch, since it is multiplied by 1000 and
		// compared with currentTimeMillis. A missing or unparsable value gives -1; -1 or 0 returns
		// before any message is scheduled, so the countdown stops.
		long time=MethodUtils.transformNum(MethodUtils.getValueFormMap(curRow, "deadline", "-1"), -1L);
		if(time==-1||time==0)return;
		long day_time=1000l*60*60*24;
		long h_time=1000l*60*60;
		long m_time=1000l*60;
		// Example: 90,061,000 ms remaining gives 1 day, 1 hour, 1 minute and 1 second through the
		// divisions and remainders below.
		time=time*1000-System.currentTimeMillis();
		// A passed deadline is clamped to zero, so all four fields show 0, yet the next tick is
		// still scheduled.
		time=time>0?time:0;
		int day=(int) (time/day_time);
		int hour=(int) ((time%day_time)/h_time);
		int minute=(int) ((time%h_time)/m_time);
		int second=(int) ((time%m_time)/1000);
		days_tv.setText(day+"");
		hours_tv.setText(hour+"");
		minutes_tv.setText(minute+"");
		seconds_tv.setText(second+"");
		// Each call queues exactly one delayed message, so the loop runs until onDestroy clears
		// the queue.
		Message ms=new Message();
		ms.what=1;
		handler.sendMessageDelayed(ms, 1000);
		
	}

	@Override
	public void onDestroy() {
		// The countdown posts itself every second; leaving the screen ends it.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	private void initView() {
		// One empty map gives the main list exactly one body row under the header; that row holds
		// the tabs, web view and comment list.
		List<HashMap<String,Object>> states_list=new ArrayList<HashMap<String,Object>>();
		states_list.add(new HashMap<String, Object>());
		mainAdapter=new MyAdatper(states_list);
		mainListView.setAdapter(mainAdapter);
		
		buyTimeView=(TextView) tview.findViewById(R.id.buyTimeView);
		proImg=(ImageView) tview.findViewById(R.id.proImg);
		nameView=(TextView) tview.findViewById(R.id.nameView);
		oldView=(TextView) tview.findViewById(R.id.oldView);
		jgView=(TextView) tview.findViewById(R.id.jgView);
		cyNumView=(TextView) tview.findViewById(R.id.cyNumView);
		yjCyView=(TextView) tview.findViewById(R.id.yjCyView);
		lineView=(LinearLayout) tview.findViewById(R.id.addLineView);
		oldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		int w=DeviceUtil.getWindowWidth(this);
		// The product image is sized from the window width and this fixed ratio.
		DeviceUtil.setViewParams(proImg, w, 3072*1.0/1440, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		
		days_tv=(TextView) tview.findViewById(R.id.days_tv);
		hours_tv=(TextView) tview.findViewById(R.id.hours_tv);
		minutes_tv=(TextView) tview.findViewById(R.id.minutes_tv);
		seconds_tv=(TextView) tview.findViewById(R.id.seconds_tv);
		
		bottomBtn1=(TextView) this.findViewById(R.id.bottom_btn1);
		bottomBtn2=(TextView) this.findViewById(R.id.bottom_btn2);
		bottomBtn3=(TextView) this.findViewById(R.id.bottom_btn3);
		bottomBtn1.setOnClickListener(this);
		bottomBtn2.setOnClickListener(this);
		bottomBtn3.setOnClickListener(this);
		// Pull-down restarts at page 1. Pull-up requests the current page value, which the last
		// full response has already advanced.
		mainListView.setOnRefreshListener(new OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page=1;
				loadPLdata();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadPLdata();
			}});
		
		
	}
	
	
	@SuppressLint("JavascriptInterface")
	private void initWebView(String url){
		if(webView==null)return;
		if(TextUtils.isEmpty(url))url="http://www.baidu.com";
		// Returning true after loadUrl keeps tapped links inside this WebView instead of handing
		// them to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		Log.e("url", "url:"+url);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webView.loadUrl(url);
	}

	
	public void loadPLdata() {
		try {
		// A first page clears the old rows and turns both pull directions back on, since a short
		// page earlier may have left only pull-down.
		if(page==1){
			pllist.clear();
			mainListView.setMode(Mode.BOTH);
		}
		HashMap<String, Object> getP = new HashMap<String, Object>();
		getP.put("p",page+"");
		getP.put("sort",sort+"");
		getP.put("sort_type",sort_type);
		getP.put("pagesize", pageSize);
		getP.put("goodsid", id);
		loadPingJList(this, getP, new BaseCallBack() {
			@Override
			public void callBack(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try{
					// A failed result leaves tem null, so nothing is added, and the finally block
					// treats it like a short page.
					if(result.isRet())
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					// Clearing again on page 1 makes the response replace the list rather than
					// append to it.
					if(page==1)pllist.clear();
					if (tem != null)
						pllist.addAll(tem);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					// With pageSize 10, a 10-row response advances page to 2 and keeps pull-up. A
					// 7-row, empty or failed response leaves only pull-from-start, ending paging.
					if (tem!=null&&tem.size() >= pageSize) {
						page++;
						mainListView.myOnRefreshComplete(null);
					} else {
						mainListView.myOnRefreshComplete(Mode.PULL_FROM_START);
					}
					lyAdapter.notifyDataSetChanged();
					// Shows either the empty placeholder or the list, depending on whether any
					// comments are held.
					if(pllist.size()>0){
						listEmptyView.setVisibility(View.GONE);
						plListView.setVisibility(View.VISIBLE);
					}else{
						listEmptyView.setVisibility(View.VISIBLE);
						plListView.setVisibility(View.GONE);
					}
				}
			}
		});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置进度条
	 * @param view
	 * @param num [0-100]
	 */
	public void setJindu(View view,int num){
		// Example: a 1080 px window, with dip2px returning 360, gives w = 720; num 50 then makes
		// the bar 360 px wide, and num 0 makes it zero.
		int w=DeviceUtil.getWindowWidth(this)-DeviceUtil.dip2px(this, 120);
		int v_w=w*num/100;
		view.setLayoutParams(new LayoutParams(v_w,getResources().getDimensionPixelOffset(R.dimen.jd_h)));
	}
	
	
	

	@Override
	public void myOnClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		// Consulting needs a logged-in user and sends the item's "sid" value, not its id.
		case R.id.bottom_btn1:
			if (isLoginAndToLogin(this)) {
				intent=new Intent(this, ConsultActivity.class);
				intent.putExtra("id", MethodUtils.getValueFormMap(curRow, "sid", ""));
				startActivity(intent);
			}
			break;
		case R.id.bottom_btn2:
			intent=new Intent(this, SendMsgActivity.class);
			startActivityCheckLogin(intent, this, 0);
			break;
		case R.id.bottom_btn3://收藏
			// The current button label decides whether this tap removes or adds the favorite; the
			// label changes only after the server reports success.
			if("已收藏".equals(bottomBtn3.getText().toString())){
				qxShoucang(this,id,new BaseCallBack() {
					@Override
					public void callBack(HttpResult result) {
						if(result.isRet()){
							toast("取消收藏成功");
							bottomBtn3.setText("收藏");
						}
					}
				});
			}else{
				shoucang(this,id,new BaseCallBack() {
					@Override
					public void callBack(HttpResult result) {
						if(result.isRet()){
							toast("收藏成功");
							bottomBtn3.setText("已收藏");
						}
					}
				});
			}
			break;
		case R.id.ok://提交
			// An ended item (status "0") ignores the tap entirely.
			if(!"0".equals(MethodUtils.getValueFormMap(curRow, "status", ""))){
				String timeStr=buyTimeView.getText().toString();
				if("1".equals(MethodUtils.getValueFormMap(curRow, "bespeak", ""))&&TextUtils.isEmpty(timeStr)){
					toast("请选择购买时间"); return;
				}
				intent=new Intent(this, OrderSubmitActivity.class);
				// The chosen time is written into curRow, and the whole map goes to the order
				// screen with fromType 1 and the "discount" value, which defaults to "0".
				curRow.put("buyTime", timeStr);
				intent.putExtra("data", curRow);
				intent.putExtra("fromType", 1);
				intent.putExtra("youType",MethodUtils.getValueFormMap(curRow, "discount", "0"));
				startActivityCheckLogin(intent, this, 0);
			}
			break;
		case R.id.line2://选择购买时间
			// The result comes back through onActivityResult with reqCode and fills buyTimeView.
			intent=new Intent(this, TimeActivity.class);
			intent.putExtra("data", id);
			startActivityCheckLogin(intent, this,reqCode);
			break;
		}
	}
	
	/**
	 * Lays out a comment's image thumbnails as 40 dp squares. Tapping one opens the image viewer
	 * with the whole list, starting at that image's index.
	 */
	public void addImageView(LinearLayout lineView,final ArrayList<String> headers){
		lineView.removeAllViews();
		// A null or empty list hides the strip; removeAllViews above clears thumbnails left from a
		// recycled row.
		if(headers==null||headers.size()<=0){
			lineView.setVisibility(View.GONE);
			return;
		}
		lineView.setVisibility(View.VISIBLE);
		for (int i = 0; i < headers.size(); i++) {
			final int index=i;
			ImageView view=new ImageView(this);
			view.setScaleType(ScaleType.FIT_XY);
			ImageUtils.loadImage(headers.get(index), view,R.drawable.product_def);
			int w_h=DeviceUtil.dip2px(this, 40);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(AddCouDanActivity.this, ImagesViewActivity.class);
					intent.putExtra("showpics", headers);
					intent.putExtra("selectedPosition", index);
					startActivity(intent);
				}
			});
			LayoutParams params=new LayoutParams(w_h, w_h);
			params.setMargins(3, 0, 10, 0);
			lineView.addView(view, params);
		}
	}
	
	public void addHeaderView(ArrayList<HashMap<String, Object>> headers){
		// Rebuilds the participant avatar strip on every call, so calls repeated after loadCDInfo
		// do not add duplicates.
		lineView.removeAllViews();
		if(headers==null||headers.size()<=0){
			yjCyView.setText(String.format("已有%s人参与", 0));
			lineView.setVisibility(View.GONE);
			return;
		}
		lineView.setVisibility(View.VISIBLE);
		// Each avatar keeps its own participant map, and a tap opens that person's profile after
		// the login check.
		for (final HashMap<String, Object> header : headers) {
			ImageView view=new ImageView(this);
			view.setScaleType(ScaleType.FIT_XY);
			view.setTag(header);
			ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(header, "avatar_url", ""), view,R.drawable.head_def);
			int w_h=DeviceUtil.dip2px(this, 40);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AddCouDanActivity.this, OtherPersonInfoActivity.class);
					intent.putExtra("data", header);
					startActivityCheckLogin(intent, AddCouDanActivity.this, 0);
				}
			});
			LayoutParams params=new LayoutParams(w_h, w_h);
			params.setMargins(3, 0, 3, 0);
			lineView.addView(view, params);
		}
		// The participant count shown is the number of avatar entries received.
		yjCyView.setText(String.format("已有%s人参与", headers.size()));
	}

	

	public void loadCDInfo() {
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.CoudInfo;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("id", id);
				// The user token goes with the item id so the response can reflect this user, for
				// example the is_fav flag read by setViewData.
				getP.put("token", BaseActivity.getUserToken(getApplicationContext()));
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
					try {
						if (result.isRet()) {
							HashMap<String, Object> row = (HashMap<String, Object>) result.getData();
							// putAll merges, so keys from the intent that the response lacks are
							// kept. setViewData then redraws the header, countdown, web view and
							// share settings from the merged map.
							curRow.putAll(row);
							setViewData();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; for reqCode the returned Intent is read directly.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case reqCode_pj:
				page=1;
				loadPLdata();
				break;
			case reqCode:
				String timeStr=data.getStringExtra("timeStr");
				buyTimeView.setText(timeStr);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	/**
	 * Views of the single body row: two tabs with their underline views, three sort buttons, the
	 * comment list with its empty view, and the web view.
	 */
	class MainViewHolder {
		View line1, line2;
		CustomTextView sort_item1, sort_item2, sort_item3;
		CustomTextView item1, item2;
		ListView listView;
		TextView listEmptyView;
		WebView webView;
	}

	class MyAdatper extends MyBaseAdatper {
		/**
		 * The listeners made in getView read this field when clicked, so they act on the most
		 * recently bound row.
		 */
		MainViewHolder holder = null;

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recorded before convertView is replaced, so the first-load clicks below run only for
			// a newly inflated row.
			final boolean isNew = convertView == null;
			if (convertView == null) {
				holder = new MainViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_activity_prodect_details, null);
				holder.line1 = convertView.findViewById(R.id.line1);
				holder.line2 = convertView.findViewById(R.id.line2);
				holder.sort_item1 = (CustomTextView) convertView.findViewById(R.id.sort_item1);
				holder.sort_item2 = (CustomTextView) convertView.findViewById(R.id.sort_item2);
				holder.sort_item3 = (CustomTextView) convertView.findViewById(R.id.sort_item3);
				holder.item1 = (CustomTextView) convertView.findViewById(R.id.item1);
				holder.item2 = (CustomTextView) convertView.findViewById(R.id.item2);
				holder.listView = (ListView) convertView.findViewById(R.id.listView);
				holder.listEmptyView=(TextView) convertView.findViewById(R.id.listEmptyView);
				holder.webView=(WebView) convertView.findViewById(R.id.webView);
			} else {
				holder = (MainViewHolder) convertView.getTag();
			}
			// Tab switcher: it clears both tabs and underlines, then marks the tapped one; any
			// view other than item1 counts as item2.
			OnClickListener click=new MyOnClickListener() {
				@Override
				public void myOnClick(View view) {
					holder.item1.setMyPress(false);
					holder.item2.setMyPress(false);
					holder.line1.setVisibility(View.GONE);
					holder.line2.setVisibility(View.GONE);
					if(view==holder.item1){
						holder.item1.setMyPress(true);
						holder.line1.setVisibility(View.VISIBLE);
					}else{
						holder.item2.setMyPress(true);
						holder.line2.setVisibility(View.VISIBLE);
					}
				}};
			// Sort items 1 and 2 each flip sort_type between "u" and empty on every tap, set sort,
			// and reload from page 1; item 3 only moves the highlight. Example: the first
			// simulated tap on sort_item2 turns an empty sort_type into "u", so the first request
			// sends create_time with "u".
			OnClickListener sortClick=new MyOnClickListener() {
				@Override
				public void myOnClick(View view) {
					holder.sort_item1.setMyPress(false);
					holder.sort_item2.setMyPress(false);
					holder.sort_item3.setMyPress(false);
					switch (view.getId()) {
					case R.id.sort_item1:
						holder.sort_item1.setMyPress(true);
						if(TextUtils.isEmpty(sort_type))sort_type="u";
						else{
							sort_type="";
						}
						sort="score";
						page=1;
						loadPLdata();
						break;
					case R.id.sort_item2:
						holder.sort_item2.setMyPress(true);
						if(TextUtils.isEmpty(sort_type))sort_type="u";
						else{
							sort_type="";
						}
						sort="create_time";
						page=1;
						loadPLdata();
						break;
					case R.id.sort_item3:
						holder.sort_item3.setMyPress(true);
						break;
					default:
						break;
					}
				}};
				holder.item1.setOnClickListener(click);
				holder.item2.setOnClickListener(click);
				holder.sort_item1.setOnClickListener(sortClick);
				holder.sort_item2.setOnClickListener(sortClick);
				holder.sort_item3.setOnClickListener(sortClick);
			convertView.setTag(holder);
			// Points the activity's fields at this row's views, so loadPLdata and initWebView act
			// on what is on screen; a new MyLyAdatper wraps the same pllist on each bind.
			webView=holder.webView;
			plListView=holder.listView;
			listEmptyView=holder.listEmptyView;
			listEmptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(getApplicationContext(), 100)));
			lyAdapter = new MyLyAdatper(pllist);
			plListView.setAdapter(lyAdapter);
			// On a newly made row the simulated taps select the first tab and trigger the first
			// comment load, sorted by create_time. A rebound row keeps its tab, order and pages.
			if (isNew) {
				listEmptyView.setVisibility(View.VISIBLE);
				plListView.setVisibility(View.GONE);
				holder.item1.performClick();
				holder.sort_item2.performClick();
			}
			return convertView;
		}
	}

	
	/**
	 * Comment row adapter over pllist: it shows avatar, nickname, time text and content, plus
	 * image thumbnails when present.
	 */
	class MyLyAdatper extends MyBaseAdatper {

		public MyLyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_company_pinglun, null);
				holder.headerView = (ImageView) convertView.findViewById(R.id.dingImg);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
				holder.conView = (TextView) convertView.findViewById(R.id.conView);
				holder.huifView = (TextView) convertView.findViewById(R.id.huifu);
				holder.addLine = (LinearLayout) convertView.findViewById(R.id.addLine);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			// The default avatar is set before the load, so a recycled row does not briefly show
			// the previous commenter's picture.
			holder.headerView.setImageResource(R.drawable.head_def);
			ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(bean, "avatar_url", ""), holder.headerView,R.drawable.head_def);
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "nickname", ""));
			holder.timeView.setText(MethodUtils.getValueFormMap(bean, "create_time_str", ""));
			holder.conView.setText(MethodUtils.getValueFormMap(bean, "content", ""));
			
			// Reply and image areas start hidden on every bind; the image strip reappears only
			// when img_url holds a non-empty ArrayList.
			holder.huifView.setVisibility(View.GONE);
			holder.addLine.setVisibility(View.GONE);
			Object ob=bean.get("img_url");
			if(ob instanceof ArrayList){
				addImageView(holder.addLine,(ArrayList<String>)ob);
			}
			convertView.setTag(holder);
			return convertView;
		}

	}

	/**
	 * Cached child views of one comment row, stored as the row's tag for reuse.
	 */
	class ViewHolder {
		ImageView headerView;
		TextView nameView;
		TextView timeView, huifView;
		TextView conView;
		LinearLayout addLine;
	}
	
}
