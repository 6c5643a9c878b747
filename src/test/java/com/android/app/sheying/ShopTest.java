package com.android.app.sheying;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.app.sheying.activities.AddCouDanActivity;
import com.android.app.sheying.activities.CompanyDetailActivity;
import com.android.app.sheying.activities.CompanyListActivity;
import com.android.app.sheying.activities.ConsultActivity;
import com.android.app.sheying.activities.MainActivity;
import com.android.app.sheying.activities.MyCardActivity;
import com.android.app.sheying.activities.MyYouhActivity;
import com.android.app.sheying.activities.PersonDetailActivity;
import com.android.app.sheying.activities.PersonListActivity;
import com.android.app.sheying.activities.ProDetailstivity;
import com.android.app.sheying.activities.WritePingjActivity;
import com.android.app.sheying.activities.YingGuanListActivity;
import com.android.app.sheying.activities.YouhGetActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.utils.SharedPreferencesHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** Issue 12: sellers, services, group-buys, orders and payment. */
public class ShopTest extends AppTestCase {

	@Test
	public void personListShowsServicesAndSellersByTypeSubTypeSortAndCity() throws Exception {
		open(MainActivity.class); // the home screen loads the type tree the sub-type labels come from
		PersonListActivity list = open(PersonListActivity.class, intent(PersonListActivity.class).putExtra("typeName", "摄影师").putExtra("typeIndex", 1));
		View grid = list.findViewById(R.id.gridView), sellers = list.findViewById(R.id.listView2), labels = list.findViewById(R.id.btnLine);
		assertEquals(asList("个人写真", "活动纪实跟拍"), col(grid, "title"));
		click(list, R.id.sort_item1);
		assertEquals(asList("活动纪实跟拍", "个人写真"), col(grid, "title"));
		assertTrue(texts(labels), texts(labels).contains("杂志类\n纪实类\n静物类\n人物类"));
		click(find(labels, "人物类"));
		assertEquals(asList("个人写真"), col(grid, "title"));
		click(list, R.id.n_item2);
		assertTrue(texts(labels).contains("新娘妆"));
		assertEquals(asList("新娘跟妆", "舞台妆"), col(grid, "title"));
		((AdapterView<?>) grid).performItemClick(null, 1, 1);
		assertEquals("20008", data(next(ProDetailstivity.class)).get("id"));

		click(list, R.id.item2);
		assertEquals(asList("陈晨人像摄影"), col(sellers, "name"));
		assertTrue(rows(sellers).contains("原价：¥ 260元\n0条评论"));
		SharedPreferencesHelper.getInstance(list).put("cityId", "2");
		click(list, R.id.n_item3);
		assertEquals(asList("申城模特经纪"), col(sellers, "name"));
		PostsTest.clickRow((com.handmark.pulltorefresh.library.MyPullToRefreshListView) sellers, 0);
		assertEquals("10005", data(next(CompanyDetailActivity.class)).get("id"));
		SharedPreferencesHelper.getInstance(list).put("cityId", "1");
		click(list, R.id.n_item3);
		assertEquals(0, col(sellers, "name").size());

		// the person page: three tabs of placeholder rows, each opening the page again
		PersonDetailActivity person = open(PersonDetailActivity.class);
		assertTrue(texts(person.getWindow().getDecorView()).contains("按评分\n按年龄\n按销量"));
		PostsTest.clickRow((com.handmark.pulltorefresh.library.MyPullToRefreshListView) person.findViewById(R.id.listView), 0);
		next(PersonDetailActivity.class);
	}

	@Test
	public void companyAndStudioListsShowSellersOfAType() throws Exception {
		open(MainActivity.class);
		CompanyListActivity list = open(CompanyListActivity.class, intent(CompanyListActivity.class).putExtra("typeName", "摄影棚").putExtra("typeIndex", 1));
		View grid = list.findViewById(R.id.gridView);
		assertEquals(asList("摄影棚租赁(2小时)"), col(grid, "title"));
		click(list, R.id.n_item1);
		assertEquals(asList("婚纱照体验套餐", "全家福拍摄"), col(grid, "title"));
		click(list, R.id.n_item3);
		assertEquals(0, col(grid, "title").size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView1).getVisibility());
		click(list, R.id.item2);
		assertEquals(asList("光影摄影工作室"), col(list.findViewById(R.id.listView2), "name"));

		YingGuanListActivity studios = open(YingGuanListActivity.class, intent(YingGuanListActivity.class).putExtra("data", "").putExtra("title", "全部影馆"));
		View rows = studios.findViewById(R.id.listView);
		assertEquals("全部影馆", text(studios, R.id.btn_titlebar_center));
		assertEquals(asList("星空摄影棚", "陈晨人像摄影", "光影摄影工作室", "美妆造型馆", "申城模特经纪"), col(rows, "name"));
		click(studios, R.id.sort_item1);
		assertEquals("申城模特经纪", col(rows, "name").get(0));
		PostsTest.clickRow((com.handmark.pulltorefresh.library.MyPullToRefreshListView) rows, 1);
		assertEquals("10003", data(next(CompanyDetailActivity.class)).get("id"));
		studios = open(YingGuanListActivity.class, intent(YingGuanListActivity.class).putExtra("data", "163"));
		assertEquals(asList("星空摄影棚"), col(studios.findViewById(R.id.listView), "name"));
	}

	@Test
	public void sellerPageShowsItsServicesGroupBuysAndReviewsAndActsOnThem() throws Exception {
		for (int k = 0; k < 20; k++)
			server.store.table("comments").add(PostsTest.row("id", "c" + k, "uid", "10101", "gid", "", "sid", "10001", "orderid", "", "score", String.valueOf(k % 3 + 1),
					"content", "老评价" + k, "img", new ArrayList<Object>(), "time", String.valueOf(Long.parseLong(Store.now()) - 86400 + k * 60)));
		login("13900000010", "123456");
		CompanyDetailActivity page = open(CompanyDetailActivity.class, intent(CompanyDetailActivity.class).putExtra("id", "10001"));
		String head = texts(page.getWindow().getDecorView());
		assertTrue(head, head.contains("光影摄影工作室\n人均：¥ 300元\n") && head.contains("北京市朝阳区建国路88号") && head.contains("领取优惠券\n领取会员卡"));
		assertEquals(asList("婚纱照团购"), col(page.findViewById(R.id.tListView), "title"));
		assertEquals(asList("全家福拍摄", "婚纱照体验套餐"), col(page.findViewById(R.id.gridView), "title"));
		((AdapterView<?>) page.findViewById(R.id.tListView)).performItemClick(null, 0, 0);
		assertEquals("20003", data(next(AddCouDanActivity.class)).get("id"));

		click(page, R.id.dhLineView);
		assertEquals("tel:13900000001", started().getDataString());
		click(page, R.id.zxBtn);
		assertEquals("10001", next(ConsultActivity.class).getStringExtra("id"));
		click(page, R.id.bottom_btn3);
		assertEquals("收藏成功", toast());
		assertEquals("seller", server.store.find("favs", "uid", "10050").get("kind"));
		click(page, R.id.iv_titlebar_right);
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
		assertEquals(Constants.H5_dianp + "10001", UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia(SHARE_MEDIA.WEIXIN).getTargetUrl());

		// reviews: 20 a page, sorted by score
		View reviews = page.findViewById(R.id.listView);
		assertEquals(20, items(reviews).getCount());
		pullUp(page.findViewById(R.id.mainListView));
		assertEquals(20, items(reviews).getCount());
		click(page.findViewById(R.id.sort_item1));
		List<String> scores = col(reviews, "score");
		assertTrue(scores.toString(), scores.get(0).equals("3") && scores.get(19).equals("1") || scores.get(0).equals("1") && scores.get(19).equals("3"));

		// a review of the seller, written from its page
		click(page, R.id.bottom_btn1);
		WritePingjActivity write = open(WritePingjActivity.class, next(WritePingjActivity.class));
		for (int id : new int[] { R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5 }) click(write, id);
		((TextView) write.findViewById(R.id.conView)).setText("环境好，拍得很用心");
		click(write, R.id.ok);
		assertEquals("评价成功", toast());
		page = open(CompanyDetailActivity.class, intent(CompanyDetailActivity.class).putExtra("data", data("id", "10001")));
		assertTrue(texts(page.getWindow().getDecorView()).contains("21人评价"));
		pullUp(page.findViewById(R.id.mainListView));
		assertTrue(rows(page.findViewById(R.id.listView)).contains("摄影爱好者小王\n"));
		assertTrue(rows(page.findViewById(R.id.listView)).contains("环境好，拍得很用心"));
	}

	@Test
	public void sellerGivesCouponsCardsAndRedPackets() throws Exception {
		login("13900000010", "123456");
		CompanyDetailActivity page = open(CompanyDetailActivity.class, intent(CompanyDetailActivity.class).putExtra("id", "10001"));
		click(page, R.id.card_item1);
		YouhGetActivity get = open(YouhGetActivity.class, next(YouhGetActivity.class));
		View list = get.findViewById(R.id.listView);
		assertTrue(rows(list), rows(list).startsWith("¥ 20\n新客优惠券\n可用于购买该工作室各项服务\n满100使用\n有效期至：\n" + Store.fmt(Long.parseLong(Store.now()) + 30 * 86400, "yyyy-MM-dd")));
		click(row(list, 0).findViewById(R.id.getView));
		next(MyYouhActivity.class);
		assertEquals("1", server.store.find("user_coupons", "uid", "10050").get("cid"));
		get = open(YouhGetActivity.class, intent(YouhGetActivity.class).putExtra("data", "0").putExtra("id", "10001"));
		assertEquals(View.VISIBLE, row(get.findViewById(R.id.listView), 0).findViewById(R.id.delImageView).getVisibility());
		assertEquals(View.GONE, row(get.findViewById(R.id.listView), 0).findViewById(R.id.getView).getVisibility());

		click(page, R.id.card_item2);
		get = open(YouhGetActivity.class, next(YouhGetActivity.class));
		assertTrue(rows(get.findViewById(R.id.listView)).startsWith("85折\n光影金卡\n可用于购买该工作室各项服务\n全店服务85折\n"));
		click(row(get.findViewById(R.id.listView), 0).findViewById(R.id.getView));
		next(MyCardActivity.class);
		assertEquals("1", server.store.find("user_cards", "uid", "10050").get("cardid"));

		// red packets: nothing on the page shows that card; the screen is started by intent
		get = open(YouhGetActivity.class, intent(YouhGetActivity.class).putExtra("data", "2").putExtra("id", "10001"));
		list = get.findViewById(R.id.listView);
		assertEquals("光影摄影开业红包", col(list, "content").get(0));
		click(row(list, 0).findViewById(R.id.getView));
		assertEquals("恭喜您,领取到2元红包", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("5002", server.store.userById("10050").get("money"));
		assertEquals("1", col(list, "status").get(0));
	}

	// ---- helpers

	private static HashMap<String, Object> data(Object... kv) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> data(Intent intent) {
		return (HashMap<String, Object>) intent.getSerializableExtra("data");
	}

	/** The screen the app started last, which must be of the given class. */
	private static Intent next(Class<? extends Activity> screen) {
		Intent intent = started();
		assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Adapter items(View list) {
		return PostsTest.items(list);
	}

	private static String rows(View list) {
		return PostsTest.rows(list);
	}

	private static View row(View list, int index) {
		return items(list).getView(index, null, null);
	}

	/** The value under key of every row of a list or grid. */
	@SuppressWarnings("unchecked")
	private static List<String> col(View list, String key) {
		List<String> out = new ArrayList<String>();
		Adapter adapter = items(list);
		for (int k = 0; k < adapter.getCount(); k++) out.add(String.valueOf(((Map<String, Object>) adapter.getItem(k)).get(key)));
		return out;
	}

	/** The shown view under root whose text is text. */
	private static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
				View v = find(((ViewGroup) root).getChildAt(k), text);
				if (v != null) return v;
			}
		return null;
	}

	/** A finger pulling the list up at its end. */
	@SuppressWarnings("rawtypes")
	private void pullUp(View list) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2) f.get(list)).onPullUpToRefresh((PullToRefreshBase) list);
		settle();
	}
}
