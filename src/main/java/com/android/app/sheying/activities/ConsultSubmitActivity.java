/*
 * Sends either a new question to a merchant or a merchant's reply, depending on the "fromType"
 * extra. With fromType 1, the "id" extra is the merchant id and the text is posted to the add
 * endpoint as a question. Any other value treats id as the consultation id, posts the text as an
 * answer and changes the title. Empty input is rejected locally, and only a successful reply sets
 * RESULT_OK and closes the screen, which makes the calling list reload.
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

/**
 * 免费咨询提交
 */
public class ConsultSubmitActivity extends BaseActivity {

    private int fromType = 1;// 1:普通用户，2摄影师
    private TextView editView;
    private String id = "";

    @Override
    public void onMyCreate(Bundle savedInstanceState) {
        // Defaults to 1 when the extra is absent, so the screen asks a question unless told
        // otherwise.
        fromType = getIntent().getIntExtra("fromType", fromType);
        id = getIntent().getStringExtra("id");

        setContentView(R.layout.activity_zixun_submit);

        if (fromType == 2) {
            titleBar.setCenterText("回复咨询");
        }

        editView = (TextView) findViewById(R.id.editView);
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
        // The text is trimmed, so input made only of spaces counts as empty.
        final String edit = editView.getText().toString().trim();
        if (TextUtils.isEmpty(edit)) {
            toast("内容不能为空");
            editView.requestFocus();
        } else {
            httpFactory.raiseRequest(true, new MyBaseDataTask() {

                @Override
                public String getUrl() {
                    // The endpoint and the parameter names must agree: both treat fromType 1 as a
                    // question and every other value as a reply.
                    if (fromType == 1) {
                        return Constants.ConsultAdd;
                    } else {
                        return Constants.Consultreplay;
                    }
                }

                @Override
                public HashMap<String, Object> getParam() {
                    HashMap<String, Object> getP = new HashMap<String, Object>();

                    getP.put("token", getUserToken(getApplicationContext()));

                    if (fromType == 1) {// 普通用户
                        // 商户id
                        getP.put("sid", id);

                        // 问题
                        getP.put("qusetion", edit);
                    } else {
                        // 免费咨询ID
                        getP.put("id", id);

                        // 回复内容
                        getP.put("answer", edit);
                    }

                    return getP;
                }

                @Override
                public void onResponse(HttpResult result) {
                    try {
                        // On a failed result nothing happens, so the screen stays open and keeps
                        // the text for another try.
                        if (result.isRet()) {
                            toast("发送成功");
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
