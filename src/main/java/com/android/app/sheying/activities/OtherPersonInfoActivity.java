/*
 * Shows another user's profile: the header counters, name and avatar come from the map passed in
 * the intent and are then refreshed by a profile request, while a pull-to-refresh list below
 * switches among four tabs. The tab choice is kept in ShowType. loadData reads it to pick the
 * endpoint, the adapter reads it to pick the row layout, and the click handlers read it to pick
 * the next screen. page and listData are shared by setCurrentItem, the refresh listener and the
 * response handler. A tab switch or a pull-down sets page to 1, so the next response replaces the
 * rows instead of appending to them.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.widget.CustomTwoTextView;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtherPersonInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView headView;
	private TextView nameView;
	private CustomTwoTextView item1;
	private CustomTwoTextView item2;
	private CustomTwoTextView item3;
	private CustomTwoTextView item4;
	private MyPullToRefreshListView listView;
	/**
	 * The adapter is given this same list instance, so rows reach the screen by clearing or
	 * appending here and then calling notifyDataSetChanged.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<>();
	
	private BaseAdapter adapter = null;
	
	/**
	 * Selected tab, from 1 to 4, set from tab indexes 0 to 3 in setCurrentItem.
	 */
	private int ShowType = 1;

	/**
	 * Id of the profile's owner, sent as "uid" in the profile request and in every list request.
	 */
	private String uid = "";
	/**
	 * Fields shown in the header. It starts as the intent map, and the server's fields are later
	 * merged over it.
	 */
	private HashMap<String, Object> currMap = new HashMap<>();

	/**
	 * Next page to request. While it is 1, a response replaces listData instead of appending to
	 * it.
	 */
	private int page = 1;

	@SuppressWarnings("unchecked")
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_other_person_info);
		// Two entry forms are accepted: a full row map under "data", as the follow and fan rows
		// pass, or a plain "uid" string extra, used when the map is absent or has no non-empty
		// uid.
		Serializable obj = getIntent().getSerializableExtra("data");
		if (obj instanceof HashMap) {
			currMap = (HashMap<String, Object>) obj;
			uid = MethodUtils.getValueFormMap(currMap, "uid", "");
		}
		if (TextUtils.isEmpty(uid)) {
			uid = getIntent().getStringExtra("uid");
		}
		// When the profile is the user's own, the screen closes before any view or request is set
		// up; the check compares against the id that getId returns for the application context.
		if (uid.equals(getId(getApplicationContext()))) {
			finish();
			return;
		}
		headView = (ImageView) findViewById(R.id.headView);
		nameView = (TextView) findViewById(R.id.nameView);

		item1 = (CustomTwoTextView) findViewById(R.id.item1);
		item2 = (CustomTwoTextView) findViewById(R.id.item2);
		item3 = (CustomTwoTextView) findViewById(R.id.item3);
		item4 = (CustomTwoTextView) findViewById(R.id.item4);

		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		item4.setOnClickListener(this);
		
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);
		// Item taps route by the current tab. Tab 1 rows open XindDetailActivity with only the
		// row's id string. Tab 2 rows open one of two product screens. Tab 3 and tab 4 rows open
		// another instance of this activity for that row's person.
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				if (row != null) {
					switch (ShowType) {
					case 1:
						Intent intent = new Intent(OtherPersonInfoActivity.this,
								XindDetailActivity.class);
						intent.putExtra("data", MethodUtils.getValueFormMap(row,
								"id", ""));
						startActivity(intent);
						break;
					case 2:
						Intent intent2;
						// A row whose "is_cou" is "1" goes to AddCouDanActivity. Any other value,
						// including a missing key, goes to ProDetailstivity.
						if ("1".equals(MethodUtils.getValueFormMap(row,
								"is_cou", ""))) {
							intent2 = new Intent(OtherPersonInfoActivity.this,
								AddCouDanActivity.class);
						} else {
							intent2 = new Intent(OtherPersonInfoActivity.this,
								ProDetailstivity.class);
						}
						// Overwrites the row's "id" with its "gid" before the whole map is passed,
						// so the next screen reads the gid under "id". The change stays in the row
						// held by listData.
						row.put("id", MethodUtils.getValueFormMap(row, "gid", ""));
						intent2.putExtra("data", row);
						startActivity(intent2);
						break;
					case 3:
						Intent intent3 = new Intent(OtherPersonInfoActivity.this,
								OtherPersonInfoActivity.class);
						intent3.putExtra("data", row);
						startActivityCheckLogin(intent3, OtherPersonInfoActivity.this,0);
						break;
					case 4:
						Intent intent4 = new Intent(OtherPersonInfoActivity.this,
								OtherPersonInfoActivity.class);
						intent4.putExtra("data", row);
						startActivityCheckLogin(intent4, OtherPersonInfoActivity.this,0);
						break;
					}
				}
			}
		});

		// Runs after the adapter is attached, because the refresh listener it installs calls
		// loadData against this list.
		initListView();
		
		// Selecting tab 0 here raises the first list request. After that, the header is drawn from
		// the intent data and then refreshed from the server.
		setCurrentItem(0);
		
		
		setViewData();

		loadUserInfo();
	}


	/**
	 * Each counter falls back to "0" and the name to an empty string when the map lacks the key.
	 * The title bar changes only when a nickname exists, so a missing nickname leaves the existing
	 * title.
	 */
	public void setViewData() {
		item1.setOneTextValue(MethodUtils.getValueFormMap(currMap,
				"experienceNum", "0"));
		item2.setOneTextValue(MethodUtils.getValueFormMap(currMap,
				"reviewNum", "0"));
		item3.setOneTextValue(MethodUtils.getValueFormMap(currMap,
				"followNum", "0"));
		item4.setOneTextValue(MethodUtils.getValueFormMap(currMap,
				"fansNum", "0"));

		nameView.setText(MethodUtils.getValueFormMap(currMap, "nickname", ""));
		
		ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(currMap,
				"avatar_url", ""), headView, R.drawable.head_def);
		if (!TextUtils.isEmpty(MethodUtils.getValueFormMap(currMap, "nickname", ""))) {
			titleBar.setCenterText(MethodUtils.getValueFormMap(currMap, "nickname", ""));
		}
	}

	public void loadUserInfo() {
		// The response map is merged into currMap with putAll. Server values overwrite intent
		// values key by key, and keys the server omits keep their intent values. A failed result
		// leaves the header as it was.
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.LoadUserInfo_URL;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<>();
				getP.put("uid", uid);
				getP.put("token", getUserToken(getApplicationContext()));
				return getP;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(HttpResult result) {
				// Response data that is not a HashMap throws ClassCastException, which is caught
				// and only logged.
				try {
					if (result.isRet()) {
						HashMap<String, Object> row = (HashMap<String, Object>) result
								.getData();
						currMap.putAll(row);
						setViewData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void initListView() {

		listView.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {

			}
		});

		// Pull-down restarts at page 1. Pull-up reuses the page number already advanced by the
		// last full response.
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
	}
	
	public void loadData() {
		// Turns pull-up back on for a fresh first page, because an earlier short page may have
		// limited the list to pull-down only.
		if (page == 1) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		
		// The parameters are built before the request is raised, so the page sent is the one
		// current at call time.
		final HashMap<String, Object> getP = new HashMap<>();
		getP.put("uid", uid);
		getP.put("p", page + "");
		getP.put("pagesize", pageSize);
		
		httpFactory.raiseRequest(true, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				// ShowType is read when the task asks for its URL rather than when loadData was
				// called.
				String url = "";
				switch (ShowType) {
				case 1:
					url = Constants.XinDList;
					break;
				case 2:
					url = Constants.DianpingList;
					break;
				case 3:
					url = Constants.MyFollows_URL;
					break;
				case 4:
					url = Constants.MyFans_URL;
					break;
				}
				return url;
			}

			@Override
			public HashMap<String, Object> getParam() {
				return getP;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result
								.getData();
					}
					// page is checked when the response arrives. A failed response on page 1 still
					// clears the list, which leaves it empty.
					if (page == 1) {
						listData.clear();
					}
					if (tem != null) {
						listData.addAll(tem);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// A short page ends paging. With pageSize 10, a reply of 7 rows, of none, or a
					// failed reply sets PULL_FROM_START, so only pull-down remains. Exactly 10
					// rows move page from 1 to 2 and keep both directions. This runs in finally,
					// so the refresh stops and the adapter is notified even when the cast throws.
					if (tem == null || tem.size() < pageSize) {
						listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						page ++;
						listView.myOnRefreshComplete(null);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.item1:
			setCurrentItem(0);
			break;
		case R.id.item2:
			setCurrentItem(1);
			break;
		case R.id.item3:
			setCurrentItem(2);
			break;
		case R.id.item4:
			setCurrentItem(3);
			break;
		}
	}
	
	/**
	 * Clears all four pressed states before pressing the chosen one, so one tab looks selected. An
	 * index outside 0 to 3 leaves none pressed and loads nothing.
	 */
	private void setCurrentItem(int index) {
		item1.setMyPress(false);
		item2.setMyPress(false);
		item3.setMyPress(false);
		item4.setMyPress(false);
		// a new tab starts from its first page
		page = 1;
		
		switch (index) {
		case 0:
			item1.setMyPress(true);
			ShowType = 1;
			setEmptyView(listView, "他还没有发表任何心得，看看推荐的摄影达人");
			loadData();
			break;
		case 1:
			ShowType = 2;
			setEmptyView(listView, "他还没发表任何点评");
			loadData();
			item2.setMyPress(true);
			break;
		case 2:
			ShowType = 3;
			setEmptyView(listView, "他还没关注任何人");
			loadData();
			item3.setMyPress(true);
			break;
		case 3:
			ShowType = 4;
			setEmptyView(listView, "他还没有粉丝，关注一下吧");
			loadData();
			item4.setMyPress(true);
			break;
		}
		
	}
	
	/**
	 * Builds rows for whichever tab is active. getView inflates a fresh layout on every call and
	 * ignores convertView, so a recycled row built with another tab's layout is never filled with
	 * the wrong fields.
	 */
	class MyAdatper extends MyBaseAdatper {
		
		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// bean is the live map held in listData, and the click handler below captures it.
			final HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			switch (ShowType) {
			case 1:
				convertView = View.inflate(OtherPersonInfoActivity.this,
						R.layout.item_home, null);
				ImageView headView = (ImageView) convertView
						.findViewById(R.id.headView);
				ImageView proView = (ImageView) convertView
						.findViewById(R.id.proView);

				TextView nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				TextView timeView = (TextView) convertView
						.findViewById(R.id.timeView);
				TextView addGuanz = (TextView) convertView
						.findViewById(R.id.addGuanz);
				TextView proDescri = (TextView) convertView
						.findViewById(R.id.proDescri);
				TextView zanView = (TextView) convertView
						.findViewById(R.id.zanView);
				TextView pinLView = (TextView) convertView
						.findViewById(R.id.pinLView);
				
				
				nameView.setText(MethodUtils.getValueFormMap(bean, "nickname", ""));
				timeView.setText(MethodUtils.getValueFormMap(bean, "time", ""));
				zanView.setText(MethodUtils.getValueFormMap(bean, "hit_num", ""));
				pinLView.setText(MethodUtils.getValueFormMap(bean, "review_num", ""));
				proDescri.setText(MethodUtils.getValueFormMap(bean, "title", ""));

				// The default drawable is set first, so it shows until loadImageCircle completes.
				headView.setImageResource(R.drawable.head_def);
				ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(bean,
						"avatar_url", ""), headView, R.drawable.head_def);
				
				proView.setImageResource(R.drawable.product_def);
				ImageUtils.loadImage(MethodUtils.getValueFormMap(bean,
						"cover_url", ""), proView, R.drawable.product_def);
				
				
				// Tab 1 rows hide the addGuanz view of the item_home layout.
				addGuanz.setVisibility(View.GONE);
				break;
			case 2:
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_my_dianp, null);
				ImageView headerView = (ImageView) convertView
						.findViewById(R.id.dingImg);
				RatingBar ratingBar = (RatingBar) convertView
						.findViewById(R.id.ratingBar);
				TextView timeView2 = (TextView) convertView
						.findViewById(R.id.timeView);
				TextView conView = (TextView) convertView
						.findViewById(R.id.conView);

				headerView.setImageResource(R.drawable.product_def);
				ImageUtils
						.loadImage(MethodUtils.getValueFormMap(bean,
								"cover_url", ""), headerView,
								R.drawable.head_def);
				// A missing score defaults to "0" before transformNum converts it, with 0.0F
				// passed as the fallback.
				ratingBar.setRating(MethodUtils.transformNum(MethodUtils
						.getValueFormMap(bean, "score", "0"), 0.0F).floatValue());
				timeView2.setText(MethodUtils.getValueFormMap(bean,
						"create_time_str", ""));
				conView.setText(MethodUtils.getValueFormMap(bean, "content", ""));
				break;
				
			case 3:
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_guanzhu, null);
				ImageView headView1 = (ImageView) convertView
						.findViewById(R.id.headView);
				TextView text1 = (TextView) convertView.findViewById(R.id.item1);
				TextView text2 = (TextView) convertView.findViewById(R.id.item2);
				TextView text3 = (TextView) convertView.findViewById(R.id.item3);
				TextView text4 = (TextView) convertView.findViewById(R.id.item4);
				TextView nameView1 = (TextView) convertView
						.findViewById(R.id.nameView);
				nameView1.setText(MethodUtils.getValueFormMap(bean,"nickname", ""));
				
				
				text1.setText(MethodUtils.getValueFormMap(bean,"experienceNum","0"));
				text2.setText(MethodUtils.getValueFormMap(bean,"reviewNum","0"));
				text3.setText(MethodUtils.getValueFormMap(bean,"followNum","0"));
				text4.setText(MethodUtils.getValueFormMap(bean,"fansNum","0"));

				headView1.setImageResource(R.drawable.head_def);
				ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(bean,
						"avatar_url", ""), headView1, R.drawable.head_def);
				break;
			case 4:
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_fansi, null);
				ImageView headView2 = (ImageView) convertView
						.findViewById(R.id.headView);
				TextView text11 = (TextView) convertView.findViewById(R.id.item1);
				TextView text22 = (TextView) convertView.findViewById(R.id.item2);
				TextView text33 = (TextView) convertView.findViewById(R.id.item3);
				TextView text44 = (TextView) convertView.findViewById(R.id.item4);
				TextView nameView2 = (TextView) convertView
						.findViewById(R.id.nameView);
				nameView2.setText(MethodUtils.getValueFormMap(bean,"nickname", ""));
				
				text11.setText(MethodUtils.getValueFormMap(bean,"experienceNum","0"));
				text22.setText(MethodUtils.getValueFormMap(bean,"reviewNum","0"));
				text33.setText(MethodUtils.getValueFormMap(bean,"followNum","0"));
				text44.setText(MethodUtils.getValueFormMap(bean,"fansNum","0"));

				headView2.setImageResource(R.drawable.head_def);
				ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(bean,
						"avatar_url", ""), headView2, R.drawable.head_def);
				break;
			}
			
			// Whole-row taps repeat the routing of the list's item listener, again reading
			// ShowType at tap time.
			convertView.setOnClickListener(new MyOnClickListener() {
				@Override
				public void myOnClick(View view) {
					if (bean != null) {
						switch (ShowType) {
						case 1:
							Intent intent = new Intent(OtherPersonInfoActivity.this,
									XindDetailActivity.class);
							intent.putExtra("data", MethodUtils.getValueFormMap(bean,
									"id", ""));
							startActivity(intent);
							break;
						case 2:
							Intent intent2;
							if ("1".equals(MethodUtils.getValueFormMap(bean,
									"is_cou", ""))) {
								intent2 = new Intent(OtherPersonInfoActivity.this,
										AddCouDanActivity.class);
							} else {
								intent2 = new Intent(OtherPersonInfoActivity.this,
										ProDetailstivity.class);
							}
							// Makes the same gid-to-id rewrite as the item listener, changing the
							// bean kept in listData.
							bean.put("id", MethodUtils.getValueFormMap(bean, "gid", ""));
							intent2.putExtra("data", bean);
							startActivity(intent2);
							break;
						case 3:
							Intent intent3 = new Intent(OtherPersonInfoActivity.this,
									OtherPersonInfoActivity.class);
							intent3.putExtra("data", bean);
							startActivityCheckLogin(intent3, OtherPersonInfoActivity.this,0);
							break;
						case 4:
							Intent intent4 = new Intent(OtherPersonInfoActivity.this,
									OtherPersonInfoActivity.class);
							intent4.putExtra("data", bean);
							startActivityCheckLogin(intent4, OtherPersonInfoActivity.this,0);
							break;
						}
					}
				}
			});
			return convertView;
		}
	}

}
