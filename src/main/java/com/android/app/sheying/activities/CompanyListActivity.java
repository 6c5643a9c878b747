/*
 * Shows two tabbed, paged lists fetched from the server: tab 0 is a grid of items filtered by a
 * type id and an optional sub-type, and tab 1 is a list of merchants. setCurrentItem switches the
 * visible panel and records currentMainType, which decides whether showTypeView changes the first
 * list's type (rebuilding the sub-type buttons in btnLine) or the second list's. Each list keeps
 * its own page counter, sort key and sort direction. Every filter or sort change resets the page
 * to 1 and calls loadData or loadData2, whose callbacks replace or append rows and advance the
 * page only after a full page arrives. The first list is a pull-to-refresh list holding one row
 * whose GridView shows listData, so its grid, empty view and adapter exist only once that row is
 * built.
 */
package com.android.app.sheying.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.widget.CustomTextView;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CompanyListActivity extends BaseActivity implements View.OnClickListener {
	private CustomTextView item1, item2;
	private LinearLayout line1, line2;
	private LinearLayout btnLine;// 二级管理按钮

	private MyPullToRefreshListView listView;
	private MyPullToRefreshListView listView2;
	private MyAdatper adatper;
	private MyAdatper2 adatper2;

	private GridView gridView;
	private TextView emptyView;

	private CustomTextView sort_item1, sort_item2, sort_item3;
	private CustomTextView sort2_item1, sort2_item2;

	/**
	 * Sub-type labels currently in btnLine; showTypeView rebuilds them so that onClickTypeView can
	 * reset every label before highlighting the tapped one.
	 */
	private ArrayList<TextView> erTextList = new ArrayList<TextView>();

	private int currentType = 1;
	/**
	 * Type id sent as the "type" parameter for the first list; it comes from the intent, a fixed
	 * main-type id or a tapped sub-type.
	 */
	private String currentTypeId = "";// 类型
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private List<HashMap<String, Object>> listData2 = new ArrayList<HashMap<String, Object>>();
	private String currentTypeId2 = "";// 类型
	/**
	 * 0 when the first tab is active, 1 for the second; showTypeView uses it to choose which list
	 * to filter.
	 */
	private int currentMainType = 0;
	/**
	 * Next page to request for the first list; reset to 1 on every filter or sort change and on
	 * pull-down, and advanced in the load callback.
	 */
	private int page = 1;
	public String sort = "";
	/**
	 * Sort direction, either empty or "u"; each sort tap flips it.
	 */
	public String sort_type = "";// u 上

	private int page2 = 1;
	public String sort2 = "";
	public String sort_type2 = "";// u 上

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		int typeIndex = this.getIntent().getIntExtra("typeIndex", 1);
		String typeName = this.getIntent().getStringExtra("typeName");
		// Resolves the intent's typeName through typeMap; a missing or unknown name falls back to
		// the fixed studio key, so currentTypeId is set before the first load.
		String id = this.typeMap.get(typeName);
		if(TextUtils.isEmpty(id)){
			currentTypeId=this.typeMap.get("影楼及工作室");
		}else{
			currentTypeId=id;
		}
		this.setContentView(R.layout.activity_compay_list);

		this.getCommonType(this, null);
		this.findViewById(R.id.back).setOnClickListener(this);
		this.item1 = (CustomTextView) this.findViewById(R.id.item1);
		this.item2 = (CustomTextView) this.findViewById(R.id.item2);
		this.line1 = (LinearLayout) this.findViewById(R.id.line1);
		this.line2 = (LinearLayout) this.findViewById(R.id.line2);
		this.btnLine = (LinearLayout) this.findViewById(R.id.btnLine);

		this.sort_item1 = (CustomTextView) this.findViewById(R.id.sort_item1);
		this.sort_item2 = (CustomTextView) this.findViewById(R.id.sort_item2);
		this.sort_item3 = (CustomTextView) this.findViewById(R.id.sort_item3);
		this.sort2_item1 = (CustomTextView) this.findViewById(R.id.sort2_item1);
		this.sort2_item2 = (CustomTextView) this.findViewById(R.id.sort2_item2);
		this.findViewById(R.id.n_item1).setOnClickListener(this);
		this.findViewById(R.id.n_item2).setOnClickListener(this);
		this.findViewById(R.id.n_item3).setOnClickListener(this);

		this.item1.setOnClickListener(this);
		this.item2.setOnClickListener(this);
		this.sort_item1.setOnClickListener(this);
		this.sort_item2.setOnClickListener(this);
		this.sort_item3.setOnClickListener(this);
		this.sort2_item1.setOnClickListener(this);
		this.sort2_item2.setOnClickListener(this);

		this.btnLine.setVisibility(View.VISIBLE);

		// initListView2 already issues the first merchant load with the fixed studio type, before
		// the sort defaults below are applied.
		this.initListView();
		this.initListView2();

		// Order matters: setCurrentItem(0) sets currentMainType to 0 so that showTypeView below
		// targets the first list. setSortCurrentItem(0) flips sort_type from empty to "u" and
		// loads page 1 sorted by price, and setGRSortCurrentItem(0) does the same for the second
		// list sorted by score.
		this.setCurrentItem(0);
		this.setSortCurrentItem(0);
		this.setGRSortCurrentItem(0);

		// isfirst true keeps the type id resolved from the intent instead of the fixed id for
		// typeIndex, then builds that type's sub-type buttons and loads page 1 again.
		this.showTypeView(true, typeIndex);
	}

	/**
	 * Gives the first list a one-row adapter; that row (MyMainAdatper) hosts the GridView that
	 * actually shows listData.
	 */
	private void initListView() {
		this.listView = (MyPullToRefreshListView) this.findViewById(R.id.listView);
		ArrayList<HashMap<String, Object>> tem = new ArrayList<HashMap<String, Object>>();
		tem.add(new HashMap<String, Object>());
		this.listView.setAdapter(new MyMainAdatper(tem));
		this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down restarts from page 1; pull-up requests the current page counter, which
				// the callback advanced after the last full page.
				page = 1;
				CompanyListActivity.this.loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				CompanyListActivity.this.loadData();
			}
		});
	}

	/**
	 * Sets up the merchant list; tapping a row opens CompanyDetailActivity with the row map as the
	 * "data" extra.
	 */
	private void initListView2() {
		this.listView2 = (MyPullToRefreshListView) this.findViewById(R.id.listView2);
		this.adatper2 = new MyAdatper2(this.listData2);
		this.listView2.setAdapter(this.adatper2);
		this.listView2.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view, int position, long id, HashMap<String, Object> row) {
				Intent intent = new Intent(CompanyListActivity.this, CompanyDetailActivity.class);
				intent.putExtra("data", row);
				CompanyListActivity.this.startActivity(intent);
			}
		});
		this.listView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page2 = 1;
				CompanyListActivity.this.loadData2();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				CompanyListActivity.this.loadData2();
			}
		});
		this.setEmptyView();

		// The merchant list starts on the studio type regardless of the intent's typeName.
		currentTypeId2=this.typeMap.get("影楼及工作室");
		this.loadData2();
	}

	/**
	 * Uses the list's own empty view, unlike the first list, whose grid sits inside a row and
	 * toggles its empty text by hand.
	 */
	public void setEmptyView() {
		View emptyView = View.inflate(this, R.layout.custom_listview_empty, null);
		TextView emptyViewTX = (TextView) emptyView.findViewById(R.id.listEmptyView);
		emptyViewTX.setText("暂无数据,您去看看其它内容吧");
		this.listView2.setEmptyView(emptyView);
	}

	/**
	 * Fetches one page of the first list with the current type, sort and direction. A page-1
	 * request first restores both pull directions.
	 */
	public void loadData() {
		if (this.page == 1) {
			this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		HashMap<String, Object> getP = new HashMap<String, Object>();
		// Captured so the callback works with the page that was asked for, even if another tap
		// resets page before the response arrives.
		final int curPage = this.page;
		getP.put("p", curPage + "");
		getP.put("type", this.currentTypeId);
		getP.put("sort", this.sort + "");
		getP.put("sort_type", this.sort_type);
		getP.put("pagesize", pageSize);
		BaseActivity.loadFuwList(this, getP, new BaseCallBack() {
			@Override
			public void callBack(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					// The old rows are cleared only for a page-1 request. A failed first-page load
					// therefore leaves the list empty, while a failed later page keeps what was shown.
					if (curPage == 1) {
						CompanyListActivity.this.listData.clear();
					}
					if (tem != null) {
						CompanyListActivity.this.listData.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// A page with at least pageSize rows means more may follow. With pageSize 10,
					// a 10-row answer to page 2 moves page to 3, while 7 rows or a failure leave
					// page unchanged and pass PULL_FROM_START to the list.
					if (tem != null && tem.size() >= pageSize) {
						CompanyListActivity.this.page = curPage + 1;
						CompanyListActivity.this.listView.myOnRefreshComplete(null);
					} else {
						CompanyListActivity.this.listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					// adatper, gridView and emptyView are assigned in MyMainAdatper.getView, so
					// this relies on the single host row having been built.
					CompanyListActivity.this.adatper.notifyDataSetChanged();


					// The grid lives inside a list row, so the empty state is shown by swapping
					// visibility rather than through setEmptyView.
					if (CompanyListActivity.this.listData.size() > 0) {
						CompanyListActivity.this.gridView.setVisibility(View.VISIBLE);
						CompanyListActivity.this.emptyView.setVisibility(View.GONE);
					} else {
						CompanyListActivity.this.gridView.setVisibility(View.GONE);
						CompanyListActivity.this.emptyView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Same paging scheme as loadData, applied to the merchant list through loadShangjList with its
	 * own page2, currentTypeId2, sort2 and sort_type2.
	 */
	public void loadData2() {
		if (this.page2 == 1) {
			this.listView2.setMode(PullToRefreshBase.Mode.BOTH);
		}
		HashMap<String, Object> getP = new HashMap<String, Object>();
		final int curPage2 = this.page2;
		getP.put("p", curPage2 + "");
		getP.put("type", this.currentTypeId2);
		getP.put("sort", this.sort2 + "");
		getP.put("sort_type", this.sort_type2);
		getP.put("pagesize", pageSize);
		BaseActivity.loadShangjList(this, getP, new BaseCallBack() {
			@Override
			public void callBack(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					if (curPage2 == 1) {
						CompanyListActivity.this.listData2.clear();
					}
					if (tem != null) {
						CompanyListActivity.this.listData2.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (tem != null && tem.size() >= pageSize) {
						CompanyListActivity.this.page2 = curPage2 + 1;
						CompanyListActivity.this.listView2.myOnRefreshComplete(null);
					} else {
						CompanyListActivity.this.listView2.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					CompanyListActivity.this.adatper2.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Tab taps only switch panels; type taps go through showTypeView, and sort taps reload the
	 * matching list.
	 */
	@Override
	public void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			this.setCurrentItem(0);
			break;
		case R.id.item2:
			this.setCurrentItem(1);
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.n_item1:
			this.showTypeView(1);
			break;
		case R.id.n_item2:
			this.showTypeView(2);
			break;
		case R.id.n_item3:
			this.showTypeView(3);
			break;
		case R.id.n_item4:
			this.showTypeView(4);
			break;
		case R.id.sort_item1:
			this.setSortCurrentItem(0);
			break;
		case R.id.sort_item2:
			this.setSortCurrentItem(1);
			break;
		case R.id.sort_item3:
			this.setSortCurrentItem(2);
			break;
		case R.id.sort2_item1:
			this.setGRSortCurrentItem(0);
			break;
		case R.id.sort2_item2:
			this.setGRSortCurrentItem(1);
			break;
		}
	}

	/**
	 * Handles a sub-type label tap: resets every label in erTextList to the normal style,
	 * highlights the tapped one, then reloads the first list from page 1 filtered by the sub-type
	 * id.
	 */
	public void onClickTypeView(final String id, final TextView textView) {
		if (this.erTextList.size() > 0) {
			for (TextView item : this.erTextList) {
				item.setBackgroundResource(norBg);
				item.setTextColor(norColor);
			}
		}
		textView.setBackgroundResource(pressedBg);
		textView.setTextColor(preColor);
		
		
		
		this.currentTypeId = id;
		this.page = 1;
		this.loadData();
	}

	public void showTypeView(int type) {
		this.showTypeView(false, type);
	}

	/**
	 * Applies a main type to whichever tab is active. On tab 0, types 1 to 3 select a fixed id
	 * unless isfirst is true, and any other type keeps the current id. When the matching
	 * commonTypeList row has a non-empty "_" list, its entries become rows of up to four sub-type
	 * labels in btnLine; otherwise btnLine stays hidden.
	 */
	public void showTypeView(boolean isfirst, int type) {
		if (this.currentMainType == 0) {
			this.currentType = type;
			switch (type) {
			case 1:
				if (!isfirst) {
					this.currentTypeId = "162";
				}
				break;
			case 2:
				if (!isfirst) {
					this.currentTypeId = "163";
				}
				break;
			case 3:
				if (!isfirst) {
					this.currentTypeId = "164";
				}
				break;
			}
			
			// A missing row or a "_" value that is not a list leaves btnLine hidden and erTextList
			// empty.
			HashMap<String, Object> row = this.getTypeDataById(this.currentTypeId);
			Object ob = row == null ? null : row.get("_");
			erTextList.clear();
			this.btnLine.setVisibility(View.GONE);
			if (ob instanceof ArrayList) {
				ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) ob;
				if (list.size() > 0) {
					this.btnLine.removeAllViews();
					this.btnLine.setVisibility(View.VISIBLE);
					// Rows needed at four labels each: 9 sub-types give (9 - 1) / 4 + 1 = 3 rows,
					// so btnLine is 150dp tall.
					int r = (list.size() - 1) / 4 + 1;
					LayoutParams blParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(this, 50) * r);
					this.btnLine.setLayoutParams(blParams);
					LinearLayout temLine = null;
					int labelSize = 0;
					for (int i = 0; i < list.size(); i++) {
						final HashMap<String, Object> tem = list.get(i);
						if (i == 0) {
							temLine = new LinearLayout(this);
							temLine.setOrientation(LinearLayout.HORIZONTAL);
							temLine.setGravity(Gravity.CENTER_VERTICAL);
							labelSize = 0;
						}
						// A full row is attached before a fifth label starts a new one. For 5
						// labels, labels 0 to 3 fill the first row; at i = 4 that row is added and
						// a new one is created.
						if (labelSize >= 4) {
							LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(this, 40));
							this.btnLine.addView(temLine, lParams);
							temLine = new LinearLayout(this);
							temLine.setGravity(Gravity.CENTER_VERTICAL);
							temLine.setOrientation(LinearLayout.HORIZONTAL);
							labelSize = 0;
						}
						// The last row is attached before its final label is added; the label
						// still lands in it because temLine is the same object.
						if (i == list.size() - 1) {
							LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(this, 40));
							this.btnLine.addView(temLine, lParams);
						}
						final TextView textView = new TextView(this, null, 0, R.style.base_text_style);
						textView.setBackgroundResource(R.drawable.btn_red_pink_line_bg);
						textView.setTextColor(this.getResources().getColor(R.color.color_red_pink));
						textView.setPadding(5, 5, 5, 5);
						textView.setText(MethodUtils.getValueFormMap(tem, "name", ""));
						textView.setTag(tem);
						textView.setGravity(Gravity.CENTER);

						// The minimum width fits four labels and three 5dp gaps across the window;
						// for example, a 1080px window at 3x density gives (1080 - 45) / 4 =
						// 258px.
						int w = (DeviceUtil.getWindowWidth(this.getApplicationContext()) - DeviceUtil.dip2px(this.getApplicationContext(), 5) * 3) / 4;
						textView.setMinWidth(w);
						textView.setOnClickListener(new MyOnClickListener() {
							@Override
							public void myOnClick(View v) {
								CompanyListActivity.this.onClickTypeView(MethodUtils.getValueFormMap(tem, "id", ""), textView);
							}
						});
						LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						temLine.addView(textView, lParams);
						labelSize++;
						// Adds a 5dp spacer after each label except the fourth in a row.
						if (labelSize < 4) {
							View view = new View(this);
							view.setBackgroundDrawable(null);
							temLine.addView(view, DeviceUtil.dip2px(this, 5), LayoutParams.WRAP_CONTENT);
						}
						this.erTextList.add(textView);
					}
				}
			}
			this.page = 1;
			this.loadData();
		} else {
			this.btnLine.setVisibility(View.GONE);
			this.page2 = 1;
			switch (type) {
			case 1:
				if (!isfirst) {
					this.currentTypeId2 = "162";
				}
				this.loadData2();
				break;
			case 2:
				if (!isfirst) {
					this.currentTypeId2 = "163";
				}
				this.loadData2();
				break;
			case 3:
				if (!isfirst) {
					this.currentTypeId2 = "164";
				}
				this.loadData2();
				break;
			}
		}
	}

	/**
	 * Switches the visible panel and records the tab in currentMainType; it does not reload either
	 * list.
	 */
	private void setCurrentItem(int index) {
		this.line1.setVisibility(View.GONE);
		this.line2.setVisibility(View.GONE);
		if (index == 0) {
			this.item1.setMyPress(true);
			this.item2.setMyPress(false);
			this.btnLine.setVisibility(View.VISIBLE);
			
			this.line1.setVisibility(View.VISIBLE);
		} else {
			this.item2.setMyPress(true);
			this.item1.setMyPress(false);
			this.btnLine.setVisibility(View.GONE);
			
			this.line2.setVisibility(View.VISIBLE);
		}
		this.currentMainType = index;
	}

	/**
	 * Selects price, score or sale sorting for the first list and reloads page 1. The direction
	 * flips on every tap, including when switching columns: starting from empty, tapping price
	 * sets "u", then tapping score sets it back to empty.
	 */
	private void setSortCurrentItem(int index) {
		this.sort_item1.setMyPress(false);
		this.sort_item2.setMyPress(false);
		this.sort_item3.setMyPress(false);
		if (index == 0) {
			this.sort_item1.setMyPress(true);
			if (TextUtils.isEmpty(this.sort_type)) {
				this.sort_type = "u";
			} else {
				this.sort_type = "";
			}
			this.sort = "price";
			this.page = 1;
			this.loadData();
		} else if (index == 1) {
			this.sort_item2.setMyPress(true);
			if (TextUtils.isEmpty(this.sort_type)) {
				this.sort_type = "u";
			} else {
				this.sort_type = "";
			}
			this.sort = "score";
			this.page = 1;
			this.loadData();
		} else {
			this.sort_item3.setMyPress(true);
			if (TextUtils.isEmpty(this.sort_type)) {
				this.sort_type = "u";
			} else {
				this.sort_type = "";
			}
			this.sort = "sale";
			this.page = 1;
			this.loadData();
		}
	}

	/**
	 * Same toggling for the merchant list with score or sale; an index other than 0 or 1 only
	 * clears both highlights.
	 */
	private void setGRSortCurrentItem(int index) {
		this.sort2_item1.setMyPress(false);
		this.sort2_item2.setMyPress(false);
		if (index == 0) {
			this.sort2_item1.setMyPress(true);
			if (TextUtils.isEmpty(this.sort_type2)) {
				this.sort_type2 = "u";
			} else {
				this.sort_type2 = "";
			}
			this.sort2 = "score";
			this.page2 = 1;
			this.loadData2();
		} else if (index == 1) {
			this.sort2_item2.setMyPress(true);
			if (TextUtils.isEmpty(this.sort_type2)) {
				this.sort_type2 = "u";
			} else {
				this.sort_type2 = "";
			}
			this.sort2 = "sale";
			this.page2 = 1;
			this.loadData2();
		}
	}

	/**
	 * Linear search of commonTypeList for the row whose "id" string equals id; returns the first
	 * match, or null if none matches.
	 */
	public HashMap<String, Object> getTypeDataById(String id) {
		for (Iterator<HashMap<String, Object>> iterator = this.commonTypeList.iterator(); iterator.hasNext();) {
			HashMap<String, Object> row = iterator.next();
			if (MethodUtils.getValueFormMap(row, "id", "").equals(id)) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Adapter for the first list's single row. Each getView inflates a new row and replaces the
	 * activity's gridView, emptyView and adatper with fresh ones over the shared listData, so
	 * those fields always refer to the latest row built.
	 */
	class MyMainAdatper extends MyBaseAdatper {

		public MyMainAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View rowView = View.inflate(getApplicationContext(), R.layout.custom_person_item, null);
			CompanyListActivity.this.gridView = (GridView) rowView.findViewById(R.id.gridView);
			CompanyListActivity.this.emptyView = (TextView) rowView.findViewById(R.id.emptyView1);
			CompanyListActivity.this.emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(getApplicationContext(), 100)));
			CompanyListActivity.this.adatper = new MyAdatper(CompanyListActivity.this.listData);
			CompanyListActivity.this.gridView.setAdapter(CompanyListActivity.this.adatper);
			CompanyListActivity.this.gridView.setOnItemClickListener(new MyOnItemClickListener() {
				@Override
				public void myOnItemClick(AdapterView<?> parent, View view, int position, long id, HashMap<String, Object> row) {

					// Grid items open ProDetailstivity with the row map as the "data" extra.
					Intent intent = new Intent(CompanyListActivity.this, ProDetailstivity.class);
					intent.putExtra("data", row);
					CompanyListActivity.this.startActivity(intent);

				}
			});
			return rowView;
		}
	}

	/**
	 * Grid adapter for listData using the ViewHolder pattern; the holder is stored as the view's
	 * tag at the end so recycled views can reuse it.
	 */
	class MyAdatper extends MyBaseAdatper {
		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(CompanyListActivity.this.getApplicationContext(), R.layout.item_company_f1, null);
				viewHolder.headerView = (ImageView) convertView.findViewById(R.id.dingImg);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.nameView);

				viewHolder.jgView = (TextView) convertView.findViewById(R.id.jgView);
				viewHolder.dpNum = (TextView) convertView.findViewById(R.id.xsView);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final HashMap<String, Object> bean = (HashMap<String, Object>) this.getItem(position);
			int windowWidth = DeviceUtil.getWindowWidth(getApplicationContext());
			// Image width is half the window less 20dp, e.g. (1080 - 60) / 2 = 510px for a 1080px
			// window at 3x density; DeviceUtil.setViewParams applies it with the 2.1333 factor.
			windowWidth = (windowWidth - DeviceUtil.dip2px(getApplicationContext(), 20)) / 2;
			DeviceUtil.setViewParams(viewHolder.headerView, windowWidth, 2.1333333333333333, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			// Set to the placeholder first so a recycled view does not keep the previous row's
			// image while the new one loads.
			viewHolder.headerView.setImageResource(R.drawable.def_jg_big_img);
			ImageUtils.loadImage(MethodUtils.getValueFormMap(bean, "cover_url", ""), viewHolder.headerView, R.drawable.def_jg_big_img);
			viewHolder.nameView.setText(MethodUtils.getValueFormMap(bean, "title", ""));
			// Missing price or sale values show as 0.
			viewHolder.jgView.setText(String.format("¥ %s元", MethodUtils.getValueFormMap(bean, "price", "0")));
			viewHolder.dpNum.setText(String.format("已售出%s件", MethodUtils.getValueFormMap(bean, "sale", "0")));

			convertView.setTag(viewHolder);
			return convertView;
		}
	}

	/**
	 * Merchant adapter for listData2 with its own holder, showing name, rating, average price and
	 * review count.
	 */
	class MyAdatper2 extends MyBaseAdatper {
		public MyAdatper2(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = View.inflate(CompanyListActivity.this.getApplicationContext(), R.layout.item_shangjia, null);

				viewHolder.headerView = (ImageView) convertView.findViewById(R.id.dingImg);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
				viewHolder.jgView = (TextView) convertView.findViewById(R.id.jgView);
				viewHolder.dpNum = (TextView) convertView.findViewById(R.id.dpNum);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}

			final HashMap<String, Object> bean = (HashMap<String, Object>) this.getItem(position);
			viewHolder.headerView.setImageResource(R.drawable.def_jg_big_img);
			ImageUtils.loadImage(MethodUtils.getValueFormMap(bean, "cover_url", ""), viewHolder.headerView, R.drawable.def_jg_big_img);
			viewHolder.nameView.setText(MethodUtils.getValueFormMap(bean, "name", ""));
			// The score text becomes the star rating, with "0" as the default text and 0f as the
			// fallback passed to transformNum.
			viewHolder.ratingBar.setRating(MethodUtils.transformNum(MethodUtils.getValueFormMap(bean, "score", "0"), 0f).floatValue());
			viewHolder.jgView.setText(String.format("原价：¥ %s元", MethodUtils.getValueFormMap(bean, "average", "0")));
			viewHolder.dpNum.setText(String.format("%s条评论", MethodUtils.getValueFormMap(bean, "review_num", "0")));

			convertView.setTag(viewHolder);
			return convertView;
		}
	}

	class ViewHolder {
		ImageView headerView;
		TextView nameView;
		TextView jgView;
		TextView dpNum;
	}

	class ViewHolder2 {
		ImageView headerView;
		TextView nameView;
		RatingBar ratingBar;
		TextView jgView;
		TextView dpNum;
	}
	/**
	 * Label styles used by onClickTypeView: the outline background with pink text for normal
	 * labels, and the pressed background with white text for the selected one.
	 */
	final int norBg=R.drawable.btn_red_pink_line_bg;
	final int pressedBg=R.drawable.btn_red_pink_line_pressed_bg;
	final int norColor=Color.parseColor("#ff5394");
	final int preColor=Color.parseColor("#ffffff");

}
