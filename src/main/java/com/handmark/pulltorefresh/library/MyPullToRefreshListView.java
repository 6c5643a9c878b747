package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's pull-to-refresh list. With the isShowEmptyView attribute true it shows custom_empty
 * while its adapter is empty (a screen may set its own empty view instead).
 */
public class MyPullToRefreshListView extends PullToRefreshListView {

	public MyPullToRefreshListView(Context context) {
		super(context);
	}

	public MyPullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public MyPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, com.android.myapi.R.styleable.PullToRefresh);
		if (a.getBoolean(com.android.myapi.R.styleable.PullToRefresh_isShowEmptyView, false)) {
			setEmptyView(View.inflate(context, com.android.myapi.R.layout.custom_empty, null));
		}
		a.recycle();
	}

	/**
	 * Ends the running refresh. A mode (PULL_FROM_START after the last page) replaces the list's
	 * mode, so pulling up loads no further page; null leaves the mode as it is.
	 */
	public void myOnRefreshComplete(Mode mode) {
		onRefreshComplete();
		if (mode != null) {
			setMode(mode);
		}
	}
}
