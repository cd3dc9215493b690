/*
 * Builds one Vimeo channel's video list. onCreateView reads the channel arguments and the access
 * token from the event's Vimeo settings file, then starts VideoListTask if the network checks
 * pass. The task clears videos and shows a progress dialog on the main thread, fills videos from
 * the API's JSON off that thread, and in onPostExecute binds them through VideoAdapter. The same
 * videos list backs the adapter and the click handler, so a tapped position maps straight to its
 * video.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists the videos of one Vimeo channel (arguments "channelID" and "channelname", set by
 * VimeoActivity). Tapping a video plays it in VimeoPlayerActivity.
 */
public class VideoList extends BaseFragment {

	View videoListView = null;
	String ekey = null;
	String AccessToken = null;
	String channelID = null;
	String channelName = null;
	Theme thm = null;
	ArrayList<Vimeo> videos = new ArrayList<Vimeo>();
	ProgressDialog pd = null;
	ApplicationResource AppResource = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		videoListView = inflater.inflate(R.layout.video_list, container, false);
		AppResource = ApplicationResource.getInstance(getActivity());
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		((LinearLayout) videoListView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());

		// getArguments must be set before the fragment is shown; with no arguments this line
		// throws a NullPointerException.
		channelID = getArguments().getString("channelID");
		channelName = getArguments().getString("channelname");
		mainFragmentActivity.setHeaderLabel(channelName);

		// The access token comes from the event's Vimeo settings, as in VimeoActivity.
		StringBuilder sb = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Vimeo");
		// A null result, or a file without VimeoInfo.AccessToken, leaves AccessToken null.
		if (sb != null) {
			try {
				AccessToken = new JSONObject(sb.toString()).getJSONObject("VimeoInfo").getString("AccessToken");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The message path is taken when either check returns false; the list is fetched only when
		// both pass.
		if (!NetworkCheck.checkNetworkConnection(getActivity()) || !NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		} else {
			new VideoListTask().execute("https://api.vimeo.com/channels/" + channelID + "/videos");
		}
		return videoListView;
	}

	/**
	 * Fetches the channel's videos and binds them in onPostExecute.
	 */
	private class VideoListTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cleared here on the main thread before the background fill, so a second run does not
			// append to the first result.
			videos.clear();
			pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			// Cancelling only closes the dialog; the task keeps running and still binds the list.
			pd.setCancelable(true);
			pd.setMessage("Loading...");
			pd.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(params[0]).openConnection();
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Authorization", "bearer " + AccessToken);
				conn.setRequestProperty("Accept", "application/vnd.vimeo.*+json;version=3.2");
				conn.connect();
				InputStream in = conn.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line;
				// Lines are joined without separators, which JSON parsing does not need.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				JSONArray data = new JSONObject(sb.toString()).getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject jb = data.getJSONObject(i);
					Vimeo video = new Vimeo();
					// uri and name are read with getString, so a video missing either one throws,
					// ends the loop, and leaves only the videos parsed before it; the other fields
					// use opt methods and may be absent.
					String uri = jb.getString("uri");
					// "/videos/12345" gives the id "12345".
					video.setChannelID(uri.substring(uri.lastIndexOf('/') + 1));
					video.setChannelName(jb.getString("name"));
					video.setChannelDesc(jb.optString("description"));
					JSONObject user = jb.optJSONObject("user");
					if (user != null) {
						video.setChannelCreator(user.optString("name"));
					}
					// A missing duration reads as 0 and shows as 0:00; the formatted text is
					// stored with setChannelTotVideo, which the row shows in its count field.
					video.setChannelTotVideo(formatDuration(jb.optInt("duration")));
					JSONObject pictures = jb.optJSONObject("pictures");
					if (pictures != null) {
						JSONArray sizes = pictures.optJSONArray("sizes");
						if (sizes != null && sizes.length() > 0) {
							// Takes the first entry of the sizes array as the thumbnail.
							video.setImagePath(sizes.getJSONObject(0).getString("link"));
						}
					}
					videos.add(video);
				}
			} catch (Exception e) {
				// Network, HTTP and JSON failures all land here; whatever was added to videos
				// before the failure is still shown.
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pd != null && pd.isShowing())
				pd.dismiss();
			// With the fragment detached there is no activity to build an adapter on, so binding
			// is skipped once the dialog is closed.
			if (getActivity() == null)
				return;
			ListView list = (ListView) videoListView.findViewById(R.id.video_list);
			list.setAdapter(new VideoAdapter(getActivity(), videos));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					VimeoPlayerActivity player = new VimeoPlayerActivity();
					Bundle data = new Bundle();
					data.putString("videoid", videos.get(position).getChannelID());
					data.putString("Name", videos.get(position).getChannelName());
					player.setArguments(data);
					mainFragmentActivity.pushFragments(player, true, true, false);
				}
			});
		}
	}

	/**
	 * 75 seconds gives "1:15".
	 */
	static String formatDuration(int seconds) {
		// No hours are split off: 3725 seconds gives 62:05.
		return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
	}

	private class VideoAdapter extends ArrayAdapter<Vimeo> {

		VideoAdapter(Context context, ArrayList<Vimeo> items) {
			super(context, R.layout.channel_items_list, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.channel_items_list, parent, false);
			}
			Vimeo video = getItem(position);
			TextView name = (TextView) convertView.findViewById(R.id.channel_Name);
			name.setTextColor(thm.getItemHeaderForeColor());
			name.setText(video.getChannelName());
			((TextView) convertView.findViewById(R.id.channel_Creator)).setText(video.getChannelCreator());
			TextView duration = (TextView) convertView.findViewById(R.id.ActivityTypeCount);
			duration.setTextColor(thm.getItemHeaderForeColor());
			duration.setText(video.getChannelTotVideo());
			ImageView image = (ImageView) convertView.findViewById(R.id.channel_Image);
			// A video with no pictures keeps a null path and shows the noimage drawable instead.
			if (video.getImagePath() != null) {
				imageLoader.displayImage(video.getImagePath(), image);
			} else {
				image.setImageResource(R.drawable.noimage);
			}
			return convertView;
		}
	}
}
