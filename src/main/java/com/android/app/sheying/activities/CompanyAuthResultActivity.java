/*
 * Shows a merchant's orders after checking the stored user's application state. An apply state of
 * "0" sends the user to the authentication screen, "1" shows a pending notice, and any other value
 * builds a tabbed, pull-to-refresh order list. The tabs drive setCurrentItem, which sets curType
 * and resets page before loadData fetches a page into listData, the list that MyAdatper renders.
 * setTiView redraws the cash balance, and the withdraw button sends a cash-out request only when
 * that balance is at least 500. Returning RESULT_OK from the order-verification screen reloads
 * page one and the balance.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.bean.UserBean;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.widget.CustomText2View;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.DialogUtils;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//商家认证结果界面，展示商户订单
public class CompanyAuthResultActivity extends BaseActivity {

	// 通用ListView
	private MyPullToRefreshListView listView;
	/**
	 * Rows from every loaded page, filled by loadData and rendered by MyAdatper; it is cleared
	 * only when a page-1 response arrives.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private BaseAdapter adapter = null;
	/**
	 * Next page number to request; reset to 1 on a tab change, pull-down or activity result, and
	 * incremented only after a full page comes back.
	 */
	private int page = 1;
	private CustomText2View item1;
	private CustomText2View item2;
	private CustomText2View item3;
	private CustomText2View item4;
	private LinearLayout lineView1;
	private LinearLayout lineView2;
	/**
	 * Order type filter sent as "type": empty for the first tab, "2" for the second, "3" for the
	 * third; the fourth tab leaves it unchanged.
	 */
	private String curType = "";

	private TextView textLine;
	// 红包提现
	private TextView sqView1;
	private TextView sqView2;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {

		// 未申请则跳转认证，审核中则提示后关闭
		UserBean user = getUserInfo(getApplicationContext());
		// Both the "0" and "1" paths finish before setContentView, so none of the view fields are
		// assigned on those paths.
		if ("0".equals(user.getIs_apply())) {
			Intent intent = new Intent(this, CompanyAuthActivity.class);
			startActivity(intent);
			finish();
		} else if ("1".equals(user.getIs_apply())) {
			toast("您提交的商户资料，正在审核中，请耐心等待");
			finish();
		} else {
			setContentView(R.layout.activity_company_result);

			item1 = (CustomText2View) findViewById(R.id.item1);
			item2 = (CustomText2View) findViewById(R.id.item2);
			item3 = (CustomText2View) findViewById(R.id.item3);
			item4 = (CustomText2View) findViewById(R.id.item4);

			item2.setOnClickListener(this);
			item3.setOnClickListener(this);
			item1.setOnClickListener(this);
			item4.setOnClickListener(this);

			textLine = (TextView) findViewById(R.id.textLine);
			lineView1 = (LinearLayout) findViewById(R.id.lineView1);
			lineView2 = (LinearLayout) findViewById(R.id.lineView2);
			sqView1 = (TextView) findViewById(R.id.sqView1);
			sqView2 = (TextView) findViewById(R.id.sqView2);
			sqView2.setOnClickListener(this);

			String str = "恭喜您认证通过为摄美汇”%s“，商户订单在此展示";
			// The placeholder is filled with the type name from the stored user info.
			textLine.setText(String.format(str, getUserInfo(this).getTypeName()));

			// 得到ListView对象
			listView = (MyPullToRefreshListView) findViewById(R.id.listView);

			// 设置数据适配器
			adapter = new MyAdatper(listData);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new MyOnItemClickListener() {
				@Override
				public void myOnItemClick(AdapterView<?> parent, View view,
						int position, long id, HashMap<String, Object> item) {

				}
			});

			// 设置下拉刷新listener
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// Pull-down restarts from page 1, so loadData clears listData before
					// appending; pull-up keeps the page that loadData advanced after the last full
					// page.
					page = 1;
					loadData();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {
					loadData();
				}
			});
			// These calls use listView and sqView1, so they must stay after the findViewById
			// lookups.
			setEmptyView();
			setTiView();
			// 自动加载数据
			setCurrentItem(0);
		}

	}

	/**
	 * Clears all four pressed states and both line views, then marks one tab. Index 3 only shows
	 * lineView1 and loads nothing; indexes 0 to 2 show lineView2, set curType and reload from page
	 * 1. For example, index 1 sets curType to "2" and page to 1, then loadData requests the first
	 * page of type 2 orders.
	 */
	private void setCurrentItem(int index) {
		item1.setMyPress(false);
		item2.setMyPress(false);
		item3.setMyPress(false);
		item4.setMyPress(false);
		lineView1.setVisibility(View.GONE);
		lineView2.setVisibility(View.GONE);
		if (index == 3) {
			item4.setMyPress(true);
			lineView1.setVisibility(View.VISIBLE);
		} else {
			lineView2.setVisibility(View.VISIBLE);
			if (index == 0) {
				curType = "";
				item1.setMyPress(true);

			} else if (index == 1) {
				curType = "2";
				item2.setMyPress(true);

			} else if (index == 2) {
				curType = "3";
				item3.setMyPress(true);
			}
			page = 1;
			loadData();
		}

	}

	public void setTiView() {
		// The callback ignores isSuccess and formats whatever cash value the stored user info
		// holds at that moment.
		loadUserInfo(false, new BaseCallBack() {
			@Override
			public void loadInfoCallBack(boolean isSuccess) {
				String str = getString(R.string.hongbtx_str1);
				sqView1.setText(String.format(str,
						getUserInfo(getApplicationContext()).getCash()));
			}
		});
	}

	public void setEmptyView() {
		View view = View.inflate(this,
				R.layout.custom_listview_empty, null);
		((TextView) view.findViewById(R.id.listEmptyView)).setText("您还没有订单");
		// The list shows this view whenever listData is empty.
		listView.setEmptyView(view);
	}

	@Override
	public void myOnClick(View v) {
		switch (v.getId()) {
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
		case R.id.sqView2:
			UserBean user = getUserInfo(getApplicationContext());
			// The cash string is converted with a default of 0d and compared with 500. For
			// example, "499.9" gets the refusal dialog, while "500" sends the request.
			if (MethodUtils.transformNum(user.getCash(), 0d).doubleValue() >= 500) {
				httpFactory.raiseRequest(true, new MyBaseDataTask() {

					@Override
					public String getUrl() {
						return Constants.ApplyCash;
					}

					@Override
					public HashMap<String, Object> getParam() {
						HashMap<String, Object> getP = new HashMap<String, Object>();
						getP.put("token", getUserToken(getApplicationContext()));
						return getP;
					}

					@Override
					public void onResponse(HttpResult jsonBean) {
						try {
							// A refusal is shown by the request's error toast, not as a success.
							if (jsonBean.isRet()) {
								// After a successful request, setTiView reloads user info and
								// redraws the cash text.
								setTiView();
								DialogUtils.showDialog(CompanyAuthResultActivity.this, "",
										"自申请提现后三个工作日内到账", "确定", "", null, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				DialogUtils.showDialog(this, "", "超过500元，才能可以进行提现。", "确定",
						"", null, null);
			}
			break;
		default:
			break;
		}
	}

	public void loadData() {

		// Page 1 restores both pull directions, because an earlier short page may have limited the
		// list to pull-from-start.
		if (page == 1) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		httpFactory.raiseRequest(true, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.ShangjDD;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", getUserToken(getApplicationContext()));
				// The page number is sent as a string together with the current type filter.
				getP.put("p", page + "");
				getP.put("type", curType);
				getP.put("pagesize", pageSize);
				return getP;
			}

			@Override
			public void onResponse(HttpResult jsonBean) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if (jsonBean.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) jsonBean
								.getData();
					}
					// Clearing happens inside the response, so the old rows stay visible until
					// page 1 returns. A failed page-1 response still empties the list, because tem
					// stays null.
					if (page == 1) {
						listData.clear();
					}
					if (tem != null) {
						listData.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						// A page with at least pageSize rows advances page and passes null to
						// myOnRefreshComplete; a short or failed page passes PULL_FROM_START
						// instead. With a pageSize of 10, receiving 10 rows moves page from 1 to
						// 2, while receiving 7 leaves it at 1.
						if (tem != null && tem.size() >= pageSize) {
							page++;
							listView.myOnRefreshComplete(null);
						} else {
							listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						// This runs in finally, so the list redraws even when parsing threw.
						adapter.notifyDataSetChanged();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK, which CompanyOrderAuthActivity sets after a successful verification,
		// triggers the reload. curType is kept, so the current tab is the one that refreshes.
		if (resultCode == RESULT_OK) {
			page = 1;
			loadData();
			setTiView();
		}
	}

	/**
	 * Caches a row's views; it is stored as the convertView tag so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHolder {
		ImageView headerView;
		TextView timeView;
		TextView nameView;
		TextView jgnameView;
		TextView jgView;
		TextView yanzBtn;
	}

	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row inflates item_company_diand, while a recycled row reads its holder from
			// the tag set at the end of this method.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_company_diand, null);
				holder.headerView = (ImageView) convertView
						.findViewById(R.id.headView);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.timeView);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				holder.jgnameView = (TextView) convertView
						.findViewById(R.id.jgnameView);
				holder.jgView = (TextView) convertView.findViewById(R.id.jgView);
				holder.yanzBtn = (TextView) convertView
						.findViewById(R.id.yanzBtn);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			// The default head image is set first so a recycled row does not show the previous
			// row's avatar while the new one loads.
			holder.headerView.setImageResource(R.drawable.head_def);

			ImageUtils.loadImageCircle(
					MethodUtils.getValueFormMap(bean, "avatar_url", ""),
					holder.headerView, R.drawable.head_def);

			holder.timeView.setText("预约时间："
					+ MethodUtils.getValueFormMap(bean,
							"appointment_time_str", ""));
			holder.nameView.setText(MethodUtils.getValueFormMap(bean,
					"nickname", ""));
			holder.jgnameView.setText(MethodUtils.getValueFormMap(bean,
					"title", ""));
			holder.jgView.setText(MethodUtils.getValueFormMap(bean,
					"realmoney", "0") + "元");

			// Status is converted with a default of -1. A value of 1 shows the verify button, 2
			// shows the verified label, and any other value hides the button.
			int status = MethodUtils.transformNum(
					MethodUtils.getValueFormMap(bean, "status", ""), -1).intValue();
			// Visibility is reset on every call because a recycled row may have been hidden by the
			// else branch below.
			holder.yanzBtn.setVisibility(View.VISIBLE);

			if (status == 1) {// 待验证
				holder.yanzBtn.setBackgroundResource(R.drawable.btn_guanz_bg);
				holder.yanzBtn.setTextColor(Color.parseColor("#ff5394"));
				holder.yanzBtn.setText("验证");
				holder.yanzBtn.setOnClickListener(new MyOnClickListener() {
					@Override
					public void myOnClick(View v) {
						Intent intent = new Intent(CompanyAuthResultActivity.this,CompanyOrderAuthActivity.class);
						// The verification screen receives no order data, since the code is typed
						// there. Only the result code is checked in onActivityResult.
						startActivityForResult(intent, 2000);
					}
				});
			} else if (status == 2) {// 已验证
				holder.yanzBtn.setBackgroundResource(R.drawable.btn_guanz_2_bg);
				holder.yanzBtn.setTextColor(Color.parseColor("#ffffff"));
				holder.yanzBtn.setText("已验证");
				// Clearing the listener stops a recycled row from keeping a previous row's verify
				// handler.
				holder.yanzBtn.setOnClickListener(null);
			} else {
				holder.yanzBtn.setVisibility(View.GONE);
			}

			convertView.setTag(holder);
			return convertView;
		}
	}

}
