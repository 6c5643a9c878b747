/*
 * Lists red packets page by page and lets the user claim those whose status is 0. page tracks the
 * next page to fetch: pull-down resets it to 1 and reloads, pull-up fetches the next page, and
 * loadData appends results or replaces them on page 1. Claiming goes through lingqu, which opens
 * the packet's detail screen and reloads from the first page so the row's status is refreshed.
 * Tapping a row opens the sender's profile, choosing a company or a personal screen.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 红包列表
 */
public class HongbaoListActivity extends BaseActivity implements View.OnClickListener {
	private MyPullToRefreshListView listView;
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private BaseAdapter adapter = null;
	/**
	 * The page number the next loadData call requests; it advances only after a full page arrives.
	 */
	private int page = 1;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_hongbao_list);
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view, int position, long id,
					HashMap<String, Object> row) {
				Intent intent = null;
				// is_business 1 routes to the company screen, which takes the uid under the key
				// id; every other value opens the personal profile under uid.
				if ("1".equals(MethodUtils.getValueFormMap(row, "is_business", ""))) {
					intent = new Intent(HongbaoListActivity.this, CompanyDetailActivity.class);
					intent.putExtra("id", MethodUtils.getValueFormMap(row, "uid", ""));
				} else {
					intent = new Intent(HongbaoListActivity.this, OtherPersonInfoActivity.class);
					intent.putExtra("uid", MethodUtils.getValueFormMap(row, "uid", ""));
				}
				startActivity(intent);
			}
		});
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
	}

	public void setEmptyView() {
		View emptyView = View.inflate(this, R.layout.custom_listview_empty, null);
		TextView listEmptyView = (TextView) emptyView.findViewById(R.id.listEmptyView);
		listEmptyView.setText("还没有红包");
		listView.setEmptyView(emptyView);

	}

	@Override
	public void myOnClick(View v) {

	}

	public void loadData() {
		// Each first-page load sets both pull directions on the list; later pages keep whatever
		// mode is current.
		if (page == 1) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.HongbaoSj;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", getUserToken(getApplicationContext()));
				// The page is sent as a string under p, alongside the inherited pageSize.
				getP.put("p", page + "");
				getP.put("pagesize", pageSize);
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					// Page 1 replaces the list so a pull-down refresh drops old rows; later pages
					// append.
					if (page == 1)
						listData.clear();
					if (tem != null)
						listData.addAll(tem);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						// A missing or short page is taken as the end: page is left as is and
						// PULL_FROM_START is passed. A full page advances page, e.g. pageSize 10
						// with 10 rows moves page from 1 to 2, while 4 rows keep it at 1.
						if (tem == null || tem.size() < pageSize) {
							listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							page++;
							listView.myOnRefreshComplete(null);
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 领取红包
	 */
	public void lingqu(final String id) {
		// An empty id is ignored, so no claim request goes out for a row without one.
		if (TextUtils.isEmpty(id)) {
			return;
		}
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.HongbaoLingq;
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
				if (result.isRet()) {
					// 领取成功
					Intent intent = new Intent(HongbaoListActivity.this, HongbaoInfoActivity.class);
					intent.putExtra("id", id);
					startActivity(intent);
					// Reloading from page 1 refreshes the whole list so the claimed row shows its
					// new status.
					page = 1;
					loadData();
				}
			}
		});
	}

	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(getApplicationContext(), R.layout.item_hongbao, null);
				holder.nameView = (TextView) view.findViewById(R.id.nameView);
				holder.timeView = (TextView) view.findViewById(R.id.timeView);
				holder.moneyView = (TextView) view.findViewById(R.id.moneyView);
				holder.jdView = (TextView) view.findViewById(R.id.jdView);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// bean is final so the claim listener below captures this row's data.
			final HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "name", "")); // 用户
																					// 昵称
			holder.timeView.setText(MethodUtils.getValueFormMap(bean, "title", ""));// 标题
			holder.jdView.setText(MethodUtils.getValueFormMap(bean, "create_time_str", ""));
			if ("0".equals(MethodUtils.getValueFormMap(bean, "status", ""))) {// 状态
				holder.moneyView.setText("领取");
				holder.moneyView.setTextColor(Color.parseColor("#ffffff"));
				holder.moneyView.setBackgroundColor(Color.parseColor("#ff5394"));
				holder.moneyView.setOnClickListener(new MyOnClickListener() {
					@Override
					public void myOnClick(View v) {
						lingqu(MethodUtils.getValueFormMap(bean, "id", ""));
					}
				});
			} else {
				holder.moneyView.setText("已领取");
				holder.moneyView.setTextColor(Color.parseColor("#ffffff"));
				holder.moneyView.setBackgroundColor(Color.parseColor("#e3e5e7"));
				// The listener is cleared because a recycled view may still carry the claim
				// listener of an earlier unclaimed row.
				holder.moneyView.setOnClickListener(null);
			}
			view.setTag(holder);
			return view;
		}
	}

	class ViewHolder {
		ImageView headerView;
		TextView nameView;
		TextView timeView;
		TextView moneyView;
		TextView jdView;
	}

}
