// Stand-in for the Sina Weibo SDK's AsyncWeiboRunner: a request with a token succeeds, answering on the main looper.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

public class AsyncWeiboRunner {

	public AsyncWeiboRunner(Context context) {
	}

	/** Answers the posted status as JSON ({"text": status}); without an access_token, an exception. */
	public void requestAsync(String url, final WeiboParameters params, String httpMethod, final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Object token = params.get("access_token");
				if (token == null || TextUtils.isEmpty(token.toString())) {
					listener.onWeiboException(new WeiboException("no access_token"));
					return;
				}
				try {
					Object status = params.get("status");
					listener.onComplete(new JSONObject().put("text", status == null ? "" : status).toString());
				} catch (Exception e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
				}
			}
		});
	}
}
