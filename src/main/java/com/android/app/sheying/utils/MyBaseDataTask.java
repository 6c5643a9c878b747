/*
 * Acts as a hook on network results. When a result has failed and its error message contains the
 * authentication-failure text, it logs out through BaseActivity, and the logout callback toasts
 * and opens LoginShowActivity.
 */
package com.android.app.sheying.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.LoginShowActivity;
import com.network.BaseDataTask;
import com.network.HttpResult;

/**
 * 网络返回的结果层：拦截器
 */
public abstract class MyBaseDataTask extends BaseDataTask{
	
	public void onResponseBefore(final Context mContext,HttpResult result) {
		// The isEmpty check comes first so contains is never called on a null message.
		if(!result.isRet() && !TextUtils.isEmpty(result.getErrmsg()) && result.getErrmsg().contains("系统认证失败")){
			BaseActivity.logout(mContext, new BaseActivity.BaseCallBack() {
				@Override
				public void logoutCallBack(boolean isSuccess) {
					BaseActivity.toast(mContext, "登录失效,请重新登录");
					Intent intent=new Intent(mContext, LoginShowActivity.class);
					mContext.startActivity(intent);
				}
			});
		}
	}
	
}
