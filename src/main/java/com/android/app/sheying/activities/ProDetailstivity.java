/*
 * Shows the detail page of one item identified by id: a header with image, price, address, score
 * breakdown and booking and order buttons, above a single list row holding a web view of the item
 * content and a paged, sortable review list. onMyCreate takes the item map from the intent, builds
 * the header and the one-row adapter, fills what it already has through setViewData, then loadInfo
 * fetches full details, merges them into curRow and calls setViewData again. Binding that row in
 * MyAdatper.getView publishes its web view, review list and empty view into activity fields and
 * fires the first loadPLdata. Pull gestures, sort buttons and a review result all reload through
 * loadPLdata, which keeps page and pllist in step.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.ShareUtils;
import com.android.app.sheying.widget.CustomJindView;
import com.android.app.sheying.widget.CustomTextView;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("JavascriptInterface")
public class ProDetailstivity extends BaseActivity implements View.OnClickListener {
	private TextView bottomBtn1, bottomBtn2, bottomBtn3;
	private ShareUtils sUtils;
	/**
	 * Backing list for lyAdapter; loadPLdata clears it on page 1 and appends later pages, and
	 * every MyLyAdatper built in getView wraps this same list.
	 */
	List<HashMap<String, Object>> pllist = new ArrayList<HashMap<String, Object>>();
	private MyPullToRefreshListView mainListView;
	private MyAdatper mainAdapter;
	private View tview;
	private CustomJindView jind1, jind2, jind3, jind4, jind5;
	private TextView pjValue, pjNum;

	/**
	 * Assigned only in MyAdatper.getView from the row's layout, so initWebView does nothing until
	 * that row has been bound.
	 */
	WebView webView;

	/**
	 * Item map from the intent's "data" extra; loadInfo merges server fields into it and the ok
	 * click adds "buyTime" before passing it on.
	 */
	private HashMap<String, Object> curRow;
	private ListView plListView;
	/**
	 * Next review page to request; set back to 1 to restart, and raised only after a full page
	 * arrives.
	 */
	private int page = 1;
	private String id = "";
	private ImageView proImg;
	private TextView buyTimeView;
	private TextView nameView;
	private TextView jgView;
	private TextView locationCityView;
	private RatingBar ratingBar;
	private TextView listEmptyView;
	private View line2;

	/**
	 * Request codes matched in onActivityResult: reqCode returns a chosen time, reqCode_pj
	 * triggers a review reload.
	 */
	public static final int reqCode = 2004;
	public static final int reqCode_pj = 2005;

	/**
	 * Sent with each review request; the sort buttons in MyAdatper set sort to a field name and
	 * flip sort_type between empty and "u".
	 */
	public String sort = "";
	public String sort_type = "";

	@Override
	public void onMyCreate(Bundle savedInstanceState) {

		curRow = (HashMap<String, Object>) getIntent()
				.getSerializableExtra("data");
		// Falls back to the plain "id" extra when the map is missing or has no id.
		id = MethodUtils.getValueFormMap(curRow, "id", "");
		if (TextUtils.isEmpty(id)) {
			id = getIntent().getStringExtra("id");
		}
		sUtils = new ShareUtils(ProDetailstivity.this);

		setContentView(R.layout.activity_prodect_details);

		mainListView = (MyPullToRefreshListView) findViewById(R.id.mainListView);
		tview = View.inflate(this,
				R.layout.custom_activity_prodect_details, null);
		// The header is added before initView sets the adapter, so it sits above the single
		// content row.
		mainListView.getRefreshableView().addHeaderView(tview);

		tview.findViewById(R.id.ok).setOnClickListener(this);

		line2 = tview.findViewById(R.id.line2);
		line2.setOnClickListener(this);
		initView();
		setViewData();
		// setViewData runs twice: now with whatever the intent supplied, and again when loadInfo's
		// response has been merged into curRow.
		loadInfo();
	}

	private void initView() {

		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// One empty map gives the adapter exactly one row; that row carries the web view, tabs and
		// review list, not item data.
		list.add(new HashMap<String, Object>());
		mainAdapter = new MyAdatper(list);
		mainListView.setAdapter(mainAdapter);

		bottomBtn1 = (TextView) findViewById(R.id.bottom_btn1);
		bottomBtn2 = (TextView) findViewById(R.id.bottom_btn2);
		bottomBtn3 = (TextView) findViewById(R.id.bottom_btn3);
		bottomBtn1.setOnClickListener(this);
		bottomBtn2.setOnClickListener(this);
		bottomBtn3.setOnClickListener(this);
		proImg = (ImageView) tview.findViewById(R.id.proImg);

		buyTimeView = (TextView) tview.findViewById(R.id.buyTimeView);

		nameView = (TextView) tview.findViewById(R.id.nameView);
		jgView = (TextView) tview.findViewById(R.id.jgView);
		locationCityView = (TextView) tview.findViewById(R.id.locationCityView);

		int w = DeviceUtil.getWindowWidth(this);
		DeviceUtil.setViewParams(proImg, w, 2.1333333333333333,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		pjValue = (TextView) tview.findViewById(R.id.pjValue);
		ratingBar = (RatingBar) tview.findViewById(R.id.ratingBar);
		pjNum = (TextView) tview.findViewById(R.id.pjNum);

		jind1 = (CustomJindView) tview.findViewById(R.id.jind_item1);
		jind2 = (CustomJindView) tview.findViewById(R.id.jind_item2);
		jind3 = (CustomJindView) tview.findViewById(R.id.jind_item3);
		jind4 = (CustomJindView) tview.findViewById(R.id.jind_item4);
		jind5 = (CustomJindView) tview.findViewById(R.id.jind_item5);

		// Pull-down restarts at page 1; pull-up requests the current page, which loadPLdata
		// already advanced after the last full page.
		mainListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page = 1;
				loadPLdata();
			}

			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadPLdata();
			}
		});
	}

	private void setViewData() {
		// Skips all filling when curRow is null or empty, leaving the header at its layout
		// defaults until loadInfo succeeds.
		if (curRow != null && curRow.size() > 0) {

			// The booking row line2 is only shown when bespeak is "1"; the same flag makes the ok
			// click demand a purchase time.
			if ("1".equals(MethodUtils.getValueFormMap(curRow, "bespeak", ""))) {
				line2.setVisibility(View.VISIBLE);
			} else {
				line2.setVisibility(View.GONE);
			}

			// The button text set here is the favourite state that myOnClick reads back, so the
			// two literals must stay identical.
			if ("1".equals(MethodUtils.getValueFormMap(curRow, "is_fav", ""))) {
				bottomBtn3.setText("已收藏");
			} else {
				bottomBtn3.setText("收藏");
			}
			bottomBtn3.setOnClickListener(this);
			titleBar.setCenterText(MethodUtils.getValueFormMap(curRow,
					"title", ""));

			ImageUtils.loadImage(
					MethodUtils.getValueFormMap(curRow, "cover_url", ""),
					proImg, R.drawable.product_def);

			nameView.setText(MethodUtils.getValueFormMap(curRow, "name", ""));

			jgView.setText("¥ "
					+ MethodUtils.getValueFormMap(curRow, "price", "0") + "元");
			locationCityView.setText(MethodUtils.getValueFormMap(curRow,
					"address", ""));
			pjValue.setText(MethodUtils.getValueFormMap(curRow, "score", "0")
					+ "分");
			pjNum.setText(MethodUtils.getValueFormMap(curRow, "review_num", "0")
					+ "人评价");

			// A score that transformNum cannot read falls back to 0, giving an empty rating bar
			// rather than an error.
			ratingBar.setRating(MethodUtils.transformNum(
					MethodUtils.getValueFormMap(curRow, "score", "0"), 0f)
					.floatValue());

			jind1.setJindValue(MethodUtils.transformNum(
					MethodUtils.getValueFormMap(curRow, "score_1", "0"), 0.0)
					.doubleValue());
			jind2.setJindValue(MethodUtils.transformNum(
					MethodUtils.getValueFormMap(curRow, "score_2", "0"), 0.0)
					.doubleValue());
			jind3.setJindValue(MethodUtils.transformNum(
					MethodUtils.getValueFormMap(curRow, "score_3", "0"), 0.0)
					.doubleValue());
			jind4.setJindValue(MethodUtils.transformNum(
					MethodUtils.getValueFormMap(curRow, "score_4", "0"), 0.0)
					.doubleValue());
			jind5.setJindValue(MethodUtils.transformNum(
					MethodUtils.getValueFormMap(curRow, "score_5", "0"), 0.0)
					.doubleValue());

			initWebView(MethodUtils.getValueFormMap(curRow, "content_url", ""));

			// The shared description is the content field passed through MethodUtils.guoHtml; the
			// share link is Constants.H5_fuw followed by id.
			String content = MethodUtils.guoHtml(MethodUtils.getValueFormMap(
					curRow, "content", ""));

			sUtils.initShared("摄美汇-"
					+ MethodUtils.getValueFormMap(curRow, "name", ""), content,
					Constants.H5_fuw + id,
					R.drawable.logo);
			titleBar.setRightImage(R.drawable.icon_share);
			// Re-registering on each setViewData call replaces the share action rather than
			// stacking it.
			titleBar.setOnItemclickListner(6, new MyOnClickListener() {
				@Override
				public void myOnClick(View view) {
					sUtils.openCustomShareView(ProDetailstivity.this,
							findViewById(R.id.mainId));
				}
			});
		}
	}

	private void initWebView(String url) {
		if (webView != null) {
			// An empty content_url is replaced by a fixed default page so the web view is never
			// asked to load an empty string.
			if (TextUtils.isEmpty(url)) {
				url = "http://www.baidu.com";
			}
			webView.setWebViewClient(new WebViewClient() {
				// Returning true after loading the URL into the same view keeps link taps inside
				// this page.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
					view.loadUrl(url);
					return true;
				}
			});
			Log.e("url", "url:" + url);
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
	}

	public void loadPLdata() {
		try {
			// Clearing here also resets the mode to BOTH, so a list that stopped at its last page
			// can load more again after a restart.
			if (page == 1) {
				pllist.clear();
				mainListView.setMode(PullToRefreshBase.Mode.BOTH);
			}

			HashMap<String, Object> getP = new HashMap<String, Object>();
			getP.put("p", page + "");

			getP.put("sort", sort + "");
			getP.put("sort_type", sort_type);

			getP.put("pagesize", pageSize);
			getP.put("goodsid", id);
			// Parameters sent: p, sort, sort_type, pagesize and goodsid; the result is handled in
			// the callback below.
			loadPingJList(ProDetailstivity.this, getP, new BaseCallBack() {

				@Override
				public void callBack(HttpResult result) {
					ArrayList<HashMap<String, Object>> tem = null;
					try {

						if (result.isRet()) {
							tem = (ArrayList<HashMap<String, Object>>) result
									.getData();
						}
						// Cleared again in the callback because rows added between the request and
						// its response must not remain on a restarted list.
						if (page == 1) {
							pllist.clear();
						}
						if (tem != null) {
							pllist.addAll(tem);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// A full page means more may follow: with pageSize 10, receiving 10 rows
						// moves page to 2 and keeps both pulls; receiving 4 or a failure leaves
						// page unchanged and passes PULL_FROM_START to myOnRefreshComplete.
						if (tem != null && tem.size() >= pageSize) {
							page++;
							mainListView.myOnRefreshComplete(null);
						} else {
							mainListView
									.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						// lyAdapter, listEmptyView and plListView are set in MyAdatper.getView,
						// which makes the first loadPLdata call, so they exist by now.
						lyAdapter.notifyDataSetChanged();
						if (pllist.size() > 0) {
							listEmptyView.setVisibility(View.GONE);
							plListView.setVisibility(View.VISIBLE);
						} else {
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
	 * Sets a bar width as a percentage of the screen width less 120dp; for example 1080px wide at
	 * 3x density gives 720px, and num 50 gives 360px. Multiplying before dividing keeps integer
	 * precision.
	 */
	public void setJindu(View view, int num) {
		int w = DeviceUtil.getWindowWidth(this)
				- DeviceUtil.dip2px(this, 120);
		int v_w = w * num / 100;
		view.setLayoutParams(new LinearLayout.LayoutParams(v_w,
				getResources().getDimensionPixelOffset(R.dimen.jd_h)));
	}

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.bottom_btn1:
			// Only opens ConsultActivity when already logged in; the extra is the item's sid, not
			// its id.
			if (isLoginAndToLogin(this)) {
				Intent intent = new Intent(this, ConsultActivity.class);
				intent.putExtra("id",
						MethodUtils.getValueFormMap(curRow, "sid", ""));
				startActivity(intent);
			}
			break;
		case R.id.bottom_btn2:

			Intent intent = new Intent(this, SendMsgActivity.class);
			startActivityCheckLogin(intent, this, 0);

			break;
		case R.id.bottom_btn3:

			// Chooses cancel or add by comparing the button's current text; the text only changes
			// when the server reports success, so a failed call leaves the state as it was.
			if ("已收藏".equals(bottomBtn3.getText().toString())) {
				qxShoucang(ProDetailstivity.this, id, new BaseCallBack() {
					public void callBack(HttpResult result) {
						if (result.isRet()) {
							toast("取消收藏成功");
							bottomBtn3.setText("收藏");
						}
					}
				});

			} else {
				shoucang(ProDetailstivity.this, id, new BaseCallBack() {
					public void callBack(HttpResult result) {
						if (result.isRet()) {
							toast("收藏成功");
							bottomBtn3.setText("已收藏");
						}
					}
				});
			}

			break;
		case R.id.ok:
			String timeStr = buyTimeView.getText().toString();

			// Booking items must have a time from TimeActivity; other items go to the order screen
			// with an empty buyTime.
			if ("1".equals(MethodUtils.getValueFormMap(curRow, "bespeak", ""))
					&& TextUtils.isEmpty(timeStr)) {
				toast("请选择购买时间");
				break;
			}
			 Intent intent2 = new Intent(this, OrderSubmitActivity.class);
			 curRow.put("buyTime", timeStr);
			 intent2.putExtra("data", curRow);
			 intent2.putExtra("fromType", 0);
			 intent2.putExtra("youType",MethodUtils.getValueFormMap(curRow, "discount", "0"));
			 startActivityCheckLogin(intent2, this, 0);
			break;

		case R.id.line2:
			Intent intent3 = new Intent(this, TimeActivity.class);
			// TimeActivity receives the item id and returns "timeStr", which onActivityResult
			// writes into buyTimeView.
			intent3.putExtra("data", id);
			startActivityCheckLogin(intent3, this, reqCode);

			break;

		default:
			break;
		}
	}

	public void loadInfo() {
		httpFactory.raiseRequest(true, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.FuwInfo;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("id", id);
				getP.put("token", getUserToken(getApplicationContext()));
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				try {
					if (result.isRet()) {
						// Server fields overwrite same-named intent fields because putAll replaces
						// existing keys.
						HashMap<String, Object> row = (HashMap<String, Object>) result
								.getData();
						curRow.putAll(row);
						setViewData();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void addImageView(LinearLayout lineView,
			final ArrayList<String> headers) {
		// Old thumbnails are removed first so a recycled review row never shows the previous
		// review's images.
		lineView.removeAllViews();
		if (headers == null || headers.size() <= 0) {
			lineView.setVisibility(View.GONE);
			return;
		} else {
			lineView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < headers.size(); i++) {
			// The final copy of i is what each click listener captures to open ImagesViewActivity
			// at the tapped image.
			final int index = i;
			ImageView view = new ImageView(this);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageUtils.loadImage(headers.get(index), view,
					R.drawable.product_def);
			int w_h = DeviceUtil.dip2px(this, 40);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ProDetailstivity.this,
							ImagesViewActivity.class);
					intent.putExtra("showpics", headers);
					intent.putExtra("selectedPosition", index);
					startActivity(intent);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_h, w_h);
			// Margins are plain pixel values, while the 40dp square size is converted with dip2px.
			params.setMargins(3, 0, 10, 0);
			lineView.addView(view, params);
		}
	}

	class MainViewHolder {
		CustomTextView item1;
		CustomTextView item2;

		CustomTextView sort_item1;
		CustomTextView sort_item2;
		CustomTextView sort_item3;
		ListView listView;
		WebView webView;

		View line1;
		View line2;

		TextView listEmptyView;
	}

	class MyAdatper extends MyBaseAdatper {
		/**
		 * Kept on the adapter rather than as a local, so the click listeners read whichever holder
		 * was bound last; with the one-row list that is always the same row.
		 */
		MainViewHolder holder = null;

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final boolean isNew = convertView == null;
			if (convertView == null) {
				holder = new MainViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_activity_prodect_details, null);
				holder.line1 = convertView.findViewById(R.id.line1);
				holder.line2 = convertView.findViewById(R.id.line2);

				holder.sort_item1 = (CustomTextView) convertView
						.findViewById(R.id.sort_item1);
				holder.sort_item2 = (CustomTextView) convertView
						.findViewById(R.id.sort_item2);
				holder.sort_item3 = (CustomTextView) convertView
						.findViewById(R.id.sort_item3);

				holder.item1 = (CustomTextView) convertView
						.findViewById(R.id.item1);
				holder.item2 = (CustomTextView) convertView
						.findViewById(R.id.item2);
				holder.listView = (ListView) convertView
						.findViewById(R.id.listView);
				holder.listEmptyView = (TextView) convertView
						.findViewById(R.id.listEmptyView);
				holder.webView = (WebView) convertView
						.findViewById(R.id.webView);
			} else {
				// The holder is stored with setTag at the end of every bind, so a recycled view
				// always has one.
				holder = (MainViewHolder) convertView.getTag();
			}

			MyOnClickListener click = new MyOnClickListener() {

				@Override
				public void myOnClick(View view) {
					holder.item1.setMyPress(false);
					holder.item2.setMyPress(false);

					holder.line1.setVisibility(View.GONE);
					holder.line2.setVisibility(View.GONE);
					// Tabs are exclusive: both are reset, then only the clicked one is pressed and
					// its underline shown; any view other than item1 counts as item2.
					if (view == holder.item1) {
						holder.item1.setMyPress(true);
						holder.line1.setVisibility(View.VISIBLE);
					} else {
						holder.item2.setMyPress(true);
						holder.line2.setVisibility(View.VISIBLE);
					}
				}
			};

			MyOnClickListener sortClick = new MyOnClickListener() {
				@Override
				public void myOnClick(View view) {
					holder.sort_item1.setMyPress(false);
					holder.sort_item2.setMyPress(false);
					holder.sort_item3.setMyPress(false);

					switch (view.getId()) {
					case R.id.sort_item1:
						holder.sort_item1.setMyPress(true);
						// sort_type is shared by both sort buttons, so each press of either one
						// flips direction: starting empty, the first press sends "u", the next
						// sends empty.
						if (TextUtils.isEmpty(sort_type)) {
							sort_type = "u";
						} else {
							sort_type = "";
						}

						sort = "score";
						page = 1;
						loadPLdata();
						break;
					case R.id.sort_item2:
						holder.sort_item2.setMyPress(true);
						if (TextUtils.isEmpty(sort_type)) {
							sort_type = "u";
						} else {
							sort_type = "";
						}

						sort = "create_time";
						page = 1;
						loadPLdata();

						break;
					case R.id.sort_item3:
						// This button only changes the pressed state; it sets no sort and triggers
						// no reload.
						holder.sort_item3.setMyPress(true);
						break;
					}
				}
			};

			holder.item1.setOnClickListener(click);
			holder.item2.setOnClickListener(click);

			holder.sort_item1.setOnClickListener(sortClick);
			holder.sort_item2.setOnClickListener(sortClick);
			holder.sort_item3.setOnClickListener(sortClick);

			convertView.setTag(holder);

			// Each bind republishes these views to the activity fields that initWebView and
			// loadPLdata use.
			webView = holder.webView;
			plListView = holder.listView;
			listEmptyView = holder.listEmptyView;
			listEmptyView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(
							getApplicationContext(), 100)));

			// A new adapter over the same pllist is made on every bind; loadPLdata notifies
			// whichever one was assigned last.
			lyAdapter = new MyLyAdatper(pllist);
			plListView.setAdapter(lyAdapter);
			// Only a newly made row triggers the first review load. sort_item2 sets sort to
			// create_time, resets page to 1 and calls loadPLdata. A rebound row keeps its tab, order
			// and loaded pages.
			if (isNew) {
				listEmptyView.setVisibility(View.VISIBLE);
				plListView.setVisibility(View.GONE);
				holder.item1.performClick();
				holder.sort_item2.performClick();
			}
			return convertView;
		}
	}

	class ViewHolder {
		ImageView headerView;
		TextView nameView, timeView, conView;
		TextView huifView;
		LinearLayout addLine;
	}

	private MyLyAdatper lyAdapter;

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
				holder.headerView = (ImageView) convertView
						.findViewById(R.id.dingImg);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.timeView);
				holder.conView = (TextView) convertView
						.findViewById(R.id.conView);
				holder.huifView = (TextView) convertView
						.findViewById(R.id.huifu);
				holder.addLine = (LinearLayout) convertView
						.findViewById(R.id.addLine);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			// Resetting to the default head before the async load stops a recycled row from
			// briefly showing another reviewer's avatar.
			holder.headerView.setImageResource(R.drawable.head_def);
			ImageUtils.loadImageCircle(
					MethodUtils.getValueFormMap(bean, "avatar_url", ""),
					holder.headerView, R.drawable.head_def);

			holder.nameView.setText(MethodUtils.getValueFormMap(bean,
					"nickname", ""));
			holder.timeView.setText(MethodUtils.getValueFormMap(bean,
					"create_time_str", ""));
			holder.conView.setText(MethodUtils.getValueFormMap(bean, "content",
					""));

			// Reply and image rows start hidden; the image row is only filled when img_url is an
			// ArrayList, and any other type leaves it hidden.
			holder.huifView.setVisibility(View.GONE);

			holder.addLine.setVisibility(View.GONE);
			Object imgUrl = bean.get("img_url");
			if (imgUrl instanceof ArrayList<?>) {
				addImageView(holder.addLine, (ArrayList<String>) imgUrl);
			}

			convertView.setTag(holder);
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so buyTimeView and the review list keep their
		// state.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case reqCode:
				String timeStr = data.getStringExtra("timeStr");
				buyTimeView.setText(timeStr);
				break;

			case reqCode_pj:
				// Restarting at page 1 clears pllist so the list is rebuilt from the first page.
				page = 1;
				loadPLdata();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
