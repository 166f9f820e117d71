/*
 * Hosts a web login page for the OAuth flow. onCreate clears cookies and loads the login URL built
 * from the configured web URL, app id, device id, redirect target and response type.
 * handleRedirect checks each page start: a URL beginning with the redirect target is parsed into
 * an AccessToken, saved to the session store and passed to OAuthManager for the token request.
 * Back taps report a cancel and load errors report an error, both through the callback registered
 * with OAuthManager.
 */
package com.taldenex.oauth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.liulishuo.chipstone.R;
import com.taldenex.oauth.models.OAuthError;

import java.util.Map;

import app.core.AccessToken;
import app.core.DeviceUtils;
import app.core.EngzoConfig;
import app.core.OAuthListener;
import app.core.OAuthManager;
import app.core.SessionStore;

public class WebActivity extends Activity {

	private WebView webView;
	private ProgressBar progressBar;
	/**
	 * Sent as response_type in the login URL.
	 */
	private final String tokenType = "token";
	/**
	 * Used to post the delayed hiding of the progress bar.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		findViewById(R.id.back_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only finishes when a callback is registered; without one, the tap does nothing.
				OAuthListener callback = OAuthManager.getInstance().getCallback();
				if (callback != null) {
					callback.onCancel();
					finish();
				}
			}
		});

		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Clears stored cookies so the login page opens without an earlier session.
		cookieManager.removeAllCookie();

		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressBar.setMax(100);
		webView = (WebView) findViewById(R.id.webview);
		initWebView();
		// The OAuthManager class name is sent as redirect_uri, and handleRedirect later matches
		// URLs against that same value.
		String url = String.format("%s?client_id=%s&device_id=%s&redirect_uri=%s&response_type=%s",
				EngzoConfig.getInstance().getWebUrl(), OAuthManager.getInstance().getAppId(),
				DeviceUtils.getDeviceId(OAuthManager.getInstance().getActivity().getApplicationContext()),
				OAuthManager.getInstance().getClassName(), tokenType);
		webView.loadUrl(url);
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(false);
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		//添加WebChromeClient
		webView.setWebChromeClient(new WebChrome());
		//添加WebViewClient
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load every navigation itself, so onPageStarted
				// sees each URL, including the redirect.
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// A redirect skips the default page-start handling, since handleRedirect has
				// already stopped loading.
				if (!handleRedirect(url)) {
					super.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// On any load error the page is replaced with empty HTML, the user is asked to try
				// again, the login callback gets the error and the web login closes.
				view.loadData("", "text/html", "UTF-8");
				Toast.makeText(WebActivity.this, R.string.tryagain, Toast.LENGTH_SHORT).show();
				OAuthListener callback = OAuthManager.getInstance().getCallback();
				if (callback != null) {
					callback.onError(new OAuthError(description, errorCode));
				}
				finish();
			}
		});
	}

	/**
	 * Returns true only for URLs that start with the redirect target. The token's parameters are
	 * read from that URL, the session is saved before the token request starts, and the activity
	 * is left open.
	 */
	private boolean handleRedirect(String url) {
		boolean isRedirect = false;
		if (url.startsWith(OAuthManager.getInstance().getClassName())) {
			Map<String, String> urlParams = DeviceUtils.parseUrlParams(url);
			AccessToken token = new AccessToken(urlParams);
			SessionStore.saveSession(this.getApplicationContext(), token);
			isRedirect = true;
			webView.stopLoading();
			OAuthManager.getInstance().requestOAuthToken(token.getToken(), this);
		}
		return isRedirect;
	}

	public class WebChrome extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			try {
				// Hides the bar 100 ms after loading reaches 100; any exception while updating it
				// is ignored.
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					}, 100);
				}
			} catch (Exception e) {

			}
		}
	}
}
