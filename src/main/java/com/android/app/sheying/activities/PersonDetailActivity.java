/*
 * Hosts three PersonistFragment pages titled by rating, age and sales in a pager built by
 * CustomStringViewPagerUtil and added to the addView container. Two header items sit above it, and
 * their pressed state toggles on tap. The header items change only their own look and do not
 * switch pager pages. The pager's page-change callback does nothing.
 */
package com.android.app.sheying.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.android.app.sheying.R;
import com.android.app.sheying.fragments.PersonistFragment;
import com.android.app.sheying.widget.CustomTextView;
import com.pelleFen.CustomStringViewPagerUtil;

import java.util.ArrayList;

// 个人详情页
public class PersonDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private CustomTextView item1;
	private CustomTextView item2;
	private LinearLayout lineView;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_person_list);

		lineView = (LinearLayout) findViewById(R.id.addView);

		item1 = (CustomTextView) findViewById(R.id.item1);
		item2 = (CustomTextView) findViewById(R.id.item2);

		item1.setOnClickListener(this);
		item2.setOnClickListener(this);

		initView();

		setCurrentItem(0);
	}

	private void initView() {
		CustomStringViewPagerUtil view = new CustomStringViewPagerUtil();
		ArrayList<String> titles = new ArrayList<>();
		titles.add("按评分");
		titles.add("按年龄");
		titles.add("按销量");
		
		// Three separate fragment instances with no arguments, one for each title.
		ArrayList<Fragment> fragments = new ArrayList<>();
		fragments.add(new PersonistFragment());
		fragments.add(new PersonistFragment());
		fragments.add(new PersonistFragment());
		CustomStringViewPagerUtil.PageChangeCallBack back = new CustomStringViewPagerUtil.PageChangeCallBack() {
			@Override
			public void changed(int currentIndex) {
			}
		};

		// The returned view is added to lineView to fill it in both directions.
		View cView = view.getFragmentView(titles, fragments, this, null, back);

		lineView.addView(cView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.item1:
			setCurrentItem(0);
			break;
		case R.id.item2:
			setCurrentItem(1);
			break;
		}
	}

	/**
	 * Index 0 presses item1 and any other index presses item2, so exactly one item is pressed
	 * after each call.
	 */
	private void setCurrentItem(int index) {
		if (index == 0) {
			item1.setMyPress(true);
			item2.setMyPress(false);
		} else {
			item2.setMyPress(true);
			item1.setMyPress(false);
		}
	}
}
