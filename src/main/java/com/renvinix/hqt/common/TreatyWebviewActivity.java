/*
 * Shows a web page or an HTML string in a WebView inside the base frame, titled from the title
 * extra. The path extra is loaded as a URL, or as inline HTML when the intent type is text/html,
 * which is what loadDataInWebView sets. A WebChromeClient turns page alerts into hint dialogs and
 * drives a loading dialog. When loading completes, an optional json extra is passed to the page's
 * fundTrading function.
 */
package com.renvinix.hqt.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvinix.mfbh.amcActivity.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TreatyWebviewActivity extends BaseActivity {

	private WebView web;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getLayoutInflater().inflate(R.layout.treaty_webview, this.getRootView());
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		web = (WebView) findViewById(R.id.wv_treaty);
		web.setBackgroundResource(R.drawable.shape);
		setTitleText(title);
		setRightButtonLogo();
		web.setBackgroundColor(0); // 设置背景色

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			web.addJavascriptInterface(this, "android");// 添加js监听 这样html就能调用客户端
		}
		web.getSettings().setSupportZoom(false);// 不支持缩放
		web.getSettings().setJavaScriptEnabled(true);
		web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条在WebView外侧覆盖显示
		// Cached content is used when available, even if stale, before going to the network.
		web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				showHintDialog(message);
				result.cancel();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The dialog is created only while dialog is null and is never reset, so it
				// appears at most once per activity.
				if (newProgress != 100) {
					if (dialog == null) {
						dialog = ProgressDialog.show(TreatyWebviewActivity.this, "提示", "数据正在加载中,请稍后...");
						dialog.setCancelable(true);
						dialog.show();
					}
				} else if (newProgress == 100) {

					// On completion, the json extra, if present, is parsed and handed to the
					// page's fundTrading function. Invalid JSON is only printed.
					String paramJson = getIntent().getStringExtra("json");
					if (!TextUtils.isEmpty(paramJson)) {
						JSONObject jObject = new JSONObject();
						try {
							jObject = new JSONObject(paramJson);
							String script = "javascript: fundTrading(" + jObject + ")";
							web.clearView();
							web.loadUrl(script);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
		});

		web.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书无效时停止加载
			}
		});

		String path = intent.getStringExtra("path");
		if (!TextUtils.isEmpty(path)) {
			// The text/html type means path holds the markup itself rather than an address.
			if (TextUtils.equals("text/html", intent.getType())) {
				web.loadData(path, "text/html;charset=UTF-8", "UTF-8");
			} else {
				web.loadUrl(path);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps a dialog that is still showing from outliving the activity.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
}
