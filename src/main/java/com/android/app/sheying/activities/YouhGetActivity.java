/*
 * Shows a list of coupons, membership cards or red packets the user can claim, chosen by the
 * "data" extra ("0", "1", anything else). onMyCreate picks the row adapter and title from that
 * type. loadData then fetches the list for the "id" extra and refills listData, which the adapters
 * draw from. Each row's claim button calls lingqu with the row's id. On success, coupons and cards
 * open the matching owned-items screen and close this one, while red packets reload the list and
 * show the amount received in a dialog.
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
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.DialogUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 领取优惠劵\会员卡,领取红包
 */
public class YouhGetActivity extends BaseActivity implements View.OnClickListener {

	private MyPullToRefreshListView listView;
	/**
	 * 列表数据
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	/**
	 * 适配器
	 */
	private BaseAdapter adapter = null;

	/**
	 * Type code read from the launching intent; it picks the title, the adapter and both request
	 * URLs.
	 */
	public String fromType = "0";
	/**
	 * Sent as "sid" when loading the list.
	 */
	public String id = "";

	/**
	 * 保存选中的行
	 */
	public HashMap<String, Object> selectRow = null;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		// A missing extra leaves fromType null, and every check is written as
		// "x".equals(fromType), so null takes the last branch of each split.
		fromType = getIntent().getStringExtra("data");
		id = getIntent().getStringExtra("id");
		setContentView(R.layout.activity_get_youhui);

		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		// Only "2" selects the red-packet adapter here, while the title and the URLs send every
		// value other than "0" and "1" to the red-packet branch.
		if ("2".equals(fromType)) {
			adapter = new HongBaoAdatper(listData);
		} else {
			adapter = new MyAdatper(listData);
		}

		listView.setAdapter(adapter);
		// Pull-to-refresh is off, so the list is loaded once here and reloaded only after a red
		// packet is claimed.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		listView.setOnItemClickListener(new MyOnItemClickListener() {

			@Override
			public void myOnItemClick(AdapterView<?> parent, View view,
					int position, long id, HashMap<String, Object> row) {
				// Toggles the tapped row's "isCheck" string flag and tracks that row in selectRow;
				// the flags on other rows are left as they are.
				boolean isCheck = "true".equals(MethodUtils.getValueFormMap(row,
						"isCheck", ""));

				if (isCheck) {
					row.put("isCheck", "false");
					YouhGetActivity.this.selectRow = null;
				} else {
					row.put("isCheck", "true");
					YouhGetActivity.this.selectRow = row;
				}
				adapter.notifyDataSetChanged();
			}
		});

		if ("0".equals(fromType)) {
			titleBar.setCenterText("优惠劵");
		} else if ("1".equals(fromType)) {
			titleBar.setCenterText("会员卡");
		} else {
			titleBar.setCenterText("红包");
		}
		// The empty view is attached before the first request, so a list that stays empty shows
		// the empty_str text instead of a blank area.
		setEmptyView();

		loadData();
	}

	public void setEmptyView() {
		View empty = View.inflate(YouhGetActivity.this,
				R.layout.custom_listview_empty, null);
		TextView txtviewEmpty = (TextView) empty
				.findViewById(R.id.listEmptyView);

		txtviewEmpty.setText(R.string.empty_str);
		listView.setEmptyView(empty);
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		httpFactory.raiseRequest(true, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				// Same three-way split as the title: "0" loads the coupon list, "1" loads the card
				// list, and any other value loads the red-packet list.
				return "0".equals(fromType) ? Constants.ChangjyhjList
						: ("1".equals(fromType) ? Constants.ChangjCardList
								: Constants.HongbaoSj);
			}

			@Override
			public HashMap<String, Object> getParam() {

				HashMap<String, Object> getP = new HashMap<String, Object>();

				getP.put("token",
						BaseActivity.getUserToken(getApplicationContext()));
				// Asks for page 1 with pagesize 1000, so the list arrives in one request and no
				// paging is done.
				getP.put("p", "1");
				getP.put("sid", id);
				getP.put("pagesize", "1000");

				return getP;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(HttpResult result) {
				try {
					ArrayList<HashMap<String, Object>> tem = null;
					// When isRet is false, tem stays null, so listData is cleared below and the
					// list shows empty instead of keeping older rows.
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result
								.getData();
					}

					listData.clear();

					if (tem != null) {
						listData.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs even if the cast throws, so the refresh state always ends and the
					// adapter redraws whatever listData now holds.
					listView.myOnRefreshComplete(null);
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		}
	}

	/**
	 * 领取
	 */
	public void lingqu(final String id) {

		// Rows with no "id" value pass "" here, so no request is sent for them.
		if (TextUtils.isEmpty(id)) {
			return;
		}

		httpFactory.raiseRequest(true, new MyBaseDataTask() {

			@Override
			public String getUrl() {
				// Claim endpoint follows the same type split as getUrl in loadData.
				return "0".equals(fromType) ? Constants.Lingqyhj
						: ("1".equals(fromType) ? Constants.LingqCard
								: Constants.HongbaoLingq);
			}

			@Override
			public HashMap<String, Object> getParam() {

				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("id", id);
				getP.put("token",
						BaseActivity.getUserToken(getApplicationContext()));

				return getP;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(HttpResult result) {
				// A failed result does nothing here, so the screen stays as it was.
				if (result.isRet()) {
					if ("0".equals(fromType)) {

						Intent intent = new Intent(YouhGetActivity.this,
								MyYouhActivity.class);
						startActivity(intent);
						// Finishing after the new screen starts means pressing back from the owned
						// coupons does not return to this claim list.
						YouhGetActivity.this.finish();
					} else if ("1".equals(fromType)) {

						Intent intent = new Intent(YouhGetActivity.this,
								MyCardActivity.class);
						startActivity(intent);
						YouhGetActivity.this.finish();
					} else {
						// 领取红包
						loadData();

						// For red packets the response data is read as a single map, not a list.
						// Its "money" value, "0" when absent, fills the message: money 5 gives
						// 恭喜您,领取到5元红包. The loadData call just above runs on its own request, so
						// the list refresh and this dialog proceed independently.
						HashMap<String, Object> row = (HashMap<String, Object>) result
						.getData();

						String msg = "恭喜您,领取到" + MethodUtils.getValueFormMap(row, "money", "0") + "元红包";
						
						DialogUtils.showDialog(YouhGetActivity.this, "", msg,
								"确定", "", null, null);
						
					}
				}
			}
		});
	}

	/**
	 * Binds coupon and card rows, which share item_get_youhj; fromType decides which fields are
	 * filled.
	 */
	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> lData) {
			super(lData);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are looked up only when a new row is inflated; a recycled row gets its holder
			// back from the tag set at the end of this method.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_get_youhj, null);

				holder.view = convertView.findViewById(R.id.lineView);

				holder.valueView = (TextView) convertView
						.findViewById(R.id.valueView);

				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.ytView = (TextView) convertView.findViewById(R.id.ytView);
				holder.tjView = (TextView) convertView.findViewById(R.id.tjView);
				holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
				holder.getView = (TextView) convertView.findViewById(R.id.getView);
				holder.smConView = (TextView) convertView.findViewById(R.id.smConView);
				holder.delImageView=(ImageView) convertView.findViewById(R.id.delImageView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final HashMap<String, Object> bean = (HashMap<String, Object>) this
					.getItem(position);

			// Status "1" marks an item already claimed: grey text, the claimed background, the
			// claim button hidden and delImageView shown. Visibility is reset to the unclaimed
			// state first because the recycled view may come from a claimed row.
			if ("1".equals(fromType)) {
				int bgRes = R.drawable.huiyuanka1;
				int textColr = Color.parseColor("#ff5394");
				
				holder.getView.setVisibility(View.VISIBLE);
				holder.delImageView.setVisibility(View.GONE);

				if ("1".equals(MethodUtils
						.getValueFormMap(bean, "status", ""))) {
					bgRes = R.drawable.huiyuanka0;
					textColr = Color.parseColor("#666666");
					holder.getView.setVisibility(View.GONE);
					holder.delImageView.setVisibility(View.VISIBLE);
				}

				holder.view.setBackgroundResource(bgRes);

				holder.valueView.setTextColor(textColr);
				// 会员卡折扣
				holder.valueView.setText(MethodUtils
						.getValueFormMap(bean, "discount", "") + "折");
				// 名称
				holder.nameView.setText(MethodUtils.getValueFormMap(bean,
						"name", ""));
				// 说明
				holder.smConView.setText(MethodUtils.getValueFormMap(bean,
						"content", ""));
				
				// 时间
				holder.timeView.setText(MethodUtils.getValueFormMap(bean,
						"expire_time_str", ""));

				// Discount text gets "折" appended, e.g. discount 8.5 shows "8.5折".
				holder.tjView.setVisibility(View.GONE);
			} else {

				// The coupon value shows as "¥ " plus "jian", and the condition as 满%s使用 with
				// "man" defaulting to "0". For example, jian 10 and man 100 give "¥ 10" and
				// "满100使用".
				int bgRes = R.drawable.youhuiquan1;
				int textColr = Color.parseColor("#ff5394");
				
				holder.getView.setVisibility(View.VISIBLE);
				holder.delImageView.setVisibility(View.GONE);

				if ("1".equals(MethodUtils
						.getValueFormMap(bean, "status", ""))) {
					bgRes = R.drawable.youhuiquan0;
					textColr = Color.parseColor("#666666");
					holder.getView.setVisibility(View.GONE);
					holder.delImageView.setVisibility(View.VISIBLE);
				}

				holder.view.setBackgroundResource(bgRes);

				holder.valueView.setTextColor(textColr);
				holder.valueView.setText("¥ "
						+ MethodUtils.getValueFormMap(bean, "jian", ""));
				holder.tjView.setText(String.format("满%s使用", MethodUtils
						.getValueFormMap(bean, "man", "0")));

				holder.nameView.setText(MethodUtils.getValueFormMap(bean,
						"name", ""));
				holder.timeView.setText(MethodUtils.getValueFormMap(bean,
						"expire_time_str", ""));
			}

			// A new listener is attached on each bind so the claim uses this position's bean, not
			// the row the recycled view showed before.
			holder.getView.setOnClickListener(new MyOnClickListener() {

				@Override
				public void myOnClick(View view) {
					YouhGetActivity.this.lingqu(MethodUtils.getValueFormMap(
							bean, "id", ""));
				}
			});
			// Same fixed usage text for both coupons and cards.
			holder.ytView.setText("可用于购买该工作室各项服务");

			convertView.setTag(holder);

			return convertView;
		}

	}

	/**
	 * Binds red-packet rows into item_get_hongb, using the same claimed-status and recycling
	 * pattern as MyAdatper.
	 */
	class HongBaoAdatper extends MyBaseAdatper {

		public HongBaoAdatper(List<HashMap<String, Object>> lData) {
			super(lData);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderHB holder = null;
			if (convertView == null) {
				holder = new ViewHolderHB();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_get_hongb, null);

				holder.typeName = (TextView) convertView.findViewById(R.id.typeName);

				holder.jgName = (TextView) convertView.findViewById(R.id.jgName);

				holder.getView = (TextView) convertView.findViewById(R.id.getView);
				holder.smConView = (TextView) convertView.findViewById(R.id.smConView);

				holder.lineView = convertView.findViewById(R.id.lineView);
				holder.delImageView=(ImageView) convertView.findViewById(R.id.delImageView);

				holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
			} else {
				holder = (ViewHolderHB) convertView.getTag();
			}

			final HashMap<String, Object> bean = (HashMap<String, Object>) this
					.getItem(position);

			int bgRes = R.drawable.hongbao_lingqu_bg;
			int textColr = Color.parseColor("#ff5394");
			
			holder.getView.setVisibility(View.VISIBLE);
			holder.delImageView.setVisibility(View.GONE);

			// Status "1" switches the row to the claimed background, grey amount text, hidden
			// claim button and visible delImageView.
			if ("1".equals(MethodUtils.getValueFormMap(bean, "status", ""))) {
				bgRes = R.drawable.hongbao_lingqued_bg;
				textColr = Color.parseColor("#666666");
				holder.getView.setVisibility(View.GONE);
				holder.delImageView.setVisibility(View.VISIBLE);
			}

			holder.lineView.setBackgroundResource(bgRes);

			holder.jgName.setTextColor(textColr);

			// 默认普通红包
			holder.typeName.setText("普通红包");
			holder.imgView.setImageResource(R.drawable.hongbao_putong);

			// type "2" is the lucky-draw packet. Anything else, or a missing type, stays ordinary
			// because the defaults above are set on every bind.
			if ("2".equals(MethodUtils.getValueFormMap(bean, "type", "0"))) {
				holder.typeName.setText("拼手气红包");
				holder.imgView.setImageResource(R.drawable.hongbao_pinshouqi);
			}

			// Amount shows as ¥ plus money plus 元, with "0" when absent: money 8.8 gives ¥8.8元.
			holder.jgName.setText("¥"
					+ MethodUtils.getValueFormMap(bean, "money", "0") + "元");

			holder.smConView.setText(MethodUtils
					.getValueFormMap(bean, "content", ""));

			holder.getView.setOnClickListener(new MyOnClickListener() {

				@Override
				public void myOnClick(View view) {
					YouhGetActivity.this.lingqu(MethodUtils.getValueFormMap(
							bean, "id", ""));
				}
			});

			convertView.setTag(holder);

			return convertView;
		}

	}

	/**
	 * Caches a red-packet row's views so findViewById runs once per inflated row.
	 */
	class ViewHolderHB {
		/**
		 * 自定义背景
		 */
		public View lineView;

		/**
		 * 红包类型
		 */
		public TextView typeName;
		
		/**
		 * 删除
		 */
		public ImageView delImageView;

		/**
		 * Amount text; its colour marks claimed versus unclaimed.
		 */
		public TextView jgName;

		/**
		 * 领取视图
		 */
		public TextView getView;

		/**
		 * 说明
		 */
		public TextView smConView;
		/**
		 * 图片
		 */
		public ImageView imgView;
	}

	/**
	 * Caches a coupon or card row's views, stored as the row's tag.
	 */
	class ViewHolder {
		/**
		 * 自定义背景
		 */
		public View view;

		/**
		 * Shows the discount or the "¥" amount, coloured by claimed status.
		 */
		public TextView valueView;
		public TextView nameView;
		public TextView ytView;
		/**
		 * Minimum-spend condition for coupons; hidden for cards.
		 */
		public TextView tjView;
		public TextView timeView;

		/**
		 * 领取视图
		 */
		public TextView getView;

		/**
		 * 说明
		 */
		public TextView smConView;
		
		
		/**
		 * 删除
		 */
		public ImageView delImageView;
	}
}
