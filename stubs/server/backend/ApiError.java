package backend;

/** A failed call: answered as {"ret":false,"errmsg":errmsg,"data":{}}. */
public class ApiError extends RuntimeException {
	public ApiError(String errmsg) {
		super(errmsg);
	}
}
