/*
 * Shows a ranked list of users fetched from one of two server endpoints, chosen by the "fromType"
 * intent extra: 1 loads Constants.HuddsList, and 2 loads Constants.RenQList and retitles the
 * screen. onMyCreate wires the pull-to-refresh list, its empty view and row clicks, then calls
 * loadData once. loadData builds a request task whose onResponse clears listData when page is 1,
 * appends any returned rows, and always ends the refresh and notifies the adapter. The adapter
 * draws each row from a HashMap and numbers rows by list position. Tapping a row opens that user's
 * profile through a login check.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @explain 互动 and 人气
 */
public class HuddsActivity extends BaseActivity implements View.OnClickListener {

	private MyPullToRefreshListView listView;

	/**
	 * The adapter is built on this same instance, so onResponse changes it in place and then calls
	 * notifyDataSetChanged instead of handing the adapter a new list.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

	private BaseAdapter adapter = null;

	private TextView tsView;

	/**
	 * getParam does not send this value; its effect here is that page 1 makes the next response
	 * clear listData and sets the list to pull-down-only mode.
	 */
	private int page = 1;
	/**
	 * The default 1 is kept when the intent lacks the extra; any value other than 1 selects the
	 * second endpoint in getUrl, while only exactly 2 changes the title and banner.
	 */
	private int fromType = 1; // 1 互动 2人气
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		fromType = getIntent().getIntExtra("fromType", fromType);
		setContentView(R.layout.activity_hudds);
		tsView = (TextView) findViewById(R.id.tsView);

		// The layout's defaults serve type 1; type 2 overrides the title, the explanatory text and
		// the banner colour.
		if (fromType == 2) {
			titleBar.setCenterText("人气之王");
			tsView.setText("人气指数=收到的点赞数+评论数+收藏数");
			tsView.setBackgroundColor(Color.parseColor("#ff814f"));
		}

		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new MyOnItemClickListener() {

			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				Intent intent = new Intent(HuddsActivity.this,
						OtherPersonInfoActivity.class);
				// A row without "uid" passes an empty string, not null.
				intent.putExtra("uid",
						MethodUtils.getValueFormMap(row, "uid", ""));
				startActivityCheckLogin(intent, HuddsActivity.this, 0);
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Resetting to the first page makes the response replace the list instead of
				// appending to it.
				page = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Page is left unchanged here, and its value decides whether the response replaces
				// or appends.
				loadData();
			}
		});

		// The empty view is attached before the first load, so it shows whenever the list has no
		// rows.
		setEmptyView();
		loadData();

	}

	public void setEmptyView() {
		View emptyView = View.inflate(this, R.layout.custom_listview_empty,
				null);
		TextView listEmptyView = (TextView) emptyView
				.findViewById(R.id.listEmptyView);
		listEmptyView.setText("暂无数据");
		listView.setEmptyView(emptyView);
	}

	public void loadData() {

		// On the first page the list allows only pulling down from the top.
		if (page == 1) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}

		MyBaseDataTask mDataTask = new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return fromType == 1 ? Constants.HuddsList
						: Constants.RenQList;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				// The stored user token is the only request parameter.
				getP.put("token", getUserToken(getApplicationContext()));
				return getP;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(HttpResult result) {
				try {
					// tem stays null when the server reports failure, so a failed first-page
					// request still clears the list and the empty view appears.
					ArrayList<HashMap<String, Object>> tem = null;
					try {
						if (result.isRet()) {

							// Unchecked cast: a payload of another type throws here, before the
							// clear, so listData keeps its previous rows and the exception is only
							// logged.
							tem = (ArrayList<HashMap<String, Object>>) result
									.getData();
						}

						if (page == 1) {
							listData.clear();
						}

						if (tem != null) {
							listData.addAll(tem);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} finally {
					// Runs even when parsing threw, so the refresh indicator always stops and the
					// adapter always redraws.
					listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					adapter.notifyDataSetChanged();
				}
			}
		};
		httpFactory.raiseRequest(true, mDataTask);
	}

	/**
	 * Holds one row's child views and is stored as the row view's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHolder {
		ImageView dingImg;
		TextView nameView;
		TextView pxView;
		TextView msView;
		TextView zsView;
	}

	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);

		}

		/**
		 * Inflates item_hudong only when no recycled view is passed in; otherwise the holder comes
		 * back from the tag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_hudong, null);
				holder.dingImg = (ImageView) convertView
						.findViewById(R.id.dingImg);

				holder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				holder.pxView = (TextView) convertView.findViewById(R.id.pxView);
				holder.msView = (TextView) convertView.findViewById(R.id.msView);
				holder.zsView = (TextView) convertView.findViewById(R.id.zsView);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			@SuppressWarnings("unchecked")
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);

			// Resetting to the default head first keeps a recycled row from showing the previous
			// user's avatar while the new one loads.
			holder.dingImg.setImageResource(R.drawable.head_def);
			ImageUtils.loadImage(
					MethodUtils.getValueFormMap(bean, "avatar_url", ""),
					holder.dingImg, R.drawable.head_def);

			holder.nameView.setText(MethodUtils.getValueFormMap(bean,"nickname", "")); // 用户昵称
			// Shows "0" when the row has no "heid" key.
			holder.zsView.setText(MethodUtils.getValueFormMap(bean, "heid", "0")); //指数
			
			// The rank is list position plus one, e.g. position 0 shows "1"; the order itself
			// comes entirely from the server.
			holder.pxView.setText(""+ (position + 1)); 

			convertView.setTag(holder);
			return convertView;
		};
	}

	@Override
	public void myOnClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

}
