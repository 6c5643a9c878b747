/*
 * A tab-like label inflated from custom_textview_item whose text, size and normal color come from
 * CustomTextView attributes. setMyPress toggles a selected look, pink text with a visible
 * underline, against the normal color with the line hidden. initData ends by applying the
 * unselected state.
 */
package com.android.app.sheying.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.utils.DeviceUtil;

public class CustomTextView extends LinearLayout{
	
	private View cutLine;
	private TextView valueView;
	
	private int defNameSize;
	private int nameNormalColor = Color.parseColor("#000000");
	/**
	 * The selected color has no attribute, so it stays this pink whatever the XML says.
	 */
	private int namePressedColor = Color.parseColor("#ff5394");
	private String valueValue =  "";
	
	public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
        	View view = View.inflate(context, R.layout.custom_textview_item, this);
        	setGravity(Gravity.CENTER);
        	cutLine = view.findViewById(R.id.cut_line);
        	valueView = (TextView)view.findViewById(R.id.editTitleId);
        	defNameSize = DeviceUtil.dip2px(context, 16);
        	TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        	defNameSize = typedArray.getDimensionPixelSize(R.styleable.CustomTextView_textSize,defNameSize);
        	nameNormalColor = typedArray.getColor(R.styleable.CustomTextView_textColor, nameNormalColor);
        	valueValue = typedArray.getString(R.styleable.CustomTextView_textValue);
        	initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	private void initData(){
		valueView.setText(valueValue);
		valueView.setTextColor(nameNormalColor);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,defNameSize);
		// This resets the color to the same normal value but also hides the cut line.
		setMyPress(false);
	}
	
	public TextView getTextValueView(){
		return valueView;
	}
	
	public void setMyPress(boolean isPressed){
		if(isPressed){
			valueView.setTextColor(namePressedColor);
			cutLine.setVisibility(View.VISIBLE);
		}else{
			valueView.setTextColor(nameNormalColor);
			// INVISIBLE rather than GONE keeps the line's space, so toggling does not shift the
			// label.
			cutLine.setVisibility(View.INVISIBLE);
		}
	}
	
}
