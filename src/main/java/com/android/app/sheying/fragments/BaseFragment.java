/*
 * Base class for these fragments: it builds a RequestFactory bound to the host activity, then
 * hands view creation to the subclass's onMyCreateView, so subclasses can use httpFactory while
 * building their views. Exceptions in either step are printed and swallowed, so a failed build
 * returns a null view. Clicks go through onClick to myOnClick, also inside a catch.
 */
package com.android.app.sheying.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.network.RequestFactory;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	public static final int pageSize = 10;
	
	public RequestFactory httpFactory = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = null;
		try {
			super.onCreateView(inflater, container, savedInstanceState);
			// Created before onMyCreateView runs, because subclasses issue requests from inside
			// it; each new view gets a fresh factory.
			httpFactory = new RequestFactory(getActivity());
			view = onMyCreateView(inflater, container, savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	public void onResumeCallBack() {
		
	}
	
	public abstract View onMyCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	@Override
	public void onClick(View v) {
		try {
			myOnClick(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Subclasses override this rather than onClick, so that their click errors stay caught.
	 */
	public void myOnClick(View v) {
		
	}
}
