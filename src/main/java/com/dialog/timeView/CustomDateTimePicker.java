package com.dialog.timeView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.myapi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date (and time) picker of custom_time_layout: each field has an up and a down arrow. Put it in a
 * dialog and read getDateTime() when the user confirms.
 */
public class CustomDateTimePicker extends LinearLayout implements View.OnClickListener {

	/** Gets the picked value, formatted as getDateTime() returns it. */
	public interface DateTimeOnClickListener {
		void onClick(String dateTime);
	}

	private static final int[] UP = { R.id.year_up, R.id.month_up, R.id.day_up, R.id.hour_up, R.id.mins_up };
	private static final int[] DOWN = { R.id.year_down, R.id.month_down, R.id.day_down, R.id.hour_down, R.id.mins_down };
	private static final int[] VALUE = { R.id.year, R.id.month, R.id.day, R.id.hour, R.id.mins };
	private static final int[] FIELD = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE };

	private Calendar calendar = Calendar.getInstance();
	private boolean showTime;

	/**
	 * @param date the value shown first (now if null)
	 * @param type "YMD" picks a date ("yyyy-MM-dd"); any other type also picks hour and minute
	 *            ("yyyy-MM-dd HH:mm")
	 */
	public CustomDateTimePicker(Context context, Date date, String type) {
		super(context);
		View.inflate(context, R.layout.custom_time_layout, this);
		if (date != null) {
			calendar.setTime(date);
		}
		showTime = !"YMD".equals(type);
		if (!showTime) {
			findViewById(R.id.linearlayout_hour).setVisibility(View.GONE);
			findViewById(R.id.linearlayout_mins).setVisibility(View.GONE);
		}
		for (int i = 0; i < UP.length; i++) {
			findViewById(UP[i]).setOnClickListener(this);
			findViewById(DOWN[i]).setOnClickListener(this);
		}
		showValues();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < UP.length; i++) {
			if (v.getId() == UP[i] || v.getId() == DOWN[i]) {
				int step = v.getId() == UP[i] ? 1 : -1;
				// The year moves on; the other fields wrap inside the larger one (day 31 -> 1).
				if (FIELD[i] == Calendar.YEAR) {
					calendar.add(Calendar.YEAR, step);
				} else {
					calendar.roll(FIELD[i], step);
				}
			}
		}
		showValues();
	}

	private void showValues() {
		for (int i = 0; i < VALUE.length; i++) {
			int value = calendar.get(FIELD[i]) + (FIELD[i] == Calendar.MONTH ? 1 : 0);
			((TextView) findViewById(VALUE[i])).setText(String.format(Locale.US, i == 0 ? "%d" : "%02d", value));
		}
	}

	public String getDateTime() {
		String format = showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
		return new SimpleDateFormat(format, Locale.US).format(calendar.getTime());
	}
}
