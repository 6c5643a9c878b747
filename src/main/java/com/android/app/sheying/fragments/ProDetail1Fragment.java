/*
 * Fills a grid inflated from fragment_prodetail1 with one cell per row of BaseActivity.getData(),
 * each cell an item_company_f1 layout with no data bound to it. onMyCreateView builds the adapter
 * over listData and then calls loadData, which refills listData and notifies the adapter. An
 * exception during this setup is printed, and the view is still returned.
 */
package com.android.app.sheying.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.app.sheying.R;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.adatper.MyBaseAdatper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class ProDetail1Fragment extends BaseFragment {


	private GridView gridView;
	private MyAdatper adapter;
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

	@Override
	public View onMyCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View childView = View
				.inflate(getActivity(), R.layout.fragment_prodetail1, null);
		try {
			gridView = (GridView) childView.findViewById(R.id.gridView);
			adapter = new MyAdatper(listData);
			gridView.setAdapter(adapter);
			loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return childView;
	}

	public void loadData() {
		// The grid shows one copy of BaseActivity.getData(), also when the view is made again.
		listData.clear();
		listData.addAll(BaseActivity.getData());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Empty holder kept as each cell's tag; it holds no child views, so reusing a cell only saves
	 * the inflate.
	 */
	class ViewHolder {

	}

	class MyAdatper extends MyBaseAdatper {
		
		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			// A recycled cell is returned as it is, so a cell's content never changes with
			// postion.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.item_company_f1, null);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			convertView.setTag(holder);
			return convertView;
		}
	}

}
