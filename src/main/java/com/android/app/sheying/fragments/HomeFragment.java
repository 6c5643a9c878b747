/*
 * Home tab with a two-page pager (HomeFragment1 and HomeFragment2), two title tabs and a city
 * label. setCurrentItem keeps the pager page and the tabs' pressed state in step, whether the
 * change comes from a tab click, a swipe or a resume. Tapping the city opens CityChangeActivity;
 * its result is saved in SharedPreferences, shown on the label and flagged in
 * BaseActivity.isChangeCity.
 */
package com.android.app.sheying.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.CityChangeActivity;
import com.android.app.sheying.widget.CustomTextView;
import com.pelleFen.CustomAllTitleViewPagerUtil;
import com.utils.LogUtils;
import com.utils.MethodUtils;
import com.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment {
	private CustomTextView item1,item2;
	private CustomAllTitleViewPagerUtil viewUtils;
	private TextView cityView;
	private HomeFragment2 frag2;
	
	@Override
	public void onResumeCallBack() {
		// Every resume callback returns the pager to the first page.
		super.onResumeCallBack();
		setCurrentItem(0);
	}

	@Override
	public View onMyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.showLog("myFrag", "Main:onMyCreateView");
		
		View view = View.inflate(getActivity(), R.layout.fragment_home, null);
		try {
			item1 = (CustomTextView) view.findViewById(R.id.item1);
			item2 = (CustomTextView) view.findViewById(R.id.item2);
			
			item1.setOnClickListener(this);
			item2.setOnClickListener(this);
			
			cityView = (TextView) view.findViewById(R.id.cityView);
			cityView.setOnClickListener(this);
			
			// The preferences helper is obtained here once before initCityView reads the city.
			SharedPreferencesHelper.getInstance(getActivity());
			
			LinearLayout linear = (LinearLayout) view.findViewById(R.id.addLineView);
			
			viewUtils = new CustomAllTitleViewPagerUtil();
			
			ArrayList<Fragment> fragments = new ArrayList<Fragment>();
			fragments.add(new HomeFragment1());
			frag2 = new HomeFragment2();
			LogUtils.showLog("myFrag", "frag2_1:"+frag2);
			fragments.add(frag2);
			
			// On a swipe the tabs follow the page; when page 1 becomes current, HomeFragment2 is
			// refreshed through its static curFragment rather than the frag2 field.
			View fragView = viewUtils.getFragmentView(fragments, getActivity(), getChildFragmentManager(),new CustomAllTitleViewPagerUtil.PageChangeCallBack() {
				@Override
				public void changed(int currentIndex) {
					setCurrentItem(currentIndex);
					if(currentIndex == 1 && HomeFragment2.curFragment != null) {
						LogUtils.showLog("myFrag", "frag2_2:"+frag2);
						HomeFragment2.curFragment.refresh(getActivity());
					}
				}
			});
			// A limit of 2 keeps both pages alive while the other is showing.
			viewUtils.getViewPager().setOffscreenPageLimit(2);
			linear.addView(fragView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These run outside the try; if view setup failed, setCurrentItem catches its own errors.
		initCityView();
		setCurrentItem(0);
		return view;
	}
	
	public void initCityView() {
		SharedPreferencesHelper SPH = SharedPreferencesHelper.getInstance(getActivity());
		// With no city saved yet, the label shows the default city name given here.
		cityView.setText(SPH.get("cityName", "北京"));
	}

	@Override
	public void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			setCurrentItem(0);
			break;
		case R.id.item2:
			setCurrentItem(1);
			break;
		case R.id.cityView:
			Intent intent = new Intent(getActivity(), CityChangeActivity.class);
			// Request code 1000 is what onActivityResult checks for.
			startActivityForResult(intent, 1000);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a cancelled picker, leaves the city unchanged.
		if(requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			try {
				HashMap<String,Object> tem = (HashMap<String, Object>) data.getSerializableExtra("data");
				SharedPreferencesHelper SPH = SharedPreferencesHelper.getInstance(getActivity());
				// A missing name or id is stored as an empty string.
				SPH.put("cityName", MethodUtils.getValueFormMap(tem, "name", ""));
				SPH.put("cityId", MethodUtils.getValueFormMap(tem, "id", ""));
				cityView.setText(MethodUtils.getValueFormMap(tem, "name", ""));
				BaseActivity.isChangeCity = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Any index other than 0 selects page 1, so a value of 5 behaves like 1; errors such as a
	 * viewUtils that was never built are printed and ignored.
	 */
	private void setCurrentItem(int index) {
		try {
			if(index == 0) {
				viewUtils.getViewPager().setCurrentItem(0);
				item1.setMyPress(true);
				item2.setMyPress(false);
			} else {
				viewUtils.getViewPager().setCurrentItem(1);
				item2.setMyPress(true);
				item1.setMyPress(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
