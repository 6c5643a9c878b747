/*
 * Drives the wallet, red packet, coupon, merchant and message screens end to end under
 * Robolectric, against the backend store reached through the inherited server field. Each test
 * logs in as a seeded account, opens activities through the inherited helpers, fills fields and
 * clicks, then checks toasts, dialog messages, list row texts and the rows the backend wrote,
 * which it reads back with last. Screens are chained by taking the intent the previous one started
 * and opening the next activity with it, and activity results are handed back by hand through
 * receiveResult. Row texts have their date lines stripped, so the expected strings do not depend
 * on the clock.
 */
package com.android.app.sheying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.app.sheying.activities.AddCouDanActivity;
import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.CityChangeActivity;
import com.android.app.sheying.activities.CompanyAuthActivity;
import com.android.app.sheying.activities.CompanyAuthResultActivity;
import com.android.app.sheying.activities.CompanyDetailActivity;
import com.android.app.sheying.activities.CompanyOrderAuthActivity;
import com.android.app.sheying.activities.ConfirmToPayTypeActivity;
import com.android.app.sheying.activities.HongbaoInfoActivity;
import com.android.app.sheying.activities.HongbaoListActivity;
import com.android.app.sheying.activities.MainActivity;
import com.android.app.sheying.activities.MyCardActivity;
import com.android.app.sheying.activities.MyMessageActivity;
import com.android.app.sheying.activities.MyMessageInfoActivity;
import com.android.app.sheying.activities.MyOrderActivity;
import com.android.app.sheying.activities.MyYouhActivity;
import com.android.app.sheying.activities.OrderSubmitActivity;
import com.android.app.sheying.activities.XindDetailActivity;
import com.android.app.sheying.activities.MyQianbActivity;
import com.android.app.sheying.activities.SendHongbaoActivity;
import com.android.app.sheying.service.MessageService;
import com.android.app.sheying.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** Issue 13: wallet, red packets, coupons, merchant side and messages. */
public class WalletTest extends AppTestCase {

	@Test
	public void walletShowsBalanceSendsPacketAndListsIt() throws Exception {
		// The buyer account used across these tests; its wallet opens with a balance of 5000.
		login("13900000010", "123456");
		MyQianbActivity wallet = open(MyQianbActivity.class);
		assertEquals("账户余额：5000元", text(wallet, R.id.yueView));
		// item3 switches to the sent-packets tab, which shows its empty view while no paid packet
		// exists.
		click(wallet, R.id.item3);
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.listEmptyView2).getVisibility());

		// 发红包: the choice dialog, then the form
		click(wallet, R.id.item4);
		// Picking the dialog's second item and confirming starts the form with fromType 2, and
		// under fromType 2 the amount field is labelled as a total.
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice.getListView()).performItemClick(1);
		click(choice.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent next = started();
		assertEquals(2, next.getIntExtra("fromType", 0));
		SendHongbaoActivity send = open(SendHongbaoActivity.class, next);
		assertEquals("总金额", text(send, R.id.hbValueLabel));
		// The count is checked before the amount, so each press of ok reports only the first empty
		// field.
		click(send, R.id.ok);
		assertEquals("红包个数不能为空", toast());
		edit(send, R.id.hbNumView, "3");
		click(send, R.id.ok);
		assertEquals("红包金额不能为空", toast());
		// The summary keeps two decimals, so 6.555 shows as 6.55, and that is the amount carried
		// on to the payment screen.
		edit(send, R.id.hbPriceView, "6.555");
		edit(send, R.id.lableView, "新年快乐");
		assertEquals("6.55元", text(send, R.id.miaosView2));
		click(send, R.id.ok);
		// The packet row is stored as soon as the form is sent, with type "2" and paid "0";
		// payment is a separate step that follows.
		Map<String, Object> packet = last("hongbao");
		assertEquals("2", packet.get("type"));
		assertEquals("0", packet.get("paid"));

		// payment through the Ping++ stand-in: unpaid, then paid
		next = started();
		// The payment screen is started with fromType 1, and in that mode its line view is hidden.
		assertEquals(1, next.getIntExtra("fromType", 0));
		ConfirmToPayTypeActivity pay = open(ConfirmToPayTypeActivity.class, next);
		assertEquals(View.GONE, pay.findViewById(R.id.lineView).getVisibility());
		assertEquals("¥ 6.55元", text(pay, R.id.jgView));
		// With WXPayEntryActivity.result at "fail" the attempt ends in a failure toast; the field
		// is static, so the finally block puts "fail" back for the other tests even if the
		// successful attempt throws.
		payThrough(pay);
		assertEquals("付款失败。本机未接入支付渠道", toast());
		WXPayEntryActivity.result = "success";
		try {
			payThrough(pay);
		} finally {
			WXPayEntryActivity.result = "fail";
		}
		// A successful payment starts the wallet screen and finishes the payment screen.
		assertEquals(MyQianbActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(pay.isFinishing());

		// once Ping++ has told the backend, the packet is listed as sent
		packet.put("paid", "1");
		wallet = open(MyQianbActivity.class);
		click(wallet, R.id.item3);
		assertEquals("我发出了1个红包,共", text(wallet, R.id.item2_hbnum));
		assertEquals("6.55元", text(wallet, R.id.item2_value));
		AdapterView<?> grid = (AdapterView<?>) wallet.findViewById(R.id.gridView2);
		// Each sent packet becomes one grid row: label, the amount as a negative, then shares
		// taken over the share count, here 0 of 3.
		assertEquals("新年快乐\n-6.55元\n已完成 0/3\n", rows(grid));
		// A null view is enough here: the grid's listener only needs position 0 to start the
		// details screen.
		grid.performItemClick(null, 0, 0);
		HongbaoInfoActivity info = open(HongbaoInfoActivity.class, started());
		assertEquals("摄影爱好者小王 新年快乐", text(info, R.id.item1_name) + " " + text(info, R.id.item1_hbnum));
		assertTrue(texts(info.findViewById(R.id.titleBar)).contains("发出的红包"));
	}

	@Test
	public void sellersPacketsAreSharedOncePerUser() throws Exception {
		login("13800000001", "123456");
		HongbaoListActivity list = open(HongbaoListActivity.class);
		assertEquals("星空摄影棚\n摄影棚福利\n领取\n陈晨人像摄影\n拼手气红包\n领取\n光影摄影工作室\n开业大吉\n领取\n", rows(list.findViewById(R.id.listView)));
		// The amount comes from the last hongbao_takes row, so later assertions compare the
		// screens with exactly what the backend credited.
		String got = collect(list, 1);
		HongbaoInfoActivity info = open(HongbaoInfoActivity.class, started());
		assertTrue(texts(info.findViewById(R.id.titleBar)).contains("收到的红包"));
		assertEquals("陈晨人像摄影 +" + got + "元", text(info, R.id.item1_name) + " " + text(info, R.id.item1_value));
		// Once taken, the row's action text changes from 领取 to 已领取.
		assertEquals("陈晨人像摄影\n拼手气红包\n已领取\n", row(list, 1));

		// the wallet: balance and the packet received, which opens its details
		MyQianbActivity wallet = open(MyQianbActivity.class);
		assertEquals("2", text(wallet, R.id.hongBNum));
		// The balance is the account's 100 plus the amount taken, formatted through Store.money so
		// both sides round alike.
		assertEquals("账户余额：" + Store.money(100 + Double.parseDouble(got)) + "元", text(wallet, R.id.yueView));
		click(wallet, R.id.item2);
		assertEquals("我收到1个红包,共 " + got + "元", text(wallet, R.id.item1_hbnum) + " " + text(wallet, R.id.item1_value));
		AdapterView<?> grid = (AdapterView<?>) wallet.findViewById(R.id.gridView);
		assertEquals("陈晨人像摄影\n+" + got + "元\n", rows(grid));
		grid.performItemClick(null, 0, 0);
		// The received row opens the packet's details, passing its id as the string "2".
		assertEquals("2", started().getStringExtra("id"));

		// the lucky packet's 3 shares go to the next two users; the fourth finds none left
		double sum = Double.parseDouble(got);
		for (String phone : new String[] { "13800000002", "13800000003" }) {
			login(phone, "123456");
			sum += Double.parseDouble(collect(open(HongbaoListActivity.class), 1));
		}
		// The three shares add up to the packet's total of 10.0; the tolerance absorbs double
		// rounding of the parsed amounts.
		assertEquals(10.0, sum, 0.001);
		login("13900000010", "123456");
		list = open(HongbaoListActivity.class);
		// With all three shares gone, this fourth account sees the same 已领取 text as those who took
		// one.
		assertEquals("陈晨人像摄影\n拼手气红包\n已领取\n", row(list, 1));
		info = open(HongbaoInfoActivity.class, intent(HongbaoInfoActivity.class).putExtra("id", "2"));
		// The details list one row per share taken, and for this account, which took nothing, the
		// amount view is hidden.
		assertEquals(3, items(info.findViewById(R.id.listView)).getCount());
		assertEquals(View.GONE, info.findViewById(R.id.item1_value).getVisibility());

		// a row opens its seller
		ListView rows = ((MyPullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
		// The refreshable ListView counts its header views in item positions, so the header count
		// is added to reach data row 2, the seller with id 10001.
		rows.performItemClick(null, rows.getHeaderViewsCount() + 2, 2);
		Intent seller = started();
		assertEquals(CompanyDetailActivity.class.getName(), seller.getComponent().getClassName());
		assertEquals("10001", seller.getStringExtra("id"));
	}

	@Test
	public void myCouponsGreyExpiredOnesAndCardsShowDiscount() throws Exception {
		login("13900000010", "123456");
		// Two coupons and one card are written straight into the store for uid 10050, all issued
		// by seller 10001, before the screens load.
		server.store.table("user_coupons").add(row("id", "1", "uid", "10050", "cid", "1", "sid", "10001", "status", "1"));
		server.store.table("user_coupons").add(row("id", "2", "uid", "10050", "cid", "4", "sid", "10001", "status", "1"));
		server.store.table("user_cards").add(row("id", "1", "uid", "10050", "cardid", "1", "sid", "10001", "status", "1", "score", "120"));
		View coupons = open(MyYouhActivity.class).findViewById(R.id.listView);
		// Rows follow insertion order: coupon cid 1 shows as the expired one and cid 4 as the
		// new-customer one.
		assertEquals("¥ 10\n过期优惠券\n可用于购买该工作室各项服务\n满50使用\n有效期至：\n¥ 20\n新客优惠券\n可用于购买该工作室各项服务\n满100使用\n有效期至：\n", rows(coupons));
		// Only the expired coupon shows the delete icon; the usable one hides it.
		assertEquals(View.VISIBLE, items(coupons).getView(0, null, null).findViewById(R.id.delImageView).getVisibility());
		assertEquals(View.GONE, items(coupons).getView(1, null, null).findViewById(R.id.delImageView).getVisibility());
		View cards = open(MyCardActivity.class).findViewById(R.id.listView);
		// The card row shows its discount as a 折 figure and the score stored in the row, 120.
		assertEquals("85折\n光影金卡\n可用于购买该工作室各项服务\n积分：120\n有效期至：\n", rows(cards));
	}

	@Test
	public void merchantApplicationFromMeTabGoesUnderReview() throws Exception {
		login("13800000001", "123456");
		MainActivity main = open(MainActivity.class);
		// tabs(main).get(3) is the Me tab, and tab(main, 3) returns its fragment, whose view holds
		// the apply entry.
		click(tabs(main).get(3));
		View me = tab(main, 3).getView();
		click(me.findViewById(R.id.applyView));
		CompanyAuthResultActivity result = open(CompanyAuthResultActivity.class, started());
		// With no application on file, the result screen finishes at once and starts the
		// application form instead.
		assertTrue(result.isFinishing());
		CompanyAuthActivity form = open(CompanyAuthActivity.class, started());
		// Validation runs name, then phone, then city, each press of ok reporting only the first
		// missing field.
		click(form, R.id.ok);
		assertEquals("名称不能为空", toast());
		edit(form, R.id.nameView, "小白影像");
		click(form, R.id.ok);
		assertEquals("电话不能为空", toast());
		edit(form, R.id.phoneView, "13800000001");
		click(form, R.id.ok);
		assertEquals("请选择城市", toast());

		// the city comes back from the city screen
		click(form, R.id.cityView);
		Intent pick = started();
		CityChangeActivity cities = open(CityChangeActivity.class, pick);
		((AdapterView<?>) cities.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
		shadowOf(form).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("上海", text(form, R.id.cityView));
		click(form, R.id.checkItem7);
		edit(form, R.id.spdzView, "上海市徐汇区1号");
		click(form, R.id.ok);
		// A successful submit shows a dialog rather than a toast, and its positive button finishes
		// the form.
		assertEquals("提交成功,商家审核中...", message());
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(form.isFinishing());
		Map<String, Object> apply = last("applies");
		// The stored application records city_id 2, type 163, the name and the address entered.
		assertEquals("2 163 小白影像 上海市徐汇区1号", apply.get("city_id") + " " + apply.get("type") + " " + apply.get("name") + " " + apply.get("address"));

		// under review: the Me tab says so, and the merchant panel closes
		click(me.findViewById(R.id.applyView));
		assertEquals("您提交的商户资料，正在审核中，请耐心等待", message());
		assertTrue(open(CompanyAuthResultActivity.class).isFinishing());
		assertEquals("您提交的商户资料，正在审核中，请耐心等待", toast());
	}

	@Test
	public void sellerVerifiesBuyersCodeThenWithdraws() throws Exception {
		// the buyer pays a service from the balance
		login("13900000010", "123456");
		// The goods map travels as a serializable "data" extra; with youType "3" the purchase
		// completes at once and the order is stored with status "1".
		HashMap<String, Object> goods = row("id", "20001", "sid", "10001", "name", "婚纱照体验套餐", "price", "99", "buyTime", "");
		OrderSubmitActivity submit = open(OrderSubmitActivity.class, intent(OrderSubmitActivity.class).putExtra("data", goods).putExtra("youType", "3"));
		click(submit, R.id.ok);
		assertEquals("购买成功", toast());
		Map<String, Object> order = last("orders");
		assertEquals("1", order.get("status"));

		// the seller's order message opens the merchant panel
		login("13900000001", "123456");
		MyMessageActivity messages = open(MyMessageActivity.class);
		click(messages, R.id.item4);
		assertEquals("我提供的服务：已收到订单确认\n摄影爱好者小王 购买了 婚纱照体验套餐\n", rows(messages.findViewById(R.id.listView)));
		CompanyAuthResultActivity panel = open(CompanyAuthResultActivity.class, clickRow(messages.findViewById(R.id.listView), 0));
		assertTrue(text(panel, R.id.textLine).endsWith("”影楼及工作室“，商户订单在此展示"));
		// The withdrawable cash before verifying is 800; the verified order adds its price to it.
		assertEquals("可提现金额：800元", text(panel, R.id.sqView1));
		View list = panel.findViewById(R.id.listView);
		assertEquals("摄影爱好者小王\n婚纱照体验套餐\n预约时间：\n99元\n验证\n", rows(list));
		// item3 lists verified orders, still none, and item2 switches back to the pending list
		// that holds the verify button.
		click(panel, R.id.item3);
		assertEquals(0, items(list).getCount());
		click(panel, R.id.item2);

		// verify the code: empty, wrong, then right
		click(items(list).getView(0, null, null).findViewById(R.id.yanzBtn));
		Intent verify = started();
		CompanyOrderAuthActivity auth = open(CompanyOrderAuthActivity.class, verify);
		click(auth, R.id.ok);
		assertEquals("消费码不能为空", toast());
		edit(auth, R.id.codeView, "1");
		click(auth, R.id.ok);
		assertEquals("消费码无效", toast());
		// The right code is the one the backend stored on the order row.
		edit(auth, R.id.codeView, (String) order.get("code"));
		click(auth, R.id.ok);
		assertEquals("验证成功", toast());
		assertTrue(auth.isFinishing());
		// The verify screen's result code is handed back to the panel, and settle lets the refresh
		// it triggers finish, which empties the pending list.
		shadowOf(panel).receiveResult(verify, shadowOf(auth).getResultCode(), null);
		settle();
		assertEquals(0, items(list).getCount());
		click(panel, R.id.item3);
		assertTrue(rows(list).endsWith("99元\n已验证\n"));
		// 800 plus the order's 99 gives 899, and the order row moves to status "2".
		assertEquals("可提现金额：899元", text(panel, R.id.sqView1));
		assertEquals("2", order.get("status"));

		// withdraw the cash; with nothing left it is refused
		click(panel, R.id.item4);
		Map<String, Object> seller = server.store.userById("10001");
		seller.put("cash", "100"); // the backend refuses what the screen still shows as 899
		// Clearing the dialog record lets the null check below prove the refusal came only as a
		// toast.
		ShadowAlertDialog.reset();
		click(panel, R.id.sqView2);
		assertEquals("超过500元，才能可以进行提现", toast());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		seller.put("cash", "899");
		click(panel, R.id.sqView2);
		// With the backend cash set to 899 the request goes through: a withdrawal row for 899 is
		// stored and the panel drops to 0.
		assertEquals("自申请提现后三个工作日内到账", message());
		assertEquals("899", last("withdrawals").get("money"));
		assertEquals("可提现金额：0元", text(panel, R.id.sqView1));
		click(panel, R.id.sqView2);
		// A request with nothing left is refused by a dialog whose text ends in a full stop,
		// unlike the earlier toast.
		assertEquals("超过500元，才能可以进行提现。", message());

		// the buyer is told the order was used, and the message opens the orders
		login("13900000010", "123456");
		messages = open(MyMessageActivity.class);
		click(messages, R.id.item4);
		assertEquals("我购买的订单：已消费\n婚纱照体验套餐\n", rows(messages.findViewById(R.id.listView)));
		Intent orders = clickRow(messages.findViewById(R.id.listView), 0);
		// The buyer's used-order message opens the order list with the order's orderid as its id
		// extra.
		assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals(order.get("orderid"), orders.getStringExtra("id"));
	}

	@Test
	public void messagesOpenWhatTheyName() throws Exception {
		login("13800000001", "123456");
		// A reply and a like are added for uid 10101; each carries a target_id that the matching
		// row passes on when opened.
		server.store.message("10101", row("type", "reply", "nickname", "人像阿杰", "content", "拍得真好", "target_id", "1"));
		server.store.message("10101", row("type", "hit", "nickname", "修图师小林", "content", "50mm定焦值得买吗", "target_id", "3"));
		MyMessageActivity messages = open(MyMessageActivity.class);
		View list = messages.findViewById(R.id.listView);
		// The default tab lists system messages; row 0 opens a goods screen with goods id 20003,
		// row 1 passes a url extra and row 2 opens the message text.
		assertEquals("婚纱季特惠：婚纱照团购火热进行中\n春日人像摄影大赛开始报名啦！\n欢迎来到摄影服务平台，发现身边的摄影师与影楼。\n", rows(list));
		Intent goods = clickRow(list, 0);
		assertEquals(AddCouDanActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("20003", ((HashMap<?, ?>) goods.getSerializableExtra("data")).get("id"));
		assertEquals("https://api.photoapp.example/h5/activity?id=1", clickRow(list, 1).getStringExtra("url"));
		MyMessageInfoActivity info = open(MyMessageInfoActivity.class, clickRow(list, 2));
		assertEquals("欢迎来到摄影服务平台，发现身边的摄影师与影楼。", text(info, R.id.textView));
		assertTrue(texts(info.findViewById(R.id.titleBar)).contains("系统消息"));

		click(messages, R.id.item1);
		assertEquals("人像阿杰\n回复了\n拍得真好\n", rows(list));
		// item1 lists replies and item2 likes; opening either passes the target_id as the "data"
		// string extra to the post screen.
		Intent post = clickRow(list, 0);
		assertEquals(XindDetailActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("1", post.getStringExtra("data"));
		click(messages, R.id.item2);
		assertEquals("修图师小林\n赞了\n50mm定焦值得买吗\n", rows(list));
		assertEquals("3", clickRow(list, 0).getStringExtra("data"));
	}

	@Test
	public void pushedMessagesAndTheMessageService() throws Exception {
		// a notification counts as unread and tells the screens; tapping it opens the Me tab
		login("13800000001", "123456");
		UMessage msg = new UMessage();
		msg.custom = "{\"type\":\"6\"}";
		// A notification whose custom JSON has type "6" raises the unread count to 1 and sends the
		// update_Message broadcast the screens listen for.
		PushAgent.getInstance(app()).receiveNotification(msg);
		settle();
		assertEquals(1, BaseActivity.getRedNum(app()));
		assertEquals(Constants.update_Message, shadowOf(app()).getBroadcastIntents().get(0).getAction());
		// Tapping the same notification starts MainActivity with index 3, the Me tab.
		PushAgent.getInstance(app()).clickNotification(msg);
		settle();
		Intent open = started();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(3, open.getIntExtra("index", 0));
		msg.custom = "活动提醒";
		// A custom message is shown as a toast of its text as it came.
		PushAgent.getInstance(app()).receiveCustomMessage(msg);
		settle();
		assertEquals("活动提醒", toast());

		// the service only keeps its timer: it asks the backend nothing, and stops on request
		int served = server.served();
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, new Intent(app(), MessageService.class)).create().startCommand(0, 1);
		Thread.sleep(200);
		settle();
		assertEquals(served, server.served());
		// The private timer field is read by reflection to keep a handle on the first Timer.
		Field timer = MessageService.class.getDeclaredField("timer");
		timer.setAccessible(true);
		Timer first = (Timer) timer.get(service.get());
		service.startCommand(0, 2); // started again: one timer keeps polling
		try {
			// A cancelled java.util.Timer throws IllegalStateException on schedule, so reaching
			// the catch shows the second start cancelled the first timer.
			first.schedule(new TimerTask() {
				public void run() {
				}
			}, 1000);
			fail("the first timer still runs");
		} catch (IllegalStateException cancelled) {
		}
		MessageService.stopService(app());
		// stopService is checked through the next stopped-service intent; destroy then ends the
		// service built here.
		assertEquals(MessageService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		service.destroy();
	}

	private static String message() {
		// The message text of the most recently created AlertDialog, as recorded by Robolectric.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Clicks the money view of row index and returns the amount from the last hongbao_takes row
	 * the backend stored.
	 */
	private String collect(HongbaoListActivity list, int index) throws InterruptedException {
		click(items(list.findViewById(R.id.listView)).getView(index, null, null).findViewById(R.id.moneyView));
		return (String) last("hongbao_takes").get("money");
	}

	/**
	 * One row's texts, built with getView and with date lines removed.
	 */
	private static String row(HongbaoListActivity list, int index) {
		return undated(texts(items(list.findViewById(R.id.listView)).getView(index, null, null)));
	}

	/**
	 * Hides the inherited rows so every list comparison in this class drops date lines.
	 */
	protected static String rows(View list) {
		return undated(AppTestCase.rows(list));
	}

	/** the texts without their dates and times */
	private static String undated(String texts) {
		// Only whole lines of the form dddd-dd-dd, optionally followed by a space and dd:dd, are
		// removed together with their newline; other digits stay.
		return texts.replaceAll("\\d{4}-\\d\\d-\\d\\d( \\d\\d:\\d\\d)?\n", "");
	}
}
