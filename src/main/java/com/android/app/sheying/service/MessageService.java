/*
 * Runs as a started service that keeps a repeating background poll going. onCreate builds the
 * request factory. Each start calls loadData once, then replaces any running Timer with one that
 * calls loadData every JianGe milliseconds. onDestroy cancels that Timer, and the static
 * stopService stops the service from any Context.
 */
package com.android.app.sheying.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.network.RequestFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageService extends Service{
	
	public static final String FILTER_ACTION = "com.android.app.sheying.service.system";//过滤名
	RequestFactory httpFactory = null;
	public static List<HashMap<String, Object>> systemList=new ArrayList<HashMap<String,Object>>();//通知数据源
	public static int unread_count=0;//未读数量
	private long JianGe=30000L;//刷新时间 30s
	private Timer timer;
	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null makes the service unbindable, so it is only ever started and stopped.
		return null;
	}
	
	public void onCreate() {
		super.onCreate();
		httpFactory = new RequestFactory(MessageService.this);
	}
	
	public int onStartCommand(Intent intent, int flags, int startId) {
		loadData();
		// A repeated start replaces the running poll instead of adding another.
		if (timer != null) {
			timer.cancel();
		}
		timer=new Timer();
		// With a zero delay, the first timed load follows the direct call almost at once, on the
		// Timer's own thread rather than the main thread.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				loadData();
			}
		},0, JianGe);
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void loadData() {

		if (httpFactory == null) {
			httpFactory = new RequestFactory(MessageService.this);
		}
	
	}
	
	/**
	 * 停止服务
	 * @param mContext
	 */
	public static void stopService(Context mContext){
		if(mContext!=null){
			Intent mServiceIntent = new Intent(mContext,MessageService.class);
			mContext.stopService(mServiceIntent);
		}
	}
	
	
	public void onDestroy() {
		Log.e("my", "service:onDestroy");
		// Without this cancel, the Timer thread would keep firing loadData after the service is
		// destroyed.
		if(timer!=null){timer.cancel();}
		super.onDestroy();
	}
}
