/*
 * Base screen for the app's activities: it forces portrait, hides the system title and wires a
 * title-bar back button, then hands setup to the subclass through onMyCreate. It also holds
 * process-wide login state in static fields backed by SharedPreferencesHelper: a cached UserBean
 * stored as JSON under "UserInfoJSON", an "isLogin" flag and a per-user token under "Token_<uid>".
 * Most static helpers build a MyBaseDataTask (URL, parameter map, response handler) and pass it to
 * a RequestFactory, forwarding the HttpResult to a BaseCallBack. A few of them also fill static
 * caches (cities, type lists, the type result) that later screens read.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.app.sheying.R;
import com.android.app.sheying.bean.UserBean;
import com.android.app.sheying.fragments.BaseFragment;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.network.HttpResult;
import com.network.RequestFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.tag.TagManager;
import com.utils.JsonParser;
import com.utils.LogUtils;
import com.utils.SharedPreferencesHelper;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements
		OnClickListener {

	/**
	 * Static and never reset here, so it stays set across activity instances until some other code
	 * clears it.
	 */
	public static boolean isChangeCity = false;
	
	/**
	 * In-memory copy of the logged-in user shared by every activity. It is filled lazily from
	 * preferences by getUserInfo and replaced by the setUserInfo variants.
	 */
	public static UserBean userInfo;
	public static final int pageSize = 20;
	/**
	 * Maps category names to server id strings. Two different names both map to "161", so a
	 * reverse lookup from id to name is not unique.
	 */
	public static HashMap<String, String> typeMap = new HashMap<String, String>();
	static {
		typeMap.put("摄影师", "153");
		typeMap.put("杂志类", "169");
		typeMap.put("纪实类", "168");
		typeMap.put("静物类", "167");
		typeMap.put("人物类", "166");
		typeMap.put("化妆师", "155");
		typeMap.put("特效装", "173");
		typeMap.put("新娘妆", "172");
		typeMap.put("影视装", "171");
		typeMap.put("舞台", "170");
		typeMap.put("模特", "160");
		typeMap.put("T台", "176");
		typeMap.put("广告", "175");
		typeMap.put("平面", "174");
		typeMap.put("礼仪", "177");
		typeMap.put("修图师", "161");
		typeMap.put("修片师", "161");
		typeMap.put("影楼及工作室", "162");
		typeMap.put("摄影棚", "163");
		typeMap.put("服装租赁", "164");
		typeMap.put("洗照片", "165");
	}

	/**
	 * Created on the first setEmptyView call and reused afterwards, so each activity instance has
	 * at most one.
	 */
	private TextView emptyTextView;

	/**
	 * 
	 * 根据bundle，加载具体的xml布局，初始化xml中的控件，为xml的控件设置监听，请求网络 等操作
	 * 
	 * @param savedInstanceState
	 * 
	 */
	public abstract void onMyCreate(Bundle savedInstanceState);

	/**
	 * Cached token shared by all activities. getUserToken and putToken keep it in step with the
	 * stored "Token_<uid>" entry, and logout blanks it.
	 */
	private static String token = "";

	public RequestFactory httpFactory = null;

	public TitleBar titleBar = null;

	public String curType = "";

	/**
	 * Order matters: httpFactory and preferUtils are built before onMyCreate so subclasses can use
	 * them there, and the window feature is requested before any content view is set. Exceptions
	 * from the subclass are printed and swallowed, so a failing onMyCreate still leaves a running
	 * but possibly half-built screen.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		try {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			httpFactory = new RequestFactory(this);
			preferUtils = SharedPreferencesHelper.getInstance(this);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			try {
				onMyCreate(savedInstanceState);
				// 友盟推送
				PushAgent.getInstance(this).onAppStart();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * After inflating, it looks for a view with id titleBar. Only when that view is a TitleBar
	 * does it keep a reference and bind item 2 to the same back logic as the hardware key. Layouts
	 * without such a view leave titleBar null.
	 */
	@Override
	public void setContentView(int layoutResID) {
		try {
			super.setContentView(layoutResID);
			View titleBar = this.findViewById(R.id.titleBar);
			if (titleBar != null) {
				if (titleBar instanceof TitleBar) {
					this.titleBar = (TitleBar) titleBar;
					this.titleBar.setOnItemclickListner(2,
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (!onBackKeyCall()) {
										finish();
									}
								}
							});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back is routed through onBackKeyCall. If the subclass returns true the event counts as
	 * consumed and the screen stays. Otherwise the screen finishes and false is returned. All
	 * other keys use the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rs = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean bkSuguess = onBackKeyCall();
			if (!bkSuguess) {
				finish();
				rs = false;
			} else {
				rs = true;
			}
		} else {
			rs = super.onKeyDown(keyCode, event);
		}
		return rs;
	}

	/**
	 * 返回键响应
	 * 
	 * @return 为true的话，Base不会主动finish()
	 */
	public boolean onBackKeyCall() {
		boolean bkSuguess = false;
		return bkSuguess;
	}

	/**
	 * Never returns null. If no user is cached it parses "UserInfoJSON" from preferences, and if
	 * that is empty or parsing fails it caches a blank UserBean. Once a blank bean is cached,
	 * later calls do not reread preferences until one of the setUserInfo variants replaces it.
	 */
	public static UserBean getUserInfo(Context content) {
		try {
			if (userInfo == null && content != null) {
				SharedPreferencesHelper sh = SharedPreferencesHelper.getInstance(content);
				String res = sh.get("UserInfoJSON", "");
				if (!TextUtils.isEmpty(res)) {
					userInfo = JsonParser.getBeanFromJson(res, UserBean.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		if(userInfo == null){
			userInfo = new UserBean();
		}
		return userInfo;
	}

	/**
	 * Returns the cached user's uid, which may be empty for the blank bean. Token lookup and the
	 * request parameters depend on this value.
	 */
	public static String getId(Context content) {
		UserBean loginUser = BaseActivity.getUserInfo(content);
		String uid = "";
		if (loginUser == null) {
		} else {
			uid = loginUser.getUid();
		}
		return uid;
	}

	public SharedPreferencesHelper preferUtils;

	/**
	 * Replaces the static user and persists it as JSON through this activity's preferUtils. It
	 * therefore needs onCreate to have run, since preferUtils is null before that.
	 */
	public void setUserInfo(UserBean newUser) {
		try {
			userInfo = newUser;
			String res = JsonParser.bean2Json(userInfo);
			preferUtils.put("UserInfoJSON", res);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets "isLogin" to "true" before saving the user. isLogin needs both that flag and a
	 * non-empty uid, so a user without a uid still counts as logged out.
	 */
	public void setUserInfoLogin(UserBean newUser) {
		try {
			preferUtils.put("isLogin", "true");
			setUserInfo(newUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null user stores an empty string under "UserInfoJSON", so the next getUserInfo after a
	 * restart yields a blank bean.
	 */
	public static void setUserInfo(Context content, UserBean newUser) {
		try {
			userInfo = newUser;
			SharedPreferencesHelper sh = SharedPreferencesHelper.getInstance(content);
			String res = "";
			if (newUser != null) {
				res = JsonParser.bean2Json(userInfo);
			}
			sh.put("UserInfoJSON", res);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void toast(Object ob) {
		toast(this, ob);
	}

	/**
	 * An int argument resolves to toast(Context, int) and is looked up as a string resource. A
	 * boxed Integer passed to toast(Object) would instead show the number itself, e.g. "5".
	 */
	public void toast(int ob) {
		toast(this, ob);
	}

	/**
	 * Shows nothing when the context is null or the resource string is empty.
	 */
	public static void toast(Context context, int strResId) {
		if (context != null) {
			String str = context.getString(strResId);
			if (!TextUtils.isEmpty(str)) {
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Uses toString of any object. A null object, a null context or an empty string shows nothing.
	 */
	public static void toast(Context context, Object ob) {
		if (ob != null && context != null) {
			String str = ob.toString();
			if (!TextUtils.isEmpty(str)) {
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 点击事件响应，交给 myOnClick 处理，有需要的子类可重写 myOnClick
	 */
	@Override
	public void onClick(View v) {
		try {
			myOnClick(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty hook. Subclasses put click handling here, and any exception it throws is caught by
	 * onClick.
	 */
	public void myOnClick(View v) {
	}

	/**
	 * Starts the intent only if the user is logged in. Otherwise the login screen is opened with
	 * REQCODE_LOGIN and the given intent is dropped, not queued. A requestCode of 0 or below means
	 * no result is expected.
	 */
	public static void startActivityCheckLogin(Intent actIntent,
			Activity context, int requestCode) {
		if (BaseActivity.isLoginAndToLogin(context)) {
			if (requestCode <= 0) {
				context.startActivity(actIntent);
			} else {
				context.startActivityForResult(actIntent, requestCode);
			}
		}
	}

	/**
	 * Fragment variant: the login check uses the fragment's activity, but the launch goes through
	 * the fragment so any result comes back to the fragment.
	 */
	public static void startActivityCheckLogin(Intent actIntent,
			BaseFragment context, int requestCode) {
		if (BaseActivity.isLoginAndToLogin(context)) {
			if (requestCode <= 0) {
				context.startActivity(actIntent);
			} else {
				context.startActivityForResult(actIntent, requestCode);
			}
		}
	}

	public void startActivity(Class actClass) {
		startActivity(this, actClass);
	}

	public static void startActivity(Context context, Class actClass) {
		Intent i = new Intent(context, actClass);
		context.startActivity(i);
	}

	/**
	 * Returns a list of 10 empty maps, e.g. a list whose size is 10 and whose every entry has size
	 * 0.
	 */
	public static ArrayList<HashMap<String, Object>> getData() {
		ArrayList<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < 10; i++) {
			HashMap<String, Object> hsp = new HashMap<String, Object>();
			tempList.add(hsp);
		}
		return tempList;
	}

	/**
	 * Request code used for every login screen launch, so callers can recognise the login result
	 * in onActivityResult.
	 */
	public static final int REQCODE_LOGIN = 1111;

	/**
	 * Returns true when logged in. Otherwise it opens LoginShowActivity for a result and returns
	 * false. f must already be attached, since getActivity supplies the context.
	 */
	public static boolean isLoginAndToLogin(Fragment f) {
		boolean res = false;
		boolean isLogin = BaseActivity.isLogin(f.getActivity());
		if (!isLogin) {
			Intent intent = new Intent(f.getActivity(), LoginShowActivity.class);
			f.startActivityForResult(intent, REQCODE_LOGIN);
			res = false;
		} else {
			res = true;
		}
		return res;
	}

	/**
	 * Activity variant of the login gate, with the same return contract.
	 */
	public static boolean isLoginAndToLogin(Activity f) {
		boolean res = false;
		boolean isLogin = BaseActivity.isLogin(f);
		if (!isLogin) {
			Intent intent = new Intent(f, LoginShowActivity.class);
			f.startActivityForResult(intent, REQCODE_LOGIN);
			res = false;
		} else {
			res = true;
		}
		return res;
	}

	/**
	 * Needs all three conditions: a non-null context, a cached user with a non-empty uid, and the
	 * stored "isLogin" value equal to "true". For example, uid "42" with "isLogin" = "false" gives
	 * false.
	 */
	public static boolean isLogin(Context context) {
		boolean islogin = false;
		if (context != null) {
			UserBean user = BaseActivity.getUserInfo(context);
			SharedPreferencesHelper preferUtils = SharedPreferencesHelper.getInstance(context);
			String lg = preferUtils.get("isLogin", "false");
			islogin = (user != null && !TextUtils.isEmpty(user.getUid()) && "true"
					.equals(lg));
		}
		return islogin;
	}

	/**
	 * When logged out it clears the static cache and returns "". When logged in it returns the
	 * cached token, or on a cache miss loads "Token_<uid>" from preferences and caches it. An
	 * empty stored value leaves the cache empty, so the next call reads preferences again.
	 */
	public static String getUserToken(Context context) {
		if (!isLogin(context)) {
			token = "";
		} else if (!TextUtils.isEmpty(token)) {
			return token;
		} else {
			String uid = BaseActivity.getId(context);
			if (TextUtils.isEmpty(uid)) {
				return "";
			} else {
				SharedPreferencesHelper preferUtils = SharedPreferencesHelper.getInstance(context);
				token = preferUtils.get("Token_" + uid, "");
			}

		}
		return token;
	}

	/**
	 * The parameter shadows the static field, hence the class-qualified assignment. Nothing is
	 * cached or stored when there is no uid, so a token saved before the user bean is set is lost.
	 */
	public static void putToken(Context context, String token) {
		String uid = BaseActivity.getId(context);
		if (!TextUtils.isEmpty(uid)) {
			BaseActivity.token = token;
			SharedPreferencesHelper preferUtils = SharedPreferencesHelper.getInstance(context);
			preferUtils.put("Token_" + uid, token);
		}
	}

	/**
	 * Callback with empty default methods. Each request overrides only the method it will call;
	 * the others do nothing.
	 */
	public static class BaseCallBack {
		public void callBack(HttpResult hd) {

		}

		public void callBackList(List<HashMap<String, Object>> rows) {
		}

		public void callBackMap(HashMap map) {
		}

		public void loadInfoCallBack(boolean isSuceess) {
		}

		public void logoutCallBack(boolean isSuceess) {
		}
	}

	/**
	 * Sends the current uid and token. On success the response map is turned into JSON and then
	 * into a UserBean, which is saved with the login flag set. The finally block reports success
	 * or failure even if the data is not a map and the cast throws.
	 */
	public void loadUserInfo(boolean isWait, final BaseCallBack cBack) {
		httpFactory.raiseRequest(isWait, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.LoadUserInfo_URL;
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("uid", BaseActivity.getId(getApplicationContext()));
				getP.put("token", BaseActivity.getUserToken(getApplicationContext()));
				return getP;
			}

			public void onResponse(HttpResult result) {
				boolean loaded = false;
				try {
					if (result.isRet()) {
						HashMap<String, Object> row = (HashMap<String, Object>) result
								.getData();
						String json = JsonParser.getJsonFromMap(row);
						UserBean user = JsonParser.getBeanFromJson(json, UserBean.class);
						setUserInfoLogin(user);
						loaded = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cBack != null) {
						cBack.loadInfoCallBack(loaded);
					}
				}
			}

		});
	}

	/**
	 * Forwards the raw result. Callers must check isRet themselves.
	 */
	public void loadOrderInfo(final String oid, boolean isWait,
			final BaseCallBack cBack) {
		httpFactory.raiseRequest(isWait, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.OrderInfo;
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("orderid", oid);
				getP.put("token", BaseActivity.getUserToken(getApplicationContext()));
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * @param phone
	 * @param type
	 *            1用户 2是找回密码
	 * @param cBack
	 */
	public void sendMsg(final String phone, final int type,
			final BaseCallBack cBack) {
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				if (type == 1) {
					return Constants.SendSMS_URL;
				} else {
					return Constants.FindPwd_URL;
				}
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("phone", phone);
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 验证短信验证码
	 * 
	 * @param phone
	 * @param code
	 * @param type
	 * @param cBack
	 */
	public void checkMsgCode(final String phone, final String code,
			final int type, final BaseCallBack cBack) {
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.CheckCode_URL;
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("phone", phone);
				getP.put("code", code);
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Shared city list. It is replaced in place, so references handed out earlier see the new
	 * contents.
	 */
	public static ArrayList<HashMap<String, Object>> citys = new ArrayList<HashMap<String, Object>>();

	/**
	 * 获取城市列表
	 */
	public static void loadCity(final Activity activity, boolean isWait, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(isWait, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.OpenCity_URL;
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				return getP;
			}

			public void onResponse(HttpResult result) {
				ArrayList<HashMap<String, Object>> rows = null;
				try {
					if (result.isRet()) {
						Object row = result.getData();
						if (row instanceof ArrayList) {
							rows = (ArrayList<HashMap<String, Object>>) row;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (rows != null) {
						citys.clear();
						citys.addAll(rows);
					}
					if (cBack != null) {
						cBack.callBackList(citys);
					}
				}
			}

		});
	}

	/**
	 * Only successful results are stored here, so a failed load never overwrites a good cached
	 * one.
	 */
	public static HttpResult typeResult = null;

	/**
	 * With isCache set and a successful cached result, the callback runs right away without any
	 * request. That path calls cBack without a null check, so a callback is required there.
	 */
	public static void loadXindType(Activity activity, boolean isCache,
			boolean isWait, final BaseCallBack cBack) {
		if (isCache && typeResult != null && typeResult.isRet()) {
			cBack.callBack(typeResult);
			return;
		}
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(isWait, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.XinDTypeList;
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (result.isRet()) {
						typeResult = result;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cBack != null) {
						cBack.callBack(result);
					}
				}
			}

		});
	}

	/**
	 * 关注用户
	 * 
	 * @param token
	 * @param ouid
	 * @param cBack
	 */
	public static void followUser(Activity activity, final String token,
			final String ouid, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.AddFollow_URL;
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", token);
				getP.put("uid", ouid);
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 取消关注用户
	 * 
	 * @param token
	 * @param ouid
	 * @param cBack
	 */
	public static void qxFollowUser(Activity activity, final String token,
			final String ouid, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.QXFollow_URL;
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("token", token);
				getP.put("uid", ouid);
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 约拍列表
	 * 
	 * @param activity
	 * @param getP
	 * @param cBack
	 */
	public static void loadXinList(Activity activity,
			HashMap<String, Object> getP, final BaseCallBack cBack) {
		loadXinList(activity, Constants.XinDList, getP, cBack);
	}

	/**
	 * Generic list loader: the caller picks both the endpoint and the parameter map.
	 */
	public static void loadXinList(Activity activity, final String url,
			final HashMap<String, Object> getP, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return url;
			}

			public HashMap<String, Object> getParam() {
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 评价列表
	 * 
	 * @param getP
	 * @param cBack
	 */
	public static void loadPingJList(Activity activity,
			final HashMap<String, Object> getP, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(true, false, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.PingJiaList;
			}

			public HashMap<String, Object> getParam() {
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Same request shape as loadPingJList with a different endpoint.
	 */
	public static void loadJGpjList(Activity activity,
			final HashMap<String, Object> getP, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(true, false, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.JigpjList;
			}

			public HashMap<String, Object> getParam() {
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Adds the stored "cityId" to the caller's own map as "city_id" when getParam runs, so the map
	 * is changed in place and reused maps get the latest city. A null map stays null and gets no
	 * city.
	 */
	public static void loadFuwList(final Activity activity,
			final HashMap<String, Object> getP, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.FuWList;
			}

			public HashMap<String, Object> getParam() {
				if (getP != null) {
					SharedPreferencesHelper sh = SharedPreferencesHelper.getInstance(activity);
					String cityId = sh.get("cityId", "");
					if (!TextUtils.isEmpty(cityId)) {
						getP.put("city_id", cityId);
					}
				}
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Same city_id injection as loadFuwList, for a different list endpoint.
	 */
	public static void loadCouList(final Activity activity,
			final HashMap<String, Object> getP, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.CoudList;
			}

			public HashMap<String, Object> getParam() {
				if (getP != null) {
					SharedPreferencesHelper sh = SharedPreferencesHelper.getInstance(activity);
					String cityId = sh.get("cityId", "");
					if (!TextUtils.isEmpty(cityId)) {
						getP.put("city_id", cityId);
					}
				}
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Same city_id injection as loadFuwList, for a different list endpoint.
	 */
	public static void loadShangjList(final Activity activity,
			final HashMap<String, Object> getP, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.ShangJList;
			}

			public HashMap<String, Object> getParam() {
				if (getP != null) {
					SharedPreferencesHelper sh = SharedPreferencesHelper.getInstance(activity);
					String cityId = sh.get("cityId", "");
					if (!TextUtils.isEmpty(cityId)) {
						getP.put("city_id", cityId);
					}
				}
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 约拍详情
	 * 
	 * @param xdId
	 * @param cBack
	 */
	public static void loadXinInfo(Activity activity, final String xdId,
			final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.XindInfo;
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("id", xdId);
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 
	 * @param type 1约拍点赞 其他为活动点赞
	 * @param activity
	 * @param xdId
	 * @param cBack
	 */
	public static void zan(final int type, final Activity activity,
			final String xdId, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				if (type == 1) {
					return Constants.ZanXd;
				} else {
					return Constants.HuodZan;
				}
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("id", xdId);
				getP.put("token", BaseActivity.getUserToken(activity));
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 收藏商品
	 * 
	 * @param activity
	 * @param id
	 * @param cBack
	 */
	public static void shoucang(final Activity activity, final String id,
			final BaseCallBack cBack) {
		if (isLoginAndToLogin(activity)) {
			RequestFactory httpFactory = new RequestFactory(activity);
			httpFactory.raiseRequest(true, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return Constants.AddShouc;
				}

				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("id", id);
					getP.put("token", BaseActivity.getUserToken(activity));
					return getP;
				}

				public void onResponse(HttpResult result) {
					try {
						if (cBack != null) {
							cBack.callBack(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
		}
	}

	/**
	 * Login-gated like shoucang. It uses the same endpoint as delShoucang.
	 */
	public static void qxShoucang(final Activity activity, final String id,
			final BaseCallBack cBack) {
		if (isLoginAndToLogin(activity)) {
			RequestFactory httpFactory = new RequestFactory(activity);
			httpFactory.raiseRequest(true, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return Constants.DelShouc;
				}

				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("id", id);
					getP.put("token", BaseActivity.getUserToken(activity));
					return getP;
				}

				public void onResponse(HttpResult result) {
					try {
						if (cBack != null) {
							cBack.callBack(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
		}
	}

	/**
	 * Same request as qxShoucang but without the login gate. When logged out, the token sent is ""
	 * from getUserToken.
	 */
	public static void delShoucang(final Activity activity, final String id,
			final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.DelShouc;
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("id", id);
				getP.put("token", BaseActivity.getUserToken(activity));
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Shared list replaced in place by getCommonType and read through getCommonTypeList.
	 */
	public static ArrayList<HashMap<String, Object>> commonTypeList = new ArrayList<HashMap<String, Object>>();

	public static ArrayList<HashMap<String, Object>> getCommonTypeList() {
		return commonTypeList;
	}

	/**
	 * Uses the cache-then-network request mode. The parameters are always empty, so the URL alone
	 * is used as the task key. The callback runs inside the try, so an exception while reading the
	 * result skips it, unlike loadCity where it sits in finally.
	 */
	public static void getCommonType(Activity activity, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequestCacheThenNet(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.CommonType;
			}

			public String getTaskKey() {
				return getUrl();
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (result.isRet()) {
						Object row = result.getData();
						if (row instanceof ArrayList) {
							commonTypeList.clear();
							commonTypeList.addAll((ArrayList<HashMap<String, Object>>) row);
						}
					}
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Shared list replaced in place by getCoudanType and read through getCoudanTypeList.
	 */
	public static ArrayList<HashMap<String, Object>> coudanTypeList = new ArrayList<HashMap<String, Object>>();

	public static ArrayList<HashMap<String, Object>> getCoudanTypeList() {
		return coudanTypeList;
	}

	/**
	 * Same pattern as getCommonType, filling coudanTypeList from the CouType endpoint.
	 */
	public static void getCoudanType(Activity activity, final BaseCallBack cBack) {
		RequestFactory httpFactory = new RequestFactory(activity);
		httpFactory.raiseRequestCacheThenNet(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.CouType;
			}

			public String getTaskKey() {
				return getUrl();
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				return getP;
			}

			public void onResponse(HttpResult result) {
				try {
					if (result.isRet()) {
						Object row = result.getData();
						if (row instanceof ArrayList) {
							coudanTypeList.clear();
							coudanTypeList.addAll((ArrayList<HashMap<String, Object>>) row);
						}
					}
					if (cBack != null) {
						cBack.callBack(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * The token is blanked while the user is still cached, so putToken can still find the uid and
	 * clear that user's "Token_<uid>" entry. After that the user and the login flag are cleared.
	 * The callback always reports true, even when a step throws.
	 */
	public static void logout(Context context, BaseCallBack back) {
		try {
			SharedPreferencesHelper sh = SharedPreferencesHelper.getInstance(context);
			token = "";
			putToken(context, "");
			setUserInfo(context, null);
			sh.put("isLogin", "false");
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(back != null){
				back.logoutCallBack(true);
			}
		}
	}

	/**
	 * Analytics resume is paired with the onPause call below.
	 */
	@Override
	protected void onResume() {
		try {
			super.onResume();
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first call per activity inflates and installs the empty layout, removing the old
	 * empty view's children when it is a LinearLayout. Later calls, even with a different list,
	 * just update the text.
	 */
	public void setEmptyView(MyPullToRefreshListView refreshableView, String str) {
		try {
			if (emptyTextView == null) {
				View layout = View.inflate(this,
						R.layout.custom_listview_empty, null);
				emptyTextView = (TextView) layout
						.findViewById(R.id.listEmptyView);
				View child = refreshableView.getRefreshableView()
						.getEmptyView();
				if (child instanceof LinearLayout) {
					((LinearLayout) child).removeAllViews();
				}
				refreshableView.setEmptyView(layout);
			}
			emptyTextView.setText(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns without a request when there is no push registration id or no user token. On a
	 * successful upload, a background thread resets the push tags and adds "seller" when the
	 * user's is_business is "1", otherwise "user".
	 */
	public void initYoumToken() {
		final String device_token = UmengRegistrar.getRegistrationId(this);
		if (TextUtils.isEmpty(device_token)) {
			return;
		}
		String token = BaseActivity.getUserToken(this);
		if(TextUtils.isEmpty(token)){
			return;
		}
		LogUtils.showLog("youm", "device_token:" + device_token);
		this.httpFactory.raiseRequest(false, false, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				return Constants.UpdateToken;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("device_type", "android");
				getP.put("device_token", device_token);
				getP.put("token", getUserToken(getApplicationContext()));
				return getP;
			}

			public void onResponse(HttpResult hd) {
				try {
					if (hd.isRet()) {
						try {
							final PushAgent mPushAgent = PushAgent.getInstance(BaseActivity.this);
							Thread thread = new Thread(){
								public void run(){
									try {
										TagManager mTagManager = mPushAgent.getTagManager();
										mTagManager.reset();
											if("1".equals(BaseActivity.getUserInfo(getApplicationContext()).getIs_business())){
												mTagManager.add("seller");
											}else{
												mTagManager.add("user");
											}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							};
							thread.start();
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Stores the count as-is. Negative values are not rejected.
	 */
	public static void setRedNum(Context context,int num){
		try {
			SharedPreferencesHelper sh = SharedPreferencesHelper.getInstance(context);
			sh.put("redNum", num);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Read-modify-write through getRedNum, e.g. a stored 3 plus num 2 becomes 5. A read failure
	 * counts as 0.
	 */
	public static void addRedNum(Context context,int num){
		try {
			int numT = getRedNum(context);
			setRedNum(context, numT + num);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 when nothing is stored or the read throws.
	 */
	public static int getRedNum(Context context){
		int numT = 0;
		try {
			SharedPreferencesHelper sh = SharedPreferencesHelper.getInstance(context);
			numT = sh.get("redNum", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numT;
	}
}
