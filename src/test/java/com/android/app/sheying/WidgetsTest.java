/*
 * Checks the app's shared widgets (title bar back item, SMS countdown button, paged
 * pull-to-refresh list, bottom tabs with their badge, and the image carousel) by opening the
 * screens that host them under Robolectric. Timed behaviour is driven by idling the main looper
 * for set spans, and list data is seeded through the inherited server store before the screen
 * loads.
 */
package com.android.app.sheying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.MainActivity;
import com.android.app.sheying.activities.MyGuanzActivity;
import com.android.app.sheying.activities.RegisterActivity;
import com.android.app.sheying.widget.CustomEditView;
import com.android.myapi.ActivityImageOperate;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.widget.FragmentTitleItem;
import com.widget.imageplay.NetworkImageIndicatorView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Rules of the app's widgets, seen through the screens that use them. */
public class WidgetsTest extends AppTestCase {

	@Test
	public void titleBarBackItemFinishesTheScreen() throws Exception {
		RegisterActivity screen = open(RegisterActivity.class);
		// ll_left is the title bar's back item; clicking it finishes the screen.
		click(screen.titleBar.findViewById(R.id.ll_left));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void smsButtonCountsDownAndComesBack() throws Exception {
		RegisterActivity screen = open(RegisterActivity.class);
		TextView button = (TextView) screen.findViewById(R.id.sendMsgView);
		String face = button.getText().toString();
		CustomEditView phone = (CustomEditView) screen.findViewById(R.id.phoneView);
		// A malformed number is refused with a toast before any request, and the button stays
		// enabled.
		phone.getTextValueView().setText("123");
		click(button);
		assertEquals("请输入正确的手机号码", toast());
		assertTrue(button.isEnabled());

		phone.getTextValueView().setText("13800000009");
		click(button);
		assertEquals("短信发送成功", toast());
		assertFalse(button.isEnabled());
		// After 30 s the button is still disabled and reads 10 to 39 seconds left, so the
		// countdown runs over 30 s; 35 s more restore the enabled button and its first text.
		shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
		assertFalse(button.isEnabled());
		assertTrue(button.getText().toString(), button.getText().toString().matches("[1-3]\\d秒后重发"));
		shadowOf(Looper.getMainLooper()).idleFor(35, TimeUnit.SECONDS);
		assertTrue(button.isEnabled());
		assertEquals(face, button.getText().toString());

		// a code the server refuses gives the button back at once
		phone.getTextValueView().setText("13800000001");
		click(button);
		assertTrue(button.isEnabled());
		assertEquals(face, button.getText().toString());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void listPagesUntilAShortPage() throws Exception {
		// Adds 24 followed users for uid 10101 with empty avatars, so together with the store's
		// own rows they span two pages.
		for (int i = 0; i < 24; i++) {
			String uid = String.valueOf(10200 + i);
			server.store.table("users").add(row("uid", uid, "nickname", "达人" + i, "avatar_url", ""));
			server.store.table("follows").add(row("uid", "10101", "fid", uid, "time", "0"));
		}
		login("13800000001", "123456");
		MyGuanzActivity screen = open(MyGuanzActivity.class);
		MyPullToRefreshListView list = (MyPullToRefreshListView) screen.findViewById(R.id.listView);
		// The first page holds 20 rows, and while a page comes back full the list keeps both pull
		// directions.
		assertEquals(20, items(list).getCount());
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());

		// pull up: the short second page stops paging
		pull(list, false);
		assertEquals(25, items(list).getCount());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
	}

	@Test
	public void tabsShowSelectionAndBadge() throws Exception {
		// The unread count is set before login, yet the Me badge stays hidden until a logged-in
		// account receives the update broadcast.
		BaseActivity.setRedNum(app(), 3);
		MainActivity main = open(MainActivity.class);
		// fragments' pages reuse the ids item1..4: tabs() picks the bottom tabs
		List<View> tabs = tabs(main);
		FragmentTitleItem me = (FragmentTitleItem) tabs.get(3);
		assertEquals(View.GONE, me.getRedImageView().getVisibility());
		click(tabs.get(1));
		// Selecting a tab clears the selection of the one selected before.
		assertTrue(tabs.get(1).isSelected());
		assertFalse(tabs.get(0).isSelected());

		login("13800000001", "123456");
		app().sendBroadcast(new Intent(Constants.update_Message));
		settle();
		assertEquals(View.VISIBLE, me.getRedImageView().getVisibility());
		assertEquals("3", me.getRedImageView().getText().toString());
	}

	@Test
	public void carouselShowsItsUrlsTurnsAndReportsClicks() throws Exception {
		ActivityImageOperate screen = open(ActivityImageOperate.class);
		NetworkImageIndicatorView play = (NetworkImageIndicatorView) screen.findViewById(R.id.imageplay);
		ViewPager pager = (ViewPager) play.findViewById(R.id.view_pager);
		// The carousel holds the three urls the screen supplies, and its first page is given to
		// the image loader with the first of them.
		assertEquals(3, play.getTotalCount());
		// the first page asks the image loader for the first url the screen gives
		View page = pager.getChildAt(0);
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) page)
				.startsWith("http://d.hiphotos.baidu.com/"));
		// Idling 3.1 s moves the carousel on to index 1, so it turns within that time.
		shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
		assertEquals(1, play.getCurrentIndex());
		// The click is reported with the index of the clicked page, 0 here, as a toast.
		click(page);
		assertEquals("点击了0", toast());
	}
}
