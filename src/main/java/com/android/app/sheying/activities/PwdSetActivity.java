/*
 * Sets a new password in one of two modes chosen by the "fromType" extra: 0 resets it with the
 * phone and code passed from the previous screen, 1 changes it and also asks for the current
 * password. On OK the inputs are checked in order, then one request goes to a mode-specific URL
 * with mode-specific parameters. On success, change mode stores the returned token and closes;
 * reset mode reopens the login display screen and closes.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.android.app.sheying.R;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.widget.CustomEditView;
import com.network.HttpResult;
import com.utils.MethodUtils;

import java.util.HashMap;

/**
 * 密码重置
 */
public class PwdSetActivity extends BaseActivity implements View.OnClickListener{

	private CustomEditView pwd0View,pwd1View,pwd2View;
	private String phone = "",code = "";
	/**
	 * Stays 0 when the extra is missing.
	 */
	private int fromType = 0;//0 为忘记密码,1为修改密码
	public void onMyCreate(Bundle savedInstanceState) {
		fromType = getIntent().getIntExtra("fromType", fromType);
		setContentView(R.layout.activity_set_pwd);
		// phone and code are only sent in mode 0.
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
		pwd0View=(CustomEditView) findViewById(R.id.pwd0View);
		pwd1View=(CustomEditView) findViewById(R.id.pwd1View);
		pwd2View=(CustomEditView) findViewById(R.id.pwd2View);
		pwd0View.getTextValueView().setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwd1View.getTextValueView().setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwd2View.getTextValueView().setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		findViewById(R.id.ok).setOnClickListener(this);
		// Only change mode shows the old-password field and retitles the screen.
		if(fromType == 1){
			pwd0View.setVisibility(View.VISIBLE);
			titleBar.setCenterText("修改密码");
		}
	};
	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.ok:
			String pwd0 = pwd0View.getTextValueView().getText().toString().trim();
			String pwd1 = pwd1View.getTextValueView().getText().toString().trim();
			String pwd2 = pwd2View.getTextValueView().getText().toString().trim();
			// Checks run in order (old password in mode 1 only, new, confirm, then equality); the
			// first failure shows a toast and sends nothing. For example, two valid but different
			// new passwords give msg_passwd_two_error without moving focus.
			if(fromType == 1 && !MethodUtils.isFitPassword(pwd0)){
				BaseActivity.toast(this, R.string.msg_msg_error);
				pwd0View.getTextValueView().requestFocus();
			}else if(!MethodUtils.isFitPassword(pwd1)){
				BaseActivity.toast(this, R.string.msg_passwd_error);
				pwd1View.getTextValueView().requestFocus();
			}else if(!MethodUtils.isFitPassword(pwd2)){
				BaseActivity.toast(this, R.string.msg_passwd_error);
				pwd2View.getTextValueView().requestFocus();
			}else if(!pwd1.equals(pwd2)){
				BaseActivity.toast(this, R.string.msg_passwd_two_error);
			}else {
				httpFactory.raiseRequest(true, new MyBaseDataTask() {

					@Override
					public void onResponse(HttpResult result) {
						try {
							// A failed result shows nothing and leaves the screen open.
							if (fromType == 1) {
								if (result.isRet()) {
									HashMap<String, Object> data = (HashMap<String, Object>) result.getData();
									// The server returns a new token after the change, and it
									// replaces the stored one.
									putToken(getApplicationContext(),MethodUtils.getValueFormMap(data, "token", ""));
									toast("密码修改成功");
									finish();
								}
							} else {
								if (result.isRet()) {
									toast("密码修改成功");
									Intent intent = new Intent(PwdSetActivity.this,LoginShowActivity.class);
									// Closes any existing LoginShowActivity instance before
									// starting a new one.
									if(LoginShowActivity.curTem != null){
										LoginShowActivity.curTem.finish();
									}
									startActivity(intent);
									finish();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public String getUrl() {
						return fromType == 1 ? Constants.UpdatePwd2_URL : Constants.UpdatePwd_URL;
					}

					@Override
					public HashMap<String, Object> getParam() {
						HashMap<String, Object> getP = new HashMap<String, Object>();
						// The parameter names differ by mode: the old password plus newpassword
						// and renewpassword, or the phone and code plus repassword.
						if (fromType == 1) {
							getP.put("token", getUserToken(getApplicationContext()));
							getP.put("password", pwd0);
							getP.put("newpassword", pwd1);
							getP.put("renewpassword", pwd2);
						} else {
							getP.put("phone", phone);
							getP.put("code", code);
							getP.put("password", pwd1);
							getP.put("repassword", pwd2);
						}
						return getP;
					}
				});
			}
			break;
		case R.id.login:
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
