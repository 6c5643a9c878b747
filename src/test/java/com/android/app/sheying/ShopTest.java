/*
 * Drives the shop screens under Robolectric against a backend whose tables the tests seed and
 * inspect through server.store. Each test opens a screen with an intent, acts through clicks and
 * list rows, then checks both the shown texts and the rows the backend stored, so screen and
 * backend changes must agree. Where a screen would start another, the test checks the started
 * intent, and results are handed back explicitly with receiveResult. Login state, preferences and
 * static fields carry over from screen to screen within a test, so the order of steps inside each
 * test matters.
 */
package com.android.app.sheying;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.sheying.activities.*;
import com.android.app.sheying.wxapi.WXPayEntryActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.utils.SharedPreferencesHelper;
import com.widget.imageplay.ImageIndicatorView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** Issue 12: sellers, services, group-buys, orders and payment. */
public class ShopTest extends AppTestCase {

	/**
	 * Walks the type list: the services grid starts in one order, a sort tap reverses it, a
	 * sub-type label narrows it and another type tab swaps the services, then the sellers tab is
	 * filtered by the city kept in preferences.
	 */
	@Test
	public void personListShowsServicesAndSellersByTypeSubTypeSortAndCity() throws Exception {
		open(MainActivity.class); // the home screen loads the type tree the sub-type labels come from
		PersonListActivity list = open(PersonListActivity.class, intent(PersonListActivity.class).putExtra("typeName", "摄影师").putExtra("typeIndex", 1));
		View grid = list.findViewById(R.id.gridView), sellers = list.findViewById(R.id.listView2), labels = list.findViewById(R.id.btnLine);
		assertEquals(asList("个人写真", "活动纪实跟拍"), col(grid, "title"));
		click(list, R.id.sort_item1);
		assertEquals(asList("活动纪实跟拍", "个人写真"), col(grid, "title"));
		// The labels' texts come back joined by line breaks, so this checks that the four sub-type
		// labels appear together in this order; the message argument prints the full text on
		// failure.
		assertTrue(texts(labels), texts(labels).contains("杂志类\n纪实类\n静物类\n人物类"));
		click(find(labels, "人物类"));
		assertEquals(asList("个人写真"), col(grid, "title"));
		click(list, R.id.n_item2);
		assertTrue(texts(labels).contains("新娘妆"));
		assertEquals(asList("新娘跟妆", "舞台妆"), col(grid, "title"));
		((AdapterView<?>) grid).performItemClick(null, 1, 1);
		// Position 1 is the second title shown above, and it must open the detail with that row's
		// map as its data extra, here id 20008.
		assertEquals("20008", data(next(ProDetailstivity.class)).get("id"));

		click(list, R.id.item2);
		assertEquals(asList("陈晨人像摄影"), col(sellers, "name"));
		assertTrue(rows(sellers).contains("原价：¥ 260元\n0条评论"));
		// cityId in preferences filters the sellers, and with city 2 one seller remains; the tab
		// is tapped again after each change so the list reloads with the new value.
		SharedPreferencesHelper.getInstance(list).put("cityId", "2");
		click(list, R.id.n_item3);
		assertEquals(asList("申城模特经纪"), col(sellers, "name"));
		clickRow(sellers, 0);
		assertEquals("10005", data(next(CompanyDetailActivity.class)).get("id"));
		SharedPreferencesHelper.getInstance(list).put("cityId", "1");
		click(list, R.id.n_item3);
		// Back in city 1 the same tab is empty, so the city excludes sellers rather than only
		// reordering them.
		assertEquals(0, col(sellers, "name").size());

		// the person page: three tabs of placeholder rows, each opening the page again
		PersonDetailActivity person = open(PersonDetailActivity.class);
		assertTrue(texts(person.getWindow().getDecorView()).contains("按评分\n按年龄\n按销量"));
		clickRow(person.findViewById(R.id.listView), 0);
		// The returned intent is unused; the call stands for checking that a row opens the person
		// page again.
		next(PersonDetailActivity.class);
	}

	/**
	 * The same flow on the company type list: sub-type tabs narrow the grid, an empty result shows
	 * emptyView1 and the sellers tab lists the type's sellers; then the all-studios list is
	 * sorted, opened and filtered by its data extra.
	 */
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
		// An empty tab must show the empty view rather than a blank grid.
		assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView1).getVisibility());
		click(list, R.id.item2);
		assertEquals(asList("光影摄影工作室"), col(list.findViewById(R.id.listView2), "name"));

		// An empty data extra lists every studio, five here, in a default order.
		YingGuanListActivity studios = open(YingGuanListActivity.class, intent(YingGuanListActivity.class).putExtra("data", "").putExtra("title", "全部影馆"));
		View rows = studios.findViewById(R.id.listView);
		assertEquals("全部影馆", text(studios, R.id.btn_titlebar_center));
		assertEquals(asList("星空摄影棚", "陈晨人像摄影", "光影摄影工作室", "美妆造型馆", "申城模特经纪"), col(rows, "name"));
		click(studios, R.id.sort_item1);
		// After the sort tap the studio that was last comes first, so the sort differs from the
		// default order.
		assertEquals("申城模特经纪", col(rows, "name").get(0));
		clickRow(rows, 1);
		// Row 1 after sorting is id 10003, not the default second row, so the click follows the
		// sorted order.
		assertEquals("10003", data(next(CompanyDetailActivity.class)).get("id"));
		// A non-empty data extra, here 163, narrows the list to one studio.
		studios = open(YingGuanListActivity.class, intent(YingGuanListActivity.class).putExtra("data", "163"));
		assertEquals(asList("星空摄影棚"), col(studios.findViewById(R.id.listView), "name"));
	}

	/**
	 * Seeds 24 extra copies each of a studio service, a portrait service and a seller, so each
	 * list holds 25 rows, more than one page of 20.
	 */
	@Test
	public void fullListsPageWithoutRepeatsAndStartAgainForAnotherType() throws Exception {
		// The ids append k to a fixed prefix, giving 24 distinct ids from 29010 to 290123, so no
		// copy collides with another or with a seeded row.
		for (int k = 0; k < 24; k++) {
			copy("goods", "20009", "id", "2901" + k, "title", "棚" + k);
			copy("goods", "20004", "id", "2902" + k, "title", "写真" + k);
			copy("sellers", "10001", "id", "1901" + k, "sid", "1901" + k, "name", "影楼" + k);
		}
		open(MainActivity.class);
		CompanyListActivity list = open(CompanyListActivity.class, intent(CompanyListActivity.class).putExtra("typeName", "摄影棚").putExtra("typeIndex", 1));
		View grid = list.findViewById(R.id.gridView), sellers = list.findViewById(R.id.listView2);
		// both first-page loads at the start give one page, not two copies of it
		assertEquals(20, col(grid, "title").size());
		assertEquals(20, col(sellers, "name").size());
		// Pulling up loads the next page: 20 plus the remaining 5 makes 25, where a repeated first
		// page would make 40.
		pull(list.findViewById(R.id.listView), false);
		assertEquals(25, col(grid, "title").size());
		click(list, R.id.n_item1);
		// Switching the sub-type restarts at page one of the new type, and the two titles show the
		// 25 earlier rows were dropped.
		assertEquals(asList("婚纱照体验套餐", "全家福拍摄"), col(grid, "title"));
		click(list, R.id.item2);
		pull(sellers, false);
		assertEquals(25, col(sellers, "name").size());
		click(list, R.id.n_item2);
		// The sellers tab pages the same way to 25, and another sub-type replaces them with its
		// one seller.
		assertEquals(asList("星空摄影棚"), col(sellers, "name"));

		PersonListActivity people = open(PersonListActivity.class, intent(PersonListActivity.class).putExtra("typeName", "摄影师").putExtra("typeIndex", 1));
		// A fresh person list also starts at one page of 20 rather than carrying over the company
		// list's rows.
		assertEquals(20, col(people.findViewById(R.id.gridView), "title").size());
	}

	@Test
	public void sellerPageShowsItsServicesGroupBuysAndReviewsAndActsOnThem() throws Exception {
		// Scores run 1, 2, 3 by k % 3 + 1, giving seven 1s, seven 2s and six 3s for a total of 39,
		// so the page shows 39 / 20 = 1.95; the 5-star review added later makes 44 / 21, about
		// 2.1.
		for (int k = 0; k < 20; k++)
			server.store.table("comments").add(row("id", "c" + k, "uid", "10101", "gid", "", "sid", "10001", "orderid", "", "score", String.valueOf(k % 3 + 1),
					"content", "老评价" + k, "img", new ArrayList<Object>(), "time", String.valueOf(Long.parseLong(Store.now()) - 86400 + k * 60)));
		login(BUYER, "123456");
		CompanyDetailActivity page = open(CompanyDetailActivity.class, intent(CompanyDetailActivity.class).putExtra("id", "10001"));
		String head = texts(page.getWindow().getDecorView());
		// Seller 10001 has three images in its header.
		assertEquals(3, ((ImageIndicatorView) page.findViewById(R.id.proImg)).getTotalCount());
		assertEquals(2f, ((RatingBar) page.findViewById(R.id.ratingBar)).getRating(), 0.01); // 1.95 in half stars
		assertTrue(head, head.contains("1.95分\n20人评价") && head.contains("光影摄影工作室\n人均：¥ 300元\n") && head.contains("北京市朝阳区建国路88号") && head.contains("领取优惠券\n领取会员卡"));
		assertEquals(asList("婚纱照团购"), col(page.findViewById(R.id.tListView), "title"));
		// Binding the body row is what loads the services grid and reviews, so those lists are
		// read from body.
		View body = scrollTo(page);
		assertEquals(asList("全家福拍摄", "婚纱照体验套餐"), col(body.findViewById(R.id.gridView), "title"));
		((AdapterView<?>) page.findViewById(R.id.tListView)).performItemClick(null, 0, 0);
		// Position 0 of the group-buy list opens AddCouDanActivity with id 20003 in its data map.
		assertEquals("20003", data(next(AddCouDanActivity.class)).get("id"));

		click(page, R.id.dhLineView);
		// The phone line starts an intent whose data is a tel: URI with the seller's number.
		assertEquals("tel:13900000001", started().getDataString());
		click(page, R.id.zxBtn);
		assertEquals("10001", next(ConsultActivity.class).getStringExtra("id"));
		click(page, R.id.bottom_btn3);
		assertEquals("收藏成功", toast());
		// Favouriting from a seller page stores a favs row of kind seller for user 10050, the
		// logged-in buyer.
		assertEquals("seller", server.store.find("favs", "uid", "10050").get("kind"));
		click(page, R.id.iv_titlebar_right);
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
		// The share button shows a popup and points the WeChat share at Constants.H5_dianp
		// followed by the seller id.
		assertEquals(Constants.H5_dianp + "10001", UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia(SHARE_MEDIA.WEIXIN).getTargetUrl());

		// reviews: 20 a page, sorted by score
		View reviews = body.findViewById(R.id.listView);
		assertEquals(20, items(reviews).getCount());
		pull(page.findViewById(R.id.mainListView), false);
		// Still 20 after the pull: the 20 seeded reviews fill exactly one page, so the next page
		// adds nothing.
		assertEquals(20, items(reviews).getCount());
		click(body.findViewById(R.id.sort_item1));
		List<String> scores = col(reviews, "score");
		assertEquals("3 1", scores.get(0) + " " + scores.get(19)); // the sort tap flips the first load's "u": descending
		assertEquals(0, rebind(page.findViewById(R.id.mainListView), 0, body)); // scrolled back: same order, nothing reloaded
		assertEquals(scores, col(reviews, "score"));

		// a review of the seller, written from its page
		click(page, R.id.bottom_btn1);
		// The review screen is opened with the very intent the button started, so it carries the
		// seller's extras.
		WritePingjActivity write = open(WritePingjActivity.class, next(WritePingjActivity.class));
		// Clicking star1 to star5 in order leaves a score of five.
		for (int id : new int[] { R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5 }) click(write, id);
		((TextView) write.findViewById(R.id.conView)).setText("环境好，拍得很用心");
		click(write, R.id.ok);
		assertEquals("评价成功", toast());
		// Reopening with a data map instead of an id extra shows that the page accepts either form
		// and reloads the totals.
		page = open(CompanyDetailActivity.class, intent(CompanyDetailActivity.class).putExtra("data", row("id", "10001")));
		assertTrue(texts(page.getWindow().getDecorView()).contains("2.1分\n21人评价"));
		reviews = scrollTo(page).findViewById(R.id.listView);
		// The new review is reached after a pull, since the first page is already full with 20.
		pull(page.findViewById(R.id.mainListView), false);
		assertTrue(rows(reviews), rows(reviews).contains("摄影爱好者小王\n") && rows(reviews).contains("环境好，拍得很用心"));
	}

	/**
	 * Walks the seller page's three card buttons: a coupon and a membership card are claimed and
	 * then show as held, and a red packet credits the buyer.
	 */
	@Test
	public void sellerGivesCouponsCardsAndRedPackets() throws Exception {
		login(BUYER, "123456");
		CompanyDetailActivity page = open(CompanyDetailActivity.class, intent(CompanyDetailActivity.class).putExtra("id", "10001"));
		click(page, R.id.card_item1);
		YouhGetActivity get = open(YouhGetActivity.class, next(YouhGetActivity.class));
		View list = get.findViewById(R.id.listView);
		// The coupon expires 30 days after now, shown as a date; the card below uses 365 days.
		assertTrue(rows(list), rows(list).startsWith("¥ 20\n满100使用\n新客优惠券\n可用于购买该工作室各项服务\n有效期至：\n" + Store.fmt(Long.parseLong(Store.now()) + 30 * 86400, "yyyy-MM-dd")));
		click(row(list, 0).findViewById(R.id.getView));
		next(MyYouhActivity.class);
		assertEquals("1", server.store.find("user_coupons", "uid", "10050").get("cid"));
		get = open(YouhGetActivity.class, intent(YouhGetActivity.class).putExtra("data", "0").putExtra("id", "10001"));
		assertEquals(View.VISIBLE, row(get.findViewById(R.id.listView), 0).findViewById(R.id.delImageView).getVisibility());
		// With data 0 the row shows delImageView and hides getView, so nothing can be claimed
		// there.
		assertEquals(View.GONE, row(get.findViewById(R.id.listView), 0).findViewById(R.id.getView).getVisibility());

		click(page, R.id.card_item2);
		get = open(YouhGetActivity.class, next(YouhGetActivity.class));
		assertTrue(rows(get.findViewById(R.id.listView)).startsWith("85折\n光影金卡\n可用于购买该工作室各项服务\n全店服务85折\n有效期至：\n"
				+ Store.fmt(Long.parseLong(Store.now()) + 365 * 86400, "yyyy-MM-dd")));
		click(row(get.findViewById(R.id.listView), 0).findViewById(R.id.getView));
		next(MyCardActivity.class);
		assertEquals("1", server.store.find("user_cards", "uid", "10050").get("cardid"));

		// red packets: the page's third card; type 1 is ordinary, type 2 lucky
		assertEquals(View.VISIBLE, page.findViewById(R.id.card_item3).getVisibility());
		click(page, R.id.card_item3);
		get = open(YouhGetActivity.class, next(YouhGetActivity.class));
		list = get.findViewById(R.id.listView);
		assertEquals("光影摄影开业红包", col(list, "content").get(0));
		assertEquals("普通红包", ((TextView) row(list, 0).findViewById(R.id.typeName)).getText().toString());
		assertEquals(R.drawable.hongbao_putong, shadowOf(((ImageView) row(list, 0).findViewById(R.id.imgView)).getDrawable()).getCreatedFromResId());
		// Seller 10002 with data 2 lists a lucky packet, which carries the other type label.
		View lucky = open(YouhGetActivity.class, intent(YouhGetActivity.class).putExtra("data", "2").putExtra("id", "10002")).findViewById(R.id.listView);
		assertEquals("拼手气红包", ((TextView) row(lucky, 0).findViewById(R.id.typeName)).getText().toString());
		click(row(list, 0).findViewById(R.id.getView));
		assertEquals("恭喜您,领取到2元红包", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("5002", server.store.userById("10050").get("money"));
		// Claiming the ordinary packet adds 2 to the balance, 5000 becoming 5002, and sets the
		// row's status to 1.
		assertEquals("1", col(list, "status").get(0));
	}

	/**
	 * A service with booking: ordering without a time is refused, favouriting toggles on and off,
	 * and the consult button opens the seller's consultations.
	 */
	@Test
	public void serviceDetailFavouritesConsultsAndOrders() throws Exception {
		login(BUYER, "123456");
		ProDetailstivity pro = detail(ProDetailstivity.class, "20002");
		String head = texts(pro.getWindow().getDecorView());
		assertTrue(head, head.contains("全家福拍摄\n¥ 399元\n立即购买\n预约时间：\n北京市朝阳区建国路88号\n0分\n0人评价"));
		click(pro, R.id.ok);
		assertEquals("请选择购买时间", toast());
		// Without a chosen time nothing is started, and a toast asks for one.
		assertEquals(null, started());
		click(pro, R.id.bottom_btn3);
		assertEquals("已收藏", text(pro, R.id.bottom_btn3));
		assertEquals("20002", server.store.find("favs", "uid", "10050").get("gid"));
		click(pro, R.id.bottom_btn3);
		assertEquals("取消收藏成功", toast());
		// A second tap removes the favourite, and the count check below confirms no favs row is
		// left.
		assertEquals("收藏", text(pro, R.id.bottom_btn3));
		assertEquals(0, rebind(pro.findViewById(R.id.mainListView), 0, scrollTo(pro))); // the body scrolled back reloads nothing
		assertEquals(0, server.store.all("favs", "uid", "10050").size());
		click(pro, R.id.bottom_btn1);
		assertEquals("10001", next(ConsultActivity.class).getStringExtra("id"));
		assertTrue(reviews(pro).contains("暂无评价"));

		// a service without booking orders at once, with its discount modes
		pro = detail(ProDetailstivity.class, "20001");
		// Service 20001 takes no booking, so line2 is hidden and ok goes straight to the order
		// form with an empty buyTime, price 99, youType 3 and fromType 0.
		assertEquals(View.GONE, pro.findViewById(R.id.line2).getVisibility());
		click(pro, R.id.ok);
		Intent order = next(OrderSubmitActivity.class);
		assertEquals("", data(order).get("buyTime"));
		assertEquals("99", data(order).get("price"));
		assertEquals("3", order.getStringExtra("youType"));
		assertEquals(0, order.getIntExtra("fromType", -1));

		// the older detail screen nothing opens: its placeholder reviews
		ProDetail2Activity old = open(ProDetail2Activity.class);
		// The old screen shows ten placeholder reviews, and its ok starts nothing.
		assertEquals(10, items(old.findViewById(R.id.listView)).getCount());
		click(old, R.id.ok);
		assertEquals(null, started());
	}

	/**
	 * Books a slot through TimeActivity and carries it back to the detail page.
	 */
	@Test
	public void bookingTimeOffersOpenHalfHoursAndGoesBackToTheDetail() throws Exception {
		login(BUYER, "123456");
		String tomorrow = Store.fmt(Long.parseLong(Store.now()) + 86400, "yyyy-MM-dd");
		// Another user's order at 10:30 tomorrow makes that slot taken.
		server.store.table("orders").add(row("orderid", "1", "uid", "10101", "gid", "20009", "status", "1", "appointment_time", tomorrow + " 10:30"));
		ProDetailstivity pro = detail(ProDetailstivity.class, "20009");
		click(pro, R.id.line2);
		Intent pick = next(TimeActivity.class);
		assertEquals("20009", pick.getStringExtra("data"));
		TimeActivity time = open(TimeActivity.class, pick);
		// The tab shows the date as MM/dd, built by taking the yyyy-MM-dd string from index 5 and
		// replacing dashes with slashes.
		assertEquals("明天\n" + tomorrow.substring(5).replace('-', '/'), text(time, R.id.btn_item2));
		click(time, R.id.btn_item2);
		AdapterView<?> grid = (AdapterView<?>) time.findViewById(R.id.gridView);
		// 09:30 is before opening, 10:30 is booked: both grey and not chosen
		assertEquals(asList(GREY, BLACK, GREY, BLACK), asList(color(grid, 19), color(grid, 20), color(grid, 21), color(grid, 22)));
		// Cells are half hours counted from midnight, 2 × hour plus 1 for :30, so 19 is 09:30, 21
		// is 10:30 and 22 is 11:00; clicking the grey 21 leaves it without a background, while 22
		// gets one.
		grid.performItemClick(null, 21, 21);
		assertEquals(null, row(grid, 21).findViewById(R.id.textView).getBackground());
		grid.performItemClick(null, 22, 22);
		assertTrue(row(grid, 22).findViewById(R.id.textView).getBackground() != null);
		click(time, R.id.ok);
		assertTrue(time.isFinishing());
		shadowOf(pro).receiveResult(pick, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
		// ok finishes TimeActivity with a result that is handed to the detail explicitly, and the
		// chosen cell 22 returns as 11:00 tomorrow.
		assertEquals(tomorrow + " 11:00", text(pro, R.id.buyTimeView));
		click(pro, R.id.ok);
		assertEquals(tomorrow + " 11:00", data(next(OrderSubmitActivity.class)).get("buyTime"));
	}

	/**
	 * A group-buy: its countdown header, a purchase from balance, its buyer shown afterwards, an
	 * ended one refusing purchase, and the countdown stopping on destroy.
	 */
	@Test
	public void groupBuyCountsDownShowsItsBuyersAndIsBought() throws Exception {
		login(BUYER, "123456");
		AddCouDanActivity cou = detail(AddCouDanActivity.class, "20003");
		String head = texts(cou.getWindow().getDecorView());
		assertTrue(head, head.contains("婚纱照团购\n¥ 1299元\n原价：¥ 1999元\n(满5人参与价格)\n剩余\n9\n天\n23\n时\n") && head.contains("已有0人参与"));
		assertTrue(reviews(cou).contains("暂无评价"));
		assertEquals(0, rebind(cou.findViewById(R.id.mainListView), 0, scrollTo(cou))); // the body scrolled back reloads nothing
		click(cou, R.id.ok);
		Intent order = next(OrderSubmitActivity.class);
		// fromType 1 marks the order form as opened from a group-buy, where a plain service sends
		// 0.
		assertEquals(1, order.getIntExtra("fromType", 0));
		OrderSubmitActivity submit = open(OrderSubmitActivity.class, order);
		assertEquals("总价：¥ 1299元", text(submit, R.id.jgView));
		// The coupon row item1 is hidden for a group-buy, so the listed price is paid in full.
		assertEquals(View.GONE, submit.findViewById(R.id.item1).getVisibility());
		assertEquals("使用余额：¥ 1299.00", text(submit, R.id.yeView));
		click(submit, R.id.ok);
		assertEquals("购买成功", toast());
		// A balance of 5000 less 1299 leaves 3701.
		assertEquals("3701", server.store.userById("10050").get("money"));

		cou = detail(AddCouDanActivity.class, "20003");
		assertEquals("已有1人参与", text(cou, R.id.yjCyView));
		ViewGroup buyers = (ViewGroup) cou.findViewById(R.id.addLineView);
		assertEquals(1, buyers.getChildCount());
		click(buyers.getChildAt(0));
		// Each buyer is a child of addLineView and opens that user's profile with uid in the data
		// map.
		assertEquals("10050", data(next(OtherPersonInfoActivity.class)).get("uid"));

		// an ended group-buy cannot be bought
		cou = detail(AddCouDanActivity.class, "20010");
		assertEquals("拼团结束", text(cou, R.id.ok));
		assertEquals("0", text(cou, R.id.days_tv));
		click(cou, R.id.ok);
		// Group-buy 20010 has ended: the button text changes, days read 0, and ok starts nothing.
		assertEquals(null, started());

		// leaving the screen ends its countdown
		ActivityController<AddCouDanActivity> shown = Robolectric.buildActivity(AddCouDanActivity.class, intent(AddCouDanActivity.class).putExtra("data", row("id", "20003"))).setup();
		settle();
		Field tick = AddCouDanActivity.class.getDeclaredField("handler");
		tick.setAccessible(true);
		// The handler is private, so reflection reads it; message 1 is the pending countdown tick.
		Handler countdown = (Handler) tick.get(shown.get());
		assertTrue(countdown.hasMessages(1));
		shown.destroy();
		// Destroying the screen must remove the pending tick, or the handler would keep firing
		// after the screen is gone.
		assertFalse(countdown.hasMessages(1));
	}

	/**
	 * Seeds two coupons and one card of seller 10001 for the buyer, then checks the total worked
	 * out with each.
	 */
	@Test
	public void orderSubmitWorksOutThePriceWithACouponOrACard() throws Exception {
		server.store.table("user_coupons").add(row("id", "1", "uid", "10050", "cid", "1", "sid", "10001", "status", "1"));
		server.store.table("user_coupons").add(row("id", "2", "uid", "10050", "cid", "2", "sid", "10001", "status", "1"));
		server.store.table("user_cards").add(row("id", "1", "uid", "10050", "cardid", "1", "sid", "10001", "status", "1", "score", "0"));
		login(BUYER, "123456");
		String at = Store.fmt(Long.parseLong(Store.now()) + 86400, "yyyy-MM-dd") + " 09:00";
		Intent order = order("20002", "399", at);
		OrderSubmitActivity submit = open(OrderSubmitActivity.class, order);
		assertEquals("使用余额：¥ 399.00", text(submit, R.id.yeView));
		choose(submit, R.id.item1, 1, asList("满300减50", "满100减20"));
		assertEquals("满100减20", text(submit, R.id.yhValueView));
		// Row 1 takes 20 off 399, so the balance pays 379.00 and nothing more is due.
		assertEquals("已优惠：¥ 20.00\n使用余额：¥ 379.00\n还需：¥ 0.00", text(submit, R.id.yhView) + "\n" + text(submit, R.id.yeView) + "\n" + text(submit, R.id.hxView));
		click(submit, R.id.checkItem2);
		choose(submit, R.id.item2, 0, asList("光影金卡"));
		assertEquals("85折", text(submit, R.id.cardValueView));
		// Checking checkItem2 switches to the card, whose 85折 applies to the full 399 and not to
		// the couponed 379: 399 × 0.15 = 59.85 off, leaving 339.15.
		assertEquals("已优惠：¥ 59.85", text(submit, R.id.yhView));
		click(submit, R.id.ok);
		assertEquals("购买成功", toast());
		Map<String, Object> made = server.store.find("orders", "uid", "10050");
		assertEquals("339.15 1 1", made.get("realmoney") + " " + made.get("card") + " " + made.get("status"));
		// The order stores realmoney 339.15 with card 1, and the balance drops from 5000 to
		// 4660.85.
		assertEquals("4660.85", server.store.userById("10050").get("money"));

		// the same time again, now with the coupon: the slot is taken
		submit = open(OrderSubmitActivity.class, order);
		choose(submit, R.id.item1, 1, asList("满300减50", "满100减20"));
		click(submit, R.id.ok);
		assertEquals("该时间已被预约", toast());
		// The refused order leaves the coupon at status 1, so a failed submit does not use it up.
		assertEquals("1", server.store.find("user_coupons", "id", "1").get("status"));
		// a coupon asking more than the price is not offered
		YouhjUseActivity use = open(YouhjUseActivity.class, intent(YouhjUseActivity.class).putExtra("data", "0").putExtra("id", "10001").putExtra("money", 99d));
		// With money 99, one coupon needs 300 and the other 100, both more than 99, so the list is
		// empty.
		assertEquals(0, items(use.findViewById(R.id.listView)).getCount());
	}

	/**
	 * A second buyer still owes the full 99, so ok leads to the payment screen.
	 */
	@Test
	public void payingAnOrderGoesThroughThePaymentScreen() throws Exception {
		login("13800000002", "123456");
		OrderSubmitActivity submit = open(OrderSubmitActivity.class, order("20001", "99", ""));
		assertEquals("还需：¥ 99.00", text(submit, R.id.hxView));
		click(submit, R.id.ok);
		ConfirmToPayTypeActivity pay = open(ConfirmToPayTypeActivity.class, next(ConfirmToPayTypeActivity.class));
		Map<String, Object> made = server.store.find("orders", "uid", "10102");
		assertEquals(made.get("orderid") + "\n婚纱照体验套餐\n¥ 99元", text(pay, R.id.titleView) + "\n" + text(pay, R.id.nameView) + "\n" + text(pay, R.id.jgView));
		payThrough(pay);
		assertEquals("付款失败。本机未接入支付渠道", toast());
		Map<String, Object> charge = server.store.find("charges", "orderid", (String) made.get("orderid"));
		// The Alipay attempt fails with a toast, but a charge is still recorded: 9900, the price
		// of 99 in cents.
		assertEquals("9900 alipay", charge.get("amount") + " " + charge.get("channel"));
		click(pay, R.id.toweixin);
		// WXPayEntryActivity.result is static, so it is set for this payment only and put back to
		// fail in finally, keeping later tests from seeing a success.
		WXPayEntryActivity.result = "success";
		try {
			payThrough(pay);
		} finally {
			WXPayEntryActivity.result = "fail";
		}
		// The second charge row belongs to the WeChat attempt, with channel wx.
		assertEquals("wx", server.store.table("charges").get(1).get("channel"));
		assertTrue(pay.isFinishing());
		Intent detail = next(OrderDetailActivity.class);
		assertEquals("1", data(detail).get("status"));
		// Success finishes the payment screen and opens the order detail with fromType 2 and
		// status 1 in its data.
		assertEquals(2, detail.getIntExtra("fromType", 0));
		// the backend has heard of no payment: the order is still to pay, and can be cancelled
		MyOrderActivity mine = open(MyOrderActivity.class);
		View list = mine.findViewById(R.id.listView);
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.dingFk).getVisibility());
		click(row(list, 0).findViewById(R.id.dingFk));
		Intent again = next(ConfirmToPayTypeActivity.class);
		// dingFk shows on the still-unpaid row and reopens the payment screen for the same
		// orderid.
		assertEquals(made.get("orderid"), data(again).get("orderid"));
		// paying in store charges nothing and leaves the payment screen
		ConfirmToPayTypeActivity inStore = open(ConfirmToPayTypeActivity.class, again);
		click(inStore, R.id.toshop);
		click(inStore, R.id.ok);
		assertEquals("请到店付款", toast());
		assertTrue(inStore.isFinishing());
		// Still two charges, so paying in store added none.
		assertEquals(2, server.store.table("charges").size());
		clickRow(list, 0);
		OrderDetailActivity shown = open(OrderDetailActivity.class, next(OrderDetailActivity.class));
		assertEquals("待付款\n取消订单", text(shown, R.id.ztView) + "\n" + text(shown, R.id.btn1));
		click(shown, R.id.btn1);
		assertEquals("已取消", text(shown, R.id.ztView));
		// Cancelling from the detail marks the order status 3.
		assertEquals("3", made.get("status"));
	}

	/**
	 * Two orders paid from balance go through a refund, a seller's code check, confirmation, a
	 * review with a photo and an invoice.
	 */
	@Test
	public void ordersAreListedRefundedUsedReviewedAndInvoiced() throws Exception {
		login(BUYER, "123456");
		for (int k = 0; k < 2; k++) {
			OrderSubmitActivity submit = open(OrderSubmitActivity.class, order("20001", "99", ""));
			click(submit, R.id.ok);
			assertEquals("购买成功", toast());
		}
		MyOrderActivity mine = open(MyOrderActivity.class);
		View list = mine.findViewById(R.id.listView);
		assertEquals(0, items(list).getCount());
		click(mine, R.id.item4);
		// The default tab shows none of the paid orders; tab item4 lists them.
		assertTrue(rows(list), rows(list).contains("婚纱照体验套餐\n总价：99元\n") && rows(list).contains("订单状态：已付款"));
		// col keeps list order, so ids.get(0) is the order shown first, the one refunded next.
		List<String> ids = col(list, "orderid");
		assertEquals(2, ids.size());

		// refund the newer one
		clickRow(list, 0);
		OrderDetailActivity detail = open(OrderDetailActivity.class, next(OrderDetailActivity.class));
		// The detail shows the stored order's code.
		assertEquals(server.store.find("orders", "orderid", ids.get(0)).get("code"), text(detail, R.id.xfmView));
		click(detail, R.id.btn1);
		assertEquals("退款申请成功", toast());
		assertEquals("退款申请中", text(detail, R.id.ztView));
		// A refund request sets the status to 6.
		assertEquals("6", server.store.find("orders", "orderid", ids.get(0)).get("status"));

		// the seller takes the other one's code
		login("13900000001", "123456");
		CompanyOrderAuthActivity auth = open(CompanyOrderAuthActivity.class);
		((TextView) auth.findViewById(R.id.codeView)).setText((String) server.store.find("orders", "orderid", ids.get(1)).get("code"));
		click(auth, R.id.ok);
		// The seller enters the other order's code to mark it used.
		assertEquals("验证成功", toast());
		login(BUYER, "123456");
		mine = open(MyOrderActivity.class);
		click(mine, R.id.item3);
		list = mine.findViewById(R.id.listView);
		// Tab item3 then lists only that order.
		assertEquals(asList(ids.get(1)), col(list, "orderid"));
		clickRow(list, 0);
		detail = open(OrderDetailActivity.class, next(OrderDetailActivity.class));
		assertEquals("已消费\n确认消费完成", text(detail, R.id.ztView) + "\n" + text(detail, R.id.btn2));
		click(detail, R.id.btn2);
		assertEquals("用户确认消费\n评价", text(detail, R.id.ztView) + "\n" + text(detail, R.id.btn2));
		// Confirming turns btn2 into the review button and hides btn1.
		assertEquals(View.GONE, detail.findViewById(R.id.btn1).getVisibility());

		// the review: stars, text and a photo
		click(detail, R.id.btn2);
		Intent review = next(WritePingjActivity.class);
		// The review intent carries the service id as data and the order id separately, tying the
		// review to both.
		assertEquals("20001 " + ids.get(1), review.getStringExtra("data") + " " + review.getStringExtra("orderid"));
		WritePingjActivity write = open(WritePingjActivity.class, review);
		for (int id : new int[] { R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5 }) click(write, id);
		assertEquals("5", text(write, R.id.numView));
		click(write, R.id.ok);
		// Five stars alone are refused, because the text is required.
		assertEquals("点评不能为空", toast());
		click(write, R.id.addView);
		pickImage(write, 0xff3366cc);
		// One picked image adds one item to imagesView.
		assertEquals(1, items(write.findViewById(R.id.imagesView)).getCount());
		((TextView) write.findViewById(R.id.conView)).setText("样片很满意");
		click(write, R.id.ok);
		assertEquals("评价成功", toast());
		shadowOf(detail).receiveResult(review, shadowOf(write).getResultCode(), null);
		settle();
		// The result is handed back explicitly, and once settled the review button is gone.
		assertEquals(View.GONE, detail.findViewById(R.id.btn2).getVisibility());
		Map<String, Object> comment = server.store.find("comments", "orderid", ids.get(1));
		assertEquals("5 1", comment.get("score") + " " + ((List<?>) comment.get("img")).size());
		ProDetailstivity pro = detail(ProDetailstivity.class, "20001");
		// One five-star review makes the service read 5 with one review.
		assertTrue(texts(pro.getWindow().getDecorView()).contains("5分\n1人评价"));
		assertTrue(reviews(pro).contains("摄影爱好者小王\n") && reviews(pro).contains("样片很满意"));

		// the invoice: the order screen hides its button, so by intent as the screen would start it
		FaPiaoActivity invoice = open(FaPiaoActivity.class, intent(FaPiaoActivity.class).putExtra("data", row("orderid", ids.get(1), "realmoney", "99")));
		click(invoice, R.id.ok);
		// An empty form is refused at its first field, the title.
		assertEquals("发票抬头不能为空", toast());
		int[] fields = { R.id.fpTT, R.id.fpNR, R.id.lxr, R.id.dhView, R.id.dzView };
		String[] values = { "光影摄影工作室", "摄影服务", "王先生", "13900000010", "北京市朝阳区" };
		// fields and values pair by index, so both arrays must stay the same length.
		for (int k = 0; k < fields.length; k++) ((TextView) invoice.findViewById(fields[k])).setText(values[k]);
		click(invoice, R.id.ok);
		assertEquals("发票申请成功", toast());
		assertEquals("1", server.store.find("orders", "orderid", ids.get(1)).get("invoice"));
		// The order is flagged invoice 1, and an invoices row keeps the contact.
		assertEquals("王先生", server.store.find("invoices", "orderid", ids.get(1)).get("contacts"));
	}

	/**
	 * A seeded review by the buyer and two favourites, one service and one group-buy, are listed
	 * on the buyer's own pages.
	 */
	@Test
	public void myFavouritesAndReviewsListAndOpenTheirServices() throws Exception {
		server.store.table("comments").add(row("id", "c1", "uid", "10050", "gid", "20004", "sid", "10002", "orderid", "", "score", "4", "content", "拍得很自然",
				"img", new ArrayList<Object>(), "time", Store.now()));
		login(BUYER, "123456");
		ProDetailstivity pro = detail(ProDetailstivity.class, "20002");
		click(pro, R.id.bottom_btn3);
		AddCouDanActivity cou = detail(AddCouDanActivity.class, "20003");
		click(cou, R.id.bottom_btn3);
		assertEquals("已收藏", text(cou, R.id.bottom_btn3));
		View list = open(MyShoucActivity.class).findViewById(R.id.listView);
		// The group-buy, favourited second, is listed first.
		assertEquals(asList("婚纱照团购", "全家福拍摄"), col(list, "title"));
		clickRow(list, 0);
		assertEquals("20003", data(next(AddCouDanActivity.class)).get("id"));
		clickRow(list, 1);
		assertEquals("20002", data(next(ProDetailstivity.class)).get("id"));
		click(pro, R.id.bottom_btn3);
		assertEquals("取消收藏成功", toast());
		// Unfavouriting from the still-open service page removes it from a freshly opened list.
		assertEquals(asList("婚纱照团购"), col(open(MyShoucActivity.class).findViewById(R.id.listView), "title"));

		list = open(MydianpActivity.class).findViewById(R.id.listView);
		assertTrue(rows(list).contains("拍得很自然"));
		// The rating bar shows the seeded score of 4 exactly.
		assertEquals(4f, ((RatingBar) row(list, 0).findViewById(R.id.ratingBar)).getRating(), 0);
		clickRow(list, 0);
		assertEquals("20004", data(next(ProDetailstivity.class)).get("id"));
	}

	/**
	 * A consultation goes from the buyer's question to the seller's answer, and both users' lists
	 * follow its state.
	 */
	@Test
	public void consultationsAreAskedAnsweredAndListed() throws Exception {
		login(BUYER, "123456");
		ConsultActivity ask = open(ConsultActivity.class, intent(ConsultActivity.class).putExtra("id", "10001"));
		click(ask, R.id.okView);
		Intent form = next(ConsultSubmitActivity.class);
		// fromType 1 marks a new question; the seller's reply form shows a different title.
		assertEquals(1, form.getIntExtra("fromType", 0));
		ConsultSubmitActivity submit = open(ConsultSubmitActivity.class, form);
		click(submit, R.id.ok);
		assertEquals("内容不能为空", toast());
		((TextView) submit.findViewById(R.id.editView)).setText("周末可以拍外景吗？");
		click(submit, R.id.ok);
		assertEquals("发送成功", toast());
		shadowOf(ask).receiveResult(form, shadowOf(submit).getResultCode(), null);
		// The form's result is handed back explicitly and settled so the list reloads with the
		// question.
		settle();
		View list = ask.findViewById(R.id.listView);
		assertTrue(rows(list), rows(list).startsWith("用户:摄影爱好者小王\n") && rows(list).contains("周末可以拍外景吗？"));
		MyConsultActivity mine = open(MyConsultActivity.class);
		// item2 is invisible for a buyer; the seller uses it below.
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.item2).getVisibility());
		assertTrue(rows(mine.findViewById(R.id.listView)), rows(mine.findViewById(R.id.listView)).contains("光影摄影工作室\n") && rows(mine.findViewById(R.id.listView)).contains("状态：\n未回复"));

		// the seller answers from the same list
		login("13900000001", "123456");
		ConsultActivity own = open(ConsultActivity.class, intent(ConsultActivity.class).putExtra("id", "10001"));
		// On its own page the seller gets no okView, and each row offers an answer button instead.
		assertEquals(View.GONE, own.findViewById(R.id.okView).getVisibility());
		list = own.findViewById(R.id.listView);
		View answer = row(list, 0).findViewById(R.id.typeView);
		assertEquals("回答", ((TextView) answer).getText().toString());
		click(answer);
		form = next(ConsultSubmitActivity.class);
		submit = open(ConsultSubmitActivity.class, form);
		assertEquals("回复咨询", text(submit, R.id.btn_titlebar_center));
		((TextView) submit.findViewById(R.id.editView)).setText("可以，外景需提前一天预约");
		click(submit, R.id.ok);
		shadowOf(own).receiveResult(form, shadowOf(submit).getResultCode(), null);
		settle();
		assertTrue(rows(list).contains("已回答") && rows(list).contains("可以，外景需提前一天预约"));
		mine = open(MyConsultActivity.class);
		click(mine, R.id.item2);
		// item2 lists the consultations the seller has answered.
		assertTrue(rows(mine.findViewById(R.id.listView)).contains("已回答"));

		login(BUYER, "123456");
		list = open(MyConsultActivity.class).findViewById(R.id.listView);
		// The buyer sees the consultation as replied, with the answer text.
		assertTrue(rows(list), rows(list).contains("已回复") && rows(list).contains("可以，外景需提前一天预约"));
		clickRow(list, 0);
		assertEquals("10001", next(ConsultActivity.class).getStringExtra("id"));
	}

	// ---- helpers

	private static final int GREY = 0xffb8b8b8, BLACK = 0xff000000;

	/**
	 * Builds the cell at index afresh and reads its text colour, which the test compares with GREY
	 * for closed or booked slots and BLACK for open ones.
	 */
	private static int color(AdapterView<?> grid, int index) {
		return ((TextView) row(grid, index).findViewById(R.id.textView)).getCurrentTextColor();
	}

	/** Opens the coupon or card chooser from item, checks its rows, chooses one and brings it back. */
	private void choose(OrderSubmitActivity submit, int item, int index, List<String> titles) throws Exception {
		click(submit, item);
		Intent pick = next(YouhjUseActivity.class);
		YouhjUseActivity use = open(YouhjUseActivity.class, pick);
		View list = use.findViewById(R.id.listView);
		assertEquals(titles, col(list, "title"));
		clickRow(list, index);
		click(use, R.id.ok);
		// The chooser's result is passed to the form explicitly; without this the form keeps its
		// earlier discount.
		shadowOf(submit).receiveResult(pick, shadowOf(use).getResultCode(), shadowOf(use).getResultIntent());
	}

	/**
	 * The buyer's phone, which matches user 10050 in the rows the tests check.
	 */
	private static final String BUYER = "13900000010";

	private <T extends Activity> T detail(Class<T> screen, String id) throws InterruptedException {
		// Detail screens read a data map holding the id, the form that list rows pass.
		return open(screen, intent(screen).putExtra("data", row("id", id)));
	}

	/** The order form as a service of seller 10001 with both discount modes opens it. */
	private static Intent order(String gid, String price, String time) {
		// Every call uses seller 10001, whose coupons and card the price tests seed.
		return intent(OrderSubmitActivity.class).putExtra("youType", "3").putExtra("data", row("id", gid, "sid", "10001", "price", price, "buyTime", time));
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> data(Intent intent) {
		// Returns null when the intent has no data extra; any other type of extra throws
		// ClassCastException.
		return (HashMap<String, Object>) intent.getSerializableExtra("data");
	}

	private static View row(View list, int index) {
		// Builds a fresh row on each call, with no recycled view and no parent, so two calls give
		// two separate views.
		return items(list).getView(index, null, null);
	}

	/** The body row under a detail screen's header, as scrolling shows it (binding it loads its lists). */
	private View scrollTo(Activity screen) throws InterruptedException {
		// Settling after the bind lets the loads the body started finish before its lists are
		// read.
		View body = row(screen.findViewById(R.id.mainListView), 0);
		settle();
		return body;
	}

	/** The texts of a detail screen's reviews tab. */
	private String reviews(Activity screen) throws InterruptedException {
		View body = scrollTo(screen);
		// item2 is the body's reviews tab.
		click(body.findViewById(R.id.item2));
		// Both the tab's own texts, such as an empty notice, and its rows are included.
		return texts(body) + rows(body.findViewById(R.id.listView));
	}

	/** The value under key of every row of a list or grid. */
	@SuppressWarnings("unchecked")
	private static List<String> col(View list, String key) {
		List<String> out = new ArrayList<String>();
		Adapter adapter = items(list);
		// String.valueOf turns a missing key into the text null rather than throwing, so a wrong
		// key shows up as a failed comparison.
		for (int k = 0; k < adapter.getCount(); k++) out.add(String.valueOf(((Map<String, Object>) adapter.getItem(k)).get(key)));
		return out;
	}

	/** Adds a copy of a row of the backend's table, with the given values changed. */
	private void copy(String table, String id, String... kv) {
		// Copying the found row leaves the original unchanged; the table must hold a row with that
		// id, because HashMap's constructor throws on null.
		Map<String, Object> row = new HashMap<String, Object>(server.store.find(table, "id", id));
		// kv holds key, value pairs, and an odd count throws at the last key.
		for (int k = 0; k < kv.length; k += 2) row.put(kv[k], kv[k + 1]);
		server.store.table(table).add(row);
	}

	/** The shown view under root whose text is text. */
	private static View find(View root, String text) {
		// Searches depth-first in child order, so the first match wins when a text repeats, and
		// returns null when nothing matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
				View v = find(((ViewGroup) root).getChildAt(k), text);
				if (v != null) return v;
			}
		return null;
	}
}
