/*
 * Shows a paged, pull-to-refresh list of posts fetched with is_follow set to 1, for the logged-in
 * user. Each row shows the author, counts and a cover image. Tapping a row opens the post's detail
 * by id, tapping the avatar opens the author's profile, and tapping the follow label cancels that
 * follow and reloads from page one. listData is shared between the adapter and loadData's
 * callback. page is the next page to request and only advances when a full page arrives. The
 * static curFragment holds the instance whose view is currently alive.
 */
package com.android.app.sheying.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.OtherPersonInfoActivity;
import com.android.app.sheying.activities.XindDetailActivity;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.LogUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class HomeFragment2 extends BaseFragment {

	/**
	 * Caches a row's subviews; it is stored as the row's tag so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHolder {
		public TextView addGuanz;
		public ImageView headView;
		public TextView nameView;
		public TextView pinLView;
		public TextView proDescri;
		public ImageView proView;
		public TextView timeView;
		public TextView zanView;
	}

	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		/**
		 * Reuses the holder of a recycled row or inflates item_home. Every field is rebound on
		 * each call because a recycled row still carries the previous item's text, images and
		 * listeners. A missing key in the row map shows as an empty string.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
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
			holder.proDescri
					.setText(MethodUtils.getValueFormMap(bean, "title", ""));

			// The placeholder is set before the asynchronous load so a recycled row shows the
			// default avatar rather than the previous item's image until the new one loads.
			holder.headView.setImageResource(R.drawable.head_def);
			ImageUtils.loadImageCircle(
					MethodUtils.getValueFormMap(bean, "avatar_url", ""),
					holder.headView, R.drawable.head_def);
			// Cover height is half the window width; see setImageHeight.
			setImageHeight(holder.proView);
			holder.proView.setImageResource(R.drawable.product_def);
			ImageUtils.loadImage(
					MethodUtils.getValueFormMap(bean, "cover_url", ""),
					holder.proView, R.drawable.product_def);

			// For a freshly inflated row, this is where the holder gets attached for later reuse.
			convertView.setTag(holder);
			// Listeners are recreated on every bind so they capture this position's bean; the
			// whole row map is passed as "data", behind a login check.
			holder.headView.setOnClickListener(new MyOnClickListener() {
				@Override
				public void myOnClick(View view) {
					Intent intent = new Intent(getActivity(),
							OtherPersonInfoActivity.class);
					intent.putExtra("data", bean);
					BaseActivity.startActivityCheckLogin(intent,
							getActivity(), 0);
				}
			});
			// Every row gets the same fixed label and white background; pressing it cancels the
			// follow for the row's uid.
			holder.addGuanz.setText("已关注");
			holder.addGuanz.setVisibility(View.VISIBLE);
			holder.addGuanz.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.addGuanz.setOnClickListener(new MyOnClickListener() {
				@Override
				public void myOnClick(View view) {

					String uid = MethodUtils.getValueFormMap(bean, "uid", "");
					qxFollowUser(BaseActivity.getUserToken(getActivity()), uid);
				}
			});
			return convertView;
		}
	}

	/**
	 * Set in onMyCreateView and cleared in onDestroyView.
	 */
	public static HomeFragment2 curFragment = null;

	@Override
	public void onDestroyView() {
		// Only cleared if it still points here, so a newer instance that already registered itself
		// is not wiped.
		if (curFragment == this) {
			curFragment = null;
		}
		super.onDestroyView();
	}
	private MyAdatper adatper;

	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private MyPullToRefreshListView listView;
	/**
	 * One-based page number sent as "p".
	 */
	private int page = 1;
	/**
	 * Used for the login and token checks; refresh can replace it with a non-null activity.
	 */
	private Activity curActivity = null;

	@Override
	public View onMyCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LogUtils.showLog("myFrag", "onMyCreateView");
		LogUtils.showLog("myFrag", "frag2_3:" + this);
		View view = View
				.inflate(getActivity(), R.layout.fragment_home2, null);
		try {
			// If anything in this block throws, the exception is only printed and the partly
			// set-up view is still returned.
			curFragment = this;
			curActivity = getActivity();
			listView = (MyPullToRefreshListView) view
					.findViewById(R.id.listView);
			adatper = new MyAdatper(listData);
			listView.setAdapter(adatper);
			listView.setOnItemClickListener(new MyOnItemClickListener() {
				@Override
				public void myOnItemClick(AdapterView<?> parent, View view,
						int position, long id, HashMap<String, Object> row) {
					Intent intent = new Intent(getActivity(),
							XindDetailActivity.class);
					intent.putExtra("data", MethodUtils.getValueFormMap(row,
							"id", ""));
					startActivity(intent);
				}
			});
			// Pull-down resets to page 1 so the response replaces the list. Pull-up requests the
			// current page, which the previous full response already advanced.
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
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
			LogUtils.showLog("myFrag", "onMyCreateView:end");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	public void setEmptyView() {
		try {
			View view = View
					.inflate(getActivity(), R.layout.custom_listview_empty, null);
			TextView emptyView = (TextView) view.findViewById(R.id.listEmptyView);
			emptyView.setText(R.string.empty_str);
			listView.setEmptyView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null activity keeps the previously stored one; the list is always reloaded from page one.
	 */
	public void refresh(Activity activity) {
		if (activity != null) {
			curActivity = activity;
		}
		page = 1;
		loadData();
	}

	/**
	 * When logged out, it resets to page 1 and empties the list. When logged in, it sends a
	 * request only if the list view exists. Any exception is printed and swallowed.
	 */
	public void loadData() {

		LogUtils.showLog("myFrag", "loadData");
		try {
			if (!BaseActivity.isLogin(curActivity)) {
				page = 1;
				listData.clear();
				adatper.notifyDataSetChanged();
			} else {
				if (listView != null) {
					// Page 1 re-enables both pull directions, since a short earlier page leaves
					// only pull-from-start.
					if (page == 1) {
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}

					final HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("token", BaseActivity.getUserToken(curActivity));
					getP.put("p", page + "");
					getP.put("is_follow", "1");
					getP.put("pagesize", pageSize);
					BaseActivity.loadXinList(getActivity(), getP,
							new BaseActivity.BaseCallBack() {
								@Override
								public void callBack(HttpResult result) {

									ArrayList<HashMap<String, Object>> tem = null;
									try {
										if (result.isRet()) {
											tem = (ArrayList<HashMap<String, Object>>) result
													.getData();
										}
										// The list is cleared in the callback, not before the
										// request, so old rows stay visible until the response
										// arrives. A failed page-1 response still clears them.
										if (page == 1) {
											listData.clear();
										}
										if (tem != null) {
											listData.addAll(tem);
										}
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										// Runs even after an exception. A full page advances page,
										// e.g. a pageSize of 10 with 10 rows moves from page 1 to
										// 2. A short or missing page, e.g. 7 rows, keeps page and
										// completes with PULL_FROM_START.
										if (tem != null && tem.size() >= pageSize) {
											page = page + 1;
											listView.myOnRefreshComplete(null);
										} else {
											listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
										}
										adatper.notifyDataSetChanged();
									}
								}
							});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		LogUtils.showLog("myFrag", "onDestroy");
		super.onDestroy();
	}

	// 取消关注用户
	public void qxFollowUser(String token, String ouid) {

		// Does nothing unless logged in. On success it reloads from page one so the list reflects
		// the change.
		if (BaseActivity.isLoginAndToLogin(getActivity())) {
			BaseActivity.qxFollowUser(getActivity(), token, ouid,
					new BaseActivity.BaseCallBack() {
						@Override
						public void callBack(HttpResult result) {
							try {
								if (result.isRet()) {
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

	public void setImageHeight(ImageView fm) {

		if (fm != null) {
			// Width matches the parent and height is half the window width, e.g. a 1080-pixel-wide
			// window gives 540.
			int h = DeviceUtil.getWindowWidth(getActivity()) / 2;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
			fm.setLayoutParams(param);

		}
	}

}
