/*
 * Reads the event's Instagram settings file, turns the profile name and hashtag into "@name" and
 * "#tag" labels, and shows each label as a pager tab holding a web page. onCreateView fills
 * ProfileNameHashTags, which SectionsPagerAdapter reads for the tab count, the titles and each
 * page's argument. pageUrl turns a label back into a page address inside InstagramPageFragment. A
 * missing file, bad JSON or blank values give fewer tabs or none.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the event's Instagram profile and hashtag (Instagram.json, InstagramDetails.ProfileName and
 * HashTag) as web pages, one pager tab each: "@profile" first, then "#tag".
 */
public class InstagramTabActivityNew extends BaseFragment {

	View instagramTabView = null;
	List<String> ProfileNameHashTags = new ArrayList<String>();
	String ekey = null;
	Theme thm = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		instagramTabView = inflater.inflate(R.layout.instagram_tabs, container, false);
		// Cleared first because the field outlives the view, so onCreateView can run again with
		// the old labels still in the list; without this, tabs would repeat.
		ProfileNameHashTags.clear();
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		((LinearLayout) instagramTabView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());

		String headerLabel = "Instagram";
		if (getArguments() != null && getArguments().getString("MenuName") != null) {
			headerLabel = getArguments().getString("MenuName").trim();
		}
		mainFragmentActivity.setHeaderLabel(headerLabel);

		StringBuilder sb = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Instagram");
		if (sb != null) {
			try {
				JSONObject details = new JSONObject(sb.toString()).getJSONObject("InstagramDetails");
				String profileName = details.optString("ProfileName", "").trim();
				String hashTag = details.optString("HashTag", "").trim();
				// A blank value or the literal text "null" adds no tab. ProfileName "myevent"
				// becomes "@myevent", and "@myevent" stays as it is; the hashtag is handled the
				// same way with "#".
				if (NetworkCheck.nullCheck(profileName) && !profileName.equals("null")) {
					ProfileNameHashTags.add(profileName.startsWith("@") ? profileName : "@" + profileName);
				}
				if (NetworkCheck.nullCheck(hashTag) && !hashTag.equals("null")) {
					ProfileNameHashTags.add(hashTag.startsWith("#") ? hashTag : "#" + hashTag);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The adapter reads the list directly, so its count is the number of labels kept above: 0,
		// 1 or 2, with the profile tab first.
		ViewPager pager = (ViewPager) instagramTabView.findViewById(R.id.pager);
		pager.setAdapter(new SectionsPagerAdapter(this));
		PagerTabStrip pagerTabStrip = (PagerTabStrip) instagramTabView.findViewById(R.id.pager_title_strip);
		pagerTabStrip.setDrawFullUnderline(false);
		pagerTabStrip.setTabIndicatorColor(thm.getHeaderBackColor());
		pagerTabStrip.setBackgroundColor(Color.WHITE);
		pagerTabStrip.setNonPrimaryAlpha(.5f);
		pagerTabStrip.setTextColor(thm.getHeaderBackColor());
		pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		return instagramTabView;
	}

	/**
	 * "@name" opens the profile page, "#tag" the tag page.
	 */
	static String pageUrl(String nameOrTag) {
		// substring(1) drops the "@" or "#" that onCreateView made sure is there: "#summit" gives
		// the explore/tags/summit/ page and "@myevent" gives the myevent/ page.
		if (nameOrTag.startsWith("#")) {
			return "https://www.instagram.com/explore/tags/" + nameOrTag.substring(1) + "/";
		}
		return "https://www.instagram.com/" + nameOrTag.substring(1) + "/";
	}

	public static class InstagramPageFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.instagram_webview_layout, container, false);
			WebView webView = (WebView) rootView.findViewById(R.id.webViewInstagram);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(pageUrl(getArguments().getString("page")));
			return rootView;
		}
	}

	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(Fragment fragment) {
			// Uses the child fragment manager because the pages live inside this fragment and not
			// in the activity.
			super(fragment.getChildFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			InstagramPageFragment page = new InstagramPageFragment();
			Bundle args = new Bundle();
			args.putString("page", ProfileNameHashTags.get(position));
			page.setArguments(args);
			return page;
		}

		@Override
		public int getCount() {
			return ProfileNameHashTags.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return ProfileNameHashTags.get(position);
		}

		/**
		 * Returning null keeps no page state, so after a restore the pages are built again from
		 * their labels.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}
