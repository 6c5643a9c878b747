package backend;

import static backend.Accounts.m;
import static backend.Accounts.num;
import static backend.Accounts.pick;
import static backend.Accounts.s;
import static backend.Shop.d;
import static backend.Shop.expired;
import static backend.Shop.newest;
import static backend.Shop.r2;
import static backend.Shop.time;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Stand-in for the app backend's orders, merchant side, Ping++ charges, coupons and member cards (api.md 7, 8). */
final class ShopOrders {
	static final Random RND = new Random();

	/** O-obj */
	static Map<String, Object> oobj(Map<String, Object> o) {
		Map<String, Object> m = pick(o, "orderid", "gid", "sid", "is_cou", "title", "name", "cover_url", "price", "realmoney", "online_pay_money", "use_money", "status", "code",
				"invoice", "is_replay");
		m.put("appointment_time_str", s(o, "appointment_time"));
		m.put("create_time_str", time(o, "time"));
		return m;
	}

	/** an order of the token user (or, with seller, of the token merchant) */
	static Map<String, Object> order(Req r, boolean seller) {
		String uid = s(r.user(), "uid");
		Map<String, Object> o = r.store.find("orders", "orderid", r.need("orderid"));
		if (o == null || !uid.equals(o.get("uid")) && !(seller && uid.equals(o.get("sid")))) throw new ApiError("订单不存在");
		return o;
	}

	static Map<String, Object> step(Req r, String from, String to) {
		Map<String, Object> o = order(r, false);
		if (!from.equals(o.get("status"))) throw new ApiError("订单状态错误");
		o.put("status", to);
		return o;
	}

	static Map<String, Object> merchant(Req r) {
		Map<String, Object> u = r.user();
		if (!"1".equals(u.get("is_business"))) throw new ApiError("您还不是商家");
		return u;
	}

	static void addMoney(Map<String, Object> u, String key, double v) {
		u.put(key, Store.money(d(u.get(key)) + v));
	}

	/** the order is paid: consume code, sale, card points, message to the seller */
	static void paid(Store st, Map<String, Object> o) {
		String code;
		do code = String.valueOf(10000000 + RND.nextInt(90000000));
		while (st.find("orders", "code", code) != null);
		o.put("status", "1");
		o.put("code", code);
		Map<String, Object> g = st.find("goods", "id", s(o, "gid")), card = st.find("user_cards", "id", s(o, "card"));
		if (g != null) g.put("sale", String.valueOf(num(g.get("sale")) + 1));
		if (card != null) card.put("score", String.valueOf(num(card.get("score")) + (long) d(o.get("realmoney"))));
		st.message(s(o, "sid"), m("type", "2", "content", s(st.userById(s(o, "uid")), "nickname") + " 购买了 " + s(o, "title"), "target_id", s(o, "orderid")));
	}

	static String usable(Map<String, Object> uc, Map<String, Object> t) {
		return "1".equals(uc.get("status")) && t != null && !expired(t) ? "1" : "0";
	}

	static boolean collected(Store st, String table, String key, String id, String uid) {
		for (Map<String, Object> x : st.all(table, key, id))
			if (uid.equals(x.get("uid"))) return true;
		return false;
	}

	/** Seller/listCoupon, Seller/memberCard: unexpired templates of sid, status "1" when the token user has one */
	static List<Map<String, Object>> templates(Req r, String table, String mine, String key, String... keys) {
		String uid = r.uidOrEmpty();
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : r.store.all(table, "sid", r.need("sid"))) {
			if (expired(t)) continue;
			Map<String, Object> m = pick(t, keys);
			m.put("expire_time_str", Store.fmt(num(t.get("expire_time")), "yyyy-MM-dd"));
			m.put("expire_time_st", m.get("expire_time_str"));
			m.put("status", collected(r.store, mine, key, s(t, "id"), uid) ? "1" : "0");
			out.add(m);
		}
		return r.pageOf(out);
	}

	static Object collect(Req r, String table, String mine, String key, String what) {
		String uid = s(r.user(), "uid");
		Map<String, Object> t = r.store.find(table, "id", r.need("id"));
		if (t == null) throw new ApiError(what + "不存在");
		if (expired(t)) throw new ApiError(what + "已过期");
		if (collected(r.store, mine, key, s(t, "id"), uid)) throw new ApiError("您已领取过该" + what);
		r.store.table(mine).add(m("id", r.store.nextId(mine), "uid", uid, key, s(t, "id"), "sid", s(t, "sid"), "status", "1", "score", "0", "time", Store.now()));
		return null;
	}

	/** MyCoupons / myMemberCard rows, sid filters */
	static List<Map<String, Object>> mine(Req r, String table, String mine, String key, String... keys) {
		String sid = r.param("sid");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> uc : newest(r.store.all(mine, "uid", s(r.user(), "uid")))) {
			Map<String, Object> t = r.store.find(table, "id", s(uc, key));
			if (t == null || !sid.isEmpty() && !sid.equals(t.get("sid"))) continue;
			Map<String, Object> m = pick(t, keys);
			m.put("id", s(uc, "id"));
			if ("cards".equals(table)) m.put("score", s(uc, "score"));
			m.put("title", s(t, "title").isEmpty() ? s(t, "name") : s(t, "title"));
			m.put("expire_time_str", Store.fmt(num(t.get("expire_time")), "yyyy-MM-dd"));
			m.put("status", usable(uc, t));
			out.add(m);
		}
		return r.pageOf(out);
	}

	/** the bare Ping++ charge body for an amount in yuan */
	static Raw charge(Req r, String orderid, double amount, String title) {
		if (amount <= 0) throw new ApiError("订单状态错误");
		String id = "ch_" + Long.toString(Math.abs(RND.nextLong()), 36) + Long.toString(Math.abs(RND.nextLong()), 36);
		String ch = r.param("channel").isEmpty() ? "alipay" : r.param("channel"), t = Json.write(title);
		long now = num(Store.now()), fen = Math.round(amount * 100);
		r.store.table("charges").add(m("id", id, "orderid", orderid, "channel", ch, "amount", String.valueOf(fen), "paid", "0", "time", String.valueOf(now)));
		String body = "{\"id\":\"" + id + "\",\"object\":\"charge\",\"created\":" + now + ",\"livemode\":false,\"paid\":false,\"refunded\":false,\"reversed\":false,"
				+ "\"app\":\"app_photoapp0000000\",\"channel\":\"" + ch + "\",\"order_no\":\"" + orderid + "\",\"client_ip\":\"127.0.0.1\",\"amount\":" + fen + ",\"amount_settle\":" + fen
				+ ",\"currency\":\"cny\",\"subject\":" + t + ",\"body\":" + t + ",\"extra\":{},\"time_paid\":null,\"time_expire\":" + (now + 7200)
				+ ",\"time_settle\":null,\"transaction_no\":null,\"refunds\":{\"object\":\"list\",\"url\":\"/v1/charges/" + id
				+ "/refunds\",\"has_more\":false,\"data\":[]},\"amount_refunded\":0,\"failure_code\":null,\"failure_msg\":null,\"metadata\":{},\"credential\":{\"object\":\"credential\",\"" + ch
				+ "\":{}},\"description\":null}";
		return new Raw("application/json; charset=utf-8", body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	static void register(Map<String, Handler> routes) {
		routes.put("/order/add", r -> {
			Store st = r.store;
			Map<String, Object> u = r.user(), g = Shop.goods(r, "gid");
			String uid = s(u, "uid"), sid = s(g, "sid"), disc = s(g, "discount"), at = r.param("appointment_time");
			boolean cou = "1".equals(g.get("is_cou"));
			if (cou && !Shop.open(g)) throw new ApiError("拼团已结束");
			if ("1".equals(g.get("bespeak")) && at.isEmpty()) throw new ApiError("请选择购买时间");
			if (!at.isEmpty()) {
				boolean free = false;
				for (int k = 0; k < 7; k++)
					if (at.startsWith(Shop.day(k) + " ") && Shop.slots(st, g, Shop.day(k)).contains(at.substring(11))) free = true;
				if (!free) throw new ApiError("该时间已被预约");
			}
			double base = d(cou ? g.get("cou_price") : g.get("price")), off = 0;
			String cid = r.param("member_coupon"), kid = r.param("member_card");
			Map<String, Object> uc = null;
			if (!cid.isEmpty()) {
				uc = st.find("user_coupons", "id", cid);
				Map<String, Object> t = uc == null ? null : st.find("coupons", "id", s(uc, "cid"));
				if (uc == null || !uid.equals(uc.get("uid")) || !"1".equals(usable(uc, t)) || !sid.equals(t.get("sid")) || base < d(t.get("man")) || !Shop.in(disc, "2", "3"))
					throw new ApiError("该优惠券不可用");
				off = d(t.get("jian"));
			} else if (!kid.isEmpty()) {
				Map<String, Object> uk = st.find("user_cards", "id", kid), t = uk == null ? null : st.find("cards", "id", s(uk, "cardid"));
				if (uk == null || !uid.equals(uk.get("uid")) || !"1".equals(usable(uk, t)) || !sid.equals(t.get("sid")) || !Shop.in(disc, "1", "3"))
					throw new ApiError("该会员卡不可用");
				off = base * (100 - d(t.get("discount"))) / 100;
			}
			double real = Math.max(0, r2(base - off)), use = Math.min(Math.max(0, d(u.get("money"))), real), online = r2(real - use);
			addMoney(u, "money", -use);
			if (uc != null) uc.put("status", "0");
			String oid = Store.fmt(num(Store.now()), "yyyyMMddHHmm") + String.format("%04d", Integer.parseInt(st.nextId("orders")) % 10000);
			Map<String, Object> o = m("orderid", oid, "uid", uid, "gid", s(g, "id"), "sid", sid, "is_cou", cou ? "1" : "0", "title", s(g, "title"), "name", s(g, "name"), "cover_url",
					s(g, "cover_url"), "price", Store.money(base), "realmoney", Store.money(real), "online_pay_money", Store.money(online), "use_money", Store.money(use), "status", "0",
					"code", "", "invoice", "0", "is_replay", "0", "appointment_time", at, "coupon", uc == null ? "" : cid, "card", uc == null ? kid : "", "time", Store.now());
			st.table("orders").add(o);
			if (online == 0) paid(st, o);
			return oobj(o);
		});
		routes.put("/order/detail", r -> oobj(order(r, true)));
		routes.put("/user/myorderlist", r -> {
			String type = r.param("type");
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : newest(r.store.all("orders", "uid", s(r.user(), "uid"))))
				if (type.isEmpty() || "8".equals(type) || type.equals(o.get("status"))) out.add(oobj(o));
			return m("list", r.pageOf(out));
		});
		routes.put("/order/cancel", r -> {
			Map<String, Object> o = step(r, "0", "3"), uc = r.store.find("user_coupons", "id", s(o, "coupon"));
			addMoney(r.user(), "money", d(o.get("use_money")));
			if (uc != null) uc.put("status", "1");
			return null;
		});
		routes.put("/order/applyrefund", r -> {
			step(r, "1", "6");
			return null;
		});
		routes.put("/order/confirm", r -> {
			step(r, "2", "4");
			return null;
		});
		routes.put("/order/applyinvoice", r -> {
			Map<String, Object> o = order(r, false);
			if ("1".equals(o.get("invoice"))) throw new ApiError("该订单已申请过发票");
			if (!"4".equals(o.get("status"))) throw new ApiError("订单完成后才能申请发票");
			if (r.param("title").isEmpty()) throw new ApiError("请填写发票抬头");
			Map<String, Object> inv = m("id", r.store.nextId("invoices"), "orderid", s(o, "orderid"), "uid", s(o, "uid"), "time", Store.now());
			for (String k : new String[] { "title", "content", "contacts", "phone", "address" }) inv.put(k, r.param(k));
			r.store.table("invoices").add(inv);
			o.put("invoice", "1");
			return null;
		});
		routes.put("/order/mysellerorder", r -> {
			String type = r.param("type");
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : newest(r.store.all("orders", "sid", s(merchant(r), "uid")))) {
				String st = s(o, "status");
				if ("2".equals(type) ? !"1".equals(st) : "3".equals(type) ? !"2".equals(st) && !"4".equals(st) : "0".equals(st) || "3".equals(st)) continue;
				Map<String, Object> b = r.store.userById(s(o, "uid"));
				out.add(m("orderid", s(o, "orderid"), "avatar_url", s(b, "avatar_url"), "nickname", s(b, "nickname"), "appointment_time_str", s(o, "appointment_time"), "title",
						s(o, "title"), "realmoney", s(o, "realmoney"), "status", "4".equals(st) ? "2" : st));
			}
			return r.pageOf(out);
		});
		routes.put("/order/consume", r -> {
			Map<String, Object> u = merchant(r), o = r.store.find("orders", "code", r.need("code"));
			if (o == null || !"1".equals(o.get("status")) || !s(u, "uid").equals(o.get("sid"))) throw new ApiError("消费码无效");
			o.put("status", "2");
			addMoney(u, "cash", d(o.get("realmoney")));
			r.store.message(s(o, "uid"), m("type", "6", "content", s(o, "title"), "target_id", s(o, "orderid")));
			return null;
		});
		routes.put("/seller/applycash", r -> {
			Map<String, Object> u = merchant(r);
			if (d(u.get("cash")) < 500) throw new ApiError("超过500元，才能可以进行提现");
			r.store.table("withdrawals").add(m("id", r.store.nextId("withdrawals"), "uid", s(u, "uid"), "money", s(u, "cash"), "time", Store.now()));
			u.put("cash", "0");
			return null;
		});
		routes.put("/pay/create_charge", r -> {
			Map<String, Object> o = order(r, false);
			if (!"0".equals(o.get("status"))) throw new ApiError("订单状态错误");
			return charge(r, s(o, "orderid"), d(o.get("online_pay_money")), s(o, "title"));
		});
		routes.put("/pay/create_hongbao_charge", r -> {
			Map<String, Object> h = r.store.find("hongbao", "orderid", r.need("orderid"));
			if (h == null || !s(r.user(), "uid").equals(h.get("uid")) || "1".equals(h.get("paid"))) throw new ApiError("订单状态错误");
			return charge(r, s(h, "orderid"), d(h.get("total")), s(h, "title").isEmpty() ? "红包" : s(h, "title"));
		});
		routes.put("/seller/listcoupon", r -> templates(r, "coupons", "user_coupons", "cid", "id", "name", "title", "jian", "man"));
		routes.put("/user/collectcoupon", r -> collect(r, "coupons", "user_coupons", "cid", "优惠券"));
		routes.put("/user/mycoupons", r -> mine(r, "coupons", "user_coupons", "cid", "sid", "name", "jian", "man"));
		routes.put("/seller/membercard", r -> templates(r, "cards", "user_cards", "cardid", "id", "name", "discount", "content"));
		routes.put("/user/collectmembercard", r -> collect(r, "cards", "user_cards", "cardid", "会员卡"));
		routes.put("/user/mymembercard", r -> mine(r, "cards", "user_cards", "cardid", "sid", "name", "discount"));
	}
}
