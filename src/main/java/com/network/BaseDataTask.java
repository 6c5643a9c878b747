package com.network;

import android.content.Context;

import java.util.HashMap;

/**
 * 一次网络请求：地址、参数和结果回调，由 RequestFactory 执行
 */
public abstract class BaseDataTask {

	public abstract String getUrl();

	public abstract HashMap<String, Object> getParam();

	/**
	 * 缓存结果的 key（raiseRequestCacheThenNet 使用）
	 */
	public String getTaskKey() {
		return getUrl();
	}

	/**
	 * 为 true 时不解析结果，原始内容交给 onOriginalResponse
	 */
	public boolean isOriginalResult() {
		return false;
	}

	public void onOriginalResponse(String response) {
	}

	/**
	 * 在 onResponse 之前调用（主线程）
	 */
	public void onResponseBefore(Context context, HttpResult result) {
	}

	public void onResponse(HttpResult result) {
	}
}
