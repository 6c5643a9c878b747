package com.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Picker field: shows the chosen value; a tap opens the choices (setPopupView) in a popup under it,
 * and dissPop closes the popup showing the new value.
 */
public class CustomSelectedView extends TextView implements View.OnClickListener {

	private PopupWindow popupWindow;
	private Activity activity;

	public CustomSelectedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/**
	 * @param view the choices
	 * @param height the popup's height
	 * @param isShow true opens the popup at once
	 */
	public void setPopupView(View view, int height, Activity activity, boolean isShow) {
		this.activity = activity;
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
		popupWindow.setOutsideTouchable(true);
		if (isShow) {
			showPop();
		}
	}

	@Override
	public void onClick(View v) {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				showPop();
			}
		}
	}

	private void showPop() {
		if (!activity.isFinishing()) {
			popupWindow.showAsDropDown(this);
		}
	}

	/** Closes the popup and shows text as the chosen value. */
	public void dissPop(String text) {
		setText(text);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
