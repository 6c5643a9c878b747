package backend;

/** One endpoint of the backend stand-in: its return value becomes the answer's data (null -> {}). */
public interface Handler {
	Object handle(Req r) throws Exception;
}

/** A success answer with a non-empty errmsg (the app toasts it, e.g. Activity/enroll). */
final class Ok {
	final Object data;
	final String msg;

	Ok(Object data, String msg) {
		this.data = data;
		this.msg = msg;
	}
}
