/*
 * A two-line selectable cell inflated from custom_two_textview_item. The first text can be hidden
 * while the second always shows, and both strings and the visibility flag are read from
 * CustomTwoTextView attributes. initData writes the stored fields into the views and resets the
 * cell to its unpressed look. setMyPress swaps the whole cell between a white background with grey
 * text and a pink background with white text.
 */
package com.android.app.sheying.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;

public class CustomTwoTextView extends LinearLayout{
	
	private View lineView;
	private TextView valueView;
	private TextView valueView2;
	
	private int normalBgColor = Color.parseColor("#ffffff");
	private int pressedBgColor = Color.parseColor("#ff5394");
	
	private int normalTextColor = Color.parseColor("#666666");
	private int pressedTextColor = Color.parseColor("#ffffff");
	
	private boolean isShowOneView = false;
	
	private String valueValue =  "";
	private String valueValue2 =  "";
	
	/**
	 * This constructor inflates nothing, so the child views stay null and every method that
	 * touches them needs the attribute constructor.
	 */
	public CustomTwoTextView(Context context) {
		super(context);
	}
	
	public CustomTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
        	View view = View.inflate(context, R.layout.custom_two_textview_item, this);
        	setGravity(Gravity.CENTER);
        	valueView = (TextView)view.findViewById(R.id.textView1);
        	lineView = view.findViewById(R.id.title_item);
        	valueView2 = (TextView)view.findViewById(R.id.textView2);
        	TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTwoTextView);
        	valueValue = typedArray.getString(R.styleable.CustomTwoTextView_oneValue);
        	valueValue2 = typedArray.getString(R.styleable.CustomTwoTextView_twoValue);
        	isShowOneView = typedArray.getBoolean(R.styleable.CustomTwoTextView_isShowOneView, false);
        	initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public boolean isShowOneView() {
		return isShowOneView;
	}

	/**
	 * This only stores the flag; the first text's visibility changes when initData is next called.
	 */
	public void setShowOneView(boolean isShowOneView) {
		this.isShowOneView = isShowOneView;
	}

	public String getValueValue2() {
		return valueValue2;
	}

	/**
	 * Likewise this is only stored; initData must run again for it to show.
	 */
	public void setValueValue2(String valueValue2) {
		this.valueValue2 = valueValue2;
	}

	public void initData(){
		valueView.setText(valueValue);
		valueView2.setText(valueValue2);
		setMyPress(false);
		// GONE hides the first text without reserving any space for it.
		if(isShowOneView){
			valueView.setVisibility(View.VISIBLE);
		}else{
			valueView.setVisibility(View.GONE);
		}
	}
	
	public void setOneTextValue(String value){
		valueView.setText(value);
	}
	
	public TextView getValue2View(){
		return valueView2;
	}
	
	/**
	 * Both texts always share one color, so pressing changes the cell as a unit.
	 */
	public void setMyPress(boolean isPressed){
		if(isPressed){
			setBackgroundColor(pressedBgColor);
			valueView.setTextColor(pressedTextColor);
			valueView2.setTextColor(pressedTextColor);
		}else{
			valueView.setTextColor(normalTextColor);
			valueView2.setTextColor(normalTextColor);
			setBackgroundColor(normalBgColor);
		}
	}
	
}
