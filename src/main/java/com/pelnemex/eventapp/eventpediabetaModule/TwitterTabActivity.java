/*
 * Shows social-feed tabs for the current event, one pager tab per profile name or hashtag read
 * from the event's settings JSON. Each tab fragment builds a list view and starts a
 * DownloadTweetJson task. That task sends an OAuth-signed request for up to seven posts in the
 * background, then appends them to the outer fragment's shared TwitterObjects list on the UI
 * thread. The outer fragment also holds the paging state for the list: MaxId, TweetRepeatCounter,
 * the current Task, listtweet and TwitterAdapter. Every tab uses this same state, so changing tabs
 * clears it and the new tab loads from its first page. onCreateView must run first, because the
 * tab fragments read mViewPager and SearchProfileNameHashTags from it.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.twitter.Twitt;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

import twitter4j.Twitter;

public class TwitterTabActivity extends BaseFragment {

	int PreTweetListSize = 0;
	/**
	 * Size of TwitterObjects just before the latest page was appended; onPostExecute compares it
	 * with the new size to see whether the load added anything.
	 */
	int PreBeforeADDTweetListSize = 0;
	/**
	 * Counts successful loads in a row that added no posts; scroll-triggered loading stops once it
	 * reaches 3, and any non-empty page resets it to 0.
	 */
	int TweetRepeatCounter = 0;
	String AccessToken = null;
	String AccessSecret = null;
	String ConsumerKey = null;
	String ConsumerSecret = null;
	TwitterAdapterNew TwitterAdapter = null;
	DownloadTweetJson Task = null;
	/**
	 * The "id" string of the oldest post loaded so far; null means the next request fetches the
	 * newest page.
	 */
	String MaxId = null;
	/**
	 * One entry per pager tab, in the order the tabs are indexed, so pager position n reads entry
	 * n; hashtags are sorted to the front.
	 */
	List<String> SearchProfileNameHashTags = new ArrayList<String>();
	Twitter twitter;
	private String TwitterBaseUrl = "https://api.twitter.com/1.1/";
	ArrayList<Tweets> TwitterObjects = new ArrayList<Tweets>();
	String HashTagName = null;
	String ProfileName = null;// username.
	TextView Loading = null;
	ApplicationResource AppRes = null;
	Theme thm = null;
	public static String ekey = null;
	SectionsPagerAdapter mSectionsPagerAdapter = null;
	ViewPager mViewPager;
	ListView listtweet = null;
	/**
	 * Set by setUserVisibleHint once a tab view exists; while true, a tab's onCreateView does not
	 * start its own load.
	 */
	boolean isViewShown = false;
	Dialog dialog;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	int i = 0;
	int ImagePos = 0;
	String headerLabel;
	final Handler handler = new Handler();
	Runnable runnable = null;
	Fragment fragment;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onDetach() {
		super.onDetach();
	}

	View twitterTabActivityView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		twitterTabActivityView = inflater.inflate(R.layout.twitter_tabs, null);
		// This field survives view recreation, so without clearing, the addAll calls below would
		// add each entry a second time.
		SearchProfileNameHashTags.clear();
		fragment = this;
		AppRes = ApplicationResource.getInstance(getActivity());
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		StringBuilder eventSettings = NetworkCheck.getStringFromJsonFile(
				getActivity(), ekey, "Twitter");
		// Turns off all StrictMode checks for the calling thread, including the one for network
		// access on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
		// load theme
		thm = Theme.getInstance(getActivity(), ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
				ekey);

		LinearLayout innerContent = (LinearLayout) twitterTabActivityView
				.findViewById(R.id.inner_content);
		innerContent.setBackgroundColor(thm.getPageBackColor());

		mainFragmentActivity.setHeaderLabel("Twitter");

		ImageButton postTweet = (ImageButton) twitterTabActivityView
				.findViewById(R.id.postTweet);

		// Without a settings file the pager is never given an adapter, so the view has no tabs and
		// mViewPager stays null.
		if (eventSettings != null)

		{
			try {
				JSONObject jsonObjs = new JSONObject(eventSettings.toString());

				JSONObject TwitterDetails = jsonObjs
						.getJSONObject("TwitterDetails");

				JSONObject setting = jsonObjs.getJSONObject("Settings");
				String searchProfile = setting.getString("STW_DisplayProfile");
				String searchHash = setting.getString("STW_DisplaySearch");
				HashTagName = TwitterDetails.getString("ESI_TwitterSearchText");
				ProfileName = TwitterDetails.getString("ESI_TwitterUserName");

				// The flags are compared as the literal text "true". Splitting on commas does not
				// trim spaces; the download task trims its entry instead, so "@a, #b" still works.
				if (searchProfile.equals("true")) {
					String[] profile_names = TwitterDetails.getString(
							"ESI_TwitterUserName").split(",");
					SearchProfileNameHashTags
							.addAll(Arrays.asList(profile_names));
				}

				if (searchHash.equals("true")) {

					String[] hashTags = TwitterDetails.getString(
							"ESI_TwitterSearchText").split(",");
					SearchProfileNameHashTags.addAll(Arrays.asList(hashTags));
				}

				// Drops entries that are the text "null". The i-- keeps the index on the element
				// that shifted into the removed slot, so ["null","null","#x"] ends as ["#x"].
				for (int i = 0; i < SearchProfileNameHashTags.size(); i++) {
					if (SearchProfileNameHashTags.get(i).equals("null")) {
						SearchProfileNameHashTags.remove(i);
						i--;
					}
				}

				
				// Collections.sort is stable, so hashtags move ahead and both groups keep their
				// order: ["@a","#b","c","#d"] becomes ["#b","#d","@a","c"].
				MyHashComparable comparator = new MyHashComparable();
				  
			      Collections.sort(SearchProfileNameHashTags, comparator);

				// Keys are read after the tab list is built. If any earlier getString throws,
				// these stay null and the list may be only partly filled.
				AccessToken = TwitterDetails
						.getString("ESI_TwitterAccessToken");
				AccessSecret = TwitterDetails
						.getString("ESI_TwitterAccessTokenSecret");
				ConsumerKey = TwitterDetails
						.getString("ESI_TwitterConsumerKey");
				ConsumerSecret = TwitterDetails
						.getString("ESI_TwitterConsumerSecret");

			} catch (Exception e) {
				e.printStackTrace();
			}

			postTweet.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isNetworkAvailable()) {
						Twitt post=new Twitt(getActivity(),
								ConsumerKey, ConsumerSecret);
						
						
						
						// Posts against the entry of the tab currently shown in the pager.
						post.shareToTwitter(SearchProfileNameHashTags
										.get(mViewPager.getCurrentItem()),ekey);

					} else {
						showMessage(getActivity(),
								AppRes.getValue("APP.NoNetworkTitle", "Alert")
										+ "\n"
										+ AppRes.getValue(
												"APP.NoNetworkMessage",
												"No network avalible"));
					}
				}
			});

			mViewPager = (ViewPager) twitterTabActivityView
					.findViewById(R.id.pager);

			mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
			mViewPager.setAdapter(mSectionsPagerAdapter);

			PagerTabStrip pageTitle = (PagerTabStrip) twitterTabActivityView
					.findViewById(R.id.pager_title_strip);
			((ViewPager.LayoutParams) pageTitle.getLayoutParams()).isDecor = true;
			pageTitle.setDrawFullUnderline(false);
			pageTitle.setTabIndicatorColor(thm.getHeaderBackColor());
			pageTitle.setBackgroundColor(Color.WHITE);
			pageTitle.setNonPrimaryAlpha(0.5f);
			pageTitle.setTextSpacing(20);
			pageTitle.setTextColor(thm.getHeaderBackColor());
			pageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			mViewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						public void onPageSelected(int position) {

							// Clears the list and paging state shared by all tabs so the newly
							// selected tab starts at its newest page.
							TwitterObjects.clear();
							TweetRepeatCounter = 0;
							PreTweetListSize = TwitterObjects.size();
							MaxId = null;

						}

						public void onPageScrollStateChanged(int arg0) {

						}

						public void onPageScrolled(int arg0, float arg1, int arg2) {

						}

					});
		}
		return twitterTabActivityView;
	}

	public class MyHashComparable implements Comparator<String> {
		  
	      @Override
	      public int compare(String a, String b) {
	    	// -1 less than, 1 greater than
	    	  
	    	  int aa= a.startsWith("#")? -1 : 1;
	    	  int bb= b.startsWith("#")? -1 : 1;
	    	  
	         return (aa < bb) ? -1 : ((aa > bb) ? 1 : 0);
	      } 
	   }
	

	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. It returns
	 * false when there is no manager, no info array or no connected network.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo[] info = manager.getAllNetworkInfo();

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
	 * Builds a consumer for Apache HttpClient requests, signed with both the consumer key pair and
	 * the access token pair read from the settings.
	 */
	public OAuthConsumer getSignRequest() {
		OAuthConsumer consumer = new CommonsHttpOAuthConsumer(ConsumerKey,
				ConsumerSecret);
		consumer.setTokenWithSecret(AccessToken, AccessSecret);
		return consumer;
	}

	/**
	 * Loads one page for one tab entry. Posts collect in "loaded" and reach the shared list only
	 * in onPostExecute, and only if running is still true, so a task that has been replaced cannot
	 * add its page.
	 */
	private class DownloadTweetJson extends
			AsyncTask<Void, Integer, Boolean> {
		ListView listtweet = null;
		Boolean running = true;
		String tabname = null;
		ArrayList<Tweets> loaded = new ArrayList<Tweets>();
		String lastId = null;

		public Boolean getRunning() {
			return running;
		}

		public void setRunning(Boolean b) {
			this.running = b;
		}

		public DownloadTweetJson(String text, ListView lstTwetter) {
			// Trimming makes the "@" and "#" prefix checks work on entries that had spaces around
			// the commas.
			this.tabname = text.trim();
			this.listtweet = lstTwetter;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			RelativeLayout progressBar = (RelativeLayout) twitterTabActivityView
					.findViewById(R.id.ProgressBarOfListLoad);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			for (int j = 0; j < 1; j++) {
				HttpURLConnection request = null;
				try {

					URL Url = null;
					// "@name" queries the user timeline without the "@", "#tag" searches for the
					// whole encoded tag, and any other entry is used as a screen name as it is.
					// With MaxId "1000" the request asks for max_id=999, so the page starts just
					// below the oldest post already shown.
					if (tabname.startsWith("@")) {
						if (MaxId == null) {
							Url = new URL(TwitterBaseUrl
									+ "statuses/user_timeline.json?screen_name="
									+ URLEncoder.encode(tabname.substring(1), "UTF-8") + "&count=7");
						} else {
							Long low_id = null;
							if (MaxId != null) {

								low_id = Long.parseLong(MaxId) - 1;
							}
							Url = new URL(
									TwitterBaseUrl
											+ "statuses/user_timeline.json?screen_name="
											+ URLEncoder.encode(tabname.substring(1), "UTF-8") + "&count=7&max_id="
											+ low_id.toString());

						}
					} else if (tabname.startsWith("#")) {
						if (MaxId == null) {

							Url = new URL(TwitterBaseUrl
									+ "search/tweets.json?q="
									+ URLEncoder.encode(tabname.trim(),
											"UTF-8") + "&count=7");
						} else {
							Long low_id = null;
							if (MaxId != null) {

								low_id = Long.parseLong(MaxId) - 1;
							}
							Url = new URL(
									TwitterBaseUrl
											+ "search/tweets.json?q="
											+ URLEncoder.encode(
													tabname.trim(), "UTF-8")
											+ "&count=7&max_id="
											+ low_id.toString());

						}
					} else {
						if (MaxId == null) {
							Url = new URL(TwitterBaseUrl
									+ "statuses/user_timeline.json?screen_name="
									+ URLEncoder.encode(tabname, "UTF-8") + "&count=7");
						} else {
							Long low_id = null;
							if (MaxId != null) {

								low_id = Long.parseLong(MaxId) - 1;
							}
							Url = new URL(
									TwitterBaseUrl
											+ "statuses/user_timeline.json?screen_name="
											+ URLEncoder.encode(tabname, "UTF-8") + "&count=7&max_id="
											+ low_id.toString());

						}
					}

					// Signing adds the OAuth header to the connection, so it has to happen after
					// the connection is opened and before connect().
					OAuthConsumer consumer = new DefaultOAuthConsumer(
							ConsumerKey, ConsumerSecret);

					consumer.setTokenWithSecret(AccessToken, AccessSecret);

					request = (HttpURLConnection) Url
							.openConnection();
					consumer.sign(request);

					request.connect();
					int status = request.getResponseCode();

					StringBuilder stringBuilder = new StringBuilder();
					// Only bodies with status 200 or 201 are read. Any other status leaves the
					// builder empty, nothing is parsed, and the task still returns true with an
					// empty page.
					if (status == 200 || status == 201) {

						BufferedReader bufferedReader = new BufferedReader(
								new InputStreamReader(
										request.getInputStream()));
						String line;
						while ((line = bufferedReader.readLine()) != null) {
							stringBuilder.append(line);
						}
						bufferedReader.close();

					}

					// A timeline response is a JSON array, while a search response is an object
					// whose "statuses" array holds the posts.
					if (!TextUtils.isEmpty(stringBuilder.toString())) {

						if (tabname.startsWith("@")) {

							JSONArray tweetsArray = new JSONArray(
									stringBuilder.toString());

							for (int i = 0; i < tweetsArray.length(); i++) {

								JSONObject user = tweetsArray
										.getJSONObject(i)
										.getJSONObject("user");

								Tweets tweets = new Tweets();
								tweets.setName(user.getString("name"));
								tweets.setCreated_date(tweetsArray
										.getJSONObject(i).getString(
												"created_at"));
								tweets.setScreen_name(user
										.getString("screen_name"));
								tweets.setContent(tweetsArray
										.getJSONObject(i).getString("text"));
								tweets.setId(tweetsArray.getJSONObject(i)
										.getString("id_str"));
								// Overwritten for every item, so after the loop lastId holds the id
								// of the last, oldest tweet in the page, which is where the next
								// page starts.
								lastId = tweetsArray.getJSONObject(i)
										.getString("id");

								tweets.setProfileImageUrl(user
										.getString("profile_image_url"));
								loaded.add(tweets);

							}
						} else if (tabname.startsWith("#")) {
							JSONObject tweets = new JSONObject(
									stringBuilder.toString());
							JSONArray calibers = tweets
									.getJSONArray("statuses");

							for (int i = 0; i < calibers.length(); i++) {
								Tweets tweet = new Tweets();
								tweet.setCreated_date(calibers
										.getJSONObject(i).getString(
												"created_at"));
								tweet.setContent(calibers.getJSONObject(i)
										.getString("text"));
								tweet.setId_str(calibers.getJSONObject(i)
										.getString("id_str"));
								tweet.setId(calibers.getJSONObject(i)
										.getString("id"));
								JSONObject user = calibers.getJSONObject(i)
										.getJSONObject("user");
								// Search and plain-name results store the screen name as the name;
								// the "@" branch stores the user's display name instead.
								tweet.setName(user.getString("screen_name"));
								tweet.setScreen_name(user
										.getString("screen_name"));
								lastId = calibers.getJSONObject(i).getString(
										"id");

								tweet.setProfileImageUrl(user
										.getString("profile_image_url"));

								loaded.add(tweet);
							}
						} else {
							JSONArray tweetsArray = null;

							// Parse errors here are swallowed, so any posts parsed before the
							// failure stay in "loaded" and the task still returns true.
							try {
								tweetsArray = new JSONArray(
										stringBuilder.toString());
								for (int i = 0; i < tweetsArray.length(); i++) {

									Tweets tweet = new Tweets();
									tweet.setCreated_date(tweetsArray
											.getJSONObject(i).getString(
													"created_at"));
									tweet.setContent(tweetsArray
											.getJSONObject(i).getString(
													"text"));
									tweet.setId_str(tweetsArray
											.getJSONObject(i).getString(
													"id_str"));
									tweet.setId(tweetsArray
											.getJSONObject(i).getString(
													"id"));
									JSONObject user = tweetsArray
											.getJSONObject(i).getJSONObject(
													"user");
									tweet.setName(user
											.getString("screen_name"));
									tweet.setScreen_name(user
											.getString("screen_name"));
									lastId = tweetsArray.getJSONObject(i)
											.getString("id");

									tweet.setProfileImageUrl(user
											.getString("profile_image_url"));

									loaded.add(tweet);
								}
							} catch (Exception e) {
							}

						}
						PreTweetListSize = TwitterObjects.size();
					}

					if (request != null) {
						request.disconnect();
					}

				} catch (Exception e) {

					if (request != null) {
						request.disconnect();
					}
					return false;
				}
				// A task that was replaced while it ran reports false.
				if (!getRunning()) {
					return false;
				}
			}
			return true;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			try {

				RelativeLayout progressBar = (RelativeLayout) twitterTabActivityView
						.findViewById(R.id.ProgressBarOfListLoad);
				progressBar.setVisibility(View.GONE);
			} catch (Exception e) {
			}

			// Only the current task adds its page to the shared list, here on the UI thread. The size
			// before the page is added tells below whether this load brought anything.
			if (getRunning()) {
				PreBeforeADDTweetListSize = TwitterObjects.size();
				TwitterObjects.addAll(loaded);
				if (lastId != null) {
					MaxId = lastId;
				}
			}

			if (result) {

				// A page that adds nothing raises the counter. For example, with 14 posts before
				// and an empty page, the size stays 14 and the counter goes from 0 to 1; a page
				// with posts resets it to 0.
				if (TwitterAdapter.getCount() == TwitterObjects.size()) {
					if (PreBeforeADDTweetListSize == TwitterObjects.size()) {
						TweetRepeatCounter++;
					} else {
						TweetRepeatCounter = 0;
					}
				}
				// Setting the adapter again makes the list show the updated shared list.
				listtweet.setAdapter(TwitterAdapter);

			} else {

				// A failed load still sets the adapter again, so the posts already loaded stay
				// visible.
				PreTweetListSize = TwitterObjects.size();
				listtweet.setAdapter(TwitterAdapter);

			}
		}
	}

	/**
	 * Returning null from saveState means no tab fragment state is restored, so getItem always
	 * builds a new tab.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(Fragment fragment) {
			super(fragment.getChildFragmentManager());

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public Fragment getItem(int position) {
			// Passes the outer fragment in so the tab can reach the shared list and paging state.
			return new TwitterTabsFragment(position, TwitterTabActivity.this);
		}

		@Override
		public int getCount() {
			return SearchProfileNameHashTags.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return SearchProfileNameHashTags.get(position);
		}
	}

	/**
	 * The no-argument constructor is for recreation by the fragment manager; in that case instance
	 * is null until onCreateView takes it from the parent fragment. The pos value is kept in the
	 * saved bundle under the key "0".
	 */
	public static class TwitterTabsFragment extends Fragment {

		View rootView = null;
		int pos;
		String key = "0";
		TwitterTabActivity instance;

		public TwitterTabsFragment() {
		}

		public TwitterTabsFragment(int position, TwitterTabActivity instance) {
			this.pos = position;
			this.instance = instance;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {

			super.onActivityCreated(savedInstanceState);

			// Check if the Activity is recreating the Fragment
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

			rootView = inflater.inflate(R.layout.twitter_list, container, false);

			if (instance == null) {
				instance = (TwitterTabActivity) getParentFragment();
			}

			// Each tab overwrites the outer list view and adapter, so the outer fragment always
			// holds the tab whose view was created last.
			instance.listtweet = (ListView) rootView
					.findViewById(R.id.listtweet);

			instance.TwitterAdapter = new TwitterAdapterNew(getActivity(),
					R.layout.twitter_activity_item, instance.TwitterObjects,
					"EEE MMM dd HH:mm:ss ZZ yyyy",
					instance.mainFragmentActivity);

			// A task that is still running is only flagged as not running. It keeps running, but
			// its onPostExecute drops its page, and the new task for the pager's current item
			// takes its place.
			if (!instance.isViewShown) {
				if (instance.Task != null
						&& instance.Task.getStatus() == AsyncTask.Status.RUNNING) {
					instance.Task.setRunning(false);
					instance.Task = null;
					instance.Task = instance.new DownloadTweetJson(
							instance.SearchProfileNameHashTags
									.get(instance.mViewPager.getCurrentItem()),
							instance.listtweet);
					instance.Task.execute();

				} else {
					instance.Task = instance.new DownloadTweetJson(
							instance.SearchProfileNameHashTags
									.get(instance.mViewPager.getCurrentItem()),
							instance.listtweet);
					instance.Task.execute();

				}

			}

			instance.listtweet.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// True when the last row is visible, for example first 0 + visible 7 == total
					// 7. It is also true when the list is shorter than the screen.
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						// A new page is requested only when the previous task has finished and
						// fewer than three loads in a row came back empty. If Task is null, no
						// load starts.
						if (instance.Task != null
								&& instance.Task.getStatus() != AsyncTask.Status.RUNNING) {

							if (instance.TweetRepeatCounter < 3) {
								instance.Task = instance.new DownloadTweetJson(
										instance.SearchProfileNameHashTags
												.get(instance.mViewPager
														.getCurrentItem()),
										instance.listtweet);
								instance.Task.execute();
							}
						}
					}

				}
			});
			return rootView;
		}

		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);

			// This branch runs whenever the tab already has a view, whether it is being shown or
			// hidden. It rebinds the list, resets all shared paging state and loads the first page
			// for the pager's current item, which may differ from this tab's pos.
			if (this.getView() != null) {

				instance.listtweet = (ListView) this.getView()
						.findViewById(R.id.listtweet);

				instance.TwitterAdapter = new TwitterAdapterNew(getActivity(),
						R.layout.twitter_activity_item,
						instance.TwitterObjects, "EEE MMM dd HH:mm:ss ZZ yyyy",
						instance.mainFragmentActivity);
				instance.isViewShown = true;
				instance.TwitterObjects.clear();
				instance.TweetRepeatCounter = 0;
				instance.PreTweetListSize = instance.TwitterObjects.size();
				instance.MaxId = null;

				if (instance.Task != null
						&& instance.Task.getStatus() == AsyncTask.Status.RUNNING) {
					instance.Task.setRunning(false);
					instance.Task = null;
					instance.Task = instance.new DownloadTweetJson(
							instance.SearchProfileNameHashTags
									.get(instance.mViewPager.getCurrentItem()),
							instance.listtweet);
					instance.Task.execute();

				} else {

					instance.Task = instance.new DownloadTweetJson(
							instance.SearchProfileNameHashTags
									.get(instance.mViewPager.getCurrentItem()),
							instance.listtweet);
					instance.Task.execute();
				}
			} else {
				// With no view yet, onCreateView will start the load for this tab.
				instance.isViewShown = false;
			}

		}
	}

	@Override
	public void showMessage(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
