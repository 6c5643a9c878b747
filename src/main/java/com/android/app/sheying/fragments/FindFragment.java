/*
 * Discovery screen: a list of post categories under a header that holds a looping image carousel,
 * three counters and three shortcut buttons. Building the view adds the header, binds the adapter
 * and starts two loads. loadData fills the counters and listData; loadHuoDPlayImgs fills
 * hdUrlImage and rebuilds the carousel through initHuoDImgPlay. The carousel's click handler looks
 * rows up in hdUrlImage by position, so that list and the carousel images stay in the same order.
 * A resume callback reloads the categories only while the list is still empty.
 */
package com.android.app.sheying.fragments;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.HuddsActivity;
import com.android.app.sheying.activities.ProHuodActivity;
import com.android.app.sheying.activities.ReduActivity;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.LogUtils;
import com.utils.MethodUtils;
import com.widget.imageplay.AutoPlayManager;
import com.widget.imageplay.ImageIndicatorView;
import com.widget.imageplay.NetworkImageIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindFragment extends BaseFragment {
	private MyPullToRefreshListView listView;
	String name = "";
	/**
	 * The adapter is given this same list object, so loadData changes its contents in place and
	 * then notifies the adapter.
	 */
	private List<HashMap<String,Object>> listData = new ArrayList<HashMap<String,Object>>();
	private MyAdatper adatper;
	/**
	 * Filled by loadHuoDPlayImgs and read both by initHuoDImgPlay and by the carousel click
	 * handler.
	 */
	private List<HashMap<String,Object>> hdUrlImage = new ArrayList<HashMap<String,Object>>();
	private NetworkImageIndicatorView huodView;
	private AutoPlayManager autoBrocastManager;
	private TextView rItem1,rItem2,rItem3;
	@Override
	public View onMyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_find, null);
		try {
			listView = (MyPullToRefreshListView) view.findViewById(R.id.listView);
			
			View headerView = View.inflate(getActivity(), R.layout.custom_fragment_find, null);
			// The header goes in before initListView sets the adapter.
			listView.getRefreshableView().addHeaderView(headerView);
			
			huodView = (NetworkImageIndicatorView) headerView.findViewById(R.id.hdimgPlayView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// The carousel gets the window width and a 1024:480 ratio (about 2.13), so its size
			// follows the screen.
			DeviceUtil.setViewParams(huodView, DeviceUtil.getWindowWidth(getActivity()), 1024.0/480, params);
			
			rItem1 = (TextView) headerView.findViewById(R.id.rItem1);
			rItem2 = (TextView) headerView.findViewById(R.id.rItem2);
			rItem3 = (TextView) headerView.findViewById(R.id.rItem3);
			
			headerView.findViewById(R.id.item1).setOnClickListener(this);
			headerView.findViewById(R.id.item2).setOnClickListener(this);
			headerView.findViewById(R.id.item3).setOnClickListener(this);
			
			initListView();
			
			loadHuoDPlayImgs();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void initListView() {
		adatper = new MyAdatper(listData);
		// Pull gestures are turned off, so the empty refresh callbacks below are never reached by
		// the user.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setAdapter(adatper);
		listView.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void myOnItemClick(AdapterView<?> parent, View view, int position, long id, HashMap<String,Object> data) {
				Intent intent = new Intent(getActivity(), ReduActivity.class);
				// Missing "id" or "name" keys are sent as empty strings; fromType 2 marks entry
				// from a category row, while the header's first button sends 1 with no type.
				intent.putExtra("typeId", MethodUtils.getValueFormMap(data, "id", ""));
				intent.putExtra("typeName", MethodUtils.getValueFormMap(data, "name", ""));
				intent.putExtra("fromType", 2);
				startActivity(intent);
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		
		loadData();
	}
	
	/**
	 * Reloads only while no category rows are held, so coming back to the screen after a
	 * successful load makes no new request.
	 */
	public void otherLoadData() {
		if(listData.size() <= 0) {
			loadData();
		}
	}
	
	@Override
	public void onResumeCallBack() {
		otherLoadData();
	}

	@Override
	public void onDestroyView() {
		// The carousel stops turning with its view; a new view starts a new manager.
		if (autoBrocastManager != null) {
			autoBrocastManager.setBroadcastEnable(false);
		}
		super.onDestroyView();
	}
	
	/**
	 * Counters are updated on any successful result; rows are replaced only when "list" is a
	 * non-empty ArrayList, so an empty or missing list keeps the previous rows.
	 */
	public void loadData() {
		BaseActivity.loadXindType(getActivity(),false, true,new BaseActivity.BaseCallBack() {
			@Override
			public void callBack(HttpResult data) {
				try {
					List<HashMap<String,Object>> typeList = null;
					if (data.isRet()) {
						HashMap<String,Object> row = (HashMap<String,Object>) data.getData();
						
						rItem1.setText("总帖数："+MethodUtils.getValueFormMap(row, "totalNum", "0"));
						rItem2.setText("今日热度："+MethodUtils.getValueFormMap(row, "todayNum", "0"));
						rItem3.setText("昨日热度："+MethodUtils.getValueFormMap(row, "yesterdayNum", "0"));
						
						Object ob = row.get("list");
						if (ob instanceof ArrayList<?>) {
							typeList = (ArrayList<HashMap<String,Object>>) ob;
						}
						if (typeList != null && typeList.size() > 0) {
							listData.clear();
							listData.addAll(typeList);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs even after a failed result or a thrown cast, so the list always redraws
					// from whatever listData now holds.
					adatper.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void myOnClick(View v) {
		// item1 opens ReduActivity with fromType 1; item2 and item3 both open HuddsActivity, told
		// apart by fromType 1 and 2.
		switch (v.getId()) {
		case R.id.item1:
			Intent intent = new Intent(getActivity(), ReduActivity.class);
			intent.putExtra("fromType", 1);
			startActivity(intent);
			break;
		case R.id.item2:
			Intent intent2 = new Intent(getActivity(), HuddsActivity.class);
			intent2.putExtra("fromType", 1);
			startActivity(intent2);
			break;
		case R.id.item3:
			Intent intent3 = new Intent(getActivity(), HuddsActivity.class);
			intent3.putExtra("fromType", 2);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}
	
	private void initHuoDImgPlay() {
		// Cover URLs are collected in hdUrlImage order, so carousel position n shows row n; a
		// missing cover_url adds an empty string and keeps the positions aligned.
		ArrayList<String> imgs = new ArrayList<String>();
		for(HashMap<String,Object> map:hdUrlImage) {
			imgs.add(MethodUtils.getValueFormMap(map, "cover_url", ""));
		}
		huodView.setupLayoutByImageUrl(imgs,null,R.color.tm_black);
		huodView.show();

		// A new manager is created each time this runs and takes over from the last one.
		autoBrocastManager = new AutoPlayManager(huodView);
		autoBrocastManager.setBroadcastEnable(true);
		// Both intervals are 3000 ms, so slides change about every three seconds.
		autoBrocastManager.setBroadcastTimeIntevel(3000, 3000);
		autoBrocastManager.loop();
		
		LogUtils.showLog("initImgPlay,size:" + imgs.size());
		
		huodView.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {
			
			@Override
			public void OnItemClick(View view, int position) {
				try {
					// An out-of-range position would throw here and be caught below, so no screen
					// opens.
					String id = MethodUtils.getValueFormMap(hdUrlImage.get(position), "id","");
					Intent intent = new Intent(getActivity(), ProHuodActivity.class);
					intent.putExtra("id", id);
					// The detail screen opens only when the login check returns true.
					if(BaseActivity.isLoginAndToLogin(FindFragment.this)) {
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void loadHuoDPlayImgs() {
		// The task key equals the URL, and no parameters are sent.
		httpFactory.raiseRequestCacheThenNet(false, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.GetHuod;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				return getP;
			}

			@Override
			public String getTaskKey() {
				return getUrl();
			}

			@Override
			public void onResponse(HttpResult result) {
				if (result.isRet()) {
					Object ob = result.getData();
					// Cleared on every successful result; if the data is not an ArrayList, the
					// carousel is rebuilt with no images.
					hdUrlImage.clear();
					if (ob instanceof ArrayList<?>) {
						ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) ob;
						hdUrlImage.addAll(list);
					}
					initHuoDImgPlay();
				}
			}
		});
	}
	
	class MyAdatper extends MyBaseAdatper {
		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.item_find, null);
				holder.dingImg = (ImageView) convertView.findViewById(R.id.dingImg);
				holder.proDescri = (TextView) convertView.findViewById(R.id.jgView);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.numView = (TextView) convertView.findViewById(R.id.dpNum);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HashMap<String,Object> bean = (HashMap<String, Object>) getItem(position);
			ImageUtils.loadImage(MethodUtils.getValueFormMap(bean, "icon_url", ""), holder.dingImg,R.drawable.def_jg_big_img);
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "name", ""));
			holder.proDescri.setText(MethodUtils.getValueFormMap(bean, "mark", ""));
			// A row without totalNum shows "0".
			holder.numView.setText(MethodUtils.getValueFormMap(bean, "totalNum", "0"));
			convertView.setTag(holder);
			return convertView;
		}
	}
	
	class ViewHolder {
		public ImageView dingImg;
		public TextView nameView;
		public TextView proDescri;
		public TextView numView;
	}
}
