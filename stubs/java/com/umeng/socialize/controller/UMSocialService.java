// Stand-in for the Umeng social SDK's UMSocialService: keeps share contents; shares and sign-ins succeed, answering on the main looper.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMSocialService {

	private static final int OK = 200;

	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();

	UMSocialService() {
	}

	/** The account id a platform gives this device's user. */
	public static String openId(SHARE_MEDIA platform) {
		return "openid_" + platform.name().toLowerCase(Locale.US);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** The stand-in draws no share board, so it has no board events. */
	public void setShareBoardListener(SocializeListeners.UMShareBoardListener listener) {
	}

	/**
	 * Empty here, whereas the Umeng SDK opens its share board on this call; this stub shows
	 * nothing and calls no listener.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
	}

	public synchronized void setShareMedia(BaseShareContent content) {
		contents.put(content.getTargetPlatform(), content);
	}

	/** The content last set for a platform, or null. */
	public synchronized BaseShareContent getShareMedia(SHARE_MEDIA platform) {
		return contents.get(platform);
	}

	public void postShare(Activity activity, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, OK, new SocializeEntity());
			}
		});
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		post(new Runnable() {
			@Override
			public void run() {
				Bundle value = new Bundle();
				value.putString("openid", openId(platform));
				listener.onComplete(value, platform);
			}
		});
	}

	/**
	 * Reports only the openid, whereas the Umeng SDK also returns profile fields such as the
	 * nickname.
	 */
	public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		post(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("openid", openId(platform));
				listener.onComplete(OK, info);
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
