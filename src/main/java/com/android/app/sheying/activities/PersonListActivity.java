/*
 * Shows two tabbed lists, services and merchants, and lets the user filter and sort each before
 * paging through server results. The services tab is a pull-to-refresh list with one row that
 * wraps a grid, driven by loadData, page, sort, sort_type and currentTypeId. The merchants tab is
 * a second pull-to-refresh list driven by loadData2 and the parallel fields page2, sort2,
 * sort_type2 and currentTypeId2. currentMainType, set by setCurrentItem, decides which of the two
 * lists showTypeView filters and reloads. Each load reads its page counter when the request is
 * sent, and the reply either replaces the list on page 1 or appends to it.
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
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.widget.CustomTextView;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PersonListActivity extends BaseActivity implements View.OnClickListener {
	public void onMyCreate(Bundle savedInstanceState) {
		// typeIndex picks the top category button (1 to 4) to mark at start. A typeName that is
		// missing from typeMap falls back to the photographer id.
		int typeIndex = this.getIntent().getIntExtra("typeIndex", 1);
		String type = this.getIntent().getStringExtra("typeName");	
		String id = typeMap.get(type);
		if(TextUtils.isEmpty(id)){
			currentTypeId = typeMap.get("摄影师");
		}else{
			currentTypeId = id;
		}
		
		this.setContentView(R.layout.activity_person_list);
		
		super.getCommonType(this, null);
		
		this.findViewById(R.id.back).setOnClickListener(this);
		
		item1 = (CustomTextView) this.findViewById(R.id.item1);
		item2 = (CustomTextView) this.findViewById(R.id.item2);
		line1 = (LinearLayout) this.findViewById(R.id.line1);
		line2 = (LinearLayout) this.findViewById(R.id.line2);
		btnLine = (LinearLayout) this.findViewById(R.id.btnLine);
		
		sort_item1 = (CustomTextView) this.findViewById(R.id.sort_item1);
		sort_item2 = (CustomTextView) this.findViewById(R.id.sort_item2);
		sort_item3 = (CustomTextView) this.findViewById(R.id.sort_item3);
		sort2_item1 = (CustomTextView) this.findViewById(R.id.sort2_item1);
		sort2_item2 = (CustomTextView) this.findViewById(R.id.sort2_item2);
		
		this.findViewById(R.id.n_item1).setOnClickListener(this);
		this.findViewById(R.id.n_item2).setOnClickListener(this);
		this.findViewById(R.id.n_item3).setOnClickListener(this);
		this.findViewById(R.id.n_item4).setOnClickListener(this);
		
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		
		sort_item1.setOnClickListener(this);
		sort_item2.setOnClickListener(this);
		sort_item3.setOnClickListener(this);
		
		sort2_item1.setOnClickListener(this);
		sort2_item2.setOnClickListener(this);
		
		btnLine.setVisibility(View.VISIBLE);
		initListView();
		initListView2();
		// setCurrentItem must run before showTypeView because it sets currentMainType to 0, which
		// sends the first showTypeView call down the services branch.
		setCurrentItem(0);
		setSortCurrentItem(0);
		setGRSortCurrentItem(0);
		// isfirst is true here, so showTypeView keeps the currentTypeId taken from the intent
		// rather than the fixed id for typeIndex.
		showTypeView(true, typeIndex);
	}
	/**
	 * Holds the sub-type labels built by showTypeView, so that onClickTypeView can reset every
	 * label's look before highlighting the tapped one.
	 */
	private ArrayList<TextView> erTextList = new ArrayList<TextView>();
	private LinearLayout btnLine;
	private LinearLayout line1;
	private LinearLayout line2;
	private CustomTextView item1;
	private CustomTextView item2;
	private CustomTextView sort_item1;
	private CustomTextView sort_item2;
	private CustomTextView sort_item3;
	
	private int currentType = 1;
	private String currentTypeId = "";
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private List<HashMap<String, Object>> listData2 = new ArrayList<HashMap<String, Object>>();
	
	private MyPullToRefreshListView listView2;
	private MyAdatper2 adatper2;
	private CustomTextView sort2_item1;
	private CustomTextView sort2_item2;
	
	private String currentTypeId2 = "";
	
	private int currentMainType = 0;
	private GridView gridView;
	private TextView emptyView;
	private int page = 1;
	public String sort = "";
	public String sort_type = "";
	
	private int page2 = 1;
	public String sort2 = "";
	public String sort_type2 = "";
	private MyPullToRefreshListView listView;
	private MyAdatper adatper;
	
	/**
	 * Unselected and selected label styles: pink outline with pink text versus the pressed
	 * background with white text.
	 */
	final int norBg = R.drawable.btn_red_pink_line_bg;
	final int pressedBg = R.drawable.btn_red_pink_line_pressed_bg;
	final int norColor = Color.parseColor("#ff5394");
	final int preColor = Color.parseColor("#ffffff");
	
	private void initListView(){
		listView = (MyPullToRefreshListView) this.findViewById(R.id.listView);
		// The outer list gets one empty map, so MyMainAdatper produces exactly one row, the one
		// that holds the grid.
		ArrayList<HashMap<String, Object>> tem = new ArrayList<HashMap<String,Object>>();
		tem.add(new HashMap<String, Object>());
		listView.setAdapter(new MyMainAdatper(tem));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down resets to page 1 so that the reply replaces the list. Pull-up keeps
				// the page that the last full reply advanced to.
				page = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
			}
		});
	}
	
	
	private void initListView2(){
		listView2 = (MyPullToRefreshListView) this.findViewById(R.id.listView2);
		adatper2 = new MyAdatper2(listData2);
		listView2.setAdapter(adatper2);
		listView2.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				Intent intent = new Intent(PersonListActivity.this,CompanyDetailActivity.class);
				intent.putExtra("data", row);
				startActivity(intent);
			}
		});
		listView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page2 = 1;
				loadData2();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData2();
			}
		});
		// The merchant list starts on the photographer type and loads at once, independent of the
		// intent's type.
		this.setEmptyView();
		currentTypeId2 = typeMap.get("摄影师");
		loadData2();
	}
	public void setEmptyView() {
		View view = View.inflate(this, R.layout.custom_listview_empty, null);
		TextView tView = (TextView) view.findViewById(R.id.listEmptyView);
		tView.setText("暂无数据,您去看看其它内容吧");
		listView2.setEmptyView(view);
	}
	/** 加载数据列表 */
	public void loadData() {
		// A fresh first page re-enables both pull directions, which an earlier short reply may
		// have narrowed to pull-down only.
		if (page == 1) {
			listView.setMode(Mode.BOTH);
		}
		HashMap<String, Object> getP = new HashMap<String, Object>();
		// The page is captured in a final local so the callback judges the reply by the page it
		// asked for, even if page changes while the request is in flight.
		final int curPage = page;
		getP.put("p", curPage+"");
		getP.put("type", currentTypeId);
		getP.put("sort", sort+"");
		getP.put("sort_type", sort_type);
		getP.put("pagesize", pageSize);
		loadFuwList(this, getP, new BaseCallBack() {
			@SuppressWarnings({ "unchecked" })
			public void callBack(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					// Only a reply to page 1 clears the list. A failed page-1 reply (tem null)
					// still clears it, leaving the empty view showing.
					if (curPage == 1) {
						listData.clear();
					}
					if (tem != null) {
						listData.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						// A short or failed reply ends paging by passing Mode.PULL_FROM_START.
						// With a pageSize of 10, a reply of 7 rows stops there, while a reply of
						// 10 moves page to curPage + 1 for the next pull-up.
						if (tem == null || tem.size() < pageSize) {
							listView.myOnRefreshComplete(Mode.PULL_FROM_START);
						} else {
							page = curPage + 1;
							listView.myOnRefreshComplete(null);
						}
						
						// adatper and gridView come from the row that MyMainAdatper last built.
						// The inner try keeps a failure here from leaving the callback.
						adatper.notifyDataSetChanged();
						// The grid and the empty text swap visibility according to whether any
						// service rows are held after this reply.
						if (listData.size() > 0) {
							gridView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
						} else {
							gridView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	/** 加载数据列表 */
	public void loadData2() {
		if (page2 == 1) {
			listView2.setMode(Mode.BOTH);
		}
		HashMap<String, Object> getP = new HashMap<String, Object>();
		final int curPage2 = page2;
		getP.put("p", curPage2+"");
		getP.put("type", currentTypeId2);
		getP.put("sort", sort2+"");
		getP.put("sort_type", sort_type2);
		getP.put("pagesize", pageSize);
		loadShangjList(this, getP, new BaseCallBack() {
			@SuppressWarnings({ "unchecked" })
			public void callBack(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					// Mirrors loadData for the merchant list: page 1 replaces listData2, and a
					// short reply stops further pull-up.
					if (curPage2 == 1) {
						listData2.clear();
					}
					if (tem != null) {
						listData2.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (tem == null || tem.size() < pageSize) {
						listView2.myOnRefreshComplete(Mode.PULL_FROM_START);
					} else {
						page2 = curPage2 + 1;
						listView2.myOnRefreshComplete(null);
					}
					
					adatper2.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * Tap dispatcher for every registered view. n_item1 to n_item4 map to top categories 1 to 4,
	 * and the sort buttons map to indexes within their tab.
	 */
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.item1:
			setCurrentItem(0);
			break;
		case R.id.item2:
			setCurrentItem(1);
			break;
		case R.id.back:
			finish();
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
		case R.id.sort2_item1:
			this.setGRSortCurrentItem(0);
			break;
		case R.id.sort2_item2:
			this.setGRSortCurrentItem(1);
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
		case R.id.n_item4:
			this.showTypeView(4);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Resets all labels in erTextList to the unselected style, then highlights the tapped label.
	 * The sub-type id then becomes currentTypeId, and the services list reloads from page 1.
	 */
	public void onClickTypeView(String id,TextView view){
		if(erTextList.size() > 0){
			int norBg = R.drawable.btn_red_pink_line_bg;
			int norColor = Color.parseColor("#ff5394");
			for(TextView row:erTextList){
				row.setBackgroundResource(norBg);
				row.setTextColor(norColor);
			}
		}
		int pressedBg = R.drawable.btn_red_pink_line_pressed_bg;
		int preColor = Color.parseColor("#ffffff");
		view.setBackgroundResource(pressedBg);
		view.setTextColor(preColor);
		currentTypeId = id;
		page = 1;
		this.loadData();
	}
	
	public void showTypeView(int type){
		this.showTypeView(false, type);
	}
	/**
	 * On the services tab, a later call (isfirst false) replaces currentTypeId with the fixed id
	 * for the category. The sub-type labels for that id are then rebuilt under btnLine. On the
	 * merchants tab it only swaps currentTypeId2, hides the label area and reloads page2 from 1.
	 */
	public void showTypeView(boolean isfirst,int type){
		if(currentMainType == 0){
			currentType = type;
			switch (type) {
			case 1:
				if(!isfirst){
					currentTypeId = "153";
				}
				break;
			case 2:
				if(!isfirst){
					currentTypeId = "155";
				}
				break;
			case 3:
				if(!isfirst){
					currentTypeId = "160";
				}
				break;
			case 4:
				if(!isfirst){
					currentTypeId = "161";
				}
				break;
			default:
				break;
			}
			// The row's "_" entry holds the category's sub-types. If it is absent or empty,
			// btnLine stays hidden and only the list reloads.
			HashMap<String, Object> row = getTypeDataById(currentTypeId);
			Object ob = row.get("_");
			erTextList.clear();
			btnLine.setVisibility(View.GONE);
			if(ob instanceof ArrayList<?>){
				@SuppressWarnings({ "unchecked" })
				ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>)ob;
				if(list.size() > 0){
					btnLine.removeAllViews();
					btnLine.setVisibility(View.VISIBLE);
					// sub-type labels are laid out four per row
					int r = (list.size() - 1)/4 + 1;
					// The label area gets 50dp of height per row. For 9 sub-types, r = (9-1)/4+1 =
					// 3, giving 150dp.
					LinearLayout.LayoutParams blParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(PersonListActivity.this, 50)*r);
					btnLine.setLayoutParams(blParams);
					LinearLayout temLine = null;
					int labelSize = 0;
					for(int i=0;i<list.size();i++){
						final HashMap<String, Object> tem = list.get(i);
						// The first label starts a fresh horizontal row and its counter.
						if(i == 0){
							temLine = new LinearLayout(PersonListActivity.this);
							temLine.setOrientation(LinearLayout.HORIZONTAL);
							temLine.setGravity(Gravity.CENTER_VERTICAL);
							labelSize = 0;
						}
						// When a row already holds four labels, it is attached to btnLine and a
						// new row is started for this label.
						if(labelSize >= 4){
							LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(PersonListActivity.this, 40));
							btnLine.addView(temLine,lParams);
							temLine = new LinearLayout(PersonListActivity.this);
							temLine.setGravity(Gravity.CENTER_VERTICAL);
							temLine.setOrientation(LinearLayout.HORIZONTAL);
							labelSize = 0;
						}
						
						// The last row is attached before its final label is added. The label
						// still shows because the row object is already in btnLine. With 5 labels,
						// labels 0 to 3 fill row one, and label 4 attaches row one, starts row
						// two, attaches it, and then adds itself.
						if(i == list.size()-1){
							LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(PersonListActivity.this, 40));
							btnLine.addView(temLine,lParams);
						}
						
						final TextView textView = new TextView(PersonListActivity.this,null,0,R.style.base_text_style);
						textView.setBackgroundResource(R.drawable.btn_red_pink_line_bg);
						textView.setTextColor(getResources().getColor(R.color.color_red_pink));
						textView.setPadding(5, 5, 5, 5);
						textView.setText(MethodUtils.getValueFormMap(tem, "name", ""));
						// The sub-type map is kept as the tag, and the click listener closes over
						// tem for the id.
						textView.setTag(tem);
						textView.setGravity(Gravity.CENTER);
						
						// The minimum width is a quarter of the window after three 5dp gaps. At
						// 1080px wide and 3x density: (1080 - 15*3)/4 = 258px.
						int w = (DeviceUtil.getWindowWidth(getApplicationContext())-DeviceUtil.dip2px(getApplicationContext(), 5)*3)/4;
						textView.setMinWidth(w);
						
						textView.setOnClickListener(new MyOnClickListener() {
							@Override
							public void myOnClick(View v) {
								onClickTypeView(MethodUtils.getValueFormMap(tem, "id", ""),textView);
							}
						});
						LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						temLine.addView(textView,lParams);
						
						labelSize++;
						
						// A 5dp spacer follows each label except the fourth in a row, so the three
						// gaps match the width calculation.
						if(labelSize < 4){
							View view = new View(this);
							view.setBackgroundDrawable(null);
							temLine.addView(view,DeviceUtil.dip2px(this, 5),-2);
						}
						
						erTextList.add(textView);
					}
				}
			}
			// Any category change restarts the services list at page 1.
			page = 1;
			this.loadData();
		}else{
			btnLine.setVisibility(View.GONE);
			page2 = 1;
			switch (type) {
			case 1:
				if(!isfirst){
					currentTypeId2 = "153";
				}
				loadData2();
				break;
			case 2:
				if(!isfirst){
					currentTypeId2 = "155";
				}
				loadData2();
				break;
			case 3:
				if(!isfirst){
					currentTypeId2 = "160";
				}
				loadData2();
				break;
			case 4:
				currentTypeId2 = "161";
				loadData2();
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Only the chosen tab's filter line is shown. btnLine appears only on the services tab. index
	 * also becomes currentMainType, which steers later showTypeView calls.
	 */
	private void setCurrentItem(int index){
		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		
		if(index == 0){
			item1.setMyPress(true);
			item2.setMyPress(false);
			btnLine.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
		}else{
			item2.setMyPress(true);
			item1.setMyPress(false);
			btnLine.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		}
		currentMainType = index;
	}
	
	/**
	 * Every tap flips sort_type between "u" and "" whichever button is tapped, because all three
	 * buttons share one field. The first call at start turns the empty value into "u". sort names
	 * the field to order by, and the list reloads from page 1.
	 */
	private void setSortCurrentItem(int index){
		sort_item1.setMyPress(false);
		sort_item2.setMyPress(false);
		sort_item3.setMyPress(false);
		if(index == 0){
			sort_item1.setMyPress(true);
			if(TextUtils.isEmpty(sort_type)){
				sort_type = "u";
			}else{
				sort_type = "";
			}
			sort = "price";
			page = 1;
			loadData();
		}else if(index == 1){
			sort_item2.setMyPress(true);
			if(TextUtils.isEmpty(sort_type)){
				sort_type = "u";
			}else{
				sort_type = "";
			}
			sort = "score";
			page = 1;
			loadData();
		}else {
			sort_item3.setMyPress(true);
			if(TextUtils.isEmpty(sort_type)){
				sort_type = "u";
			}else{
				sort_type = "";
			}
			sort = "sale";
			page = 1;
			loadData();
		}
		
	}
	/**
	 * Same toggle for the merchant tab, with sort2 set to "score" or "sale". Any other index
	 * changes only the pressed states, and nothing loads.
	 */
	private void setGRSortCurrentItem(int index){
		sort2_item1.setMyPress(false);
		sort2_item2.setMyPress(false);
		if(index == 0){
			sort2_item1.setMyPress(true);
			if(TextUtils.isEmpty(sort_type2)){
				sort_type2 = "u";
			}else{
				sort_type2 = "";
			}
			sort2 = "score";
			page2 = 1;
			loadData2();
		}else if(index == 1){
			sort2_item2.setMyPress(true);
			if(TextUtils.isEmpty(sort_type2)){
				sort_type2 = "u";
			}else{
				sort_type2 = "";
			}
			sort2 = "sale";
			page2 = 1;
			loadData2();
		}
		
	}
	
	/** Returns the common type entry with the given id, or null if none matches. */
	public HashMap<String, Object> getTypeDataById(String id){
		// A linear scan of commonTypeList by the "id" value. The first match wins.
		Iterator<HashMap<String, Object>> iterator = commonTypeList.iterator();
		while(iterator.hasNext()){
			HashMap<String, Object> row = iterator.next();
			if(MethodUtils.getValueFormMap(row, "id", "").equals(id)){
				return row;
			}
		}
		return null;
	}
	
	/**
	 * Caches the four views of a service grid cell, so that recycled cells skip the findViewById
	 * calls.
	 */
	class ViewHolder{
		ImageView headerView;
		TextView nameView;
		TextView dpNum;
		TextView jgView;
	}
	
	class MyAdatper extends MyBaseAdatper{
		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled view carries its holder as a tag. The tag is set again at the end of
			// every call, so a fresh view has it from then on.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_company_f1, null);
				holder.headerView = (ImageView) convertView.findViewById(R.id.dingImg);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.jgView = (TextView) convertView.findViewById(R.id.jgView);
				holder.dpNum = (TextView) convertView.findViewById(R.id.xsView);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			// Each cell spans half the window less 20dp, and setViewParams sizes the cover image
			// from that width with the 32/15 factor.
			int w = (DeviceUtil.getWindowWidth(getApplicationContext())-DeviceUtil.dip2px(getApplicationContext(), 20))/2;
			DeviceUtil.setViewParams(holder.headerView, w, 32/15d, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The default image goes in first, so a recycled cell does not show the previous
			// item's cover while the new one loads.
			holder.headerView.setImageResource(R.drawable.def_jg_big_img);
			ImageUtils.loadImage(MethodUtils.getValueFormMap(bean, "cover_url", ""), holder.headerView,R.drawable.def_jg_big_img);
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "title", ""));
			// Missing price or sale values show as "0".
			holder.jgView.setText(String.format("¥ %s元", MethodUtils.getValueFormMap(bean, "price", "0")));
			holder.dpNum.setText(String.format("已售出%s件",MethodUtils.getValueFormMap(bean, "sale", "0")));
			convertView.setTag(holder);
			return convertView;
		}
	}
	class ViewHolder2{
		ImageView headerView;
		TextView nameView;
		RatingBar ratingBar;
		TextView dpNum;
		TextView jgView;
	}
	
	/**
	 * Renders one merchant row: cover, name, star rating from "score", average price and review
	 * count.
	 */
	class MyAdatper2 extends MyBaseAdatper{
		public MyAdatper2(List<HashMap<String, Object>> list) {
			super(list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder = null;
			if(convertView == null){
				holder = new ViewHolder2();
				convertView = View.inflate(getApplicationContext(), R.layout.item_shangjia, null);
				holder.headerView = (ImageView) convertView.findViewById(R.id.dingImg);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
				holder.jgView = (TextView) convertView.findViewById(R.id.jgView);
				holder.dpNum = (TextView) convertView.findViewById(R.id.dpNum);
			}else{
				holder = (ViewHolder2) convertView.getTag();
			}
			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			holder.headerView.setImageResource(R.drawable.def_jg_big_img);
			ImageUtils.loadImage(MethodUtils.getValueFormMap(bean, "cover_url", ""), holder.headerView,R.drawable.def_jg_big_img);
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "name", ""));
			// transformNum parses the score string, and an unparseable score gives 0 stars.
			holder.ratingBar.setRating(MethodUtils.transformNum(MethodUtils.getValueFormMap(bean, "score", "0"), 0f).floatValue());
			holder.jgView.setText(String.format("原价：¥ %s元", MethodUtils.getValueFormMap(bean, "average", "0")));
			holder.dpNum.setText(String.format("%s条评论",MethodUtils.getValueFormMap(bean, "review_num", "0")));
			convertView.setTag(holder);
			return convertView;
		}
	}
	/**
	 * Builds the single outer row. Each call inflates a new row and reassigns the shared gridView,
	 * emptyView and adatper fields that loadData's callback updates.
	 */
	class MyMainAdatper extends MyBaseAdatper{

		public MyMainAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = View.inflate(getApplicationContext(),R.layout.custom_person_item, null);
			gridView = (GridView) rowView.findViewById(R.id.gridView);
			emptyView = (TextView) rowView.findViewById(R.id.emptyView1);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(getApplicationContext(), 100));
			emptyView.setLayoutParams(lParams);
			// The grid adapter wraps listData itself, so rows added in loadData appear after
			// notifyDataSetChanged without passing a new list.
			adatper = new MyAdatper(listData);
			gridView.setAdapter(adatper);
			gridView.setOnItemClickListener(new MyOnItemClickListener() {
				@Override
				public void myOnItemClick(AdapterView<?> parent, View view,
						int position, long id, HashMap<String, Object> row) {
					// Tapping a service cell opens its detail page, passing the row map as "data".
					Intent intent = new Intent(PersonListActivity.this,ProDetailstivity.class);
					intent.putExtra("data", row);
					startActivity(intent);
				}
			});
			return rowView;
		}
		
	}
}
