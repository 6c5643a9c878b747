/*
 * A demo screen for the greenrobot EventBus: tapping its only view posts a timestamped string.
 * Because all four handler methods take a String, each post reaches every one of them, each on the
 * thread its name selects. Registration in onCreate is paired with unregister in onDestroy, so the
 * bus stops holding the activity once it is destroyed.
 */
package com.android.myapi;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

public class ActivityEvent extends FragmentActivity{
	private String tag = "myEvent";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("send Event");
		setContentView(text);
		//1注册事件接受者
		EventBus.getDefault().register(this);
		//2发布事件
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The post is made from the click, that is on the main thread, so onEvent and
				// onEventMainThread run there while onEventBackgroundThread is moved off it.
				EventBus.getDefault().post("发送消息："+System.currentTimeMillis());
			}
		});
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 3实现事件接受方法,步奏3必须有方法有public声明，一个参数声明就是发送来的内容
	 * 以下几个方法可有可无，但是有方法名必须正确
	 */
//————————————————————onEvent实现————————————
	//onEvent 默认方式
	public void onEvent(String event) {
		String string = "onEvent收到了消息："+event.toString();
		Log.e(tag, string);
	}

//————onEventMainThread 	在主线程中执行 onEvent的回调————————
	/**
	 * 会在main中接受
	 * @param event
	 */
	public void onEventMainThread(String event) {
		String string = "onEventMainThread收到了消息："+event.toString();
		Log.e(tag, string);
	}
	
//———————————————onEventBackgroundThread  在后台线程中执行 onEvent 回调———————————
	
	/**
	 * 在后台线程中接受
	 * @param event
	 */
	public void onEventBackgroundThread(String event) {
		String string = "onEventBackgroundThread收到了消息："+event.toString()+",theadId:"+Thread.currentThread().getName();
		Log.e(tag, string);
	}

//————————————————————onEventAsync   将 onEvent 回调 放在子线程中执行————————————————————
	
	/**
	 * 在独立的子线程中接受
	 * @param event
	 */
	public void onEventAsync(String event) {
		// Async delivery always uses a separate pool thread, which the logged thread name shows.
		String string = "onEventAsync收到了消息："+event.toString()+",theadId:"+Thread.currentThread().getName();
		Log.e(tag, string);
	}
}
