/*
 * Holds one parsed API reply. RequestFactory also builds a failed one with a local message when
 * the network call or the JSON parsing fails.
 */
package com.network;

/**
 * 接口返回结果：{"ret":true|false,"errmsg":"...","data":...}
 * data 为 HashMap（对象）、ArrayList（数组）或 String（其他值）
 */
public class HttpResult {

	private boolean ret;
	private String errmsg;
	private Object data;

	public HttpResult(boolean ret, String errmsg, Object data) {
		this.ret = ret;
		this.errmsg = errmsg;
		this.data = data;
	}

	public boolean isRet() {
		return ret;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public Object getData() {
		return data;
	}
}
