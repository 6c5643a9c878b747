/*
 * Lets the user pick how to pay for an order, or for a red-packet payment when fromType is not 0,
 * then asks the server for a charge and hands it to a payment screen. initView reads the order map
 * from the "data" extra and wires three check boxes so that only one is ticked at a time. The pay
 * button turns the ticked box into a code. pay then either calls callpay with a channel name or,
 * for pay-at-shop, just closes the screen. callpay posts the order fields and passes the raw reply
 * to the payment activity, whose result comes back in onActivityResult and decides where the user
 * goes next.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.network.HttpResult;
import com.utils.LogUtils;
import com.utils.MethodUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class ConfirmToPayTypeActivity extends BaseActivity {

    /**
     * Read from the "fromType" extra in onMyCreate. The value 0 selects the order endpoint and the
     * order-detail screen afterwards; any other value selects the red-packet endpoint and the
     * wallet screen, and exactly 1 also hides lineView.
     */
    public int fromType = 0;// 来源：0 订单付款，其他 红包支付
    /**
     * Request code for the payment screen; onActivityResult only acts on results that carry it.
     */
    private static final int REQUEST_CODE_PAYMENT = 20001;

    private String uid;

    // 订单数据
    private HashMap<String, Object> orderBean;
    private TextView titleView, nameView, jgView;
    private View lineView;
    // 付款方式
    private CheckBox toshop, toweixin, tozhifubao;
    /**
     * Code of the ticked method, set by the pay button's handler as 1, 2 or 3 as documented on
     * pay; it keeps its last value, 0 at first, when no box matches.
     */
    private int type;// 付款方式

    @Override
    public void onMyCreate(Bundle savedInstanceState) {
        // Must run before initView, which reads fromType to decide whether lineView stays visible;
        // the field's current value is the default when the extra is absent.
        fromType = getIntent().getIntExtra("fromType", fromType);

        setContentView(R.layout.activity_confirm_topay_type);

        initView();

        // Reads orderBean, which initView fills, so these two calls must stay in this order.
        setViewData();
    }

    public void setViewData() {
        titleView.setText(MethodUtils.getValueFormMap(orderBean, "orderid", ""));
        nameView.setText(MethodUtils.getValueFormMap(orderBean, "title", ""));
        // The price falls back to "0" when the map lacks online_pay_money, so the label still
        // shows a number.
        jgView.setText("¥ " + MethodUtils.getValueFormMap(orderBean, "online_pay_money", "0") + "元");
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        try {
            // The order map passed in by the caller; every later use of order fields reads this
            // same instance: the labels, the request parameters and the status update after
            // payment.
            orderBean = (HashMap<String, Object>) getIntent().getSerializableExtra("data");

            lineView = findViewById(R.id.lineView);

            titleView = (TextView) findViewById(R.id.titleView);
            nameView = (TextView) findViewById(R.id.nameView);
            jgView = (TextView) findViewById(R.id.jgView);

            // 付款方式
            PayTypeSelectListener listener = new PayTypeSelectListener();
            toshop = (CheckBox) findViewById(R.id.toshop);
            toshop.setOnCheckedChangeListener(listener);
            toweixin = (CheckBox) findViewById(R.id.toweixin);
            toweixin.setOnCheckedChangeListener(listener);
            tozhifubao = (CheckBox) findViewById(R.id.tozhifubao);
            // Ticked before the listener is attached, so this default does not run the
            // one-box-only logic.
            tozhifubao.setChecked(true);
            tozhifubao.setOnCheckedChangeListener(listener);

            // Only the value 1 hides the divider; other non-zero values still use the red-packet
            // endpoint but keep the divider.
            if (fromType == 1) {
                lineView.setVisibility(View.GONE);
            }

            // 付款
            findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The checks run in this order, so if several boxes were ever ticked,
                    // pay-at-shop would win over the two online channels.
                    if (toshop.isChecked()) {// 到店付款
                        type = 3;
                    } else if (toweixin.isChecked()) {// 微信付款
                        type = 2;
                    } else if (tozhifubao.isChecked()) {// 支付宝付款
                        type = 1;
                    }
                    pay(type);
                }
            });
        } catch (Exception e) {
            // Any failure while reading the extra or wiring views is only logged; the screen stays
            // open with whatever was set up before the failure.
            e.printStackTrace();
        }
    }

    /**
     * 支付方式选择检测监听
     */
    public class PayTypeSelectListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Unticks also arrive here when another box is selected in the switch below; those
            // return at once, because the newly ticked box keeps the all-unticked check false.
            if (!isChecked) {
                // Unticking the chosen method keeps it chosen, so one method is always picked.
                if (!toshop.isChecked() && !toweixin.isChecked() && !tozhifubao.isChecked()) {
                    buttonView.setChecked(true);
                }
                return;
            }

            // Ticking one box clears the other two. setChecked(true) on the box already ticked
            // does not fire the listener again, and each setChecked(false) re-enters with
            // isChecked false and returns early. Example: with the third box ticked, tapping the
            // second unticks the first and third and leaves only the second.
            switch (buttonView.getId()) {
                case R.id.toshop:
                    toshop.setChecked(true);
                    toweixin.setChecked(false);
                    tozhifubao.setChecked(false);
                    break;
                case R.id.toweixin:
                    toshop.setChecked(false);
                    toweixin.setChecked(true);
                    tozhifubao.setChecked(false);
                    break;
                case R.id.tozhifubao:
                    toshop.setChecked(false);
                    toweixin.setChecked(false);
                    tozhifubao.setChecked(true);
                    break;
            }

        }

    }

    /**
     * 付款
     * 
     * @param positional
     *            1支付宝，2微信，3到店付款
     */
    public void pay(int positional) {

        // Codes other than 1, 2 and 3 match no case and do nothing, for example the initial type
        // 0.
        switch (positional) {
            case 1:// 支付宝

                callpay("alipay");
                break;
            case 2:// 微信支付
                callpay("wx");
                break;
            // No request is sent and no result is set, so the caller receives the default
            // cancelled result when this screen closes.
            case 3:// 到店付款：不在线支付，订单留待到店结算
                toast("请到店付款");
                finish();
                break;
        }

    }

    public void callpay(final String payWay) {
        httpFactory.raiseRequest(true, new MyBaseDataTask() {

            @Override
            public String getUrl() {
                // Only fromType 0 uses the order payment endpoint; every other value uses the
                // red-packet one.
                String resultPostUrl = Constants.Zhifu;
                if (fromType != 0) {
                    resultPostUrl = Constants.HongbPay;
                }
                return resultPostUrl;
            }

            @Override
            public HashMap<String, Object> getParam() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                try {
                    params.put("token", getUserToken(getApplicationContext()));

                    // 订单id
                    params.put("orderid",
                            MethodUtils.getValueFormMap(orderBean, "orderid", ""));

                    // 支付金额
                    params.put("amout",
                            MethodUtils.getValueFormMap(orderBean, "online_pay_money", ""));

                    // 商品名称
                    String title_body = MethodUtils.getValueFormMap(orderBean, "title", "");

                    // The title is URL-encoded into both "sub" and "body"; if encoding fails, only
                    // those two keys are left out and the rest of the map is still sent.
                    try {
                        params.put("sub", URLEncoder.encode(title_body));
                        params.put("body", URLEncoder.encode(title_body));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 支付渠道
                    params.put("channel", payWay);
                } catch (Exception e) {
                    // On any other failure the map built so far is returned as it is.
                    e.printStackTrace();
                }
                return params;
            }

            @Override
            public boolean isOriginalResult() {
                return true;// 从pingpp获取json数据
            }

            @Override
            public void onOriginalResponse(String response) {
                // An empty reply starts nothing and leaves this screen as it was; a non-empty
                // reply is passed unchanged as the charge extra.
                if (!TextUtils.isEmpty(response)) {
                    Intent intent = new Intent();
                    String packageName = getPackageName();
                    // The payment screen is addressed by class name inside this app's own package,
                    // and its result returns through onActivityResult with REQUEST_CODE_PAYMENT.
                    ComponentName componentName = new ComponentName(packageName,
                            "com.android.app.sheying.wxapi.WXPayEntryActivity");
                    intent.setComponent(componentName);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", response);// 服务端生成
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                }
            }

            @Override
            public void onResponse(HttpResult result) {
                super.onResponse(result);
            }
        });
    }

    /**
     * onActivityResult 获得支付结果
     * 
     * 支付页面返回处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // The code compares pay_result with "success" and "cancel"; any other value counts as
            // a failure.
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");

                // 错误信息
                String errorMsg = data.getExtras().getString("error_msg");

                // 其它信息
                String extraMsg = data.getExtras().getString("extra_msg");

                /**
                 * 判断支付结果，
                 */
                if ("success".equals(result)) {// 支付成功

                    // For an order payment, the shared order map is given status "1" before it is
                    // passed on, so the detail screen receives the new state.
                    if (fromType == 0) {
                        orderBean.put("status", "1");
                        // 跳转到订单详情
                        Intent intent = new Intent(ConfirmToPayTypeActivity.this,
                                OrderDetailActivity.class);
                        intent.putExtra("data", orderBean);
                        intent.putExtra("fromType", 2);
                        // Any detail or wallet screen already held in curActivity is finished
                        // first, so only the one opened here remains.
                        if (OrderDetailActivity.curActivity != null) {
                            OrderDetailActivity.curActivity.finish();
                        }
                        startActivity(intent);
                    } else {
                        // 跳转到钱包
                        Intent intent = new Intent(ConfirmToPayTypeActivity.this,
                                MyQianbActivity.class);
                        if (MyQianbActivity.curActivity != null) {
                            MyQianbActivity.curActivity.finish();
                        }
                        startActivity(intent);
                    }
                    // Both success branches close this screen after starting the next one.
                    finish();

                } else if ("cancel".equals(result)) {

                    // 取消支付
                    toast("用户取消支付");

                } else {
                    // 支付失败
                    String error = "付款失败。";
                    // error_msg is preferred, and extra_msg is used only when error_msg is empty;
                    // for example, an empty error_msg and an extra_msg of "x" give the failure
                    // prefix followed by "x".
                    if (TextUtils.isEmpty(errorMsg)) {
                        error += extraMsg;
                    } else {
                        error += errorMsg;
                    }
                    toast(error);
                }
                LogUtils.showLog("ping++", "result:" + result + ",getExtras" + data.getExtras());
            } else if (resultCode == RESULT_CANCELED) {
                toast("用户取消支付");
            }
        }
    }
}
