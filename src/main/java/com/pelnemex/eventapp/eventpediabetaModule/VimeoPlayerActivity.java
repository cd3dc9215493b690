/*
 * Plays one video in an HTML5WebView and ties that web view to the fragment's lifecycle.
 * onCreateView reads the "videoid" and "Name" arguments, records an analytics view event, sets the
 * header and theme background, then restores saved web state or loads the player URL with
 * autoplay. Pause and resume follow the fragment; on stop and on the back key any custom view is
 * closed first, and onDestroy destroys the web view.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.Theme;

public class VimeoPlayerActivity extends BaseFragment {

	private HTML5WebView mWebView;
	private String VideoID = null;
	private String Eventkey = null;
	private String menuName = null;
	Theme thm = null;

	CountlyAnalyticsSingleton countlyAnalytics =null;
	
	 public void pauseWebview() {
			if (mWebView != null) {
				mWebView.onPause();
			}
		}

		public void resumeWebview() {
			if (mWebView != null) {
				mWebView.onResume();
			}
		}
		@Override
		public void onResume() {
			super.onResume();
			resumeWebview();
		}

		@Override
		public void onPause() {
			super.onPause();
			pauseWebview();
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Lets onCreateView restore the web view rather than reload the player when the
			// fragment is recreated.
			mWebView.saveState(outState);
		}
		@Override
		public void onStop(){
			super.onStop();
			try{
				// The custom view is left before loading stops and child views are removed; errors
				// here are only printed.
				if(mWebView.inCustomView()){
					mWebView.hideCustomView();
				}
				mWebView.stopLoading();
				mWebView.removeAllViews();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		
		@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg,Bundle savedInstanceState) {

		mWebView = new HTML5WebView(getActivity());
		// JavaScript and DOM storage are turned on for the embedded player page.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAllowFileAccess(true); 
		mWebView.getSettings().setAppCacheEnabled(true);  
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON); 
		mWebView.getSettings().setAllowFileAccess(true);
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
		Eventkey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		VideoID = getArguments().getString("videoid");
		menuName = getArguments().getString("Name"); 
		countlyAnalytics.sendEventData("Vimeo",getResources().getString(R.string.action_prof_view),menuName,null,null);
		mainFragmentActivity.setHeaderLabel(menuName);
		thm = Theme.getInstance(getActivity(),Eventkey);
		((LinearLayout) mWebView.getLayout().findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());
		if (savedInstanceState != null)
			mWebView.restoreState(savedInstanceState);
		else
			mWebView.loadUrl("https://player.vimeo.com/video/" +VideoID + "?player_id=player&autoplay=1&title=0&byline=0&portrait=1&api=3.2&maxheight=800&maxwidth=480");
		
		return mWebView.getLayout();	
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event )  
	{
		// Back with a custom view shown only closes it and consumes the key; otherwise the default
		// handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&mWebView.inCustomView()) {
			mWebView.hideCustomView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		mWebView.destroyDrawingCache();
		mWebView.destroy();
	}
}
