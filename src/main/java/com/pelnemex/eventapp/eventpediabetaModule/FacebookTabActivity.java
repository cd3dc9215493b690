/*
 * Shows one event's social page section as a fragment with swipeable tabs, built from a per-event
 * JSON configuration. onCreateView reads that configuration, decides which tabs appear (profile
 * first, then comment), creates the connector, and wires a pager whose adapter builds one child
 * fragment per tab title. The child fragments reach back to this parent for shared state: the
 * login flag, the page URL, the connector, the progress dialog, and the web view and comment box
 * that they store into it. With the login flag set, both tabs show login and logout buttons;
 * otherwise the profile tab loads the page in a web view and the comment tab posts text on a
 * background thread, which reports back through the main-thread handler.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.SessionEvents.AuthListener;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class FacebookTabActivity extends BaseFragment {
	/**
	 * Page id read from the configuration and used as the target of wall posts in
	 * postMessageInThread; it stays null if the configuration could not be read.
	 */
	public String FacebookPageId = null;
	/**
	 * Flags are kept as text. Only the exact string "true" turns a tab or the login layout on, so
	 * any other value, including null after a failed read, counts as off.
	 */
	private String Facebookurl = null, ProfileHeading = null,
			CommentHeading = null, LoginFlag = null, ProfileFlag = null,
			CommentFlag = null, ekey = null;

	ApplicationResource AppRes=null;
	Theme thm = null;
	SectionsPagerAdapter mSectionsPagerAdapter = null;
	ViewPager mViewPager = null;
	/**
	 * Tab titles in display order. The adapter matches titles by text, so if both headings are the
	 * same string, both positions build a profile fragment.
	 */
	ArrayList<String> tabs = new ArrayList<String>();
	CountlyAnalyticsSingleton countlyAnalytics= null;
	MenuNameValueSingleton menuobject = null;
	/**
	 * Set by the profile tab when its view is created and null before that, which is why refresh
	 * checks it.
	 */
	WebView webview;
	View faceTabActivityView;
	/**
	 * Set by the comment tab's view; postMessage reads its text.
	 */
	EditText postComment;
	String headerLabel;
	Fragment fragment;
	ProgressDialog progressBar;
	LayoutInflater inflater;	   
	int i=0;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment,
	 * normally the main thread, so the posting thread can use it to update views.
	 */
	final Handler handler = new Handler();
    Runnable runnable = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		faceTabActivityView = inflater.inflate(R.layout.facebook_tab, null);
		this.fragment=this;
		AppRes=ApplicationResource.getInstance(getActivity());

		// The event key selects the configuration file, the theme and the menu values used below.
		ekey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		// Requires arguments that contain "Name"; without an arguments bundle this call fails.
		headerLabel=getArguments().getString("Name");
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
		thm = Theme.getInstance(getActivity(), ekey);
		menuobject=MenuNameValueSingleton.getMenu_instance(getActivity(),ekey);

		LinearLayout contentlinear=(LinearLayout)faceTabActivityView.findViewById(R.id.inner_content);
		contentlinear.setBackgroundColor(thm.getPageBackColor());
		

		progressBar = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
		progressBar.setMessage("Loading...");
		
		mainFragmentActivity.setHeaderLabel(headerLabel);

		// Cleared so that recreating the view does not append a second copy of each title.
		tabs.clear();
		// A null result skips parsing entirely: every field stays null, no tabs are added, and the
		// pager shows no pages.
		StringBuilder sb = NetworkCheck.getStringFromJsonFile(getActivity(),ekey,"Facebook");
		if(sb!=null)
			try {
				String sbStr = sb.toString();
				// A missing key throws, and the exception is caught below. Fields read before the
				// failing key keep their values, later ones stay null, and no tab is added,
				// because the tab checks run only after every read. For example, if
				// "SFB_CommentHeading" is absent, ProfileFlag is set but tabs stays empty.
				JSONObject jobj = new JSONObject(sbStr);
				JSONObject fbobj=jobj.getJSONObject("FacebookDetails");
				JSONObject settings = jobj.getJSONObject("Settings");
				// Static, so the app key survives across instances and is reused by a later
				// instance whose parse fails before this line.
				FACEBOOK_APPID =fbobj.getString("ESI_FacebookAppKey");
				FacebookPageId =fbobj.getString("ESI_FacebookXID");
				Facebookurl =fbobj.getString("ESI_FacebookSiteURL");
				LoginFlag =fbobj.getString("ESI_FacebookLogin");
				ProfileFlag=settings.getString("SFB_DisplayProfile");
				CommentFlag=settings.getString("SFB_DisplayComment");
				ProfileHeading=settings.getString("SFB_ProfileHeading");
				CommentHeading=settings.getString("SFB_CommentHeading");
				if(ProfileFlag!=null && ProfileFlag.equals("true"))
					tabs.add(ProfileHeading);
				if(CommentFlag!=null && CommentFlag.equals("true"))
					tabs.add(CommentHeading);
				}
			catch (Exception e)
				{
					e.printStackTrace();
				}

		// Created even when parsing failed, using whatever app key the static field holds, and
		// requesting the single permission below.
		facebookConnector = new FacebookConnector(FACEBOOK_APPID,
				getActivity(), getActivity(),
				new String[] {FACEBOOK_PERMISSION },AppRes);

	
		mViewPager = (ViewPager) faceTabActivityView.findViewById(R.id.pager);
		// Built on the child fragment manager, so the tab fragments are nested in this one; that
		// nesting is what lets them find it with getParentFragment.
		mSectionsPagerAdapter = new SectionsPagerAdapter(this);
		mViewPager.setAdapter(mSectionsPagerAdapter);

		PagerTabStrip pagerTabStrip = PagerTabStrip.class.cast(faceTabActivityView.findViewById(R.id.pager_title_strip));
		ViewPager.LayoutParams paramTabs= (ViewPager.LayoutParams) pagerTabStrip.getLayoutParams();
		// Marking the strip as decor makes the pager lay it out along its edge instead of treating
		// it as a page.
		paramTabs.isDecor=true;

		pagerTabStrip.setDrawFullUnderline(false);
		pagerTabStrip.setTabIndicatorColor(thm.getHeaderBackColor());
		pagerTabStrip.setBackgroundColor(Color.WHITE);
		// Titles of the pages not in focus are drawn at half opacity.
		pagerTabStrip.setNonPrimaryAlpha(.5f);
		pagerTabStrip.setTextSpacing(20);
		pagerTabStrip.setTextColor(thm.getHeaderBackColor());
		pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		ImageView refresh=(ImageView) faceTabActivityView.findViewById(R.id.Refresh);
		refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh(v);
			}
		});
		return faceTabActivityView;
	}

    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        public SectionsPagerAdapter(Fragment fra) {
             super(fra.getChildFragmentManager());
        }
        
        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            // The page type is chosen by comparing the title text with each heading; a title that
            // matches neither yields a null fragment.
            if (tabs.get(i).equals(ProfileHeading)) {
            	
            	// The parent is handed over directly. When the framework recreates the page
            	// through the no-argument constructor, onCreateView falls back to
            	// getParentFragment instead.
            	fragment = new FacebookProfileFraagment(FacebookTabActivity.this);
			} else if (tabs.get(i).equals(CommentHeading)) {
                
				fragment = new FacebookCommentFraagment(FacebookTabActivity.this);
			}
            return fragment;
        }
        
        @Override
        public int getCount() {
            return tabs.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }
    }
	 public static class FacebookProfileFraagment extends Fragment {
		    FacebookTabActivity instance;
	    	public FacebookProfileFraagment() {
	    	}
	    	public FacebookProfileFraagment(FacebookTabActivity instance) { 
	    		this.instance=instance;
	    	}
	        @Override
	        public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                Bundle savedInstanceState) {
	        	View rootView=null;
	        	// Covers the case where the fragment was rebuilt without the parent reference.
	        	if (instance == null) instance = (FacebookTabActivity) getParentFragment();
	        	if (instance.LoginFlag != null && instance.LoginFlag.equals("true")){
					rootView = inflater.inflate(R.layout.fb_login, container, false);
					Button loginBtn = (Button) rootView.findViewById(R.id.login);
					
					Button logoutBtn = (Button) rootView.findViewById(R.id.logout);
					// Button visibility is chosen once, from the session state at view creation;
					// the auth listener registered below does nothing on either outcome.
					if (instance.facebookConnector.getFacebook().isSessionValid()){
						loginBtn.setVisibility(View.GONE);
						logoutBtn.setVisibility(View.VISIBLE);
					}else{
						loginBtn.setVisibility(View.VISIBLE);
						logoutBtn.setVisibility(View.GONE);
					}
					loginBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (NetworkCheck.checkNetworkConnection(getActivity())) {
								// Each click registers one more listener before starting login.
								SessionEvents.addAuthListener(new AuthListener() {
									@Override
									public void onAuthSucceed() {
									}

									@Override
									public void onAuthFail(String error) {
									}
								});
								instance.facebookConnector.login();
								
							}else{
								// Title and body are joined with a line break, falling back to the
								// English defaults when the resource has no value.
								instance.showMessage(instance.AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+instance.AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
							}
						}
					});
					logoutBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							instance.facebookConnector.logout();
						}
					});
				
				}else{
				
					 rootView = inflater.inflate(R.layout.fb_profile, container, false);
					 
					 // Stored on the parent so that its refresh button can reload this page.
					 instance.webview = (WebView) rootView.findViewById(R.id.webView);
					


						// The spinner is shown before the connectivity check; it is closed by the
						// web client when the page finishes, or just below when there is no
						// network.
						if (instance.progressBar != null) {
							instance.progressBar.show();
						} // end if
						if(NetworkCheck.checkNetworkConnection(getActivity())){
						// Created through the parent instance, so the client's onPageFinished
						// dismisses the parent's progress dialog.
						instance.webview.setWebViewClient(instance.new myWebClient());
						instance.webview.getSettings().setJavaScriptEnabled(true);
						// JavaScript is enabled before loading, which the parent's refresh relies
						// on, since it reloads through a script URL.
						instance.webview.loadUrl(instance.Facebookurl);
						}else{
							instance.progressBar.dismiss();
							instance.showMessage(instance.AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+instance.AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
						}
										 
					 
				}
	            return rootView;
	        }
	    }
	
	/**
	 * Comment tab, with the same login-layout branch as the profile tab; otherwise it offers a
	 * text box and post and logout buttons.
	 */
	public static class FacebookCommentFraagment extends Fragment {
	    
	    FacebookTabActivity instance;
    	public FacebookCommentFraagment() {
    	}
    	public FacebookCommentFraagment(FacebookTabActivity instance) { 
    		this.instance=instance;
    	}
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        	View rootView=null;
        	// Covers the case where the fragment was rebuilt without the parent reference.
        	if (instance == null) instance = (FacebookTabActivity) getParentFragment();
			if (instance.LoginFlag != null && instance.LoginFlag.equals("true")){
			
				 rootView = inflater.inflate(R.layout.fb_login, container, false);
				Button loginBtn = (Button) rootView.findViewById(R.id.login);
				
				Button logoutBtn = (Button) rootView.findViewById(R.id.logout);
				if (instance.facebookConnector.getFacebook().isSessionValid()){
					loginBtn.setVisibility(View.GONE);
					logoutBtn.setVisibility(View.VISIBLE);
				}else{
					loginBtn.setVisibility(View.VISIBLE);
					logoutBtn.setVisibility(View.GONE);
				}
				loginBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (NetworkCheck.checkNetworkConnection(getActivity())) {
							SessionEvents.addAuthListener(new AuthListener() {
								@Override
								public void onAuthSucceed() {
								}

								@Override
								public void onAuthFail(String error) {
								}
							});
							instance.facebookConnector.login();
							
						}else{
							instance.showMessage(instance.AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+instance.AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
						}
					}
				});
				logoutBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						instance.facebookConnector.logout();
					}
				});
			
			}else{
			
				 rootView = inflater.inflate(R.layout.fb_comment, container, false);
				 
				 Button postBtn = (Button) rootView.findViewById(R.id.post_btn);
				 // Stored on the parent, where postMessage reads and clears it.
				 instance.postComment = (EditText)rootView.findViewById(R.id.post_comment);
				 final Button Logout_btn=(Button) rootView.findViewById(R.id.logout_btn);
				 // Logout is shown only if a session already exists; postMessage reveals it later
				 // when a login started from the post dialog succeeds.
				 if (instance.facebookConnector.getFacebook().isSessionValid()){
					 Logout_btn.setVisibility(View.VISIBLE);
				 }else{
					 Logout_btn.setVisibility(View.GONE);
				 }
				 
				 postBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(NetworkCheck.checkNetworkConnection(getActivity())){
							// The logout button is passed along so that a successful login can
							// make it visible.
							instance.postMessage(Logout_btn);
							}else{
								instance.showMessage(instance.AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+instance.AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
							}
						}
					});
				 
				 
				Logout_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(NetworkCheck.checkNetworkConnection(getActivity())){
							// The button is hidden straight after the logout call, without waiting
							// for any result.
							instance.facebookConnector.logout();
							Logout_btn.setVisibility(View.GONE);
							}else{
								instance.showMessage(instance.AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+instance.AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
							}
					}
				});
			
				 
			}
            return rootView;
        }

        
    }
	
	public class myWebClient extends WebViewClient {
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded inside this web view, and returning true stops the system from
			// handing the URL to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Fires for each finished page, including pages reached through links, and dismisses
			// the spinner each time.
			super.onPageFinished(view, url);
			if (progressBar != null) {
				progressBar.dismiss();
			}
		}
	}
	
	
	private static final String TAG = "FacebookSample";
	/**
	 * Static, so the value is shared by every instance of this fragment.
	 */
	private static String FACEBOOK_APPID;
	private static String FACEBOOK_PERMISSION = "publish_stream";
	private FacebookConnector facebookConnector;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the activity result to the connector's client so that a login started by
		// connector.login can complete.
		facebookConnector.getFacebook().authorizeCallback(requestCode,
				resultCode, data);
	}

	private String getFacebookMsg() {
		// The box is looked up again in this fragment's root view, replacing the reference the
		// comment tab stored.
		postComment = (EditText) faceTabActivityView.findViewById(R.id.post_comment);
		return String.valueOf(postComment.getText());
	}


	public void refresh(View view) {
		// the web view only exists once the profile tab has been created
		if (webview != null) {
			// Reloads the current page through a script, which works because the profile tab
			// enabled JavaScript before loading.
			webview.loadUrl("javascript:window.location.reload( true )");
		}
	}

	/**
	 * There are three outcomes: without a session, a dialog offers login; with a session and empty
	 * text, a notice asks for text; with a session and text, the post runs in the background.
	 */
	public void postMessage(final Button logout_Button){

		if (facebookConnector.getFacebook().isSessionValid()) {
		// When nullCheck reports the text as empty, a one-button notice is shown instead of
		// posting.
		if (!NetworkCheck.nullCheck(String.valueOf(postComment.getText())))
		{
			final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			try{
    			// A transparent window background lets the custom layout's own shape show; if it
    			// fails, the error is only logged and the dialog still opens.
    			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    	
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			
			Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
			Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
			
			// The cancel button is hidden, leaving the notice with a single button.
			cancel.setVisibility(View.GONE);
			
			ok.setText(AppRes.getValue("FACEBOOK.CommentValidationOKButtonLabel", "Ok"));
			
			TextView title=(TextView) dialog.findViewById(R.id.title);
			TextView message=(TextView) dialog.findViewById(R.id.message);
			title.setText(AppRes.getValue("FACEBOOK.CommentValidationTitle", "No text entered"));
			message.setText(AppRes.getValue("FACEBOOK.CommentValidationMessage", "Enter text to comment."));

			ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (dialog!=null) {dialog.dismiss();}
				}
			});
			dialog.show();
			} else {
			// The thread shows the success toast and clears the text once the post has gone out,
			// or says that it failed and keeps the text.
			postMessageInThread();
		}} else {
			
			final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			try{
    			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    	
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			
			Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
			Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
			ok.setText(AppRes.getValue("FACEBOOK.LoginRequiredOKButtonLabel", "Ok"));
			cancel.setText(AppRes.getValue("FACEBOOK.LoginRequiredCancelButtonLabel", "Cancel"));
			
			TextView title=(TextView) dialog.findViewById(R.id.title);
			TextView message=(TextView) dialog.findViewById(R.id.message);
			title.setText(AppRes.getValue("FACEBOOK.LoginRequiredTitle", "Login to comment"));
			message.setText(AppRes.getValue("FACEBOOK.LoginRequiredMessage", "Do you want login to facebook for comment?"));

			ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Registered before login starts, so that success reveals the comment tab's
					// logout button; failure leaves the screen unchanged.
					SessionEvents.addAuthListener(new AuthListener() {
								
								@Override
								public void onAuthSucceed() {
									logout_Button.setVisibility(View.VISIBLE);
								}

								@Override
								public void onAuthFail(String error) {
									return;
								}
								
							});
					
					// The dialog closes as soon as login starts. The typed text stays in the box,
					// and the user presses post again once logged in.
					facebookConnector.login();
					dialog.dismiss();
				}
			});
			
              cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (dialog!=null) {dialog.dismiss();}
				}
			});
              // Showing a dialog on an activity that is finishing would fail to attach a window,
              // so it is shown only while the activity is alive.
              if (!getActivity().isFinishing()){
			dialog.show();
              }
			return;
		}
	}

	private void postMessageInThread() {
		// The text is read on the calling thread before the worker starts, because views must be
		// touched only on the main thread.
		final String message = getFacebookMsg();
		Thread t = new Thread() {
			public void run() {
				try {							
					// The blocking network call runs off the main thread; any exception it throws
					// leads to the failure message below.
					facebookConnector.postMessageOnWall(message,FacebookPageId);
					// The handler moves the result back to the main thread, where the toast and
					// the text box can be used.
					handler.post(new Runnable() {
						public void run() {
							// nothing to tell once the user has left the screen
							if (getActivity() == null) return;
							Toast msg = Toast.makeText(getActivity(),AppRes.getValue("FACEBOOK.PostSucessTitle", "Posted")+"\n"+AppRes.getValue("FACEBOOK.PostSucessMessage", "Comment Posted Successfully"),
									Toast.LENGTH_LONG);
							msg.setGravity(Gravity.CENTER, 0, 0);
							msg.show();
							
							// The box is cleared only on this success path, so a failed post keeps
							// the text for another try.
							postComment.setText("");
						}
					});
				} catch (Exception e) {
					Log.e(TAG, "Error sending msg", e);
					handler.post(new Runnable() {
						public void run() {
							if (getActivity() == null) return;
							showMessage("Comment not posted\nPlease try again.");
						}
					});
				}
			}
		};
		t.start();
	}
	
	/**
	 * Returns true when Wi-Fi is connected or mobile data is merely available, using the per-type
	 * network info of the connectivity service.
	 */
	public static boolean checkNetworkConnection(Context ctxt) {
		ConnectivityManager mobconnMgr = (ConnectivityManager) ctxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = mobconnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = mobconnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return (wifi.isConnected() || mobile.isAvailable());
	}
	
	@Override
	public void showMessage(String message){
		// All messages here appear as long, centered toasts.
		Toast msg =Toast.makeText(getActivity(),message, Toast.LENGTH_LONG);
		msg.setGravity(Gravity.CENTER, 0, 0);
		msg.show();
	}

    public void cancelBanner(){
    	try{
    		// Passing a null token removes every pending post of this runnable from the handler;
    		// any exception is swallowed.
    		if(runnable!=null)
    			handler.removeCallbacks(runnable, null);	
	}catch(Exception e){}
    }
}
