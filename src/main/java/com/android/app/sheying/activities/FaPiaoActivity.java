/*
 * Collects invoice details for the order passed in the "data" extra and submits them. onMyCreate
 * shows the order's realmoney value and binds the ok button. submit checks the five inputs in form
 * order, and the first empty one gets a message and the focus. When all five are filled, the order
 * id and the inputs are posted; a successful reply sets RESULT_OK and closes the screen.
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
import com.utils.MethodUtils;

import java.util.HashMap;

/**
 * 发票申请
 */
public class FaPiaoActivity extends BaseActivity {

    /**
     * jgView only displays the order amount; the other five are the inputs that are checked and
     * sent.
     */
    private TextView fpTT, fpNR, jgView, lxr, dhView, dzView;
    /**
     * The order map from the caller; only realmoney and orderid are read from it.
     */
    private HashMap<String, Object> curRow;

    @SuppressWarnings("unchecked")
    @Override
    public void onMyCreate(Bundle savedInstanceState) {
        curRow = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        setContentView(R.layout.activity_fapiao);

        fpTT = (TextView) findViewById(R.id.fpTT);
        fpNR = (TextView) findViewById(R.id.fpNR);
        jgView = (TextView) findViewById(R.id.jgView);
        lxr = (TextView) findViewById(R.id.lxr);
        dhView = (TextView) findViewById(R.id.dhView);
        dzView = (TextView) findViewById(R.id.dzView);

        // Shows an empty amount when the order has no realmoney value.
        jgView.setText(MethodUtils.getValueFormMap(curRow, "realmoney", ""));

        findViewById(R.id.ok).setOnClickListener(this);

    }

    @Override
    public void myOnClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                submit();
                break;
        }
    }

    public void submit() {
        final String title = fpTT.getText().toString().trim();
        final String content = fpNR.getText().toString().trim();
        final String mc = lxr.getText().toString().trim();
        final String dh = dhView.getText().toString().trim();
        final String dz = dzView.getText().toString().trim();

        // Only the first empty field is reported; for example, with both title and phone empty,
        // only the title message shows and the focus goes there.
        if (TextUtils.isEmpty(title)) {
            toast("发票抬头不能为空");
            fpTT.requestFocus();
        } else if (TextUtils.isEmpty(content)) {
            toast("发票内容不能为空");
            fpNR.requestFocus();
        } else if (TextUtils.isEmpty(mc)) {
            toast("联系人名称不能为空");
            lxr.requestFocus();
        } else if (TextUtils.isEmpty(dh)) {
            toast("联系电话不能为空");
            dhView.requestFocus();
        } else if (TextUtils.isEmpty(dz)) {
            toast("联系地址不能为空");
            dzView.requestFocus();
        } else {
            httpFactory.raiseRequest(true, new MyBaseDataTask() {

                @Override
                public String getUrl() {
                    return Constants.FaPiao;
                }

                @Override
                public HashMap<String, Object> getParam() {
                    HashMap<String, Object> getP = new HashMap<String, Object>();

                    getP.put("token", getUserToken(getApplicationContext()));

                    // The order id comes from the order map, not from the user; a missing one is
                    // sent as an empty string.
                    getP.put("orderid", MethodUtils.getValueFormMap(curRow, "orderid", ""));

                    // 发票抬头
                    getP.put("title", title);

                    // 发票内容
                    getP.put("content", content);

                    // 联系电话
                    getP.put("phone", dh);

                    // 联系人
                    getP.put("contacts", mc);

                    // 联系地址
                    getP.put("address", dz);

                    return getP;
                }

                @Override
                public void onResponse(HttpResult result) {
                    try {
                        // On failure nothing happens, so the screen stays open and keeps the
                        // entered fields for another attempt.
                        if (result.isRet()) {
                            toast("发票申请成功");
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
