/*
 * Shows the details of one red packet, identified by the id extra: a header with the sender and
 * title, and a list of the people who received a share. loadData fetches the packet, merges its
 * fields into curRow and copies its list into listData, then setViewData fills the header from
 * both. The header click handler reads the sender uid from curRow, so it only has a target after a
 * response has arrived.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.network.HttpResult;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HongbaoInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private MyPullToRefreshListView listView;
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private BaseAdapter adapter = null;
	private String id = "";
	/**
	 * Holds the latest packet fields; putAll merges rather than replaces, so keys from an earlier
	 * response stay unless the new one overwrites them.
	 */
	private HashMap<String, Object> curRow = new HashMap<String, Object>();

	private ImageView item1_headView;
	private View item1_jg;
	private TextView item1_name;
	private TextView item1_hbnum;
	private TextView item1_value;
	public static final int req_send = 8001;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		id = this.getIntent().getStringExtra("id");
		setContentView(R.layout.activity_hongbao_info);
		item1_headView = (ImageView) findViewById(R.id.item1_headView);
		item1_jg = findViewById(R.id.item1_jg);
		item1_name = (TextView) findViewById(R.id.item1_name);
		item1_hbnum = (TextView) findViewById(R.id.item1_hbnum);
		item1_value = (TextView) findViewById(R.id.item1_value);
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adapter = new MyAdatper(listData, 1);
		listView.setAdapter(adapter);
		titleBar.setCenterText("发出的红包");
		setEmptyView();
		item1_name.setOnClickListener(this);
		item1_headView.setOnClickListener(this);
		loadData();
	}

	public void setEmptyView() {
		View emptyView = View.inflate(this, R.layout.custom_listview_empty,
				null);
		TextView listEmptyView = (TextView) emptyView
				.findViewById(R.id.listEmptyView);
		listEmptyView.setText("还没有数据");
		listView.setEmptyView(emptyView);
	}

	public void setViewData() {
		ImageUtils.loadImageCircle(
				MethodUtils.getValueFormMap(curRow, "avatar_url", ""),
				item1_headView, R.drawable.head_def);
		item1_name.setText(MethodUtils.getValueFormMap(curRow, "name", ""));
		item1_hbnum.setText(MethodUtils.getValueFormMap(curRow, "title", ""));
		String uid = getId(this);
		// When the current user is not the sender, the list is searched for the user's own share;
		// if the user sent it, the amount views keep their layout visibility and the title stays
		// as set in onMyCreate.
		if (!uid.equals(MethodUtils.getValueFormMap(curRow, "uid", ""))) {// 不是自己发出的红包
			for (HashMap<String, Object> row : listData) {// 自己的抢了多少
				String id = MethodUtils.getValueFormMap(row, "uid", "");
				// The first matching row wins, e.g. user uid 12 and a row with uid 12 and money
				// 1.50 retitle the screen and show +1.50元.
				if (uid.equals(id)) {
					titleBar.setCenterText("收到的红包");
					item1_jg.setVisibility(View.VISIBLE);
					item1_value.setVisibility(View.VISIBLE);
					item1_value.setText("+"
							+ MethodUtils.getValueFormMap(row, "money", "0.0")
							+ "元");
					break;
				}
			}
		}
	}

	public void loadData() {
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.HongbaoInfo;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("id", id);
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				try {
					try {
						ArrayList<HashMap<String, Object>> tem = null;
						if (result.isRet()) {
							@SuppressWarnings("unchecked")
							HashMap<String, Object> row = (HashMap<String, Object>) result
									.getData();
							curRow.putAll(row);
							tem = (ArrayList<HashMap<String, Object>>) curRow
									.get("list");
						}
						// The list is cleared even when the result failed, so a failed reload
						// shows the empty view instead of stale rows; the header is still
						// refreshed from whatever curRow holds.
						listData.clear();
						if (tem != null) {
							listData.addAll(tem);
						}
						setViewData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} finally {
					// Notifying in finally keeps the adapter in step with listData even when
					// parsing throws after the list was cleared.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.item1_headView:
		case R.id.item1_name:
			Intent intent = new Intent(HongbaoInfoActivity.this,
					OtherPersonInfoActivity.class);
			intent.putExtra("uid", MethodUtils.getValueFormMap(curRow, "uid",
					""));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Adapter over listData whose type field chooses the row format: 1 shows a received share, any
	 * other value shows a sent packet with its progress.
	 */
	class MyAdatper extends MyBaseAdatper {
		private int type = 1;

		public MyAdatper(List<HashMap<String, Object>> list, int type) {
			super(list);
			this.type = 1;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(getApplicationContext(),
						R.layout.item_hongb_shoud, null);
				holder.nameView = (TextView) view.findViewById(R.id.nameView);
				holder.timeView = (TextView) view.findViewById(R.id.timeView);
				holder.moneyView = (TextView) view.findViewById(R.id.moneyView);
				holder.jdView = (TextView) view.findViewById(R.id.jdView);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			// jdView is hidden explicitly because a recycled row view keeps whatever visibility it
			// had before.
			if (type == 1) {// 收到的红包
				holder.jdView.setVisibility(View.GONE);
				holder.nameView.setText(MethodUtils.getValueFormMap(bean,
						"nickname", "")); // 用户 昵称
				holder.timeView.setText(MethodUtils.getValueFormMap(bean,
						"create_time_str", ""));// 创建时间
				holder.moneyView.setText("+"
						+ MethodUtils.getValueFormMap(bean, "money", "0")
						+ "元");
			} else {// 发送的红包
				holder.jdView.setVisibility(View.VISIBLE);
				holder.nameView.setText(MethodUtils.getValueFormMap(bean,
						"title", ""));// 标题
				holder.timeView.setText(MethodUtils.getValueFormMap(bean,
						"create_time_str", ""));
				holder.moneyView.setText("-"
						+ MethodUtils.getValueFormMap(bean, "total", "0")
						+ "元");
				// Progress reads claimed over total, e.g. receive_num 3 and num 10 give 已完成 3/10.
				holder.jdView.setText(String.format("已完成 %s/%s",
						MethodUtils.getValueFormMap(bean, "receive_num", "0"),
						MethodUtils.getValueFormMap(bean, "num", "0")));

			}
			// The holder is stored on every call, so a view later passed back as the convert view
			// always carries its holder.
			view.setTag(holder);
			return view;
		}
	}

	class ViewHolder {
		TextView nameView;
		TextView timeView;
		TextView moneyView;
		TextView jdView;
	}

}
