/*
 * Login chooser: its buttons lead to password login, registration or password recovery, close the
 * screen, or start QQ, WeChat or Sina authorization through ShareUtils. doLogin passes a callback
 * that, once authorization returns a Bundle, records the provider name and openid in static
 * fields, posts them to Constants.OtherLogin, and on success stores the user and token and closes.
 * If the server answers with its binding message, LoginOtherActivity opens while the static pair
 * stays set, so a following LoginActivity login sends it. clearCache empties the pair after a
 * successful login.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.app.sheying.R;
import com.android.app.sheying.bean.UserBean;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.ShareUtils;
import com.network.HttpResult;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.utils.JsonParser;
import com.utils.MethodUtils;

import java.util.HashMap;

/**
 * @explain 展示登录
 */
public class LoginShowActivity extends BaseActivity {

	private View otherView;
	
	/**
	 * Lets LoginActivity and the success handler below finish this screen from elsewhere.
	 */
	public static LoginShowActivity  curTem = null;
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		curTem = this;
		setContentView(R.layout.activity_login_show);
		otherView = findViewById(R.id.otherView);
		findViewById(R.id.delView).setOnClickListener(this);
		findViewById(R.id.loginView).setOnClickListener(this);
		findViewById(R.id.zhuceView).setOnClickListener(this);
		findViewById(R.id.findView).setOnClickListener(this);
		findViewById(R.id.suiView).setOnClickListener(this);
		
		findViewById(R.id.qqView).setOnClickListener(this);
		findViewById(R.id.sinaView).setOnClickListener(this);
		findViewById(R.id.weixView).setOnClickListener(this);
		
		// The extra is read as a string; only "1" hides the third-party buttons, and an int extra
		// reads as null and leaves them visible.
		if("1".equals(getIntent().getStringExtra("fromType"))){
			otherView.setVisibility(View.GONE);
		}
		
		shareUtils = new ShareUtils(this);
		// Initialised with empty share content; this class uses only its OAuth helper.
		shareUtils.initShared("", "", "", 0);

	}
	
	/**
	 * Pending third-party identity shared across screens; an empty string means none.
	 */
	public static String otherType = "";
	public static String otheropenId = "";
	
	public static void clearCache(){
		otherType = "";
		otheropenId = "";
	}
	

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.loginView:
		{
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.zhuceView:
		{
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		}
		// Both close buttons just finish this screen.
		case R.id.delView:
		case R.id.suiView:
		{
			finish();
			break;
		}
		case R.id.findView:
		{
			Intent intent = new Intent(this, FindPwdActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.qqView:
		{
			doLogin(1);
			break;
		}
		case R.id.weixView:
		{
			doLogin(2);
			break;
		}
		case R.id.sinaView:
		{
			doLogin(3);
			break;
		}

		default:
			break;
		}

	}

	private ShareUtils shareUtils = null;

	/**
	 * type 1 is QQ, 2 WeChat, 3 Sina; any other value starts no authorization.
	 */
	public void doLogin(final int type) {
		 
		 
		ShareUtils.ShareCallBack call = new ShareUtils.ShareCallBack() {

			
			@SuppressLint("NewApi")
			@Override
			public void callBackBefore(Bundle value) {

				try {
					Log.d("myLogin", "Bundle:" + value);
					switch (type) {
					case 1:
					case 2:
						// Only QQ and WeChat read "openid" from the bundle; a missing key gives
						// "".
						otheropenId = value.getString("openid", "");
						break;

					default:
						break;
					}
                    
					// Any type other than 1 is tagged "weixin".
					otherType = type==1?"qq":"weixin";
					
					// Without an openid the toast shows and the return skips the server request.
					if(TextUtils.isEmpty(otheropenId)){
						toast("获取第三方数据失败");
						return ;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				MyBaseDataTask myTask = new MyBaseDataTask() {

					@Override
					public String getUrl() {
						return Constants.OtherLogin;
					}

					@Override
					public HashMap<String, Object> getParam() {

						HashMap<String, Object> getP = new HashMap<String, Object>();
                        getP.put("from", otherType);
                        getP.put("openid", otheropenId);
						return getP;
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onResponse(HttpResult result) {

						try {
							if (result.isRet()) {

								// Clears the pair once the server has accepted it.
								LoginShowActivity.clearCache();

								HashMap<String, Object> row = (HashMap<String, Object>) result
										.getData();
								String json = JsonParser.getJsonFromMap(row);
								UserBean bean = JsonParser.getBeanFromJson(
										json, UserBean.class);

								setUserInfoLogin(bean);

								String token = MethodUtils.getValueFormMap(row,
										"token", "");

								putToken(getApplicationContext(), token);
								
								//登陆推送
								initYoumToken();

								setResult(RESULT_OK);
								
								// curTem may point to a newer instance than this one, so both are
								// finished.
								if(LoginShowActivity.curTem!=null){
									LoginShowActivity.curTem.finish();
								}

								LoginShowActivity.this.finish();

							}else{

								String err = result.getErrmsg();
								
								// Only this exact server error text opens the bind-or-register
								// screen; any other failure shows nothing, and the static pair
								// stays set for LoginActivity to send.
								if("请绑定注册账号".equals(err)){

									Intent intent = new Intent(LoginShowActivity.this,
											LoginOtherActivity.class);
									startActivity(intent);
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				};

				httpFactory.raiseRequest(true, myTask);

			}

		};
		
		// Passed unchanged to doOauthVerify and is false for every provider.
		boolean isload = false;
		
		switch (type) {
		case 1:
		    shareUtils.doOauthVerify(this,isload, SHARE_MEDIA.QQ, call);
			break;
		case 2:
			shareUtils.doOauthVerify(this,isload, SHARE_MEDIA.WEIXIN, call);
			break;
		case 3:
			shareUtils.doOauthVerify(this,isload, SHARE_MEDIA.SINA, call);
			break;
		default:
			break;
		}

	}
	
}
