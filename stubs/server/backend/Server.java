package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend at Constants.Base (http://api.photoapp.example): an HTTP server on this
 * machine that the app reaches through -Dhttp.proxyHost/-Dhttp.proxyPort, keyed by path (case-insensitive),
 * answering {"ret","errmsg","data"} from the state in Store.
 */
public final class Server {
	public final Store store = new Store();
	final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final HttpServer http;
	/** requests being answered, and answered so far: tests wait on them */
	private final AtomicInteger active = new AtomicInteger(), served = new AtomicInteger();

	private Server(int port) throws IOException {
		Accounts.register(routes);
		Posts.register(routes);
		Shop.register(routes);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	public static Server start(int port) throws IOException {
		return new Server(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public int active() {
		return active.get();
	}

	public int served() {
		return served.get();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] a) throws IOException {
		Server s = start(a.length > 0 ? Integer.parseInt(a[0]) : 0);
		System.out.println("backend listening on 127.0.0.1:" + s.port());
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
			s.stop();
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		active.incrementAndGet();
		try {
			answer(ex);
		} finally {
			served.incrementAndGet();
			active.decrementAndGet();
		}
	}

	private void answer(HttpExchange ex) throws IOException {
		int status = 200;
		Object out;
		try {
			Req r = new Req(store, ex.getRequestMethod(), ex.getRequestURI(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
			Handler h = routes.get(r.path);
			if (h == null && r.path.indexOf('&') > 0) h = routes.get(r.path.substring(0, r.path.indexOf('&')));
			if (h == null && r.path.startsWith("/img/")) out = placeholder(r.path);
			else if (h == null) {
				status = 404;
				out = envelope(false, "未知接口 " + r.path, null);
			} else {
				Object d;
				synchronized (store) {
					d = h.handle(r);
				}
				out = d instanceof Raw ? d : d instanceof Ok ? envelope(true, ((Ok) d).msg, ((Ok) d).data) : envelope(true, "", d);
			}
		} catch (ApiError e) {
			out = envelope(false, e.getMessage(), null);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = envelope(false, "服务器错误 " + e, null);
		}
		Raw raw = out instanceof Raw ? (Raw) out : new Raw("application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
		if (raw.body == null) {
			status = 404;
			raw = new Raw("text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", raw.contentType);
		ex.sendResponseHeaders(status, raw.body.length == 0 ? -1 : raw.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(raw.body);
		}
	}

	private static Map<String, Object> envelope(boolean ok, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("ret", ok);
		m.put("errmsg", msg);
		m.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
		return m;
	}

	/** /img/N.png: a small PNG in a solid colour picked by the image's label */
	private Raw placeholder(String path) throws IOException {
		int k;
		try {
			k = Integer.parseInt(path.substring(5, path.length() - 4));
		} catch (RuntimeException e) {
			return new Raw("image/png", null);
		}
		if (k < 0 || k >= store.images.size()) return new Raw("image/png", null);
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((store.images.get(k).hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return new Raw("image/png", b.toByteArray());
	}
}
