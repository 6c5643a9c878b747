// Stand-in for the Sina Weibo SDK's SsoHandler: sign-in succeeds, answering on the main looper.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public void authorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Bundle values = new Bundle();
				values.putString("access_token", "token_" + authInfo.getAppKey());
				listener.onComplete(values);
			}
		});
	}

	/** The sign-in answers by itself, so no result is waited for. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
