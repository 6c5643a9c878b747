/*
 * Shows one company's detail page, identified by an id from the launching intent, as a
 * pull-to-refresh list. The list header holds the image carousel, contact details, ratings, offer
 * cards and group-buy rows. The single body row, drawn by MyAdatper, holds tabs with a review
 * list, a service grid and an intro web page. onMyCreate wires the header, draws whatever the
 * intent map carried through setViewData, then loadInfoData fetches the full record, merges it
 * into curRow and redraws. The body row's first getView assigns the shared fields plListView,
 * gridView, webView and the empty views, then triggers the first review and service loads, whose
 * callbacks write into those fields.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.utils.ShareUtils;
import com.android.app.sheying.widget.CustomJindView;
import com.android.app.sheying.widget.CustomTextView;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.LogUtils;
import com.utils.MethodUtils;
import com.widget.MyListView;
import com.widget.imageplay.AutoPlayManager;
import com.widget.imageplay.ImageIndicatorView;
import com.widget.imageplay.NetworkImageIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 摄影公司主页
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Its header is tview and its adapter has one row that hosts the tabbed body; pulling it
	 * reloads reviews through loadPLdata.
	 */
	private MyPullToRefreshListView mainListView;
	private MyAdatper mainAdapter;

	/**
	 * gridView, plListView and the two empty views are not looked up in onMyCreate;
	 * MyAdatper.getView assigns them from the body row each time it binds, and the load callbacks
	 * use them.
	 */
	private GridView gridView;
	private ListView plListView;

	private TextView emptyView1;
	private TextView emptyView2;

	private TextView dhView;
	private TextView jgView;
	private TextView nameView;
	private TextView locationCityView;

	/**
	 * The five progress views are set to 0 in initView and nothing else here changes them.
	 */
	private CustomJindView jind1;
	private CustomJindView jind2;
	private CustomJindView jind3;
	private CustomJindView jind4;
	private CustomJindView jind5;

	private TextView pjValue;
	private TextView pjNum;

	private RatingBar ratingBar;
	private RatingBar ratingBar2;

	private MyListView tListView;
	private LinearLayout tLineView;
	/**
	 * Group-buy rows backing adapterTuan; loadCDData clears and refills this same list so the
	 * adapter keeps seeing it.
	 */
	private List<HashMap<String, Object>> tListData = new ArrayList<HashMap<String, Object>>();
	private MyTuanAdatper adapterTuan;
	private NetworkImageIndicatorView imagePlay;

	private View tview;
	private WebView webView;
	private MyLyAdatper lyAdapter;
	/**
	 * Review rows across all loaded pages, cleared when page is 1 and appended to otherwise.
	 */
	List<HashMap<String, Object>> pllist = new ArrayList<HashMap<String, Object>>();
	/**
	 * Service rows for gridAdapter, replaced as a whole by loadFwData.
	 */
	List<HashMap<String, Object>> gridlist = new ArrayList<HashMap<String, Object>>();

	/**
	 * The company record; it starts as the intent's "data" map and later has the server record
	 * merged in, so intent keys absent from the response survive.
	 */
	private HashMap<String, Object> curRow = new HashMap<String, Object>();

	private MyGridAdatper gridAdapter;
	/**
	 * Sent as "sid" with every request here; onMyCreate finishes the activity when none is found.
	 */
	private String id;
	/**
	 * sort and sort_type go into every review request; the body row's sort buttons set them.
	 */
	public String sort = "";
	public String sort_type = "";

	private View card_item1;
	private View card_item2;
	private View card_item3;

	private TextView bottomBtn1;
	private TextView bottomBtn2;
	private TextView bottomBtn3;
	/**
	 * Carousel image URLs, replaced only when the record's cover_url is a list.
	 */
	private List<String> urlImage = new ArrayList<String>();

	/**
	 * Next review page to request; 1 means start a fresh list. loadPLdata increments it only after
	 * a full page arrives.
	 */
	int page = 1;
	boolean isfirstEnd = false;
	boolean isSecondEnd = false;
	private ShareUtils sUtils = null;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		// The "data" map comes first; the "id" extra is read only when the map has no non-empty
		// id.
		curRow = (HashMap<String, Object>) getIntent()
				.getSerializableExtra("data");
		if (curRow == null) {
			curRow = new HashMap<String, Object>();
		}
		id = MethodUtils.getValueFormMap(curRow, "id", "");
		if (TextUtils.isEmpty(id)) {
			id = getIntent().getStringExtra("id");
		}
		// Every request needs the id, so the page closes before any layout is set when both
		// sources lack it.
		if (TextUtils.isEmpty(id)) {
			finish();
			return;
		}
		sUtils = new ShareUtils(this);
		setContentView(R.layout.activity_company_details);
		mainListView = (MyPullToRefreshListView) findViewById(R.id.mainListView
				);
		tview = View.inflate(this,
				R.layout.custom_activity_company_details, null);
		// The header is added before initView sets the adapter, which older platform versions
		// require for ListView headers.
		mainListView.getRefreshableView().addHeaderView(tview);
		initView();
		// This first draw uses only the intent map; setViewData returns at once on an empty map,
		// and loadInfoData redraws after its response.
		setViewData();
		loadInfoData();
	}

	private void initView() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// A single empty map gives the adapter exactly one row, and that row's getView builds the
		// whole page body.
		list.add(new HashMap<String, Object>());
		mainAdapter = new MyAdatper(list);
		mainListView.setAdapter(mainAdapter);

		tview.findViewById(R.id.zxBtn).setOnClickListener(this);

		ratingBar = (RatingBar) tview.findViewById(R.id.ratingBar);
		imagePlay = (NetworkImageIndicatorView) tview.findViewById(R.id.proImg);
		nameView = (TextView) tview.findViewById(R.id.nameView);
		dhView = (TextView) tview.findViewById(R.id.dhView);
		tview.findViewById(R.id.dhLineView).setOnClickListener(this);
		jgView = (TextView) tview.findViewById(R.id.jgView);

		locationCityView = (TextView) tview.findViewById(R.id.locationCityView);
		int w = DeviceUtil.getWindowWidth(this);
		// The carousel is sized from the window width and the ratio 32d / 15 through
		// DeviceUtil.setViewParams.
		DeviceUtil.setViewParams(imagePlay, w, 32d / 15, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		pjValue = (TextView) tview.findViewById(R.id.pjValue);
		ratingBar2 = (RatingBar) tview.findViewById(R.id.ratingBar2);
		pjNum = (TextView) tview.findViewById(R.id.pjNum);

		tLineView = (LinearLayout) tview.findViewById(R.id.tLineView);
		tListView = (MyListView) tview.findViewById(R.id.tListView);

		adapterTuan = new MyTuanAdatper(tListData);
		tListView.setAdapter(adapterTuan);

		// Tapping a group-buy row opens AddCouDanActivity with that row's map as "data".
		tListView.setOnItemClickListener(new MyOnItemClickListener() {

			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				Intent intent = new Intent(CompanyDetailActivity.this,
						AddCouDanActivity.class);
				intent.putExtra("data", row);
				startActivity(intent);
			}
		});
		// Runs here because its callback uses adapterTuan and tLineView, both assigned just above.
		loadCDData();

		bottomBtn1 = (TextView) findViewById(R.id.bottom_btn1);
		bottomBtn2 = (TextView) findViewById(R.id.bottom_btn2);
		bottomBtn3 = (TextView) findViewById(R.id.bottom_btn3);

		bottomBtn1.setOnClickListener(this);
		bottomBtn2.setOnClickListener(this);
		bottomBtn3.setOnClickListener(this);
		card_item1 = tview.findViewById(R.id.card_item1);
		card_item1.setOnClickListener(this);

		card_item2 = tview.findViewById(R.id.card_item2);
		card_item2.setOnClickListener(this);

		card_item3 = tview.findViewById(R.id.card_item3);
		card_item3.setOnClickListener(this);

		jind1 = (CustomJindView) tview.findViewById(R.id.jind_item1);
		jind2 = (CustomJindView) tview.findViewById(R.id.jind_item2);
		jind3 = (CustomJindView) tview.findViewById(R.id.jind_item3);
		jind4 = (CustomJindView) tview.findViewById(R.id.jind_item4);
		jind5 = (CustomJindView) tview.findViewById(R.id.jind_item5);
		jind1.setJindValue(0d);
		jind2.setJindValue(0d);
		jind3.setJindValue(0d);
		jind4.setJindValue(0d);
		jind5.setJindValue(0d);

		// Pull-down restarts at page 1, which makes loadPLdata clear pllist; pull-up asks for
		// whatever page the last full response left in page.
		mainListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						page = 1;
						loadPLdata();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase refreshView) {
						loadPLdata();
					}
				});
	}

	private void initImgPlay() {
		// Copies urlImage into a fresh list for the carousel. setViewData calls this on every
		// redraw, and each call builds a new AutoPlayManager on the same view with 3000 ms
		// timings.
		ArrayList<String> imgs = new ArrayList<String>();
		for (String row : urlImage) {
			imgs.add(row);
		}
		imagePlay.setupLayoutByImageUrl(imgs, null, R.color.tm_black);
		imagePlay.show();
		AutoPlayManager autoBrocastManager = new AutoPlayManager(imagePlay);
		autoBrocastManager.setBroadcastEnable(true);
		autoBrocastManager.setBroadcastTimeIntevel(3000L, 3000L);
		autoBrocastManager.loop();
		LogUtils.showLog("initImgPlay,size:" + imgs.size());
		imagePlay.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {

			@Override
			public void OnItemClick(View view, int position) {

			}
		});
	}

	/**
	 * 根据选项加载数据(评论)
	 */
	public void loadPLdata() {
		try {
			// A page-1 load empties the list and restores BOTH mode, because an earlier short page
			// may have limited the list to pulling from the start.
			if (page == 1) {
				pllist.clear();
				mainListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			HashMap<String, Object> getP = new HashMap<String, Object>();
			// With page 2 the request carries p "2", pagesize, sort, sort_type and sid set to the
			// company id.
			getP.put("p", page + "");
			getP.put("pagesize", pageSize);
			getP.put("sort", sort + "");
			getP.put("sort_type", sort_type);

			getP.put("sid", id);
			loadJGpjList(this, getP, new BaseCallBack() {

				@SuppressWarnings("unchecked")
				@Override
				public void callBack(HttpResult result) {
					ArrayList<HashMap<String, Object>> tem = null;
					try {
						if (result.isRet()) {
							tem = (ArrayList<HashMap<String, Object>>) result
									.getData();
						}
						// Clearing again on response drops any rows appended between the request
						// and this page-1 reply.
						if (page == 1) {
							pllist.clear();
						}
						if (tem != null) {
							pllist.addAll(tem);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// A full page means more may exist. If pageSize were 10, a reply of 10
						// rows moves page to 2 and keeps pull-up; 4 rows or a failed reply (tem
						// stays null) leaves page unchanged and switches to PULL_FROM_START, so
						// only pull-down remains.
						if (tem != null && tem.size() >= pageSize) {
							page++;
							mainListView.myOnRefreshComplete(null);
						} else {
							mainListView
									.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
						}

						// lyAdapter, emptyView2 and plListView come from the body row's getView;
						// the empty text replaces the list when no reviews are held.
						lyAdapter.notifyDataSetChanged();
						if (pllist.size() > 0) {
							emptyView2.setVisibility(View.GONE);
							plListView.setVisibility(View.VISIBLE);
						} else {
							emptyView2.setVisibility(View.VISIBLE);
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
	 * Gives the view a width of num percent of the window width minus DeviceUtil.dip2px(120), at
	 * height jd_h. Multiplying before dividing keeps integer precision: w = 720 and num = 33 give
	 * 23760 / 100 = 237 pixels.
	 */
	public void setJindu(View view, int num) {
		int w = DeviceUtil.getWindowWidth(this)
				- DeviceUtil.dip2px(this, 120);
		int v_w = w * num / 100;
		view.setLayoutParams(new LinearLayout.LayoutParams(v_w, getResources()
				.getDimensionPixelOffset(R.dimen.jd_h)));
	}


	@Override
	public void myOnClick(View v) {
		// Handles clicks from the bottom buttons, the three cards, the consult button and the
		// phone row, all registered in initView.
		switch (v.getId()) {
			case R.id.bottom_btn1:
				Intent intent = new Intent(this, WritePingjActivity.class);
				// The review-writing screen receives the company id under "data", not "id".
				intent.putExtra("data", id);
				startActivity(intent);
				break;
			case R.id.bottom_btn2:
				intent = new Intent(this, SendMsgActivity.class);
				startActivity(intent);
				break;
			case R.id.bottom_btn3:
				// Only a successful reply shows the toast; a failed one is silent.
				shoucang(this, id, new BaseCallBack() {

					@Override
					public void callBack(HttpResult result) {
						if (result.isRet()) {
							toast("收藏成功");
						}
					}
				});

				break;
			// All three cards open YouhGetActivity and differ only in the "data" value "0", "1" or
			// "2"; each goes through startActivityCheckLogin with request code 0.
			case R.id.card_item1:
				Intent fintent = new Intent(this, YouhGetActivity.class);
				fintent.putExtra("data", "0");
				fintent.putExtra("id", id);
				startActivityCheckLogin(fintent, this, 0);
				break;

			case R.id.card_item2:
				fintent = new Intent(this, YouhGetActivity.class);
				fintent.putExtra("data", "1");
				fintent.putExtra("id", id);
				startActivityCheckLogin(fintent, this, 0);
				break;

			case R.id.card_item3:
				fintent = new Intent(this, YouhGetActivity.class);
				fintent.putExtra("data", "2");
				fintent.putExtra("id", id);
				startActivityCheckLogin(fintent, this, 0);
				break;

			case R.id.zxBtn:
				// The consult screen opens only when isLoginAndToLogin returns true.
				if(isLoginAndToLogin(this)){
					fintent = new Intent(this, ConsultActivity.class);
					fintent.putExtra("id", id);
					startActivity(fintent);
				}
				break;

			case R.id.dhLineView:
				// ACTION_DIAL only fills in the dialer and places no call; with no phone in curRow
				// nothing happens.
				String moble = MethodUtils.getValueFormMap(curRow, "phone", "");
				if (!TextUtils.isEmpty(moble)) {
					Uri telUri = Uri.parse("tel:" + moble);
					Intent call = new Intent(Intent.ACTION_DIAL, telUri);
					startActivity(call);
				}
				break;
		}
	}

	public void addImageView(final LinearLayout lineView,
			final ArrayList<String> headers) {
		// Old thumbnails are removed first because recycled review rows reuse this layout; a null
		// or empty list hides the strip and stops.
		lineView.removeAllViews();
		if (headers != null && headers.size() > 0) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
			return;
		}
		for (int i = 0; i < headers.size(); i++) {
			// The index is captured per image, so each thumbnail opens the viewer at its own
			// position with the full URL list.
			final int index = i;
			ImageView view = new ImageView(this);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageUtils.loadImage(headers.get(index), view,
					R.drawable.product_def);
			int w_h = DeviceUtil.dip2px(this, 40);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CompanyDetailActivity.this,
							ImagesViewActivity.class);
					intent.putExtra("showpics", headers);
					intent.putExtra("selectedPosition", index );
					startActivity(intent);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_h, w_h);
			// These margins are raw pixels, not dp.
			params.setMargins(3, 0, 10, 0);
			lineView.addView(view, params);
		}
	}

	public void loadFwData() {
		// Fetches every service in one request by asking for page 1 with a page size of 1000.
		httpFactory.raiseRequest(true, false, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.FuWList;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("sid", id);
				getP.put("p", "1");
				getP.put("pagesize", "1000");
				return getP;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(HttpResult result) {
				// A failed reply changes nothing, so the grid and its empty view keep their
				// earlier state.
				if (result.isRet()) {
					ArrayList<HashMap<String, Object>> tem = null;
					try {
						if (result.isRet()) {
							tem = (ArrayList<HashMap<String, Object>>) result
									.getData();
						}

						gridlist.clear();
						if (tem != null) {
							gridlist.addAll(tem);

						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// gridAdapter, emptyView1 and gridView come from the body row's getView;
						// the empty text replaces the grid when no services are held.
						gridAdapter.notifyDataSetChanged();
						if (gridlist.size() > 0) {
							emptyView1.setVisibility(View.GONE);
							gridView.setVisibility(View.VISIBLE);
						} else {
							emptyView1.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}

	/**
	 * Loads group-buy rows for the header. Unlike loadFwData, a failed reply still clears
	 * tListData and hides the section, since tem stays null.
	 */
	public void loadCDData() {
		HashMap<String, Object> getP = new HashMap<String, Object>();
		getP.put("sid", id);
		getP.put("p", "1");
		getP.put("pagesize", "1000");
		loadCouList(this, getP, new BaseCallBack() {
			@Override
			public void callBack(HttpResult result) {
				// 解析数据

				try {
					ArrayList<HashMap<String, Object>> tem = null;
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result
								.getData();

					}

					tListData.clear();
					if (tem != null) {
						tListData.addAll(tem);

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					adapterTuan.notifyDataSetChanged();
					if (tListData.size() <= 0) {
						tLineView.setVisibility(View.GONE);
					} else {
						tLineView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	public void loadInfoData() {
		// Requests the full company record with the user's token alongside the id.
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.YingGInfo;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("sid", id);
				getP.put("token", getUserToken(getApplicationContext()));
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				if (result.isRet()) {
					HashMap<String, Object> row = (HashMap<String, Object>) result
							.getData();
					// Merging instead of replacing keeps intent-supplied keys, and the redraw then
					// reflects the server values.
					curRow.putAll(row);
					setViewData();
				}
			}
		});
	}

	private void setViewData() {
		// An empty record would blank every field, so nothing is drawn until there is data.
		if (curRow == null || curRow.size() <= 0) {
			return;
		}
		titleBar.setCenterText(MethodUtils.getValueFormMap(curRow, "name", ""));
		nameView.setText(MethodUtils.getValueFormMap(curRow, "name", ""));
		// An average of "300" renders as "人均：¥ 300元"; a missing one shows 0.
		jgView.setText(String.format("人均：¥ %s元", MethodUtils.getValueFormMap(
				curRow, "average", "0")));
		locationCityView.setText(MethodUtils.getValueFormMap(curRow, "address",
				""));
		dhView.setText(MethodUtils.getValueFormMap(curRow, "phone", ""));

		// The score string is converted by transformNum with 0f as the fallback, so "4.5" gives
		// 4.5 stars on both rating bars.
		ratingBar.setRating(MethodUtils.transformNum(
				MethodUtils.getValueFormMap(curRow, "score", "0"), 0f).floatValue());

		pjValue.setText(MethodUtils.getValueFormMap(curRow, "score", "0") + "分");
		pjNum.setText(MethodUtils.getValueFormMap(curRow, "review_num", "0")
				+ "人评价");
		ratingBar2.setRating(MethodUtils.transformNum(
				MethodUtils.getValueFormMap(curRow, "score", "0"), 0f).floatValue());

		// Cards are only ever made visible here. A later response with "0" does not hide a card
		// already shown. card_item3 (red packets) is never toggled: it always shows.
		if ("1".equals(MethodUtils.getValueFormMap(curRow, "coupon", ""))) {
			card_item1.setVisibility(View.VISIBLE);
		}
		if ("1".equals(MethodUtils.getValueFormMap(curRow, "membercard", ""))) {
			card_item2.setVisibility(View.VISIBLE);
		}

		// Before the body row is bound, webView is still null and initWebView returns without
		// loading.
		initWebView(MethodUtils.getValueFormMap(curRow, "intro_url", ""));

		Object ob = curRow.get("cover_url");
		// A non-list cover_url keeps the previous images, but the carousel is rebuilt either way.
		if (ob instanceof ArrayList) {
			urlImage.clear();
			urlImage.addAll(((ArrayList) ob));
		}
		initImgPlay();
		String str = MethodUtils.guoHtml(MethodUtils.getValueFormMap(curRow, "intro", ""));
		// Share content: a prefixed name, the intro run through MethodUtils.guoHtml, and a link
		// formed by appending the id to Constants.H5_dianp.
		sUtils.initShared("影像馆-" + MethodUtils.getValueFormMap(curRow, "name", ""),
				 str,
				Constants.H5_dianp + id,
				R.drawable.logo);
		titleBar.setRightImage(R.drawable.icon_share);
		// The share icon opens the custom share panel anchored on the mainId view.
		titleBar.setOnItemclickListner(6, new MyOnClickListener() {
			@Override
			public void myOnClick(View view) {
				sUtils.openCustomShareView(CompanyDetailActivity.this,
						findViewById(R.id.mainId));
			}
		});
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView(final String url) {
		// Nothing is configured until both the body row's WebView and a URL exist.
		if (webView == null || TextUtils.isEmpty(url)){
			return;
		}
		// Loading the URL and returning true keeps link navigation inside this WebView rather than
		// handing it to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webView.loadUrl(url);
	}

	/**
	 * Cached views of one group-buy row, kept in the row's tag.
	 */
	class ViewHolderTuan {
		public TextView yuanjView;
		public TextView nameView;
		public TextView jgView;
		public TextView xsView;
		public ImageView dingImg;
	}

	/**
	 * Cached views of one service grid cell.
	 */
	class GridViewHolder {
		TextView nameView;
		TextView jgView;
		TextView xsView;
		ImageView imgView;
	}

	/**
	 * Cached views of one review row, including the thumbnail strip filled by addImageView.
	 */
	class ViewHolder {
		ImageView headerView;
		TextView nameView;
		TextView timeView;
		TextView conView;
		TextView huifView;
		LinearLayout addLine;
	}

	/**
	 * Cached views of the single body row: three tabs with underlines, three sort buttons, the
	 * review list, service grid, web view and two empty texts.
	 */
	class MainViewHolder {
		View line1;
		View line2;
		View line3;
		CustomTextView item1;
		CustomTextView item2;
		CustomTextView item3;
		CustomTextView sort_item1;
		CustomTextView sort_item2;
		CustomTextView sort_item3;
		TextView eTextView1;
		TextView eTextView2;
		ListView listView;
		GridView gridView;
		WebView webView;
	}

	class MyLyAdatper extends MyBaseAdatper {

		public MyLyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows look up their views and store the holder in the tag at the end; recycled
			// rows read it back.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(
						CompanyDetailActivity.this.getApplicationContext(),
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
			// The placeholder is set before the image load, so a recycled row does not keep the
			// previous user's avatar while loading.
			holder.headerView.setImageResource(R.drawable.head_def);
			ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(bean,
					"avatar_url", ""), holder.headerView, R.drawable.head_def);
			holder.nameView.setText(MethodUtils.getValueFormMap(bean,
					"nickname", ""));
			holder.timeView.setText(MethodUtils.getValueFormMap(bean,
					"create_time_str", ""));
			holder.conView.setText(MethodUtils.getValueFormMap(bean, "content",
					""));
			// The reply text and image strip start hidden; addImageView shows the strip again only
			// when img_url is a non-empty list.
			holder.huifView.setVisibility(View.GONE);
			holder.addLine.setVisibility(View.GONE);
			Object ob = bean.get("img_url");
			if (ob instanceof ArrayList) {
				addImageView(holder.addLine, (ArrayList<String>) ob);
			}

			convertView.setTag(holder);
			return convertView;
		}

	}

	class MyGridAdatper extends MyBaseAdatper {

		public MyGridAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHolder holder = null;
			if (convertView == null) {
				holder = new GridViewHolder();
				convertView = View.inflate(CompanyDetailActivity.this,
						R.layout.item_company_f1, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				holder.jgView = (TextView) convertView
						.findViewById(R.id.jgView);
				holder.xsView = (TextView) convertView
						.findViewById(R.id.xsView);

				holder.imgView = (ImageView) convertView
						.findViewById(R.id.dingImg);

			} else {
				holder = (GridViewHolder) convertView.getTag();
			}
			HashMap<String, Object> row = (HashMap<String, Object>) getItem(position);
			holder.nameView.setText(MethodUtils.getValueFormMap(row, "title",
					""));
			// A price of "199" renders as "¥199元"; a missing price shows "¥0元".
			holder.jgView.setText("¥" + MethodUtils.getValueFormMap(row, "price", "0") + "元");

			holder.xsView.setText("已售出" + MethodUtils.getValueFormMap(row, "sale", "0")
					+ "件");

			holder.imgView.setImageResource(R.drawable.product_def);
			ImageUtils.loadImage(
					MethodUtils.getValueFormMap(row, "cover_url", ""),
					holder.imgView, R.drawable.product_def);
			convertView.setTag(holder);
			return convertView;
		}
	}

	class MyTuanAdatper extends MyBaseAdatper {

		public MyTuanAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderTuan holder = null;
			if (convertView == null) {
				holder = new ViewHolderTuan();
				convertView = View.inflate(
						CompanyDetailActivity.this.getApplicationContext(),
						R.layout.item_tuangou, null);
				holder.yuanjView = (TextView) convertView
						.findViewById(R.id.yuanjView);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				holder.jgView = (TextView) convertView
						.findViewById(R.id.jgView);
				holder.xsView = (TextView) convertView
						.findViewById(R.id.xsView);

				holder.dingImg = (ImageView) convertView
						.findViewById(R.id.dingImg);

			} else {
				holder = (ViewHolderTuan) convertView.getTag();
			}
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);

			// The struck-through text holds the original "price", while jgView shows the group
			// price "cou_price".
			holder.yuanjView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			holder.yuanjView.setText(MethodUtils.getValueFormMap(bean, "price",
					"0.0"));
			holder.jgView.setText(MethodUtils.getValueFormMap(bean, "cou_price",
					"0.0"));
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "title",
					"0.0"));
			holder.xsView.setText("已售出"
					+ MethodUtils.getValueFormMap(bean, "sale", "0") + "件");
			ImageUtils.loadImage(
					MethodUtils.getValueFormMap(bean, "cover_url", ""),
					holder.dingImg, R.drawable.def_jg_big_img);
			convertView.setTag(holder);
			return convertView;
		}
	}

	class MyAdatper extends MyBaseAdatper {
		/**
		 * A field rather than a local, so the click listeners read it at click time and act on the
		 * most recently bound holder, which is the only row here.
		 */
		MainViewHolder holder = null;

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Captured before convertView is reassigned, because the first-bind setup below
			// depends on it.
			final boolean isNew = convertView == null;
			if (convertView == null) {
				holder = new MainViewHolder();
				convertView = View.inflate(
						CompanyDetailActivity.this.getApplicationContext(),
						R.layout.item_activity_company_details, null);

				holder.line1 = convertView.findViewById(R.id.line1);
				holder.line2 = convertView.findViewById(R.id.line2);
				holder.line3 = convertView.findViewById(R.id.line3);
				holder.item1 = (CustomTextView) convertView
						.findViewById(R.id.item1);
				holder.item2 = (CustomTextView) convertView
						.findViewById(R.id.item2);
				holder.item3 = (CustomTextView) convertView
						.findViewById(R.id.item3);

				holder.listView = (ListView) convertView
						.findViewById(R.id.listView);
				holder.gridView = (GridView) convertView
						.findViewById(R.id.gridView);
				holder.webView = (WebView) convertView
						.findViewById(R.id.webView);

				holder.sort_item1 = (CustomTextView) convertView
						.findViewById(R.id.sort_item1);
				holder.sort_item2 = (CustomTextView) convertView
						.findViewById(R.id.sort_item2);
				holder.sort_item3 = (CustomTextView) convertView
						.findViewById(R.id.sort_item3);

				holder.eTextView1 = (TextView) convertView
						.findViewById(R.id.emptyView1);
				holder.eTextView2 = (TextView) convertView
						.findViewById(R.id.emptyView2);

			} else {
				holder = (MainViewHolder) convertView.getTag();
			}

			View.OnClickListener click = new MyOnClickListener() {

				@Override
				public void myOnClick(View view) {
					// The tabs behave as a radio group: all are cleared, then the clicked one is
					// marked; any view other than item1 or item2 selects item3.
					holder.item1.setMyPress(false);
					holder.item2.setMyPress(false);
					holder.item3.setMyPress(false);
					holder.line1.setVisibility(View.GONE);
					holder.line2.setVisibility(View.GONE);
					holder.line3.setVisibility(View.GONE);
					if (view == holder.item1) {
						holder.item1.setMyPress(true);
						holder.line1.setVisibility(View.VISIBLE);

					} else if (holder.item2 == view) {
						holder.item2.setMyPress(true);
						holder.line2.setVisibility(View.VISIBLE);
					} else {
						holder.item3.setMyPress(true);
						holder.line3.setVisibility(View.VISIBLE);
					}
				}
			};

			View.OnClickListener sortClick = new MyOnClickListener() {

				@Override
				public void myOnClick(View view) {
					holder.sort_item1.setMyPress(false);
					holder.sort_item2.setMyPress(false);
					holder.sort_item3.setMyPress(false);
					switch (view.getId()) {
						case R.id.sort_item1:
							holder.sort_item1.setMyPress(true);
							// sort_type flips between "" and "u" on every click of either sort
							// button, whatever the previous sort was. After the first-bind replay
							// it is "u" with create_time, so tapping sort_item1 gives score with
							// "".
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
							// This button is only marked pressed; it sends no request and leaves
							// sort unchanged.
							holder.sort_item3.setMyPress(true);

							break;

						default:
							break;
					}

				}
			};

			holder.sort_item1.setOnClickListener(sortClick);
			holder.sort_item2.setOnClickListener(sortClick);
			holder.sort_item3.setOnClickListener(sortClick);

			holder.item1.setOnClickListener(click);
			holder.item2.setOnClickListener(click);
			holder.item3.setOnClickListener(click);

			convertView.setTag(holder);

			// Every bind points the activity fields at this row's views and wraps the same pllist
			// in a new adapter, so review callbacks update what is on screen.
			plListView = holder.listView;
			lyAdapter = new MyLyAdatper(pllist);
			plListView.setAdapter(lyAdapter);

			gridView = holder.gridView;
			webView = holder.webView;

			emptyView1 = holder.eTextView1;
			emptyView2 = holder.eTextView2;
			// Both empty texts are given a height of 100dp, as converted by DeviceUtil.dip2px.
			emptyView1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(
					getApplicationContext(), 100)));
			emptyView2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(
					getApplicationContext(), 100)));

			gridAdapter = new MyGridAdatper(gridlist);
			gridView.setAdapter(gridAdapter);

			// This getView hosts the whole page body, because initView gives the adapter exactly
			// one row. When the row is newly made, this block resets paging, replays the tab and
			// sort clicks and loads the service grid; a rebound row keeps its state.
			if (isNew) {
				page = 1;
				holder.item1.performClick();
				// performClick runs sortClick. That sets sort to "create_time", requests page 1
				// and flips sort_type from "" to "u".
				holder.sort_item2.performClick();
				loadFwData();
			}

			// Tapping a service cell opens ProDetailstivity with that cell's row map as "data".
			gridView.setOnItemClickListener(new MyOnItemClickListener() {

				@Override
				public void myOnItemClick(AdapterView<?> parent, View view,
						int position, long id, HashMap<String, Object> row) {
					Intent intent = new Intent(CompanyDetailActivity.this,
							ProDetailstivity.class);
					intent.putExtra("data", row);
					startActivity(intent);
				}
			});
			return convertView;
		}

	}
}
