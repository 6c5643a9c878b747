/*
 * Lists consultations in a pull-to-refresh list with two tabs: one for questions the user asked
 * and, for business accounts only, one for questions sent to the user's studio. Tab clicks set
 * showType and call setShowView, which resets page and highlights the tab before calling loadData.
 * loadData picks the endpoint and parameters from showType, and onResponse fills listData, the
 * list the adapter was built on. The adapter inflates a different row layout for each showType.
 * Answering a question opens ConsultSubmitActivity for a result, and any successful result reloads
 * the first page.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.widget.CustomText2View;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 咨询
 */
public class MyConsultActivity extends BaseActivity implements
		View.OnClickListener {
	private MyPullToRefreshListView listView;
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private BaseAdapter adapter = null;
	private int page = 1;
	/**
	 * Selects the active tab: 1 shows the user's own questions and 2 shows questions for the
	 * studio. It drives the URL, the request parameters and the row layout.
	 */
	private int showType = 1;// 1用户 2工作室
	private CustomText2View item1, item2;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_consult);
		item1 = (CustomText2View) findViewById(R.id.item1);
		item2 = (CustomText2View) findViewById(R.id.item2);

		titleBar.setCenterText("我的咨询");

		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyOnItemClickListener() {

			@Override
			public void myOnItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3, HashMap<String, Object> listBean) {
				// Opens the consultation named by the row's "sid" value, sent under the "id"
				// extra; a missing value is sent as an empty string.
				Intent intent = new Intent(MyConsultActivity.this,
						ConsultActivity.class);
				String id = MethodUtils.getValueFormMap(listBean, "sid", "");
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				page = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				loadData();
			}
		});

		// The studio tab is offered only when the user info marks the account as business with
		// "1". INVISIBLE rather than GONE keeps its space in the tab layout.
		if ("1".equals(getUserInfo(getApplicationContext()).getIs_business())) {
			item2.setVisibility(View.VISIBLE);
		} else {
			item2.setVisibility(View.INVISIBLE);
		}

		setEmptyView();

		showType = 1;
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		// Runs the click listener just attached to the first tab, so it must come after
		// setOnClickListener; onMyCreate makes no direct loadData call.
		item1.performClick();

	}

	/**
	 * 设置空窗口
	 */
	public void setEmptyView() {
		View view = View.inflate(MyConsultActivity.this,
				R.layout.custom_listview_empty, null);
		((TextView) view.findViewById(R.id.listEmptyView)).setText("还没有发表咨询,立即去发表");
		listView.setEmptyView(view);
	}

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.item1:
			showType = 1;
			setShowView();
			break;
		case R.id.item2:
			showType = 2;
			setShowView();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置显示界面
	 */
	private void setShowView() {
		// Switching tabs always restarts at page 1, so onResponse clears the other tab's rows
		// instead of appending to them. Both tabs are unpressed first so only the selected one
		// stays highlighted.
		page = 1;
		item1.setMyPress(false);
		item2.setMyPress(false);

		switch (showType) {
		case 1:
			item1.setMyPress(true);
			break;
		case 2:
			item2.setMyPress(true);
			break;
		default:
			break;
		}
		loadData();
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		if (page == 1) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		httpFactory.raiseRequest(true, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				// The studio tab queries ConsultList and sends the user's id as "sid"; the
				// own-questions tab uses ConsultMyList with no sid.
				if (showType == 2) {
					return Constants.ConsultList;
				} else {
					return Constants.ConsultMyList;
				}
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("p", page + "");
				getP.put("pagesize", pageSize);
				if (showType == 2) {
					getP.put("sid", getId(getApplicationContext()));
				}
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result
								.getData();
					}
					// The first page replaces the rows, including after a tab switch; later pages
					// append. A failed first page leaves the list empty.
					if (page == 1) {
						listData.clear();
					}
					if (tem != null) {
						listData.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// With pageSize 10, a full page of ten moves page from 1 to 2, while a short
					// page of three or a failed request keeps page and passes PULL_FROM_START.
					if (tem != null && tem.size() >= pageSize) {
						page++;
						listView.myOnRefreshComplete(null);
					} else {
						listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// The row layout follows the current showType, not the row's data, so after a tab
			// switch a recycled view may carry the other holder type. The instanceof checks catch
			// this and inflate a fresh row instead of casting the wrong tag.
			if (showType == 1) {
				ViewHolder holder = null;

				if (null != convertView) {
					Object ob = convertView.getTag();
					if (ob instanceof ViewHolder) {
						holder = (ViewHolder) ob;
					}
				}

				if (holder == null) {
					holder = new ViewHolder();
					convertView = View.inflate(MyConsultActivity.this,
							R.layout.item_myconsult, null);

					holder.nameView = (TextView) convertView
							.findViewById(R.id.nameView);
					holder.lastView = (TextView) convertView
							.findViewById(R.id.lastView);
					holder.typeView = (TextView) convertView
							.findViewById(R.id.typeView);
					holder.timeView = (TextView) convertView
							.findViewById(R.id.timeView);
					holder.name2View = (TextView) convertView
							.findViewById(R.id.name2View);
					holder.statusView = (TextView) convertView
							.findViewById(R.id.statusView);
				}

				HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);

				holder.name2View.setText(MethodUtils.getValueFormMap(bean,
						"name", ""));
				holder.timeView.setText(MethodUtils.getValueFormMap(bean,
						"create_time_str", ""));
				// An "is_reply" of "1" shows the answer as the preview line; anything else shows
				// the question text, read from the key "qusetion".
				String isReply = MethodUtils.getValueFormMap(bean, "is_reply", "");
				if ("1".equals(isReply)) {
					holder.statusView.setText("已回复");
					holder.lastView.setText(MethodUtils.getValueFormMap(bean,
							"answer", ""));
				} else {
					holder.lastView.setText(MethodUtils.getValueFormMap(bean,
							"qusetion", ""));
					holder.statusView.setText("未回复");
				}

				convertView.setTag(holder);
			} else {
				ViewHolder2 holder = null;
				if (null != convertView) {
					Object ob = convertView.getTag();
					if (ob instanceof ViewHolder2) {
						holder = (ViewHolder2) ob;
					}
				}
				if (null == holder) {
					holder = new ViewHolder2();
					convertView = View.inflate(getApplicationContext(),
							R.layout.item_consult, null);
					holder.dingImg = (ImageView) convertView
							.findViewById(R.id.headView);
					holder.nameView = (TextView) convertView
							.findViewById(R.id.nameView);
					holder.timeView = (TextView) convertView
							.findViewById(R.id.timeView);
					holder.typeView = (TextView) convertView
							.findViewById(R.id.typeView);
					holder.hTitleView = (TextView) convertView
							.findViewById(R.id.hTitleView);
					holder.noView = (TextView) convertView
							.findViewById(R.id.noView);

					holder.hconView = (TextView) convertView
							.findViewById(R.id.hconView);

					holder.hfLineView = convertView
							.findViewById(R.id.hfLineView);
				}
				// Rows with "is_reply" of "0" get an active answer button that opens
				// ConsultSubmitActivity with the item id and fromType 2 under request code 2001.
				// Answered rows get the alternate style and the listener is cleared, because a
				// recycled view could otherwise keep the previous row's click handler.
				holder.typeView.setVisibility(View.GONE);
				final HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
				if ("0".equals(MethodUtils.getValueFormMap(bean, "is_reply",
						""))) {
					holder.typeView.setVisibility(View.VISIBLE);
					holder.typeView.setBackgroundResource(R.drawable.btn_guanz_bg);
					holder.typeView.setTextColor(Color.parseColor("#ff5394"));
					holder.typeView.setText("回答");
					holder.typeView.setOnClickListener(new MyOnClickListener() {

						@Override
						public void myOnClick(View arg0) {
							Intent intent = new Intent(MyConsultActivity.this,
									ConsultSubmitActivity.class);
							intent.putExtra("id", MethodUtils.getValueFormMap(
									bean, "id", ""));
							intent.putExtra("fromType", 2);
							startActivityForResult(intent, 2001);
						}
					});
				} else {
					holder.typeView.setVisibility(View.VISIBLE);
					holder.typeView
							.setBackgroundResource(R.drawable.btn_guanz_2_bg);
					holder.typeView.setTextColor(Color.parseColor("#ffffff"));
					holder.typeView.setText("已回答");
					holder.typeView.setOnClickListener(null);
				}
				// The default head is set before loading so a recycled row does not show the
				// previous row's avatar while the new one loads.
				holder.dingImg.setImageResource(R.drawable.head_def);
				ImageUtils
						.loadImageCircle(MethodUtils.getValueFormMap(bean,
								"avatar_url", ""), holder.dingImg,
								R.drawable.head_def);
				holder.nameView.setText("用户:"
						+ MethodUtils.getValueFormMap(bean, "nickname", ""));
				holder.timeView.setText("提问于:"
						+ MethodUtils
								.getValueFormMap(bean, "create_time_str", ""));
				holder.hTitleView.setText(MethodUtils.getValueFormMap(bean,
						"qusetion", ""));

				String answer = MethodUtils.getValueFormMap(bean, "answer", "");
				// An empty or missing answer shows the no-answer view and hides the divider;
				// otherwise the answer text and the divider appear.
				if (TextUtils.isEmpty(answer)) {
					holder.noView.setVisibility(View.VISIBLE);
					holder.hfLineView.setVisibility(View.GONE);
				} else {
					holder.hconView.setText(answer);
					holder.noView.setVisibility(View.GONE);
					holder.hfLineView.setVisibility(View.VISIBLE);
				}

				convertView.setTag(holder);
			}
			return convertView;
		}
	}

	class ViewHolder {
		public TextView nameView;
		public TextView lastView;
		public TextView typeView;
		public TextView timeView;
		public TextView name2View;
		public TextView statusView;
	}

	class ViewHolder2 {
		ImageView dingImg;
		TextView nameView;
		TextView timeView;
		TextView hTitleView;
		TextView noView;
		View hfLineView;
		TextView hconView;
		TextView typeView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result reloads page 1 of the current tab, including one from the answer
		// screen started with 2001, so the answered row updates. The request code is not checked.
		if (resultCode == RESULT_OK) {
			page = 1;
			loadData();
		}
	}
}
