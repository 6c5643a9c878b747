/*
 * Drives MainActivity under Robolectric through its four tabs against the test backend's store,
 * checking which screen each click starts and what each tab's lists show. Tests add rows to
 * server.store (posts, orders, follows) or log in before opening the activity, so its first
 * requests already see that data. The helpers at the end find the page the tab pager shows, home's
 * two child feeds by fragment tag, and the data rows of pull-to-refresh lists with header and
 * footer rows skipped. opens and clickRow first empty the record of earlier started intents, so
 * next returns the one the click caused.
 */
package com.android.app.sheying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.sheying.activities.AddCouDanActivity;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.CityChangeActivity;
import com.android.app.sheying.activities.CommonWebViewActivity;
import com.android.app.sheying.activities.CompanyDetailActivity;
import com.android.app.sheying.activities.CompanyListActivity;
import com.android.app.sheying.activities.HuddsActivity;
import com.android.app.sheying.activities.ImagesViewActivity;
import com.android.app.sheying.activities.LoginShowActivity;
import com.android.app.sheying.activities.MainActivity;
import com.android.app.sheying.activities.MyGuanzActivity;
import com.android.app.sheying.activities.MyMessageActivity;
import com.android.app.sheying.activities.MyXindActivity;
import com.android.app.sheying.activities.PersonListActivity;
import com.android.app.sheying.activities.ProHuodActivity;
import com.android.app.sheying.activities.ReduActivity;
import com.android.app.sheying.activities.SendMsgActivity;
import com.android.app.sheying.activities.SettingActivity;
import com.android.app.sheying.activities.XindDetailActivity;
import com.android.app.sheying.widget.CustomTwoTextView;
import com.android.app.sheying.widget.GuideGallery;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.utils.SharedPreferencesHelper;
import com.widget.FragmentTitleItem;
import com.widget.TitleBar;
import com.widget.imageplay.ImageIndicatorView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

/** The four tabs of MainActivity and what they open first (issue 9). */
public class TabsTest extends AppTestCase {

	/**
	 * Logged out, the Me tab and the centre publish button both start the login screen instead of
	 * switching pages, which is why the pager is still on index 2 after the Me tab is clicked.
	 */
	@Test
	public void tabsSwitchPagesAndAskLoginForMeAndPublish() throws Exception {
		MainActivity main = open(MainActivity.class);
		List<View> tabs = tabs(main);
		click(tabs.get(1));
		assertTrue(shownPage(main).contains("凑单"));
		click(tabs.get(2));
		assertTrue(shownPage(main).contains("总帖数"));
		assertTrue(tabs.get(2).isSelected() && !tabs.get(0).isSelected());
		opens(tabs.get(3), LoginShowActivity.class);
		assertEquals(2, ((ViewPager) main.findViewById(R.id.custom_viewpage)).getCurrentItem());
		opens(main.findViewById(R.id.centerView), LoginShowActivity.class);
	}

	/**
	 * Logged in, publish starts SendMsgActivity. The first back press only shows the exit toast
	 * and keeps the activity; a second press finishes it.
	 */
	@Test
	public void publishOpensSendMsgAndBackTwiceLeaves() throws Exception {
		login("13800000001", "123456");
		MainActivity main = open(MainActivity.class);
		opens(main.findViewById(R.id.centerView), SendMsgActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	/**
	 * Three pushes with different custom types raise the Me badge to "2", so not every pushed type
	 * is counted. Opening the message list from the Me page hides both the tab badge and the
	 * page's own red dot.
	 */
	@Test
	public void pushedMessagesCountOnMeTabUntilRead() throws Exception {
		login("13800000001", "123456");
		MainActivity main = open(MainActivity.class);
		TextView badge = ((FragmentTitleItem) tabs(main).get(3)).getRedImageView();
		assertEquals(View.GONE, badge.getVisibility());
		push("{\"type\":\"1\"}");
		push("{\"type\":\"10\"}");
		push("{\"type\":\"2\"}");
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", badge.getText().toString());
		click(tabs(main).get(3));
		View me = tab(main, 3).getView();
		assertEquals(View.VISIBLE, me.findViewById(R.id.redView).getVisibility());
		opens(me.findViewById(R.id.my_item1), MyMessageActivity.class);
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(View.GONE, me.findViewById(R.id.redView).getVisibility());
	}

	/**
	 * With the seeded data, home shows the default city, two carousels of three pictures, the
	 * recommended shops and three posts. Each shortcut passes its type name, and for people also
	 * its index, to the list screen it opens.
	 */
	@Test
	public void homeShowsCityCarouselsShopsShortcutsAndFeed() throws Exception {
		MainActivity main = open(MainActivity.class);
		View home = tab(main, 0).getView(), feed = feed(main, 0);
		assertEquals("北京", text(home, R.id.cityView));
		ImageIndicatorView banner = (ImageIndicatorView) feed.findViewById(R.id.imgPlayView);
		assertEquals(3, banner.getTotalCount());
		Intent web = opens(firstPage(banner), CommonWebViewActivity.class);
		assertEquals("https://api.photoapp.example/h5/activity?id=1", web.getStringExtra("url"));
		ImageIndicatorView acts = (ImageIndicatorView) feed.findViewById(R.id.hdimgPlayView);
		assertEquals(3, acts.getTotalCount());
		opens(firstPage(acts), LoginShowActivity.class);
		assertEquals("光影摄影工作室", text(feed, R.id.tj1_nr));
		assertEquals("10001", opens(feed.findViewById(R.id.win_item1), CompanyDetailActivity.class).getStringExtra("id"));
		Intent person = opens(feed.findViewById(R.id.n_item2), PersonListActivity.class);
		assertEquals("化妆师", person.getStringExtra("typeName"));
		assertEquals(2, person.getIntExtra("typeIndex", 0));
		assertEquals("摄影棚", opens(feed.findViewById(R.id.icon_item5), CompanyListActivity.class).getStringExtra("typeName"));
		// newest post first; a row opens the post, its follow button asks for login
		assertEquals(3, count(feed));
		assertTrue(texts(row(feed, 0)).contains("50mm定焦值得买吗\n"));
		assertTrue(texts(row(feed, 0)).contains("人像阿杰"));
		assertEquals("3", clickRow(feed, 0, XindDetailActivity.class).getStringExtra("data"));
		opens(row(feed, 0).findViewById(R.id.addGuanz), LoginShowActivity.class);
		// the followed feed is empty when logged out
		click(home.findViewById(R.id.item2));
		assertEquals(0, count(feed(main, 1)));
		assertTrue(texts(feed(main, 1)).contains("暂无数据"));
	}

	/**
	 * The twelve extra posts are timed ten days plus i seconds before now, so they sort below the
	 * three seeded ones.
	 */
	@Test
	public void homeFeedPagesAndRefreshes() throws Exception {
		for (int i = 0; i < 12; i++) {
			post("旧帖" + i, String.valueOf(Long.parseLong(Store.now()) - 86400 * 10 - i));
		}
		MainActivity main = open(MainActivity.class);
		View feed = feed(main, 0);
		PullToRefreshBase<?> list = (PullToRefreshBase<?>) feed.findViewById(R.id.listView);
		// 15 posts in all: the first page holds 10, and pulling from the end adds the last 5. That
		// exhausts the feed, so only pull-from-start stays enabled. A new post and a pull from the
		// start reload the first page, putting it at the top and enabling both directions again.
		assertEquals(10, count(feed));
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
		pull(list, false);
		assertEquals(15, count(feed));
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
		post("新帖", Store.now());
		pull(list, true);
		assertEquals(10, count(feed));
		assertTrue(texts(row(feed, 0)).contains("新帖"));
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
		// the title line turns one post every 5 s, however often the feed loaded
		TextView title = (TextView) feed.findViewById(R.id.changeTitleView);
		// The expected rotation order is the adapter's row order, wrapping at the end: if the
		// title shows row 9 of 10, after 5 s it shows row 0.
		Adapter rows = items(list);
		List<Object> titles = new ArrayList<Object>();
		for (int k = 0; k < rows.getCount(); k++) titles.add(((Map<?, ?>) rows.getItem(k)).get("title"));
		int at = titles.indexOf(title.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(titles.get((at + 1) % titles.size()), title.getText().toString());
	}

	/**
	 * Row 1 of the recommended feed belongs to user 10103. Following it from there adds the pair
	 * (10101, 10103) to the follows table.
	 */
	@Test
	public void followFromHomeRowThenUnfollowInFollowedFeed() throws Exception {
		login("13800000001", "123456");
		MainActivity main = open(MainActivity.class);
		View feed = feed(main, 0);
		View row = row(feed, 1);
		assertTrue(texts(row).contains("日系清新调色思路"));
		click(row.findViewById(R.id.addGuanz));
		assertEquals("关注成功", toast());
		assertTrue(follows("10101", "10103"));
		// the followed feed: posts of 10102 (seed) and 10103
		click(tab(main, 0).getView().findViewById(R.id.item2));
		View followed = feed(main, 1);
		// The followed feed then holds the seeded follow's posts plus 10103's, three rows, newest
		// first. Unfollowing row 0's author removes the (10101, 10102) row, leaving only 10103's
		// post.
		assertEquals(3, count(followed));
		assertTrue(texts(row(followed, 0)).contains("已关注"));
		assertEquals("3", clickRow(followed, 0, XindDetailActivity.class).getStringExtra("data"));
		click(row(followed, 0).findViewById(R.id.addGuanz));
		assertFalse(follows("10101", "10102"));
		assertEquals(1, count(followed));
		assertTrue(texts(row(followed, 0)).contains("日系清新调色思路"));
	}

	/**
	 * The city picker is started for a result. Its grid lists six cities with 上海 at position 1.
	 * Picking it finishes the picker with RESULT_OK, and receiveResult hands that result back to
	 * main the way a real return would.
	 */
	@Test
	public void chosenCityIsStoredAndFiltersGroupBuys() throws Exception {
		MainActivity main = open(MainActivity.class);
		Intent request = opens(tab(main, 0).getView().findViewById(R.id.cityView), CityChangeActivity.class);
		CityChangeActivity city = open(CityChangeActivity.class, request);
		GridView grid = (GridView) city.findViewById(R.id.gridView);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("上海\n", texts(grid.getAdapter().getView(1, null, grid)));
		grid.performItemClick(null, 1, 1);
		assertTrue(city.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(city).getResultIntent());
		settle();
		assertEquals("上海", text(tab(main, 0).getView(), R.id.cityView));
		// The choice is stored as cityId "2", so a freshly opened MainActivity shows 上海 as well,
		// and the group-buy tab asks only for that city's deals.
		assertEquals("2", SharedPreferencesHelper.getInstance(main).get("cityId", ""));
		assertEquals("上海", text(tab(open(MainActivity.class), 0).getView(), R.id.cityView));
		// the group-buy tab reloads with city_id 2: only the Shanghai seller's group-buy
		click(tabs(main).get(1));
		View buys = tab(main, 1).getView();
		assertEquals(1, count(buys));
		assertTrue(texts(row(buys, 0)).contains("上海写真团购"));
	}

	/**
	 * An order row for group-buy 20006 by user 10102 makes that deal show one buyer avatar. Deals
	 * without orders hide the buyer line.
	 */
	@Test
	public void groupBuyTabListsByTypeWithBuyers() throws Exception {
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("orderid", "1");
		order.put("gid", "20006");
		order.put("uid", "10102");
		order.put("status", "1");
		server.store.table("orders").add(order);
		MainActivity main = open(MainActivity.class);
		click(tabs(main).get(1));
		View buys = tab(main, 1).getView();
		String labels = texts(buys.findViewById(R.id.btnLine));
		assertTrue(labels, labels.contains("婚纱照") && labels.contains("写真") && labels.contains("儿童摄影"));
		// All four seeded deals show first. The 写真 label narrows them to two, with 闺蜜写真团 second.
		assertEquals(4, count(buys));
		click(label(buys, "写真"));
		assertEquals(2, count(buys));
		View row = row(buys, 1);
		assertEquals("闺蜜写真团", text(row, R.id.nameView));
		assertEquals("¥ 399元", text(row, R.id.jgView));
		assertEquals("原价：¥ 599元", text(row, R.id.yuanjView));
		ViewGroup buyers = (ViewGroup) row.findViewById(R.id.addLineView);
		assertEquals(1, buyers.getChildCount());
		assertEquals(View.GONE, row(buys, 0).findViewById(R.id.addLineView).getVisibility());
		// Joining passes the whole row as a HashMap whose "id" is the deal id. A buyer's avatar
		// asks for login because the test is logged out.
		Intent join = opens(row.findViewById(R.id.ok), AddCouDanActivity.class);
		assertEquals("20006", ((HashMap<?, ?>) join.getSerializableExtra("data")).get("id"));
		opens(buyers.getChildAt(0), LoginShowActivity.class);
	}

	@Test
	public void discoverShowsStatisticsCategoriesAndTiles() throws Exception {
		login("13800000001", "123456");
		// The activity is built through an ActivityController so the test can destroy it later and
		// check the carousel's timer.
		ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		MainActivity main = shown.get();
		click(tabs(main).get(2));
		View find = tab(main, 2).getView();
		assertEquals("总帖数：3", text(find, R.id.rItem1));
		assertTrue(text(find, R.id.rItem2).startsWith("今日热度："));
		assertEquals(4, count(find));
		// Category row 1 has typeId "2" and one post. Opening it passes fromType 2, while the
		// shortcut items pass fromType 1 or 2 as asserted.
		assertEquals("调色、修图教程", text(row(find, 1), R.id.jgView));
		assertEquals("1", text(row(find, 1), R.id.dpNum));
		Intent hot = clickRow(find, 1, ReduActivity.class);
		assertEquals("2", hot.getStringExtra("typeId"));
		assertEquals(2, hot.getIntExtra("fromType", 0));
		assertEquals(1, opens(find.findViewById(R.id.item1), ReduActivity.class).getIntExtra("fromType", 0));
		assertEquals(1, opens(find.findViewById(R.id.item2), HuddsActivity.class).getIntExtra("fromType", 0));
		assertEquals(2, opens(find.findViewById(R.id.item3), HuddsActivity.class).getIntExtra("fromType", 0));
		ImageIndicatorView acts = (ImageIndicatorView) find.findViewById(R.id.hdimgPlayView);
		assertEquals(3, acts.getTotalCount());
		assertEquals("2", opens(firstPage(acts), ProHuodActivity.class).getStringExtra("id"));
		// the carousel stops turning once its screen is gone
		shown.destroy();
		int at = acts.getCurrentIndex();
		// 7 s is longer than one carousel turn, so an unchanged index shows its timer no longer
		// runs after destroy.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(at, acts.getCurrentIndex());
	}

	@Test
	public void meTabShowsProfileCountsPacketsAndMenu() throws Exception {
		// logged out (a notification opens the Me tab directly): the menu asks for login, settings open
		MainActivity main = open(MainActivity.class, intent(MainActivity.class).putExtra("index", 3));
		View me = tab(main, 3).getView();
		opens(me.findViewById(R.id.my_f1), LoginShowActivity.class);
		opens(me.findViewById(R.id.my_item7), SettingActivity.class);
		assertEquals(View.GONE, me.findViewById(R.id.hb_redView).getVisibility());

		login("13800000001", "123456");
		// User 10103 following 10101 gives 10101 one fan. The following count of 1 comes from the
		// seeded follow of 10102, and no posts of 10101 exist, so the post count is 0.
		Map<String, Object> fan = new LinkedHashMap<String, Object>();
		fan.put("uid", "10103");
		fan.put("fid", "10101");
		server.store.table("follows").add(fan);
		main = open(MainActivity.class);
		click(tabs(main).get(3));
		me = tab(main, 3).getView();
		assertEquals("光影小白", text(me, R.id.nicknameView));
		assertEquals("积分：120", text(me, R.id.jifView));
		assertEquals("0", text(me, R.id.xdNum));
		assertEquals("1", text(me, R.id.gzNum));
		assertEquals("1", text(me, R.id.fsNum));
		assertEquals(View.VISIBLE, me.findViewById(R.id.hb_redView).getVisibility());
		opens(me.findViewById(R.id.my_f1), MyXindActivity.class);
		opens(me.findViewById(R.id.my_f3), MyGuanzActivity.class);
		// The points link is H5_Jifen followed by the user token, and the web screen loads exactly
		// that URL.
		Intent mall = opens(me.findViewById(R.id.jifView), CommonWebViewActivity.class);
		assertEquals(Constants.H5_Jifen + BaseActivity.getUserToken(main), mall.getStringExtra("url"));
		CommonWebViewActivity page = open(CommonWebViewActivity.class, mall);
		assertEquals(mall.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void webPageShowsTitleAndGalleryOpensAtIndex() throws Exception {
		// CommonWebViewActivity takes its URL and title from the "data" map. Opened without that
		// extra, it finishes at once.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("url", Constants.ZhucUrl);
		data.put("title", "注册协议");
		CommonWebViewActivity web = open(CommonWebViewActivity.class, intent(CommonWebViewActivity.class).putExtra("data", data));
		assertEquals(Constants.ZhucUrl, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(texts(web.findViewById(R.id.titleBar)).contains("注册协议"));
		assertTrue(web.findViewById(R.id.titleBar) instanceof TitleBar);
		assertTrue(open(CommonWebViewActivity.class).isFinishing());

		// The gallery gets three image paths from the store and opens at selectedPosition 2, the
		// last picture.
		ArrayList<String> pics = new ArrayList<String>(Arrays.asList(server.store.image("a"), server.store.image("b"), server.store.image("c")));
		ImagesViewActivity gallery = open(ImagesViewActivity.class,
				intent(ImagesViewActivity.class).putExtra("showpics", pics).putExtra("selectedPosition", 2));
		GuideGallery wall = (GuideGallery) gallery.findViewById(R.id.image_wall_gallery);
		assertEquals(3, wall.getAdapter().getCount());
		assertEquals(2, wall.getSelectedItemPosition());
	}

	/**
	 * Delivers a message whose custom field carries the given JSON as if it were pushed, then
	 * settles so the app's handlers run before the caller's asserts.
	 */
	private void push(String custom) throws InterruptedException {
		UMessage msg = new UMessage();
		msg.custom = custom;
		PushAgent.getInstance(app()).receiveNotification(msg);
		settle();
	}

	/**
	 * Adds a post by user 10103 in type 1 with a fresh id from the store. time is a string of
	 * seconds, in the form Store.now() returns. The cover is empty and the content wraps the title
	 * in a paragraph.
	 */
	private void post(String title, String time) {
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("id", server.store.nextId("posts"));
		p.put("uid", "10103");
		p.put("tid", "1");
		p.put("title", title);
		p.put("cover_url", "");
		p.put("content", "<p>" + title + "</p>");
		p.put("time", time);
		server.store.table("posts").add(p);
	}

	/**
	 * uid is the follower and fid the user followed; the first matching row in the follows table
	 * answers true.
	 */
	private boolean follows(String uid, String fid) {
		for (Map<String, Object> f : server.store.table("follows")) {
			if (uid.equals(f.get("uid")) && fid.equals(f.get("fid"))) {
				return true;
			}
		}
		return false;
	}

	/** Clicks a view and checks the screen it starts. */
	private Intent opens(View view, Class<?> screen) throws InterruptedException {
		// started() is called until it returns null, so intents left by earlier clicks are gone
		// and next sees the one this click starts.
		while (started() != null) {
		}
		click(view);
		return next(screen);
	}

	/** The texts of the page that the tabs' pager shows now. */
	private static String shownPage(Activity main) {
		// The pager's current item index is the same index tab() uses for the tab fragments.
		return texts(tab(main, ((ViewPager) main.findViewById(R.id.custom_viewpage)).getCurrentItem()).getView());
	}

	/** Home's feeds: 0 recommended, 1 followed. */
	private static View feed(Activity main, int index) {
		// Home's two feeds are child fragments of the home tab, tagged TAG followed by 0 or 1.
		return tab(main, 0).getChildFragmentManager().findFragmentByTag(TAG + index).getView();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static ListView list(View page) {
		return ((PullToRefreshBase<ListView>) page.findViewById(R.id.listView)).getRefreshableView();
	}

	private static int count(View page) {
		ListView list = list(page);
		// The list's count includes header and footer rows. For example, 10 posts with one header
		// and one footer give getCount 12, and this returns 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(View page, int index) {
		ListView list = list(page);
		// Shifts by the header count, so index 0 is the first data row. A fresh row view is built
		// from the adapter rather than taken from the screen.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	private Intent clickRow(View page, int index, Class<?> screen) throws InterruptedException {
		while (started() != null) {
		}
		clickRow(page.findViewById(R.id.listView), index);
		return next(screen);
	}

	/** The shown (first) page of a carousel. */
	private static View firstPage(ImageIndicatorView carousel) {
		// The carousel pager's child 0 is taken as the page shown, which holds only until the
		// carousel has turned.
		return ((ViewPager) carousel.findViewById(R.id.view_pager)).getChildAt(0);
	}

	/**
	 * Searches two levels below btnLine for a CustomTwoTextView whose second text equals name. It
	 * returns null when no label matches, and clicking that null then fails the test.
	 */
	private static View label(View buys, String name) {
		ViewGroup lines = (ViewGroup) buys.findViewById(R.id.btnLine);
		for (int i = 0; i < lines.getChildCount(); i++) {
			if (lines.getChildAt(i) instanceof ViewGroup) {
				ViewGroup line = (ViewGroup) lines.getChildAt(i);
				for (int j = 0; j < line.getChildCount(); j++) {
					View v = line.getChildAt(j);
					if (v instanceof CustomTwoTextView && name.equals(((CustomTwoTextView) v).getValue2View().getText().toString())) {
						return v;
					}
				}
			}
		}
		return null;
	}
}
