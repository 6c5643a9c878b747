/*
 * Lets a merchant verify an order by typing its consumption code. The ok button checks that the
 * field is not empty and passes the code to loadData, which sends it with the user token. On a
 * successful response the activity sets RESULT_OK and finishes, which makes
 * CompanyAuthResultActivity reload its orders.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.network.HttpResult;

import java.util.HashMap;

public class CompanyOrderAuthActivity extends BaseActivity {

	private TextView codeView;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_result_order_auth);
		codeView = (TextView) findViewById(R.id.codeView);
		findViewById(R.id.ok).setOnClickListener(this);
	}

	@Override
	public void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			String code = codeView.getText().toString();
			// An empty code shows a toast and focuses the field instead of sending a request.
			if(TextUtils.isEmpty(code)){
				toast("消费码不能为空");
				codeView.requestFocus();
				break;
			}
			loadData(code);
			break;
		default:
			break;
		}
	}

	public void loadData(String id) {
		// The empty check is repeated here, so a direct call with an empty id sends nothing.
		if (!TextUtils.isEmpty(id)) {
			
			httpFactory.raiseRequest(true, new MyBaseDataTask() {

				@Override
				public String getUrl() {
					return Constants.shangjOkOrder;
				}

				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("token", getUserToken(getApplicationContext()));
					getP.put("code", id);
					return getP;
				}

				@Override
				public void onResponse(HttpResult jsonBean) {
					try {
						// When the result is false nothing happens here, so the screen stays open
						// for another attempt.
						if (jsonBean.isRet()) {
							toast("验证成功");
							setResult(RESULT_OK);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
	}

}
