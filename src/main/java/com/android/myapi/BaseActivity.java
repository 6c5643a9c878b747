/*
 * Base activity for the demo screens. It gives each subclass a RequestFactory, wires a TitleBar
 * found by id to the same back handling as the hardware back key, and routes clicks to myOnClick
 * inside a catch. Subclasses override onBackKeyCall and return true when they have handled back
 * themselves; otherwise the activity finishes.
 */
package com.android.myapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.network.HttpResult;
import com.network.RequestFactory;
import com.widget.TitleBar;

import java.util.HashMap;
import java.util.List;

public class BaseActivity extends Activity implements View.OnClickListener{
	public RequestFactory httpFactory = null;
	
	private TitleBar titleBar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		httpFactory = new RequestFactory(this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void setContentView(int layoutResID) {
		// Only this int overload looks up the title bar, so content set any other way gets no back
		// wiring.
		super.setContentView(layoutResID);
		View view = findViewById(R.id.titleBar);
		if(view != null){
			if(view instanceof TitleBar){
				titleBar = (TitleBar)view;
				titleBar.setOnItemclickListner(2, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!onBackKeyCall()){
							finish();
						}
					}
				});
			}
		}
	}
	/***
	 * 点击监听
	 * 因为继承了OnClickListener 这里只能这样子：
	 * 子类实现 myOnClick 方法即可
	 */
	public void onClick(View view){
		// An exception thrown from a subclass handler is printed rather than crashing the app.
		try {
			myOnClick(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void myOnClick(View view){};
	/**
	 * system back call function ,child class will must override method for intercept
	 * if is call method ,child class will return true for superclass
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isCall = true;
		// Back finishes the activity unless onBackKeyCall claims it, in which case true reports
		// the key as consumed; other keys go to the framework.
		if( keyCode == KeyEvent.KEYCODE_BACK) {
			if(!onBackKeyCall()){
				finish();
				isCall = false;
			}
        }else{
        	isCall = super.onKeyDown(keyCode, event);
        }
		return isCall;
	};
	public boolean onBackKeyCall(){
		return false;
	}
	public void toast(Object ob){
		// ob is typed Object, so this always reaches the Object overload; an int resource id
		// passed here is shown as its number, not as its string.
		toast(BaseActivity.this,ob);
	}
	
	public static void toast(Context context, int strResId){
		if(context!= null){
			String str = context.getString(strResId);
			if(!TextUtils.isEmpty(str)){
				Toast.makeText(context, str,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	public static void toast(Context context, Object ob){
		if(ob != null&&context!= null){
			String str = ob.toString();
			if(!TextUtils.isEmpty(str)){
				Toast.makeText(context, str,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	//接口回调list,map
	public static class BaseCallBack{

		/**
		 * Every callback is a no-op, so callers override only the ones they need.
		 */
		public void callBackList(List<HashMap<String, Object>> list) {}

		public void callBackMap(HashMap row) {}

		public void loadInfoCallBack(boolean isLoad) {}

		public void logoutCallBack(boolean isLogout) {}

		public void callBack(HttpResult result) {}
	}
	
}
