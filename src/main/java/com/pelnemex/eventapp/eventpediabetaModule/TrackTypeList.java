/*
 * Builds the track list screen on each onCreateView. It reads the current event's key from the
 * application, parses Tracks.json from the folder named by that key with Gson, filters and sorts
 * the tracks into the tracks field, and binds them through TrackAdapter, which styles each row
 * from the event Theme. The same tracks list backs the adapter and the click handler, so a tapped
 * position maps straight to its track. Any failure reading or parsing the file leaves the list
 * empty and the heading at the Name argument.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.TracksListCategoryModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the event's tracks from Tracks.json, sorted by name. With a "DataFilterKey" argument only
 * the tracks carrying that key are shown. Tapping a track opens TrackDateWiseWithActivityListInfo
 * with its key ("ETKEY").
 */
public class TrackTypeList extends BaseFragment {

	View trackTypeListView = null;
	String ekey = null;
	String Name = null;
	String DataFilterKey = null;
	Theme thm = null;
	/**
	 * Filled in onCreateView and handed to the adapter as its backing list.
	 */
	ArrayList<TracksListCategoryModel.TrackList> tracks = new ArrayList<TracksListCategoryModel.TrackList>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		trackTypeListView = inflater.inflate(R.layout.track_type_list, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		((LinearLayout) trackTypeListView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());

		if (getArguments() != null) {
			Name = getArguments().getString("Name");
			DataFilterKey = getArguments().getString("DataFilterKey");
		}

		TracksListCategoryModel model = null;
		FileReader reader = null;
		try {
			Gson gson = new GsonBuilder().create();
			reader = new FileReader(new File(getActivity().getFilesDir().toString(), "/" + ekey + "/Tracks.json"));
			model = gson.fromJson(reader,
					TracksListCategoryModel.class);
		} catch (Exception e) {
			// A missing file or malformed JSON ends up here and leaves model null, which the code
			// below treats as having no tracks.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Cleared first because the fragment instance, and so this field, can outlive its view,
		// and onCreateView may run again.
		tracks.clear();
		if (model != null && model.getTracklist() != null) {
			for (TracksListCategoryModel.TrackList track : model.getTracklist()) {
				// A menu filter keeps only the tracks of that filter; tracks without a name cannot
				// be sorted and are left out.
				if (track.getETR_Name() == null)
					continue;
				// equalsIgnoreCase makes the match case-insensitive; a track whose own key is null
				// never matches.
				if (NetworkCheck.nullCheck(DataFilterKey) && !DataFilterKey.equalsIgnoreCase(track.getDataFilterKey()))
					continue;
				tracks.add(track);
			}
			// Uses the order that TrackList defines as a Comparable.
			Collections.sort(tracks);
		}

		// The list heading from the track settings wins over the menu name.
		String heading = Name;
		if (model != null && model.getTrackSettings() != null && NetworkCheck.nullCheck(model.getTrackSettings().getSTR_ListPageHeading())) {
			heading = model.getTrackSettings().getSTR_ListPageHeading();
		}
		mainFragmentActivity.setHeaderLabel(heading);

		ListView list = (ListView) trackTypeListView.findViewById(R.id.track_list);
		list.setAdapter(new TrackAdapter(getActivity(), tracks));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TrackDateWiseWithActivityListInfo fragment = new TrackDateWiseWithActivityListInfo();
				Bundle bundle = new Bundle();
				// position indexes the same list the adapter shows, so the key and name belong to
				// the tapped row.
				bundle.putString("ETKEY", tracks.get(position).getETR_EventTrackKEY());
				bundle.putString("Name", tracks.get(position).getETR_Name());
				fragment.setArguments(bundle);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});
		return trackTypeListView;
	}

	/**
	 * One row per track: name, session count and the track's colour bar.
	 */
	private class TrackAdapter extends ArrayAdapter<TracksListCategoryModel.TrackList> {

		TrackAdapter(Context context, ArrayList<TracksListCategoryModel.TrackList> items) {
			super(context, R.layout.text_arrow_commonlist_layout, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field below is set on each call, including the
			// visibility of req and of the colour bar, to clear what an earlier row left behind.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.text_arrow_commonlist_layout, parent, false);
			}
			TracksListCategoryModel.TrackList track = getItem(position);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setTextColor(thm.getItemHeaderForeColor());
			name.setText(track.getETR_Name());
			TextView count = (TextView) convertView.findViewById(R.id.ActivityTypeCount);
			count.setTextColor(thm.getItemHeaderForeColor());
			// Concatenating with an empty string passes text; setText with an int would instead
			// look up a string resource by that id.
			count.setText("" + track.getTrackCount());
			((ImageView) convertView.findViewById(R.id.req)).setVisibility(View.GONE);
			Button colorBar = (Button) convertView.findViewById(R.id.image_track);
			colorBar.setVisibility(View.VISIBLE);
			// Color.parseColor throws IllegalArgumentException for a code it cannot read, and the
			// catch then falls back to the theme's header colour, as an empty code does.
			try {
				if (NetworkCheck.nullCheck(track.getETR_ColorCode())) {
					colorBar.setBackgroundColor(Color.parseColor(track.getETR_ColorCode()));
				} else {
					colorBar.setBackgroundColor(thm.getHeaderBackColor());
				}
			} catch (Exception e) {
				colorBar.setBackgroundColor(thm.getHeaderBackColor());
			}
			return convertView;
		}
	}
}
