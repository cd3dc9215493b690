/*
 * Hosts a single WebView. onCreate turns on JavaScript and installs a plain WebViewClient, so
 * links that are followed load in place, then loads the "URL" extra if there is one. onBackPressed
 * steps back through the page history before it closes the activity.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnemex.eventapp.R;

/**
 * Shows the web page named by the "URL" extra; links open inside the same view.
 */
public class WebViewActivities extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activities);
		WebView webView = (WebView) findViewById(R.id.webview_page);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("URL");
		// With no extra, nothing is loaded and the view stays empty.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		// Looks the view up again by its id; this is the same view that onCreate set up.
		WebView webView = (WebView) findViewById(R.id.webview_page);
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
