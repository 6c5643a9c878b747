/*
 * Registers the handlers for posts, activity works, rankings, activities and share pages into one
 * routes map, all reading and appending rows of the request's Store. Posts and works share the
 * helpers through a kind argument: hits and reviews rows carry kind and target, and a review with
 * an empty rid is top-level while one with a rid replies to that review. Post, review and work
 * lists start from newest (time, then id, both descending) before Req.pageOf cuts a page, and row,
 * rrow and detail turn stored rows into answer maps. On posts only, likes and reviews message the
 * owner (and a reply's parent author) unless that user is the actor. Rankings sum per-user counts
 * with add and pass them to rank, which drops non-positive scores, sorts highest first and keeps
 * at most 50.
 */
package backend;

import static backend.Accounts.m;
import static backend.Accounts.num;
import static backend.Accounts.pick;
import static backend.Accounts.s;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Experience posts (kind "post", table posts) and activity works (kind "work", table works): likes (hits),
 * reviews and replies (reviews, rid = the parent review), categories, rankings, activities (api.md 3, 4).
 */
final class Posts {
	static final String FMT = "yyyy-MM-dd HH:mm";

	static String table(String kind) {
		return "post".equals(kind) ? "posts" : "works";
	}

	static List<Map<String, Object>> of(Store st, String table, String kind, String target) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : st.table(table))
			if (kind.equals(r.get("kind")) && target.equals(r.get("target"))) out.add(r);
		return out;
	}

	static int reviewNum(Store st, String kind, String id) {
		int n = 0;
		for (Map<String, Object> r : of(st, "reviews", kind, id))
			if (s(r, "rid").isEmpty()) n++;
		return n;
	}

	static String ago(String time) {
		long d = num(Store.now()) - num(time);
		if (d < 60) return "刚刚";
		if (d < 3600) return d / 60 + "分钟前";
		if (d < 86400) return d / 3600 + "小时前";
		return Store.fmt(num(time), "MM-dd HH:mm");
	}

	/** P-row of a post (or a work row of Activity/lists) */
	static Map<String, Object> row(Store st, Map<String, Object> p, String kind, String viewer) {
		Map<String, Object> u = st.userById(s(p, "uid"));
		Map<String, Object> m = m("id", s(p, "id"), "uid", s(p, "uid"), "nickname", s(u, "nickname"), "avatar_url", s(u, "avatar_url"), "title", s(p, "title"),
				"cover_url", s(p, "cover_url"), "time", ago(s(p, "time")), "create_time_str", Store.fmt(num(p.get("time")), FMT),
				"hit_num", String.valueOf(of(st, "hits", kind, s(p, "id")).size()), "review_num", String.valueOf(reviewNum(st, kind, s(p, "id"))));
		m.put("is_follow", Accounts.follows(st, viewer, s(p, "uid")) ? "1" : "0");
		if ("post".equals(kind)) m.put("tid", s(p, "tid"));
		else m.put("aid", s(p, "aid"));
		return m;
	}

	static Map<String, Object> get(Req r, String kind) {
		Map<String, Object> p = r.store.find(table(kind), "id", r.need("id"));
		if (p == null) throw new ApiError("内容不存在");
		return p;
	}

	/** D-obj */
	static Map<String, Object> detail(Req r, String kind) {
		Map<String, Object> p = get(r, kind);
		Map<String, Object> m = row(r.store, p, kind, "");
		m.put("content", s(p, "content"));
		List<Map<String, Object>> likers = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : of(r.store, "hits", kind, s(p, "id"))) likers.add(0, pick(r.store.userById(s(h, "uid")), "uid", "nickname", "avatar_url"));
		m.put("hit_data", likers);
		return m;
	}

	static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(rows);
		Collections.sort(l, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				long d = num(b.get("time")) - num(a.get("time"));
				return d != 0 ? Long.signum(d) : Long.signum(num(b.get("id")) - num(a.get("id")));
			}
		});
		return l;
	}

	static void message(Store st, String to, Map<String, Object> actor, String type, String content, String target) {
		if (to.equals(s(actor, "uid"))) return;
		st.message(to, m("type", type, "from_uid", s(actor, "uid"), "avatar_url", s(actor, "avatar_url"), "nickname", s(actor, "nickname"), "content", content, "target_id", target));
	}

	static Object hit(Req r, String kind) {
		Map<String, Object> u = r.user(), p = get(r, kind);
		for (Map<String, Object> h : of(r.store, "hits", kind, s(p, "id")))
			if (s(u, "uid").equals(h.get("uid"))) throw new ApiError("您已经赞过了");
		r.store.table("hits").add(m("kind", kind, "target", s(p, "id"), "uid", s(u, "uid"), "time", Store.now()));
		if ("post".equals(kind)) message(r.store, s(p, "uid"), u, "hit", s(p, "title"), s(p, "id"));
		return null;
	}

	static Object review(Req r, String kind, boolean reply) {
		Map<String, Object> u = r.user(), p = get(r, kind), parent = null;
		if (reply) {
			parent = r.store.find("reviews", "id", r.need("rid"));
			if (parent == null || !kind.equals(parent.get("kind")) || !s(p, "id").equals(parent.get("target"))) throw new ApiError("评论不存在");
		}
		String content = r.param("content");
		if (content.isEmpty()) throw new ApiError("请填写内容");
		r.store.table("reviews").add(m("id", r.store.nextId("reviews"), "kind", kind, "target", s(p, "id"), "rid", reply ? s(parent, "id") : "", "uid", s(u, "uid"), "content", content, "time", Store.now()));
		if ("post".equals(kind)) {
			if (reply) message(r.store, s(parent, "uid"), u, "reply", content, s(p, "id"));
			if (!reply || !s(p, "uid").equals(s(parent, "uid"))) message(r.store, s(p, "uid"), u, "reply", content, s(p, "id"));
		}
		return null;
	}

	static Object listReview(Req r, String kind) {
		List<Map<String, Object>> top = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> all = of(r.store, "reviews", kind, r.need("id"));
		for (Map<String, Object> v : newest(all))
			if (s(v, "rid").isEmpty()) top.add(v);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : r.pageOf(top)) {
			Map<String, Object> row = rrow(r.store, v);
			List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> x : all)
				if (s(v, "id").equals(x.get("rid"))) replies.add(rrow(r.store, x));
			row.put("_", replies);
			out.add(row);
		}
		return out;
	}

	static Map<String, Object> rrow(Store st, Map<String, Object> v) {
		Map<String, Object> u = st.userById(s(v, "uid"));
		return m("id", s(v, "id"), "uid", s(v, "uid"), "nickname", s(u, "nickname"), "avatar_url", s(u, "avatar_url"), "content", s(v, "content"), "create_time_str",
				Store.fmt(num(v.get("time")), FMT));
	}

	/** cover_id as sent ({_id_} allowed), else the first inline image of content */
	static String cover(Req r) {
		String id = r.param("cover_id");
		if (id.isEmpty()) {
			java.util.regex.Matcher mt = java.util.regex.Pattern.compile("\\{_(\\d+)_\\}").matcher(r.param("content"));
			if (mt.find()) id = mt.group(1);
		}
		return id.isEmpty() ? "" : r.store.fileUrl(id);
	}

	static long dayStart(int offset) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.add(Calendar.DATE, offset);
		return c.getTimeInMillis() / 1000;
	}

	/** posts, reviews, replies and likes on posts created in [from, to) */
	static String heat(Store st, long from, long to) {
		int n = 0;
		for (String t : new String[] { "posts", "reviews", "hits" })
			for (Map<String, Object> r : st.table(t)) {
				long time = num(r.get("time"));
				if (time >= from && time < to && ("posts".equals(t) || "post".equals(r.get("kind")))) n++;
			}
		return String.valueOf(n);
	}

	/** ranking rows {uid, nickname, avatar_url, heid} of the non-zero scores, highest first, at most 50 */
	static List<Map<String, Object>> rank(Store st, Map<String, Integer> score) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Integer> e : score.entrySet()) {
			Map<String, Object> u = st.userById(e.getKey());
			if (u == null || e.getValue() <= 0) continue;
			Map<String, Object> row = pick(u, "uid", "nickname", "avatar_url");
			row.put("heid", String.valueOf(e.getValue()));
			out.add(row);
		}
		Collections.sort(out, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Long.signum(num(b.get("heid")) - num(a.get("heid")));
			}
		});
		return out.size() > 50 ? new ArrayList<Map<String, Object>>(out.subList(0, 50)) : out;
	}

	static void add(Map<String, Integer> score, String uid, int n) {
		Integer v = score.get(uid);
		score.put(uid, (v == null ? 0 : v) + n);
	}

	static Map<String, Object> activity(Req r) {
		Map<String, Object> a = r.store.find("activities", "id", r.need("id"));
		if (a == null) throw new ApiError("活动不存在");
		return a;
	}

	static boolean enrolled(Store st, String aid, String uid) {
		for (Map<String, Object> e : st.all("enrolls", "aid", aid))
			if (uid.equals(e.get("uid"))) return true;
		return false;
	}

	static boolean bought(Store st, String gid, String uid) {
		for (Map<String, Object> o : st.all("orders", "gid", gid))
			if (uid.equals(o.get("uid")) && java.util.Arrays.asList("1", "2", "4").contains(s(o, "status"))) return true;
		return false;
	}

	static void register(Map<String, Handler> routes) {
		routes.put("/experience/getcates", new Handler() {
			public Object handle(Req r) {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> c : r.store.all("exp_cates", "status", "1")) {
					Map<String, Object> row = pick(c, "id", "name", "mark", "icon_url", "seller_pub");
					row.put("totalNum", String.valueOf(r.store.all("posts", "tid", s(c, "id")).size()));
					list.add(row);
				}
				return m("totalNum", String.valueOf(r.store.table("posts").size()), "todayNum", heat(r.store, dayStart(0), dayStart(1)), "yesterdayNum",
						heat(r.store, dayStart(-1), dayStart(0)), "list", list);
			}
		});
		routes.put("/experience/addcate", new Handler() {
			public Object handle(Req r) {
				Map<String, Object> u = r.user();
				if (r.param("name").isEmpty()) throw new ApiError("请填写分类名称");
				r.store.table("exp_cates").add(m("id", r.store.nextId("exp_cates"), "pid", r.param("pid").isEmpty() ? "0" : r.param("pid"), "name", r.param("name"), "mark",
						r.param("mark"), "icon_url", "", "seller_pub", "1", "status", "0", "uid", s(u, "uid")));
				return null;
			}
		});
		routes.put("/experience/pub", new Handler() {
			public Object handle(Req r) {
				Map<String, Object> u = r.user();
				if (r.param("title").isEmpty()) throw new ApiError("请填写标题");
				if (r.param("content").isEmpty()) throw new ApiError("请填写内容");
				Map<String, Object> c = r.store.find("exp_cates", "id", r.param("type_id"));
				if (c == null || !"1".equals(c.get("status")) || !"1".equals(c.get("seller_pub"))) throw new ApiError("请选择类型");
				r.store.table("posts").add(m("id", r.store.nextId("posts"), "uid", s(u, "uid"), "tid", s(c, "id"), "title", r.param("title"), "content", r.param("content"),
						"cover_url", cover(r), "time", Store.now()));
				return null;
			}
		});
		routes.put("/experience/lists", new Handler() {
			public Object handle(Req r) {
				boolean followed = "1".equals(r.param("is_follow"));
				String viewer = followed ? s(r.user(), "uid") : r.uidOrEmpty(), uid = r.param("uid"), tid = r.param("tid");
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : newest(r.store.table("posts")))
					if ((uid.isEmpty() || uid.equals(p.get("uid"))) && (tid.isEmpty() || tid.equals(p.get("tid"))) && (!followed || Accounts.follows(r.store, viewer, s(p, "uid"))))
						rows.add(p);
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : r.pageOf(rows)) out.add(row(r.store, p, "post", viewer));
				return out;
			}
		});
		routes.put("/experience/detail", new Handler() {
			public Object handle(Req r) {
				return detail(r, "post");
			}
		});
		routes.put("/activity/workdetail", new Handler() {
			public Object handle(Req r) {
				return detail(r, "work");
			}
		});
		for (final String kind : new String[] { "post", "work" }) {
			String pre = "post".equals(kind) ? "/experience/" : "/activity/";
			routes.put(pre + "hit", new Handler() {
				public Object handle(Req r) {
					return hit(r, kind);
				}
			});
			routes.put(pre + "review", new Handler() {
				public Object handle(Req r) {
					return review(r, kind, false);
				}
			});
			routes.put(pre + "reply", new Handler() {
				public Object handle(Req r) {
					return review(r, kind, true);
				}
			});
			routes.put(pre + "listreview", new Handler() {
				public Object handle(Req r) {
					return listReview(r, kind);
				}
			});
		}
		routes.put("/honorlist/totallist", new Handler() {
			public Object handle(Req r) {
				String viewer = r.uidOrEmpty();
				long since = num(Store.now()) - 48 * 3600;
				final Map<String, Integer> score = new LinkedHashMap<String, Integer>();
				List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : newest(r.store.table("posts"))) {
					int n = 0;
					for (String t : new String[] { "hits", "reviews" })
						for (Map<String, Object> x : of(r.store, t, "post", s(p, "id")))
							if (num(x.get("time")) >= since) n++;
					if (n > 0 || num(p.get("time")) >= since) {
						score.put(s(p, "id"), n);
						posts.add(p);
					}
				}
				Collections.sort(posts, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						return score.get(s(b, "id")) - score.get(s(a, "id"));
					}
				});
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : posts.subList(0, Math.min(50, posts.size()))) out.add(row(r.store, p, "post", viewer));
				return out;
			}
		});
		routes.put("/honorlist/interact", new Handler() {
			public Object handle(Req r) {
				r.userOrNull();
				Map<String, Integer> score = new LinkedHashMap<String, Integer>();
				for (String t : new String[] { "hits", "reviews" })
					for (Map<String, Object> x : r.store.table(t))
						if ("post".equals(x.get("kind"))) add(score, s(x, "uid"), 1);
				return rank(r.store, score);
			}
		});
		routes.put("/honorlist/rq", new Handler() {
			public Object handle(Req r) {
				r.userOrNull();
				Map<String, Integer> score = new LinkedHashMap<String, Integer>();
				for (String t : new String[] { "hits", "reviews" })
					for (Map<String, Object> x : r.store.table(t)) {
						Map<String, Object> p = "post".equals(x.get("kind")) ? r.store.find("posts", "id", s(x, "target")) : null;
						if (p != null) add(score, s(p, "uid"), 1);
					}
				for (Map<String, Object> f : r.store.table("favs")) {
					Map<String, Object> g = r.store.find("goods", "id", s(f, "gid"));
					if (g != null) add(score, s(g, "sid"), 1);
				}
				return rank(r.store, score);
			}
		});
		routes.put("/activity/getlists", new Handler() {
			public Object handle(Req r) {
				List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(r.store.table("activities"));
				Collections.sort(all, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						return Long.signum(num(b.get("start")) - num(a.get("start")));
					}
				});
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> a : all) out.add(pick(a, "id", "cover_url", "title"));
				return out;
			}
		});
		routes.put("/activity/detail", new Handler() {
			public Object handle(Req r) {
				String me = r.uidOrEmpty();
				Map<String, Object> a = activity(r);
				boolean in = enrolled(r.store, s(a, "id"), me), open = num(Store.now()) < num(a.get("deadline"));
				Map<String, Object> m = m("id", s(a, "id"), "title", s(a, "title"), "cover_url", s(a, "cover_url"), "create_time_str", Store.fmt(num(a.get("start")), FMT),
						"deadline_str", Store.fmt(num(a.get("deadline")), "yyyy-MM-dd"), "content", s(a, "content"), "content_url", s(a, "content_url"), "status", in ? "1" : "0",
						"is_upload", in && open ? "1" : "0");
				Map<String, Object> g = r.store.find("goods", "id", s(a, "goods"));
				if (g != null) {
					Map<String, Object> gm = pick(g, "id", "is_cou", "title", "name", "cover_url", "price", "cou_price", "sid");
					gm.put("is_buy", bought(r.store, s(g, "id"), me) ? "1" : "0");
					m.put("goods", gm);
				}
				return m;
			}
		});
		routes.put("/activity/enroll", new Handler() {
			public Object handle(Req r) {
				String me = s(r.user(), "uid");
				Map<String, Object> a = activity(r);
				if (num(Store.now()) >= num(a.get("deadline"))) throw new ApiError("活动已结束");
				if (enrolled(r.store, s(a, "id"), me)) throw new ApiError("您已报名");
				if (r.store.find("goods", "id", s(a, "goods")) != null && !bought(r.store, s(a, "goods"), me)) throw new ApiError("您必须购买服务后，才可以参与此活动");
				r.store.table("enrolls").add(m("aid", s(a, "id"), "uid", me, "time", Store.now()));
				return new Ok(null, "报名成功");
			}
		});
		routes.put("/activity/pub", new Handler() {
			public Object handle(Req r) {
				String me = s(r.user(), "uid");
				Map<String, Object> a = r.store.find("activities", "id", r.need("aid"));
				if (a == null) throw new ApiError("活动不存在");
				if (!enrolled(r.store, s(a, "id"), me)) throw new ApiError("请先报名");
				if (num(Store.now()) >= num(a.get("deadline"))) throw new ApiError("活动已结束");
				if (r.param("title").isEmpty()) throw new ApiError("请填写标题");
				r.store.table("works").add(m("id", r.store.nextId("works"), "aid", s(a, "id"), "uid", me, "title", r.param("title"), "content", r.param("content"), "cover_url",
						cover(r), "time", Store.now()));
				return null;
			}
		});
		routes.put("/activity/lists", new Handler() {
			public Object handle(Req r) {
				r.userOrNull();
				final String order = r.param("order");
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> w : newest(r.store.all("works", "aid", r.need("id")))) rows.add(row(r.store, w, "work", ""));
				if (!order.isEmpty()) Collections.sort(rows, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						String k = "review".equals(order) ? "review_num" : "hit_num";
						return Long.signum(num(b.get(k)) - num(a.get(k)));
					}
				});
				return r.pageOf(rows);
			}
		});
		routes.put("/share/experience", new Handler() {
			public Object handle(Req r) {
				Map<String, Object> p = r.store.find("posts", "id", r.param("id"));
				if (p == null) return Accounts.page("内容不存在", "");
				String html = s(p, "content").replaceAll("\\{_(\\d+)_\\}", "<img src=\"" + r.store.fileUrl("$1") + "\" width=\"100%\">");
				Map<String, Object> u = r.store.userById(s(p, "uid"));
				return Accounts.page(s(p, "title"), (s(p, "cover_url").isEmpty() ? "" : "<img src=\"" + s(p, "cover_url") + "\" width=\"100%\">") + "<p>" + Accounts.esc(s(u, "nickname"))
						+ " · " + Store.fmt(num(p.get("time")), FMT) + "</p><div>" + html + "</div>");
			}
		});
		routes.put("/h5/activity", new Handler() {
			public Object handle(Req r) {
				Map<String, Object> a = r.store.find("activities", "id", r.param("id"));
				if (a == null) return Accounts.page("活动不存在", "");
				return Accounts.page(s(a, "title"), "<img src=\"" + s(a, "cover_url") + "\" width=\"100%\"><p>" + Store.fmt(num(a.get("start")), "yyyy-MM-dd") + " 至 "
						+ Store.fmt(num(a.get("deadline")), "yyyy-MM-dd") + "</p><div>" + s(a, "content") + "</div>");
			}
		});
	}
}
