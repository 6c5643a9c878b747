/*
 * Collects a name and a description for a new category under a parent id taken from the "pId"
 * extra, and posts them with the user token to the add-category endpoint. Both the ok button and a
 * title bar click lead to submit. submit checks the name and then hands a task to httpFactory. The
 * task supplies the URL and parameters and, on a successful result, shows a pending-review toast
 * and closes the screen.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.network.HttpResult;

import java.util.HashMap;

/**
 * 添加分类界面
 *  AddXindTypeActivity
 */
public class AddXindTypeActivity extends BaseActivity {

	//上级分类编号
	private String fId = "";

	//名称输入框、说明输入框
	private TextView titleView,editorView;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_xind_type);
		fId = getIntent().getStringExtra("pId");
		titleView = (TextView) findViewById(R.id.titleView);
		editorView = (TextView) findViewById(R.id.editor);

		findViewById(R.id.ok).setOnClickListener(this);

		titleBar.setOnClickListener(new MyOnClickListener() {
			@Override
			public void myOnClick(View v) {
				submit();
			}
		});
	}

	/**
	 * A missing or empty parent id is sent as "0". The field itself is overwritten, so later
	 * submits also use "0".
	 */
	public void submit(){
		if(TextUtils.isEmpty(fId)){
			fId = "0";
		}

		final String name = titleView.getText().toString();
		final String text = editorView.getText().toString();
		// Only the name is required; an empty description is still sent as "mark".
		if(TextUtils.isEmpty(name)){
			toast("分类名称不能为空");
			titleView.requestFocus();
			return;
		}

		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.AddXinDType;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("pid", fId);
				getP.put("name", name);
				getP.put("mark", text);
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				try {

					// When isRet is false nothing is shown and the screen stays open; exceptions
					// while handling the result are only printed.
					if (result.isRet()) {

						toast("分类添加提交成功,请耐心等待审核");

						finish();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void myOnClick(View arg0) {
		// Only the ok button id is handled; any other view id is ignored.
		switch (arg0.getId()){
			case R.id.ok:
				submit();
				break;
		}
	}

}
