/*
 * Builds the home screen: a pull-to-refresh list of feed rows under a header that holds two
 * auto-playing image carousels, four recommendation tiles, category shortcuts and a rotating title
 * line. onMyCreateView wires the views, then starts four independent requests: loadData for the
 * paged list, and loadPlayImgs, loadHuoDPlayImgs and loadTuijImgs for the header. Each response
 * refills its own list field and then redraws its part through initImgPlay, initHuoDImgPlay or
 * setTjView. The list state (page, listData, curTitleIndex) is shared by loadData, the refresh
 * listener, followUser and changeTitleView, and the handler that drives the title rotation is
 * cleared in onDestroyView. Clicks on the header views go through myOnClick by view id, reading
 * targets from view tags that setTjView and changeTitleView set.
 */
package com.android.app.sheying.fragments;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.CommonWebViewActivity;
import com.android.app.sheying.activities.CompanyDetailActivity;
import com.android.app.sheying.activities.CompanyListActivity;
import com.android.app.sheying.activities.HongbaoListActivity;
import com.android.app.sheying.activities.OtherPersonInfoActivity;
import com.android.app.sheying.activities.PersonListActivity;
import com.android.app.sheying.activities.ProHuodActivity;
import com.android.app.sheying.activities.XindDetailActivity;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.network.RequestFactory;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.LogUtils;
import com.utils.MethodUtils;
import com.widget.imageplay.AutoPlayManager;
import com.widget.imageplay.ImageIndicatorView;
import com.widget.imageplay.NetworkImageIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment1 extends BaseFragment {
	/**
	 * Read only by the log line in onResumeCallBack.
	 */
	String name = "";
	private MyPullToRefreshListView listView;
	/**
	 * Backs both the adapter and the rotating title; a page 1 response replaces its contents and
	 * later pages append to it.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private MyAdatper adatper;
	/**
	 * These three lists each hold the last successful response of one header request. The carousel
	 * click handlers index into them by position, so they must stay in the same order as the URLs
	 * handed to the views.
	 */
	private List<HashMap<String, Object>> urlImage = new ArrayList<HashMap<String, Object>>();
	private List<HashMap<String, Object>> hdUrlImage = new ArrayList<HashMap<String, Object>>();
	private List<HashMap<String, Object>> tjImage = new ArrayList<HashMap<String, Object>>();
	private NetworkImageIndicatorView imagePlay, huodView;
	private TextView changeTitleView;
	private Handler handler;
	/**
	 * Index of the next listData row to show in the title. It wraps to 0 once it reaches the list
	 * size and is not reset on refresh, so after a reload the rotation resumes from the old
	 * position.
	 */
	private int curTitleIndex = 0;
	private ImageView hongbaoView;
	/**
	 * Next page number to request. It starts at 1, advances only after a full page arrives, and is
	 * reset to 1 by pull-down and by a successful follow.
	 */
	private int page = 1;

	@Override
	public View onMyCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = View.inflate(getActivity(), R.layout.fragment_home1, null);
		// Any exception during setup is printed, and the partly wired view is still returned.
		try {
			handler = new Handler();
			httpFactory = new RequestFactory(getActivity());
			listView = (MyPullToRefreshListView) view
					.findViewById(R.id.listView);

			// hongBView is in the fragment layout itself, not in the list header.
			view.findViewById(R.id.hongBView).setOnClickListener(this);

			View headerView = View.inflate(getActivity(), R.layout.custom_home1,
					null);

			// These four tiles open a company detail screen with the id that setTjView stores in
			// their tags; until that response arrives, the tag is unset.
			win_item1 = headerView.findViewById(R.id.win_item1);
			win_item1.setOnClickListener(this);
			win_item2 = headerView.findViewById(R.id.win_item2);
			win_item2.setOnClickListener(this);
			win_item3 = headerView.findViewById(R.id.win_item3);
			win_item3.setOnClickListener(this);
			win_item4 = headerView.findViewById(R.id.win_item4);
			win_item4.setOnClickListener(this);

			headerView.findViewById(R.id.n_item1).setOnClickListener(this);
			headerView.findViewById(R.id.n_item2).setOnClickListener(this);
			headerView.findViewById(R.id.n_item3).setOnClickListener(this);
			headerView.findViewById(R.id.n_item4).setOnClickListener(this);

			headerView.findViewById(R.id.icon_item1).setOnClickListener(this);
			headerView.findViewById(R.id.icon_item2).setOnClickListener(this);
			headerView.findViewById(R.id.icon_item5).setOnClickListener(this);
			headerView.findViewById(R.id.icon_item6).setOnClickListener(this);
			headerView.findViewById(R.id.icon_item7).setOnClickListener(this);

			// The red-packet banner is sized by DeviceUtil from the window width and a 3.2 factor,
			// then hidden; nothing in this class makes it visible again.
			hongbaoView = (ImageView) headerView.findViewById(R.id.hongbaoView);
			int w = DeviceUtil.getWindowWidth(getActivity());
			DeviceUtil.setViewParams(hongbaoView, w, 3.2,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			hongbaoView.setVisibility(View.GONE);
			hongbaoView.setOnClickListener(this);

			// Base height for the four recommendation images, each sized from it with a 1.25
			// factor.
			int h = getResources().getDimensionPixelOffset(R.dimen.home_line_h_2);

			changeTitleView = (TextView)headerView.findViewById(R.id.changeTitleView);
		
			tj1_img = (ImageView) headerView.findViewById(R.id.tj1_img);
			tj1_nr = (TextView) headerView.findViewById(R.id.tj1_nr);
			tj2_img = (ImageView) headerView.findViewById(R.id.tj2_img);
			tj2_nr = (TextView) headerView.findViewById(R.id.tj2_nr);
			tj3_img = (ImageView) headerView.findViewById(R.id.tj3_img);
			tj3_nr = (TextView) headerView.findViewById(R.id.tj3_nr);
			tj4_img = (ImageView) headerView.findViewById(R.id.tj4_img);
			tj4_nr = (TextView) headerView.findViewById(R.id.tj4_nr);
			
			// A single LayoutParams object, anchored bottom-right, is passed for all four images.
			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			DeviceUtil.setViewParamsByHeight(tj1_img, h, 1.25,param1);
			DeviceUtil.setViewParamsByHeight(tj2_img, h, 1.25,param1);
			DeviceUtil.setViewParamsByHeight(tj3_img, h, 1.25,param1);
			DeviceUtil.setViewParamsByHeight(tj4_img, h, 1.25,param1);
			
			
			// Both carousels are sized from the window width with the same factor, so they share
			// one shape.
			imagePlay = (NetworkImageIndicatorView) headerView
					.findViewById(R.id.imgPlayView);
			DeviceUtil.setViewParams(imagePlay, w, 2.1333333333333333,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			huodView = (NetworkImageIndicatorView) headerView
					.findViewById(R.id.hdimgPlayView);
			DeviceUtil.setViewParams(huodView, w, 2.1333333333333333,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			// The header is added before the adapter is set, the order older ListView versions
			// require.
			listView.getRefreshableView().addHeaderView(headerView);
			// The adapter wraps listData itself, so rows change only after notifyDataSetChanged.
			adatper = new MyAdatper(listData);
			listView.setAdapter(adatper);

			listView.setOnItemClickListener(new MyOnItemClickListener() {

				@Override
				public void myOnItemClick(AdapterView<?> parent, View view,
						int position, long id, HashMap<String, Object> row) {
					Intent intent = new Intent(getActivity(),
							XindDetailActivity.class);
					// Only the row's "id" value travels to the detail screen, as the "data" extra.
					intent.putExtra("data",
							MethodUtils.getValueFormMap(row, "id", ""));
					startActivity(intent);
				}
			});

			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// Resetting to page 1 makes loadData replace the list instead of appending to
					// it.
					page = 1;
					loadData();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {
					// Pull-up reuses page, which loadData already advanced after the last full
					// page.
					loadData();
				}
			});
			changeTitleView.setOnClickListener(this);
			// The four requests are not chained, so their responses can arrive in any order; each
			// touches only its own data and views.
			loadData();
			loadPlayImgs();
			loadHuoDPlayImgs();
			loadTuijImgs();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Shows an empty_str message when the list has no rows. listView must already be set by
	 * onMyCreateView; failures are printed and ignored.
	 */
	public void setEmptyView() {
		try {
			View view = View.inflate(getActivity(), R.layout.custom_listview_empty,
					null);
			TextView textView = (TextView) view.findViewById(R.id.listEmptyView);
			textView.setText(R.string.empty_str);
			listView.setEmptyView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initImgPlay() {
		// Collects each entry's cover_url in urlImage order, so carousel position n matches
		// urlImage index n; a missing key gives an empty string.
		ArrayList<String> imgs = new ArrayList<String>();
		for (HashMap<String, Object> map : urlImage) {
			imgs.add(MethodUtils.getValueFormMap(map, "cover_url", ""));
		}
		imagePlay.setupLayoutByImageUrl(imgs, null, R.color.tm_black);
		imagePlay.show();

		AutoPlayManager autoBrocastManager = new AutoPlayManager(imagePlay);
		autoBrocastManager.setBroadcastEnable(true);
		// Auto-play is set to a 3-second interval for both timing values.
		autoBrocastManager.setBroadcastTimeIntevel(3 * 1000L, 3 * 1000L);
		autoBrocastManager.loop();
		LogUtils.showLog("initImgPlay,size:" + imgs.size());
		imagePlay.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {

			@Override
			public void OnItemClick(View view, int position) {
				try {
					// Reads the target page from the same urlImage entry, so a position outside
					// the list throws, and the exception is caught and printed.
					String url = MethodUtils.getValueFormMap(
							urlImage.get(position), "content_url", "");
					Intent intent = new Intent(getActivity(),
							CommonWebViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", "");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
	
	
	private void initHuoDImgPlay() {
		ArrayList<String> imgs = new ArrayList<String>();
		// Same layout as initImgPlay, but for the hdUrlImage list and the second carousel.
		for (HashMap<String, Object> map : hdUrlImage) {
			imgs.add(MethodUtils.getValueFormMap(map, "cover_url", ""));
		}
		huodView.setupLayoutByImageUrl(imgs, null, R.color.tm_black);
		huodView.show();

		AutoPlayManager autoBrocastManager = new AutoPlayManager(huodView);
		autoBrocastManager.setBroadcastEnable(true);
		autoBrocastManager.setBroadcastTimeIntevel(3 * 1000L, 3 * 1000L);
		autoBrocastManager.loop();
		LogUtils.showLog("initImgPlay,size:" + imgs.size());
		huodView.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {

			@Override
			public void OnItemClick(View view, int position) {
				try {
					// The detail screen receives the entry's "id" and starts only when
					// BaseActivity.isLoginAndToLogin returns true.
					String id = MethodUtils
							.getValueFormMap(hdUrlImage.get(position), "id", "");
					
					Intent intent = new Intent(getActivity(),ProHuodActivity.class);
					intent.putExtra("id",id);
					if(BaseActivity.isLoginAndToLogin(HomeFragment1.this)){
						startActivity(intent);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void onResumeCallBack() {
		super.onResumeCallBack();
		LogUtils.showLog("my", name + "onResumeCallBack");
	}

	@Override
	public void onDestroyView() {
		// The title rotation ends with its view; a new view starts it again after loading.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	/**
	 * Binds listData rows to item_home views, reusing recycled views through a ViewHolder kept in
	 * the view tag.
	 */
	class MyAdatper extends MyBaseAdatper {
		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A holder is built only for a freshly inflated row; the tag is stored after binding,
			// so every returned view carries one.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.item_home,
						null);
				holder.headView = (ImageView) convertView
						.findViewById(R.id.headView);
				holder.proView = (ImageView) convertView
						.findViewById(R.id.proView);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.timeView);

				holder.addGuanz = (TextView) convertView
						.findViewById(R.id.addGuanz);
				holder.proDescri = (TextView) convertView
						.findViewById(R.id.proDescri);
				holder.zanView = (TextView) convertView
						.findViewById(R.id.zanView);
				holder.pinLView = (TextView) convertView
						.findViewById(R.id.pinLView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);

			holder.nameView.setText(MethodUtils.getValueFormMap(bean,
					"nickname", ""));
			holder.timeView.setText(MethodUtils.getValueFormMap(bean, "time",
					""));
			holder.zanView.setText(MethodUtils.getValueFormMap(bean, "hit_num",
					""));
			holder.pinLView.setText(MethodUtils.getValueFormMap(bean,
					"review_num", ""));
			holder.proDescri.setText(MethodUtils.getValueFormMap(bean, "title",
					""));

			// Default images are set before the async loads so that a recycled row does not keep
			// showing the previous row's pictures while its own images load.
			holder.headView.setImageResource(R.drawable.head_def);
			ImageUtils.loadImageCircle(
					MethodUtils.getValueFormMap(bean, "avatar_url", ""),
					holder.headView, R.drawable.head_def);
			// Resized on every bind, since recycled views keep whatever params they had.
			setImageHeight(holder.proView);
			holder.proView.setImageResource(R.drawable.product_def);
			ImageUtils.loadImage(
					MethodUtils.getValueFormMap(bean, "cover_url", ""),
					holder.proView, R.drawable.product_def);

			convertView.setTag(holder);

			// Listeners are reattached on each bind so that they capture this position's bean
			// rather than a recycled row's bean.
			holder.addGuanz.setOnClickListener(new MyOnClickListener() {

				@Override
				public void myOnClick(View view) {
					String uid = MethodUtils.getValueFormMap(bean, "uid", "");
					followUser(BaseActivity.getUserToken(getActivity()), uid);
				}
			});

			holder.headView.setOnClickListener(new MyOnClickListener() {

				@Override
				public void myOnClick(View view) {
					Intent intent = new Intent(getActivity(),
							OtherPersonInfoActivity.class);
					// The whole row map is passed as the "data" extra, with a login check before
					// the screen opens.
					intent.putExtra("data", bean);
					BaseActivity
							.startActivityCheckLogin(intent, getActivity(), 0);
				}
			});
			return convertView;
		}
	}

	class ViewHolder {
		public ImageView headView, proView;
		public TextView nameView, timeView, addGuanz, proDescri,
				zanView, pinLView;
	}

	/**
	 * Makes the image full width and half the window width tall. For example, a 1080-pixel-wide
	 * window gives 540 pixels. A null view is ignored.
	 */
	public void setImageHeight(ImageView fm) {
		if (fm != null) {
			int h = DeviceUtil.getWindowWidth(getActivity()) / 2;
			fm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					h));
		}
	}

	/**
	 * Runs only when the login check passes. A successful follow shows a toast and reloads from
	 * page 1, so the list reflects the new state; a failed result does nothing.
	 */
	public void followUser(String token, final String ouid) {
		if (BaseActivity.isLoginAndToLogin(getActivity())) {
			BaseActivity.followUser(getActivity(), token, ouid, new BaseActivity.BaseCallBack() {
				@Override
				public void callBack(HttpResult result) {
					try {
						if (result.isRet()) {
							BaseActivity.toast(getActivity(), "关注成功");
							page = 1;
							loadData();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Set in onMyCreateView and tagged with ids by setTjView.
	 */
	private View win_item1, win_item2, win_item3, win_item4;

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
			case R.id.n_item1:	
				Intent intent = new Intent(getActivity(),PersonListActivity.class);
				intent.putExtra("typeName", "摄影师");
				intent.putExtra("typeIndex", 1);
				startActivity(intent);				
				break;			
			case R.id.n_item2:
				Intent intent1 = new Intent(getActivity(),PersonListActivity.class);
				intent1.putExtra("typeName", "化妆师");
				intent1.putExtra("typeIndex", 2);
				startActivity(intent1);				
				break;			
			case R.id.n_item3:
				Intent intent2 = new Intent(getActivity(),PersonListActivity.class);
				intent2.putExtra("typeName", "模特");
				intent2.putExtra("typeIndex", 3);
				startActivity(intent2);				
				break;		
			case R.id.n_item4:
				Intent intent3 = new Intent(getActivity(),PersonListActivity.class);
				intent3.putExtra("typeName", "修片师");
				intent3.putExtra("typeIndex", 4);
				startActivity(intent3);				
				break;			
			case R.id.hongBView:
				Intent intent4 = new Intent(getActivity(), HongbaoListActivity.class);
				BaseActivity.startActivityCheckLogin(intent4, this, 0);				
				break;
			case R.id.icon_item1:
				// Opens the person list with no type extras.
				BaseActivity.startActivity(getActivity(), PersonListActivity.class);				
				break;		
			case R.id.icon_item7:
				Intent intent5 =  new Intent(getActivity(),CompanyListActivity.class);
				intent5.putExtra("typeName", "影楼及工作室");
				intent5.putExtra("typeIndex", 1);
				startActivity(intent5);				
				break;			
			case R.id.icon_item5:		
				Intent intent6  = new Intent(getActivity(),CompanyListActivity.class);
				intent6.putExtra("typeName", "摄影棚");
				intent6.putExtra("typeIndex", 1);
				startActivity(intent6);				
				break;		
			case R.id.icon_item6:
				Intent intent7  = new Intent(getActivity(),CompanyListActivity.class);
				intent7.putExtra("typeName", "服装租赁");
				intent7.putExtra("typeIndex", 1);
				startActivity(intent7);				
				break;					
			case R.id.win_item1:
			case R.id.win_item2:
			case R.id.win_item3:
			case R.id.win_item4:
				Intent intent8 = new Intent(getActivity(),CompanyDetailActivity.class);
				// The tag holds the tile's "sid" string from setTjView. If the tiles have not been
				// filled yet, the tag is null and the extra is null.
				intent8.putExtra("id", (String)view.getTag());
				startActivity(intent8);
				break;		
			case R.id.changeTitleView:
				Intent intent9  = new Intent(getActivity(),XindDetailActivity.class);
				// The tag is the row map last shown by changeTitleView; the screen opens only when
				// that row has a non-empty id and the login check passes.
				String xdId = MethodUtils.getValueFormMap((HashMap<String, Object>)view.getTag(), "id", "");
				if(!TextUtils.isEmpty(xdId)){
					intent9.putExtra("data", xdId);
					BaseActivity.startActivityCheckLogin(intent9, this, 0);
				}				
				break;
		}
	}

	/**
	 * Requests page `page` of the feed with the user token, is_follow "0" and the base class's
	 * pageSize.
	 */
	public void loadData() {
		// Turning both directions back on at page 1 re-enables pull-up if an earlier short page
		// had limited the list to pull-down.
		if (page == 1)
			listView.setMode(PullToRefreshBase.Mode.BOTH);

		HashMap<String, Object> getP = new HashMap<String, Object>();
		getP.put("token", BaseActivity.getUserToken(getActivity()));
		getP.put("is_follow", "0");
		getP.put("p", page + "");
		getP.put("pagesize", pageSize);

		BaseActivity.loadXinList(getActivity(), getP, new BaseActivity.BaseCallBack() {

			@Override
			public void callBack(HttpResult result) {
				List<HashMap<String, Object>> tem = null;
				try {
					if (result.isRet()) {
						// On a failed result, tem stays null. At page 1 the list is still cleared,
						// so a failed first page leaves it empty.
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					if (page == 1)
						listData.clear();
					if (tem != null)
						listData.addAll(tem);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// a full page means more data may follow
					if (tem != null && tem.size() >= pageSize) {
						page++;
						listView.myOnRefreshComplete(null);
					} else {
						listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					// Runs in finally, so the title and the rows refresh after every response,
					// including failures and cast errors.
					changeTitleView();
					adatper.notifyDataSetChanged();
				}
			}
		});
	}

	// shows the next list title now and keeps rotating it every 5 seconds
	private void changeTitleView(){
		// Only one rotation runs: a new load restarts it instead of adding another.
		handler.removeCallbacksAndMessages(null);
		// The repeating task first fires after 5 seconds. It reposts itself only while listData
		// has rows, so an empty list stops the rotation until the next loadData.
		handler.postDelayed(new Runnable() {			
			@Override
			public void run() {
				if(listData.size() > 0){
					if(curTitleIndex >= listData.size()){
						curTitleIndex = 0;
					}
					HashMap<String,Object> row = listData.get(curTitleIndex);
					changeTitleView.setText(MethodUtils.getValueFormMap(row, "title",""));
					changeTitleView.setTag(row);
					curTitleIndex++;
					handler.postDelayed(this, 5*1000);
				}				
			}
		}, 5*1000);
		
		// The title changes at once instead of after the first delay. For example, with 3 rows and
		// curTitleIndex 2, row 2 is shown and the index becomes 3; 5 seconds later the index wraps
		// to 0 and row 0 is shown.
		if(listData.size() > 0){
			if(curTitleIndex >= listData.size()){
				curTitleIndex = 0;
			}
			HashMap<String,Object> row = listData.get(curTitleIndex);
			changeTitleView.setText(MethodUtils.getValueFormMap(row, "title",""));
			changeTitleView.setTag(row);
			curTitleIndex++;
		}
	}

	public void loadPlayImgs() {
		// Sends no parameters and uses the URL as the task key. On a failed result, the old list
		// and carousel stay as they are.
		httpFactory.raiseRequestCacheThenNet(false, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.GetImgs;
			}

			@Override
			public HashMap<String, Object> getParam() {

				HashMap<String, Object> getP = new HashMap<String, Object>();
				return getP;
			}

			@Override
			public String getTaskKey() {
				return getUrl();
			}

			@Override
			public void onResponse(HttpResult result) {

				if (result.isRet()) {
					Object ob = result.getData();

					// The list is cleared before the type check, so successful data that is not an
					// ArrayList rebuilds the carousel with no images.
					urlImage.clear();
					if (ob instanceof ArrayList) {
						@SuppressWarnings("unchecked")
						List<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) ob;
						urlImage.addAll(list);
					}

					initImgPlay();
				}
			}
		});
	}
	
	public void loadHuoDPlayImgs() {
		// Same flow as loadPlayImgs, for the activity carousel and hdUrlImage.
		httpFactory.raiseRequestCacheThenNet(false, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.GetHuod;
			}

			@Override
			public HashMap<String, Object> getParam() {

				HashMap<String, Object> getP = new HashMap<String, Object>();
				return getP;
			}

			@Override
			public String getTaskKey() {
				return getUrl();
			}

			@Override
			public void onResponse(HttpResult result) {

				if (result.isRet()) {
					Object ob = result.getData();

					hdUrlImage.clear();
					if (ob instanceof ArrayList) {
						@SuppressWarnings("unchecked")
						List<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) ob;
						hdUrlImage.addAll(list);
					}

					initHuoDImgPlay();
				}
			}
		});
	}
	
	/**
	 * Views of the four recommendation tiles, filled by setTjView.
	 */
	ImageView tj1_img,tj2_img,tj3_img,tj4_img;
	TextView tj1_nr,tj2_nr,tj3_nr,tj4_nr;
	public void loadTuijImgs() {
		// Same request flow as the carousels. A successful result replaces tjImage and refills the
		// tiles.
		httpFactory.raiseRequestCacheThenNet(false, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.GetTuiJ;
			}

			@Override
			public HashMap<String, Object> getParam() {

				HashMap<String, Object> getP = new HashMap<String, Object>();
				return getP;
			}

			@Override
			public String getTaskKey() {
				return getUrl();
			}

			@Override
			public void onResponse(HttpResult result) {

				if (result.isRet()) {
					Object ob = result.getData();

					tjImage.clear();
					if (ob instanceof ArrayList) {
						@SuppressWarnings("unchecked")
						List<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) ob;
						tjImage.addAll(list);
					}

					setTjView();
				}
			}
		});
	}

	/**
	 * Fills the tiles in response order: entry 0 goes to the first tile, and so on. Entries past
	 * the fourth are ignored. With fewer than four entries, the remaining tiles keep their earlier
	 * text, image and tag.
	 */
	private void setTjView(){
		for (int i = 0; i < tjImage.size(); i++) {
			final HashMap<String, Object> row = tjImage.get(i);
			// The tile tag uses the entry's "sid" rather than "id", and myOnClick passes it on as
			// the company id.
			String id = MethodUtils.getValueFormMap(row, "sid", "");
			switch (i) {
				case 0:
					win_item1.setTag(id);
					tj1_nr.setText(MethodUtils.getValueFormMap(row,"title",""));
					ImageUtils.loadImage(MethodUtils.getValueFormMap(row, "cover_url", ""), tj1_img,
							R.drawable.def_h1_jg_big_img);
					break;
				case 1:
					win_item2.setTag(id);
					tj2_nr.setText(MethodUtils.getValueFormMap(row,"title",""));
					ImageUtils.loadImage(MethodUtils.getValueFormMap(row, "cover_url", ""), tj2_img,
							R.drawable.def_h1_jg_big_img);
					break;
				case 2:
					win_item3.setTag(id);
					tj3_nr.setText(MethodUtils.getValueFormMap(row,"title",""));
					ImageUtils.loadImage(MethodUtils.getValueFormMap(row, "cover_url", ""), tj3_img,
							R.drawable.def_h1_jg_big_img);
					break;
				case 3:
					win_item4.setTag(id);
					tj4_nr.setText(MethodUtils.getValueFormMap(row,"title",""));
					ImageUtils.loadImage(MethodUtils.getValueFormMap(row, "cover_url", ""), tj4_img,
							R.drawable.def_h1_jg_big_img);
					break;
				default:
					break;
			}
		}
	}
}
