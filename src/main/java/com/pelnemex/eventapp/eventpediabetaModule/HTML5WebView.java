/*
 * Wraps itself in an inflated frame layout so that a page's full-screen video view can take its
 * place. init inflates the layout, puts this WebView into the content frame and installs the inner
 * chrome client. On show, the chrome client hides the WebView and adds the page's view to the
 * full-screen container; on hide, it does the reverse and tells the page through the saved
 * callback. mCustomView is the shared state that inCustomView and both handlers check.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.pelnemex.eventapp.R;

/**
 * A WebView that plays HTML5 video: it sits in a layout (getLayout(), which the caller shows) with
 * a second frame where the page's full-screen view is put while the video is full screen.
 */
public class HTML5WebView extends WebView {

	private FrameLayout mLayout;
	private FrameLayout mContentView;
	private FrameLayout mCustomViewContainer;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private MyWebChromeClient mWebChromeClient;

	public HTML5WebView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.html5_webview_screen, null);
		mContentView = (FrameLayout) mLayout.findViewById(R.id.main_content);
		mCustomViewContainer = (FrameLayout) mLayout.findViewById(R.id.fullscreen_custom_content);
		// The WebView adds itself to the inflated content frame, so a caller must show getLayout()
		// and not this view on its own.
		mContentView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		mWebChromeClient = new MyWebChromeClient();
		setWebChromeClient(mWebChromeClient);
		setWebViewClient(new WebViewClient());
	}

	/**
	 * The view to show in place of the WebView itself.
	 */
	public FrameLayout getLayout() {
		return mLayout;
	}

	public boolean inCustomView() {
		return mCustomView != null;
	}

	public void hideCustomView() {
		mWebChromeClient.onHideCustomView();
	}

	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// A second full-screen request while one is already shown is refused at once by
			// reporting it hidden to the page.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			HTML5WebView.this.setVisibility(View.GONE);
			mCustomViewContainer.addView(view);
			mCustomView = view;
			mCustomViewCallback = callback;
			mCustomViewContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			if (mCustomView == null) {
				return;
			}
			mCustomView.setVisibility(View.GONE);
			mCustomViewContainer.removeView(mCustomView);
			mCustomView = null;
			mCustomViewContainer.setVisibility(View.GONE);
			// The callback lets the page leave its full-screen state; hideCustomView also comes
			// through here, and the early return above makes a second call do nothing.
			if (mCustomViewCallback != null) {
				mCustomViewCallback.onCustomViewHidden();
			}
			HTML5WebView.this.setVisibility(View.VISIBLE);
		}
	}
}
