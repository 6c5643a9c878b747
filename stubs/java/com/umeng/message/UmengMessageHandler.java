// Stand-in for the Umeng push SDK's UmengMessageHandler: the app overrides it to handle arriving messages.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	/** null: the stand-in draws no notification of its own. */
	public Notification getNotification(Context context, UMessage msg) {
		return null;
	}
}
