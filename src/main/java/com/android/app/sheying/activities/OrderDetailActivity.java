/*
 * Shows one order's details and offers the actions its status allows. The order map arrives in the
 * "data" extra, or only an id arrives in "id". It is drawn at once, then fetched from the server
 * and merged into curRow before setViewData redraws. Button clicks are routed by the label
 * setViewData gave each button. cancel, tuik and ok each post the order id and reload the order on
 * success, and so does any child screen that returns RESULT_OK.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.network.HttpResult;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.HashMap;

public class OrderDetailActivity extends BaseActivity {
	public static OrderDetailActivity curActivity = null;

	private ImageView proImg;
	private TextView nameView, jgView, numView, timeView, bhView, ztView,
			btn1, btn2, xfmView;
	private View xfLine;
	
	
	/**
	 * Request code for FaPiaoActivity; on RESULT_OK btn1 is hidden before the reload.
	 */
	public static final int reqCode_fp = 7001;
	/**
	 * Request code for ConfirmToPayTypeActivity; on RESULT_OK btn2 is hidden before the reload.
	 */
	public static final int reqCode_zf = 7002;
	
	/**
	 * Request code for WritePingjActivity, which is started through startActivityCheckLogin; on
	 * RESULT_OK btn2 is hidden before the reload.
	 */
	public static final int reqCode_qj = 7003;

	public HashMap<String, Object> yhRow = null;
	public HashMap<String, Object> cardRow = null;

	private boolean isChange = false;
	private int fromType = 1;
	/**
	 * Order fields keyed by server names such as orderid, status, code, invoice, is_replay, gid
	 * and is_cou; it is null when the screen was opened with only an id, until the first
	 * successful fetch creates it.
	 */
	private HashMap<String, Object> curRow;

	String orderid = "";

	@Override
	public void onDestroy() {
		// Clear the handle only if it still points here, since a newer instance may already have
		// replaced it and must stay reachable.
		if (curActivity == this) {
			curActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		// Static handle to the most recently created instance. Each onMyCreate overwrites it and
		// onDestroy clears it.
		curActivity = this;
		fromType = getIntent().getIntExtra("fromType", fromType);
		curRow = (HashMap<String, Object>) getIntent().getSerializableExtra(
				"data");

		// The id inside the passed map wins; the plain "id" extra is used only when that lookup
		// gives an empty string.
		orderid = MethodUtils.getValueFormMap(curRow, "orderid", "");
		if (TextUtils.isEmpty(orderid)) {
			orderid = getIntent().getStringExtra("id");
		}
		setContentView(R.layout.activity_order_detail);
		

		initView();
		// Draws whatever the intent carried, so the screen is filled before the network reply
		// arrives.
		setViewData();

		loadOrderInfo();

		proImg.setOnClickListener(this);
		nameView.setOnClickListener(this);
	}

	/**
	 * Fetches the order by orderid and merges the reply into curRow with putAll, so keys the
	 * server omits keep their intent values; a failed reply leaves the screen unchanged.
	 */
	public void loadOrderInfo() {
		loadOrderInfo(orderid, true, new BaseCallBack() {
			@Override
			public void callBack(HttpResult result) {
				if (result.isRet()) {
					HashMap<String, Object> tem = (HashMap<String, Object>) result
							.getData();
					// Created here because the screen can be opened with an id and no map.
					if (curRow == null)
						curRow = new HashMap<String, Object>();
					curRow.putAll(tem);

					setViewData();
				}
			}
		});

	}
	

	private void initView() {
		try {
			proImg = (ImageView) findViewById(R.id.dingImg);
			nameView = (TextView) findViewById(R.id.nameView);
			jgView = (TextView) findViewById(R.id.jgView);
			numView = (TextView) findViewById(R.id.num);
			timeView = (TextView) findViewById(R.id.timeView);
			bhView = (TextView) findViewById(R.id.bhView);
			ztView = (TextView) findViewById(R.id.ztView);
			btn1 = (TextView) findViewById(R.id.btn1);
			btn2 = (TextView) findViewById(R.id.btn2);

			xfmView = (TextView) findViewById(R.id.xfmView);

			xfLine = findViewById(R.id.xfLine);

			setViewData();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setViewData() {
		ImageUtils.loadImage(
				MethodUtils.getValueFormMap(curRow, "cover_url", ""), proImg,
				R.drawable.def_jg_big_img);
		nameView.setText(MethodUtils.getValueFormMap(curRow, "title", ""));

		jgView.setText("总价：¥ "
				+ MethodUtils.getValueFormMap(curRow, "realmoney", "0") + "元");
		numView.setText("数量：1");
		timeView.setText(MethodUtils
				.getValueFormMap(curRow, "create_time_str", ""));
		bhView.setText(MethodUtils.getValueFormMap(curRow, "orderid", ""));

		// The code row is shown only when the order has a non-empty "code".
		String code = MethodUtils.getValueFormMap(curRow, "code", "");
		if (!TextUtils.isEmpty(code)) {
			xfmView.setText(code);
			xfmView.setVisibility(View.VISIBLE);
		} else {
			xfmView.setVisibility(View.GONE);
		}

		// 0待付款
		// 1已付款
		// 2已消费
		// 3已取消
		// 4用户确认消费
		// 5退款成功
		// 6退款申请中

		btn1.setVisibility(View.GONE);
		// Both buttons start hidden on every redraw, and each status case re-shows only the ones
		// it needs, so a refresh after a status change leaves no stale button visible.
		btn2.setVisibility(View.GONE);

		// A missing status reads as "0", so such an order is shown as awaiting payment with both
		// buttons.
		int status = MethodUtils.transformNum(
				MethodUtils.getValueFormMap(curRow, "status", "0"), 0);

		String str = "";
		switch (status) {
		// Status 0 sets no button label, so the labels come from the layout or an earlier redraw;
		// myOnClick sends any btn1 label other than the invoice and refund ones to cancel, and any
		// unmatched btn2 label to ConfirmToPayTypeActivity.
		case 0:
			str = "待付款";
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
			xfLine.setVisibility(View.GONE);
			break;

		case 1:
			str = "已付款";
			xfLine.setVisibility(View.VISIBLE);
			
			
			// This label is the key myOnClick matches to call tuik.
			btn1.setText("申请退款");
			btn1.setVisibility(View.VISIBLE);
			xfLine.setVisibility(View.VISIBLE);
			break;

		case 2:
			str = "已消费";
			btn2.setText("确认消费完成");
			btn2.setVisibility(View.VISIBLE);
			break;
		case 3:
			xfLine.setVisibility(View.GONE);
			str = "已取消";
			break;
		case 4:
			str = "用户确认消费";
			
			if("0".equals(MethodUtils.getValueFormMap(curRow, "invoice", ""))){
				btn1.setText("申请发票");
				btn1.setVisibility(View.VISIBLE);
				btn1.setVisibility(View.GONE);
			}
			
			// The review button appears only when is_replay is exactly "0"; a missing key gives ""
			// and keeps it hidden.
			if("0".equals(MethodUtils.getValueFormMap(curRow, "is_replay", ""))){
				btn2.setText("评价");
				btn2.setVisibility(View.VISIBLE);
			}
			break;
		case 5:
			str = "退款成功";
			break;
		case 6:
			str = "退款申请中";
			break;
		}
		ztView.setText(str);

		// Listeners are set again on every redraw; setting the same listener replaces it and adds
		// no second handler.
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}

	@Override
	public void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.nameView:
		case R.id.dingImg:
			Intent proIntent;
			// An "is_cou" of "1" opens AddCouDanActivity; any other value opens ProDetailstivity.
			if ("1".equals(MethodUtils.getValueFormMap(curRow, "is_cou", ""))) {
				proIntent = new Intent(this, AddCouDanActivity.class);
			} else {
				proIntent = new Intent(this, ProDetailstivity.class);
			}
			// Writes gid under "id" in curRow itself before passing it, so the product screen
			// receives the product id as "id"; the change stays in this screen's map afterwards.
			curRow.put("id", MethodUtils.getValueFormMap(curRow, "gid", ""));
			proIntent.putExtra("data", curRow);
			startActivity(proIntent);
			break;
		case R.id.btn1:

			Intent intent;
			// Actions are chosen by the button's current label, so these strings must match the
			// ones set in setViewData exactly.
			if ("申请发票".equals(btn1.getText().toString())) {
				intent = new Intent(this, FaPiaoActivity.class);
				intent.putExtra("data", curRow);
				startActivityForResult(intent, reqCode_fp);
			} else if ("申请退款".equals(btn1.getText().toString())) {

				tuik(MethodUtils.getValueFormMap(curRow, "orderid", ""));

			} else {
				cancel(MethodUtils.getValueFormMap(curRow, "orderid", ""));
			}

			break;

		case R.id.btn2:

			if ("确认消费完成".equals(btn2.getText().toString())) {
				ok(MethodUtils.getValueFormMap(curRow, "orderid", ""));
			} else if("评价".equals(btn2.getText().toString())){
				intent = new Intent(this, WritePingjActivity.class);
				intent.putExtra("data", MethodUtils.getValueFormMap(curRow, "gid", ""));
				intent.putExtra("orderid", MethodUtils.getValueFormMap(curRow, "orderid", ""));
				startActivityCheckLogin(intent, this,reqCode_qj);
			}
			else{
				intent = new Intent(this, ConfirmToPayTypeActivity.class);
				intent.putExtra("data", curRow);
				startActivityForResult(intent, reqCode_zf);
			}
			break;

		}
	}

	/**
	 * 取消订单
	 */
	public void cancel(final String id) {
		// An empty id sends nothing. On success the order is reloaded, so the new status redraws
		// the buttons; a failed reply shows nothing here.
		if (!TextUtils.isEmpty(id)) {
			httpFactory.raiseRequest(true, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return Constants.cancelOrder;
				}

				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("token", getUserToken(getApplicationContext()));
					getP.put("orderid", id);
					return getP;
				}

				@Override
				public void onResponse(HttpResult result) {
					try {
						if (result.isRet()) {
							toast("操作成功");

							loadOrderInfo();

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Same pattern as cancel, posting to Constants.tuikOrder; success shows a toast and reloads
	 * the order.
	 */
	public void tuik(final String id) {
		if (!TextUtils.isEmpty(id)) {
			httpFactory.raiseRequest(true, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return Constants.tuikOrder;
				}

				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("token", getUserToken(getApplicationContext()));
					getP.put("orderid", id);
					return getP;
				}

				@Override
				public void onResponse(HttpResult result) {
					try {
						if (result.isRet()) {
							toast("退款申请成功");
							loadOrderInfo();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Same pattern as cancel, posting to Constants.okOrder; success shows a toast and reloads the
	 * order.
	 */
	public void ok(final String id) {
		if (!TextUtils.isEmpty(id)) {
			httpFactory.raiseRequest(true, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return Constants.okOrder;
				}

				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("token", getUserToken(getApplicationContext()));
					getP.put("orderid", id);
					return getP;
				}

				@Override
				public void onResponse(HttpResult result) {
					try {
						if (result.isRet()) {
							toast("操作成功");
							loadOrderInfo();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK hides the matching button at once; the reload then redraws both buttons
		// from the fetched status.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case reqCode_fp:
				btn1.setVisibility(View.GONE);
				break;
			case reqCode_zf:
				btn2.setVisibility(View.GONE);
				break;
				
			case reqCode_qj:
				btn2.setVisibility(View.GONE);
				break;
			}
			loadOrderInfo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
