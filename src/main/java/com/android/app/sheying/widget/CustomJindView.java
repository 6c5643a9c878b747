/*
 * A labelled progress bar whose title and bar drawable come from CustomJindView attributes.
 * setJindValue sizes the bar view in proportion to a percentage and prints the percentage beside
 * it. The constructor stores the context before initData runs, because setJindValue needs it to
 * measure the window; the first call, with 0, draws an empty bar.
 */
package com.android.app.sheying.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.utils.DeviceUtil;

public class CustomJindView extends LinearLayout {
	private TextView titleView;
	private TextView valueView;
	private View bgView;
	private String titleValue = "";
	private int bgRes = 0;
	private double valueNum = 0;
	private Context mContext = null;
	
	public CustomJindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			mContext = context;
			View view = View.inflate(context, R.layout.custom_jindu_item, this);
			setGravity(Gravity.CENTER_VERTICAL);
			titleView = (TextView)view.findViewById(R.id.custom_jd_textView);
			valueView = (TextView)view.findViewById(R.id.custom_jd_valueView);
			bgView = view.findViewById(R.id.custom_jd_bg_View);
			
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomJindView);
			titleValue = typedArray.getString(R.styleable.CustomJindView_jindTitle);
			bgRes = typedArray.getResourceId(R.styleable.CustomJindView_jindBg, 0);
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initData() {
		titleView.setText(titleValue);
		bgView.setBackgroundResource(bgRes);
		setJindValue(valueNum);
	}
	
	public TextView getTextValueView() {
		return valueView;
	}
	
	/***
	 * 进度条值
	 * @param v
	 */
	public void setJindValue(double v) {
		// Full-scale width is the window width minus 120dp; if that leaves 720px, v = 50 gives a
		// 360px bar.
		int w = (DeviceUtil.getWindowWidth(mContext)-DeviceUtil.dip2px(mContext, 120));
		int v_w = (int) (w*v/100.0);
		valueNum = v;
		// Fresh layout params on each call keep the height at jd_h while only the width follows v.
		LayoutParams lp = new LayoutParams(v_w, getResources().getDimensionPixelOffset(R.dimen.jd_h));
		bgView.setLayoutParams(lp);
		// Concatenating a double prints its decimal form, so 50 shows as 50.0%.
		valueView.setText(valueNum+"%");
	}

}
