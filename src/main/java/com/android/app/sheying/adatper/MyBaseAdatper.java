/*
 * Base list adapter over a list of row maps: it sizes the list from the row maps and returns a row
 * map by its position. Subclasses only build each row's view.
 */
package com.android.app.sheying.adatper;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 列表适配器基类：数据为 List<HashMap<String, Object>>，子类只需实现 getView
 */
public abstract class MyBaseAdatper extends BaseAdapter {

	private List<HashMap<String, Object>> list;

	public MyBaseAdatper(List<HashMap<String, Object>> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount(), this needs a non-null list and a position below getCount().
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
