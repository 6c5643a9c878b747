package com.android.app.sheying;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.widget.imageplay.ImageIndicatorView;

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
		String home = screen(main.getWindow().getDecorView());
		for (View tab : tabs(main)) {
			click(tab);
			System.out.println("== " + texts(tab).trim() + " ==");
			System.out.println(screen(main.findViewById(R.id.custom_viewpage)));
		}
		assertTrue(main instanceof MainActivity);
		assertTrue(home, home.contains("首页") && home.contains("团购") && home.contains("发现") && home.contains("我的"));
		// banners and activities, the recommended shops, the post feed
		assertTrue(home, home.indexOf("[3 张图]") != home.lastIndexOf("[3 张图]"));
		assertTrue(home, home.contains("推荐商家\n光影摄影工作室\n陈晨人像摄影\n美妆造型馆\n星空摄影棚"));
		assertTrue(home, home.contains("50mm定焦值得买吗") && home.contains("逆光人像的三个技巧"));
	}

	/** What a view shows: its texts, the rows of its lists, the pictures of its carousels; of a pager, the shown page. */
	static String screen(View view) {
		StringBuilder out = new StringBuilder();
		show(view, out);
		return out.toString();
	}

	private static void show(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ImageIndicatorView) {
			out.append('[').append(((ImageIndicatorView) view).getTotalCount()).append(" 张图]\n");
		} else if (view instanceof TextView) {
			out.append(texts(view));
		} else if (view instanceof ViewPager) {
			ViewPager pager = (ViewPager) view;
			int left = pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i).getLeft() == left) {
					show(pager.getChildAt(i), out);
				}
			}
		} else if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				show(adapter.getView(i, null, (ViewGroup) view), out);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
