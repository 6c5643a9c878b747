/*
 * Item-click listener base that passes the clicked adapter item to myOnItemClick as a map when it
 * is a HashMap, and as null otherwise. The finally block makes sure the callback still runs if the
 * item lookup throws.
 */
package com.android.app.sheying.utils;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

public abstract class MyOnItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		HashMap<String, Object> data = null;

		try {
			Object ob = parent.getItemAtPosition(position);
			if (ob instanceof HashMap<?, ?>) {
				data = (HashMap<String, Object>) ob;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myOnItemClick(parent, view, position, id, data);
		}
	}
	
	public abstract void myOnItemClick(AdapterView<?> parent, View view, int position,
			long id, HashMap<String, Object> data);
}
