/*
 * Shows the signed-in user's orders in a pull-to-refresh list, filtered by five tabs, and fetches
 * them page by page from the order endpoint. Tapping a tab sets curType and reloads from page one.
 * Pulling down resets to page one, while pulling up requests the page that loadData advanced to
 * after the last full page. Each response either replaces listData (page one) or is appended to
 * it, and the inner adapter renders those rows. Status-dependent row buttons open other screens
 * for a result, and any RESULT_OK return reloads page one.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.widget.CustomText2View;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.network.HttpResult;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements OnClickListener {

	private CustomText2View item1;
	private CustomText2View item2;
	private CustomText2View item3;
	private CustomText2View item4;
	private CustomText2View item5;

	/**
	 * Passed to the adapter itself, so clearing or appending here followed by notifyDataSetChanged
	 * is how the list view is updated.
	 */
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

	private MyAdatper adapter;
	/**
	 * onActivityResult reloads on any RESULT_OK without checking which of these codes was used;
	 * both the pay and the review buttons send reqCode_zf.
	 */
	public static final int reqCode_fp = 8001;
	public static final int reqCode_zf = 8002;
	public static final int reqCode_xq = 8003;
	private MyPullToRefreshListView listView;
	/**
	 * One-based page number sent as "p"; set back to 1 before every full reload and advanced only
	 * in loadData after a full page.
	 */
	private int page = 1;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order);
		item1 = (CustomText2View) findViewById(R.id.item1);
		item2 = (CustomText2View) findViewById(R.id.item2);
		item3 = (CustomText2View) findViewById(R.id.item3);
		item4 = (CustomText2View) findViewById(R.id.item4);
		item5 = (CustomText2View) findViewById(R.id.item5);
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		item4.setOnClickListener(this);
		item5.setOnClickListener(this);

		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				Intent intent = new Intent(MyOrderActivity.this,
						OrderDetailActivity.class);
				intent.putExtra("data", row);
				startActivityForResult(intent, reqCode_xq);
			}
		});
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting page makes the response replace listData instead of being appended to
				// it.
				page = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// page is left as is here because loadData already advanced it when the previous
				// page came back full.
				loadData();
			}
		});
		setEmptyView();
		// Selects the second tab, which sets curType to 0 and starts the first load.
		setCurrentItem(1);
	}

	public void setEmptyView() {
		View view = View.inflate(this, R.layout.custom_listview_empty, null);
		TextView txt = (TextView) view.findViewById(R.id.listEmptyView);
		txt.setText("您还没有下过订单，现在去看看吧");
		listView.setEmptyView(view);
	}

	/**
	 * Sent as "type"; the initial 8 is overwritten by setCurrentItem(1) in onMyCreate before any
	 * request is made.
	 */
	public int curType = 8;

	public void loadData() {
		// A short page earlier may have limited the list to pull-from-start, so a fresh first-page
		// load turns pull-up back on.
		if (page == 1) {
			listView.setMode(Mode.BOTH);
		}
		httpFactory.raiseRequest(true, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				return Constants.MyOrder;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", getUserToken(getApplicationContext()));
				getP.put("p", "" + page);
				getP.put("pagesize", pageSize);
				getP.put("type", curType + "");
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				// Stays null when the result is not ok or the data is not a map holding "list"; on
				// page one the list is then cleared and left empty.
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if (result.isRet()) {
						HashMap<String, Object> jsonObject = (HashMap<String, Object>) result
								.getData();

						tem = (ArrayList<HashMap<String, Object>>) jsonObject
								.get("list");
					}

					if (page == 1) {
						listData.clear();
					}
					if (tem != null) {
						listData.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs even when a cast throws, so the list always redraws and the refresh
					// indicator is always completed.
					adapter.notifyDataSetChanged();

					// a full page means more may follow
					if (tem != null && tem.size() >= pageSize) {
						// Example with pageSize 10: ten rows move page from 1 to 2 and keep
						// pull-up; seven rows leave page at 1 and hand Mode.PULL_FROM_START to the
						// list.
						page++;
						listView.myOnRefreshComplete(null);
					} else {
						listView.myOnRefreshComplete(Mode.PULL_FROM_START);
					}
				}
			}
		});
	}

	@Override
	public void myOnClick(View view) {
		// Maps the five tab views to indices 0 to 4 in layout order.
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
		case R.id.item5:
			setCurrentItem(4);
			break;

		default:
			break;
		}
	}

	/**
	 * Clears every tab's pressed state, then maps the index to a server type (0→8, 1→0, 2→2, 3→1,
	 * 4→4). An unknown index keeps curType but still reloads page one.
	 */
	private void setCurrentItem(int index) {
		item1.setMyPress(false);
		item2.setMyPress(false);
		item3.setMyPress(false);
		item4.setMyPress(false);
		item5.setMyPress(false);
		switch (index) {
		case 0:
			curType = 8;
			item1.setMyPress(true);
			break;
		case 1:
			curType = 0;
			item2.setMyPress(true);
			break;
		case 2:
			curType = 2;
			item3.setMyPress(true);
			break;
		case 3:
			curType = 1;
			item4.setMyPress(true);
			break;
		case 4:
			curType = 4;
			item5.setMyPress(true);
			break;

		default:
			break;
		}
		page = 1;
		loadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child screen returning RESULT_OK triggers a first-page reload so that changed
		// statuses show.
		if (resultCode == RESULT_OK) {
			page = 1;
			loadData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Standard holder reuse: views are looked up once per inflated row and fetched back
			// from the tag when the row is recycled.
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_dingd, null);
				holder.dingImg = (ImageView) convertView
						.findViewById(R.id.dingImg);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				holder.jgView = (TextView) convertView
						.findViewById(R.id.jgView);
				holder.timeTime = (TextView) convertView
						.findViewById(R.id.timeTime);
				holder.ztView = (TextView) convertView
						.findViewById(R.id.ztView);
				holder.bhView = (TextView) convertView
						.findViewById(R.id.bhView);
				holder.fuK = (TextView) convertView.findViewById(R.id.dingFk);
				holder.faP = (TextView) convertView.findViewById(R.id.dingFp);
				holder.qxView = (TextView) convertView
						.findViewById(R.id.qxView);
				convertView.findViewById(R.id.dingFk);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);
			// Resets the image first so a recycled row does not keep showing the previous order's
			// cover while the new one loads.
			holder.dingImg.setImageResource(R.drawable.def_jg_big_img);
			ImageUtils.loadImage(
					MethodUtils.getValueFormMap(bean, "cover_url", ""),
					holder.dingImg,
					R.drawable.product_def);
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "title", ""));
			holder.jgView.setText("总价："
					+ MethodUtils.getValueFormMap(bean, "realmoney", "0") + "元");
			holder.timeTime.setText("下单时间:"
					+ MethodUtils.getValueFormMap(bean, "create_time_str", ""));
			holder.bhView.setText("订单编号:"
					+ MethodUtils.getValueFormMap(bean, "orderid", ""));
			// All action views are hidden on every bind because recycled rows keep the visibility
			// set for their previous order.
			holder.fuK.setVisibility(View.GONE);
			holder.faP.setVisibility(View.GONE);
			holder.qxView.setVisibility(View.GONE);
			String zt = "";
			// A missing or unparsable status falls back to 0, so such a row shows the unpaid label
			// and the pay button.
			int status = MethodUtils.transformNum(
					MethodUtils.getValueFormMap(bean, "status", "0"), 0).intValue();

			switch (status) {
			case 0:
				zt = "待付款";
				holder.fuK.setVisibility(View.VISIBLE);
				break;
			case 1:
				zt = "已付款";
				break;
			case 2:
				zt = "已消费";
				break;
			case 3:
				zt = "已取消";
				break;
			case 4:
				zt = "用户确认消费";
				// The review button appears only at status 4 with is_replay exactly "0"; a missing
				// key yields "" and keeps it hidden.
				if ("0".equals(MethodUtils.getValueFormMap(bean,
						"is_replay", ""))) {

					holder.faP.setText("评价");
					holder.faP.setVisibility(View.VISIBLE);

				}
				break;
			case 5:
				zt = "退款成功";
				break;
			case 6:
				zt = "退款申请中";
				break;


			default:
				break;
			}
			holder.ztView.setText("订单状态：" + zt);
			// Listeners are set again on every bind so that they capture this position's bean
			// rather than the one the recycled view last showed.
			holder.fuK.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(MyOrderActivity.this,
							ConfirmToPayTypeActivity.class);
					intent.putExtra("data", bean);
					startActivityForResult(intent, reqCode_zf);
				}
			});
			holder.faP.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyOrderActivity.this,
							WritePingjActivity.class);
					// The review screen receives only the gid and orderid strings, not the whole
					// row.
					intent.putExtra("data",
							MethodUtils.getValueFormMap(bean, "gid", ""));
					intent.putExtra("orderid",
							MethodUtils.getValueFormMap(bean, "orderid", ""));
					startActivityForResult(intent, reqCode_zf);
				}

			});

			return convertView;
		}

	}

	/**
	 * Holds one row's child views; qxView is looked up but hidden on every bind.
	 */
	class ViewHolder {
		public ImageView dingImg;
		public TextView nameView;
		public TextView jgView;
		public TextView timeTime;
		public TextView bhView;
		public TextView ztView;
		public TextView fuK;
		public TextView qxView;
		public TextView faP;
	}
}
