/*
 * Robolectric tests of the account screens, run against a server whose data, users, SMS codes,
 * tokens and feedback, can be read and changed through server.store. Each test opens activities,
 * types and clicks through helpers from AppTestCase, then checks the toast, the next started
 * screen, the login state held by BaseActivity, and the server's records. The seeded account
 * 13800000001 with password 123456 has uid 10101, and 13800000002 has uid 10102. Helpers at the
 * end register a phone, wait for its SMS code, drain the queue of started screens and write a
 * gallery picture.
 */
package com.android.app.sheying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.app.sheying.activities.AboutActivity;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.CommonWebViewActivity;
import com.android.app.sheying.activities.FeedbackActivity;
import com.android.app.sheying.activities.FindPwdActivity;
import com.android.app.sheying.activities.LoginActivity;
import com.android.app.sheying.activities.LoginOtherActivity;
import com.android.app.sheying.activities.LoginShowActivity;
import com.android.app.sheying.activities.MainActivity;
import com.android.app.sheying.activities.MyInfoActivity;
import com.android.app.sheying.activities.PwdSetActivity;
import com.android.app.sheying.activities.RegisterActivity;
import com.android.app.sheying.activities.SettingActivity;
import com.common.activities.ActivityImageCrop;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Issue 10: register, log in (also third-party), find and change the password, settings, profile, token expiry. */
public class AccountTest extends AppTestCase {

	/**
	 * Clears LoginShowActivity's cache after every test, so third-party login state from one test
	 * does not carry into the next.
	 */
	@After
	public void forgetThirdParty() {
		LoginShowActivity.clearCache();
	}

	@Test
	public void registerBySmsCodeLogsIn() throws Exception {
		// The agreement line opens CommonWebViewActivity, which loads Constants.ZhucUrl.
		RegisterActivity reg = open(RegisterActivity.class);
		click(reg, R.id.checkLine);
		Intent agreement = started();
		assertEquals(Constants.ZhucUrl, agreement.getStringExtra("url"));
		CommonWebViewActivity page = open(CommonWebViewActivity.class, agreement);
		assertEquals(Constants.ZhucUrl, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		TextView send = (TextView) reg.findViewById(R.id.sendMsgView);
		// The send button starts a 60-second countdown. Its text shows 60 right away, then 59 and
		// so on at one-second steps, down to 1 at 59 s. At 60 s the count ends, so idling 61 s is
		// enough for the label and the enabled state to come back.
		edit(reg, R.id.phoneView, "13812345678");
		click(send);
		assertEquals("短信发送成功", toast());
		assertFalse(send.isEnabled());
		assertEquals("60秒后重发", send.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(send.isEnabled());
		assertEquals("获取验证码", send.getText().toString());

		// The code is read from the server's sms record, because the test cannot receive a real
		// SMS.
		edit(reg, R.id.msgView, code("13812345678"));
		edit(reg, R.id.pwdView, "abc123");
		((CheckBox) reg.findViewById(R.id.checkItem)).setChecked(true);
		click(reg, R.id.register);
		// After registering, the app opens MainActivity at tab index 3, the tab clicked through
		// tabs(main).get(3) in the tests below.
		Intent main = last();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(3, main.getIntExtra("index", 0));
		assertTrue(BaseActivity.isLogin(app()));
		// The new user's uid is the one stored locally, the password is kept as typed, and the
		// saved token maps to that uid.
		Map<String, Object> user = server.store.find("users", "phone", "13812345678");
		assertEquals(user.get("uid"), BaseActivity.getId(app()));
		assertEquals("abc123", user.get("password"));
		assertEquals(user.get("uid"), server.store.tokens.get(BaseActivity.getUserToken(app())));
	}

	@Test
	public void registerRejectsBadInputAndWrongOrOldCode() throws Exception {
		RegisterActivity reg = open(RegisterActivity.class);
		// A 7-digit number fails the local phone check before any request is sent.
		edit(reg, R.id.phoneView, "1381234");
		click(reg, R.id.sendMsgView);
		assertEquals(app().getString(R.string.msg_phone_error), toast());
		// a registered phone offers the login screen
		edit(reg, R.id.phoneView, "13800000001");
		click(reg, R.id.sendMsgView);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("手机号码已经注册，直接登陆？", shadowOf(dialog).getMessage().toString());
		assertTrue(reg.findViewById(R.id.sendMsgView).isEnabled());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(LoginActivity.class.getName(), last().getComponent().getClassName());

		reg = open(RegisterActivity.class);
		// The checks run in a fixed order and the first failure stops the click: agreement
		// checkbox, phone, code, then password. "000000" passes the code format, so the password
		// check is what fails next.
		click(reg, R.id.register);
		assertTrue(toast().startsWith("请阅读并同意"));
		((CheckBox) reg.findViewById(R.id.checkItem)).setChecked(true);
		click(reg, R.id.register);
		assertEquals(app().getString(R.string.msg_phone_error), toast());
		edit(reg, R.id.phoneView, "13812345678");
		click(reg, R.id.register);
		assertEquals(app().getString(R.string.msg_msg_error), toast());
		edit(reg, R.id.msgView, "000000");
		click(reg, R.id.register);
		assertEquals(app().getString(R.string.msg_passwd_error), toast());

		click(reg, R.id.sendMsgView);
		String code = code("13812345678");
		// A code that is sure to differ from the real one.
		edit(reg, R.id.msgView, code.equals("000000") ? "111111" : "000000");
		edit(reg, R.id.pwdView, "abc123");
		click(reg, R.id.register);
		assertEquals("验证码错误", toast());
		// the right code after ten minutes
		server.store.find("sms", "phone", "13812345678").put("time", String.valueOf(Long.parseLong(Store.now()) - 601));
		edit(reg, R.id.msgView, code);
		click(reg, R.id.register);
		assertEquals("验证码已过期,请重新获取", toast());
		// Neither failure logs in or creates a user.
		assertFalse(BaseActivity.isLogin(app()));
		assertNull(server.store.find("users", "phone", "13812345678"));
	}

	@Test
	public void loginStoresUserAndTokenAndSendsPushToken() throws Exception {
		// The login show screen links to register, password recovery and the login form; the form
		// links to the first two as well.
		LoginShowActivity show = open(LoginShowActivity.class);
		click(show, R.id.zhuceView);
		assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
		click(show, R.id.findView);
		assertEquals(FindPwdActivity.class.getName(), started().getComponent().getClassName());
		click(show, R.id.loginView);
		LoginActivity login = open(LoginActivity.class, started());
		click(login, R.id.register);
		assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
		click(login, R.id.zhaoh);
		assertEquals(FindPwdActivity.class.getName(), started().getComponent().getClassName());

		edit(login, R.id.phoneView, "13800000001");
		edit(login, R.id.pwdView, "123456");
		click(login, R.id.login);
		// A successful login finishes both the form and the show screen beneath it.
		assertTrue(login.isFinishing() && show.isFinishing());
		assertEquals("10101", BaseActivity.getId(app()));
		assertEquals("光影小白", BaseActivity.getUserInfo(app()).getNickname());
		assertEquals("10101", server.store.tokens.get(BaseActivity.getUserToken(app())));
		// Login also sends the push registration id, which the server stores as device_token.
		assertEquals(UmengRegistrar.getRegistrationId(app()), server.store.userById("10101").get("device_token"));
	}

	@Test
	public void loginChecksFieldsAndPassword() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		// Fields are checked before any request; a wrong password and an unknown phone get
		// different toasts from the server.
		click(login, R.id.login);
		assertEquals(app().getString(R.string.msg_phone_error), toast());
		edit(login, R.id.phoneView, "13800000001");
		click(login, R.id.login);
		assertEquals(app().getString(R.string.msg_passwd_error), toast());
		edit(login, R.id.pwdView, "654321");
		click(login, R.id.login);
		assertEquals("密码错误", toast());
		edit(login, R.id.phoneView, "13800009999");
		click(login, R.id.login);
		assertEquals("用户不存在", toast());
		assertFalse(login.isFinishing());
		assertFalse(BaseActivity.isLogin(app()));
	}

	@Test
	public void thirdPartyLoginBindsThroughLoginOrRegister() throws Exception {
		// QQ: not bound yet, bind by logging in
		click(open(LoginShowActivity.class), R.id.qqView);
		LoginOtherActivity other = open(LoginOtherActivity.class, last());
		click(other, R.id.loginView);
		login(open(LoginActivity.class, last()), "13800000001", "123456");
		assertEquals("10101", BaseActivity.getId(app()));
		BaseActivity.logout(app(), null);
		LoginShowActivity show = open(LoginShowActivity.class);
		click(show, R.id.qqView);
		assertTrue(show.isFinishing());
		assertEquals("10101", BaseActivity.getId(app()));
		// a plain login as another user afterwards leaves the QQ binding where it is
		BaseActivity.logout(app(), null);
		// A plain login as 10102 must not rebind QQ, which still logs in as 10101 afterwards.
		login("13800000002", "123456");
		assertEquals("10102", BaseActivity.getId(app()));
		BaseActivity.logout(app(), null);
		click(open(LoginShowActivity.class), R.id.qqView);
		assertEquals("10101", BaseActivity.getId(app()));

		// WeChat: bind by registering
		BaseActivity.logout(app(), null);
		// WeChat is bound through registering instead, and the new uid is the one a later WeChat
		// login returns.
		click(open(LoginShowActivity.class), R.id.weixView);
		other = open(LoginOtherActivity.class, last());
		click(other, R.id.zhuceView);
		RegisterActivity reg = open(RegisterActivity.class, last());
		register(reg, "13812345678", "abc123");
		String uid = BaseActivity.getId(app());
		assertEquals(server.store.find("users", "phone", "13812345678").get("uid"), uid);
		BaseActivity.logout(app(), null);
		click(open(LoginShowActivity.class), R.id.weixView);
		assertEquals(uid, BaseActivity.getId(app()));
		assertTrue(BaseActivity.isLogin(app()));
	}

	@Test
	public void findPasswordBySmsThenLogInWithIt() throws Exception {
		click(open(LoginShowActivity.class), R.id.findView);
		FindPwdActivity find = open(FindPwdActivity.class, started());
		edit(find, R.id.phoneView, "13800000001");
		click(find, R.id.sendMsgView);
		assertEquals("短信发送成功", toast());
		edit(find, R.id.msgView, code("13800000001"));
		// A correct code finishes the recovery screen and starts PwdSetActivity. Saving the new
		// password there returns to LoginShowActivity.
		click(find, R.id.ok);
		Intent next = last();
		assertTrue(find.isFinishing());
		PwdSetActivity set = open(PwdSetActivity.class, next);
		edit(set, R.id.pwd1View, "654321");
		edit(set, R.id.pwd2View, "654321");
		click(set, R.id.ok);
		assertEquals("密码修改成功", toast());
		assertEquals(LoginShowActivity.class.getName(), last().getComponent().getClassName());

		// From then on only the new password works.
		login("13800000001", "123456");
		assertEquals("密码错误", toast());
		login("13800000001", "654321");
		assertEquals("10101", BaseActivity.getId(app()));
	}

	@Test
	public void findPasswordChecksPhoneCodeAndPasswords() throws Exception {
		FindPwdActivity find = open(FindPwdActivity.class);
		edit(find, R.id.phoneView, "138");
		click(find, R.id.sendMsgView);
		assertEquals(app().getString(R.string.msg_phone_error), toast());
		edit(find, R.id.phoneView, "13800009999");
		// An unregistered phone gets a toast and no countdown, so the button stays enabled.
		click(find, R.id.sendMsgView);
		assertEquals("该手机号未注册", toast());
		assertTrue(find.findViewById(R.id.sendMsgView).isEnabled());
		edit(find, R.id.phoneView, "13800000001");
		click(find, R.id.ok);
		assertEquals(app().getString(R.string.msg_msg_error), toast());
		click(find, R.id.sendMsgView);
		String code = code("13800000001");
		edit(find, R.id.msgView, code.equals("000000") ? "111111" : "000000");
		click(find, R.id.ok);
		assertEquals("验证码错误", toast());
		// Same expiry setup as in registration: 601 seconds before now.
		server.store.find("sms", "phone", "13800000001").put("time", String.valueOf(Long.parseLong(Store.now()) - 601));
		edit(find, R.id.msgView, code);
		click(find, R.id.ok);
		assertEquals("验证码已过期,请重新获取", toast());
		assertFalse(find.isFinishing());

		// new password: 6-16 characters, typed twice alike
		PwdSetActivity set = open(PwdSetActivity.class, intent(PwdSetActivity.class).putExtra("phone", "13800000001").putExtra("code", code));
		edit(set, R.id.pwd1View, "123");
		edit(set, R.id.pwd2View, "123");
		click(set, R.id.ok);
		assertEquals(app().getString(R.string.msg_passwd_error), toast());
		edit(set, R.id.pwd1View, "654321");
		edit(set, R.id.pwd2View, "654322");
		click(set, R.id.ok);
		assertEquals(app().getString(R.string.msg_passwd_two_error), toast());
		// None of the rejected attempts changed the stored password.
		assertEquals("123456", server.store.userById("10101").get("password"));
	}

	@Test
	public void settingsChangePasswordFeedbackAboutUpdateAndLogout() throws Exception {
		login("13800000001", "123456");
		String oldToken = BaseActivity.getUserToken(app());
		SettingActivity settings = open(SettingActivity.class);
		assertEquals("V1.0", ((TextView) settings.findViewById(R.id.verView)).getText().toString());

		click(settings, R.id.item1);
		// fromType 1 is the change-password mode, which shows the old-password field pd0View.
		Intent change = last();
		assertEquals(1, change.getIntExtra("fromType", 0));
		PwdSetActivity set = open(PwdSetActivity.class, change);
		assertEquals(View.VISIBLE, set.findViewById(R.id.pwd0View).getVisibility());
		edit(set, R.id.pwd0View, "111111");
		edit(set, R.id.pwd1View, "654321");
		edit(set, R.id.pwd2View, "654321");
		click(set, R.id.ok);
		assertEquals("原密码错误", toast());
		edit(set, R.id.pwd0View, "123456");
		click(set, R.id.ok);
		assertEquals("密码修改成功", toast());
		assertTrue(set.isFinishing());
		// the old token is dead, the app holds the new one
		assertNull(server.store.tokens.get(oldToken));
		assertEquals("10101", server.store.tokens.get(BaseActivity.getUserToken(app())));
		assertEquals("654321", server.store.userById("10101").get("password"));

		click(settings, R.id.item2);
		FeedbackActivity feedback = open(FeedbackActivity.class, last());
		// Empty feedback is refused locally; sent feedback is stored under the user's uid.
		click(feedback, R.id.ok);
		assertEquals("反馈已经不能为空", toast());
		((EditText) feedback.findViewById(R.id.feedback_et)).setText("希望增加夜景分类");
		click(feedback, R.id.ok);
		assertEquals("反馈提交成功", toast());
		assertEquals("希望增加夜景分类", server.store.find("feedback", "uid", "10101").get("content"));

		click(settings, R.id.item3);
		String about = texts(open(AboutActivity.class, last()).getWindow().getDecorView());
		assertTrue(about, about.contains("关于我们"));
		// fromType 2 makes AboutActivity show the level description instead of the about text.
		String level = texts(open(AboutActivity.class, intent(AboutActivity.class).putExtra("fromType", 2)).getWindow().getDecorView());
		assertTrue(level, level.contains("等级说明"));

		click(settings, R.id.item4);
		assertEquals("当前已是最新版本", toast());
		// Logging out from settings finishes the screen and clears the login state.
		click(settings, R.id.tuiView);
		assertTrue(settings.isFinishing());
		assertFalse(BaseActivity.isLogin(app()));
	}

	@Test
	public void myInfoEditsProfileAndAvatarShownOnMeTab() throws Exception {
		login("13800000001", "123456");
		MainActivity main = open(MainActivity.class);
		// Tab 3's fragment holds myinfoView, which opens MyInfoActivity; its intent is kept so the
		// result can be fed back to MainActivity later.
		click(tabs(main).get(3));
		click(tab(main, 3).getView().findViewById(R.id.myinfoView));
		Intent infoIntent = last();
		MyInfoActivity info = open(MyInfoActivity.class, infoIntent);
		TextView age = (TextView) info.findViewById(R.id.ageView);
		assertEquals("光影小白", ((TextView) info.findViewById(R.id.nameView)).getText().toString());
		assertEquals("1995-05-20", age.getText().toString());

		((TextView) info.findViewById(R.id.nameView)).setText("夜景老王");
		((TextView) info.findViewById(R.id.qqView)).setText("123456789");
		((TextView) info.findViewById(R.id.emailView)).setText("wang@example.com");
		((TextView) info.findViewById(R.id.lableView)).setText("专拍夜景");
		// Clicking linCheck2 is what sets the sex saved below to "0".
		click(info, R.id.linCheck2);
		click(age);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// year_down moves the picker one year back, so 1995-05-20 becomes 1994-05-20.
		click(picker.findViewById(com.android.myapi.R.id.year_down));
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("1994-05-20", age.getText().toString());
		click(info, R.id.ok);
		assertEquals("修改成功", toast());
		Map<String, Object> user = server.store.userById("10101");
		assertEquals("夜景老王", user.get("nickname"));
		assertEquals("1994-05-20", user.get("age"));
		assertEquals("0", user.get("sex"));
		assertEquals("123456789", user.get("qq"));
		assertEquals("wang@example.com", user.get("email"));
		assertEquals("专拍夜景", user.get("intro"));

		// avatar: pick from the gallery, crop, upload
		click(info, R.id.item1);
		// Item 1 of the photo dialog is the gallery. The result carries a file Uri to the test
		// picture, which the app copies and then passes to ActivityImageCrop.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = last();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		Intent cropIntent = last();
		assertEquals(ActivityImageCrop.class.getName(), cropIntent.getComponent().getClassName());
		ActivityImageCrop crop = open(ActivityImageCrop.class, cropIntent);
		click(crop, com.android.myapi.R.id.save);
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// The crop screen's result is fed back under the crop intent; settle() lets the upload
		// finish before the avatar URL is checked.
		shadowOf(info).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		settle();
		String avatar = (String) user.get("avatar_url");
		assertTrue(avatar, avatar.contains("/File/downloadUrl&id="));
		assertEquals(avatar, BaseActivity.getUserInfo(app()).getAvatar_url());

		// back on the Me tab
		shadowOf(main).receiveResult(infoIntent, Activity.RESULT_OK, null);
		settle();
		View me = tab(main, 3).getView();
		assertTrue(texts(me), texts(me).contains("夜景老王"));
		// live counts: 10101 follows one user and has no fans
		assertEquals("1", ((TextView) me.findViewById(R.id.gzNum)).getText().toString());
		assertEquals("0", ((TextView) me.findViewById(R.id.fsNum)).getText().toString());
	}

	@Test
	public void myInfoChecksNicknameAndEmail() throws Exception {
		login("13800000001", "123456");
		MyInfoActivity info = open(MyInfoActivity.class);
		((TextView) info.findViewById(R.id.nameView)).setText("");
		click(info, R.id.ok);
		assertEquals("昵称不能为空", toast());
		((TextView) info.findViewById(R.id.nameView)).setText("夜景老王");
		((TextView) info.findViewById(R.id.emailView)).setText("wang@");
		click(info, R.id.ok);
		assertEquals(app().getString(R.string.msg_email_error), toast());
		assertEquals("光影小白", server.store.userById("10101").get("nickname"));
	}

	@Test
	public void expiredTokenOnMeTabLogsOutToLoginScreen() throws Exception {
		login("13800000001", "123456");
		MainActivity main = open(MainActivity.class);
		// Dropping every server token makes the app's token invalid, so the next request on the Me
		// tab reports the login as expired, and the app logs out and clears the token to "".
		server.store.tokens.clear();
		click(tabs(main).get(3));
		assertTrue(ShadowToast.showedToast("登录失效,请重新登录"));
		assertEquals(LoginShowActivity.class.getName(), last().getComponent().getClassName());
		assertFalse(BaseActivity.isLogin(app()));
		assertEquals("", BaseActivity.getUserToken(app()));
	}

	/**
	 * Runs the whole registration with a real code; the caller checks the result.
	 */
	private void register(RegisterActivity reg, String phone, String pwd) throws InterruptedException {
		edit(reg, R.id.phoneView, phone);
		click(reg, R.id.sendMsgView);
		edit(reg, R.id.msgView, code(phone));
		edit(reg, R.id.pwdView, pwd);
		((CheckBox) reg.findViewById(R.id.checkItem)).setChecked(true);
		click(reg, R.id.register);
	}

	/** The SMS code the server made for a phone (on a busy machine the request may still be under way). */
	private String code(String phone) throws InterruptedException {
		// Up to 20 settle() rounds give the send request time to reach the server before the test
		// fails.
		Map<String, Object> sms = server.store.find("sms", "phone", phone);
		for (int i = 0; sms == null && i < 20; i++) {
			settle();
			sms = server.store.find("sms", "phone", phone);
		}
		assertNotNull("no SMS code for " + phone, sms);
		return (String) sms.get("code");
	}

	/** The screen started last; earlier ones are dropped. */
	private static Intent last() {
		// The first started() is the one returned. The empty loop calls started() until it gives
		// null, so screens left in the queue cannot be picked up by a later started() or last().
		Intent last = started();
		assertNotNull("no screen started", last);
		while (started() != null) {
		}
		return last;
	}

	/** A picture in the gallery. */
	private static File photo() throws Exception {
		// A 300x200 solid blue PNG in the cache directory, readable through a file Uri by the
		// app's content resolver.
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		File file = new File(app().getCacheDir(), "gallery.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
