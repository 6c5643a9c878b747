/*
 * Collects a red-packet count and amount, shows a live summary, and submits an order that hands
 * off to the payment screen. The fromType intent extra (default 1) sets the mode: 1 treats the
 * amount as the value of each packet, 2 as the total, which changes the label, the summary math
 * and the request fields. Both edit fields share one TextWatcher that trims decimals and refreshes
 * the summary; send checks the input, posts it, and on success opens ConfirmToPayTypeActivity.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.network.HttpResult;
import com.utils.MethodUtils;

import java.util.HashMap;

public class SendHongbaoActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
	private EditText hbNumView;
	private TextView hbValueLabel;
	private EditText hbPriceView;
	private TextView miaosView1;
	private TextView miaosView2;
	/**
	 * 1 means the amount is per packet and 2 means it is the total; it is read once from the
	 * intent in onMyCreate.
	 */
	private int fromType = 1;
	private TextView lableView;
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		fromType = getIntent().getIntExtra("fromType", fromType);
		setContentView(R.layout.activity_send_hongbao);
		hbNumView = (EditText) findViewById(R.id.hbNumView);
		hbValueLabel = (TextView) findViewById(R.id.hbValueLabel);
		hbPriceView = (EditText) findViewById(R.id.hbPriceView);
		miaosView2 = (TextView) findViewById(R.id.miaosView2);
		miaosView1 = (TextView) findViewById(R.id.miaosView1);
		lableView = (TextView) findViewById(R.id.lableView);
		findViewById(R.id.ok).setOnClickListener(this);
		if (fromType == 2)
			hbValueLabel.setText("总金额");

		hbNumView.addTextChangedListener(this);
		hbPriceView.addTextChangedListener(this);
		// Fills the summary right away, so zero values show before anything is typed.
		setMiaosView();
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	public void myOnClick(View v) {
		send();
	}

	/**
	 * Checks the count before the amount, so with both empty only the count message appears. The
	 * label text is optional and is sent even when empty. The fields sent depend on fromType: type
	 * "1" with single, or type "2" with total.
	 */
	public void send() {
		final String num = hbNumView.getText().toString().trim();
		final String money = hbPriceView.getText().toString().trim();
		final String lable = lableView.getText().toString().trim();
		if (TextUtils.isEmpty(num)) {
			hbNumView.requestFocus();
			toast("红包个数不能为空");
		} else if (TextUtils.isEmpty(money)) {
			hbPriceView.requestFocus();
			toast("红包金额不能为空");
		} else {
			httpFactory.raiseRequest(true, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return Constants.HongbAdd;
				}

				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("token", getUserToken(getApplicationContext()));
					getP.put("title", lable);
					getP.put("num", num);
					if (fromType == 1) {
						getP.put("type", "1");
						getP.put("single", money);
					} else {
						getP.put("type", "2");
						getP.put("total", money);
					}
					return getP;
				}

				@Override
				public void onResponse(HttpResult result) {
					// Only a successful result moves on; the token plus the returned orderid,
					// online_pay_money and title go to the payment screen, which is told fromType
					// 1 in both modes.
					if (result.isRet()) {
						@SuppressWarnings("unchecked")
						HashMap<String, Object> row = (HashMap<String, Object>) result.getData();
						HashMap<String, Object> getP = new HashMap<String, Object>();
						getP.put("token", getUserToken(getApplicationContext()));
						getP.put("orderid", MethodUtils.getValueFormMap(row, "orderid", ""));
						getP.put("online_pay_money", MethodUtils.getValueFormMap(row, "online_pay_money", ""));
						getP.put("title", MethodUtils.getValueFormMap(row, "title", ""));
						// 启动新的页面
						Intent intent = new Intent(SendHongbaoActivity.this, ConfirmToPayTypeActivity.class);
						intent.putExtra("data", getP);
						intent.putExtra("fromType", 1);
						startActivity(intent);
						finish();
					}
				}
			});
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable edt) {
		try {
			String temp = edt.toString();
			int posDot = temp.indexOf(".");
			if (posDot > 0) {
				if (temp.length() - posDot - 1 > 2) {
					edt.delete(posDot + 3, posDot + 4);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setMiaosView();
	}

	
	
	/**
	 * Empty fields count as "0". In mode 1 the total is the per-packet amount times the count, so
	 * "1.5" and "4" give 6.0; in mode 2 the typed amount is shown unchanged as the total.
	 */
	public void setMiaosView() {
		String str = "我发出了<font color='#ff5394'>%s</font>个红包,共";
		String num = hbNumView.getText().toString();
		if (TextUtils.isEmpty(num))
			num = "0";
		String price = hbPriceView.getText().toString();
		if (TextUtils.isEmpty(price))
			price = "0";
		miaosView1.setText(Html.fromHtml(String.format(str, num)));
		if (fromType == 1) {
			double p = MethodUtils.transformNum(price, 0D).doubleValue() * MethodUtils.transformNum(num, 0).intValue();
			miaosView2.setText(MethodUtils.formatDouble(p, null) + "元");
		} else {
			miaosView2.setText(price + "元");
		}
	}
}
