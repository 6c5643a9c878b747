package com.widget.imageplay;

import android.os.Handler;
import android.os.Looper;

/**
 * Turns the pages of a carousel on its own: after a first delay, then at each interval, it moves
 * to the next page (after the last, back to the first). A manager made later for the same view
 * takes over from this one.
 */
public class AutoPlayManager {

	private ImageIndicatorView view;
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean broadcastEnable = false;
	private long startMs = 3000;
	private long intervalMs = 3000;

	private Runnable next = new Runnable() {
		@Override
		public void run() {
			if (broadcastEnable && view.autoPlayManager == AutoPlayManager.this) {
				int count = view.getTotalCount();
				if (count > 1) {
					view.setCurrentItem((view.getCurrentIndex() + 1) % count);
				}
				handler.postDelayed(this, intervalMs);
			}
		}
	};

	public AutoPlayManager(ImageIndicatorView view) {
		this.view = view;
		view.autoPlayManager = this;
	}

	public void setBroadcastEnable(boolean enable) {
		broadcastEnable = enable;
	}

	/** @param startMs delay before the first turn; intervalMs between turns */
	public void setBroadcastTimeIntevel(long startMs, long intervalMs) {
		this.startMs = startMs;
		this.intervalMs = intervalMs;
	}

	/** Starts playing, if enabled. */
	public void loop() {
		handler.removeCallbacks(next);
		if (broadcastEnable) {
			handler.postDelayed(next, startMs);
		}
	}
}
