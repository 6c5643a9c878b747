/*
 * Runs each BaseDataTask on its own background thread. It POSTs the task's parameters, then posts
 * the raw body back to the main thread, where answer() turns it into an HttpResult and calls the
 * task. A loading dialog and a counter are shared by every request from one instance;
 * raiseRequestCacheThenNet also stores successful bodies in SharedPreferences and replays them
 * first.
 */
package com.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.android.myapi.R;
import com.utils.FileUtils;
import com.utils.JsonParser;
import com.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 发起网络请求：POST 参数（含 File 时为 multipart/form-data），在后台线程请求，
 * 解析结果为 HttpResult 后在主线程回调 task
 */
public class RequestFactory {

	/**
	 * This is the SharedPreferences file that stores raw response bodies keyed by task key.
	 */
	private static final String CACHE_NAME = "http_cache";
	/**
	 * In milliseconds, this applies separately to connecting and to reading.
	 */
	private static final int TIME_OUT = 20000;
	private static final String ERR_NET = "网络连接失败，请检查网络";

	/**
	 * It is used for the SharedPreferences cache, for toasts and, only when it is a running
	 * Activity, for the loading dialog.
	 */
	private Context mContext;
	/**
	 * Posting here makes every task callback and every dialog change run on the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private Dialog loadingDialog;
	/**
	 * Counts the dialog requests still in flight; the dialog closes only when the last of them
	 * answers.
	 */
	private int waitCount = 0;

	public RequestFactory(Context context) {
		mContext = context;
	}

	public void raiseRequest(boolean isShowDialog, BaseDataTask task) {
		raiseRequest(isShowDialog, true, task);
	}

	/**
	 * @param isShowDialog 请求时显示加载框
	 * @param isShowErr 请求失败时提示 errmsg
	 */
	public void raiseRequest(boolean isShowDialog, boolean isShowErr, BaseDataTask task) {
		request(isShowDialog, isShowErr, false, task);
	}

	/**
	 * 先用 getTaskKey() 下缓存的上次结果回调，再请求网络（成功的结果存为新的缓存）
	 */
	public void raiseRequestCacheThenNet(boolean isShowDialog, final BaseDataTask task) {
		String key = task.getTaskKey();
		if (!TextUtils.isEmpty(key)) {
			// The stored value is the raw body of an earlier successful response, so it goes
			// through the same parsing as a live reply.
			final String cache = getCachePreferences().getString(key, null);
			if (cache != null) {
				// The cache post is queued before the network thread starts, so the cached answer
				// reaches the task before the live one.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Errors are not toasted and nothing is written back, so replaying the
						// cache never rewrites it.
						answer(task, cache, false, false);
					}
				});
			}
		}
		// Network errors are not toasted here either, so only the task sees a failure.
		request(isShowDialog, false, true, task);
	}

	private void request(final boolean isShowDialog, final boolean isShowErr, final boolean isCache,
			final BaseDataTask task) {
		// The URL and parameters are read on the calling thread before the worker starts.
		final String url = task.getUrl();
		final HashMap<String, Object> params = task.getParam();
		if (isShowDialog) {
			showLoading();
		}
		new Thread() {
			@Override
			public void run() {
				String body = null;
				try {
					// Any exception, including a non-200 status thrown by send, leaves body null,
					// which answer() reports as ERR_NET.
					body = send(url, params);
				} catch (Exception e) {
					LogUtils.showLog("http", url + " failed: " + e);
				}
				final String response = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (isShowDialog) {
							// This always pairs with the showLoading() above, whatever the
							// outcome, so waitCount stays balanced.
							hideLoading();
						}
						answer(task, response, isShowErr, isCache);
					}
				});
			}
		}.start();
	}

	private void answer(BaseDataTask task, String body, boolean isShowErr, boolean isCache) {
		// Raw-result tasks get the text only on success; when body is null they fall through and
		// get the ERR_NET result in onResponse.
		if (body != null && task.isOriginalResult()) {
			task.onOriginalResponse(body);
			return;
		}
		HttpResult result = body == null ? new HttpResult(false, ERR_NET, null) : parse(body);
		// Only results with ret true are cached, and what is stored is the raw body, not the
		// parsed map.
		if (isCache && result.isRet() && !TextUtils.isEmpty(task.getTaskKey())) {
			getCachePreferences().edit().putString(task.getTaskKey(), body).apply();
		}
		// onResponseBefore runs before the toast and before onResponse, so it sees every result
		// first, including failures.
		task.onResponseBefore(mContext, result);
		if (isShowErr && !result.isRet() && !TextUtils.isEmpty(result.getErrmsg())) {
			Toast.makeText(mContext, result.getErrmsg(), Toast.LENGTH_SHORT).show();
		}
		task.onResponse(result);
	}

	private static HttpResult parse(String body) {
		try {
			// A body that is not a JSON object throws here and becomes a failed result; a missing
			// ret reads as false and a missing errmsg as "".
			JSONObject json = new JSONObject(body);
			return new HttpResult(json.optBoolean("ret"), json.optString("errmsg"),
					JsonParser.toJavaValue(json.opt("data")));
		} catch (JSONException e) {
			return new HttpResult(false, "数据解析失败", null);
		}
	}

	private static String send(String url, HashMap<String, Object> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// With null parameters an empty form body is still POSTed.
			if (params == null) {
				params = new HashMap<String, Object>();
			}
			boolean hasFile = false;
			// One File value is enough to send the whole request as multipart.
			for (Object value : params.values()) {
				hasFile = hasFile || value instanceof File;
			}
			if (hasFile) {
				// The current time makes the boundary differ from request to request.
				String boundary = "----sheying" + System.currentTimeMillis();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = conn.getOutputStream();
				writeMultipart(out, params, boundary);
				out.close();
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					// Null values are left out. For example {"a":"1 2","b":null} is sent as a=1+2,
					// because URLEncoder turns a space into "+".
					if (entry.getValue() != null) {
						if (sb.length() > 0) {
							sb.append('&');
						}
						sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
					}
				}
				OutputStream out = conn.getOutputStream();
				out.write(sb.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			// Any other status, including a redirect or a 500, is treated like a network failure.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			FileUtils.copy(in, bytes);
			in.close();
			// The whole body is buffered in memory and decoded as UTF-8.
			return bytes.toString("UTF-8");
		} finally {
			// The connection is released in every case, including after a thrown exception.
			conn.disconnect();
		}
	}

	private static void writeMultipart(OutputStream out, HashMap<String, Object> params, String boundary)
			throws IOException {
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();
			if (value == null) {
				continue;
			}
			// Each part opens with the boundary line and its field name; the part's content
			// follows a blank line.
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
			if (value instanceof File) {
				File file = (File) value;
				// The file extension decides the type, for example "a.jpg" gives image/jpeg; an
				// unknown extension falls back to application/octet-stream.
				String type = URLConnection.guessContentTypeFromName(file.getName());
				head.append("; filename=\"").append(file.getName()).append("\"\r\n")
						.append("Content-Type: ").append(type == null ? "application/octet-stream" : type)
						.append("\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				FileUtils.copy(in, out);
				in.close();
			} else {
				head.append("\r\n\r\n").append(value.toString());
				out.write(head.toString().getBytes("UTF-8"));
			}
			// The CRLF ends each part's content before the next boundary.
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The boundary followed by "--" closes the body.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private SharedPreferences getCachePreferences() {
		return mContext.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
	}

	private void showLoading() {
		waitCount++;
		// The count rises even when no dialog can be shown, because the context is not an Activity
		// or is finishing, so hideLoading stays balanced.
		if (loadingDialog == null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
			loadingDialog = new Dialog(mContext);
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDialog.setContentView(R.layout.custom_dialog_loading);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		waitCount--;
		// Using <= 0 rather than == 0 still closes the dialog if the count ever drops below zero.
		if (waitCount <= 0 && loadingDialog != null) {
			try {
				// Dismissing can throw once the Activity's window is gone; the reference is
				// cleared anyway.
				loadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadingDialog = null;
		}
	}
}
