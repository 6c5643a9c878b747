package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's backend at Constants.Base (https://api.photoapp.example): an HTTPS server on this
 * machine, with a self-signed certificate for api.photoapp.example made once per JVM by the JDK's keytool,
 * behind a CONNECT proxy port that the app reaches through -Dhttps.proxyHost/-Dhttps.proxyPort (trusting
 * tls()); keyed by path (case-insensitive), answering {"ret","errmsg","data"} from the state in Store.
 */
public final class Server {
	public final Store store = new Store();
	final Map<String, Handler> routes = new HashMap<String, Handler>();
	private static File keystore;
	private static final String PASSWORD = Long.toHexString(new SecureRandom().nextLong());
	private static SSLContext tls;
	private final HttpsServer http;
	private final ServerSocket proxy;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend");
		t.setDaemon(true);
		return t;
	});
	/** requests being answered, and answered so far: tests wait on them */
	private final AtomicInteger active = new AtomicInteger(), served = new AtomicInteger();

	private Server(int port) throws IOException {
		Accounts.register(routes);
		Posts.register(routes);
		Shop.register(routes);
		http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
		http.setHttpsConfigurator(new HttpsConfigurator(tls()));
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		http.start();
		proxy = new ServerSocket(port, 50, http.getAddress().getAddress());
		pool.execute(() -> {
			while (!proxy.isClosed()) {
				try {
					Socket c = proxy.accept();
					pool.execute(() -> tunnel(c));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
	}

	public static Server start(int port) throws IOException {
		return new Server(port);
	}

	/** TLS with the stand-in's certificate for api.photoapp.example, as its key and as the one thing trusted; from the first provider (Conscrypt under Robolectric: JDK's JSSE fails beside it) */
	public static synchronized SSLContext tls() throws IOException {
		if (tls != null) return tls;
		try {
			keystore = File.createTempFile("backend", ".p12");
			keystore.delete();
			keystore.deleteOnExit();
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend",
					"-keyalg", "EC", "-dname", "CN=api.photoapp.example", "-ext", "SAN=dns:api.photoapp.example", "-validity", "3650",
					"-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", PASSWORD).inheritIO().start();
			if (p.waitFor() != 0) throw new IOException("keytool failed");
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keystore)) {
				ks.load(in, PASSWORD.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASSWORD.toCharArray());
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ks);
			SSLContext c = SSLContext.getInstance("TLS");
			c.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			return tls = c;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	/** the proxy port: CONNECT (to any host) is piped to the HTTPS server; anything else is refused */
	public int port() {
		return proxy.getLocalPort();
	}

	public int active() {
		return active.get();
	}

	public int served() {
		return served.get();
	}

	public void stop() {
		try {
			proxy.close();
		} catch (IOException e) {
			// already closed
		}
		http.stop(0);
	}

	public static void main(String[] a) throws IOException {
		Server s = start(a.length > 0 ? Integer.parseInt(a[0]) : 0);
		System.out.println("backend listening on 127.0.0.1:" + s.port() + " (CONNECT proxy to HTTPS); trust store " + keystore + " password " + PASSWORD);
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
			s.stop();
		}
	}

	/** one proxy connection: reads the request head; on CONNECT pipes bytes both ways to the HTTPS server */
	private void tunnel(Socket c) {
		try (Socket client = c; Socket server = new Socket(http.getAddress().getAddress(), http.getAddress().getPort())) {
			InputStream in = client.getInputStream();
			OutputStream out = client.getOutputStream();
			StringBuilder head = new StringBuilder();
			for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) head.append((char) b);
			if (!head.toString().startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
			out.flush();
			Future<?> back = pool.submit(() -> {
				server.getInputStream().transferTo(out);
				client.shutdownOutput();
				return null;
			});
			in.transferTo(server.getOutputStream());
			server.shutdownOutput();
			back.get();
		} catch (Exception e) {
			// either side gone: the tunnel ends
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
