/*
 * Shows a paged, pull-to-refresh list of the users the current user follows, fetched from
 * Constants.MyFollows_URL. onMyCreate binds the adapter to listData and triggers the first
 * loadData. Each request sends the token, uid, the current page and pageSize. onResponse appends
 * the rows, or replaces them on page 1, and decides whether pull-up stays available. A pull-down
 * sets page back to 1 before reloading. Selecting a row opens OtherPersonInfoActivity with that
 * row's map.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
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
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyGuanzActivity extends BaseActivity implements View.OnClickListener {

	private MyPullToRefreshListView listView;
	/**
	 * Single list shared by the adapter and the response handler. It is only cleared and appended
	 * to, never reassigned, so the adapter stays bound to it.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private BaseAdapter adapter = null;
	/**
	 * Page number sent as "p". It moves forward only after a full page and returns to 1 on
	 * pull-down.
	 */
	private int page = 1;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guanzhu);
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is the map held in listData, and it is passed whole to the next screen
				// under "data".
				HashMap<String, Object> ob = (HashMap<String, Object>) parent.getItemAtPosition(position);
				Intent intent = new Intent(MyGuanzActivity.this, OtherPersonInfoActivity.class);
				intent.putExtra("data", ob);
				BaseActivity.startActivityCheckLogin(intent, MyGuanzActivity.this, 0);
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

		// The empty view is set before the first request, so an empty first reply shows its
		// message.
		setEmptyView();
		loadData();
	}

	public void setEmptyView() {
		View view = View.inflate(this, R.layout.custom_listview_empty, null);
		TextView textView = (TextView) view.findViewById(R.id.listEmptyView);
		textView.setText("还没有关注任何人，看看推荐的摄影达人");
		listView.setEmptyView(view);
	}

	public void loadData() {

		// Restores both pull directions for a fresh first-page load, since a short page earlier
		// switched the list to PULL_FROM_START.
		if (page == 1) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}

		httpFactory.raiseRequest(true, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.MyFollows_URL;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("p", String.valueOf(page));
				getP.put("uid", getId(getApplicationContext()));
				getP.put("pagesize", pageSize);
				return getP;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					// On a failed result tem stays null. The list is then left as it was, and the
					// finally block closes paging.
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result.getData();

					}
					// A failed refresh keeps the rows already shown.
					if (page == 1 && tem != null) {
						listData.clear();
					}
					if (tem != null) {
						listData.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Also reached after an exception. Example with pageSize 20: 20 rows advance
					// page to 3 from 2 and pass null to myOnRefreshComplete. 7 rows, or no data,
					// keep page and pass PULL_FROM_START.
					if (tem == null || tem.size() < pageSize) {
						listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						page++;
						listView.myOnRefreshComplete(null);
					}
					// Called on every path, so the list reflects whatever listData now holds.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}

	/**
	 * Fills item_guanzhu rows from the followed users' maps held in listData.
	 */
	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// The first use of a row inflates it and fills a new ViewHolder. Later uses fetch the
			// holder from the tag set just before returning.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_guanzhu, null);
				holder.headView = (ImageView) convertView.findViewById(R.id.headView);
				holder.text1 = (TextView) convertView.findViewById(R.id.item1);
				holder.text2 = (TextView) convertView.findViewById(R.id.item2);
				holder.text3 = (TextView) convertView.findViewById(R.id.item3);
				holder.text4 = (TextView) convertView.findViewById(R.id.item4);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			// Counts fall back to "0" and the nickname to an empty string when the key is absent.
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "nickname", ""));
			holder.text1.setText(MethodUtils.getValueFormMap(bean, "experienceNum", "0"));
			holder.text2.setText(MethodUtils.getValueFormMap(bean, "reviewNum", "0"));
			holder.text3.setText(MethodUtils.getValueFormMap(bean, "followNum", "0"));
			holder.text4.setText(MethodUtils.getValueFormMap(bean, "fansNum", "0"));
			// Resets the avatar to the default before loading, so a reused row never starts with
			// the previous person's picture.
			holder.headView.setImageResource(R.drawable.head_def);
			ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(bean, "avatar_url", ""), holder.headView,
					R.drawable.head_def);
			convertView.setTag(holder);
			return convertView;
		}

	}

	/**
	 * Row view cache kept in each row's tag.
	 */
	class ViewHolder {
		public ImageView headView;
		public TextView text1;
		public TextView text2;
		public TextView text3;
		public TextView text4;
		public TextView nameView;
	}

}
