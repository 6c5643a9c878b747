// Stand-in for the Umeng push SDK's PushAgent: keeps the app's handlers and hands them pushed messages.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	private final TagManager tagManager = new TagManager();
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

	private PushAgent(Context context) {
		this.context = context;
	}

	/** One agent per application: a new application gets a new agent. */
	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new PushAgent(app);
		}
		return instance;
	}

	public void setDebugMode(boolean debug) {
	}

	/** The device is registered at once: UmengRegistrar gives its id. */
	public void enable() {
	}

	public void onAppStart() {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public TagManager getTagManager() {
		return tagManager;
	}

	/** A notification message arrives: the message handler builds its notification (on the main looper). */
	public void receiveNotification(final UMessage msg) {
		post(new Runnable() {
			@Override
			public void run() {
				messageHandler.getNotification(context, msg);
			}
		});
	}

	/** A custom (silent) message arrives: the message handler deals with it (on the main looper). */
	public void receiveCustomMessage(final UMessage msg) {
		post(new Runnable() {
			@Override
			public void run() {
				messageHandler.dealWithCustomMessage(context, msg);
			}
		});
	}

	/** The user taps a shown notification: the click handler deals with it (on the main looper). */
	public void clickNotification(final UMessage msg) {
		post(new Runnable() {
			@Override
			public void run() {
				clickHandler.dealWithCustomAction(context, msg);
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
