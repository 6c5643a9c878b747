/*
 * Two-button screen that LoginShowActivity opens when the server asks for account binding: one
 * button opens LoginActivity, the other RegisterActivity, and either choice finishes this screen
 * so going back skips it.
 */
package com.android.app.sheying.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.app.sheying.R;

public class LoginOtherActivity  extends  BaseActivity{

	
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_other);
		
		findViewById(R.id.loginView).setOnClickListener(this);
		findViewById(R.id.zhuceView).setOnClickListener(this);

	}
	
	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.loginView:
		{
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		case R.id.zhuceView:
		{
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		default:
			break;
		}

	}
}
