/*
 * Click listener base that runs myOnClick and prints any exception it throws instead of letting it
 * propagate.
 */
package com.android.app.sheying.utils;

import android.view.View;

public abstract class MyOnClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		try {
			myOnClick(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public abstract void myOnClick(View v);
}
