// Stand-in for the Sina Weibo SDK's WeiboParameters: the parameters of a Weibo API request.
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {

	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public WeiboParameters(String appKey) {
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	public void put(String key, Bitmap value) {
		params.put(key, value);
	}

	public Object get(String key) {
		return params.get(key);
	}
}
