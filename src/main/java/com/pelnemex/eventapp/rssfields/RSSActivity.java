/*
 * Reads the current event's stored newsfeed JSON, collects its trimmed non-empty feed URLs, and
 * hands them to FeedTask. FeedTask shows a progress dialog, parses the feeds one after another and
 * sorts the merged items on a background thread. Back on the UI thread it refills the shared items
 * list, which backs both the adapter and the row click handler. pd is also shared: it is created
 * in onPreExecute and closed in onPostExecute.
 */
package com.pelnemex.eventapp.rssfields;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.NewsParser;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * News feed screen. getnewsfeed.json names the feeds ({"NewsFeed":[{"Title":..,"URL":..}]}); each
 * feed is read with NewsParser and all items are listed newest first (items without a date last).
 * Tapping an item opens its link in WebViewActivity.
 */
public class RSSActivity extends BaseFragment {

	View rssView = null;
	String ekey = null;
	String Name = null;
	Theme thm = null;
	ArrayList<NewsParser.Item> items = new ArrayList<NewsParser.Item>();
	ProgressDialog pd = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rssView = inflater.inflate(R.layout.rss_activity, container, false);
		// The event key picks both the theme and which stored feed file is read.
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		((LinearLayout) rssView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());
		if (getArguments() != null) {
			// With no arguments, Name stays null and the header label is set to null.
			Name = getArguments().getString("Name");
		}
		mainFragmentActivity.setHeaderLabel(Name);

		ArrayList<String> feedUrls = new ArrayList<String>();
		StringBuilder sb = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "getnewsfeed");
		if (sb != null) {
			try {
				JSONArray feeds = new JSONObject(sb.toString()).getJSONArray("NewsFeed");
				for (int i = 0; i < feeds.length(); i++) {
					String url = feeds.getJSONObject(i).optString("URL");
					// Entries whose URL fails nullCheck are skipped rather than passed to the
					// parser.
					if (NetworkCheck.nullCheck(url)) {
						feedUrls.add(url.trim());
					}
				}
			} catch (Exception e) {
				// A malformed file keeps whatever URLs were read before the error. The task still
				// runs, possibly with none, and then the empty text shows.
				e.printStackTrace();
			}
		}
		// An empty array is allowed: doInBackground then returns an empty list.
		new FeedTask().execute(feedUrls.toArray(new String[feedUrls.size()]));
		return rssView;
	}

	private class FeedTask extends AsyncTask<String, Void, ArrayList<NewsParser.Item>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			// Cancelling only closes the dialog; nothing here cancels the task, which goes on and
			// fills the list.
			pd.setCancelable(true);
			pd.setMessage("Loading...");
			pd.show();
		}

		@Override
		protected ArrayList<NewsParser.Item> doInBackground(String... urls) {
			ArrayList<NewsParser.Item> all = new ArrayList<NewsParser.Item>();
			for (String url : urls) {
				// Feeds are fetched in turn, so one slow feed delays the whole list.
				NewsParser parser = new NewsParser(url);
				parser.parse();
				NewsParser.RssFeed feed = parser.getFeed();
				// A feed that yields no feed object or no item list adds nothing.
				if (feed != null && feed.getItems() != null) {
					all.addAll(feed.getItems());
				}
			}
			Collections.sort(all, new Comparator<NewsParser.Item>() {
				@Override
				public int compare(NewsParser.Item a, NewsParser.Item b) {
					if (a.getPubDate() == null || b.getPubDate() == null) {
						// A dateless item goes after a dated one. If a has no date and b has one,
						// this returns 1 - 0 = 1; the reverse returns -1; two dateless items
						// return 0.
						return (a.getPubDate() == null ? 1 : 0) - (b.getPubDate() == null ? 1 : 0);
					}
					// Between two dated items, the order is whatever Item.compareTo defines.
					return a.compareTo(b);
				}
			});
			return all;
		}

		@Override
		protected void onPostExecute(ArrayList<NewsParser.Item> result) {
			super.onPostExecute(result);
			// The dialog is closed before the activity check, so it does not stay up when the
			// fragment has been detached.
			if (pd != null && pd.isShowing())
				pd.dismiss();
			// Once the fragment is detached there is no context for the adapter, so the result is
			// dropped.
			if (getActivity() == null)
				return;
			items.clear();
			// The same list object is given to the adapter and read by position in the click
			// handler, so both stay in step.
			items.addAll(result);
			TextView empty = (TextView) rssView.findViewById(R.id.rss_empty);
			empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
			ListView list = (ListView) rssView.findViewById(R.id.rss_list);
			list.setAdapter(new NewsAdapter(getActivity(), items));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String link = items.get(position).getUrl();
					// Items without a link ignore the tap.
					if (!NetworkCheck.nullCheck(link))
						return;
					WebViewActivity fragment = new WebViewActivity();
					Bundle b = new Bundle();
					b.putString("url", link.trim());
					b.putString("Name", Name);
					fragment.setArguments(b);
					mainFragmentActivity.pushFragments(fragment, true, true, false);
				}
			});
		}
	}

	private class NewsAdapter extends ArrayAdapter<NewsParser.Item> {

		NewsAdapter(Context context, ArrayList<NewsParser.Item> list) {
			super(context, R.layout.rss_item_row, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field below is set on each bind, including the empty
			// text for missing values.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.rss_item_row, parent, false);
			}
			NewsParser.Item item = getItem(position);
			TextView title = (TextView) convertView.findViewById(R.id.rss_title);
			title.setTextColor(thm.getItemHeaderForeColor());
			title.setText(item.getTitle());
			TextView date = (TextView) convertView.findViewById(R.id.rss_date);
			date.setText(item.getPublishedDate() != null ? item.getPublishedDate() : "");
			TextView desc = (TextView) convertView.findViewById(R.id.rss_description);
			// The description's HTML is reduced to plain text and trimmed.
			desc.setText(item.getDescription() != null ? Html.fromHtml(item.getDescription()).toString().trim() : "");
			return convertView;
		}
	}
}
