/*
 * A one-line menu row with a left icon, a centered title and a right icon, inflated from
 * custom_line_item and styled once from CustomLineView attributes. The constructor collects size,
 * color, text and both drawables into fields, and initData applies them. There is no setter, so
 * the row stays as the XML declared it.
 */
package com.android.app.sheying.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.utils.DeviceUtil;

public class CustomLineView extends LinearLayout{
	
	private ImageView leftView;
	private ImageView rightView;
	private TextView titleName = null;
	
	private int defNameSize = 0;
	private int nameNormalColor = Color.BLACK;
	private String nameValue =  "";
	private int leftRes = 0;
	/**
	 * Default right arrow, kept unless the rightBg attribute names another drawable.
	 */
	private int rigthRes = R.drawable.icon_right_open;
	
	public CustomLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
        	View view = View.inflate(context, R.layout.custom_line_item, this);
        	setGravity(Gravity.CENTER);
        	titleName = (TextView)view.findViewById(R.id.line_centerView);
        	leftView = (ImageView)view.findViewById(R.id.line_leftView);
        	rightView = (ImageView)view.findViewById(R.id.line_right);
        	defNameSize = DeviceUtil.dip2px(context, 16);
        	TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomLineView);
        	defNameSize = typedArray.getDimensionPixelSize(R.styleable.CustomLineView_cnameSize,defNameSize);
        	nameNormalColor = typedArray.getColor(R.styleable.CustomLineView_cnameColor, nameNormalColor);
        	nameValue = typedArray.getString(R.styleable.CustomLineView_cnameValue);
        	// Defaults to 0 when leftBg is absent, and setBackgroundResource(0) then leaves the
        	// left icon with no background.
        	leftRes = typedArray.getResourceId(R.styleable.CustomLineView_leftBg, 0);
        	rigthRes = typedArray.getResourceId(R.styleable.CustomLineView_rightBg, rigthRes);
        	initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	private void initData(){
		// nameValue is null when cnameValue is missing, and TextView shows null as empty text.
		titleName.setText(nameValue);
		titleName.setTextColor(nameNormalColor);
		// The size is already in pixels from getDimensionPixelSize or dip2px, hence the PX unit.
		titleName.setTextSize(TypedValue.COMPLEX_UNIT_PX,defNameSize);
		leftView.setBackgroundResource(leftRes);
		rightView.setBackgroundResource(rigthRes);
	}
	
}
