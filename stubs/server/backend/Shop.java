package backend;

import static backend.Accounts.m;
import static backend.Accounts.num;
import static backend.Accounts.pick;
import static backend.Accounts.s;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for the app backend's shop (api.md 6): types, sellers, goods, reviews, booking times, favourites. Orders and the rest: ShopOrders, ShopWallet. */
public final class Shop {
	static final String FMT = "yyyy-MM-dd HH:mm";

	static double d(Object v) {
		try {
			return Double.parseDouble(String.valueOf(v));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static boolean in(Object v, String... set) {
		return java.util.Arrays.asList(set).contains(v);
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String time(Map<String, Object> row, String key) {
		return Store.fmt(num(row.get(key)), FMT);
	}

	/** rows newest first (reverse insertion order) */
	static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(rows);
		Collections.reverse(l);
		return l;
	}

	/** sorts rows by param sort (mapped through alias pairs); sort_type "u" ascending, else descending; no sort keeps the order */
	static List<Map<String, Object>> sorted(Req r, List<Map<String, Object>> rows, String... alias) {
		String key = r.param("sort");
		for (int k = 0; k < alias.length; k += 2)
			if (alias[k].equals(key)) key = alias[k + 1];
		if (key.isEmpty()) return rows;
		final String f = key;
		final int dir = "u".equals(r.param("sort_type")) ? 1 : -1;
		rows.sort((a, b) -> {
			String x = s(a, f), y = s(b, f);
			try {
				return dir * Double.compare(Double.parseDouble(x), Double.parseDouble(y));
			} catch (NumberFormatException e) {
				return dir * x.compareTo(y);
			}
		});
		return rows;
	}

	static boolean expired(Map<String, Object> row) {
		return num(row.get("expire_time")) < num(Store.now());
	}

	/** a type id with its sub-types */
	static Set<String> typeSet(Store st, String t) {
		Set<String> set = new HashSet<String>();
		set.add(t);
		for (Map<String, Object> top : st.table("types"))
			if (t.equals(top.get("id")) && top.get("_") instanceof List)
				for (Object sub : (List<?>) top.get("_")) set.add(String.valueOf(((Map<?, ?>) sub).get("id")));
		return set;
	}

	static boolean typeOk(Store st, String rowType, String t) {
		if (t.isEmpty()) return true;
		Set<String> set = typeSet(st, t);
		for (String p : rowType.split(","))
			if (set.contains(p.trim())) return true;
		return false;
	}

	static Map<String, Object> seller(Store st, String sid) {
		return st.find("sellers", "sid", sid);
	}

	static String cover(Map<String, Object> sl) {
		Object c = sl == null ? null : sl.get("cover_url");
		return c instanceof List && !((List<?>) c).isEmpty() ? String.valueOf(((List<?>) c).get(0)) : c instanceof String ? (String) c : "";
	}

	/** seller name, or the nickname of an ordinary user */
	static String name(Store st, String uid) {
		Map<String, Object> sl = seller(st, uid);
		return sl != null ? s(sl, "name") : s(st.userById(uid), "nickname");
	}

	static String avg(List<Map<String, Object>> cs) {
		double t = 0;
		for (Map<String, Object> c : cs) t += d(c.get("score"));
		return cs.isEmpty() ? "0" : Store.money(t / cs.size());
	}

	static Map<String, Object> srow(Store st, Map<String, Object> sl) {
		String sid = s(sl, "sid");
		List<Map<String, Object>> cs = st.all("comments", "sid", sid);
		long sale = 0;
		for (Map<String, Object> g : st.all("goods", "sid", sid)) sale += num(g.get("sale"));
		return m("id", sid, "name", s(sl, "name"), "cover_url", cover(sl), "score", avg(cs), "average", s(sl, "average"), "review_num", String.valueOf(cs.size()), "sale",
				String.valueOf(sale), "address", s(sl, "address"));
	}

	static Map<String, Object> goods(Req r, String key) {
		Map<String, Object> g = r.store.find("goods", "id", r.need(key));
		if (g == null) throw new ApiError("该服务不存在");
		return g;
	}

	static boolean open(Map<String, Object> g) {
		return num(g.get("deadline")) > num(Store.now());
	}

	/** distinct buyers of a goods with a paid order */
	static List<Map<String, Object>> buyMans(Store st, String gid) {
		Map<String, Map<String, Object>> out = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> o : st.all("orders", "gid", gid))
			if (in(o.get("status"), "1", "2", "4") && !out.containsKey(s(o, "uid"))) out.put(s(o, "uid"), pick(st.userById(s(o, "uid")), "uid", "nickname", "avatar_url"));
		return new ArrayList<Map<String, Object>>(out.values());
	}

	/** G-row, with the group-buy fields when is_cou is "1" */
	static Map<String, Object> grow(Store st, Map<String, Object> g) {
		Map<String, Object> m = pick(g, "id", "sid", "is_cou", "type", "title", "name", "cover_url", "price", "cou_price", "sale");
		List<Map<String, Object>> cs = st.all("comments", "gid", s(g, "id"));
		m.put("score", avg(cs));
		m.put("review_num", String.valueOf(cs.size()));
		if ("1".equals(g.get("is_cou"))) {
			m.putAll(pick(g, "min_cou", "deadline"));
			m.put("status", open(g) ? "1" : "0");
			m.put("buyMans", buyMans(st, s(g, "id")));
		}
		return m;
	}

	static boolean isFav(Store st, String uid, String id) {
		for (Map<String, Object> f : st.all("favs", "uid", uid))
			if (id.equals(f.get("gid")) || "seller".equals(f.get("kind")) && id.equals(f.get("sid"))) return true;
		return false;
	}

	static Map<String, Object> detail(Req r, Map<String, Object> g) {
		Store st = r.store;
		Map<String, Object> m = grow(st, g);
		String id = s(g, "id");
		m.put("address", s(seller(st, s(g, "sid")), "address"));
		m.put("content", s(g, "content"));
		m.put("content_url", s(g, "content_url").isEmpty() ? r.base() + "/h5/goods?id=" + id : s(g, "content_url"));
		m.put("bespeak", "1".equals(g.get("bespeak")) ? "1" : "0");
		m.put("discount", s(g, "discount").isEmpty() ? "0" : s(g, "discount"));
		List<Map<String, Object>> cs = st.all("comments", "gid", id);
		for (int k = 1; k <= 5; k++) {
			int n = 0;
			for (Map<String, Object> c : cs)
				if (num(c.get("score")) == k) n++;
			m.put("score_" + k, cs.isEmpty() ? "0" : String.valueOf(Math.round(n * 100.0 / cs.size())));
		}
		m.put("is_fav", isFav(st, r.uidOrEmpty(), id) ? "1" : "0");
		return m;
	}

	/** C-row */
	static Map<String, Object> crow(Store st, Map<String, Object> c) {
		Map<String, Object> u = st.userById(s(c, "uid"));
		List<String> imgs = new ArrayList<String>();
		for (Object f : (List<?>) c.get("img")) imgs.add(st.fileUrl(String.valueOf(f)));
		return m("id", s(c, "id"), "uid", s(c, "uid"), "gid", s(c, "gid"), "avatar_url", s(u, "avatar_url"), "nickname", s(u, "nickname"), "create_time_str", time(c, "time"),
				"content", s(c, "content"), "score", s(c, "score"), "img_url", imgs);
	}

	static List<Map<String, Object>> crows(Req r, List<Map<String, Object>> cs) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : newest(cs)) out.add(crow(r.store, c));
		return r.pageOf(sorted(r, out, "create_time", "create_time_str"));
	}

	/** open half-hour slots "HH:mm" of a goods on date "yyyy-MM-dd": opening hours minus booked and past times */
	static List<String> slots(Store st, Map<String, Object> g, String date) {
		List<String> out = new ArrayList<String>();
		String today = Store.fmt(num(Store.now()), "yyyy-MM-dd");
		if (date.compareTo(today) < 0) return out;
		String after = date.equals(today) ? Store.fmt(num(Store.now()), "HH:mm") : "";
		Set<String> taken = new HashSet<String>();
		for (Map<String, Object> o : st.all("orders", "gid", s(g, "id")))
			if (!in(o.get("status"), "3", "5", "6")) taken.add(s(o, "appointment_time"));
		String[] from = (s(g, "open_time").isEmpty() ? "09:00" : s(g, "open_time")).split(":"), to = (s(g, "close_time").isEmpty() ? "18:00" : s(g, "close_time")).split(":");
		for (int t = Integer.parseInt(from[0]) * 60 + Integer.parseInt(from[1]); t < Integer.parseInt(to[0]) * 60 + Integer.parseInt(to[1]); t += 30) {
			String hm = String.format("%02d:%02d", t / 60, t % 60);
			if (hm.compareTo(after) > 0 && !taken.contains(date + " " + hm)) out.add(hm);
		}
		return out;
	}

	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return Store.fmt(c.getTimeInMillis() / 1000, "yyyy-MM-dd");
	}

	static List<Map<String, Object>> list(Store st, String table, String... keys) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : st.table(table)) out.add(pick(row, keys));
		return out;
	}

	public static void register(Map<String, Handler> routes) {
		Handler types = r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : r.store.table("types")) {
				Map<String, Object> m = pick(t, "id", "name");
				List<Map<String, Object>> subs = new ArrayList<Map<String, Object>>();
				if (t.get("_") instanceof List) for (Object sub : (List<?>) t.get("_")) subs.add(pick(castMap(sub), "id", "name"));
				m.put("_", subs);
				out.add(m);
			}
			return out;
		};
		routes.put("/common/getalltype", types);
		routes.put("/common/getsellertype", types);
		routes.put("/common/getcoutype", r -> list(r.store, "coutypes", "id", "name"));
		routes.put("/common/gettj", r -> list(r.store, "tj", "sid", "title", "cover_url"));
		routes.put("/seller/lists", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> sl : newest(r.store.table("sellers")))
				if (typeOk(r.store, s(sl, "type"), r.param("type")) && (r.param("city_id").isEmpty() || r.param("city_id").equals(sl.get("city_id")))) out.add(srow(r.store, sl));
			return r.pageOf(sorted(r, out, "price", "average"));
		});
		routes.put("/seller/datail", r -> {
			Map<String, Object> sl = seller(r.store, r.need("sid"));
			if (sl == null) throw new ApiError("商家不存在");
			String sid = s(sl, "sid");
			Map<String, Object> m = srow(r.store, sl);
			m.putAll(pick(sl, "phone", "intro"));
			m.put("intro_url", s(sl, "intro_url").isEmpty() ? r.base() + "/h5/seller?id=" + sid : s(sl, "intro_url"));
			m.put("cover_url", sl.get("cover_url") instanceof List ? sl.get("cover_url") : new ArrayList<Object>());
			String coupon = "0", card = "0";
			for (Map<String, Object> c : r.store.all("coupons", "sid", sid))
				if (!expired(c)) coupon = "1";
			for (Map<String, Object> c : r.store.all("cards", "sid", sid))
				if (!expired(c)) card = "1";
			m.put("coupon", coupon);
			m.put("membercard", card);
			m.put("is_fav", isFav(r.store, r.uidOrEmpty(), sid) ? "1" : "0");
			return m;
		});
		routes.put("/seller/listcomment", r -> crows(r, r.store.all("comments", "sid", r.need("sid"))));
		routes.put("/goods/lists", r -> goodsList(r, "0"));
		routes.put("/goods/cou", r -> goodsList(r, "1"));
		routes.put("/goods/datail", r -> detail(r, goods(r, "id")));
		routes.put("/goods/coudatail", r -> detail(r, goods(r, "id")));
		routes.put("/goods/listcomment", r -> crows(r, r.store.all("comments", "gid", r.need("goodsid"))));
		routes.put("/goods/comment", r -> {
			Map<String, Object> u = r.user();
			String uid = s(u, "uid"), id = r.need("goodsid"), oid = r.param("orderid");
			Map<String, Object> g = r.store.find("goods", "id", id), sl = g == null ? seller(r.store, id) : null, o = null;
			if (g == null && sl == null) throw new ApiError("评价的服务不存在");
			if (r.param("content").isEmpty()) throw new ApiError("请填写评价内容");
			if (!oid.isEmpty()) {
				o = r.store.find("orders", "orderid", oid);
				if (o == null || g == null || !uid.equals(o.get("uid")) || !id.equals(o.get("gid"))) throw new ApiError("订单不可评价");
				if ("1".equals(o.get("is_replay"))) throw new ApiError("已评价");
				if (!"4".equals(o.get("status"))) throw new ApiError("订单不可评价");
				o.put("is_replay", "1");
			}
			List<String> imgs = new ArrayList<String>();
			for (String f : r.param("img").split(","))
				if (!f.replace("{_", "").replace("_}", "").trim().isEmpty()) imgs.add(f.replace("{_", "").replace("_}", "").trim());
			r.store.table("comments").add(m("id", r.store.nextId("comments"), "uid", uid, "gid", g == null ? "" : id, "sid", g == null ? id : s(g, "sid"), "orderid", oid, "score",
					String.valueOf(Math.max(0, Math.min(5, r.intParam("score", 0)))), "content", r.param("content"), "img", imgs, "time", Store.now()));
			return null;
		});
		routes.put("/user/listmycomment", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : newest(r.store.all("comments", "uid", r.need("uid")))) {
				Map<String, Object> g = r.store.find("goods", "id", s(c, "gid")), sl = seller(r.store, s(c, "sid"));
				out.add(m("id", s(c, "id"), "gid", s(c, "gid"), "is_cou", g == null ? "0" : s(g, "is_cou"), "title", g == null ? s(sl, "name") : s(g, "title"), "cover_url",
						g == null ? cover(sl) : s(g, "cover_url"), "score", s(c, "score"), "create_time_str", time(c, "time"), "content", s(c, "content")));
			}
			return r.pageOf(out);
		});
		routes.put("/goods/booktime", r -> {
			r.user();
			Map<String, Object> g = goods(r, "id"), m = new LinkedHashMap<String, Object>();
			for (int k = 0; k < 7; k++) m.put(String.valueOf(k), slots(r.store, g, day(k)));
			return m;
		});
		routes.put("/goods/getbooktimebydate", r -> slots(r.store, goods(r, "id"), r.need("date")));
		routes.put("/user/fav", r -> {
			String uid = s(r.user(), "uid"), id = r.need("id");
			Map<String, Object> g = r.store.find("goods", "id", id);
			if (g == null && seller(r.store, id) == null) throw new ApiError("收藏的内容不存在");
			if (isFav(r.store, uid, id)) throw new ApiError("已经收藏过了");
			r.store.table("favs").add(m("id", r.store.nextId("favs"), "uid", uid, "kind", g == null ? "seller" : "goods", "gid", g == null ? "" : id, "sid", g == null ? id : s(g, "sid"),
					"time", Store.now()));
			return null;
		});
		routes.put("/user/delfav", r -> {
			String uid = s(r.user(), "uid"), id = r.need("id");
			for (Map<String, Object> f : r.store.all("favs", "uid", uid))
				if (id.equals(f.get("gid")) || "seller".equals(f.get("kind")) && id.equals(f.get("sid"))) {
					r.store.table("favs").remove(f);
					return null;
				}
			throw new ApiError("您还没有收藏");
		});
		routes.put("/user/listfavs", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : newest(r.store.all("favs", "uid", s(r.user(), "uid")))) {
				Map<String, Object> g = r.store.find("goods", "id", s(f, "gid"));
				if (g == null) continue;
				Map<String, Object> row = grow(r.store, g);
				out.add(m("did", s(g, "id"), "is_cou", s(g, "is_cou"), "title", s(g, "title"), "cover_url", s(g, "cover_url"), "score", row.get("score"), "price", s(g, "price"),
						"review_num", row.get("review_num")));
			}
			return r.pageOf(out);
		});
		ShopOrders.register(routes);
		ShopWallet.register(routes);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> castMap(Object o) {
		return (Map<String, Object>) o;
	}

	static List<Map<String, Object>> goodsList(Req r, String cou) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		String sid = r.param("sid"), city = r.param("city_id"), type = r.param("type");
		for (Map<String, Object> g : newest(r.store.table("goods"))) {
			if (!cou.equals(s(g, "is_cou")) || !sid.isEmpty() && !sid.equals(g.get("sid"))) continue;
			if (!city.isEmpty() && !city.equals(s(seller(r.store, s(g, "sid")), "city_id"))) continue;
			if ("1".equals(cou) ? !type.isEmpty() && !type.equals(g.get("type")) : !typeOk(r.store, s(g, "type"), type)) continue;
			out.add(grow(r.store, g));
		}
		return r.pageOf(sorted(r, out));
	}
}
