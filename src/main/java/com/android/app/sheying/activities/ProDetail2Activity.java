/*
 * Shows a product detail screen whose list is filled in one pass from getData(). The list's height
 * is then set to fit every row, so it can sit inside a scrolling parent. Two bottom buttons both
 * open WritePingjActivity.
 */
package com.android.app.sheying.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.widget.CustomJindView;
import com.android.app.sheying.widget.CustomTextView;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProDetail2Activity extends BaseActivity implements View.OnClickListener {

	private CustomTextView item1;
	private CustomTextView item2;
	private CustomTextView item3;

	private CustomJindView jind1;
	private CustomJindView jind2;
	private CustomJindView jind3;
	private CustomJindView jind4;
	private CustomJindView jind5;

	private MyPullToRefreshListView listView;
	private LinearLayout lineView;
	private List<HashMap<String, Object>> listData = new ArrayList<>();
	private BaseAdapter adapter = null;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_prodect_details2);
		lineView = (LinearLayout) findViewById(R.id.addLineView);

		findViewById(R.id.ok).setOnClickListener(this);
		initView();
	}

	private void initView() {
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);

		loadData();
	}

	/**
	 * Replaces the rows rather than appending, so a repeat call shows only the latest getData()
	 * result. The height is measured after notifyDataSetChanged, so it counts the new rows.
	 */
	public void loadData() {
		listData.clear();
		listData.addAll(getData());
		adapter.notifyDataSetChanged();
		// 高度自适应的情况 如果用listView+scolView就需要计算listView的高度
		DeviceUtil.setListViewHeightBasedOnChildren(listView
				.getRefreshableView(), 0);
	}

	@Override
	public void myOnClick(View view) {
		// bottom_btn1 and bottom_btn2 both open the same screen with no extras.
		switch (view.getId()) {
		case R.id.bottom_btn1:
			Intent intent = new Intent(ProDetail2Activity.this,
					WritePingjActivity.class);
			startActivity(intent);
			break;
		case R.id.bottom_btn2:
			Intent intent2 = new Intent(ProDetail2Activity.this,
					WritePingjActivity.class);
			startActivity(intent2);
			break;
		}
	}

	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		/**
		 * Reuses convertView when one is given and takes its ViewHolder from the tag. Setting the
		 * tag after the branch gives new rows a holder for later reuse. Rows are inflated from
		 * item_pinglun with no data bound, so each row shows the layout's static content.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_pinglun, null);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			convertView.setTag(holder);

			return convertView;
		}
	}

	/**
	 * Holds no view references. It serves only as the tag object that reused rows carry.
	 */
	class ViewHolder {

	}
}
