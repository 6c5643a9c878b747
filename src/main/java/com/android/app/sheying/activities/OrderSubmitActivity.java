/*
 * Confirms a purchase of the product passed in "data". The user picks either a coupon (checkItem1
 * and item1) or a member card (checkItem2 and item2), and the discount, balance use and remaining
 * amount are recomputed whenever the choice, the picked item or the user's balance changes.
 * Pickers return through onActivityResult into yhRow or cardRow. submit posts the product, time
 * and chosen coupon or card id, then either finishes or passes the server's order map to
 * ConfirmToPayTypeActivity.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.network.HttpResult;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

public class OrderSubmitActivity extends BaseActivity {

	private ImageView proImg;
	private TextView nameView, jgView, numView, cardValueView, yhValueView,
			yhView, yeView, hxView;

	private LinearLayout item1, item2;
	/**
	 * Coupon returned by YouhjUseActivity; its "jian" value is subtracted from the price, and it
	 * defaults to "0" when absent.
	 */
	public HashMap<String, Object> yhRow = null;
	/**
	 * Card returned by YouhjUseActivity; its "discount" is the percentage still paid, and it
	 * defaults to "100.0", which takes nothing off.
	 */
	public HashMap<String, Object> cardRow = null;

	private HashMap<String, Object> curRow;

	// 拍摄价格
	private Double price;
	// 优惠金额
	private Double yhPrice;
	// 用户余额
	private Double yePrice;
	// 实际使用余额
	private double userYePrice;
	// 需要花费的钱
	private double endPrice;
	// 实际支付
	private double buyPrice;
	private CheckBox checkItem1, checkItem2;

	public static final int reqCode_card = 5001;
	public static final int reqCode_yh = 5002;
	/**
	 * A value of 0 reads the price from "price"; any other value reads it from "cou_price".
	 */
	public int fromType = 0;
	public String priceKey = "price";

	public int youType = 0;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		curRow = (HashMap<String, Object>) getIntent().getSerializableExtra(
				"data");
		fromType = getIntent().getIntExtra("fromType", fromType);
		youType = MethodUtils.transformNum(getIntent().getStringExtra("youType"), 0);

		if (fromType == 0) {
			priceKey = "price";
		} else {
			priceKey = "cou_price";
		}
		setContentView(R.layout.activity_confirm_order);
		initView();
		setViewData();

		item1.setVisibility(View.GONE);
		item2.setVisibility(View.GONE);

		// youType 1 shows only the card row, 2 only the coupon row, 3 both, and 0 or any other
		// value neither.
		switch (youType) {
		case 0:

			break;

		case 1:
			item2.setVisibility(View.VISIBLE);

			break;

		case 2:
			item1.setVisibility(View.VISIBLE);
			
			break;

		case 3:
			item1.setVisibility(View.VISIBLE);
			item2.setVisibility(View.VISIBLE);
			
			break;
		}

		
		// Prices are recomputed after the user info reload so the balance used reflects the
		// fetched money; the callback runs whether the load succeeded or not.
		loadUserInfo(true, new BaseCallBack() {
			@Override
			public void loadInfoCallBack(boolean isSuccess) {
				setPriceViewData();
			}
		
		});
	}

	private void initView() {
		try {
			checkItem1 = (CheckBox)findViewById(R.id.checkItem1);
			checkItem2 = (CheckBox)findViewById(R.id.checkItem2);

			checkItem1.setOnClickListener(this);
			checkItem2.setOnClickListener(this);

			findViewById(R.id.ok).setOnClickListener(this);

			item1 = (LinearLayout) findViewById(R.id.item1);
			item2 = (LinearLayout) findViewById(R.id.item2);

			proImg = (ImageView) findViewById(R.id.dingImg);
			nameView = (TextView) findViewById(R.id.nameView);
			jgView = (TextView) findViewById(R.id.jgView);
			numView = (TextView) findViewById(R.id.num);

			yhValueView = (TextView) findViewById(R.id.yhValueView);
			cardValueView = (TextView) findViewById(R.id.cardValueView);
			yhView = (TextView) findViewById(R.id.yhView);
			yeView = (TextView) findViewById(R.id.yeView);
			hxView = (TextView) findViewById(R.id.hxView);

			// Selects coupon mode at start: the click runs myOnClick, which checks checkItem1,
			// enables only item1's click and computes prices once. It runs after every view is
			// found because setPriceViewData writes to them.
			checkItem1.performClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setViewData() {
		ImageUtils.loadImage(
				MethodUtils.getValueFormMap(curRow, "cover_url", ""), proImg,
				R.drawable.def_jg_big_img);
		nameView.setText(MethodUtils.getValueFormMap(curRow, "name", ""));
		jgView.setText("总价：¥ "
				+ MethodUtils.getValueFormMap(curRow, priceKey, "0") + "元");
		numView.setText("数量：1");
	}

	/**
	 * Example with a card: price 200 and discount 80 take off 200*(100-80)/100 = 40, leaving 160
	 * due. With a balance of 100, 100 is used and 60 remains; with a balance of 300, 160 is used
	 * and 0 remains. With a coupon, the amount taken off is just jian.
	 */
	public void setPriceViewData() {
		price = MethodUtils.transformNum(
				MethodUtils.getValueFormMap(curRow, priceKey, "0"), 0.0);
		yhPrice = 0d;
		yePrice = MethodUtils.transformNum(
				getUserInfo(getApplicationContext()).getMoney(), 0.0);

		if (checkItem1.isChecked()) {
			yhPrice = MethodUtils.transformNum(
					MethodUtils.getValueFormMap(yhRow, "jian", "0"), 0.0);
		} else {
			double tem = MethodUtils.transformNum(
					MethodUtils.getValueFormMap(cardRow, "discount", "100.0"),
					100d);
			yhPrice = price * ((100 - tem) / 100);
		}
		
		buyPrice = price - yhPrice;

		// The balance used is the smaller of the amount due and the available balance.
		userYePrice = (buyPrice) > yePrice ? yePrice
				: buyPrice;
		
		endPrice = buyPrice-userYePrice;

		// Always shows two decimals, so 40 prints as "40.00".
		DecimalFormat df = new DecimalFormat("#0.00");
		yhView.setText("已优惠：¥ " + df.format(yhPrice));
		yeView.setText("使用余额：¥ " + df.format(userYePrice));
		hxView.setText("还需：¥ " + df.format(endPrice));
	}

	@Override
	public void myOnClick(View v) {

		switch (v.getId()) {
		case R.id.ok:
			submit();
			break;
		// The two boxes act as one choice: checking one unchecks the other, and only its row opens
		// a picker.
		case R.id.checkItem1:
			checkItem1.setChecked(true);
			checkItem2.setChecked(false);
			
			item1.setOnClickListener(this);
			item2.setOnClickListener(null);
			
			setPriceViewData();
			break;
			
		case R.id.checkItem2:
			checkItem2.setChecked(true);
			checkItem1.setChecked(false);
			
			item2.setOnClickListener(this);
			item1.setOnClickListener(null);
			
			setPriceViewData();
			break;
		case R.id.item1:
			// The coupon picker gets mode "0", the shop id "sid" and the price; a missing price is
			// sent as -1.
			Intent intent = new Intent(this, YouhjUseActivity.class);
			intent.putExtra("data", "0");
			intent.putExtra("id",
					MethodUtils.getValueFormMap(curRow, "sid", ""));
			intent.putExtra(
					"money",
					MethodUtils.transformNum(
							MethodUtils.getValueFormMap(curRow, priceKey, "-1"),
							-1d));
			startActivityCheckLogin(intent, this, reqCode_yh);
			break;

		case R.id.item2:
			intent = new Intent(this, YouhjUseActivity.class);
			// The card picker gets mode "1" and the "sid", but no price.
			intent.putExtra("data", "1");
			intent.putExtra("id",
					MethodUtils.getValueFormMap(curRow, "sid", ""));
			startActivityCheckLogin(intent, this, reqCode_card);
			break;
		}
	}

	public void submit() {
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.submitOrder;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				// The product id comes from the map's "id" key and the booking time from
				// "buyTime".
				getP.put("gid",
						MethodUtils.getValueFormMap(curRow, "id", ""));
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("appointment_time",
						MethodUtils.getValueFormMap(curRow, "buyTime", ""));
				
				// Only one of member_coupon or member_card is sent, matching the checked box; if
				// nothing was picked, the id is sent empty.
				if (checkItem1.isChecked()) {
					getP.put("member_coupon",
							MethodUtils.getValueFormMap(yhRow, "id", ""));
				} else {
					getP.put("member_card",
							MethodUtils.getValueFormMap(cardRow, "id", ""));
				}

				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				try {
					if (result.isRet()) {
						Intent intent = new Intent(OrderSubmitActivity.this,
								ConfirmToPayTypeActivity.class);
						HashMap<String, Object> row = (HashMap<String, Object>) result
								.getData();

						String money = MethodUtils.getValueFormMap(row,
								"online_pay_money", "0");
						// Only the exact string "0" counts as fully paid, so "0.00" still opens
						// the payment screen; either way this screen finishes.
						if ("0".equals(money)) {
							toast("购买成功");
							finish();
						} else {
							intent.putExtra("data", row);
							startActivity(intent);

							finish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case reqCode_card:
				// A RESULT_OK reply is expected to carry a "data" map.
				cardRow = (HashMap<String, Object>) data
						.getSerializableExtra("data");

				String str = MethodUtils.getValueFormMap(cardRow, "discount",
						"");

				if (!TextUtils.isEmpty(str)) {
					// A discount of "80" shows as "80折"; an empty discount leaves the label blank.
					str = str + "折";
				}

				cardValueView.setText(str);

				setPriceViewData();
				break;

			case reqCode_yh:

				yhRow = (HashMap<String, Object>) data
						.getSerializableExtra("data");
				yhValueView.setText(MethodUtils.getValueFormMap(yhRow,
						"title", ""));

				setPriceViewData();
				break;
			}
		}
	}

}
