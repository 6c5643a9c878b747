/*
 * Writes debug-level logcat lines, with "sheying" as the default tag.
 */
package com.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

	private static final String TAG = "sheying";

	public static void showLog(String msg) {
		showLog(TAG, msg);
	}

	public static void showLog(String tag, String msg) {
		// String.valueOf turns a null message into "null" rather than throwing.
		Log.d(tag, String.valueOf(msg));
	}
}
