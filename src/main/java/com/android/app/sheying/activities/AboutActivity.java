/*
 * Shows one of two static layouts, chosen by the integer "fromType" intent extra; with no extra
 * the field's default of 1 is used.
 */
package com.android.app.sheying.activities;

import android.os.Bundle;

import com.android.app.sheying.R;

/**
 * 关于我们 界面AboutActivity
 */
public class AboutActivity extends BaseActivity {

    /**@1官方说明 2等级说明*/
    private int fromType = 1;

    @Override
    public void onMyCreate(Bundle savedInstanceState) {

        //获取from类型
        fromType = getIntent().getIntExtra("fromType", fromType);

        // Only the value 2 selects the dengji layout; 1 or any other value falls through to the
        // about layout.
        if(fromType == 2){
            setContentView(R.layout.activity_dengji);
        }else{
            setContentView(R.layout.activity_about);
        }
    }
}
