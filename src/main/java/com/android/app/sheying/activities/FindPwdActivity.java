/*
 * First step of resetting a password: the user asks for an SMS code for a phone number, then the
 * code is checked against the server. Clicks on the send, ok and login buttons all reach
 * myOnClick, which reads both fields up front. A verified phone and code are handed to
 * PwdSetActivity as extras, so that screen receives the values checked here.
 */
package com.android.app.sheying.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.app.sheying.Constants;
import com.android.app.sheying.R;
import com.android.app.sheying.widget.CustomEditView;
import com.network.HttpResult;
import com.utils.MethodUtils;
import com.widget.TimeCountButton;

public class FindPwdActivity extends BaseActivity {
	private CustomEditView phoneView;
	private CustomEditView msgView;
	private TimeCountButton timeView;


	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_find_pwd);
		phoneView = (CustomEditView) this.findViewById(R.id.phoneView);
		msgView = (CustomEditView) this.findViewById(R.id.msgView);
		timeView = (TimeCountButton) this.findViewById(R.id.sendMsgView);
		timeView.setOnClickListener(this);
		this.findViewById(R.id.ok).setOnClickListener(this);
		this.findViewById(R.id.login).setOnClickListener(this);
	}

	@Override
	public void myOnClick(View v) {
		// Both values are read on every click, even for the login button, since the ok and send
		// branches each need them.
		final String phone = phoneView.getTextValueView().getText().toString().trim();
		final String msgCode = msgView.getTextValueView().getText().toString().trim();
		switch (v.getId()) {
		case R.id.ok:
			// Only emptiness is tested here; the stricter isPhone check runs only before sending a
			// code.
			if (TextUtils.isEmpty(phone)) {
				toast(R.string.msg_phone_error);
				phoneView.getTextValueView().requestFocus();
				return;
			}
			if (TextUtils.isEmpty(msgCode)) {
				toast(R.string.msg_msg_error);
				msgView.getTextValueView().requestFocus();
				break;
			}
			checkMsgCode(phone, msgCode, 1, new BaseCallBack() {
				@Override
				public void callBack(HttpResult ret) {
					if (ret.isRet()) {
						Intent intent = new Intent(FindPwdActivity.this, PwdSetActivity.class);
						intent.putExtra("phone", phone);
						intent.putExtra("code", msgCode);
						startActivity(intent);
						finish();
					}
				}
			});
			break;
		case R.id.sendMsgView:
			if (!MethodUtils.isPhone(phone)) {
				phoneView.requestFocus();
				toast(this, R.string.msg_phone_error);
				return;
			}
			// The countdown starts before the request so repeat taps are blocked while it is in
			// flight; endCount in the failure branch releases the button for an immediate retry.
			timeView.startCount(Constants.SMS_INTERVAL);
			sendMsg(phone, 2, new BaseCallBack() {
				@Override
				public void callBack(HttpResult ret) {
					if (ret.isRet()) {
						toast("短信发送成功");
					} else {
						timeView.endCount();
					}
				}
			});
			break;
		case R.id.login: {
			Intent intent = new Intent(FindPwdActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
			break;

		default:
			break;
		}
	}

}
