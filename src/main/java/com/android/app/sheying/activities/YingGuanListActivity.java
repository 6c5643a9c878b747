/*
 * Activity that shows a paged, sortable list of shops loaded through loadShangjList, filtered by a
 * type id taken from the launching intent or from a tapped type chip. Three sort buttons call
 * setSortCurrentItem, which picks the sort field, flips the shared sort_type and reloads from page
 * 1. loadData sends page, type and sort values, and its callback clears or extends listData
 * depending on page before the adapter redraws rows. Pull-down resets page to 1, while pull-up
 * requests the page that the last full response advanced to. Tapping a row opens
 * CompanyDetailActivity with that row's map.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.List;

/**
 * 影馆列表
 * 
 */
public class YingGuanListActivity extends BaseActivity implements
		View.OnClickListener {

	private MyPullToRefreshListView listView;
	private MyAdatper adatper;
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private LinearLayout btnLine;
	private HorizontalScrollView scrollView;
	/**
	 * Next page to request; the callback increments it only after a full page arrives, and every
	 * reload from the top resets it to 1.
	 */
	private int page = 1;
	/**
	 * sort 排序标识 price 价格 score 评分 sale销量 sort_type 排序方式，在空与 u 之间切换
	 **/
	public String sort = "", sort_type = "";
	private CustomTextView sort_item1, sort_item2, sort_item3;
	private String currentTypeId = "";
	private String title = "";

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		// The "data" extra is the initial type filter sent as "type" in every request until a type
		// chip is tapped.
		currentTypeId = getIntent().getStringExtra("data");
		title = getIntent().getStringExtra("title");

		setContentView(R.layout.activity_yingg_list);
		if (!TextUtils.isEmpty(title))
			titleBar.setCenterText(title);

		// initView must run before setSortCurrentItem, which uses the sort buttons and listView
		// and starts the first load.
		initView();

		// sort_type starts empty, so this first call turns it into "u" and loads page 1 sorted by
		// price.
		setSortCurrentItem(0);

		scrollView.setVisibility(View.GONE);
	}

	/**
	 * Linear search of commonTypeList that returns the first map whose "id" equals the given id,
	 * or null when none matches.
	 */
	public HashMap<String, Object> getTypeDataById(String id) {
		HashMap<String, Object> rsTem = null;
		for (HashMap<String, Object> tem : commonTypeList) {
			if (MethodUtils.getValueFormMap(tem, "id", "").equals(id)) {
				rsTem = tem;
				break;
			}
		}
		return rsTem;
	}

	/**
	 * sort_type is one shared toggle, not tracked per button, so any press flips it. Starting from
	 * "u", pressing the score button gives sort "score" with sort_type "", and pressing price next
	 * gives "price" with "u".
	 */
	private void setSortCurrentItem(int index) {

		sort_item1.setMyPress(false);
		sort_item2.setMyPress(false);
		sort_item3.setMyPress(false);
		if (index == 0) {
			sort_item1.setMyPress(true);
			if (TextUtils.isEmpty(sort_type))
				sort_type = "u";
			else
				sort_type = "";
			sort = "price";
			page = 1;
		} else if (index == 1) {
			sort_item2.setMyPress(true);
			if (TextUtils.isEmpty(sort_type))
				sort_type = "u";
			else
				sort_type = "";
			sort = "score";
			page = 1;
		} else {
			sort_item3.setMyPress(true);
			sort_item3.setMyPress(true);
			if (TextUtils.isEmpty(sort_type))
				sort_type = "u";
			else
				sort_type = "";
			sort = "sale";
			page = 1;
		}

		loadData();
	}

	/**
	 * Builds the placeholder view shown by the list while it has no rows.
	 */
	public void setEmptyView() {
		View view = View.inflate(YingGuanListActivity.this,
				R.layout.custom_listview_empty, null);
		((TextView) view.findViewById(R.id.listEmptyView))
				.setText("暂无数据,您去看看其它内容吧");
		listView.setEmptyView(view);
	}

	private void initView() {

		btnLine = (LinearLayout) findViewById(R.id.btnLine);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);

		sort_item1 = (CustomTextView) findViewById(R.id.sort_item1);
		sort_item2 = (CustomTextView) findViewById(R.id.sort_item2);
		sort_item3 = (CustomTextView) findViewById(R.id.sort_item3);
		sort_item1.setOnClickListener(this);
		sort_item2.setOnClickListener(this);
		sort_item3.setOnClickListener(this);

		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adatper = new MyAdatper(listData);
		listView.setAdapter(adatper);
		// Pull-down restarts at page 1 so the callback replaces the rows; pull-up keeps the
		// current page, which already points past the last full page loaded.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadData();
			}
		});

		listView.setOnItemClickListener(new MyOnItemClickListener() {

			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> obj) {

				Intent intent = new Intent(YingGuanListActivity.this,
						CompanyDetailActivity.class);
				intent.putExtra("data", obj);
				startActivity(intent);
			}
		});

		setEmptyView();
	}

	/**
	 * Type chips built by initErView, kept so onClickTypeView can reset all of them before
	 * highlighting one.
	 */
	private ArrayList<TextView> erTextList = new ArrayList<TextView>();

	/**
	 * Builds one clickable chip per type map, each followed by a 5dp blank spacer. A non-list
	 * argument returns after only clearing erTextList, and an empty list leaves btnLine unchanged.
	 */
	public void initErView(Object ob) {
		erTextList.clear();
		scrollView.setVisibility(View.GONE);
		if (!(ob instanceof ArrayList))
			return;
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> listInt = (ArrayList<HashMap<String, Object>>) ob;
		if (listInt.size() > 0) {
			btnLine.removeAllViews();
			btnLine.setVisibility(View.VISIBLE);
			for (final HashMap<String, Object> tem : listInt) {
				final TextView textView = new TextView(this, null, 0,
						R.style.base_text_style);
				textView.setBackgroundResource(R.drawable.btn_red_pink_line_bg);
				textView.setTextColor(getResources().getColor(
						R.color.color_red_pink));
				textView.setPadding(5, 5, 5, 5);
				textView.setText(MethodUtils.getValueFormMap(tem, "name", ""));
				textView.setTag(tem);
				textView.setGravity(Gravity.CENTER);
				textView.setMinWidth(DeviceUtil.dip2px(YingGuanListActivity.this,
						80));
				textView.setOnClickListener(new MyOnClickListener() {

					@Override
					public void myOnClick(View view) {
						onClickTypeView(MethodUtils.getValueFormMap(tem, "id",
								""), textView);
					}
				});
				btnLine.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				View blankView = new View(YingGuanListActivity.this);
				blankView.setBackgroundDrawable(null);
				btnLine.addView(blankView, DeviceUtil.dip2px(
						YingGuanListActivity.this, 5),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				erTextList.add(textView);
			}
		}

	}

	/**
	 * Normal and highlighted background and text colour pairs that onClickTypeView applies to the
	 * chips.
	 */
	final int norBg = R.drawable.btn_red_pink_line_bg;
	final int pressedBg = R.drawable.btn_red_pink_line_pressed_bg;
	final int norColor = Color.parseColor("#ff5394");
	final int preColor = Color.parseColor("#ffffff");

	/**
	 * Resets every chip to the normal style and then highlights only the tapped one, so a single
	 * chip appears selected.
	 */
	public void onClickTypeView(String id, TextView textView) {
		if (erTextList.size() > 0) {
			for (TextView v : erTextList) {
				v.setBackgroundResource(norBg);
				v.setTextColor(norColor);
			}
		}
		textView.setBackgroundResource(pressedBg);
		textView.setTextColor(preColor);
		// A new type starts again from its first page, so the callback replaces the list.
		currentTypeId = id;
		page = 1;
		loadData();
	}

	// listView 数据--------------------------------------------
	public void loadData() {

		// Each load from page 1 sets the mode back to BOTH, undoing the PULL_FROM_START mode that
		// a short last page sets in the callback.
		if (page == 1) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}

		HashMap<String, Object> getP = new HashMap<String, Object>();
		getP.put("p", page + "");
		getP.put("type", currentTypeId);
		getP.put("sort", sort + "");
		getP.put("sort_type", sort_type);
		getP.put("pagesize", pageSize);
		loadShangjList(this, getP, new BaseCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void callBack(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {

					if (result.isRet())
						tem = (ArrayList<HashMap<String, Object>>) result
								.getData();

					// The callback checks page when the response arrives, so a first-page result
					// replaces listData instead of being appended.
					if (page == 1)
						listData.clear();
					if (tem != null)
						listData.addAll(tem);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// A null result, a failed request or fewer than pageSize rows is treated as
					// the last page and page is not advanced. With pageSize 10, a reply of 10 rows
					// moves page to 2, while a reply of 4 rows leaves it unchanged.
					if (tem == null || tem.size() < pageSize)
						listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					else {
						page++;
						listView.myOnRefreshComplete(null);
					}

					// Runs in finally, so the list is redrawn even when the cast or the addAll
					// throws.
					adatper.notifyDataSetChanged();
				}
			}
		});
	}

	class MyAdatper extends MyBaseAdatper {
		public MyAdatper(List<HashMap<String, Object>> listData) {
			super(listData);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Standard holder reuse: views are looked up only when a new row is inflated, and
			// recycled rows read the holder back from the tag set below.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_shangjia, null);
				holder.headerView = (ImageView) convertView
						.findViewById(R.id.dingImg);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.ratingBar);
				holder.jgView = (TextView) convertView.findViewById(R.id.jgView);
				holder.dpNum = (TextView) convertView.findViewById(R.id.dpNum);
			} else
				holder = (ViewHolder) convertView.getTag();
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);

			// The placeholder is set first so a recycled row doesn't keep the previous row's cover
			// while the new image loads.
			holder.headerView.setImageResource(R.drawable.def_jg_big_img);
			ImageUtils.loadImage(
					MethodUtils.getValueFormMap(bean, "cover_url", ""),
					holder.headerView, R.drawable.def_jg_big_img);

			holder.nameView
					.setText(MethodUtils.getValueFormMap(bean, "name", ""));

			// A missing or unparsable score is shown as a rating of 0.
			holder.ratingBar.setRating(MethodUtils.transformNum(MethodUtils.getValueFormMap(bean, "score", "0"), 0f).floatValue());
			holder.jgView.setText("原价："+"¥ "+MethodUtils.getValueFormMap(bean, "average", "0")+"元");
			holder.dpNum.setText(MethodUtils.getValueFormMap(bean, "review_num", "0")+"条评论");
			
			convertView.setTag(holder);
			return convertView;
		}
	}

	class ViewHolder {
		ImageView headerView;
		TextView nameView;
		RatingBar ratingBar;
		TextView jgView, dpNum;
	}

	/**
	 * Routes sort button clicks by view id, with each button mapped to its index in
	 * setSortCurrentItem.
	 */
	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {

		case R.id.sort_item1:
			setSortCurrentItem(0);
			break;
		case R.id.sort_item2:
			setSortCurrentItem(1);
			break;
		case R.id.sort_item3:
			setSortCurrentItem(2);
			break;
		}
	}

}
