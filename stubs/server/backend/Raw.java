package backend;

import java.nio.charset.StandardCharsets;

/** An answer sent as is, without the JSON envelope (HTML pages, images, payment bodies). */
public final class Raw {
	public final String contentType;
	public final byte[] body;

	public Raw(String contentType, byte[] body) {
		this.contentType = contentType;
		this.body = body;
	}

	public static Raw html(String html) {
		return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}
}
