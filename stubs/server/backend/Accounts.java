/*
 * Serves account-related API routes over an in-memory Store. register() maps each path to a
 * Handler that reads a Req, reads or changes Store tables (users, sms, binds, follows, files,
 * feedback) and returns a map, a list, null or a Raw page; failures are thrown as ApiError with
 * the message the client shows. The helpers above register shape user rows: pick copies fixed keys
 * as strings, counts adds four activity counts, and self, pub and urows choose which fields a
 * viewer gets. SMS codes are stored per phone and purpose, and registration and password reset
 * remove the matched row, so each code is used once.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Accounts, SMS codes, third-party binding, follows, files, cities, ads and the H5 pages (api.md 1, 2, 5, 13). */
final class Accounts {
	/**
	 * Compared in checkCode with the difference of two Store.now() values; a code stored at 1000
	 * is still accepted at 1600 (600 is not greater than 600) and rejected at 1601.
	 */
	static final long SMS_TTL = 10 * 60;
	static final String[] SELF = { "uid", "nickname", "avatar_url", "phone", "sex", "age", "qq", "email", "intro", "money", "cash", "score", "level", "is_business", "is_apply", "typeName" };
	/**
	 * The view other users get; it leaves out contact, balance and application fields such as
	 * phone, qq, money, cash and is_apply.
	 */
	static final String[] PUB = { "uid", "nickname", "avatar_url", "intro", "sex", "level", "is_business" };
	private static final Random RND = new Random();

	/**
	 * Pairs alternate key, value: m("a", 1, "b", 2) gives {a=1, b=2} in that order. An odd count
	 * throws ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
	 */
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	/**
	 * A null row, an absent key or a null value all give "", and other values become text, so 5
	 * gives "5"; every response field built with it is a string.
	 */
	static String s(Map<String, Object> row, String key) {
		Object v = row == null ? null : row.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	/**
	 * Every requested key appears in the result, in the order asked, even when the row lacks it
	 * (as ""), so clients always see the same field set.
	 */
	static Map<String, Object> pick(Map<String, Object> row, String... keys) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : keys) m.put(k, s(row, k));
		return m;
	}

	/**
	 * Anything unparsable, including "" and the text "null", reads as 0 instead of throwing, so a
	 * row with no time counts as stored at 0.
	 */
	static long num(Object v) {
		try {
			return Long.parseLong(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Linear scan of the follows table, where uid is the follower and fid the followed user; an
	 * empty uid (anonymous viewer) is never following anyone.
	 */
	static boolean follows(Store st, String uid, String target) {
		if (uid.isEmpty()) return false;
		for (Map<String, Object> f : st.table("follows"))
			if (uid.equals(f.get("uid")) && target.equals(f.get("fid"))) return true;
		return false;
	}

	/**
	 * Adds the counts to the map it was given and returns that same map; fans are follow rows
	 * whose fid is this uid.
	 */
	static Map<String, Object> counts(Store st, Map<String, Object> m, String uid) {
		m.put("experienceNum", String.valueOf(st.all("posts", "uid", uid).size()));
		m.put("reviewNum", String.valueOf(st.all("comments", "uid", uid).size()));
		m.put("followNum", String.valueOf(st.all("follows", "uid", uid).size()));
		m.put("fansNum", String.valueOf(st.all("follows", "fid", uid).size()));
		return m;
	}

	/** U-self: the user as its owner sees it */
	static Map<String, Object> self(Store st, Map<String, Object> u) {
		return counts(st, pick(u, SELF), s(u, "uid"));
	}

	/** U-pub: another user, is_follow relative to viewer ("" = anonymous) */
	static Map<String, Object> pub(Store st, Map<String, Object> u, String viewer) {
		Map<String, Object> m = counts(st, pick(u, PUB), s(u, "uid"));
		m.put("is_follow", follows(st, viewer, s(u, "uid")) ? "1" : "0");
		return m;
	}

	static Map<String, Object> login(Store st, Map<String, Object> u) {
		Map<String, Object> m = self(st, u);
		// A login response is the owner's view plus a token, used by reg, login and otherlogin
		// alike.
		m.put("token", st.tokenFor(s(u, "uid")));
		return m;
	}

	static void checkPhone(String phone) {
		// Exactly 11 digits starting with 1: "13800000000" passes, while a 10-digit number or one
		// starting with 2 is rejected.
		if (!phone.matches("1\\d{10}")) throw new ApiError("手机号码格式错误");
	}

	static Map<String, Object> sendCode(Store st, String phone, String purpose) {
		// Zero-padded to six digits, so 4217 becomes "004217".
		String code = String.format("%06d", RND.nextInt(1000000));
		List<Map<String, Object>> sms = st.table("sms");
		// Walks backwards so removing a row does not shift rows not yet visited; afterwards only
		// the newest code per phone and purpose exists, and codes for the other purpose are kept.
		for (int k = sms.size() - 1; k >= 0; k--)
			if (phone.equals(sms.get(k).get("phone")) && purpose.equals(sms.get(k).get("purpose"))) sms.remove(k);
		sms.add(m("phone", phone, "code", code, "purpose", purpose, "time", Store.now()));
		// The code is printed to standard output and also returned in the response.
		System.out.println("backend SMS to " + phone + " (" + purpose + "): " + code);
		return m("code", code);
	}

	/** the stored code row for phone/purpose if code matches and is fresh */
	static Map<String, Object> checkCode(Store st, String phone, String code, String purpose) {
		// Takes the first row matching phone, purpose and code; an expired match throws at once
		// rather than searching further. Returns the row itself so callers can remove it from the
		// sms table.
		for (Map<String, Object> r : st.table("sms"))
			if (phone.equals(r.get("phone")) && purpose.equals(r.get("purpose")) && code.equals(r.get("code"))) {
				if (num(Store.now()) - num(r.get("time")) > SMS_TTL) throw new ApiError("验证码已过期,请重新获取");
				return r;
			}
		throw new ApiError("验证码错误");
	}

	/** binds a third-party openid sent with reg/login to uid */
	static void bind(Req r, String uid) {
		// Does nothing unless both from and openid were sent. If the first bind row for this
		// openid has the same from, it is moved to the new uid; otherwise a new row is added.
		String from = r.param("from"), openid = r.param("openid");
		if (from.isEmpty() || openid.isEmpty()) return;
		Map<String, Object> b = r.store.find("binds", "openid", openid);
		if (b != null && from.equals(b.get("from"))) b.put("uid", uid);
		else r.store.table("binds").add(m("from", from, "openid", openid, "uid", uid));
	}

	static Map<String, Object> target(Req r) {
		// Loads the user named by the uid parameter, throwing ApiError for an unknown id.
		Map<String, Object> u = r.store.userById(r.need("uid"));
		if (u == null) throw new ApiError("用户不存在");
		return u;
	}

	/** U-rows of the given uids, is_follow relative to the token user */
	static List<Map<String, Object>> urows(Req r, List<String> uids) {
		String viewer = r.uidOrEmpty();
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		// Paging is applied to the uid list before lookup, so uids whose user is missing make the
		// returned page shorter instead of pulling in later rows.
		for (String uid : r.pageOf(uids)) {
			Map<String, Object> u = r.store.userById(uid);
			if (u == null) continue;
			Map<String, Object> row = counts(r.store, pick(u, "uid", "nickname", "avatar_url"), uid);
			row.put("is_follow", follows(r.store, viewer, uid) ? "1" : "0");
			out.add(row);
		}
		return out;
	}

	static Map<String, Object> saveFile(Req r, String part, String uid) {
		byte[] b = r.file(part);
		if (b == null || b.length == 0) throw new ApiError("请选择图片");
		String type = r.fileType(part);
		// A declared image type is kept; otherwise the first bytes choose it: 0x89 then 'P' gives
		// image/png, 'G' gives image/gif, and anything else, including files of 3 bytes or fewer,
		// gives image/jpeg.
		if (type == null || !type.startsWith("image/")) type = b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' ? "image/png" : b.length > 3 && b[0] == 'G' ? "image/gif" : "image/jpeg";
		String id = r.store.nextId("files");
		// The raw bytes are kept in the files table; the returned url comes from Store.fileUrl for
		// the new id.
		r.store.table("files").add(m("id", id, "uid", uid, "type", type, "bytes", b, "time", Store.now()));
		return m("id", id, "url", r.store.fileUrl(id));
	}

	static Object download(Req r) {
		Map<String, Object> f = r.store.find("files", "id", r.param("id"));
		// An unknown id is not an error: it answers an image/png Raw with null bytes.
		return f == null ? new Raw("image/png", null) : new Raw(s(f, "type"), (byte[]) f.get("bytes"));
	}

	static String esc(String t) {
		// Replaces & first, so the &lt; inserted afterwards is not turned into &amp;lt;.
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static Raw page(String title, String body) {
		// Only the title is escaped; the body goes in as given, so callers escape user text
		// themselves.
		return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
				+ "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
	}

	/** a page of the seed table "pages" */
	static Raw seedPage(Store st, String name) {
		Map<String, Object> p = st.find("pages", "name", name);
		// A missing page gives an empty title and body, because s(null, key) returns "".
		return page(s(p, "title"), s(p, "html"));
	}

	static Raw goodsPage(Req r, String what) {
		Map<String, Object> g = r.store.find("goods", "id", r.param("id"));
		if (g == null) return page("内容不存在", "");
		// With is_cou "1", cou_price 99 and price 199 the line reads the group price 99 then the
		// original 199; any other is_cou shows just ¥199.
		String price = "1".equals(s(g, "is_cou")) ? "团购价 ¥" + s(g, "cou_price") + " 原价 ¥" + s(g, "price") : "¥" + s(g, "price");
		return page(s(g, "title"), "<img src=\"" + s(g, "cover_url") + "\" width=\"100%\"><p>" + esc(s(g, "name")) + "</p><p>" + price + "</p><div>" + s(g, "content") + "</div><p>" + what + "</p>");
	}

	static Raw sellerPage(Req r) {
		String id = r.param("id");
		// Looks the seller up by sid first and falls back to id, so either identifier works in the
		// share link.
		Map<String, Object> sl = r.store.find("sellers", "sid", id);
		if (sl == null) sl = r.store.find("sellers", "id", id);
		if (sl == null) return page("商家不存在", "");
		Object cov = sl.get("cover_url");
		// cover_url may be a list (its first element is used), a plain string, or anything else,
		// which shows no image.
		String img = cov instanceof List && !((List<?>) cov).isEmpty() ? String.valueOf(((List<?>) cov).get(0)) : cov instanceof String ? (String) cov : "";
		return page(s(sl, "name"), (img.isEmpty() ? "" : "<img src=\"" + img + "\" width=\"100%\">") + "<p>地址：" + esc(s(sl, "address")) + "</p><p>电话：" + esc(s(sl, "phone"))
				+ "</p><p>人均：¥" + s(sl, "average") + "</p><div>" + s(sl, "intro") + "</div>");
	}

	static void register(Map<String, Handler> routes) {
		// One Handler instance per path, except that the download and seller handlers are each
		// shared by two paths.
		routes.put("/user/sendsms", new Handler() {
			public Object handle(Req r) {
				String phone = r.need("phone");
				checkPhone(phone);
				// Registration codes go only to unregistered numbers; findpwdbysms below does the
				// opposite check for reset codes.
				if (r.store.find("users", "phone", phone) != null) throw new ApiError("该手机号已注册");
				return sendCode(r.store, phone, "register");
			}
		});
		routes.put("/user/findpwdbysms", new Handler() {
			public Object handle(Req r) {
				String phone = r.need("phone");
				if (r.store.find("users", "phone", phone) == null) throw new ApiError("该手机号未注册");
				return sendCode(r.store, phone, "reset");
			}
		});
		routes.put("/user/checksmscode", new Handler() {
			public Object handle(Req r) {
				// Leaves the code row in place, so the same reset code can then be spent by
				// updatepwdbysms within SMS_TTL.
				checkCode(r.store, r.need("phone"), r.need("code"), "reset");
				return null;
			}
		});
		routes.put("/user/reg", new Handler() {
			public Object handle(Req r) {
				String phone = r.need("phone");
				checkPhone(phone);
				if (r.store.find("users", "phone", phone) != null) throw new ApiError("该手机号已注册");
				if (r.param("password").isEmpty()) throw new ApiError("密码不能为空");
				// The code is checked last and removed only after every other check has passed, so
				// a rejected attempt does not use up the code.
				Map<String, Object> code = checkCode(r.store, phone, r.need("code"), "register");
				r.store.table("sms").remove(code);
				String uid = r.store.nextId("users");
				// The default nickname masks the middle digits: "13812345678" becomes
				// "138****5678" (first 3, then substring(7)).
				Map<String, Object> u = m("uid", uid, "phone", phone, "password", r.param("password"), "nickname", phone.substring(0, 3) + "****" + phone.substring(7),
						"avatar_url", "", "sex", "1", "age", "", "qq", "", "email", "", "intro", "", "money", "0", "cash", "0", "score", "0", "level", "",
						"is_business", "0", "is_apply", "0", "typeName", "", "time", Store.now());
				r.store.table("users").add(u);
				// Runs after the user row is added, so an openid sent with registration binds to
				// the new uid.
				bind(r, uid);
				return login(r.store, u);
			}
		});
		routes.put("/user/login", new Handler() {
			public Object handle(Req r) {
				Map<String, Object> u = r.store.find("users", "phone", r.need("phone"));
				if (u == null) throw new ApiError("用户不存在");
				if (!s(u, "password").equals(r.param("password"))) throw new ApiError("密码错误");
				bind(r, s(u, "uid"));
				return login(r.store, u);
			}
		});
		routes.put("/user/otherlogin", new Handler() {
			public Object handle(Req r) {
				String from = r.need("from"), openid = r.need("openid");
				// The first bind whose from matches and whose user still exists logs in; binds to
				// deleted users are skipped.
				for (Map<String, Object> b : r.store.all("binds", "openid", openid)) {
					Map<String, Object> u = r.store.userById(s(b, "uid"));
					if (from.equals(b.get("from")) && u != null) return login(r.store, u);
				}
				throw new ApiError("请绑定注册账号");
			}
		});
		routes.put("/user/updatepwdbysms", new Handler() {
			public Object handle(Req r) {
				String phone = r.need("phone"), pwd = r.param("password");
				Map<String, Object> u = r.store.find("users", "phone", phone);
				if (u == null) throw new ApiError("该手机号未注册");
				if (pwd.isEmpty()) throw new ApiError("密码不能为空");
				if (!pwd.equals(r.param("repassword"))) throw new ApiError("两次密码不一致");
				// All checks run before the code row is removed; revokeTokens then ends earlier
				// sessions, and no token is returned, so the client has to log in again.
				r.store.table("sms").remove(checkCode(r.store, phone, r.need("code"), "reset"));
				u.put("password", pwd);
				r.store.revokeTokens(s(u, "uid"));
				return null;
			}
		});
		routes.put("/user/updatepwdbypwd", new Handler() {
			public Object handle(Req r) {
				Map<String, Object> u = r.user();
				String pwd = r.param("newpassword");
				if (!s(u, "password").equals(r.param("password"))) throw new ApiError("原密码错误");
				if (pwd.isEmpty()) throw new ApiError("新密码不能为空");
				if (!pwd.equals(r.param("renewpassword"))) throw new ApiError("两次密码不一致");
				u.put("password", pwd);
				// Revoking before issuing keeps the returned token valid; reversed, the new token
				// would be revoked too.
				r.store.revokeTokens(s(u, "uid"));
				return m("token", r.store.tokenFor(s(u, "uid")));
			}
		});
		routes.put("/user/getinfobyuid", new Handler() {
			public Object handle(Req r) {
				Map<String, Object> me = r.userOrNull();
				// An empty uid with a token shows the caller; otherwise target() loads the named
				// user. The owner's view is given only when u is the very same object as the token
				// user; any other result gets the public view.
				Map<String, Object> u = r.param("uid").isEmpty() && me != null ? me : target(r);
				return u == me ? self(r.store, u) : pub(r.store, u, me == null ? "" : s(me, "uid"));
			}
		});
		routes.put("/user/updateinfo", new Handler() {
			public Object handle(Req r) {
				Map<String, Object> u = r.user();
				if (r.param("nickname").isEmpty()) throw new ApiError("昵称不能为空");
				// Only fields present in the request change, so absent ones are kept and an empty
				// value clears one; the nickname check above makes that one field required.
				for (String k : new String[] { "nickname", "email", "qq", "sex", "age", "intro" })
					if (r.params.containsKey(k)) u.put(k, r.param(k));
				return null;
			}
		});
		routes.put("/user/modifyavatar", new Handler() {
			public Object handle(Req r) {
				Map<String, Object> u = r.user();
				Map<String, Object> f = saveFile(r, "avatar", s(u, "uid"));
				u.put("avatar_url", f.get("url"));
				return m("avatar_url", f.get("url"));
			}
		});
		routes.put("/user/savepushtoken", new Handler() {
			public Object handle(Req r) {
				Map<String, Object> u = r.user();
				u.put("device_type", r.param("device_type"));
				u.put("device_token", r.param("device_token"));
				return null;
			}
		});
		routes.put("/user/feedback", new Handler() {
			public Object handle(Req r) {
				Map<String, Object> u = r.user();
				if (r.param("content").isEmpty()) throw new ApiError("请填写反馈内容");
				r.store.table("feedback").add(m("id", r.store.nextId("feedback"), "uid", s(u, "uid"), "content", r.param("content"), "time", Store.now()));
				return null;
			}
		});
		routes.put("/user/follow", new Handler() {
			public Object handle(Req r) {
				String me = s(r.user(), "uid"), uid = s(target(r), "uid");
				// The target must exist; following oneself and following twice are rejected, so
				// each follower and followed pair has at most one row.
				if (uid.equals(me)) throw new ApiError("不能关注自己");
				if (follows(r.store, me, uid)) throw new ApiError("已经关注过了");
				r.store.table("follows").add(m("uid", me, "fid", uid, "time", Store.now()));
				return null;
			}
		});
		routes.put("/user/unfollow", new Handler() {
			public Object handle(Req r) {
				// The target is not looked up, so a deleted user can still be unfollowed; only the
				// first matching row is removed.
				String me = s(r.user(), "uid"), uid = r.need("uid");
				for (Map<String, Object> f : r.store.all("follows", "uid", me))
					if (uid.equals(f.get("fid"))) {
						r.store.table("follows").remove(f);
						return null;
					}
				throw new ApiError("未关注该用户");
			}
		});
		routes.put("/user/listfollow", new Handler() {
			public Object handle(Req r) {
				List<String> uids = new ArrayList<String>();
				// Inserting at 0 reverses table order, so the follows added last come first.
				for (Map<String, Object> f : r.store.all("follows", "uid", s(target(r), "uid"))) uids.add(0, s(f, "fid"));
				return urows(r, uids);
			}
		});
		routes.put("/user/listmyfans", new Handler() {
			public Object handle(Req r) {
				List<String> uids = new ArrayList<String>();
				for (Map<String, Object> f : r.store.all("follows", "fid", s(target(r), "uid"))) uids.add(0, s(f, "uid"));
				return urows(r, uids);
			}
		});
		routes.put("/file/upload", new Handler() {
			public Object handle(Req r) {
				return saveFile(r, "file", s(r.user(), "uid"));
			}
		});
		Handler download = new Handler() {
			public Object handle(Req r) {
				return download(r);
			}
		};
		routes.put("/file/downloadurl", download);
		routes.put("/file/download", download);
		routes.put("/common/getcity", new Handler() {
			public Object handle(Req r) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> c : r.store.table("cities")) out.add(pick(c, "id", "name"));
				return out;
			}
		});
		routes.put("/common/getads", new Handler() {
			public Object handle(Req r) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> a : r.store.table("ads")) out.add(pick(a, "cover_url", "content_url"));
				return out;
			}
		});
		routes.put("/h5/privacy", new Handler() {
			public Object handle(Req r) {
				return seedPage(r.store, "privacy");
			}
		});
		routes.put("/integral/shop", new Handler() {
			public Object handle(Req r) {
				// The token is read straight from the store's token map instead of through
				// r.user(), so a missing or stale token shows a sign-in prompt page rather than an
				// ApiError.
				String uid = r.store.tokens.get(r.param("token"));
				Map<String, Object> u = uid == null ? null : r.store.userById(uid);
				if (u == null) return page("积分商城", "<p>请先登录后再进入积分商城</p>");
				// The nickname is escaped; the score and the seed html go in as stored.
				return page("积分商城", "<p>" + esc(s(u, "nickname")) + "，您当前的积分：<b>" + s(u, "score") + "</b></p>" + s(r.store.find("pages", "name", "integral"), "html"));
			}
		});
		routes.put("/share/detail", new Handler() {
			public Object handle(Req r) {
				// The three goods routes render the same page and differ only in the closing line.
				return goodsPage(r, "摄影服务，欢迎预约");
			}
		});
		routes.put("/share/tuan", new Handler() {
			public Object handle(Req r) {
				return goodsPage(r, "团购进行中，快来参与");
			}
		});
		routes.put("/h5/goods", new Handler() {
			public Object handle(Req r) {
				return goodsPage(r, "");
			}
		});
		Handler seller = new Handler() {
			public Object handle(Req r) {
				return sellerPage(r);
			}
		};
		routes.put("/share/seller", seller);
		routes.put("/h5/seller", seller);
	}
}
