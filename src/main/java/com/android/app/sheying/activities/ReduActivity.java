/*
 * Shows a pull-to-refresh list of posts from the server: the 48-hour list when fromType is 1,
 * otherwise a paged list filtered by a type id from the intent. The outer list holds one
 * placeholder row whose view hosts a grid. That grid's adapter is bound to listData, which
 * loadData fills from network callbacks. The grid adapter and row holder are shared through
 * fields, so each callback updates whichever grid and empty text the outer row last bound. Tapping
 * a cell opens the post detail, the avatar opens the author's profile after a login check, and the
 * follow button toggles following and then reloads page one.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReduActivity extends BaseActivity implements View.OnClickListener{
	
	private MyPullToRefreshListView listView;
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String,Object>>();
	/**
	 * Grid adapter most recently created by the outer row's getView; loadData's callback calls
	 * notifyDataSetChanged on it.
	 */
	private BaseAdapter adapter = null;
	/**
	 * Next page number to request; reset to 1 on pull-down and after a follow change, and
	 * incremented only when a full page arrives.
	 */
	private int page = 1;
	/**
	 * 1 selects the 48-hour list; any other value selects the type-filtered list, with cType sent
	 * as "tid".
	 */
	private int fromType = 1;
	private String cType = "";

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		// Keeps the default of 1 when the intent carries no "fromType" extra.
		fromType = getIntent().getIntExtra("fromType", fromType);
		setContentView(R.layout.activity_xinde);
		if(fromType==1){
			titleBar.setCenterText("48小时热度");
		}else{
			cType = getIntent().getStringExtra("typeId");
			String typeName = getIntent().getStringExtra("typeName");
			// Sets a placeholder title first, replaced only when a non-empty typeName was
			// supplied.
			titleBar.setCenterText("类型名称");
			if(!TextUtils.isEmpty(typeName))
				titleBar.setCenterText(typeName);
		}
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		// A single empty map makes the outer list render exactly one row, and that row holds the
		// grid.
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
		list.add(new HashMap<String, Object>());
		listView.setAdapter(new MyMainAdatper(list));
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view, int position, long id,
					HashMap<String, Object> row) {
				
				
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down restarts at page 1 so the callback clears listData before adding;
				// pull-up keeps the current page and appends.
				page = 1;
				loadData();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadData();
			}
		});
		setEmptyView();
		loadData();
	}
	
	public void setEmptyView(){
		View view = View.inflate(this, R.layout.custom_listview_empty, null);
		TextView textView = (TextView)view.findViewById(R.id.listEmptyView);
		textView.setText("还没有发表心得,立即去发表");
		listView.setEmptyView(view);
	}

	@Override
	public void myOnClick(View view) {

		
	}
	
	class MainViewHolder{
		GridView gridView;
		TextView eTextView1;
	}
	
	/**
	 * Holder of the last bound outer row; loadData's callback switches its grid and empty text
	 * between visible and gone.
	 */
	private MainViewHolder holder;
	class MyMainAdatper extends MyBaseAdatper{

		public MyMainAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Captured before convertView is reassigned, so the later reload runs only for a
			// freshly inflated row.
			final boolean isNew = convertView == null;
			if(convertView == null){
				holder = new MainViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_redu_main, null);
				holder.gridView = (GridView)convertView.findViewById(R.id.gridView);
				holder.eTextView1 = (TextView)convertView.findViewById(R.id.emptyView1);
			}else{
				holder = (MainViewHolder)convertView.getTag();
			}
			// A new grid adapter is made on every bind and stored in the field, so loadData's
			// notify reaches this grid.
			adapter = new MyAdatper(listData);
			holder.gridView.setAdapter(adapter);
			holder.gridView.setOnItemClickListener(new MyOnItemClickListener() {
				
				@Override
				public void myOnItemClick(AdapterView<?> parent, View view, int position, long id,
						HashMap<String, Object> row) {
					Intent intent = new Intent(ReduActivity.this,XindDetailActivity.class);
					// Only the post's "id" is passed on, defaulting to "" when absent.
					intent.putExtra("data", MethodUtils.getValueFormMap(row, "id", ""));
					startActivity(intent);
					
				}
			});
			// Fixes the empty text's height at 100dp, converted to pixels for this device.
			holder.eTextView1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(getApplicationContext(), 100)));
			// First inflation reloads from page 1; rebinding a recycled row does not.
			if (isNew) {
				page = 1;
				loadData();
			}
			// The tag is set after the holder is filled so the recycled branch can read it back.
			convertView.setTag(holder);
			return convertView;
		}
		
	}
	
	class ViewHolder{
		public ImageView headView;
		public ImageView proView;
		public TextView nameView;
		public TextView timeView;
		public TextView addGuanz;
		public TextView proDescri;
		public TextView zanView;
		public TextView pinLView;
	}
	
	class MyAdatper extends MyBaseAdatper{

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder ;
			
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_redu_xinde, null);
				holder.headView = (ImageView)convertView.findViewById(R.id.headView);
				holder.proView = (ImageView)convertView.findViewById(R.id.proView);
				holder.nameView = (TextView)convertView.findViewById(R.id.nameView);
				holder.timeView = (TextView)convertView.findViewById(R.id.timeView);
				holder.addGuanz = (TextView)convertView.findViewById(R.id.addGuanz);
				holder.proDescri = (TextView)convertView.findViewById(R.id.proDescri);
				holder.zanView = (TextView)convertView.findViewById(R.id.zanView);
				holder.pinLView = (TextView)convertView.findViewById(R.id.pinLView);
				
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// Final so each listener below acts on the post bound to this cell.
			final HashMap<String, Object> bean = (HashMap<String, Object>)getItem(position);
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "nickname", ""));
			holder.timeView.setText(MethodUtils.getValueFormMap(bean, "time", ""));
			holder.zanView.setText(MethodUtils.getValueFormMap(bean, "hit_num", ""));
			holder.pinLView.setText(MethodUtils.getValueFormMap(bean, "review_num", ""));
			holder.proDescri.setText(MethodUtils.getValueFormMap(bean, "title", ""));
			
			// The default image is set before loading, so a recycled cell never shows the previous
			// post's picture while the new one loads.
			holder.headView.setImageResource(R.drawable.head_def);
			ImageUtils.loadImageCircle(MethodUtils.getValueFormMap(bean, "avatar_url", ""), holder.headView, R.drawable.head_def);
			
			setImageHeight(holder.proView);
			holder.proView.setImageResource(R.drawable.product_def);
			ImageUtils.loadImage(MethodUtils.getValueFormMap(bean, "cover_url", ""), holder.proView, R.drawable.product_def);
			
			convertView.setTag(holder);
			
			holder.addGuanz.setOnClickListener(new MyOnClickListener() {
				
				@Override
				public void myOnClick(View view) {
					String uid = MethodUtils.getValueFormMap(bean, "uid", "");
					followUser(BaseActivity.getUserToken(getApplicationContext()), uid);
				}
			});
			holder.headView.setOnClickListener(new MyOnClickListener() {
				
				@Override
				public void myOnClick(View view) {
					Intent intent = new Intent(ReduActivity.this,OtherPersonInfoActivity.class);
					intent.putExtra("data", bean);
					BaseActivity.startActivityCheckLogin(intent, ReduActivity.this, 0);
				}
			});
			// Only an "is_follow" value of "1" counts as followed; a missing or other value shows
			// the follow button.
			boolean isFz = "1".equals(MethodUtils.getValueFormMap(bean, "is_follow", ""));
			
			if(isFz){
				holder.addGuanz.setText("已关注");
				holder.addGuanz.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				holder.addGuanz.setText("关注");
				holder.addGuanz.setBackgroundResource(R.drawable.btn_guanz_bg);
			}
			
			// Chooses follow or unfollow from the button's current text: "关注" means not yet
			// followed, so it follows; any other text unfollows.
			holder.addGuanz.setOnClickListener(new MyOnClickListener() {
				
				@Override
				public void myOnClick(View view) {
					if(view instanceof TextView){
						String token = BaseActivity.getUserToken(getApplicationContext());
						String ouid = MethodUtils.getValueFormMap(bean, "uid", "");
						
						// Continues only when the login check passes.
						if(BaseActivity.isLoginAndToLogin(ReduActivity.this)){
							boolean isG = ("关注".equals(((TextView)view).getText().toString()));
							if(isG){
								BaseActivity.followUser(ReduActivity.this, token, ouid, new BaseActivity.BaseCallBack() {

									@Override
									public void callBack(HttpResult result) {
										try {
											if(result.isRet()){
												// On success, reloads from page 1 so the button text
												// comes from the server's updated "is_follow".
												page = 1;
												loadData();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										
									}
									
								});
							}else{
								BaseActivity.qxFollowUser(ReduActivity.this, token, ouid, new BaseActivity.BaseCallBack() {

									@Override
									public void callBack(HttpResult result) {
										try {
											if(result.isRet()){
												page = 1;
												loadData();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										
									}
									
								});
							}
						}
					}
					
				}
			});
			
			return convertView;
		}
		
	}

	
	public void loadData() {
		// Page 1 restores both pull directions, which an earlier short page may have narrowed to
		// pull-down only.
		if (page == 1) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		String url = Constants.XinDList;
		HashMap<String, Object> getP = new HashMap<String, Object>();
		// The 48-hour request sends only the token; the typed list also sends page, pageSize and
		// tid.
		if (fromType == 1) {
			getP.put("token", BaseActivity.getUserToken(this));
			url = Constants.H48List;
		} else {
			getP.put("token", BaseActivity.getUserToken(this));
			getP.put("p", page + "");
			getP.put("pagesize", pageSize);
			getP.put("tid", cType);
		}

		BaseActivity.loadXinList(this, url, getP, new BaseCallBack() {

			@Override
			public void callBack(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if (result.isRet()) {
						// On failure tem stays null, yet a page 1 request still clears listData,
						// so a failed refresh leaves the list empty.
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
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
					// If pageSize were 10, a reply of 10 rows moves page to 2 and keeps pull-up; a
					// reply of 7 rows, or none, leaves page unchanged and limits pulling to
					// refresh from the start.
					if (tem != null && tem.size() >= pageSize) {
						page++;
						listView.myOnRefreshComplete(null);
					} else {
						listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					// The 48-hour request carries no page, so pull-up is always turned off here,
					// whatever the branch above chose.
					if(fromType==1){
						listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					// 更新UI
					adapter.notifyDataSetChanged();
					// Shows the grid when listData has rows, and the empty text when it has none.
					if (listData.size() > 0) {
						holder.eTextView1.setVisibility(View.GONE);
						holder.gridView.setVisibility(View.VISIBLE);
					} else {
						holder.eTextView1.setVisibility(View.VISIBLE);
						holder.gridView.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
	public void setImageHeight(ImageView fm){
		if(fm != null){
			// Half the window width, e.g. 540 for a 1080-pixel window, passed with the ratio
			// 320/150 (about 2.13) to setViewParams.
			int w = DeviceUtil.getWindowWidth(this)/2;
			DeviceUtil.setViewParams(fm, w, 320/150.0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
	/**
	 * Posts the token and the other user's uid to the follow endpoint and toasts on success;
	 * unlike the button handler it does not reload the list.
	 */
	public void followUser(final String token,final String ouid){
		MyBaseDataTask task = new MyBaseDataTask(){

			@Override
			public String getUrl() {
				return Constants.AddFollow_URL;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", token);
				getP.put("uid", ouid);
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				try {
					if(result.isRet()){
						BaseActivity.toast(ReduActivity.this.getApplicationContext(), "关注成功");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}};
		httpFactory.raiseRequest(true, task);
	}

}
