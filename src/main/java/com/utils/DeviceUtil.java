/*
 * Static helpers that read display metrics, convert dp to pixels, size views from a
 * width-to-height ratio, and make a ListView tall enough to show every row.
 */
package com.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 屏幕尺寸、单位换算、控件尺寸
 */
public class DeviceUtil {

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5, which is 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 宽为 width，高为 width / ratio（ratio = 宽 / 高）
	 */
	public static void setViewParams(View view, int width, double ratio, ViewGroup.LayoutParams params) {
		params.width = width;
		// The cast truncates: width 300 with ratio 1.5 gives height 200, and width 301 gives 200
		// as well.
		params.height = (int) (width / ratio);
		view.setLayoutParams(params);
	}

	/**
	 * 高为 height，宽为 height * ratio（ratio = 宽 / 高）
	 */
	public static void setViewParamsByHeight(View view, int height, double ratio, ViewGroup.LayoutParams params) {
		params.height = height;
		// For example, height 200 with ratio 1.5 gives width 300.
		params.width = (int) (height * ratio);
		view.setLayoutParams(params);
	}

	/**
	 * 版本名，取不到时为 ""
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 按所有行的高度设置 ListView 的高度（放在 ScrollView 中时），另加 extraHeight 像素
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, int extraHeight) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh, with no recycled view, and measured with no constraints, so
			// every row is inflated once just for measuring.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Only gaps between rows get a divider: 3 rows of 100px with 2px dividers and extra 0 give
		// 304; Math.max keeps an empty list from subtracting a divider.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0) + extraHeight;
		listView.setLayoutParams(params);
	}
}
