package com.android.app.sheying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.ConfirmToPayTypeActivity;
import com.android.app.sheying.activities.LoginActivity;
import com.android.app.sheying.widget.CustomEditView;
import com.android.app.sheying.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.widget.FragmentTitleItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/** Starts the backend stand-in for each test and points the app's JVM at it through the proxy settings, trusting its certificate. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Server server;

	private int picked;

	@Before
	public void startBackend() throws Exception {
		server = Server.start(0);
		// https through the stand-in's CONNECT port, trusting its certificate; plain http is refused there
		for (String scheme : new String[] {"http", "https"}) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(Server.tls().getSocketFactory());
		// the app keeps its login in statics that outlive a test's application
		BaseActivity.logout(app(), null);
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Lets the app's requests reach the backend and their answers run on the main looper. */
	protected void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		int quiet = 0;
		long seen = -1;
		while (quiet < 4 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
			long served = server.served();
			quiet = served == seen && server.active() == 0 && !requesting()
					&& shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			seen = served;
		}
	}

	/** Whether a thread of the app's RequestFactory is still sending. */
	private static boolean requesting() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith("com.network.RequestFactory")) {
					return true;
				}
			}
		}
		return false;
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	protected <T extends Activity> T open(Class<T> screen) throws InterruptedException {
		return open(screen, new Intent(app(), screen));
	}

	protected static Intent intent(Class<?> screen) {
		return new Intent(app(), screen);
	}

	/** Logs in through the app's own login screen. */
	protected void login(String phone, String password) throws InterruptedException {
		login(open(LoginActivity.class), phone, password);
	}

	protected void login(LoginActivity login, String phone, String password) throws InterruptedException {
		edit(login, R.id.phoneView, phone);
		edit(login, R.id.pwdView, password);
		click(login, R.id.login);
	}

	/** Types into a field: a plain one or the app's CustomEditView. */
	protected static void edit(Activity screen, int id, String text) {
		View field = screen.findViewById(id);
		(field instanceof CustomEditView ? ((CustomEditView) field).getTextValueView() : (TextView) field).setText(text);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected void click(Activity activity, int id) throws InterruptedException {
		click(activity.findViewById(id));
	}

	protected void click(View view) throws InterruptedException {
		view.performClick();
		settle();
	}

	/** The screen the app started last, or null. */
	protected static Intent started() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** The screen the app started last, which must be of the given class. */
	protected static Intent next(Class<?> screen) {
		Intent intent = started();
		assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Every text shown under a view, one per line. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	protected static HashMap<String, Object> row(Object... kv) {
		HashMap<String, Object> m = new LinkedHashMap<String, Object>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	protected Map<String, Object> last(String table) {
		List<Map<String, Object>> t = server.store.table(table);
		return t.get(t.size() - 1);
	}

	/** The screen's own adapter of a list or grid (pull-to-refresh lists included, without their headers). */
	protected static Adapter items(View list) {
		Adapter adapter = (list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (AdapterView<?>) list).getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The texts of every row. */
	protected static String rows(View list) {
		Adapter adapter = items(list);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.append(texts(adapter.getView(i, null, null)));
		}
		return out.toString();
	}

	/** Binds a row of a list again with its own view, as scrolling it back into sight does; gives the requests that made. */
	protected int rebind(View list, int index, View row) throws InterruptedException {
		int served = server.served();
		items(list).getView(index, row, null);
		settle();
		return server.served() - served;
	}

	/** Taps a row of a pull-to-refresh list; gives the screen it started, which started() still returns. */
	protected Intent clickRow(View list, int row) throws InterruptedException {
		ListView view = ((PullToRefreshListView) list).getRefreshableView();
		view.performItemClick(null, view.getHeaderViewsCount() + row, row);
		settle();
		return shadowOf(app()).peekNextStartedActivity();
	}

	/** A finger pulling the list down (first page again) or up at its end (next page): the list's own listener loads it. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void pull(View list, boolean down) throws Exception {
		PullToRefreshBase view = (PullToRefreshBase) list;
		assertTrue(down || view.getMode() != PullToRefreshBase.Mode.PULL_FROM_START);
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(view);
		if (down) {
			listener.onPullDownToRefresh(view);
		} else {
			listener.onPullUpToRefresh(view);
		}
		settle();
	}

	protected static byte[] png(int color) {
		Bitmap bmp = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	/** The app's image dialog: "从相册选择", and the gallery answers with a picture of that colour. */
	protected void pickImage(Activity screen, int color) throws Exception {
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri uri = Uri.parse("content://media/external/images/media/" + (++picked));
		shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png(color)));
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		settle();
	}

	/** Pays through the Ping++ stand-in the screen starts; its answer goes back to the screen. */
	protected void payThrough(ConfirmToPayTypeActivity pay) throws InterruptedException {
		click(pay, R.id.ok);
		Intent charge = started();
		Activity ping = Robolectric.buildActivity(WXPayEntryActivity.class, charge).setup().get();
		shadowOf(pay).receiveResult(charge, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
		settle();
	}

	/** The bottom tabs. */
	protected static List<View> tabs(Activity main) {
		List<View> tabs = new ArrayList<View>();
		for (int id : new int[] { R.id.item1, R.id.item2, R.id.item3, R.id.item4 }) {
			for (View v : main.getWindow().getDecorView().getTouchables()) {
				if (v.getId() == id && v instanceof FragmentTitleItem) {
					tabs.add(v);
				}
			}
		}
		return tabs;
	}

	protected static final String TAG = "android:switcher:" + R.id.custom_viewpage + ":";

	protected static Fragment tab(Activity main, int index) {
		return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(TAG + index);
	}
}
