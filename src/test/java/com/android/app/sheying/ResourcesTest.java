/*
 * Checks under Robolectric that the app's packaged resources resolve: a row layout inflates with a
 * TextView under the expected id, and a string resource holds the expected text.
 */
package com.android.app.sheying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** The aapt-built resources carry the ids of the committed R.java. */
	@Test
	public void layoutInflatesWithCommittedIds() {
		// No parent is given, so the row is inflated on its own.
		View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_city, null);
		assertTrue(row.findViewById(R.id.textView) instanceof TextView);
		assertEquals("暂无数据", RuntimeEnvironment.getApplication().getString(R.string.empty_str));
	}
}
