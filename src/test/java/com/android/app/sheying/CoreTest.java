/*
 * Drives the app's request layer against the backend through a live login screen, then checks the
 * answers it gets back. The private call helper hands an anonymous MyBaseDataTask to the screen's
 * httpFactory and returns whatever reached onResponse once settle() has let the request and its
 * callback run. The tests cover the shape of answer maps and error toasts, the cache-then-network
 * order of getCommonType, logout when the server no longer knows the token, and the MethodUtils
 * conversions. Stopping the server partway through a test makes every later request in that test
 * fail as if the device were offline.
 */
package com.android.app.sheying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.LoginActivity;
import com.android.app.sheying.activities.LoginShowActivity;
import com.android.app.sheying.activities.MyGuanzActivity;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.network.HttpResult;
import com.utils.MethodUtils;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The answer envelope, its cache and its interceptor, and the conversions screens read answers with. */
public class CoreTest extends AppTestCase {

	/** Asks url through a screen's RequestFactory as the screens do. */
	private HttpResult call(BaseActivity screen, final String url, final String... kv) throws Exception {
		// A one-element array lets the anonymous callback pass its result out; it stays null if
		// onResponse never runs before settle() gives up.
		final HttpResult[] out = new HttpResult[1];
		// The task supplies the url, the parameters and the callback; the false flag is passed the
		// way the screens pass it.
		screen.httpFactory.raiseRequest(false, new MyBaseDataTask() {
			public String getUrl() {
				return url;
			}

			public HashMap<String, Object> getParam() {
				HashMap<String, Object> p = new HashMap<String, Object>();
				// kv is read in pairs, key then value; an odd length throws
				// ArrayIndexOutOfBoundsException when the last key has no value.
				for (int i = 0; i < kv.length; i += 2) {
					p.put(kv[i], kv[i + 1]);
				}
				return p;
			}

			public void onResponse(HttpResult result) {
				out[0] = result;
			}
		});
		// Without settle() the request would still be in flight and out[0] would be null.
		settle();
		return out[0];
	}

	@SuppressWarnings("unchecked")
	@Test
	public void answersKeepTheirShapesAndErrorsAreShown() throws Exception {
		LoginActivity screen = open(LoginActivity.class);
		HttpResult cities = call(screen, Constants.OpenCity_URL);
		assertTrue(cities.isRet() && cities.getData() instanceof ArrayList);
		Map<String, Object> city = ((List<Map<String, Object>>) cities.getData()).get(0);
		// The city map must hold exactly id and name, in that order.
		assertEquals(Arrays.asList("id", "name"), new ArrayList<String>(city.keySet()));
		assertEquals(server.store.table("cities").get(0).get("name"), city.get("name"));

		HttpResult user = call(screen, Constants.LoadUserInfo_URL, "uid", "10102");
		HashMap<String, Object> row = (HashMap<String, Object>) user.getData();
		// Only the order of the first four keys is fixed; more fields such as fansNum may follow
		// them.
		assertEquals(Arrays.asList("uid", "nickname", "avatar_url", "intro"), new ArrayList<String>(row.keySet()).subList(0, 4));
		assertEquals("人像阿杰", MethodUtils.getValueFormMap(row, "nickname", ""));
		// The -1 default would reveal a missing or unparsable fansNum.
		assertEquals(1, MethodUtils.getIntValueFormMap("fansNum", -1, row));

		// For an unknown uid the envelope carries ret false, and its message is shown as a toast.
		HttpResult missing = call(screen, Constants.LoadUserInfo_URL, "uid", "99999");
		assertFalse(missing.isRet());
		assertEquals("用户不存在", toast());

		// no backend: the login answers ret false with a message, the screen stays
		server.stop();
		// The proxy still points at the stopped server's port, so the login request fails to
		// connect and the user stays logged out.
		login("13800000001", "123456");
		assertEquals("网络连接失败，请检查网络", toast());
		assertFalse(BaseActivity.isLogin(app()));
	}

	@Test
	public void cacheAnswersFirstThenTheNetwork() throws Exception {
		LoginActivity screen = open(LoginActivity.class);
		final List<Integer> sizes = new ArrayList<Integer>();
		BaseActivity.BaseCallBack back = new BaseActivity.BaseCallBack() {
			public void callBack(HttpResult result) {
				sizes.add(result.isRet() ? ((List<?>) result.getData()).size() : -1);
			}
		};
		// getCommonType may call back twice, first from the cache and then from the network; on
		// this first call only the first size reported is kept, as n.
		BaseActivity.getCommonType(screen, back);
		settle();
		int n = sizes.get(0);
		Map<String, Object> type = new LinkedHashMap<String, Object>();
		type.put("id", "990");
		type.put("name", "航拍");
		// One more row in the server's types table makes the network answer one longer than the
		// cached one, so the second call reports [n, n + 1], cached answer first.
		server.store.table("types").add(type);
		sizes.clear();
		BaseActivity.getCommonType(screen, back);
		settle();
		assertEquals(Arrays.asList(n, n + 1), sizes);
		// offline the last good answer still comes first, and the failure keeps the list
		server.stop();
		sizes.clear();
		// Offline, the cache still answers first with n + 1, the network failure then reports -1,
		// and the shared list keeps its n + 1 entries.
		BaseActivity.getCommonType(screen, back);
		settle();
		assertEquals(Arrays.asList(n + 1, -1), sizes);
		assertEquals(n + 1, BaseActivity.getCommonTypeList().size());
	}

	@Test
	public void tokenTheServerForgotLogsOutToLoginShow() throws Exception {
		login("13800000001", "123456");
		assertTrue(BaseActivity.isLogin(app()));
		// Drains every start recorded by the login so that the next started() is the redirect
		// caused by the forgotten token.
		while (started() != null) {
		}
		// Emptying the server's tokens makes it refuse the token the app still holds.
		server.store.tokens.clear();
		MyGuanzActivity follows = open(MyGuanzActivity.class);
		assertFalse(BaseActivity.isLogin(app()));
		assertTrue(ShadowToast.showedToast("登录失效,请重新登录"));
		Intent next = started();
		assertEquals(LoginShowActivity.class.getName(), next.getComponent().getClassName());
		// a refused user info is reported as not loaded
		final List<Boolean> loaded = new ArrayList<Boolean>();
		// With the token refused, loadUserInfo reports one call of loadInfoCallBack with false.
		follows.loadUserInfo(false, new BaseActivity.BaseCallBack() {
			@Override
			public void loadInfoCallBack(boolean isSuccess) {
				loaded.add(isSuccess);
			}
		});
		settle();
		assertEquals(Arrays.asList(false), loaded);
	}

	@Test
	public void conversionsScreensReadAnswersWith() {
		HashMap<String, Object> row = new HashMap<String, Object>();
		row.put("num", "12");
		row.put("bad", "abc");
		row.put("price", "12.50");
		assertEquals("12", MethodUtils.getValueFormMap(row, "num", ""));
		assertEquals("-", MethodUtils.getValueFormMap(row, "none", "-"));
		assertEquals("-", MethodUtils.getValueFormMap(null, "num", "-"));
		// key, default, map
		assertEquals(12, MethodUtils.getIntValueFormMap("num", 0, row));
		assertEquals(7, MethodUtils.getIntValueFormMap("bad", 7, row));
		assertEquals(7, MethodUtils.getIntValueFormMap("none", 7, row));
		// The default's type decides how the text is read: "12.50" gives 12.5 against a double
		// default, 12 through intValue against an int default, and the long default keeps
		// 1465000000 whole.
		assertEquals(12.5d, MethodUtils.transformNum("12.50", 0d).doubleValue(), 0);
		assertEquals(12, MethodUtils.transformNum("12.50", 0).intValue());
		long big = MethodUtils.transformNum("1465000000", 0L);
		assertEquals(1465000000L, big);
		// Null text gives back the default.
		assertEquals(3f, MethodUtils.transformNum(null, 3f).floatValue(), 0);
		// guoHtml drops tags, turns &nbsp; into a space and decodes &lt;, &gt; and &amp;; null
		// gives an empty string.
		assertEquals("a b<c>&", MethodUtils.guoHtml("<p>a&nbsp;b</p><br/>&lt;c&gt;&amp;"));
		assertEquals("", MethodUtils.guoHtml(null));
	}
}
