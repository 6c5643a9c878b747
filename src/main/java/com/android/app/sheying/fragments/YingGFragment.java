/*
 * Shows a paged, pull-to-refresh list fetched with BaseActivity.loadCouList, filtered by a type
 * picked from a bar of labels built from BaseActivity.getCoudanTypeList(). Three pieces of state
 * are shared: page, the next page to request; typeId, sent as "type"; and listData, which the
 * adapter shows. Picking a label, pulling down or otherLoadData set page to 1 before loadData, so
 * the response replaces the list. Pulling up keeps page, so the response is appended. initTypeView
 * rebuilds the label bar after each getCoudanType callback and on each resume.
 */
package com.android.app.sheying.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.activities.AddCouDanActivity;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.OtherPersonInfoActivity;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.widget.CustomTwoTextView;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YingGFragment extends BaseFragment {

	private MyPullToRefreshListView listView;
	private List<HashMap<String,Object>> listData= new ArrayList<HashMap<String,Object>>();
	private MyAdatper adatper;
	private CustomTwoTextView item1;
	private CustomTwoTextView item2;
	private CustomTwoTextView item3;
	private CustomTwoTextView item4;
	private CustomTwoTextView item5;
	private CustomTwoTextView item6;
	private CustomTwoTextView item7;
	private CustomTwoTextView item8;
	private LinearLayout btnLine;
	/**
	 * Next page to request; it starts at 1 and grows by one after each full page arrives.
	 */
	private int page=1;
	/**
	 * Sent as the "type" parameter; it stays empty until a label is clicked.
	 */
	private String typeId="";
	String name = "";
	/**
	 * Labels now in the type bar, kept so that a click can clear the pressed state of every other
	 * label.
	 */
	private List<CustomTwoTextView> erTextList = new ArrayList<CustomTwoTextView>();
	@Override
	public View onMyCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View childView = View
				.inflate(getActivity(), R.layout.fragment_tuangou, null);
		try {
			listView = (MyPullToRefreshListView) childView.findViewById(R.id.listView);
			btnLine=(LinearLayout) childView.findViewById(R.id.btnLine);
			// initTypeView runs from this callback, so the bar is built once getCoudanType reports
			// back, not directly here.
			BaseActivity.getCoudanType(getActivity(), new BaseActivity.BaseCallBack() {
				@Override
				public void callBack(HttpResult result) {
					initTypeView();
				}
			});
			initListView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return childView;
	}

	private void initListView() {
		adatper=new MyAdatper(listData);
		listView.setAdapter(adatper);
		// Row taps do nothing here; each row sets its own click listener in getView instead.
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view, int position,
					long id, HashMap<String, Object> row) {

			}
		});
		listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down refreshes both the type labels and the first page of the list.
						BaseActivity.getCoudanType(getActivity(), new BaseActivity.BaseCallBack() {
							@Override
							public void callBack(HttpResult result) {
								initTypeView();
							}
						});
						// Resetting page before loadData makes the callback clear listData instead
						// of appending to it.
						page = 1;
						loadData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up requests the current page value, which the last full response
						// has already advanced.
						loadData();
					}
				});
		setEmptyView();
	}

	/**
	 * Skips reloading when the list already has rows, unless BaseActivity.isChangeCity is set, in
	 * which case the flag is cleared and the list reloads from page 1. For example, with 10 rows
	 * and the flag false the method returns at once; with the flag true it clears the flag and
	 * reloads.
	 */
	public void otherLoadData() {
		if (BaseActivity.isChangeCity) {
			BaseActivity.isChangeCity = false;
		} else {
			if (listData.size() > 0) {
				return;
			}
		}
		page = 1;
		loadData();
		BaseActivity.getCoudanType(getActivity(), new BaseActivity.BaseCallBack() {
			@Override
			public void callBack(HttpResult result) {
				initTypeView();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the bar from whatever getCoudanTypeList() holds now; if that list is empty, the
		// bar is hidden.
		initTypeView();
	}

	/**
	 * Lays out the type labels in 40dp horizontal rows separated by 1dp dividers, redrawing from
	 * scratch each call by clearing erTextList and btnLine. After a rebuild no label is pressed,
	 * while typeId keeps its last value.
	 */
	private void initTypeView() {
		try {
			ArrayList<HashMap<String, Object>> typeList = BaseActivity.getCoudanTypeList();
			if(typeList.size() > 0) {
				erTextList.clear();
				btnLine.removeAllViews();
				btnLine.setVisibility(View.VISIBLE);
				LinearLayout temLine = null;
				int labelSize = 0;
				for(int i = 0; i < typeList.size(); i++){
					final HashMap<String, Object> map = typeList.get(i);
					// The first row is started inside the loop at i == 0 rather than before it.
					if(i == 0){
						temLine = new LinearLayout(getActivity());
						temLine.setOrientation(LinearLayout.HORIZONTAL);
						labelSize = 0;
					}
					// at most four type labels per row
					if(labelSize >= 4){
						// Tracing six types: labels 0 to 3 fill the first row, so at i = 4 that
						// row is added with a divider below it and a new row starts; i = 5 is the
						// last index, so the second row is added holding labels 4 and 5.
						LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(getActivity(), 40));
						btnLine.addView(temLine, lParams);
						View view = new View(getActivity());
						view.setBackgroundResource(R.drawable.base_division_bg);
						btnLine.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(getActivity(), 1));
						temLine = new LinearLayout(getActivity());
						temLine.setOrientation(LinearLayout.HORIZONTAL);
						labelSize = 0;
					}
					// The last row is attached before its final label is added; that label still
					// appears because temLine is the same object already placed in btnLine.
					if(i == typeList.size() - 1){
						LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(getActivity(), 40));
						btnLine.addView(temLine, lParams);
					}
					final CustomTwoTextView textView = new CustomTwoTextView(getActivity(), null);
					textView.setValueValue2(MethodUtils.getValueFormMap(map, "name", ""));
					// Each label is at least a quarter of the window wide, in step with four
					// labels per row.
					textView.getValue2View().setMinWidth(DeviceUtil.getWindowWidth(getActivity()) / 4);
					textView.getValue2View().setGravity(Gravity.CENTER);
					textView.initData();
					textView.setOnClickListener(new MyOnClickListener() {

						@Override
						public void myOnClick(View v) {
							for (CustomTwoTextView twoTextView : erTextList) {
								twoTextView.setMyPress(false);
							}
							textView.setMyPress(true);
							// The id is read from the map captured for this label, and page is
							// reset so that the new filter replaces the list.
							typeId = MethodUtils.getValueFormMap(map, "id", "");
							page = 1;
							loadData();
						}
					});
					LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
					temLine.addView(textView,lParams);
					labelSize ++;
					// A divider follows each label except the fourth in a row, so a full row ends
					// without one, while a shorter last row keeps a trailing divider.
					if(labelSize < 4){
						View view = new View(getActivity());
						view.setBackgroundResource(R.drawable.base_division_bg);
						temLine.addView(view, DeviceUtil.dip2px(getActivity(), 1), LinearLayout.LayoutParams.MATCH_PARENT);
					}
					erTextList.add(textView);
				}
			} else {
				btnLine.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setEmptyView(){
		try{
		View emptylistview = View.inflate(getActivity(),
				R.layout.custom_listview_empty, null);
		((TextView) emptylistview.findViewById(R.id.listEmptyView))
				.setText(R.string.empty_str);
		// Shown by the list whenever the adapter is empty, including after a failed first-page
		// load.
		listView.setEmptyView(emptylistview);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResumeCallBack() {
		// otherLoadData runs before the rebuild, so a changed city triggers both a list reload and
		// a fresh type fetch.
		otherLoadData();
		initTypeView();
	}

	public void loadData() {
		try{
			// Starting from the first page turns both pull directions back on, undoing a
			// PULL_FROM_START left by an earlier short response.
			if (page == 1) {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			HashMap<String, Object> getP = new HashMap<String, Object>();
			getP.put("token", BaseActivity.getUserToken(getActivity()));
			// The page number is sent as a string; pagesize uses pageSize, which the callback also
			// compares against.
			getP.put("p", ""+page);
			getP.put("pagesize", pageSize);
			getP.put("type", typeId);
			BaseActivity.loadCouList(getActivity(), getP, new BaseActivity.BaseCallBack() {
				@SuppressWarnings("unchecked")
				@Override
				public void callBack(HttpResult result) {
					ArrayList<HashMap<String, Object>> tem = null;
					try{
					if(result.isRet()){
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					// A first-page response clears the list even when the request failed, since
					// tem stays null, so a failed refresh leaves the list empty.
					if(page == 1){
						listData.clear();
					}
					if(tem != null){
						listData.addAll(tem);
					}
					}catch (Exception e) {
						e.printStackTrace();
					}finally{
						// a full page means more may follow
						if(tem != null && tem.size() >= pageSize){
							// For example, with pageSize 10 a response of 10 rows moves page from
							// 1 to 2 and passes null, while 7 rows keep page and pass
							// PULL_FROM_START to myOnRefreshComplete.
							page++;
							listView.myOnRefreshComplete(null);
						}else{
							listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						// Runs in finally, so the list redraws even if the cast or the copy of the
						// response threw.
						adatper.notifyDataSetChanged();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class ViewHolder {
		public ImageView proView;
		public TextView nameView;
		public TextView jgView;
		public TextView yuanjView;
		public TextView ok;
		public LinearLayout addLineView;
	}
	class MyAdatper extends MyBaseAdatper {
		
		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();							
				convertView = View.inflate(
						getActivity(),
						R.layout.item_coudan, null);
				holder.proView=(ImageView) convertView.findViewById(R.id.proView);
				holder.nameView=(TextView) convertView.findViewById(R.id.nameView);
				holder.jgView=(TextView) convertView.findViewById(R.id.jgView);
				holder.yuanjView=(TextView) convertView.findViewById(R.id.yuanjView);
				holder.ok=(TextView) convertView.findViewById(R.id.ok);
				holder.addLineView=(LinearLayout) convertView.findViewById(R.id.addLineView);
			} else {
				holder = (ViewHolder) convertView.getTag();							
			}
			// Set on every bind, because recycled rows reuse the holder's views; the
			// strike-through marks the original price.
			holder.yuanjView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			final HashMap<String, Object> bean = (HashMap<String, Object>) getItem(postion);
			// The default image is set before loading so that a recycled row does not show the
			// previous row's picture.
			holder.proView.setImageResource(R.drawable.product_def);
			int w=DeviceUtil.getWindowWidth(getActivity());
			// Sizes proView from the window width and the ratio 128 / 60 through
			// DeviceUtil.setViewParams.
			DeviceUtil.setViewParams(holder.proView, w, 128 / 60D,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			ImageUtils.loadImage(MethodUtils.getValueFormMap(bean, "cover_url", ""), holder.proView, R.drawable.product_def);
			
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "title", ""));
			// Missing prices fall back to "0"; for example, cou_price 99 shows as "¥ 99元".
			holder.jgView.setText("¥ "+MethodUtils.getValueFormMap(bean, "cou_price", "0")+"元");
			holder.yuanjView.setText("原价：¥ "+MethodUtils.getValueFormMap(bean, "price", "0")+"元");
			// One listener serves both the ok view and the whole row, each opening
			// AddCouDanActivity with this row's map as the "data" extra.
			MyOnClickListener click = new MyOnClickListener() {
				@Override
				public void myOnClick(View v) {
					Intent intent = new Intent(getActivity(), AddCouDanActivity.class);
					intent.putExtra("data", bean);
					startActivity(intent);
				}
			};
			holder.ok.setOnClickListener(click);
			convertView.setOnClickListener(click);
			// Hidden first so that a recycled row drops the avatars of its previous item; it is
			// shown again only when buyMans is an ArrayList with entries.
			holder.addLineView.setVisibility(View.GONE);
			Object ob = bean.get("buyMans");
			if(ob instanceof ArrayList<?>){
				addImageView(holder.addLineView, (ArrayList<HashMap<String, Object>>) ob);
			}
			convertView.setTag(holder);
			return convertView;
		}
	}
	
	/**
	 * Fills lineView with one 40dp circular avatar per header map, or hides it when headers is
	 * null or empty; earlier avatars are removed first.
	 */
	public void addImageView(LinearLayout lineView,ArrayList<HashMap<String, Object>> headers){
		try{
		lineView.removeAllViews();
		if (headers != null && headers.size() > 0) {
			lineView.setVisibility(View.VISIBLE);
			for (final HashMap<String, Object> header : headers) {
				ImageView view = new ImageView(getActivity());
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				// The header map is stored as the tag and also captured by the click listener,
				// which passes it on as "data".
				view.setTag(header);
				ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(header, "avatar_url", ""), view, R.drawable.head_def);
				int w_h = DeviceUtil.dip2px(getActivity(), 40);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳到单个用户界面
						Intent intent = new Intent(getActivity(),
								OtherPersonInfoActivity.class);
						intent.putExtra("data", header);
						BaseActivity.startActivityCheckLogin(intent, getActivity(),
								0);
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_h, w_h);
				// These margins are in pixels, unlike the 40dp size.
				params.setMargins(3, 0, 10, 0);
				lineView.addView(view,params);
			}
		} else {
			lineView.setVisibility(View.GONE);
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void myOnClick(View v) {
		item1.setMyPress(false);
		item2.setMyPress(false);
		item3.setMyPress(false);
		item4.setMyPress(false);
		item5.setMyPress(false);
		item6.setMyPress(false);
		item7.setMyPress(false);
		item8.setMyPress(false);
		switch (v.getId()) {
		case R.id.item1:
			item1.setMyPress(true);
			typeId="153";
			break;
		case R.id.item2:
			item2.setMyPress(true);
			typeId="155";
			break;
		case R.id.item3:
			item3.setMyPress(true);
			typeId="160";
			break;
		case R.id.item4:
			item4.setMyPress(true);
			typeId="161";
			break;
		}
		page=1;
		loadData();
	}

	

}
