/*
 * Collects feedback text and submits it with the user token to the feedback endpoint. A click on
 * the ok button trims the text, rejects empty input with a toast, and otherwise raises the
 * request; only a successful response closes the screen.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.app.sheying.R;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.network.HttpResult;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity {
	private EditText feedback_et;
	private Button feedback_bt;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback);
		feedback_et = (EditText) findViewById(R.id.feedback_et);
		feedback_bt = (Button) findViewById(R.id.ok);
		feedback_bt.setOnClickListener(new MyOnClickListener() {
			@Override
			public void myOnClick(View v) {
				try {
					// Trimming first means input made only of spaces counts as empty and is
					// rejected before any request goes out.
					final String content = feedback_et.getText().toString().trim();
					if (TextUtils.isEmpty(content)) {
						toast("反馈已经不能为空");
						return;
					}
					httpFactory.raiseRequest(true, new MyBaseDataTask() {
						@Override
						public String getUrl() {
							return Constants.YiJFK;
						}

						@Override
						public HashMap<String, Object> getParam() {
							HashMap<String, Object> getP = new HashMap<String, Object>();
							getP.put("token", FeedbackActivity.getUserToken(getApplicationContext()));
							getP.put("content", content);
							return getP;
						}

						@Override
						public void onResponse(HttpResult result) {
							try {
								// A failed result leaves the screen open with the text intact;
								// nothing is shown for it here.
								if (result.isRet()) {
									toast("反馈提交成功");
									// RESULT_OK tells a caller that started this screen for a
									// result that the feedback was accepted.
									setResult(RESULT_OK);
									finish();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
