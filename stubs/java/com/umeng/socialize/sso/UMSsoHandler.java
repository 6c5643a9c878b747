// Stand-in for the Umeng social SDK's UMSsoHandler: a platform's sign-in handler, found by its request code.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class UMSsoHandler {

	protected SHARE_MEDIA platform;

	protected UMSsoHandler(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public int getRequestCode() {
		return 5000 + platform.ordinal();
	}

	/** Nothing to register: the stand-in reaches no platform client. */
	public void addToSocialSDK() {
	}

	/** Sign-ins answer by themselves, so no result is waited for. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
