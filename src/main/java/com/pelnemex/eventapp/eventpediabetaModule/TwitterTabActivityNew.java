/*
 * Shows the event's configured Twitter profiles and hashtags as swipeable tabs, each page being a
 * WebView on the mobile Twitter site. onCreateView reads the event's Twitter JSON and builds
 * SearchProfileNameHashTags from the comma-separated user names and search texts, including each
 * group only when its display setting is "true". It then trims the list, sorts it with hashtags
 * first and hands it to SectionsPagerAdapter. The adapter's page count and titles come straight
 * from that list, and each TwitterTabsFragment page reads its own entry from the parent by
 * position, so the list must be complete and ordered before the pager is attached.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class TwitterTabActivityNew extends BaseFragment {

	View twitterTabActivityView = null;
	/**
	 * Holds the tab entries in display order; cleared on each onCreateView and later replaced by a
	 * trimmed copy, which the adapter and the child pages read directly.
	 */
	List<String> SearchProfileNameHashTags = new ArrayList<String>();
	String HashTagName = null;
	String ProfileName = null;
	TextView Loading = null;
	ViewPager mViewPager = null;
	String AccessToken = null;
	String AccessSecret = null;
	String ConsumerKey = null;
	String ConsumerSecret = null;
	Fragment fragment;
	/**
	 * Static, so it is shared by all instances and overwritten with the current event key every
	 * time a view is created.
	 */
	public static String ekey;
	ApplicationResource AppRes = null;
	Theme thm = null;
	SectionsPagerAdapter mSectionsPagerAdapter = null;
	
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject =null;
	String headerLabel;

	int ImagePos = 0;

	final Handler handler = new Handler();
	Runnable runnable = null;


	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		twitterTabActivityView = inflater.inflate(
				R.layout.twitter_tabs, null);

		SearchProfileNameHashTags.clear();
		fragment = this;
		AppRes = ApplicationResource.getInstance(getActivity());

		 ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();

		// Read Twitter settings from JSON file
		StringBuilder sb = NetworkCheck.getStringFromJsonFile(getActivity(),
				ekey, "Twitter");
		// Lets this thread do disk and network work without StrictMode penalties; the policy stays
		// in force on the thread after this fragment is gone.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity()) ;
		thm = Theme.getInstance(getActivity(), ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
		
		LinearLayout innerLayout = (LinearLayout) twitterTabActivityView
				.findViewById(R.id.inner_content);
		innerLayout.setBackgroundColor(thm.getPageBackColor());
		
		// The header uses the trimmed "Name" argument when one is given, and falls back to
		// "Twitter" otherwise.
		if(getArguments() != null && getArguments().getString("Name")!=null)
		{
			headerLabel = getArguments().getString("Name").trim();
		}
		else
		{
			headerLabel= "Twitter";
		}
		mainFragmentActivity.setHeaderLabel(headerLabel);

		// If the event's Twitter JSON could not be read, no pager is set up and the inflated view
		// is returned without tabs.
		if (sb != null) {
			try {
				JSONObject jsnobject = new JSONObject(sb.toString());
				JSONObject TwitterDetails = jsnobject
						.getJSONObject("TwitterDetails");
				JSONObject Settings = jsnobject.getJSONObject("Settings");

				String DisplayProfile = Settings.getString("STW_DisplayProfile");
				String DisplaySearch = Settings.getString("STW_DisplaySearch");
				HashTagName = TwitterDetails.getString("ESI_TwitterSearchText");
				ProfileName = TwitterDetails.getString("ESI_TwitterUserName");


				if (DisplayProfile.equals("true")) {

					List<String> list = new ArrayList<String>();
					list.addAll(Arrays.asList(TwitterDetails.getString(
							"ESI_TwitterUserName").split(",")));

					// Entries are tested trimmed but a value already starting with "@" is stored
					// untrimmed; the later trimming pass fixes this, so " @abc" becomes "@abc",
					// and "abc " becomes "@abc" right away.
					for (String szTemp : list) {
						if (szTemp.trim().startsWith("@")) {
							SearchProfileNameHashTags.add(szTemp);
						} else {
							SearchProfileNameHashTags.add("@" + szTemp.trim());
						}
					}
				}

				if (DisplaySearch.equals("true")) {
					List<String> list = new ArrayList<String>();
					list.addAll(Arrays.asList(TwitterDetails.getString(
							"ESI_TwitterSearchText").split(",")));

					for (String szTemp : list) {

						if (szTemp.trim().startsWith("#")) {
							SearchProfileNameHashTags.add(szTemp);
						} else {
							SearchProfileNameHashTags.add("#" + szTemp.trim());
						}
					}

				}

				for (int i = 0; i < SearchProfileNameHashTags.size(); i++) {
					if (SearchProfileNameHashTags.get(i).equals("null"))
						SearchProfileNameHashTags.remove(i);
				}
				
			// Copies every entry trimmed, so the prefix checks in the pages and the sort see no
			// surrounding spaces.
			List<String> list = new ArrayList<String>();
			
			 for (String string : SearchProfileNameHashTags) {
				   list.add(string.trim());
				 } 
			SearchProfileNameHashTags = list;
				// Example: ["@x", "#b", "#A"] sorts to ["#A", "#b", "@x"]; because
				// Collections.sort is stable and profile names compare equal, they keep their
				// configured order.
				Collections.sort(SearchProfileNameHashTags, new MyHashComparable());
				AccessToken = TwitterDetails.getString("ESI_TwitterAccessToken");
				AccessSecret = TwitterDetails.getString("ESI_TwitterAccessTokenSecret");
				ConsumerKey = TwitterDetails.getString("ESI_TwitterConsumerKey");
				ConsumerSecret = TwitterDetails.getString("ESI_TwitterConsumerSecret");

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Create the adapter that returns a fragment for each profile or tag.
			mViewPager = (ViewPager) twitterTabActivityView
					.findViewById(R.id.pager);

			// The adapter uses this fragment's child fragment manager, which makes each page a
			// child of this fragment, so getParentFragment in TwitterTabsFragment can find it
			// again.
			mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
			mViewPager.setAdapter(mSectionsPagerAdapter);

			PagerTabStrip pagerTabStrip = PagerTabStrip.class
					.cast(twitterTabActivityView
							.findViewById(R.id.pager_title_strip));
			ViewPager.LayoutParams lp = (ViewPager.LayoutParams) pagerTabStrip
					.getLayoutParams();
			// Marking the strip as a decor view keeps the ViewPager from treating it as a page.
			lp.isDecor = true;
			pagerTabStrip.setDrawFullUnderline(false);

			pagerTabStrip.setTabIndicatorColor(thm.getHeaderBackColor());
			pagerTabStrip.setBackgroundColor(Color.WHITE);
			pagerTabStrip.setNonPrimaryAlpha(.5f);
			pagerTabStrip.setTextSpacing(20);

			pagerTabStrip.setTextColor(thm.getHeaderBackColor());

			pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			mViewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageScrollStateChanged(int state) {

						}

						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

						}

						@Override
						public void onPageSelected(int pos) {
											}
					});

		}

		return twitterTabActivityView;

	}

	

	public class MyHashComparable implements Comparator<String> {
		@Override
		public int compare(String o1, String o2) {

			// Hashtags come before profile names. Two hashtags are compared by text, ignoring case;
			// two profile names keep their order.
			int key1 = o1.startsWith("#") ? -1 : 1;
			int key2 = o2.startsWith("#") ? -1 : 1;

			if (key1 == -1 && key2 == -1) {
				return o1.compareToIgnoreCase(o2);
			} else {
				return (key1 < key2) ? -1 : ((key1 > key2) ? 1 : 0);
			}
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; it returns false when there is no
	 * ConnectivityManager, no network info, or no connected network.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}

		NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {

					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Shows the message as a long toast centred on the screen.
	 */
	@Override
	public void showMessage(Context con, String msg) {
		Toast t = Toast.makeText(con, msg, Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();

	}

	public static class TwitterTabsFragment extends Fragment {
		/**
		 * Bundle key under which the page position is saved and restored.
		 */
		String key = "0";

		View rootView = null;
		int pos;
		String tag = null;
		TwitterTabActivityNew instance = null;

		/**
		 * Pages built by the adapter get their position and parent directly; the tag value is
		 * stored but this class never reads it.
		 */
		public TwitterTabsFragment(int position,
				TwitterTabActivityNew twitterTabActivityNew, String tag) {
			pos = position;
			instance = twitterTabActivityNew;
			this.tag = tag;
		}

		/**
		 * The fragment manager uses this empty constructor when it recreates a page, leaving
		 * instance null for onCreateView to resolve.
		 */
		public TwitterTabsFragment() {
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// Restores the saved position when the fragment is recreated.
			if (savedInstanceState != null)
				pos = savedInstanceState.getInt(key);

		}

		@Override
		public void onSaveInstanceState(Bundle outState) {

			super.onSaveInstanceState(outState);
			outState.putInt(key, pos);

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			rootView = inflater.inflate(R.layout.twitter_webview_layout,
					container, false);
			// A page made anew by the fragment manager (the phone turned) takes its parent and position here.
			if (instance == null) {
				instance = (TwitterTabActivityNew) getParentFragment();
				pos = savedInstanceState.getInt(key);
			}
			// The position indexes the parent's list, so the page shows whatever entry the sorted
			// list holds at that index.
			String profileName = instance.SearchProfileNameHashTags.get(pos).trim();
			WebView webViewTwitter = (WebView) rootView
					.findViewById(R.id.webViewTwitter);
			
			// Strips the leading marker only when the entry is longer than two characters; "#ab"
			// gives "ab", while "#a" leaves temp empty.
			String temp = "";
			if(profileName.length()> 2)
			{
				temp = profileName.trim().substring(1);
			}
			
			if(profileName.startsWith("@")) // fetch username tweets
			{
				webViewTwitter.loadUrl("https://mobile.twitter.com/"+profileName);
			}
			else if(profileName.startsWith("#")) // fetch tags tweets
			{
				// %23 is the URL-encoded "#", so the search runs for the tag itself.
				webViewTwitter.loadUrl("https://mobile.twitter.com/search?q=%23" + temp + "&src=typeahead_click&f=live");
			}
		
			// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
			// passing it to another app.
			webViewTwitter.getSettings().setJavaScriptEnabled(true);
			webViewTwitter.setWebViewClient(new WebViewClient());
						
			return rootView;
		}

	}

	/**
	 * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(Fragment mainActivity) {
			super(mainActivity.getChildFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			return new TwitterTabsFragment(position, TwitterTabActivityNew.this,
					"");
		}

		@Override
		public int getCount() {
			// The tab count and titles both follow the current list, so the two stay in step with
			// the page contents.
			return SearchProfileNameHashTags.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return SearchProfileNameHashTags.get(position);

		}

		@Override
		public Parcelable saveState() {

			// Returning null means the adapter saves no page state of its own across recreation.
			return null;
		}

	}

	

}
