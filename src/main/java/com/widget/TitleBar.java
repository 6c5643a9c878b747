package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.myapi.R;

/**
 * Title bar of custom_titlebar: a left (back) item, a centre title and a right item, each shown
 * from the TitleBar_* attributes or set in code. A listener set with setOnClickListener gets taps
 * on the bar itself, that is anywhere but on an item that has its own listener.
 */
public class TitleBar extends FrameLayout {

	/**
	 * Items by index: 0 left image, 1 left text, 2 the whole left item (back), 3 centre text,
	 * 4 centre image, 5 right text, 6 right image.
	 */
	private View[] items;
	private TextView centerView;
	private ImageView rightImageView;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.custom_titlebar, this);
		ImageView leftImage = (ImageView) findViewById(R.id.iv_titlebar_left);
		TextView leftText = (TextView) findViewById(R.id.tv_titlebar_left);
		centerView = (TextView) findViewById(R.id.btn_titlebar_center);
		ImageView centerImage = (ImageView) findViewById(R.id.ib_titlebar_center);
		TextView rightText = (TextView) findViewById(R.id.tv_titlebar_right);
		rightImageView = (ImageView) findViewById(R.id.iv_titlebar_right);
		items = new View[] { leftImage, leftText, findViewById(R.id.ll_left), centerView, centerImage, rightText,
				rightImageView };

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
		setText(leftText, a.getString(R.styleable.TitleBar_leftText));
		setText(centerView, a.getString(R.styleable.TitleBar_centerText));
		setText(rightText, a.getString(R.styleable.TitleBar_rightText));
		setImage(leftImage, a.getResourceId(R.styleable.TitleBar_leftImage, 0));
		setImage(centerImage, a.getResourceId(R.styleable.TitleBar_centerImage, 0));
		setImage(rightImageView, a.getResourceId(R.styleable.TitleBar_rightImage, 0));
		a.recycle();
	}

	/** A text attribute replaces the layout's text; none keeps it (the left item says back). */
	private void setText(TextView view, String text) {
		if (text != null) {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		}
	}

	private void setImage(ImageView view, int res) {
		if (res != 0) {
			view.setImageResource(res);
			view.setVisibility(View.VISIBLE);
		}
	}

	public void setCenterText(String text) {
		setText(centerView, text == null ? "" : text);
	}

	public void setRightImage(int res) {
		setImage(rightImageView, res);
	}

	/** Sets the click listener of the item at index (see items). */
	public void setOnItemclickListner(int index, View.OnClickListener listener) {
		items[index].setOnClickListener(listener);
	}
}
