/*
 * Phone-and-password login screen. login trims both fields and stops with a toast and focus on the
 * first empty one, then posts them to Constants.Login_URL, adding the pending third-party
 * "from"/"openid" pair from LoginShowActivity's static fields when both are set. On success it
 * clears that pair, stores the user bean and token, reloads user info and push registration,
 * finishes the recorded LoginShowActivity and then itself.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.android.app.sheying.R;
import com.android.app.sheying.bean.UserBean;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.widget.CustomEditView;
import com.network.HttpResult;
import com.utils.JsonParser;
import com.utils.MethodUtils;

import java.util.HashMap;

/**
 * @explain 登录
 */
public class LoginActivity extends BaseActivity {

	private CustomEditView phoneView;
	private CustomEditView pwdView;
	/**
	 * Static pointer to the most recent instance; this class only ever writes it.
	 */
	public static LoginActivity  curTem = null;
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		curTem = this;
		setContentView(R.layout.activity_login);
		
		
		phoneView = (CustomEditView) findViewById(R.id.phoneView);
		pwdView = (CustomEditView) findViewById(R.id.pwdView);
		// Masks the password input.
		pwdView.getTextValueView().setTransformationMethod(
				PasswordTransformationMethod.getInstance()); 
         
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.zhaoh).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
	}

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.login:
			login();
			break;
		case R.id.zhaoh:
		{
			Intent intent = new Intent(this, FindPwdActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.register:
		{
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		}

		default:
			break;
		}

	}
	
	public void login(){
		final String phone = phoneView.getTextValueView().getText().toString()
				.trim();
		final String pwd = pwdView.getTextValueView().getText().toString()
				.trim();
		
		// The phone is checked first, so with both fields empty only the phone error shows.
		if (TextUtils.isEmpty(phone)) {
			toast(R.string.msg_phone_error);
			phoneView.getTextValueView().requestFocus();
			return;
		} else if (TextUtils.isEmpty(pwd)) {
			toast(R.string.msg_passwd_error);
			pwdView.getTextValueView().requestFocus();
			return;
		}
		
		MyBaseDataTask mDataTask = new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.Login_URL;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("phone", phone);
				getP.put("password", pwd);
				// Both static values must be non-empty; they are set by LoginShowActivity's
				// third-party flow and not cleared until a login succeeds, so this login links
				// that third-party identity.
				if(!TextUtils.isEmpty(LoginShowActivity.otherType) && !TextUtils.isEmpty(LoginShowActivity.otheropenId)){
				   getP.put("from", LoginShowActivity.otherType);
				   getP.put("openid", LoginShowActivity.otheropenId);
				}
				return getP;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(HttpResult result) {
				try {
					// A failed result does nothing here and the screen stays open.
					if (result.isRet()) {

						// Clearing right away keeps a later login from resending this identity.
						LoginShowActivity.clearCache();
						
						HashMap<String, Object> row = (HashMap<String, Object>) result
								.getData();
						// The response map is turned back into JSON and parsed into UserBean to
						// get a typed object.
						String json = JsonParser.getJsonFromMap(row);
						UserBean bean = JsonParser.getBeanFromJson(json,
								UserBean.class);

						setUserInfoLogin(bean);

						// A missing "token" key stores an empty string.
						String token = MethodUtils
								.getValueFormMap(row, "token", "");

						putToken(getApplicationContext(), token);

						loadUserInfo(false, null);
						
						//登陆推送
						initYoumToken();
						
						// RESULT_OK lets a caller that started this screen for a result see that
						// login succeeded.
						setResult(RESULT_OK);
						
						// Also closes the login chooser screen beneath this one.
						if(LoginShowActivity.curTem!=null){
							LoginShowActivity.curTem.finish();
						}
						
						LoginActivity.this.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		httpFactory.raiseRequest(true, mDataTask);
	}

}
