// Stand-in for the Ping++ payment screen: answers at once, unpaid unless a test sets result to "success".
package com.android.app.sheying.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class WXPayEntryActivity extends Activity {

	/** The payment result: "fail"; only test code sets "success" (or "cancel"). */
	public static String result = "fail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String charge = getIntent().getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE");
		String payResult = result;
		String error = "";
		if (TextUtils.isEmpty(charge)) {
			payResult = "fail";
			error = "支付凭据无效";
		} else if ("fail".equals(payResult)) {
			error = "本机未接入支付渠道";
		}
		Intent data = new Intent();
		data.putExtra("pay_result", payResult);
		data.putExtra("error_msg", error);
		data.putExtra("extra_msg", "");
		setResult(RESULT_OK, data);
		finish();
	}
}
