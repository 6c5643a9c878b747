/*
 * Inflates fragment_prodetail3 and returns it unchanged as the fragment's view, with no view
 * lookups, listeners or data loading.
 */
package com.android.app.sheying.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.app.sheying.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class ProDetail3Fragment extends BaseFragment {

	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();


	@Override
	public View onMyCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters come from the container it
		// is later added to.
		View childView = View
				.inflate(getActivity(), R.layout.fragment_prodetail3, null);
		return childView;
	}


}
