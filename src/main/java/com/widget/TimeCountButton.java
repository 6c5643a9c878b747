package com.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button of the SMS code: startCount disables it and counts the seconds down on its face; when the
 * count ends (or endCount is called) its text comes back and it can be tapped again.
 */
public class TimeCountButton extends Button {

	private Handler handler = new Handler(Looper.getMainLooper());
	private CharSequence normalText;
	private int left;

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (left <= 0) {
				endCount();
			} else {
				setText(left + "秒后重发");
				left--;
				handler.postDelayed(this, 1000);
			}
		}
	};

	public TimeCountButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts a countdown of the given seconds. */
	public void startCount(int seconds) {
		if (isEnabled()) {
			normalText = getText();
		}
		handler.removeCallbacks(tick);
		setEnabled(false);
		left = seconds;
		tick.run();
	}

	/** Stops the countdown and makes the button usable again. */
	public void endCount() {
		handler.removeCallbacks(tick);
		if (!isEnabled()) {
			setText(normalText);
		}
		setEnabled(true);
	}
}
