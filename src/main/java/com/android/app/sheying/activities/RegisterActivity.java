/*
 * Registers an account from a phone number, SMS code and password. The SMS button checks the
 * phone, starts a countdown and requests a code, and offers to switch to login when the server's
 * error mentions registration. The register button checks the agreement box and that each field is
 * filled, then registerUser posts them. That request adds a third-party login type and openid,
 * held statically in LoginShowActivity, when both are set. On success it stores the user info and
 * token, finishes any open login screens and opens the main screen.
 */
package com.android.app.sheying.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;

import com.android.app.sheying.Constants;
import com.android.app.sheying.R;
import com.android.app.sheying.bean.UserBean;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.widget.CustomEditView;
import com.network.HttpResult;
import com.utils.DialogUtils;
import com.utils.JsonParser;
import com.utils.MethodUtils;
import com.widget.TimeCountButton;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	
	private CheckBox checkItem;
	private CustomEditView phoneView;
	private CustomEditView pwdView;
	private CustomEditView msgView;
	private TimeCountButton timeView;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		checkItem = (CheckBox)findViewById(R.id.checkItem);
		phoneView = (CustomEditView)findViewById(R.id.phoneView);
		pwdView = (CustomEditView)findViewById(R.id.pwdView);
		msgView = (CustomEditView)findViewById(R.id.msgView);
		// Masks the password field's text.
		pwdView.getTextValueView().setTransformationMethod(PasswordTransformationMethod.getInstance());
		timeView = (TimeCountButton)findViewById(R.id.sendMsgView);
		timeView.setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.checkLine).setOnClickListener(this);
	}

	@Override
	public void myOnClick(View view) {
		// All three fields are read and trimmed on every click, including clicks whose branch
		// ignores them.
		String phone = phoneView.getTextValueView().getText().toString().trim();
		String pwd   = pwdView.getTextValueView().getText().toString().trim();
		String msgCode   = msgView.getTextValueView().getText().toString().trim();
		switch(view.getId()){
		
			case R.id.login:
				Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			break;
			
			case R.id.checkLine:
				 intent = new Intent(RegisterActivity.this,CommonWebViewActivity.class);
				intent.putExtra("url", Constants.ZhucUrl);
				intent.putExtra("title", "摄美汇注册协议");
				startActivity(intent);
			break;
			
			case R.id.sendMsgView:
				// 发送短信
				
				if(!MethodUtils.isPhone(phone)){
					phoneView.requestFocus();
					BaseActivity.toast(this, R.string.msg_phone_error);
					return;
				}
				
				// The countdown starts before the request; a failed reply ends it so the user can
				// retry at once.
				timeView.startCount(Constants.SMS_INTERVAL);
				sendMsg(phone, 1 , new BaseCallBack() {
					
					@Override
					public void callBack(HttpResult result) {
						if(result.isRet()){
							toast("短信发送成功");
						}else{
							timeView.endCount();
							String msg = result.getErrmsg();
							// Only an error message containing "注册" brings up the dialog; other
							// failures just re-enable the button.
							if(!TextUtils.isEmpty(msg) && msg.contains("注册")){
								//手机号码已经被注册
								DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										if(which == DialogInterface.BUTTON_POSITIVE){
											Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
											startActivity(intent);
											finish();
										}
									}
								};
								DialogUtils.showDialog(RegisterActivity.this, "", "手机号码已经注册，直接登陆？", "确定", "取消", click, click);
							}
							
						}
						
					}
				});
			break;
			
			case R.id.register:
				// Checks run in the order agreement, phone, code, password; the first failure
				// shows a toast, focuses that field where one applies, and stops. Phone is only
				// checked for emptiness here, while the SMS branch uses isPhone.
				if(!checkItem.isChecked()){
					toast("请阅读并同意摄美汇注册协议");
					return;
				}
				
				if(TextUtils.isEmpty(phone)){
					toast(R.string.msg_phone_error);
					phoneView.getTextValueView().requestFocus();
					return;
				}
				
				if(TextUtils.isEmpty(msgCode)){
					toast(R.string.msg_msg_error);
					msgView.getTextValueView().requestFocus();
					return;
				}
				
				if(TextUtils.isEmpty(pwd)){
					toast(R.string.msg_passwd_error);
					pwdView.getTextValueView().requestFocus();
					return;
				}
				
				registerUser(phone,pwd,msgCode);
			break;
		
		}
		
	}
	
	public void registerUser(final String phone,final String pwd,final String code){
		MyBaseDataTask task = new MyBaseDataTask(){
			@Override
			public String getUrl() {
				return Constants.Register_URL;
			}
	
			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("phone", phone);
				getP.put("password", pwd);
				getP.put("code", code);
				// The third-party fields are added only when both the type and the openid are
				// non-empty.
				if(!TextUtils.isEmpty(LoginShowActivity.otherType)
						&&!TextUtils.isEmpty(LoginShowActivity.otheropenId)
						){
					getP.put("from", LoginShowActivity.otherType);
					getP.put("openid", LoginShowActivity.otheropenId);
				}
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				try {
					if(result.isRet()){
						//注册成功
						LoginShowActivity.clearCache();
						
						HashMap<String, Object> row = (HashMap<String, Object>)result.getData();
						// Converts the response map to JSON and then into a UserBean.
						String json = JsonParser.getJsonFromMap(row);
						UserBean bean = JsonParser.getBeanFromJson(json, UserBean.class);
						setUserInfoLogin(bean);
						
						// Token falls back to "" when the response has none.
						String token = MethodUtils.getValueFormMap(row, "token", "");
						putToken(RegisterActivity.this, token);
						initYoumToken();
						
						
						setResult(RESULT_OK);
						// Finishes the login screens through their static references, so Back does
						// not lead to them after registering.
						if(null != LoginShowActivity.curTem){
							LoginShowActivity.curTem.finish();
						}
						if(null != LoginActivity.curTem){
							LoginActivity.curTem.finish();
						}
						Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
						// Passes index 3 to MainActivity.
						intent.putExtra("index", 3);
						startActivity(intent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		httpFactory.raiseRequest(true, task);
	}

}
