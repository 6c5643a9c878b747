package backend;

import static backend.Accounts.m;
import static backend.Accounts.num;
import static backend.Accounts.pick;
import static backend.Accounts.s;
import static backend.Shop.d;
import static backend.Shop.newest;
import static backend.Shop.time;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Stand-in for the app backend's red packets, consultations, merchant applications and messages (api.md 9-12). */
final class ShopWallet {

	/** the amounts of a packet, in the order they are taken (lucky packets: a random split, each at least 0.01) */
	@SuppressWarnings("unchecked")
	static List<String> splits(Map<String, Object> h) {
		if (h.get("splits") instanceof List) return (List<String>) h.get("splits");
		int n = (int) num(h.get("num"));
		List<String> out = new ArrayList<String>();
		if ("2".equals(h.get("type"))) {
			long cents = Math.round(d(h.get("total")) * 100), rest = cents - n;
			long[] cut = new long[n + 1];
			for (int k = 1; k < n; k++) cut[k] = (long) (ShopOrders.RND.nextDouble() * (rest + 1));
			cut[n] = rest;
			Arrays.sort(cut, 1, n);
			for (int k = 1; k <= n; k++) out.add(Store.money((cut[k] - cut[k - 1] + 1) / 100.0));
		} else {
			for (int k = 0; k < n; k++) out.add(Store.money(d(h.get("single"))));
			h.put("total", Store.money(d(h.get("single")) * n));
		}
		h.put("splits", out);
		return out;
	}

	static List<Map<String, Object>> takes(Store st, Map<String, Object> h) {
		return st.all("hongbao_takes", "hid", s(h, "id"));
	}

	static boolean took(Store st, Map<String, Object> h, String uid) {
		for (Map<String, Object> t : takes(st, h))
			if (uid.equals(t.get("uid"))) return true;
		return false;
	}

	static Map<String, Object> packet(Req r) {
		Map<String, Object> h = r.store.find("hongbao", "id", r.need("id"));
		if (h == null || !"1".equals(h.get("paid"))) throw new ApiError("红包不存在");
		splits(h);
		return h;
	}

	static Map<String, Object> consult(Store st, Map<String, Object> c) {
		Map<String, Object> u = st.userById(s(c, "uid"));
		return m("id", s(c, "id"), "sid", s(c, "sid"), "uid", s(c, "uid"), "avatar_url", s(u, "avatar_url"), "nickname", s(u, "nickname"), "name", Shop.name(st, s(c, "sid")),
				"create_time_str", time(c, "time"), "qusetion", s(c, "qusetion"), "answer", s(c, "answer"), "is_reply", "1".equals(c.get("is_reply")) ? "1" : "0");
	}

	static void register(Map<String, Handler> routes) {
		routes.put("/hongbao/add", r -> {
			Map<String, Object> u = r.user();
			int n = r.intParam("num", 0);
			String type = r.param("type");
			if (n < 1) throw new ApiError("红包个数至少为1个");
			if (!Shop.in(type, "1", "2")) throw new ApiError("红包类型错误");
			double single = d(r.param("single")), total = "1".equals(type) ? single * n : d(r.param("total"));
			if (total <= 0 || "1".equals(type) && single < 0.01) throw new ApiError("请输入红包金额");
			if (total < 0.01 * n) throw new ApiError("单个红包金额不能低于0.01元");
			String id = r.store.nextId("hongbao"), oid = "HB" + Store.fmt(num(Store.now()), "yyyyMMddHHmm") + id;
			Map<String, Object> h = m("id", id, "orderid", oid, "uid", s(u, "uid"), "title", r.param("title"), "content", r.param("title").isEmpty() ? "恭喜发财" : r.param("title"), "type",
					type, "num", String.valueOf(n), "single", Store.money(single), "total", Store.money(total), "paid", "0", "time", Store.now());
			splits(h);
			r.store.table("hongbao").add(h);
			return m("orderid", oid, "online_pay_money", s(h, "total"), "title", r.param("title").isEmpty() ? "红包" : r.param("title"));
		});
		routes.put("/seller/listhongbao", r -> {
			String uid = s(r.user(), "uid"), sid = r.param("sid");
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : newest(r.store.table("hongbao"))) {
				if (!"1".equals(h.get("paid")) || !sid.isEmpty() && !sid.equals(h.get("uid"))) continue;
				Map<String, Object> u = r.store.userById(s(h, "uid"));
				boolean done = took(r.store, h, uid) || takes(r.store, h).size() >= num(h.get("num"));
				out.add(m("id", s(h, "id"), "uid", s(h, "uid"), "name", Shop.name(r.store, s(h, "uid")), "avatar_url", s(u, "avatar_url"), "is_business", "1".equals(s(u, "is_business")) ? "1" : "0",
						"title", s(h, "title"), "content", s(h, "content").isEmpty() ? "恭喜发财" : s(h, "content"), "create_time_str", time(h, "time"), "type", s(h, "type"), "money",
						"2".equals(h.get("type")) ? Store.money(d(h.get("total"))) : Store.money(d(h.get("single"))), "status", done ? "1" : "0"));
			}
			return r.pageOf(out);
		});
		routes.put("/user/collecthongbao", r -> {
			Map<String, Object> u = r.user(), h = packet(r);
			List<Map<String, Object>> t = takes(r.store, h);
			if (took(r.store, h, s(u, "uid"))) throw new ApiError("您已领取过该红包");
			if (t.size() >= splits(h).size()) throw new ApiError("红包已被领完");
			String money = splits(h).get(t.size());
			ShopOrders.addMoney(u, "money", d(money));
			r.store.table("hongbao_takes").add(m("hid", s(h, "id"), "uid", s(u, "uid"), "money", money, "time", Store.now()));
			h.put("receive_num", String.valueOf(t.size() + 1));
			return m("money", money);
		});
		routes.put("/hongbao/sendhongbaodetail", r -> {
			r.user();
			Map<String, Object> h = r.store.find("hongbao", "id", r.need("id"));
			if (h == null) throw new ApiError("红包不存在");
			Map<String, Object> u = r.store.userById(s(h, "uid"));
			splits(h);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : takes(r.store, h)) {
				Map<String, Object> m = pick(r.store.userById(s(t, "uid")), "uid", "nickname", "avatar_url");
				m.put("money", s(t, "money"));
				m.put("create_time_str", time(t, "time"));
				list.add(m);
			}
			return m("id", s(h, "id"), "uid", s(h, "uid"), "name", Shop.name(r.store, s(h, "uid")), "avatar_url", s(u, "avatar_url"), "title", s(h, "title"), "create_time_str",
					time(h, "time"), "num", s(h, "num"), "total", Store.money(d(h.get("total"))), "receive_num", String.valueOf(list.size()), "list", list);
		});
		routes.put("/user/myhongbao", r -> {
			double total = 0;
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : newest(r.store.all("hongbao_takes", "uid", s(r.user(), "uid")))) {
				total += d(t.get("money"));
				Map<String, Object> h = r.store.find("hongbao", "id", s(t, "hid"));
				list.add(m("smhid", s(t, "hid"), "name", Shop.name(r.store, s(h, "uid")), "money", s(t, "money"), "create_time_str", time(t, "time")));
			}
			return m("num", String.valueOf(list.size()), "total", Store.money(total), "list", r.pageOf(list));
		});
		routes.put("/user/mysendhongbao", r -> {
			double total = 0;
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : newest(r.store.all("hongbao", "uid", s(r.user(), "uid")))) {
				if (!"1".equals(h.get("paid"))) continue;
				total += d(h.get("total"));
				list.add(m("id", s(h, "id"), "title", s(h, "title").isEmpty() ? "红包" : s(h, "title"), "create_time_str", time(h, "time"), "total", Store.money(d(h.get("total"))),
						"receive_num", String.valueOf(takes(r.store, h).size()), "num", s(h, "num")));
			}
			return m("num", String.valueOf(list.size()), "total", Store.money(total), "list", r.pageOf(list));
		});
		routes.put("/consult/add", r -> {
			String uid = s(r.user(), "uid"), sid = r.need("sid");
			if (Shop.seller(r.store, sid) == null) throw new ApiError("商家不存在");
			if (sid.equals(uid)) throw new ApiError("不能咨询自己");
			if (r.param("qusetion").isEmpty()) throw new ApiError("请输入咨询内容");
			r.store.table("consults").add(m("id", r.store.nextId("consults"), "sid", sid, "uid", uid, "qusetion", r.param("qusetion"), "answer", "", "is_reply", "0", "time", Store.now()));
			return null;
		});
		routes.put("/consult/reply", r -> {
			String uid = s(r.user(), "uid");
			Map<String, Object> c = r.store.find("consults", "id", r.need("id"));
			if (c == null) throw new ApiError("咨询不存在");
			if (!uid.equals(c.get("sid"))) throw new ApiError("无权回复");
			if ("1".equals(c.get("is_reply"))) throw new ApiError("该咨询已回复");
			if (r.param("answer").isEmpty()) throw new ApiError("请输入回复内容");
			c.put("answer", r.param("answer"));
			c.put("is_reply", "1");
			r.store.message(s(c, "uid"), m("type", "system", "content", Shop.name(r.store, uid) + " 回复了您的咨询：" + r.param("answer"), "icon_url", "", "url", "", "goods", ""));
			return null;
		});
		routes.put("/consult/lists", r -> {
			r.user();
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : newest(r.store.all("consults", "sid", r.need("sid")))) out.add(consult(r.store, c));
			return r.pageOf(out);
		});
		routes.put("/consult/mylists", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : newest(r.store.all("consults", "uid", s(r.user(), "uid")))) out.add(consult(r.store, c));
			return r.pageOf(out);
		});
		routes.put("/business/apply", r -> {
			Map<String, Object> u = r.user();
			if ("1".equals(u.get("is_business")) || "2".equals(u.get("is_apply"))) throw new ApiError("您已经是商家了");
			if ("1".equals(u.get("is_apply"))) throw new ApiError("您的申请正在审核中");
			if (r.param("name").isEmpty()) throw new ApiError("请填写商家名称");
			if (r.param("phone").isEmpty()) throw new ApiError("请填写联系电话");
			if (r.param("city_id").isEmpty()) throw new ApiError("请选择所在城市");
			Map<String, Object> a = m("id", r.store.nextId("applies"), "uid", s(u, "uid"), "status", "0", "time", Store.now());
			for (String k : new String[] { "city_id", "name", "phone", "type", "times", "address", "average", "intro" }) a.put(k, r.param(k));
			r.store.table("applies").add(a);
			u.put("is_apply", "1");
			return null;
		});
		routes.put("/message/getlist", r -> {
			String uid = s(r.user(), "uid"), type = r.param("type");
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> x : r.store.all("messages", "to_uid", uid))
				if (type.equals(Shop.in(x.get("type"), "2", "6") ? "order" : x.get("type"))) all.add(x);
			if ("system".equals(type)) all.addAll(r.store.table("sysmsgs"));
			all = newest(all);
			all.sort((a, b) -> Long.compare(num(b.get("time")), num(a.get("time"))));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> x : r.pageOf(all)) {
				Map<String, Object> m = new java.util.LinkedHashMap<String, Object>(x);
				m.remove("to_uid");
				m.remove("time");
				m.put("create_time_str", time(x, "time"));
				if ("system".equals(type)) {
					m.put("type", "system");
					Map<String, Object> g = r.store.find("goods", "id", s(x, "goods"));
					m.put("goods", g == null ? "" : pick(g, "id", "is_cou", "title", "cover_url", "price", "cou_price", "sid"));
				}
				out.add(m);
			}
			return m("list", out);
		});
	}
}
