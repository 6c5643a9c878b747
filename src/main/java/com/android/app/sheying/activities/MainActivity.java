/*
 * Main screen: four fragments in a ViewPager with four FragmentTitleItem tabs kept in sync by
 * setCurrentItem. onMyCreate reads the start tab from the "index" extra, builds the pager, loads
 * user info when logged in, enables push and update checks, fetches common types and registers a
 * receiver for the message-update broadcast. That receiver refreshes the unread badge on the
 * fourth tab, shown only for a logged-in user with a positive count. The fourth tab and the center
 * button both go through login checks, and onBackKeyCall times a double back press.
 */
package com.android.app.sheying.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.app.sheying.R;
import com.android.app.sheying.fragments.BaseFragment;
import com.android.app.sheying.fragments.FindFragment;
import com.android.app.sheying.fragments.HomeFragment;
import com.android.app.sheying.fragments.MineFragment;
import com.android.app.sheying.fragments.YingGFragment;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.utils.LogUtils;
import com.widget.FragmentTitleItem;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

	private ViewPager viewPager;

	private ArrayList<Fragment> fragments;

	private View centerView;

	private FragmentTitleItem item1;
	private FragmentTitleItem item2;
	private FragmentTitleItem item3;
	private FragmentTitleItem item4;
	private ArrayList<FragmentTitleItem> items;

	@SuppressWarnings("deprecation")
	@Override
	public void onMyCreate(Bundle savedInstanceState) {

		// Falls back to 0 when the extra is missing; it must be read before initFragmentView,
		// which applies it.
		curIndex = getIntent().getIntExtra("index", curIndex);

		setContentView(R.layout.activity_main);
		initFragmentView();

		if (isLogin(this)) {
			loadUserInfo(false, null);
		}

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();

		UmengUpdateAgent.update(this);
		
		initYoumToken();
		
		getCommonType(MainActivity.this, null);

		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.android.app.sheying.update_message");
		// This registration is paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, mIntentFilter);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * The field initializer runs at construction, before onMyCreate reads the extra.
	 */
	int curIndex = 0;

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			setRedView();
		}
	};

	protected void setRedView() {
		try {
			int num = getRedNum(MainActivity.this);
			// E.g. num 3 while logged in shows "3"; num 0 or a logged-out user hides the badge.
			if (num > 0 && isLogin(MainActivity.this)) {
				item4.getRedImageView().setText(num + "");
				item4.getRedImageView().setVisibility(View.VISIBLE);
			} else {
				item4.getRedImageView().setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
		@Override
		public void onRegistered(String registrationId) {
			LogUtils.showLog("youm", "registrationId:" + registrationId);// 注册token
		}
	};

	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/*
	 * 中间部分view
	 */
	private void initFragmentView() {

		centerView = findViewById(R.id.centerView);
		centerView.setOnClickListener(this);

		// 初始化4个顶部菜单
		item1 = (FragmentTitleItem) findViewById(R.id.item1);
		item2 = (FragmentTitleItem) findViewById(R.id.item2);

		item3 = (FragmentTitleItem) findViewById(R.id.item3);
		item4 = (FragmentTitleItem) findViewById(R.id.item4);

		items = new ArrayList<FragmentTitleItem>();
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		item4.setOnClickListener(this);
		// The tab order must match the fragment order, because setCurrentItem highlights
		// items.get(i) when i equals the page index.
		items.add(item1);
		items.add(item2);
		items.add(item3);
		items.add(item4);

		// 初始化fragment
		fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFragment());
		fragments.add(new YingGFragment());
		fragments.add(new FindFragment());
		fragments.add(new MineFragment());

		viewPager = (ViewPager) findViewById(R.id.custom_viewpage);
		final FragmentPagerAdapter adapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {
			@Override
			public Fragment getItem(final int position) {
				// Returns the prebuilt instances, so each page is always the same object held in
				// fragments.
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		};
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				try {
					if (position < fragments.size()) {
						Fragment fragment = fragments.get(position);
						if (fragment instanceof BaseFragment) {
							((BaseFragment) fragment).onResumeCallBack();
						}
					}
					// Syncs the tab highlight after a swipe; asking ViewPager for the page it is
					// already on selects nothing again, so this does not loop.
					setCurrentItem(position);
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		});

		// A limit of 4 keeps all three other pages alive at once.
		viewPager.setOffscreenPageLimit(4);

		// Applies the start tab; ViewPager clamps an out-of-range index such as 7 to the last
		// page, while no tab is highlighted because none matches 7.
		setCurrentItem(curIndex);

		// Sets the badge once at startup, before any broadcast arrives.
		setRedView();

	}

	public void setCurrentItem(int item) {

		viewPager.setCurrentItem(item);
		for (int i = 0; i < items.size(); i++) {

			items.get(i).setPressedStatus(item == i);

		}
	}

	@Override
	public void onClick(View v) {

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
		case R.id.item4:
			// The tab switches only when this login check returns true.
			if (BaseActivity.isLoginAndToLogin(MainActivity.this)) {
				setCurrentItem(3);
			}
			break;
		case R.id.centerView: {
			Intent intent = new Intent(this, SendMsgActivity.class);
			BaseActivity.startActivityCheckLogin(intent, MainActivity.this, 0);
			break;
		}
		default:
			break;
		}

	}

	private long mExitTime;

	@Override
	public boolean onBackKeyCall() {

		boolean isOut = true;
		// A first press, or one more than 1000 ms after the last, shows the toast, records the
		// time and returns true; a second press within 1000 ms returns false.
		if ((System.currentTimeMillis() - mExitTime) > 1000) {
			toast("再按一次退出程序");
			mExitTime = System.currentTimeMillis();
			isOut = true;
		} else {
			isOut = false;
		}

		return isOut;

	}

}
