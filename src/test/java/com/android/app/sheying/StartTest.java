package com.android.app.sheying;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.widget.FragmentTitleItem;

import java.util.ArrayList;
import java.util.List;

import com.android.app.sheying.activities.MainActivity;

import org.junit.Test;

/**
 * The app's start here: the backend stand-in, then the application from the manifest and its launcher
 * screen. Prints what each tab shows: `mvn -B test -Dtest=StartTest`.
 */
public class StartTest extends AppTestCase {

	@Test
	public void launcherShowsHomeFilledFromBackend() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity main = open(launcher, launch);
		String home = texts(main.getWindow().getDecorView());
		for (View tab : tabs(main)) {
			click(tab);
			System.out.println("== " + texts(tab).trim() + " ==");
			System.out.println(shownPage(main));
		}
		click(tabs(main).get(0));
		String page = shownPage(main);
		assertTrue(main instanceof MainActivity);
		assertTrue(home, home.contains("首页") && home.contains("团购") && home.contains("发现") && home.contains("我的"));
		assertTrue(page, page.contains("推荐商家") && page.contains("热门活动"));
	}

	/** The bottom tabs. */
	static List<View> tabs(Activity main) {
		List<View> tabs = new ArrayList<View>();
		for (int id : new int[] { R.id.item1, R.id.item2, R.id.item3, R.id.item4 }) {
			for (View v : main.getWindow().getDecorView().getTouchables()) {
				if (v.getId() == id && v instanceof FragmentTitleItem) {
					tabs.add(v);
				}
			}
		}
		return tabs;
	}

	/** The texts of the page that the tabs' pager shows now. */
	static String shownPage(Activity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.custom_viewpage);
		Fragment page = ((FragmentActivity) main).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.custom_viewpage + ":" + pager.getCurrentItem());
		return texts(page.getView());
	}
}
