/*
 * Lets the user pick one coupon ("data" "0") or membership card (any other value) to apply, and
 * returns it to the caller. loadData fetches the user's list for the "id" extra and keeps only
 * rows with status "1". Coupons are kept only when their "man" threshold is no more than the
 * "money" extra. Tapping a row makes it the only checked row and stores it in selectRow. The ok
 * button returns that map as the "data" extra with RESULT_OK, or closes without data when nothing
 * is selected.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 使用优惠劵\会员卡
 */
public class YouhjUseActivity extends BaseActivity implements View.OnClickListener {

	private MyPullToRefreshListView listView;
	/**
	 * 列表数据
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	/**
	 * 适配器
	 */
	private BaseAdapter adapter = null;

	public String fromType = "0";

	/**
	 * 保存选中的行
	 */
	public HashMap<String, Object> selectRow = null;

	private String id="";
	

	/**
	 * Order amount from the caller, 0 when the extra is absent; each coupon's "man" threshold is
	 * compared against it.
	 */
	public double money=0;
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		fromType = getIntent().getStringExtra("data");
		id = getIntent().getStringExtra("id");
		money= getIntent().getDoubleExtra("money", 0);
		setContentView(R.layout.activity_user_youhui);
		findViewById(R.id.ok).setOnClickListener(this);
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		listView.setOnItemClickListener(new MyOnItemClickListener() {

			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				//循环设置未选中
				for (HashMap<String, Object> tem : listData) {
					// Clearing every other row first keeps at most one row checked. The tapped row
					// is skipped so its own flag can still toggle below, which lets a second tap
					// deselect it.
					if (tem != row) {
						tem.put("isCheck","false");
				}
				}
				
				boolean isCheck = "true".equals(MethodUtils.getValueFormMap(row,
						"isCheck", ""));

				if (isCheck) {
					row.put("isCheck", "false");
					selectRow = null;
				} else {
					row.put("isCheck", "true");
					selectRow = row;
				}
				adapter.notifyDataSetChanged();
			}
		});

		if ("0".equals(fromType)) {
			titleBar.setCenterText("使用优惠劵");
		} else {
			titleBar.setCenterText("使用会员卡");
		}
		setEmptyView();

		loadData();
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		httpFactory.raiseRequest(true, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return "0".equals(fromType) ? Constants.YouhjList
						: Constants.HuiykList;
			}

			@Override
			public HashMap<String, Object> getParam() {

				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token",
						BaseActivity.getUserToken(getApplicationContext()));
				getP.put("p", "1");
				getP.put("sid", id);
				// Also sends the user id as "uid"; page 1 with pagesize 1000 fetches the list in
				// one request.
				getP.put("uid", BaseActivity.getId(getApplicationContext()));
				getP.put("pagesize", "1000");

				return getP;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(HttpResult result) {
				try {
					ArrayList<HashMap<String, Object>> tem = null;
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result
								.getData();
					}

					listData.clear();

					if (tem != null) {
						for (HashMap<String, Object> row : tem) {

							String status = MethodUtils.getValueFormMap(row, "status", "");
							// Rows whose status is not "1" are left out for both types.
							if ("1".equals(status)) {
								if ("0".equals(fromType)) {
									//判断是否满可用
									double m=MethodUtils.transformNum(MethodUtils.getValueFormMap(row, "man", "-1"),-1d).doubleValue();
									// A "man" of -1 (the default when the key is missing) leaves
									// the coupon out. Otherwise it is kept when money covers it:
									// money 120 keeps man 100 and drops man 150.
									if (m>=0) {
										if (money>=m) {
											listData.add(row);
										}
									}
								}else {
									//会员卡
									listData.add(row);
								}
							}
							
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs even if parsing throws, so the refresh always ends and the list redraws
					// from listData.
					listView.myOnRefreshComplete(null);
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	public void setEmptyView() {
		View empty = View.inflate(YouhjUseActivity.this,
				R.layout.custom_listview_empty, null);
		TextView txtviewEmpty = (TextView) empty
				.findViewById(R.id.listEmptyView);

		txtviewEmpty.setText(R.string.empty_str);
		listView.setEmptyView(empty);
	}

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.ok:
			// The selected row map itself goes in as a Serializable HashMap extra, and the caller
			// reads it under "data".
			if (selectRow != null && selectRow.size() > 0) {
				Intent intent = new Intent();

				intent.putExtra("data", selectRow);

				setResult(Activity.RESULT_OK, intent);
				finish();
			}else {
				// With no selection the screen closes with the default result, so the caller gets
				// no data.
				finish();
			}
			break;
		}
	}

	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> lData) {
			super(lData);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_user_youhj, null);

				holder.textView = (TextView) convertView.findViewById(R.id.textView);

				holder.boxView = (CheckBox) convertView.findViewById(R.id.tozhifubao);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final HashMap<String, Object> bean = (HashMap<String, Object>) this
					.getItem(position);

			holder.textView.setText(MethodUtils
					.getValueFormMap(bean, "title", ""));

			// The checkbox mirrors the row's "isCheck" flag on every bind, so the single selection
			// made in the click handler appears after notifyDataSetChanged.
			boolean isCheck = "true".equals(MethodUtils.getValueFormMap(bean,
					"isCheck", ""));

			holder.boxView.setChecked(isCheck);

			convertView.setTag(holder);

			return convertView;
		}

	}

	class ViewHolder {
		TextView textView;
		CheckBox boxView;

	}
}
