/*
 * Edits the logged-in user's profile. onMyCreate loads the user info and fills the form from the
 * cached UserBean. Tapping ok validates the fields and posts them to Constants.UpdateUserInfo_URL,
 * then reloads the profile. Changing the avatar is a two-step activity-result flow: pick or take a
 * photo, crop it into a new file, then compress and upload it. The crop target path is kept in
 * currentHeader between the two steps. Logout sets RESULT_OK and closes the screen.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.bean.UserBean;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.dialog.timeView.CustomDateTimePicker;
import com.network.HttpResult;
import com.utils.DateUtils;
import com.utils.DialogUtils;
import com.utils.FileUtils;
import com.utils.ImageUtils;
import com.utils.MethodUtils;
import com.utils.PhotoImageUtils;

import java.io.File;
import java.util.HashMap;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView ageView;

	private ImageView headView;
	private TextView nameView;
	private TextView qqView;
	private TextView emailView;

	private CheckBox manView;
	private CheckBox woView;

	private View linCheck1;
	private View linCheck2;

	private TextView labelView;

	private PhotoImageUtils photoUtils;

	private String currentSex = "0";

	/**
	 * Path of the cropped avatar file. It is set when cropping starts and read when the crop
	 * result returns, so it must survive between those two onActivityResult calls.
	 */
	private String currentHeader = "";

	@Override
	public void onMyCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_myinfo);

		findViewById(R.id.item1).setOnClickListener(this);

		headView = (ImageView) findViewById(R.id.headView);
		nameView = (TextView) findViewById(R.id.nameView);
		qqView = (TextView) findViewById(R.id.qqView);
		emailView = (TextView) findViewById(R.id.emailView);

		ageView = (TextView) findViewById(R.id.ageView);

		labelView = (TextView) findViewById(R.id.lableView);

		linCheck1 = findViewById(R.id.linCheck1);
		linCheck2 = findViewById(R.id.linCheck2);

		manView = (CheckBox) findViewById(R.id.checkItem1);
		woView = (CheckBox) findViewById(R.id.checkItem2);

		findViewById(R.id.item1).setOnClickListener(this);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);

		photoUtils = new PhotoImageUtils(this);

		manView.setOnClickListener(this);
		woView.setOnClickListener(this);

		ageView.setOnClickListener(this);
		linCheck2.setOnClickListener(this);
		linCheck1.setOnClickListener(this);

		// The first box is checked until the profile arrives, so one sex is always selected.
		manView.setChecked(true);

		// setViewData runs whatever isSuccess is, so the form shows the user info that getUserInfo
		// returns even when the reload fails.
		loadUserInfo(true, new BaseCallBack() {

			@Override
			public void loadInfoCallBack(boolean isSuccess) {
				setViewData();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void setViewData() {
		UserBean bean = getUserInfo(MyInfoActivity.this);
		nameView.setText(bean.getNickname());
		ageView.setText(bean.getAge());
		labelView.setText(bean.getIntro());
		qqView.setText(bean.getQq());
		emailView.setText(bean.getEmail());
		// Only "1" selects the first box. Any other value, including null, selects the second.
		if ("1".equals(bean.getSex())) {
			manView.setChecked(true);
			woView.setChecked(false);
		} else {
			manView.setChecked(false);
			woView.setChecked(true);
		}

		ImageUtils.loadImageCircle(bean.getAvatar_url(), headView, R.drawable.head_def);
	}

	@Override
	public void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			updateUserInfo();
			break;

		// The two boxes are kept mutually exclusive by hand, and tapping either box or its row
		// gives the same result.
		case R.id.linCheck1:
		case R.id.checkItem1:
			manView.setChecked(true);
			woView.setChecked(false);
			break;
		case R.id.linCheck2:
		case R.id.checkItem2:
			woView.setChecked(true);
			manView.setChecked(false);
			break;
		case R.id.item1:
			photoUtils.showImageDialog();
			break;

		case R.id.ageView:
			updateBirthday();
			break;

		case R.id.logout:
			logout(this, new BaseCallBack() {

				@Override
				public void logoutCallBack(boolean isSuccess) {
					MyInfoActivity.this.setResult(RESULT_OK);
					MyInfoActivity.this.finish();
				}
			});
			break;

		default:
			break;
		}
	}

	private void updateBirthday() {
		// An empty field opens the picker at 1990-01-01.
		String dataStr = ageView.getText().toString().trim();
		if (TextUtils.isEmpty(dataStr)) {
			dataStr = "1990-01-01";
		}
		DialogUtils.showDataTimeDialog(this, new CustomDateTimePicker.DateTimeOnClickListener() {

			@Override
			public void onClick(String dateTime) {
				// Compares now with the end of the chosen day, its midnight plus 24 hours.
				// Choosing today gives tomorrow's midnight, which is after now, so the result is
				// negative and the date is rejected. Choosing yesterday gives today's midnight,
				// which is not after now, so it is accepted.
				long timeCach = System.currentTimeMillis()
						- (DateUtils.string2Data(dateTime, "yyyy-MM-dd").getTime() + 24 * 3600 * 1000);
				if (timeCach < 0) {
					toast("出生日期应该在今日之前");
				} else {
					ageView.setText(dateTime);
				}
			}
		}, DateUtils.string2Data(dataStr, "yyyy-MM-dd"), "YMD");

	}

	public void updateUserInfo() {
		final String name = nameView.getText().toString().trim();
		final String email = emailView.getText().toString().trim();
		final String qq = qqView.getText().toString().trim();
		final String age = ageView.getText().toString().trim();
		final String label = labelView.getText().toString().trim();
		// Sent as "1" when the first box is checked and "0" otherwise, the same coding setViewData
		// reads.
		final String sex;
		if (manView.isChecked()) {
			sex = "1";
		} else {
			sex = "0";
		}

		// Nickname and email are checked in order, and the first failure focuses its field and
		// stops without a request.
		if (TextUtils.isEmpty(name)) {
			nameView.requestFocus();
			toast("昵称不能为空");
			return;
		}

		if (!MethodUtils.isEmail(email)) {
			emailView.requestFocus();
			toast(R.string.msg_email_error);
			return;
		}

		httpFactory.raiseRequest(true, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.UpdateUserInfo_URL;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("nickname", name);
				getP.put("email", email);
				getP.put("qq", qq);
				getP.put("sex", sex);
				// Empty age and intro are left out of the request, while nickname, email, qq and
				// sex are always sent.
				if (!TextUtils.isEmpty(age)) {
					getP.put("age", age);
				}
				if (!TextUtils.isEmpty(label)) {
					getP.put("intro", label);
				}
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				if (result.isRet()) {
					toast("修改成功");
					// After a successful save the profile is fetched again, so the form shows the
					// stored values.
					loadUserInfo(true, new BaseCallBack() {

						@Override
						public void loadInfoCallBack(boolean isSuccess) {
							setViewData();
						}
					});
				}
			}
		});
	}

	public void uploadHeader(final String imagePath) {

		httpFactory.raiseRequest(true, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.UpdateHeader_URL;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", getUserToken(getApplicationContext()));
				// The image is sent as a File under "avatar", not as a path string.
				getP.put("avatar", new File(imagePath));
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				if (result.isRet()) {
					// On success the local file is shown at once through a file URI, and the
					// returned avatar_url is written into the cached UserBean with setUserInfo.
					ImageUtils.loadImageCircle(Uri.fromFile(new File(imagePath)).toString(), headView,
							R.drawable.head_def);
					String url = MethodUtils.getValueFormMap((HashMap<String, Object>) result.getData(), "avatar_url",
							"");

					UserBean info = getUserInfo(getApplicationContext());
					info.setAvatar_url(url);
					setUserInfo(info);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001/1002: picture picked or taken, 1003: crop finished
		if (RESULT_OK == resultCode && (requestCode == PhotoImageUtils.REQ_GALLERY || requestCode == PhotoImageUtils.REQ_CAMERA)) {
			int w_h = 1000;
			try {

				// First step: take the picked or captured image path and start a 1000x1000 crop
				// into a new file whose path is kept in currentHeader.
				String imgPath = photoUtils.dealOnActivityResultGetImagePathAndCompress(requestCode, resultCode, data);
				if (!TextUtils.isEmpty(imgPath)) {
					currentHeader = FileUtils.getImageFileName(this);
					photoUtils.startPhotoZoom(imgPath, currentHeader, w_h, w_h);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (RESULT_OK == resultCode && requestCode == PhotoImageUtils.REQ_CROP) {

			int w_h = 1000;
			try {
				// Second step: shrink the cropped file to at most 1000x1000, then upload it only
				// if it exists. Results other than RESULT_OK are ignored in both steps.
				ImageUtils.compressImageFile(currentHeader, w_h, w_h);
				File file = new File(currentHeader);
				if (file.exists()) {
					uploadHeader(currentHeader);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onBackKeyCall() {
		// When this screen is the task root, MainActivity is started before the default back
		// handling, so leaving here opens the main screen.
		if (isTaskRoot()) {
			Intent intent = new Intent(MyInfoActivity.this, MainActivity.class);
			startActivity(intent);
		}
		return super.onBackKeyCall();
	}

}
