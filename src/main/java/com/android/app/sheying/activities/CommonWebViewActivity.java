/*
 * Opens a URL in an in-app WebView and manages the title bar. The URL and title come first from
 * the serializable "data" map extra and fall back to plain "url" and "title" string extras. With
 * no URL the screen closes at once. isChangeTitle records whether no title was supplied; in that
 * case the page title, delivered through both web clients and the back handler, sets the title
 * bar. Back presses step through the WebView history before leaving.
 */
package com.android.app.sheying.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.app.sheying.R;
import com.utils.MethodUtils;

import java.util.HashMap;

/**
 * 通用Web H5 加载统一
 * CommonWebViewActivity
 */
public class CommonWebViewActivity extends BaseActivity {

	//data
	private HashMap<String, Object> data;

	//webview
	private WebView webView;

	//是否根据页面内容来标题
	public boolean isChangeTitle = false;

	//close
	public void close(){
		finish();
	}

	@Override
	public void onMyCreate(Bundle savedInstanceState) {

		try{

			setContentView(R.layout.activity_common_webview);

			//获取data数据
			data = (HashMap<String, Object>) getIntent().getSerializableExtra("data");

			// Example: data {"url": "x"} plus a "title" string extra gives url x, and the title
			// comes from the extra because the map has no title.
			String url = MethodUtils.getValueFormMap(data, "url", "");

			String title = MethodUtils.getValueFormMap(data, "title", "");

			if(TextUtils.isEmpty(url)) {
				url = getIntent().getStringExtra("url");
			}

			// Checked after both sources, so a null from getStringExtra also ends the activity
			// here.
			if (url == null || url.equals("")) {
				finish();
				return;
			}

			if(TextUtils.isEmpty(title)) {
				title = getIntent().getStringExtra("title");
			}

			//设置标题
			if(!TextUtils.isEmpty(title)){
				titleBar.setCenterText(title);
				isChangeTitle = false;
			}else{
				isChangeTitle = true;
			}



			webView = (WebView) findViewById(R.id.webView);
			webView.setWebViewClient(new WebViewClient() {
				// Each link loads inside the same WebView instead of being handed elsewhere;
				// returning true tells WebView the load was handled here.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					view.loadUrl(url);

					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {

					// Updating here as well as in onReceivedTitle keeps the title bar in step
					// after page loads and title events.
					if(isChangeTitle && !TextUtils.isEmpty(view.getTitle())){
						titleBar.setCenterText(view.getTitle());
					}
				}
			});


			Log.e("url", "url:" + url);

			WebSettings webSettings = webView.getSettings();

			webSettings.setSupportZoom(false);

			webSettings.setDomStorageEnabled(true);

			webSettings.setBuiltInZoomControls(false);

			webSettings.setUseWideViewPort(false);
			// 不允许访问本地文件
			webSettings.setAllowFileAccess(false);
			// 设置支持javascript
			webSettings.setJavaScriptEnabled(true);
			// 设置可缓存
			webSettings.setAppCacheEnabled(true);

			WebChromeClient wvcc = new WebChromeClient(){

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);

					if(isChangeTitle && !TextUtils.isEmpty(title)) {
						titleBar.setCenterText(title);
					}
				}
			};

			webView.setWebChromeClient(wvcc);

			webView.loadUrl(url);

		}catch(Exception ex){
			ex.printStackTrace();
		}

	}

	@Override
	public boolean onBackKeyCall() {

		// Returns true when it moved back within the page history; otherwise it finishes and
		// returns false.
		if (webView.canGoBack()) {

			webView.goBack();

			if(isChangeTitle){
				titleBar.setCenterText(webView.getTitle());
			}

			return true;
		} else {
			finish();
			return false;
		}
	}
}
