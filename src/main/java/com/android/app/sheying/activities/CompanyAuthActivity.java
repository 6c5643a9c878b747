/*
 * Gathers a merchant authorization request. Seven checkboxes choose a numeric type code, a city is
 * picked through CityChangeActivity, and text fields supply the name, phone and other details.
 * setCheckView keeps one box checked for indices 1 to 7 and stores the matching code in
 * currentType, which submitAuth sends later. The city comes back through onActivityResult, which
 * shows the name and keeps the id in the view's tag, where submitAuth reads it. After a successful
 * submit the user info is reloaded, then a dialog confirms and the screen finishes with RESULT_OK.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.network.HttpResult;
import com.utils.DialogUtils;
import com.utils.MethodUtils;

import java.util.HashMap;

/**
 * 企业认证 商家认证 界面
 *
 * CompanyAuthActivity
 */
public class CompanyAuthActivity extends BaseActivity implements View.OnClickListener {

	//各种checkbox的视图
	private CheckBox checkItem1,checkItem2,checkItem3,checkItem4,checkItem5,checkItem6,checkItem7;

	//各种数据的视图
	private TextView cityView,nameView,nxView,spdzView,rjxfView,jsView,phoneView;

	//当前类型
	private int currentType = 0;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_auth);

		cityView = (TextView) findViewById(R.id.cityView);
		nameView = (TextView) findViewById(R.id.nameView);
		nxView = (TextView) findViewById(R.id.nxView);
		spdzView = (TextView) findViewById(R.id.spdzView);
		rjxfView = (TextView) findViewById(R.id.rjxfView);
		jsView = (TextView) findViewById(R.id.jsView);
		phoneView = (TextView) findViewById(R.id.phoneView);

		checkItem1 = (CheckBox) findViewById(R.id.checkItem1);
		checkItem2 = (CheckBox) findViewById(R.id.checkItem2);
		checkItem3 = (CheckBox) findViewById(R.id.checkItem3);
		checkItem4 = (CheckBox) findViewById(R.id.checkItem4);
		checkItem5 = (CheckBox) findViewById(R.id.checkItem5);
		checkItem6 = (CheckBox) findViewById(R.id.checkItem6);
		checkItem7 = (CheckBox) findViewById(R.id.checkItem7);

		findViewById(R.id.ok).setOnClickListener(this);

		checkItem1.setOnClickListener(this);
		checkItem2.setOnClickListener(this);
		checkItem3.setOnClickListener(this);
		checkItem4.setOnClickListener(this);
		checkItem5.setOnClickListener(this);
		checkItem6.setOnClickListener(this);
		checkItem7.setOnClickListener(this);

		cityView.setOnClickListener(this);

		// Starts with the first box selected, so currentType is 153 even if the user never taps a
		// box.
		setCheckView(1);
	}

	/**
	 * 设置选中状态
	 * @param index
	 */
	public void setCheckView(int index){
		// All boxes are cleared first so that the tapped box ends up as the only checked one. A
		// tap on a checked box toggles it off first, and the switch below checks it again.
		checkItem1.setChecked(false);
		checkItem2.setChecked(false);
		checkItem3.setChecked(false);
		checkItem4.setChecked(false);
		checkItem5.setChecked(false);
		checkItem6.setChecked(false);
		checkItem7.setChecked(false);

		// Index to code: 1→153, 2→155, 3→160, 4→161, 5→162, 6→164, 7→163. An index outside 1 to 7
		// leaves every box unchecked and keeps the previous currentType.
		switch (index){
			case 1:
				currentType = 153;
				checkItem1.setChecked(true);
				break;
			case 2:
				currentType = 155;
				checkItem2.setChecked(true);
				break;
			case 3:
				currentType = 160;
				checkItem3.setChecked(true);
				break;
			case 4:
				currentType = 161;
				checkItem4.setChecked(true);
				break;
			case 5:
				currentType = 162;
				checkItem5.setChecked(true);
				break;
			case 7:
				currentType = 163;
				checkItem7.setChecked(true);
				break;
			case 6:
				currentType = 164;
				checkItem6.setChecked(true);
				break;
		}
	}

	@Override
	public void myOnClick(View view) {
		switch (view.getId()){
			case R.id.ok:
				submitAuth();
				break;
			case R.id.checkItem1:
				setCheckView(1);
				break;
			case R.id.checkItem2:
				setCheckView(2);
				break;
			case R.id.checkItem3:
				setCheckView(3);
				break;
			case R.id.checkItem4:
				setCheckView(4);
				break;
			case R.id.checkItem5:
				setCheckView(5);
				break;
			case R.id.checkItem7:
				setCheckView(7);
				break;
			case R.id.checkItem6:
				setCheckView(6);
				break;
			case R.id.cityView:
				Intent intent = new Intent(this,CityChangeActivity.class);
				// Request code 1000 is what onActivityResult matches to accept the chosen city.
				startActivityForResult(intent,1000);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);

			// A cancelled pick, or any other request code, leaves the current city unchanged.
			if(requestCode == 1000 && resultCode == RESULT_OK){
				// Reads the row map that CityChangeActivity put under "data"; its "name" is shown
				// and its "id" is kept.
				HashMap<String,Object> row = (HashMap<String, Object>) data.getSerializableExtra("data");
				String cityName = MethodUtils.getValueFormMap(row,"name","");
				String cityId = MethodUtils.getValueFormMap(row, "id", "");

				cityView.setText(cityName);
				// The id is kept in the tag, not the text, and submitAuth checks and sends that
				// tag.
				cityView.setTag(cityId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void submitAuth(){

		//未选择城市时tag为空
		Object cityTag = cityView.getTag();
		// An unpicked city leaves the tag null. That becomes an empty id and fails the city check
		// below.
		final String cityId = cityTag == null ? "" : cityTag.toString().trim();

		final String name = nameView.getText().toString().trim();
		final String phone = phoneView.getText().toString().trim();
		final String times = nxView.getText().toString().trim();
		final String address = spdzView.getText().toString().trim();
		final String average = rjxfView.getText().toString().trim();
		final String intro = jsView.getText().toString().trim();

		// Checks run in the order name, phone, city; the first failure shows a toast, focuses that
		// view and stops. times, address, average and intro may be empty.
		if(TextUtils.isEmpty(name)){
			toast("名称不能为空");
			nameView.requestFocus();
			return;
		}

		if(TextUtils.isEmpty(phone)){
			toast("电话不能为空");
			phoneView.requestFocus();
			return;
		}

		if(TextUtils.isEmpty(cityId)){
			toast("请选择城市");
			cityView.requestFocus();
			return;
		}

		httpFactory.raiseRequest(true,new MyBaseDataTask(){
			@Override
			public String getUrl() {
				return Constants.BusinessSubmit_URL;
			}

			@Override
			public HashMap<String, Object> getParam() {

				HashMap<String,Object> getP = new HashMap<String, Object>();
				getP.put("city_id",cityId);
				getP.put("name",name);
				getP.put("phone",phone);
				getP.put("token",getUserToken(getApplicationContext()));
				// currentType is read when the task builds its parameters and is sent as a decimal
				// string, for example "153".
				getP.put("type",currentType + "");
				getP.put("times",times);
				getP.put("address",address);
				getP.put("average",average);
				getP.put("intro",intro);

				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {

				try{

					// When isRet is false nothing is shown and the screen stays open.
					if(result.isRet()){

						//重新更新用户数据
						loadUserInfo(true, new BaseCallBack() {
							@Override
							public void loadInfoCallBack(boolean isSuccess) {
								// One listener serves both dialog buttons, so either choice
								// dismisses the dialog, sets RESULT_OK and closes the screen.
								DialogInterface.OnClickListener click =new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dialogInterface.dismiss();
										setResult(RESULT_OK);
										finish();
									}
								};

								DialogUtils.showDialog(CompanyAuthActivity.this, "", "提交成功,商家审核中...", "确定", "", click, click);

							}
						});

					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
	}


	public void loadInfo(){
		httpFactory.raiseRequest(true,new MyBaseDataTask(){
			@Override
			public String getUrl() {
				return Constants.LoadUserInfo_URL;
			}

			@Override
			public HashMap<String, Object> getParam() {

				HashMap<String,Object> getP = new HashMap<String, Object>();
				getP.put("uid",getId(getApplicationContext()));
				getP.put("token",getUserToken(getApplicationContext()));

				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				try{
					result.isRet();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
	}
}
