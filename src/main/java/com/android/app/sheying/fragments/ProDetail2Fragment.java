/*
 * Shows three selectable labels above a list whose rows are item_company_pinglun layouts, one per
 * row of BaseActivity.getData(). A label click goes through myOnClick to setCurrentItem, which
 * marks that label pressed, clears the other two and reloads the list; every index reloads the
 * same data. onMyCreateView wires the labels and the adapter first and only then calls
 * setCurrentItem(0), because that call reaches loadData and adapter.notifyDataSetChanged.
 */
package com.android.app.sheying.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.app.sheying.R;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.widget.CustomTextView;
import com.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProDetail2Fragment extends BaseFragment {

	private CustomTextView item1;
	private CustomTextView item2;
	private CustomTextView item3;
	private MyListView listView;
	private MyAdatper adapter;
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

	@Override
	public View onMyCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View childView = View
				.inflate(getActivity(), R.layout.fragment_prodetail2, null);
		try {
			item1 = (CustomTextView) childView.findViewById(R.id.item1);
			item2 = (CustomTextView) childView.findViewById(R.id.item2);
			item3 = (CustomTextView) childView.findViewById(R.id.item3);
			item1.setOnClickListener(this);
			item2.setOnClickListener(this);
			item3.setOnClickListener(this);

			listView = (MyListView) childView.findViewById(R.id.listView);
			adapter = new MyAdatper(listData);
			listView.setAdapter(adapter);

			setCurrentItem(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return childView;
	}

	public void loadData() {
		listData.clear();
		listData.addAll(BaseActivity.getData());
		adapter.notifyDataSetChanged();
	}

	class ViewHolder {

	}

	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		/**
		 * Inflates item_company_pinglun only when there is no recycled row; the empty holder
		 * carries nothing, so rows show no data from postion.
		 */
		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.item_company_pinglun, null);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			convertView.setTag(holder);
			return convertView;
		}
	}

	@Override
	public void myOnClick(View v) {
		// Ids other than the three labels fall through the switch and change nothing, not even the
		// list.
		switch (v.getId()) {
		case R.id.item1:
			setCurrentItem(0);
			break;
		case R.id.item2:
			setCurrentItem(1);

			break;
		case R.id.item3:
			setCurrentItem(2);
			break;
		}
	}

	/**
	 * Any index other than 0 or 1 presses item3; for example setCurrentItem(5) behaves like
	 * setCurrentItem(2). All three are cleared first, so exactly one label stays pressed.
	 */
	private void setCurrentItem(int index) {
		item1.setMyPress(false);
		item2.setMyPress(false);
		item3.setMyPress(false);
		if (index == 0) {
			item1.setMyPress(true);
		} else if (index == 1) {
			item2.setMyPress(true);
		} else {
			item3.setMyPress(true);
		}
		loadData();
	}
}
