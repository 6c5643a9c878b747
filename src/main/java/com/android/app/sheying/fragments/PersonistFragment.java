/*
 * Shows the rows from BaseActivity.getData() in a pull-to-refresh list inflated from
 * fragment_yingg_list, where each row is a plain item_person layout and tapping any row opens
 * PersonDetailActivity. onMyCreateView creates the adapter over listData before it calls loadData,
 * because loadData refills that list and then notifies the adapter. Any exception during this
 * setup is printed, and the inflated view is still returned.
 */
package com.android.app.sheying.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.app.sheying.R;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.PersonDetailActivity;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class PersonistFragment extends BaseFragment {

	private MyPullToRefreshListView listView;
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private MyAdatper adatper;

	@Override
	public View onMyCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View childView = View
				.inflate(getActivity(), R.layout.fragment_yingg_list, null);
		try {
			listView = (MyPullToRefreshListView) childView
					.findViewById(R.id.listView);
			adatper = new MyAdatper(listData);
			listView.setAdapter(adatper);
			// The handler ignores position and row, so every row opens the same
			// PersonDetailActivity screen with no extras.
			listView.setOnItemClickListener(new MyOnItemClickListener() {

				@Override
				public void myOnItemClick(AdapterView<?> parent, View view,
						int position, long id, HashMap<String, Object> row) {
					BaseActivity.startActivity(getActivity(),
							PersonDetailActivity.class);
				}
			});
			loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return childView;
	}

	/**
	 * Clears and refills listData, then notifies the adapter built over it; adatper stays null
	 * until onMyCreateView sets it.
	 */
	public void loadData() {
		listData.clear();
		listData.addAll(BaseActivity.getData());
		adatper.notifyDataSetChanged();
	}

	class MyAdatper extends MyBaseAdatper {
		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			return View.inflate(getActivity(), R.layout.item_person, null);
		}
	}

}
