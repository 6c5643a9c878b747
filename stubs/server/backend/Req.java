/*
 * Builds one request's parameters at construction, in this order: text after an '&' in the path,
 * then the query string, then either multipart parts or an urlencoded body, with later sources
 * overwriting earlier names. Handlers read them through param and need, page through pageOf, and
 * resolve the caller by looking up the token parameter in the store's token map, where a non-empty
 * unknown token fails even in userOrNull.
 */
package backend;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request: params from the query string, an urlencoded body and multipart parts ("null" reads as ""). */
public final class Req {
	public final String path;
	public final Store store;
	public final String method;
	final Map<String, String> params = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Map<String, String> fileTypes = new HashMap<String, String>();

	public Req(Store store, String method, URI uri, String contentType, byte[] body) {
		this.store = store;
		this.method = method;
		String p = uri.getRawPath() == null ? "/" : uri.getRawPath();
		int amp = p.indexOf('&');
		if (amp >= 0) form(p.substring(amp + 1));
		path = decode(p).toLowerCase();
		if (uri.getRawQuery() != null) form(uri.getRawQuery());
		String ct = contentType == null ? "" : contentType.toLowerCase();
		if (ct.startsWith("multipart/")) multipart(body, contentType.substring(contentType.toLowerCase().indexOf("boundary=") + 9).replace("\"", ""));
		else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private void form(String s) {
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int eq = kv.indexOf('=');
			if (eq < 0) params.put(decode(kv), "");
			else params.put(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
		}
	}

	private void multipart(byte[] body, String boundary) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String sep = "--" + boundary;
		int at = all.indexOf(sep);
		while (at >= 0) {
			int start = at + sep.length();
			if (all.startsWith("--", start)) break;
			int next = all.indexOf("\r\n" + sep, start);
			if (next < 0) break;
			String part = all.substring(start + 2, next);
			int hEnd = part.indexOf("\r\n\r\n");
			String head = part.substring(0, Math.max(hEnd, 0));
			String data = hEnd < 0 ? "" : part.substring(hEnd + 4);
			String name = attr(head, "name");
			if (name != null) {
				if (attr(head, "filename") != null) {
					files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
					String type = "application/octet-stream";
					for (String line : head.split("\r\n"))
						if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
					fileTypes.put(name, type);
				} else {
					params.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
			at = next + 2;
		}
	}

	private static String attr(String head, String key) {
		int k = head.indexOf(" " + key + "=\"");
		if (k < 0) k = head.indexOf(";" + key + "=\"");
		if (k < 0) return null;
		int st = k + key.length() + 3;
		return new String(head.substring(st, head.indexOf('"', st)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	public String param(String name) {
		String v = params.get(name);
		return v == null || "null".equals(v) ? "" : v.trim();
	}

	public String need(String name) {
		String v = param(name);
		if (v.isEmpty()) throw new ApiError("缺少参数" + name);
		return v;
	}

	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(param(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public byte[] file(String name) {
		return files.get(name);
	}

	public String fileType(String name) {
		return fileTypes.get(name);
	}

	public Map<String, Object> user() {
		Map<String, Object> u = userOrNull();
		if (u == null) throw new ApiError("系统认证失败,请重新登录");
		return u;
	}

	public Map<String, Object> userOrNull() {
		String t = param("token");
		if (t.isEmpty()) return null;
		String uid = store.tokens.get(t);
		Map<String, Object> u = uid == null ? null : store.userById(uid);
		if (u == null) throw new ApiError("系统认证失败,请重新登录");
		return u;
	}

	/** uid of the token user, "" when anonymous */
	public String uidOrEmpty() {
		Map<String, Object> u = userOrNull();
		return u == null ? "" : (String) u.get("uid");
	}

	public int page() {
		return Math.max(1, intParam("p", 1));
	}

	public int pageSize() {
		return Math.max(1, intParam("pagesize", 20));
	}

	public <T> List<T> pageOf(List<T> all) {
		long from = (long) (page() - 1) * pageSize();
		if (from >= all.size()) return new ArrayList<T>(Collections.<T>emptyList());
		return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize())));
	}

	public String base() {
		return Store.BASE;
	}
}
