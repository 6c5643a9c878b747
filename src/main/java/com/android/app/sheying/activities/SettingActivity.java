/*
 * Shows the settings screen: the app version label and five tappable rows for password, feedback,
 * about, update check and logout. A click on a row opens the matching screen, forces an update
 * check or logs out. The update listener set in onMyCreate receives the result of that update
 * check.
 */
package com.android.app.sheying.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.utils.DeviceUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		verView = (TextView) findViewById(R.id.verView);
		findViewById(R.id.item1).setOnClickListener(this);
		findViewById(R.id.item2).setOnClickListener(this);
		findViewById(R.id.item3).setOnClickListener(this);
		findViewById(R.id.item4).setOnClickListener(this);
		findViewById(R.id.tuiView).setOnClickListener(this);
		// The listener is set through a static agent call. Status 0 opens the update dialog with
		// the returned info, status 1 shows an "already latest" toast, and other statuses do
		// nothing.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
					break;
				case 1: // has no update
					toast("当前已是最新版本");
					break;
				default:
					break;
				}
			}
		});
		verView.setText("V" + DeviceUtil.getVersion(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Password and feedback screens go through startActivityCheckLogin with request code 1000. The
	 * password screen also gets fromType 1. The about screen opens directly.
	 */
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.item1:
			Intent intent = new Intent(this, PwdSetActivity.class);
			intent.putExtra("fromType", 1);
			startActivityCheckLogin(intent, this, 1000);
			break;
		case R.id.item2:
			Intent intent2 = new Intent(this, FeedbackActivity.class);
			startActivityCheckLogin(intent2, this, 1000);
			break;
		case R.id.item3:
			Intent intent3 = new Intent(this, AboutActivity.class);
			startActivity(intent3);
			break;
		case R.id.item4:
			// The outcome of this forced check arrives in the listener registered in onMyCreate.
			UmengUpdateAgent.forceUpdate(this);
			break;
		case R.id.tuiView:
			logout(this, new BaseCallBack() {
				@Override
				public void logoutCallBack(boolean isSuccess) {
					// The result and finish happen whatever isSuccess is, so the caller sees
					// RESULT_OK even after a failed logout.
					setResult(RESULT_OK);
					finish();
				}
			});

			break;
		default:
			break;
		}
	}

	private TextView verView;
}
