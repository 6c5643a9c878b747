package com.android.app.sheying;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.LoginActivity;
import com.android.app.sheying.widget.CustomEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/** Starts the backend stand-in for each test and points the app's JVM at it through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Server server;

	@Before
	public void startBackend() throws Exception {
		server = Server.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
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
		LoginActivity login = open(LoginActivity.class);
		((CustomEditView) login.findViewById(R.id.phoneView)).getTextValueView().setText(phone);
		((CustomEditView) login.findViewById(R.id.pwdView)).getTextValueView().setText(password);
		click(login, R.id.login);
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
}
