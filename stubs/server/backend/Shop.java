package backend;

import java.util.Map;

public final class Shop {
	public static void register(Map<String, Handler> routes) {}
}
