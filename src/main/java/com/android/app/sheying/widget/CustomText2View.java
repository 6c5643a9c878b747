/*
 * A centered text button with two fixed looks, pink text on a lined background or white text on a
 * pressed background; setMyPress switches between them, and the constructor starts it unpressed.
 */
package com.android.app.sheying.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.android.app.sheying.R;

public class CustomText2View extends TextView{

	final int norBg = R.drawable.btn_red_pink_line_bg;
	final int pressedBg  = R.drawable.btn_red_pink_line_pressed_bg;
	
	final int norColor  =  Color.parseColor("#ff5394");
	final int preColor  = Color.parseColor("#ffffff");
	
	public CustomText2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMyPress(false);
    }

	/**
	 * Nothing here listens for touches, so callers must flip the state themselves.
	 */
	public void setMyPress(boolean isPressed){
		if(isPressed){
			setTextColor(preColor);
			setBackgroundResource(pressedBg);
		}else{
			setTextColor(norColor);
			setBackgroundResource(norBg);
		}
	}
	
}
