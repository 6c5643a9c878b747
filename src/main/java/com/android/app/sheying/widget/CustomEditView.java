/*
 * A compound row that inflates custom_editview_item and configures it once from XML attributes. It
 * has an optional left icon with a divider, and a text field whose content, hint, color and pixel
 * size come from the CustomEditView styleable. The constructor reads every attribute into fields,
 * and only then does initData push them onto the child views. Callers reach the text view
 * afterwards through getTextValueView.
 */
package com.android.app.sheying.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.utils.DeviceUtil;

public class CustomEditView extends LinearLayout{
	
	private View cutLine;
	private ImageView titleName = null;
	private TextView valueView;
	
	private int defValueSize = 16;
	private int valueColor = Color.parseColor("#000000");
	private String valueValue =  "";
	private String valueHint =  "";
	private int leftBg;
	private boolean isShow = true;
	
	public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
        	View view = View.inflate(context, R.layout.custom_editview_item, this);
        	setGravity(Gravity.CENTER);
        	cutLine = view.findViewById(R.id.cut_line);
        	titleName = (ImageView)view.findViewById(R.id.editTitleId);
        	valueView = (TextView)view.findViewById(R.id.editValueId);
        	// Pixel fallback for cValueSize, used only when that attribute is absent.
        	defValueSize = DeviceUtil.dip2px(context, 16);
        	TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditView);
        	leftBg = typedArray.getResourceId(R.styleable.CustomEditView_cTitleDraw, 0);
        	defValueSize = typedArray.getDimensionPixelSize(R.styleable.CustomEditView_cValueSize,defValueSize);
        	valueColor = typedArray.getColor(R.styleable.CustomEditView_cValueColor, valueColor);
        	valueValue = typedArray.getString(R.styleable.CustomEditView_cValueValue);
        	valueHint = typedArray.getString(R.styleable.CustomEditView_cValuehint);
        	isShow = typedArray.getBoolean(R.styleable.CustomEditView_isShowCusLine, true);
        	typedArray.recycle();
        	initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	private void initData(){
		// getResourceId returns 0 when cTitleDraw is unset, so the icon and divider show only when
		// a drawable is given and isShowCusLine is not false; if either is missing, both are
		// hidden.
		if(isShow&&leftBg >0){
			cutLine.setVisibility(View.VISIBLE);
			titleName.setVisibility(View.VISIBLE);
			titleName.setBackgroundResource(leftBg);
		}else{
			cutLine.setVisibility(View.GONE);
			titleName.setVisibility(View.GONE);
		}
		// getString yields null when cValueValue is absent; isEmpty covers both null and empty, so
		// the layout's own text is left in place.
		if(!TextUtils.isEmpty(valueValue)){
			valueView.setText(valueValue);
		}
		valueView.setTextColor(valueColor);
		// The PX unit is used because defValueSize is already in pixels, and a scaled unit would
		// enlarge it a second time.
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,defValueSize);
		valueView.setHint(valueHint);
	}
	
	public TextView getTextValueView(){
		return valueView;
	}
}
