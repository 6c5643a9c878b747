/*
 * Drives the user's own profile screen. It draws cached user info from BaseActivity, refreshes it
 * from the server, and routes clicks on the menu entries to their activities, mostly behind a
 * login check. onResumeCallBack draws the cache, then loadUserInfo stores the fetched UserBean and
 * redraws. Each redraw calls loadWLQData, which counts red-packet entries with status "0" for one
 * badge. A second badge follows the stored message count and is refreshed by the update_message
 * broadcast, which this fragment also sends.
 */
package com.android.app.sheying.fragments;

import com.android.app.sheying.Constants;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.activities.AboutActivity;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.CommonWebViewActivity;
import com.android.app.sheying.activities.CompanyAuthResultActivity;
import com.android.app.sheying.activities.MyCardActivity;
import com.android.app.sheying.activities.MyConsultActivity;
import com.android.app.sheying.activities.MyFensActivity;
import com.android.app.sheying.activities.MyGuanzActivity;
import com.android.app.sheying.activities.MyInfoActivity;
import com.android.app.sheying.activities.MyMessageActivity;
import com.android.app.sheying.activities.MyOrderActivity;
import com.android.app.sheying.activities.MyQianbActivity;
import com.android.app.sheying.activities.MyShoucActivity;
import com.android.app.sheying.activities.MyXindActivity;
import com.android.app.sheying.activities.MyYouhActivity;
import com.android.app.sheying.activities.MydianpActivity;
import com.android.app.sheying.activities.SettingActivity;
import com.android.app.sheying.bean.UserBean;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.network.HttpResult;
import com.network.RequestFactory;
import com.utils.DeviceUtil;
import com.utils.DialogUtils;
import com.utils.ImageUtils;
import com.utils.JsonParser;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class MineFragment extends BaseFragment {

	/*
	 * 控制变量
	 */
	public static final int reqCode_Info = 4001;

	/*
	 * 定义视图
	 */
	private ImageView headView;
	private TextView nicknameView;
	private TextView xdNum;
	private TextView dpNum;
	private TextView gzNum;
	private TextView fsNum;
	private TextView redView;
	private TextView hb_redView;
	private TextView dengjView;
	private TextView jifView;
	private TextView shanghView;

	/**
	 * Shows cached data immediately, then fetches fresh data without waiting.
	 */
	@Override
	public void onResumeCallBack() {

		setUserView();
		loadUserInfo(false, null);
	}

	// 更新系统消息数
	BroadcastReceiver receiver = new BroadcastReceiver() {
		// Fires for the update_message action registered in onMyCreateView, including the
		// broadcast this fragment sends when opening system messages.
		@Override
		public void onReceive(Context context, Intent intent) {
			setRedView();
		}
	};

	/**
	 * The badge shows only when the stored count is above zero and the user is logged in.
	 * Exceptions are printed, for example when called before redView is bound.
	 */
	public void setRedView() {
		try {
			int num = BaseActivity.getRedNum(getActivity());
			if (num > 0 && BaseActivity.isLogin(getActivity())) {
				redView.setVisibility(View.VISIBLE);
			} else {
				redView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters the receiver registered in onMyCreateView.
	 */
	@Override
	public void onDestroy() {
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Nothing happens when logged out, so back is not called in that case. httpFactory is created
	 * lazily on first use, and isWait is passed straight to raiseRequest.
	 */
	public void loadUserInfo(boolean isWait, final BaseActivity.BaseCallBack back) {

		if (BaseActivity.isLogin(getActivity())) {

			if (httpFactory == null) {
				httpFactory = new RequestFactory(getActivity());
			}
			httpFactory.raiseRequest(isWait, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return Constants.LoadUserInfo_URL;
				}

				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("uid", BaseActivity.getId(getActivity()));
					getP.put("token", BaseActivity.getUserToken(getActivity()));
					return getP;
				}

				@Override
				public void onResponse(HttpResult result) {
					try {
						// On success the data map is converted to JSON and then into a UserBean,
						// which is stored and drawn.
						if (result.isRet()) {
							HashMap<String, Object> row = (HashMap<String, Object>) result
									.getData();
							String json = JsonParser.getJsonFromMap(row);
							UserBean bean = JsonParser.getBeanFromJson(json,
									UserBean.class);
							BaseActivity.setUserInfo(getActivity(), bean);
							setUserView();
						}
					} catch (Exception e) {

						e.printStackTrace();
					} finally {
						// Runs on success and failure alike, so back always receives the result.
						// After a failure the stored info is unchanged.
						setUserView();
						if (back != null) {
							back.callBack(result);
						}
					}

				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Redraws from the cache only, with no request.
		setUserView();
	}

	@Override
	public void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.hzView:// 合作商认证
		{
			// shanghView is bound to R.id.hzView in onMyCreateView, so its clicks arrive here.
			Intent intent = new Intent(getActivity(), AboutActivity.class);
			intent.putExtra("fromType", 2);
			startActivity(intent);
		}
			break;
		case R.id.myinfoView:// 我的信息
		{
			Intent intent = new Intent(getActivity(), MyInfoActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, reqCode_Info);
		}
			break;
		case R.id.jifView:// 积分商城
			if (BaseActivity.isLoginAndToLogin(getActivity())) {
				Intent intent = new Intent(getActivity(),
						CommonWebViewActivity.class);
				intent.putExtra("url", Constants.H5_Jifen
						+ BaseActivity.getUserToken(getActivity()));
				intent.putExtra("title", "");
				startActivity(intent);
			}
			break;
		case R.id.my_f1:// 我的心得
		{
			Intent intent = new Intent(getActivity(), MyXindActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, 0);
		}
			break;
		case R.id.my_f2:// 我的点评
		{
			Intent intent = new Intent(getActivity(), MydianpActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, 0);
		}
			break;
		case R.id.my_f3: // 我的关注
		{
			Intent intent = new Intent(getActivity(), MyGuanzActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, 0);
		}
			break;
		case R.id.my_f4:// 我的粉丝
		{
			Intent intent = new Intent(getActivity(), MyFensActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, 0);
		}
			break;
		case R.id.my_item1:// 系统消息
		{
			// Clears the stored count and hides the badge before opening the messages screen. The
			// broadcast then lets any registered receiver, including this one, redraw its badge.
			BaseActivity.setRedNum(getActivity(), 0);
			redView.setVisibility(View.GONE);
			Intent intent = new Intent(getActivity(), MyMessageActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, 0);
			Intent intent1 = new Intent("com.android.app.sheying.update_message");
			getActivity().sendBroadcast(intent1);
		}
			break;
		case R.id.my_item0: {// 我的顾问
			Intent intent = new Intent(getActivity(), MyConsultActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, 0);
		}
			break;
		case R.id.my_item2: {// 我的订单
			Intent intent = new Intent(getActivity(), MyOrderActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, 0);
		}
			break;
		case R.id.my_item3: {// 我的钱包
			Intent intent = new Intent(getActivity(), MyQianbActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, 0);
		}
			break;
		case R.id.my_item4: {// 我的卡券
			Intent intent = new Intent(getActivity(), MyCardActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, 0);
		}
			break;
		case R.id.my_item5: {// 我的优惠
			Intent intent = new Intent(getActivity(), MyYouhActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, 0);
		}
			break;
		case R.id.my_item6: {// 我的收藏
			Intent intent = new Intent(getActivity(), MyShoucActivity.class);
			BaseActivity.startActivityCheckLogin(intent, this, 0);
		}
			break;
		case R.id.my_item7: {// 系统设置
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			startActivityForResult(intent, reqCode_Info);
		}
			break;
		case R.id.applyView:// 企业认证
		{
			// When the stored is_apply is "1", the user info is re-fetched and is_apply checked
			// again. If it is still "1", a pending-review dialog is shown; otherwise the result
			// screen opens. When the stored value is anything else, the result screen opens
			// directly.
			if (BaseActivity.isLoginAndToLogin(this)) {

				if ("1".equals(BaseActivity.getUserInfo(getActivity())
						.getIs_apply())) {

					loadUserInfo(true, new BaseActivity.BaseCallBack() {
						@Override
						public void callBack(HttpResult result) {

							if ("1".equals(BaseActivity.getUserInfo(
									getActivity()).getIs_apply())) {
								DialogUtils.showDialog(getActivity(), "",
										"您提交的商户资料，正在审核中，请耐心等待", "确定", "", null,
										null);
							} else {

								Intent intent = new Intent(getActivity(),
										CompanyAuthResultActivity.class);
								BaseActivity.startActivityCheckLogin(intent,
										getActivity(), 0);
							}
						}
					});

				} else {
					Intent intent = new Intent(getActivity(),
							CompanyAuthResultActivity.class);
					BaseActivity.startActivityCheckLogin(intent, this, 0);
				}
			}
		}
			break;

		default:
			break;
		}
	}

	/**
	 * The headView null check means nothing is drawn before onMyCreateView binds the views; bean
	 * is dereferenced without a null check.
	 */
	public void setUserView() {

		UserBean bean = BaseActivity.getUserInfo(getActivity());

		if (headView != null) {
			headView.setImageResource(R.drawable.head_def);
			if (!TextUtils.isEmpty(bean.getAvatar_url())) {
				ImageUtils.loadImage(bean.getAvatar_url(), headView,
						R.drawable.head_def);
			}
			dengjView.setText("等级：" + bean.getLevel());
			jifView.setText("积分：" + bean.getScore());

			nicknameView.setText(bean.getNickname());
			xdNum.setText(bean.getExperienceNum());
			dpNum.setText(bean.getReviewNum());
			gzNum.setText(bean.getFollowNum());
			fsNum.setText(bean.getFansNum());
			setRedView();

			// The label is hidden when level is empty. Otherwise it shows the level, or a fixed
			// merchant label when is_business is "1".
			if (!TextUtils.isEmpty(bean.getLevel())) {
				shanghView.setVisibility(View.VISIBLE);
				shanghView.setText(bean.getLevel());
				if ("1".equals(bean.getIs_business())) {
					shanghView.setText("拍客圈合作商户");
				}
			} else {
				shanghView.setVisibility(View.GONE);
			}
			// Every redraw fires a red-packet request; a successful loadUserInfo redraws twice and
			// so sends two.
			loadWLQData();
		}
	}

	@Override
	public View onMyCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = View.inflate(getActivity(), R.layout.fragment_mine, null);
		try {
			headView = (ImageView) view.findViewById(R.id.headView);
			nicknameView = (TextView) view.findViewById(R.id.nicknameView);
			xdNum = (TextView) view.findViewById(R.id.xdNum);
			dpNum = (TextView) view.findViewById(R.id.dpNum);
			gzNum = (TextView) view.findViewById(R.id.gzNum);
			fsNum = (TextView) view.findViewById(R.id.fsNum);
			redView = (TextView) view.findViewById(R.id.redView);
			hb_redView = (TextView) view.findViewById(R.id.hb_redView);
			dengjView = (TextView) view.findViewById(R.id.dengjView);
			jifView = (TextView) view.findViewById(R.id.jifView);
			// This field is bound to the hzView id, which is why the hzView click case handles it.
			shanghView = (TextView) view.findViewById(R.id.hzView);

			view.findViewById(R.id.myinfoView).setOnClickListener(this);
			view.findViewById(R.id.applyView).setOnClickListener(this);

			view.findViewById(R.id.my_f1).setOnClickListener(this);
			view.findViewById(R.id.my_f2).setOnClickListener(this);
			view.findViewById(R.id.my_f3).setOnClickListener(this);
			view.findViewById(R.id.my_f4).setOnClickListener(this);
			view.findViewById(R.id.my_item0).setOnClickListener(this);
			view.findViewById(R.id.my_item1).setOnClickListener(this);
			view.findViewById(R.id.my_item2).setOnClickListener(this);
			view.findViewById(R.id.my_item3).setOnClickListener(this);
			view.findViewById(R.id.my_item4).setOnClickListener(this);
			view.findViewById(R.id.my_item5).setOnClickListener(this);
			view.findViewById(R.id.my_item6).setOnClickListener(this);
			view.findViewById(R.id.my_item7).setOnClickListener(this);
			shanghView.setOnClickListener(this);
			jifView.setOnClickListener(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.android.app.sheying.update_message");
			// Registered here and unregistered in onDestroy.
			getActivity().registerReceiver(receiver, filter);

			View titleView = view.findViewById(R.id.titleView);

			// Sizes the title area from the window width and a 320/180 ratio, while its width
			// stays matched to the parent.
			DeviceUtil.setViewParams(titleView,
					DeviceUtil.getWindowWidth(getActivity()), 320 / 180.0,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Returning from login fetches fresh info while waiting; returning from info or settings
		// only redraws from the cache.
		if (requestCode == BaseActivity.REQCODE_LOGIN) {
			loadUserInfo(true, null);
		}
		if (requestCode == reqCode_Info) {
			setUserView();

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Requests the first 20 entries when logged in. The badge is shown with empty text if at least
	 * one entry has status "0" and hidden if none does. On a failed response tem stays null and
	 * the badge keeps its previous state.
	 */
	public void loadWLQData() {

		if (BaseActivity.isLogin(getActivity())) {
			httpFactory.raiseRequest(false, false, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return Constants.HongbaoSj;
				}

				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("token", BaseActivity.getUserToken(getActivity()));
					getP.put("p", "1");
					getP.put("pagesize", "20");
					return getP;
				}

				@SuppressWarnings("unchecked")
				@Override
				public void onResponse(HttpResult result) {
					try {

						ArrayList<HashMap<String, Object>> tem = null;

						try {
							if (result.isRet()) {
								tem = (ArrayList<HashMap<String, Object>>) result
										.getData();
							}
							if (tem != null) {
								int num = 0;
								for (HashMap<String, Object> map : tem) {
									if ("0".equals(MethodUtils
											.getValueFormMap(map, "status", ""))) {
										num++;
									}
								}
								if (num > 0) {
									hb_redView.setVisibility(View.VISIBLE);
									hb_redView.setText("");
								} else {
									hb_redView.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}
	}
}
