package backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All state of the backend stand-in, in memory: table name -> rows (LinkedHashMap, String scalars).
 * Begins from seed.json and shop-seed.json beside this class. In a seed, a string "img:LABEL" becomes
 * the URL of a served placeholder image of that label, "days:N" the epoch seconds N days from now. Messages: table "messages", rows carry to_uid.
 */
public final class Store {
	public static final String BASE = "https://api.photoapp.example";
	public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
	/** token -> uid */
	public final Map<String, String> tokens = new HashMap<String, String>();
	/** placeholder image labels, index = image id */
	public final List<String> images = new ArrayList<String>();
	private final Map<String, Integer> ids = new HashMap<String, Integer>();

	public Store() {
		load("seed.json");
		load("shop-seed.json");
	}

	@SuppressWarnings("unchecked")
	private void load(String name) {
		try (InputStream in = Store.class.getResourceAsStream(name)) {
			if (in == null) {
				System.out.println("backend: no " + name + " on the classpath");
				return;
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			in.transferTo(b);
			Map<String, Object> m = (Map<String, Object>) seedImages(Json.parse(b.toString(StandardCharsets.UTF_8)));
			for (Map.Entry<String, Object> e : m.entrySet())
				for (Object row : (List<Object>) e.getValue()) table(e.getKey()).add((Map<String, Object>) row);
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private Object seedImages(Object o) {
		if (o instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) e.setValue(seedImages(e.getValue()));
		} else if (o instanceof List) {
			List<Object> l = (List<Object>) o;
			for (int k = 0; k < l.size(); k++) l.set(k, seedImages(l.get(k)));
		} else if (o instanceof String && ((String) o).startsWith("img:")) {
			return image(((String) o).substring(4));
		} else if (o instanceof String && ((String) o).startsWith("days:")) {
			return String.valueOf(System.currentTimeMillis() / 1000 + (long) (Double.parseDouble(((String) o).substring(5)) * 86400));
		}
		return o;
	}

	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) tables.put(name, t = new ArrayList<Map<String, Object>>());
		return t;
	}

	public Map<String, Object> find(String table, String key, String value) {
		for (Map<String, Object> row : table(table))
			if (value != null && value.equals(row.get(key))) return row;
		return null;
	}

	/** rows whose key equals value, in table order */
	public List<Map<String, Object>> all(String table, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table))
			if (value.equals(row.get(key))) out.add(row);
		return out;
	}

	public synchronized String nextId(String table) {
		Integer n = ids.get(table);
		if (n == null) {
			n = "users".equals(table) ? 10001 : "goods".equals(table) ? 20001 : 1;
			for (Map<String, Object> row : table(table)) {
				Object id = row.containsKey("id") ? row.get("id") : row.get("uid");
				try {
					n = Math.max(n, Integer.parseInt(String.valueOf(id)) + 1);
				} catch (NumberFormatException e) {
				}
			}
		}
		ids.put(table, n + 1);
		return String.valueOf(n);
	}

	public Map<String, Object> userById(String uid) {
		return find("users", "uid", uid);
	}

	public synchronized String tokenFor(String uid) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, uid);
		return t;
	}

	/** forgets every token of uid */
	public synchronized void revokeTokens(String uid) {
		for (Iterator<String> it = tokens.values().iterator(); it.hasNext();)
			if (it.next().equals(uid)) it.remove();
	}

	public static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String fmt(long epochSeconds, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(epochSeconds * 1000));
	}

	public static String money(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	public String fileUrl(String fileId) {
		return BASE + "/File/downloadUrl&id=" + fileId;
	}

	public synchronized String image(String label) {
		int k = images.indexOf(label);
		if (k < 0) {
			images.add(label);
			k = images.size() - 1;
		}
		return BASE + "/img/" + k + ".png";
	}

	public void message(String uid, Map<String, Object> msg) {
		msg.put("id", nextId("messages"));
		msg.put("to_uid", uid);
		if (!msg.containsKey("time")) msg.put("time", now());
		if (!msg.containsKey("create_time_str")) msg.put("create_time_str", fmt(Long.parseLong((String) msg.get("time")), "yyyy-MM-dd HH:mm"));
		table("messages").add(msg);
	}
}
