/*
 * Lets the user pick an appointment time from the next seven days in half-hour steps, then returns
 * it as "yyyy-MM-dd HH:mm". initView labels seven day buttons from today and fills the grid with
 * 48 fixed slots. loadData then fetches the open slots for each day into sTimes and taps the first
 * day button. A day click copies that day's slots into cursTimes, which decides which grid cells
 * are shown dark and can be selected. The OK button combines the chosen day from times with the
 * selected slot text.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.network.BaseDataTask;
import com.network.HttpResult;
import com.utils.DateUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TimeActivity extends BaseActivity implements View.OnClickListener {

	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private MyAdatper adapter = null;
	private int page = 1;
	private GridView gridView;
	private TextView btn_item1;
	private TextView btn_item2;
	private TextView btn_item3;
	private TextView btn_item4;
	private TextView btn_item5;
	private TextView btn_item6;
	private TextView btn_item7;
	/**
	 * Unselected day buttons use a white background and grey text. The selected one uses the
	 * time_fanse_bg drawable and white text.
	 */
	private int textNbg = R.color.white;
	private int textPbg = R.drawable.time_fanse_bg;
	private int textColorNbg = Color.parseColor("#666666");
	private int textColorPbg = Color.parseColor("#ffffff");
	/**
	 * Holds seven "yyyy-MM-dd" strings, where position 0 is today; index points into this list.
	 */
	public ArrayList<String> times = new ArrayList<String>();
	/**
	 * Holds one list of open slot strings per key of the server response, in the order the
	 * response's key set iterates them. Entries are looked up by day position.
	 */
	public ArrayList<ArrayList<String>> sTimes = new ArrayList<ArrayList<String>>();
	/**
	 * Holds the open slots of the currently chosen day; both the grid colouring and the item-click
	 * check read it.
	 */
	public ArrayList<String> cursTimes = new ArrayList<String>();
	/**
	 * Gives the position of the chosen day, 0 to 6, into both times and sTimes.
	 */
	public int index = 0;
	public String id = "";

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		// The "data" extra is sent as the id parameter of the slot request.
		id = getIntent().getStringExtra("data");
		setContentView(R.layout.activity_time);
		btn_item1 = (TextView) findViewById(R.id.btn_item1);
		btn_item2 = (TextView) findViewById(R.id.btn_item2);
		btn_item3 = (TextView) findViewById(R.id.btn_item3);
		btn_item4 = (TextView) findViewById(R.id.btn_item4);
		btn_item5 = (TextView) findViewById(R.id.btn_item5);
		btn_item6 = (TextView) findViewById(R.id.btn_item6);
		btn_item7 = (TextView) findViewById(R.id.btn_item7);
		gridView = (GridView) findViewById(R.id.gridView);
		// The adapter must exist before initView, because getTimeInterval calls
		// notifyDataSetChanged on it.
		adapter = new MyAdatper(listData);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view, int position, long id,
					HashMap<String, Object> row) {
				String value = MethodUtils.getValueFormMap(row, "timeValue", "");
				// only times available on the selected day can be picked
				if (cursTimes.contains(value)) {
					// Tapping an unavailable cell leaves the previous selection unchanged.
					adapter.setSelectIndex(position);
					adapter.notifyDataSetChanged();
				}

			}
		});
		initView();
		btn_item1.setOnClickListener(this);
		btn_item2.setOnClickListener(this);
		btn_item3.setOnClickListener(this);
		btn_item4.setOnClickListener(this);
		btn_item5.setOnClickListener(this);
		btn_item6.setOnClickListener(this);
		btn_item7.setOnClickListener(this);
		findViewById(R.id.ok).setOnClickListener(this);
		// The grid and day labels are already built here, so the response handler only has to fill
		// sTimes and pick a day.
		loadData();
	}

	/**
	 * Rebuilds the grid as 48 entries, so position 2k is hour k on the hour and 2k+1 is half past
	 * it. For example, i=9 adds "09:00" and "09:30" at positions 18 and 19.
	 */
	public void getTimeInterval() {
		listData.clear();
		for (int i = 0; i < 24; i++) {
			String item = "" + i;
			if (i < 10) {
				item = "0" + i;
			}
			HashMap<String, Object> item1 = new HashMap<String, Object>();
			item1.put("timeValue", item + ":00");
			HashMap<String, Object> item2 = new HashMap<String, Object>();
			item2.put("timeValue", item + ":30");
			listData.add(item1);
			listData.add(item2);
		}
		adapter.notifyDataSetChanged();
	}

	public void initView() {
		for (int i = 0; i < 7; i++) {
			// The day offset is computed in int milliseconds. The largest, i=6, is 518,400,000,
			// which fits in an int.
			Date ddate = new Date(System.currentTimeMillis() + i * 24 * 60 * 60 * 1000);
			String day = DateUtils.date2String(ddate, "MM/dd");
			times.add(DateUtils.date2String(ddate, "yyyy-MM-dd"));
			Calendar cal = Calendar.getInstance();
			cal.setTime(ddate);
			int type = cal.get(Calendar.DAY_OF_WEEK);
			String wStr = "";
			switch (type) {
			case Calendar.SUNDAY:
				wStr = "星期天";
				break;
			case Calendar.MONDAY:
				wStr = "星期一";
				break;
			case Calendar.TUESDAY:
				wStr = "星期二";
				break;
			case Calendar.WEDNESDAY:
				wStr = "星期三";
				break;
			case Calendar.THURSDAY:
				wStr = "星期四";
				break;
			case Calendar.FRIDAY:
				wStr = "星期五";
				break;
			case Calendar.SATURDAY:
				wStr = "星期六";
				break;

			default:
				break;
			}
			// Only the first two buttons say today and tomorrow; the rest show the weekday name
			// above the MM/dd date.
			switch (i) {
			case 0:
				btn_item1.setText("今天" + "\n" + day);
				break;
			case 1:
				btn_item2.setText("明天" + "\n" + day);
				break;
			case 2:
				btn_item3.setText(wStr + "\n" + day);
				break;
			case 3:
				btn_item4.setText(wStr + "\n" + day);
				break;
			case 4:
				btn_item5.setText(wStr + "\n" + day);
				break;
			case 5:
				btn_item6.setText(wStr + "\n" + day);
				break;
			case 6:
				btn_item7.setText(wStr + "\n" + day);
				break;

			default:
				break;
			}
		}
		getTimeInterval();
	}

	public void myOnClick(View view) {
		if (view.getId() == R.id.ok) {
			// For example, index 1 with grid position 17 selected gives the tomorrow date from
			// times, a space, and "08:30".
			String timeStr = times.get(index) + " " + adapter.getSelectString();
			Intent intent = new Intent();
			intent.putExtra("timeStr", timeStr);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			// Every button is reset first, so only the clicked day ends up highlighted.
			btn_item1.setTextColor(textColorNbg);
			btn_item2.setTextColor(textColorNbg);
			btn_item3.setTextColor(textColorNbg);
			btn_item4.setTextColor(textColorNbg);
			btn_item5.setTextColor(textColorNbg);
			btn_item6.setTextColor(textColorNbg);
			btn_item7.setTextColor(textColorNbg);
			btn_item1.setBackgroundResource(textNbg);
			btn_item2.setBackgroundResource(textNbg);
			btn_item3.setBackgroundResource(textNbg);
			btn_item4.setBackgroundResource(textNbg);
			btn_item5.setBackgroundResource(textNbg);
			btn_item6.setBackgroundResource(textNbg);
			btn_item7.setBackgroundResource(textNbg);
			// The open slots of the old day are dropped before the new day's list is copied in.
			cursTimes.clear();
			switch (view.getId()) {
			case R.id.btn_item1:
				index = 0;
				btn_item1.setBackgroundResource(textPbg);
				btn_item1.setTextColor(textColorPbg);
				break;
			case R.id.btn_item2:
				index = 1;
				btn_item2.setBackgroundResource(textPbg);
				btn_item2.setTextColor(textColorPbg);
				break;
			case R.id.btn_item3:
				index = 2;
				btn_item3.setBackgroundResource(textPbg);
				btn_item3.setTextColor(textColorPbg);
				break;
			case R.id.btn_item4:
				index = 3;
				btn_item4.setBackgroundResource(textPbg);
				btn_item4.setTextColor(textColorPbg);
				break;
			case R.id.btn_item5:
				index = 4;
				btn_item5.setBackgroundResource(textPbg);
				btn_item5.setTextColor(textColorPbg);
				break;
			case R.id.btn_item6:
				index = 5;
				btn_item6.setBackgroundResource(textPbg);
				btn_item6.setTextColor(textColorPbg);
				break;
			case R.id.btn_item7:
				index = 6;
				btn_item7.setBackgroundResource(textPbg);
				btn_item7.setTextColor(textColorPbg);
				break;

			default:
				break;
			}
			// A day whose slots have not arrived (or failed to) shows no open slots.
			if (index < sTimes.size()) {
				cursTimes.addAll(sTimes.get(index));
			}
			// The selection is cleared on each day change, because a slot picked for one day may
			// be closed on another.
			adapter.setSelectIndex(-1);
			adapter.notifyDataSetChanged();
		}
	}

	class MyAdatper extends MyBaseAdatper {

		/**
		 * This drawable marks the one selected cell.
		 */
		private int seletedRes = R.drawable.xuanzhong;

		/**
		 * A value of -1 means no cell is selected.
		 */
		private int selectIndex = -1;

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		public void setSelectIndex(int index) {
			this.selectIndex = index;
		}

		public int getSelectIndex() {
			return this.selectIndex;
		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		public String getSelectString() {
			return MethodUtils.getValueFormMap((HashMap<String, Object>) getItem(getSelectIndex()), "timeValue", "");
		}

		/**
		 * Recycled views keep their ViewHolder in the view tag. Cell text is black when the slot
		 * is open for the chosen day and light grey otherwise.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_time, null);
				holder.conView = (TextView) convertView.findViewById(R.id.textView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The background is cleared for unselected positions, so a recycled view does not keep
			// another cell's selection mark.
			if (position != selectIndex) {
				holder.conView.setBackgroundDrawable(null);
			} else {
				holder.conView.setBackgroundResource(seletedRes);
			}
			String value = MethodUtils.getValueFormMap((HashMap<String, Object>) getItem(position), "timeValue", "");
			holder.conView.setText(value);
			if (cursTimes.contains(value)) {
				holder.conView.setTextColor(Color.parseColor("#000000"));
			} else {
				holder.conView.setTextColor(Color.parseColor("#b8b8b8"));
			}
			convertView.setTag(holder);

			return convertView;
		}

	}

	class ViewHolder {
		TextView conView;
	}

	public void loadData() {
		httpFactory.raiseRequest(true, new BaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.ServiceTimeList;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("id", TimeActivity.this.id);
				getP.put("token", getUserToken(getApplicationContext()));
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				// The data is read as a map from key to list of slot strings, and each list is
				// appended to sTimes. Nothing happens on a failed result, so every day stays
				// without open slots.
				if (result.isRet()) {
					HashMap<String, Object> map = (HashMap<String, Object>) result.getData();
					Set<String> it = map.keySet();
					for (Iterator iterator = it.iterator(); iterator.hasNext();) {
						String string = (String) iterator.next();
						ArrayList<String> value = (ArrayList<String>) map.get(string);
						sTimes.add(value);
					}
					// Simulates a tap on today's button, which goes down the same click path as a
					// user tap. That highlights today and loads its slots into cursTimes.
					btn_item1.performClick();
				}
			}
		});
	}
}
