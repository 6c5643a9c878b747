package com.widget;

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

import com.android.myapi.R;

/**
 * Bottom tab of custom_fragment_viewpager_title_item: an icon, a name and a red badge. The
 * FragmentTitleItem_* attributes give the name, its size and colours and the two icons.
 */
public class FragmentTitleItem extends LinearLayout {

	private ImageView iconView;
	private TextView redView;
	private TextView nameView;
	private int nameNormalColor = Color.parseColor("#666666");
	private int namePressedColor = Color.parseColor("#ff5394");
	private int iconNormalBg;
	private int iconPressedBg;

	public FragmentTitleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		View.inflate(context, R.layout.custom_fragment_viewpager_title_item, this);
		iconView = (ImageView) findViewById(R.id.title_item_icon);
		redView = (TextView) findViewById(R.id.title_item_red_icon);
		nameView = (TextView) findViewById(R.id.title_item_name);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FragmentTitleItem);
		int size = a.getDimensionPixelSize(R.styleable.FragmentTitleItem_nameSize, 0);
		if (size > 0) {
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
		nameNormalColor = a.getColor(R.styleable.FragmentTitleItem_nameNormalColor, nameNormalColor);
		namePressedColor = a.getColor(R.styleable.FragmentTitleItem_namePressedColor, namePressedColor);
		nameView.setText(a.getString(R.styleable.FragmentTitleItem_nameValue));
		iconNormalBg = a.getResourceId(R.styleable.FragmentTitleItem_iconNormalBg, 0);
		iconPressedBg = a.getResourceId(R.styleable.FragmentTitleItem_iconPressedBg, iconNormalBg);
		boolean showIcon = a.getBoolean(R.styleable.FragmentTitleItem_isShowIcon, true);
		a.recycle();
		iconView.setVisibility(showIcon && iconNormalBg != 0 ? View.VISIBLE : View.GONE);
		setPressedStatus(false);
	}

	/** The red badge: callers set its text (a count) and show or hide it. */
	public TextView getRedImageView() {
		return redView;
	}

	/** Shows the tab as the selected one (pressed icon and colour) or not. */
	public void setPressedStatus(boolean pressed) {
		setSelected(pressed);
		nameView.setTextColor(pressed ? namePressedColor : nameNormalColor);
		int icon = pressed ? iconPressedBg : iconNormalBg;
		if (icon != 0) {
			iconView.setImageResource(icon);
		}
	}
}
