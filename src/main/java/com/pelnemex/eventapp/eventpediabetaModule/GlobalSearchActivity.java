package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.PresenterInfo;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.ActivitiesModel.ActivitiesList;
import com.pelnemex.eventapp.models.ActivitiesModel.ActivitiesList.ActivityRooms;
import com.pelnemex.eventapp.models.AreaInfosModel;
import com.pelnemex.eventapp.models.AreaInfosModel.AreaInfosList;
import com.pelnemex.eventapp.models.AttendeeOnlineModel;
import com.pelnemex.eventapp.models.AttendeeOnlineModel.OnlineAttendeeList;
import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventAgendaListModels.Agendas.AgendaRooms;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.ExhibitorsModel;
import com.pelnemex.eventapp.models.ExhibitorsModel.ExhibitorsList;
import com.pelnemex.eventapp.models.MapsModel;
import com.pelnemex.eventapp.models.MapsModel.MapList;
import com.pelnemex.eventapp.models.PresentersListModel;
import com.pelnemex.eventapp.models.PresentersModel;
import com.pelnemex.eventapp.models.ScaheduleSettings;
import com.pelnemex.eventapp.models.SponsorsModel;
import com.pelnemex.eventapp.models.SponsorsModel.SponsorsList;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.winner.WinnerModel;
import com.pelnemex.eventapp.winner.WinnerModel.Winner;
import com.pelnemex.eventapp.winner.WinnerModelSingleton;
import com.pelnemex.eventapp.winner.WinnerProfile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Every screen change goes through mainFragmentActivity.pushFragments with the same three flags,
 * and alerts go through showMessage; neither is declared in this class, so both come from
 * BaseFragment.
 */
public class GlobalSearchActivity extends BaseFragment {

	/**
	 * Root view inflated in onCreateView; SearchTask, onPause, clearSearchBox and
	 * addSearchTOEditText look the list and search field up in it again, so all of them need
	 * onCreateView to have run.
	 */
	View globalSearchActivityView;

	private boolean keyboardListenersAttached = false;
	/**
	 * Key of the last tapped map row. onRequestPermissionsResult passes it to getDirection once
	 * location permission is granted, because the tap handler's local value is gone by then.
	 */
	String map_key = "";
	/**
	 * Map type of the last tapped map row, read from MainObject.getMapType; stays "" until a map
	 * row is tapped.
	 */
	String map_type_key = "";
	/**
	 * Kept together with directionListener so onDestroyView can stop location updates if the view
	 * goes away while getDirection is still waiting for a position.
	 */
	private LocationManager directionLocationManager;
	private LocationListener directionListener;


	/* Data members */

	ApplicationResource AppResource = null;

	int flagRes = 0;
	/**
	 * Current event key from ApplicationClass. Every JSON path below is built as the files dir
	 * plus "/" + ekey + "/" and a file name, and Theme, the menu singleton and the data singletons
	 * are all looked up by this key.
	 */
	String ekey = null;
	ArrayList<ListCustomAdapter> AdapterList = new ArrayList<GlobalSearchActivity.ListCustomAdapter>();

	/* All Object Data Members */
	ArrayList<Object> MainList = new ArrayList<>();
	/**
	 * Every candidate entry from all enabled sources, before filtering; cleared and rebuilt at the
	 * start of each getSearchResult call.
	 */
	ArrayList<MainObject> MainObjectList = new ArrayList<>();

	/**
	 * Adapter bound to the list. It wraps SearchObject directly rather than a copy, so clearing
	 * SearchObject and calling notifyDataSetChanged empties the visible list; onPostExecute
	 * replaces it with a fresh one after each search that finds something.
	 */
	ListCustomAdapter Adapter = null;
	/* Search Object Data members */
	ArrayList<Object> SearchObject = new ArrayList<>();
	private ViewGroup rootLayout;

	/**
	 * Obtained the same way as AppResource; only used for the no-results message in SearchTask.
	 */
	ApplicationResource AppRes = null;

	/**
	 * Theme colors for this event. getView reads it when inflating rows, so it is set in
	 * onCreateView before the adapter exists.
	 */
	Theme thm = null;
	/**
	 * Decides which data sources getSearchResult reads, through isMenuAvailable, and supplies the
	 * heading of the winner section.
	 */
	MenuNameValueSingleton menuobject = null;

	/**
	 * Progress dialog shown by SearchTask during a search; getDirection uses a separate local
	 * dialog of the same name.
	 */
	ProgressDialog pd = null;
	/**
	 * Visible only while the search field has text; addSearchTOEditText toggles it, and a click
	 * calls clearSearchBox.
	 */
	ImageButton clearButtion;
	
	/**
	 * Attendee source set by getSearchResult just before prepareAttendeeList runs; that method
	 * reads it as this.obj for the offline list, the headings and the stored records.
	 */
	SingletonObjects obj = null;
	/**
	 * Private and not reassigned in this class, so onPause scrolls the list back to its first row.
	 */
	private int SavePosition = 0;

	/**
	 * Screen title taken from the "Name" argument and shown in the activity header.
	 */
	String headerLabel;
	
	/* ********** Data Models ************* */
	class MainObject implements Comparable<MainObject> {

		/**
		 * Keywords from the source record; getSearchResult matches them with a case-insensitive
		 * contains. Agenda entries pass "", so agenda keywords are not searched.
		 */
		String KeyWords = null;
		String EventKey = null;
		String ProfileOrganisation = null;
		String ProfileType = null;
		/**
		 * Only attendees set this: true sends a tap to AttendeeOnlineProfile, false to
		 * AttendeesInfo. prepareAttendeeList derives it by comparing stored and online update
		 * dates.
		 */
		boolean isOnline = false;
		/**
		 * Source record key. getView writes it into the row's profileKey view, and the click
		 * listener reads it back from there as the fragment argument.
		 */
		String ProfileKey = null;
		String ProfileName = null;
		/**
		 * Type tag such as "Presenters", "Maps" or "AreaInfo". getSearchResult groups and heads
		 * matches by exact equality with these strings, and the click listener routes by the same
		 * strings, so a new source must use one tag consistently in both places.
		 */
		String ProfileActivity = null;
		/**
		 * Concatenated room names for activities and agendas and "" for other types; searched with
		 * a case-insensitive contains.
		 */
		String rooms = null;
		/**
		 * Map type name, set only by prepareMapList; mapClicked chooses the screen from it, for
		 * example "Image", "Locate" or "DrivingDirection".
		 */
		String MapType = null;

		String ProfileTitle;
		/**
		 * Secondary row line, shown only when non-empty. Winners put the company name here and
		 * activities the presenter's last name, while other types pass "". getSearchResult does
		 * not match against it.
		 */
		String DisplayInfo;
		/**
		 * Section heading: the source's list page heading setting when it is set, else a fixed
		 * default such as "Presenters". Matches are grouped and headed by it.
		 */
		String Headername;
		/**
		 * Sort key used by compareTo. Sources that pass "" keep the order they were built in,
		 * since Collections.sort is stable.
		 */
		String LastName;

		public String getRooms() {
			return rooms;
		}

		public void setRooms(String rooms) {
			this.rooms = rooms;
		}

		public String getMapType() {
			return MapType;
		}

		public void setMapType(String mapType) {
			MapType = mapType;
		}

		public String getLastName() {
			return LastName;
		}

		public void setLastName(String lastName) {
			LastName = lastName;
		}

		public String getKeyWords() {
			return KeyWords;
		}

		public void setKeyWords(String keyWords) {
			KeyWords = keyWords;
		}

		public boolean isOnline() {
			return isOnline;
		}

		public void setOnline(boolean isOnline) {
			this.isOnline = isOnline;
		}

		public String getHeadername() {
			return Headername;
		}

		public void setHeadername(String headername) {
			Headername = headername;
		}

		public String getEventKey() {
			return EventKey;
		}

		public void setEventKey(String eventKey) {
			EventKey = eventKey;
		}

		public String getProfileActivity() {
			return ProfileActivity;
		}

		public void setProfileActivity(String profileActivity) {
			ProfileActivity = profileActivity;
		}

		public String getDisplayInfo() {
			return DisplayInfo;
		}

		public void setDisplayInfo(String displayInfo) {
			DisplayInfo = displayInfo;
		}

		public String getProfileKey() {
			return ProfileKey;
		}

		public void setProfileKey(String profileKey) {
			ProfileKey = profileKey;
		}

		public String getProfileName() {
			return ProfileName;
		}

		public void setProfileName(String profileName) {
			ProfileName = profileName;
		}

		public String getProfileTitle() {
			return ProfileTitle;
		}

		public void setProfileTitle(String profileTitle) {
			ProfileTitle = profileTitle;
		}

		public String getProfileOrganisation() {
			return ProfileOrganisation;
		}

		public void setProfileOrganisation(String profileOrganisation) {
			ProfileOrganisation = profileOrganisation;
		}

		public String getProfileType() {
			return ProfileType;
		}

		public void setProfileType(String profileType) {
			ProfileType = profileType;
		}

		/**
		 * Arguments are positional, and the types reuse the slots: presenters pass their title as
		 * organisation and their employer as title, sponsors pass contact name and web site,
		 * exhibitors pass contact name and booth ID, and winners pass the location string as
		 * title. Row labels and search matching follow the slots, not the source field names.
		 */
		public MainObject(String eventkey, String profilekey,
				String profilename, String profileOrganisation,
				String profileTitle, String profileactivity, String displayinfo,
				String headername, String lastname, String keywords,
				String roomsname) {

			EventKey = eventkey;
			ProfileKey = profilekey;
			ProfileName = profilename;
			ProfileActivity = profileactivity;
			ProfileOrganisation = profileOrganisation;
			ProfileTitle = profileTitle;
			DisplayInfo = displayinfo;
			Headername = headername;
			LastName = lastname;
			KeyWords = keywords;
			rooms = roomsname;

		}

		@Override
		public int compareTo(MainObject another) {
			// Sorts by LastName ignoring case. Each prepare method puts its sort key there, such
			// as a surname, sponsor name, exhibitor display name or area title. A null LastName,
			// such as a presenter's absent surname, compares as "".
			return Objects.toString(LastName, "").compareToIgnoreCase(Objects.toString(another.getLastName(), ""));
		}

	}

	/**
	 * Section header row holding the heading text and the grey icon that getSearchResult chose for
	 * its type.
	 */
	class Header {

		Drawable drawable = null;
		String Name = null;

		public Header(String name, Drawable drwable) {

			drawable = drwable;
			Name = name;

		}

		public Drawable getDrawable() {
			return drawable;
		}

		public void setDrawable(Drawable drawable) {
			this.drawable = drawable;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

	}

	class SortedSearrchObjectClass {

	}

	/**
	 * Renders the mixed elements of SearchObject. A Header shows the header strip with its icon, a
	 * MainObject shows the item block, and the block not in use is set to GONE because rows are
	 * recycled between the two kinds.
	 */
	private class ListCustomAdapter extends BaseAdapter {
		LayoutInflater inflater = null;
		private Context context = null;
		/**
		 * The caller's list itself, so changes to SearchObject reach the list view after
		 * notifyDataSetChanged.
		 */
		private ArrayList<Object> ObjectsList = null;

		public ListCustomAdapter(Context ctx, ArrayList<Object> objectsList) {
			context = ctx;
			ObjectsList = objectsList;
			inflater = LayoutInflater.from(ctx);
		}

		/**
		 * Uses the ViewHolder pattern: view lookups and theme colors are applied once when a row
		 * is inflated, and recycled rows reuse the holder stored in the view's tag.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {

			ViewHolder holder = null;

			if (convertView == null) {

				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.globalsearch_row, arg2,
						false);

				holder.SingleChar = (TextView) convertView
						.findViewById(R.id.header_activities_menu_details);

				holder.ll_header = (LinearLayout) convertView
						.findViewById(R.id.ll_header);

				holder.ll_header.setBackgroundColor(thm.getPageBackColor());

				holder.SingleChar.setTextColor(thm.getPageForeColor());

				holder.imgIcon = (ImageView) convertView
						.findViewById(R.id.imageicon);

				holder.ProfileName = (TextView) convertView
						.findViewById(R.id.profilename);

				holder.items = (RelativeLayout) convertView
						.findViewById(R.id.items);

				holder.ProfileName.setTextColor(thm.getItemHeaderForeColor());

				holder.DisplayName = (TextView) convertView
						.findViewById(R.id.dispalyinfo);

				holder.EventKey = (TextView) convertView
						.findViewById(R.id.eventKey);

				holder.ProfileKey = (TextView) convertView
						.findViewById(R.id.profileKey);

				holder.ProfileType = (TextView) convertView
						.findViewById(R.id.profiletype);

				holder.ProfileOrganisation = (TextView) convertView
						.findViewById(R.id.profileorganisation);

				holder.ProfileTitle = (TextView) convertView
						.findViewById(R.id.profiletitle);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			// Headers hide the item block and items hide the header strip; without both settings a
			// recycled row would show the wrong kind.
			if (ObjectsList.get(position) instanceof Header) {

				try {

					holder.ll_header.setVisibility(View.VISIBLE);
					holder.items.setVisibility(View.GONE);

					holder.SingleChar.setText((((Header) ObjectsList
							.get(position)).getName()));

					holder.imgIcon.setImageDrawable(((Header) ObjectsList
							.get(position)).getDrawable());

				} catch (Exception e) {

					e.printStackTrace();

				}

			} else if (ObjectsList.get(position) instanceof MainObject) {

				holder.ll_header.setVisibility(View.GONE);
				holder.items.setVisibility(View.VISIBLE);

				MainObject obj = (MainObject) ObjectsList.get(position);

				if (NetworkCheck.nullCheck(obj.getProfileName())) {

					holder.ProfileName.setVisibility(View.VISIBLE);
					holder.ProfileName.setText((obj.getProfileName()));

				}

				// Optional lines are hidden when nullCheck rejects them, since a recycled row may
				// still hold another entry's text.
				if (NetworkCheck.nullCheck(obj.getDisplayInfo())) {

					holder.DisplayName.setVisibility(View.VISIBLE);
					holder.DisplayName.setText((obj.getDisplayInfo()));

				} else {

					holder.DisplayName.setVisibility(View.GONE);

				}

				// These values are stored in the row's views because the click listener reads the
				// key and type from the tapped view rather than from SearchObject.
				holder.EventKey.setText(obj.getEventKey());
				holder.ProfileKey.setText(obj.getProfileKey());
				holder.ProfileType.setText(obj.getProfileActivity());

				if (NetworkCheck.nullCheck(obj.getProfileOrganisation())) {

					holder.ProfileOrganisation.setVisibility(View.VISIBLE);
					holder.ProfileOrganisation.setText(obj
							.getProfileOrganisation());

				} else {

					holder.ProfileOrganisation.setVisibility(View.GONE);

				}

				if (NetworkCheck.nullCheck(obj.getProfileTitle())) {

					holder.ProfileTitle.setVisibility(View.VISIBLE);
					holder.ProfileTitle.setText((obj.getProfileTitle()));

				} else {

					holder.ProfileTitle.setVisibility(View.GONE);

				}
			}

			return convertView;

		}

		@Override
		public int getCount() {

			return ObjectsList.size();

		}

		@Override
		public Object getItem(int position) {

			return ObjectsList.get(position);

		}

		/**
		 * Positions double as IDs, so they change whenever SearchObject is rebuilt.
		 */
		@Override
		public long getItemId(int position) {

			return position;
		}

		class ViewHolder {

			RelativeLayout items;
			LinearLayout ll_header;

			ImageView imgIcon;

			TextView ProfileKey;
			TextView EventKey;
			TextView ProfileType;
			TextView ProfileName;
			TextView SingleChar;
			TextView ProfileOrganisation;
			TextView ProfileTitle;
			TextView DisplayName;
		}
	}

	/**
	 * Order matters here. ekey must be known before Theme and the menu singleton are fetched, and
	 * the theme before any row is drawn; the adapter is bound last, over the still-empty
	 * SearchObject.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		AppResource = ApplicationResource.getInstance(getActivity());

		globalSearchActivityView = inflater.inflate(R.layout.global_search_list, null);
		clearButtion = (ImageButton) globalSearchActivityView.findViewById(R.id.clearButtion);
		
		AppRes = ApplicationResource.getInstance(getActivity());

		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		
		

		// The fragment must be created with arguments; getString returns null when "Name" is
		// absent.
		Bundle b = getArguments();
		headerLabel = b.getString("Name");
		mainFragmentActivity.setHeaderLabel(headerLabel);

		thm = Theme.getInstance(getActivity(), ekey);

		LinearLayout inner = (LinearLayout) globalSearchActivityView
				.findViewById(R.id.inner_content);

		inner.setBackgroundColor(thm.getPageBackColor());

		// Created once per view and reused by every SearchTask run.
		pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
				ekey);

		final ListView list = (ListView) globalSearchActivityView.findViewById(R.id.list);
		final EditText Search = (EditText) globalSearchActivityView
				.findViewById(R.id.GlobalSearch);

		Search.requestFocus();

		// Shows the soft keyboard 200 ms after the field requested focus.
		Search.postDelayed(new Runnable() {

			@Override
			public void run() {

				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(Search, 0);
			}

		}, 200);

		// A search starts only from the keyboard action, not while typing; the TextWatcher in
		// addSearchTOEditText only toggles the clear button.
		Search.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// Accepts the Done and Search IME actions, plus an actionId equal to
				// KEYCODE_ENTER.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == KeyEvent.KEYCODE_ENTER) {

					InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
									Context.INPUT_METHOD_SERVICE);

					inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

					// Non-empty text starts a background SearchTask; empty text clears both result
					// lists and refreshes the adapter instead.
					if (NetworkCheck.nullCheck(Search.getText().toString())) {

						SearchTask task = new SearchTask();
						task.execute(String.valueOf(Search.getText()));

					} else {

						MainObjectList.clear();
						SearchObject.clear();
						Adapter.notifyDataSetChanged();

					}

				}

				// Returning false leaves the event unconsumed, so the default handling for the
				// action also runs.
				return false;
			}

		});

		addSearchTOEditText();

		// The click position indexes SearchObject directly because the bound adapter wraps that
		// list; header rows and any element that is not a MainObject are ignored.
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {

				if (SearchObject.get(position) instanceof MainObject) {

					try {

						// Key and type come from the row's profileKey and profiletype views, which
						// getView filled from ProfileKey and ProfileActivity.
						TextView tv = (TextView) arg1
								.findViewById(R.id.profileKey);

						arg1.setPressed(true);

						String key = tv.getText().toString();

						TextView temp = (TextView) arg1
								.findViewById(R.id.profiletype);

						String flag = temp.getText().toString();

						// Each type opens its own detail fragment with the key under a
						// type-specific argument name; winners also get the event key.
						if (flag.equals("Presenters")) {

							Fragment presenterinfo = new PresenterInfo();
							Bundle args = new Bundle();

							args.putString("PresenterKey", key);
							presenterinfo.setArguments(args);
							mainFragmentActivity.pushFragments(presenterinfo,true, true, false);

						} else if (flag.equals("Sponsors")) {

							Fragment sponserfrag = new SponsersInfo();
							Bundle argschesse = new Bundle();

							argschesse.putString("sponsers_key", key);
							sponserfrag.setArguments(argschesse);
							mainFragmentActivity.pushFragments(sponserfrag,true, true, false);

						} else if (flag.equals("Exhibitors")) {

							Fragment exhibitorsinfo = new ExhibitorInfo();
							Bundle argschesse = new Bundle();

							argschesse.putString("ExhibitorKey", key);
							exhibitorsinfo.setArguments(argschesse);
							mainFragmentActivity.pushFragments(exhibitorsinfo,true, true, false);

						} else if (flag.equals("Winner")) {

							Fragment cheeseProfile = new WinnerProfile();
							Bundle argschesse = new Bundle();

							argschesse.putString("EVENT_KEY", ekey);
							argschesse.putString("CHEESE_KEY", key);
							cheeseProfile.setArguments(argschesse);
							mainFragmentActivity.pushFragments(cheeseProfile,true, true, false);

						} else if (flag.equals("Activities")) {

							Fragment activityinfo = new ActivityInfo();
							Bundle argschesse = new Bundle();

							argschesse.putString("ActivityKey", key);
							activityinfo.setArguments(argschesse);
							mainFragmentActivity.pushFragments(activityinfo,true, true, false);

						} else if (flag.equals("Attendees")) {

							// Attendees flagged online open the online profile; all others open
							// the stored attendee details.
							Fragment fragN = null;

							if (((MainObject) SearchObject.get(position)).isOnline()) {

								fragN = new AttendeeOnlineProfile();

							} else {

								fragN = new AttendeesInfo();

							}

							Bundle argsN = new Bundle();

							argsN.putString("attendeesKey", key);
							fragN.setArguments(argsN);
							mainFragmentActivity.pushFragments(fragN,true, true, false);

						} 
						else if (flag.equals("Agenda")) {

							Fragment agendaInfoFrag = new AgendaInfoDateWiseList();
							Bundle argschesse = new Bundle();

							argschesse.putString("AgendakEY", key);
							agendaInfoFrag.setArguments(argschesse);
							mainFragmentActivity.pushFragments(agendaInfoFrag,true, true, false);
						} else if (flag.equals("AreaInfo")) {

							Fragment areaInfoFrag = new AreaInfoActivity();
							Bundle argschesse = new Bundle();

							argschesse.putString("AreaInfoKey", key);
							argschesse.putString("Title", "");
							areaInfoFrag.setArguments(argschesse);
							mainFragmentActivity.pushFragments(areaInfoFrag,true, true, false);
						} else if (flag.equals("Maps")) {
							
							// Stores key and type in fields so that a permission request started
							// by mapClicked can resume getDirection with the same key.
							try{
								
								map_key = key;
								map_type_key = ((MainObject)SearchObject.get(position)).getMapType();
								
							}catch(Exception e){
								
								e.printStackTrace();
								
							}
							mapClicked(map_key, map_type_key);
						}

					} catch (Exception e) {

						e.printStackTrace();

					}

				}

			}
		});

		// Bound before the user can type, so the empty-text branch above and clearSearchBox have
		// an adapter to notify.
		Adapter = new ListCustomAdapter(getActivity(), SearchObject);

		list.setAdapter(Adapter);


		clearButtion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				clearSearchBox(v);

			}
		});

		return globalSearchActivityView;
	}

	/**
	 * Routes a map row by its type after marking in ApplicationClass that the user came from a map
	 * and resetting its image id. Image, Text, InteractiveMap and FloorMap open
	 * TouchImageViewActivity; Locate opens MapWebview for a single location; DrivingDirection goes
	 * to getDirection once location permissions are held. A null, empty or other type does nothing
	 * beyond the two ApplicationClass updates.
	 */
	public void mapClicked(String mapKey, String mapType) {
		((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "MAP";
		((ApplicationClass) getActivity().getApplication()).setImgId(-1);
		if (mapType != null && mapType.length() > 0){
			if (mapType.equals("Image")) {
				// Image and Text pass the same arguments, including ekey; the interactive and
				// floor map branch passes no ekey.
				Fragment fragment = new TouchImageViewActivity();
				Bundle args = new Bundle();
				args.putString("ekey", ekey);
				args.putString("MapType", mapType);
				args.putString("MapKey", mapKey);
				args.putBoolean("FromList", true);
				fragment.setArguments(args);
				mainFragmentActivity.pushFragments(fragment, true, true, false);

			} else if (mapType.equals("Text")) {
				Fragment fragment = new TouchImageViewActivity();
				Bundle args = new Bundle();
				args.putString("ekey", ekey);
				args.putString("MapType", mapType);
				args.putString("MapKey", mapKey);
				args.putBoolean("FromList", true);
				fragment.setArguments(args);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			} else if (mapType.equals("InteractiveMap")
					|| mapType.equals("FloorMap")) {
				Fragment fragment = new TouchImageViewActivity();
				Bundle args = new Bundle();
				args.putString("MapType", mapType);
				args.putString("MapKey", mapKey);
				args.putBoolean("FromList", true);
				fragment.setArguments(args);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			} else if (mapType.equals("Locate")) {
				// Locate needs both connectivity checks to pass; failing either one shows the same
				// no-network alert and returns without navigating.
				boolean isConnectedToInternet = NetworkCheck
						.checkNetworkConnection(getActivity());
				boolean isConnectedToWifi = NetworkCheck
						.checkNetworkConnectionWithWifi(getActivity());
				if (!isConnectedToInternet) {
					showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
					return;
				} else if (!isConnectedToWifi) {
					showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
							+ "\n"
							+ AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
					return;
				} else {
					Fragment fragment = new MapWebview();
					Bundle args = new Bundle();
					args.putString("mapkey", mapKey);
					// 0 asks MapWebview for a single location; getDirection passes 1 for a route.
					args.putInt("routeOrSingleLocation", 0);
					fragment.setArguments(args);
					mainFragmentActivity.pushFragments(fragment, true, true, false);
				}
			} else if (mapType.equals("DrivingDirection")) {

				boolean isConnectedToInternet = NetworkCheck.checkNetworkConnection(getActivity());
				boolean isConnectedToWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

				if (!isConnectedToInternet) {
					showMessage(
							AppResource.getValue("APP.NoNetworkTitle", "Alert")
							+ "\n" + AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
					return;

				} else if (!isConnectedToWifi) {

					showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")
							+ "\n" + AppResource.getValue("APP.NoNetworkMessage",
									"No network avalible"));
					return;

				} else {

					// From API 23 both location permissions must be granted at run time, and
					// request code 1 is what onRequestPermissionsResult waits for. Below 23
					// getDirection runs directly.
					if (Build.VERSION.SDK_INT >= 23) {

						if (ContextCompat
								.checkSelfPermission(getActivity(),
										Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
										&& ContextCompat
										.checkSelfPermission(
												getActivity(),
												Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
							getDirection(mapKey);
						} else {
							requestPermissions(
									new String[] {
											Manifest.permission.ACCESS_COARSE_LOCATION,
											Manifest.permission.ACCESS_FINE_LOCATION },
									1);
						}

					} else {
						getDirection(mapKey);
					}

				}
			}
			
		}
		
	}

	/**
	 * Handles only request code 1 from mapClicked. When the grants come back positive it resumes
	 * with the map_key saved at tap time; otherwise the result goes to the superclass and no
	 * directions open. An empty result array does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 1: {
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					getDirection(map_key);
				} else {
					super.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				}
			}
			return;
		}
		}
	}
	/**
	 * Looks up the entry of Maps.json whose key equals map_key, ignoring case, and assembles its
	 * source address into sb. If the network location provider is enabled, it then waits for one
	 * location update and opens MapWebview in route mode with that position. With the provider off
	 * it shows a dialog whose OK button opens the system location settings instead.
	 */
	public void getDirection(final String map_key) {

		final StringBuilder sb = new StringBuilder();
		MapsModel obj = null;

		File parent = new File(getActivity().getFilesDir().toString(),
				"/" + ekey + "/Maps.json");

		Gson gson = new GsonBuilder().create();

		try {

			// A missing Maps.json leaves obj null and the address empty; the location part still
			// runs.
			if (parent.exists()) {
				obj = NetworkCheck.readJson(gson, parent, MapsModel.class);
			}

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
			if (obj != null && obj.getMplist() != null) {
				for (MapList item : obj.getMplist()) {
					// Address parts are added only when nullCheck accepts them. Each is followed
					// by a space, except the state, which is followed by ", ", and the country,
					// which is followed by nothing. Example: "1 Main St", city "Springfield",
					// state "Ontario" and country "Canada" give "1 Main St Springfield Ontario,
					// Canada". The loop stops at the first matching key.
					if (item.getEMA_EventMapKEY()
							.equalsIgnoreCase(map_key)) {
						String item1 = item.getEMA_SourceAddressLine1();
						String item2 = item.getEMA_SourceAddressLine2();
						String item3 = item.getEMA_SourceAddressLine3();
						String item4 = item.getEMA_SourceCity();
						String item5 = item.getEMA_SourceState();
						String item6 = item.getEMA_SourceCountry();

						if (NetworkCheck.nullCheck(item1)) {
							sb.append(item1 + " ");

						}
						if (NetworkCheck.nullCheck(item2)) {
							sb.append(item2 + " ");

						}
						if (NetworkCheck.nullCheck(item3)) {
							sb.append(item3 + " ");

						}
						if (NetworkCheck.nullCheck(item4)) {
							sb.append(item4 + " ");

						}
						if (NetworkCheck.nullCheck(item5)) {
							sb.append(item5 + ", ");

						}
						if (NetworkCheck.nullCheck(item6)) {

							sb.append(item6);
						}
						break;
					}
				}

			}
		} catch (Exception e) {

		}

		/************************* Network location provider enabled or not **********************************/

		LocationManager locationManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);

		// Only the network provider is checked and later used; GPS is not consulted.
		boolean isNetworkEnabled = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if (!isNetworkEnabled) {
			final Dialog dialog = new Dialog(getActivity(),
					R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			try {
				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);

			} catch (Exception e) {

				e.printStackTrace();
			}

			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);

			Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
			ok.requestFocus();
			Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
			cancel.setVisibility(View.GONE);

			ok.setText("Ok");
			cancel.setText("Cancel");

			ok.setTextColor(thm.getHeaderBackColor());
			cancel.setTextColor(thm.getHeaderBackColor());

			TextView title, message;
			title = (TextView) dialog.findViewById(R.id.title);
			message = (TextView) dialog.findViewById(R.id.message);
			message.setText("Please enable location network settings");
			title.setText("Location network settings is not active");
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(myIntent);
					dialog.dismiss();
				}
			});

			dialog.show();

		} else {

			// Local dialog, separate from the pd field, dismissed when the first location arrives.
			final ProgressDialog pd = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait...");
			pd.show();
			// if network is enabled, create a Listener object
			directionLocationManager = locationManager;
			// Kept in a field so onDestroyView can remove it if no update arrives before the view
			// is destroyed.
			directionListener = new LocationListener() {

						@Override
						public void onLocationChanged(Location location) {

							// Latitude and longitude go to MapWebview as decimal strings under
							// "LAT" and "LON"; mapkey is the map_key parameter, not the field of
							// the same name.
							String LAT = Double.toString(location
									.getLatitude());
							String LONG = Double.toString(location
									.getLongitude());

							Fragment routwbview = new MapWebview();
							Bundle argschesse = new Bundle();
							argschesse.putString("LAT", LAT);
							argschesse.putString("LON", LONG);
							argschesse.putString("mapkey", map_key);
							argschesse.putInt("routeOrSingleLocation", 1);
							routwbview.setArguments(argschesse);
							if (pd != null) {
								pd.dismiss();
							}
							// Unregisters on the first update so that only one route screen is
							// pushed.
							locationManager.removeUpdates(this);
							mainFragmentActivity.pushFragments(routwbview,true, true,
									false);

						}

						@Override
						public void onProviderDisabled(String provider) {
						}

						@Override
						public void onProviderEnabled(String provider) {
						}

						@Override
						public void onStatusChanged(String provider,
								int status, Bundle extras) {
						}
					};
			// Zero minimum time and distance ask for updates as often as the provider delivers
			// them; the listener stops after the first one.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, directionListener);
		}

	}

	/**
	 * Stops pending location updates so that a position arriving after the view is gone does not
	 * push a route screen.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (directionListener != null) {
			directionLocationManager.removeUpdates(directionListener);
			directionListener = null;
		}
	}

	/**
	 * Runs getSearchResult on a worker thread, with onPreExecute and onPostExecute on the UI
	 * thread around it. Each run builds its results into the shared SearchObject.
	 */
	class SearchTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			if (pd != null) {
				pd.setMessage("Please wait..");
				pd.show();
			}
			// The worker thread refills SearchObject, so the list lets go of it until onPostExecute binds it again.
			((ListView) globalSearchActivityView.findViewById(R.id.list)).setAdapter(null);

		}

		@Override
		protected void onPostExecute(Void param) {

			super.onPostExecute(param);
			if (pd != null) {

				if (pd.isShowing()) {

					pd.dismiss();

				}

			}

			// An empty result only shows the message; the list stays empty.
			if (SearchObject.size() == 0) {

				showMessage(AppRes.getValue("GLOBAL_SEARCH.NoRecordsTitle",
						"Alert")
						+ "\n"
						+ AppRes.getValue("GLOBAL_SEARCH.NoRecordsMessage",
								"No Record Found!"));
			} else {

				final ListView list = (ListView) globalSearchActivityView.findViewById(R.id.list);
				
				// A new adapter is bound because onPreExecute detached the list from the old one.
				Adapter = new ListCustomAdapter(getActivity(), SearchObject);

				list.setAdapter(Adapter);

			}

		}

		@Override
		protected Void doInBackground(String... arg0) {

			// Only the first argument is searched for.
			getSearchResult(String.valueOf(arg0[0].toString()));
			return null;

		}

	}

	/**
	 * Builds SearchObject for one query in three stages. It gathers entries from every enabled
	 * source into MainObjectList, then regroups them by section heading in alphabetical order. It
	 * then keeps only the entries whose name, organisation, title, keywords or rooms contain the
	 * query ignoring case, putting the Header of each type before its first match. It runs on
	 * SearchTask's worker thread and reads files under the event folder, so a source whose file is
	 * missing or malformed adds nothing.
	 */
	protected void getSearchResult(String constraint) {

		MainObjectList.clear();
		SearchObject.clear();

		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.create();

		/*

		 * Adding data to agendas data to Search Array
		 */
		if (menuobject.isMenuAvailable("Schedule")) {
			File parent = new File(getActivity().getFilesDir().toString(), "/"
					+ ekey + "/schedulesetting.json");
			gson = new GsonBuilder().create();
			ScaheduleSettings settings = null;

			try {

				if (parent.exists()) {
					settings = NetworkCheck.readJson(gson, parent,
							ScaheduleSettings.class);
				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			if (settings != null && settings.getSetting() != null
					&& settings.getSetting().isDisplayAgenda()) {

				File fl = new File(getActivity().getFilesDir().toString(), "/"
						+ ekey + "/Info.json");
				Gson gson1 = new GsonBuilder().create();
				EventInfo info = null;

				try {
					// There is no exists check here. A missing Info.json surfaces as an exception,
					// is caught below, and leaves info null.
					info = NetworkCheck.readJson(gson1, fl, EventInfo.class);

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (info != null) {

					MainObjectList.addAll(prepareAgendaList(info));

				}
			}

		} else {
			if (menuobject.isMenuAvailable("AgendaList")) {
				File fl = new File(getActivity().getFilesDir().toString(), "/"
						+ ekey + "/Info.json");
				Gson gson1 = new GsonBuilder().create();
				EventInfo info = null;

				try {
					info = NetworkCheck.readJson(gson1, fl, EventInfo.class);

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (info != null) {

					MainObjectList.addAll(prepareAgendaList(info));

				}
			}
		}

		/*

		 * Adding data to Presnters data to Search Array
		 */
		if (menuobject.isMenuAvailable("PresenterTypeList")) {
			File parent = new File(getActivity().getFilesDir().toString(), "/"
					+ ekey + "/Presenters.json");

			PresentersModel modelobj = null;
			try {
				modelobj = NetworkCheck.readJson(gson, parent,
						PresentersModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (modelobj != null)
				MainObjectList.addAll(preparePresenterList(modelobj));

		}
		/*

		 * Adding data to Sponsers data to Search Array
		 */
		if (menuobject.isMenuAvailable("SponsorTypeList")) {
			File parent = new File(getActivity().getFilesDir().toString(), "/"
					+ ekey + "/Sponsers.json");
			gson = builder.create();

			SponsorsModel modelobj = null;
			try {
				modelobj = NetworkCheck.readJson(gson, parent,
						SponsorsModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (modelobj != null)
				MainObjectList.addAll(prepareSponserList(modelobj));

		}

		/*

		 * Adding data to Maps data to Search Array
		 */
		if (menuobject.isMenuAvailable("MapList")) {
			File parent = new File(getActivity().getFilesDir().toString(), "/"
					+ ekey + "/Maps.json");
			gson = new GsonBuilder().create();

			MapsModel modelobj = null;
			try {
				modelobj = NetworkCheck.readJson(gson, parent,
						MapsModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Map items are first sorted by MapList's own ordering; prepareMapList keeps that
			// order, since every map entry has an empty sort key.
			if (modelobj != null && modelobj.getMplist() != null) {
				Collections.sort(modelobj.getMplist());
				MainObjectList.addAll(prepareMapList(modelobj));
			}

		}

		/*

		 * Adding data to Exhibitor data to Search Array
		 */
		if (menuobject.isMenuAvailable("ExhibitorTypeList")) {

			File parent = new File(getActivity().getFilesDir().toString(), "/"
					+ ekey + "/Exhibitors.json");

			ExhibitorsModel modelexhibitor = null;

			try {

				if (parent.exists()) {

					modelexhibitor = NetworkCheck.readJson(gson, parent,
							ExhibitorsModel.class);

				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (modelexhibitor != null)
				MainObjectList.addAll(prepareExhibitorList(modelexhibitor));

		}

		/*

		 * Adding data to Winners data to Search Array
		 */
		if (menuobject.isMenuAvailable("Winner")) {

			
			// Winners come from WinnerModelSingleton, not from a file read here; a null or empty
			// list adds nothing.
			WinnerModelSingleton winnerModelSingleton = WinnerModelSingleton.get_instance(getActivity(), ekey);
			ArrayList<WinnerModel.Winner> winnerList = winnerModelSingleton.winnerModel.getWinnerList();
			
			if(winnerList!=null && winnerList.size()>0)
			
			MainObjectList.addAll(prepareWinnersList(winnerList));
		}

		/*

		 * Adding data to Activities data to Search Array
		 */
		if (menuobject.isMenuAvailable("Schedule")) {
			File parent = new File(getActivity().getFilesDir().toString(), "/"
					+ ekey + "/schedulesetting.json");
			gson = new GsonBuilder().create();
			ScaheduleSettings settings = null;

			try {

				if (parent.exists()) {
					settings = NetworkCheck.readJson(gson, parent,
							ScaheduleSettings.class);
				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			if (settings != null && settings.getSetting() != null
					&& settings.getSetting().isDisplayActivity()) {
				ActivityClassSingleton singletonobjects = ActivityClassSingleton
						.getAct_instance(getActivity(), ekey);
				if (singletonobjects != null) {
					MainObjectList.addAll(prepareActivityList(singletonobjects));
				}
			}
		} else if (menuobject.isMenuAvailable("ActivityTypeList")) {
			ActivityClassSingleton singletonobjects = ActivityClassSingleton
					.getAct_instance(getActivity(), ekey);
			if (singletonobjects != null) {
				MainObjectList.addAll(prepareActivityList(singletonobjects));
			}
		}

		/*

		 * Adding data to AttendeeList data to Search Array
		 */
		if (menuobject.isMenuAvailable("EventRegistrantList")) {

			// Sets the obj field before prepareAttendeeList, which reads it for headings and the
			// stored attendee list.
			obj = SingletonObjects.get_Objects(getActivity(), ekey);

			if (obj != null) {

				MainObjectList.addAll(prepareAttendeeList());

			}

		}

		if (menuobject.isMenuAvailable("AreaCategoryList")) {
			File parent = new File(getActivity().getFilesDir().toString(), "/"
					+ ekey + "/AreaInfo.json");

			AreaInfosModel modelobj = null;
			try {
				modelobj = NetworkCheck.readJson(gson, parent,
						AreaInfosModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (modelobj != null)
				MainObjectList.addAll(prepareAreaInfoList(modelobj));

		}

		// Distinct headings in first-seen order, then sorted in String's natural, case-sensitive
		// order. Example: "Sponsors", "Agendas" and "Presenters" become Agendas, Presenters,
		// Sponsors.
		Set<String> name = new LinkedHashSet<String>();
		for (MainObject obj : MainObjectList) {

			name.add(obj.getHeadername());

		}

		ArrayList<String> Headers = new ArrayList<String>(name);
		Collections.sort(Headers);

		ArrayList<GlobalSearchActivity.MainObject> SorteddocList = new ArrayList<GlobalSearchActivity.MainObject>();

		// Regroups the entries heading by heading, keeping inside each heading the order that the
		// prepare method built. Matching uses equalsIgnoreCase, so each entry needs a non-null
		// heading.
		for (String temp : Headers) {

			for (MainObject object : MainObjectList) {

				if (object.getHeadername().equalsIgnoreCase(temp)) {

					SorteddocList.add(object);

				}

			}

		}

		// One counter per type. Each only marks whether that type's Header has been added, so the
		// header goes before the first match and never again.
		int Activities = 0;
		int Presenters = 0;
		int Sponsers = 0;
		int Maps = 0;
		int Exhibitors = 0;
		int Attendees = 0;
		int Agenda = 0;
		int Winner = 0;
		int AreaInfo=0;
		for (MainObject object : SorteddocList) {

			// A match is a case-insensitive substring of ProfileName, ProfileOrganisation,
			// ProfileTitle, KeyWords or rooms, and fields rejected by nullCheck are skipped.
			// Example: the query "smi" matches a presenter named "John Smith" because "john smith"
			// contains "smi". DisplayInfo is not tested, so a winner's company name alone does not
			// match.
			if ((NetworkCheck.nullCheck(object.getProfileName()) && (object
					.getProfileName().toLowerCase()
					.startsWith(constraint.toString().toLowerCase())
					|| object.getProfileName().toLowerCase()
							.contains(constraint.toString().toLowerCase())))
					|| (NetworkCheck.nullCheck(object
							.getProfileOrganisation()) && (object
							.getProfileOrganisation()
							.toLowerCase()
							.startsWith(constraint.toString().toLowerCase())
							|| object.getProfileOrganisation()
									.toLowerCase()
									.contains(
											constraint.toString()
													.toLowerCase())))
					|| (NetworkCheck.nullCheck(object.getProfileTitle()) && (object
							.getProfileTitle().toLowerCase()
							.startsWith(constraint.toString().toLowerCase())
							|| object.getProfileTitle().toLowerCase()
									.contains(
											constraint.toString()
													.toLowerCase())))
						|| (NetworkCheck.nullCheck(object.getKeyWords()) && (object
									.getKeyWords().toLowerCase()
									.contains(
											constraint.toString()
													.toLowerCase())))
									
					|| (NetworkCheck.nullCheck(object.getRooms()) && (object.getRooms().toLowerCase()
									.contains(constraint.toString().toLowerCase())))) {

				// SorteddocList is grouped by heading, so a type's matches are consecutive, and
				// adding the Header on the first match puts it directly above them. A blank
				// heading adds the plain string "Agenda" in its place.
				if (object.getProfileActivity().equals("Agenda")) {

					if (Agenda == 0) {

						if (NetworkCheck.nullCheck(object.getHeadername())) {

							Header header = null;

							// The two-argument getDrawable with a theme exists from API 21, and
							// older versions use the one-argument form. The same split repeats for
							// every type below.
							if (Build.VERSION.SDK_INT >= 21) {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_agenda,
														getActivity().getBaseContext()
																.getTheme()));

							} else {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_agenda));
							}

							SearchObject.add(header);

						} else {

							SearchObject.add("Agenda");
						}

						Agenda++;
					}

					SearchObject.add(object);

				}
				 
				// Each object passes at most one of these type tests, so the output order follows
				// SorteddocList and not the order of these blocks.
				if (object.getProfileActivity().equals("Activities")) {

					if (Activities == 0) {

						if (NetworkCheck.nullCheck(object.getHeadername())) {

							Header header = null;

							if (Build.VERSION.SDK_INT >= 21) {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_session_indicator,
														getActivity().getBaseContext()
																.getTheme()));

							} else {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_session_indicator));
							}

							SearchObject.add(header);

						} else {

							SearchObject.add("Activities");
						}

						Activities++;
					}

					SearchObject.add(object);

				}
				if (object.getProfileActivity().equals("Presenters")) {

					if (Presenters == 0) {

						if (NetworkCheck.nullCheck(object.getHeadername())) {

							Header header = null;

							if (Build.VERSION.SDK_INT >= 21) {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_presenter_indicator,
														getActivity().getBaseContext()
																.getTheme()));

							} else {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_presenter_indicator));
							}

							SearchObject.add(header);

						} else {

							SearchObject.add("Presenters");
						}
						Presenters++;
					}

					SearchObject.add(object);

				}

				if (object.getProfileActivity().equals("Maps")) {

					if (Maps == 0) {

						if (NetworkCheck.nullCheck(object.getHeadername())) {

							Header header = null;

							if (Build.VERSION.SDK_INT >= 21) {

								header = new Header(
										object.getHeadername(),
										getResources().getDrawable(
												R.drawable.maps_gc_gray,
												getActivity().getBaseContext()
														.getTheme()));

							} else {

								header = new Header(
										object.getHeadername(),
										getResources().getDrawable(
												R.drawable.maps_gc_gray));
							}

							SearchObject.add(header);

						} else {

							SearchObject.add("Maps");
						}

						Maps++;
					}

					SearchObject.add(object);

				}

				if (object.getProfileActivity().equals("Sponsors")) {

					if (Sponsers == 0) {

						if (NetworkCheck.nullCheck(object.getHeadername())) {

							Header header = null;

							if (Build.VERSION.SDK_INT >= 21) {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_sponsors_indicator,
														getActivity().getBaseContext()
																.getTheme()));

							} else {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_sponsors_indicator));
							}

							SearchObject.add(header);

						} else {

							SearchObject.add("Sponsors");
						}
						Sponsers++;
					}

					SearchObject.add(object);

				}

				if (object.getProfileActivity().equals("Exhibitors")) {

					if (Exhibitors == 0) {

						if (NetworkCheck.nullCheck(object.getHeadername())) {

							Header header = null;

							if (Build.VERSION.SDK_INT >= 21) {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_exhibitor_indicator,
														getActivity().getBaseContext()
																.getTheme()));

							} else {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_exhibitor_indicator));
							}

							SearchObject.add(header);

						} else {

							SearchObject.add("Exhibitors");
						}

						Exhibitors++;
					}

					SearchObject.add(object);

				}

				if (object.getProfileActivity().equals("Winner")) {

					if (Winner == 0) {

						if (NetworkCheck.nullCheck(object.getHeadername())) {

							Header header = null;

							if (Build.VERSION.SDK_INT >= 21) {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_winner,
														getActivity().getBaseContext()
																.getTheme()));

							} else {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_winner));
							}

							SearchObject.add(header);

						} else {

							SearchObject.add("Winner");
						}

						Winner++;
					}

					SearchObject.add(object);

				}

				if (object.getProfileActivity().equals("Attendees")) {

					if (Attendees == 0) {

						if (NetworkCheck.nullCheck(object.getHeadername())) {

							Header header = null;

							if (Build.VERSION.SDK_INT >= 21) {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_attendeeindicator,
														getActivity().getBaseContext()
																.getTheme()));

							} else {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_attendeeindicator));
							}

							SearchObject.add(header);

						} else {

							SearchObject.add("Attendees");
						}

						Attendees++;
					}

					SearchObject.add(object);

				}
				
				if (object.getProfileActivity().equals("AreaInfo")) {

					if (AreaInfo == 0) {

						if (NetworkCheck.nullCheck(object.getHeadername())) {

							Header header = null;

							if (Build.VERSION.SDK_INT >= 21) {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_areaifoindicator,
														getActivity().getBaseContext()
																.getTheme()));

							} else {

								header = new Header(
										object.getHeadername(),
										getResources()
												.getDrawable(
														R.drawable.grey_areaifoindicator));
							}

							SearchObject.add(header);

						} else {

							SearchObject.add("AreaInfo");
						}

						AreaInfo++;
					}

					SearchObject.add(object);

				}

			}
		}

	}

	/**
	 * Turns each presenter into a MainObject with the name "First Last", the title in the
	 * organisation slot, the employer in the title slot and the last name as sort key, then sorts
	 * by last name. The heading is the list page heading setting or "Presenters". Any exception,
	 * such as a null list or setting, stops the loop and returns the entries built so far.
	 */
	private ArrayList<GlobalSearchActivity.MainObject> preparePresenterList(
			PresentersModel model) {

		ArrayList<GlobalSearchActivity.MainObject> PrsentersList = new ArrayList<GlobalSearchActivity.MainObject>();

		try {

			for (PresentersListModel info : model.getAP()) {

				MainObject obj = new MainObject(
						ekey,
						info.getEPR_PresenterKEY(),
						info.getEPR_FirstName() + " " + info.getEPR_LastName(),
						(info.getEPR_Title() == null ? "" : info
								.getEPR_Title()),
						(info.getEPR_Employer() == null ? "" : info
								.getEPR_Employer()),
						"Presenters",
						"",
						(NetworkCheck.nullCheck(model.getSetting()
								.getSPR_ListPageHeading()) ? model.getSetting()
								.getSPR_ListPageHeading() : "Presenters"),
						info.getEPR_LastName(),
						(info.getKeywords() == null ? "" : info.getKeywords()),
						"");
				PrsentersList.add(obj);

			}

		} catch (Exception e) {
		}

		Collections.sort(PrsentersList);

		return PrsentersList;
	}

	/**
	 * Each map becomes an entry named by its display name under the fixed heading "Maps", with its
	 * map type stored for mapClicked. Its sort key is "", so the final sort keeps the order of
	 * model.getMplist(), which getSearchResult has already sorted.
	 */
	private ArrayList<GlobalSearchActivity.MainObject> prepareMapList(
			MapsModel model) {

		ArrayList<GlobalSearchActivity.MainObject> MapList = new ArrayList<GlobalSearchActivity.MainObject>();

		try {

			if (model.getMplist() != null)
				for (MapList info : model.getMplist()) {

					MainObject obj = new MainObject(ekey,
							info.getEMA_EventMapKEY(),
							info.getEMA_DisplayName(), "", "", "Maps", "",
							"Maps", "",
							(info.getKeywords() == null ? "" : info
									.getKeywords()), "");
									// A missing type name becomes "", which mapClicked ignores.
									obj.setMapType((info.getLMP_MapTypeName()!=null?info.getLMP_MapTypeName():""));
					MapList.add(obj);

				}

		} catch (Exception e) {
		}

		Collections.sort(MapList);

		return MapList;
	}

	/**
	 * Sponsors use the contact name as organisation, the web site as title, and the sponsor name
	 * as both name and sort key. The heading is the list page heading setting or "Sponsors". An
	 * exception stops the loop and keeps the entries built so far.
	 */
	private ArrayList<GlobalSearchActivity.MainObject> prepareSponserList(
			SponsorsModel model) {

		ArrayList<GlobalSearchActivity.MainObject> PrsentersList = new ArrayList<GlobalSearchActivity.MainObject>();

		try {

			if (model.getSponsorsList() != null)
				for (SponsorsList info : model.getSponsorsList()) {

					MainObject obj = new MainObject(ekey,
							info.getESS_EventSponsorKEY(),
							info.getESS_SponsorName(),
							(info.getESS_ContactName() == null ? "" : info
									.getESS_ContactName()),
							(info.getESS_WebSite() == null ? "" : info
									.getESS_WebSite()),
							"Sponsors",
							"",
							(NetworkCheck.nullCheck(model.getSetting()
									.getSSP_ListPageHeading()) ? model
									.getSetting().getSSP_ListPageHeading()
									: "Sponsors"), info.getESS_SponsorName(),
							(info.getKeywords() == null ? "" : info
									.getKeywords()), "");
					PrsentersList.add(obj);
				}

		} catch (Exception e) {
		}

		Collections.sort(PrsentersList);

		return PrsentersList;
	}

	/**
	 * Exhibitors use the display name as name and as sort key, both "" when it is null, the
	 * contact name as organisation and the booth ID as title. The heading is the settings' list
	 * page heading or "Exhibitors".
	 */
	private ArrayList<GlobalSearchActivity.MainObject> prepareExhibitorList(
			ExhibitorsModel model) {

		ArrayList<GlobalSearchActivity.MainObject> ExhibitorsList = new ArrayList<GlobalSearchActivity.MainObject>();

		try {

			if (model.getExbList() != null)
				for (ExhibitorsList exhibitor : model.getExbList()) {

					MainObject obj = new MainObject(
							ekey,
							exhibitor.getEEX_EventExhibitorKEY(),
							(exhibitor.getEEX_DisplayName() == null ? ""
									: exhibitor.getEEX_DisplayName()),
							(exhibitor.getEEX_ContactName() == null ? ""
									: exhibitor.getEEX_ContactName()),
							exhibitor.getEBO_BoothID(),
							"Exhibitors",
							"",
							(NetworkCheck.nullCheck(model.getSettings()
									.getSEX_ListPageHeading()) ? model
									.getSettings().getSEX_ListPageHeading()
									: "Exhibitors"),
							(exhibitor.getEEX_DisplayName() == null ? ""
									: exhibitor.getEEX_DisplayName()),
							(exhibitor.getKeywords() == null ? "" : exhibitor
									.getKeywords()), "");
					ExhibitorsList.add(obj);
				}

		} catch (Exception e) {
		}

		Collections.sort(ExhibitorsList);

		return ExhibitorsList;
	}

	/**
	 * Winners use the cheese name as name, getOriginalCheesemaker as organisation, the location
	 * string as title and the company name as display line. The heading is the Winner menu's name,
	 * or "Winner" if that is null. Their sort key is "", so the stable sort leaves the input order
	 * unchanged.
	 */
	private ArrayList<GlobalSearchActivity.MainObject> prepareWinnersList(
			ArrayList<Winner> WinnerList) {

		ArrayList<GlobalSearchActivity.MainObject> CheeseList = new ArrayList<GlobalSearchActivity.MainObject>();

		try {

			if (WinnerList != null && WinnerList.size() > 0) {
				for (Winner winner : WinnerList) {
					
					String loc = "";
					
					// Builds "State, Country". For example, "Ontario" and "Canada" give "Ontario,
					// Canada", and a state alone gives "Ontario". Parts that are blank after
					// trimming are skipped.
					if(winner.getStateProvince() != null && winner.getStateProvince().trim().length() > 0)
						loc+=winner.getStateProvince();
					
					if(winner.getCountry() != null && winner.getCountry().trim().length() > 0)
						loc+= (loc.length() > 0 ? ", " : "") + winner.getCountry();
					
					
					CheeseList.add(new MainObject(ekey, winner.getCheeseKey(),
							(winner.getCheeseName() == null ? ""
									: winner.getCheeseName()), (winner
									.getOriginalCheesemaker()) == null ? ""
									: winner.getOriginalCheesemaker(), loc,
							"Winner", (winner.getCompanyName()) == null ? ""
									: winner.getCompanyName(),
									(menuobject.getMenuName("Winner", "Winner") == null) ?"Winner":menuobject.getMenuName("Winner", "Winner"),					
									"","",""));

				}
			}

		} catch (Exception e) {
		}

		Collections.sort(CheeseList);

		return CheeseList;
	}

	/**
	 * Orders activities by date number and then by trimmed name ignoring case, collects the
	 * distinct dates in that order, and lets sortTime reorder each date's activities by start and
	 * end time. Entries with isShowInList false are left out. No MainObject sort follows, so the
	 * time order survives into the results. A date that fails to parse makes the sort throw, and
	 * the outer catch then returns an empty list.
	 */
	private ArrayList<GlobalSearchActivity.MainObject> prepareActivityList(final ActivityClassSingleton list) {

		ArrayList<GlobalSearchActivity.MainObject> ActivitiesList = new ArrayList<GlobalSearchActivity.MainObject>();

		try {

			if (list.getActivities() != null) {

				ArrayList<ActivitiesList> activitylist = list.getActivities();

				// Ties on the date number fall back to the trimmed activity name ignoring case, so
				// same-day activities reach sortTime in name order.
				Collections.sort(activitylist,new Comparator<ActivitiesList>() {
							@Override
							public int compare(ActivitiesList o1,ActivitiesList o2) {
								
								Long timeInMilliforobject1 = Long.valueOf(getTimeInMilliForObject(o1));
								Long timeInMilliforobject2 = Long.valueOf(getTimeInMilliForObject(o2));
								
								int ans = timeInMilliforobject1.compareTo(timeInMilliforobject2);
								
								if(ans==0){
									
									return o1.getEAC_ActivityName().trim().compareToIgnoreCase(o2.getEAC_ActivityName().trim());
								
								}else{
									
									return ans;
									
								}
								
								
							}
						});
				
				
				// LinkedHashSet keeps first-seen order, so the dates stay in the order the
				// comparator produced.
				Set<String> name = new LinkedHashSet<String>();
				for (int i = 0; i < activitylist.size(); i++) {

					name.add(activitylist.get(i).getEAC_Date());

				}

				Log.i("", name.toString());

				ArrayList<ActivitiesModel.ActivitiesList> sortedList = sortTime(
						activitylist, name);

				for (ActivitiesList obj : sortedList) {

					if (obj.isShowInList()) {
						
						ArrayList<ActivitiesList.ActivityRooms> roomlist = obj.getRoomList();
						
						// Room names are joined with no separator: "Hall A" and "Room 2" give
						// "Hall ARoom 2", which a substring search for either name still finds.
						String room = "";

						try {

							if (roomlist != null && roomlist.size() > 0) {

								try {

									for (ActivityRooms temproom : roomlist) {

										if (temproom != null
												&& temproom
														.getName()!=null ) {
											room += temproom.getName();

										}

									}
									
								} catch (Exception e) {
								}

							}

						} catch (Exception e) {

						}

						// Organisation holds the date formatted as "MMMM dd, yyyy", title holds
						// "start - end", and display info holds the presenter's last name, or ""
						// when the first name is null. The activity name fills LastName, but no
						// MainObject sort runs on this list.
						MainObject obj1 = new MainObject(
								ekey,
								obj.getEAC_EventActivityKEY(),
								obj.getEAC_ActivityName(),
								NetworkCheck.getDateStringInStringFormat("-",
										obj.getEAC_Date(),
										"MMMM dd, yyyy"),
								obj.getEAC_StartTime() + " - "
										+ obj.getEAC_EndTime(),
								"Activities",
								(obj.getEPR_FirstName() == null || (obj
										.getEPR_FirstName() + " " + obj
										.getEPR_LastName()) == null) ? ""
										: obj.getEPR_LastName(),
								(NetworkCheck
										.nullCheck(list.getActivitySetting()
												.getSAC_ListPageHeading()) ? list
										.getActivitySetting()
										.getSAC_ListPageHeading() : "Activities"),
								obj.getEAC_ActivityName(), (obj.getKeywords() == null ? "" : obj.getKeywords()), room);
						ActivitiesList.add(obj1);

					}
				}

			}
		} catch (Exception e) {

		}
		return ActivitiesList;
	}
	
	
	/**
	 * Returns list reordered date by date, in the iteration order of uniquekey, and by time within
	 * each date. The start and end of each activity become minutes after midnight. The day's
	 * entries are sorted by start and then name, and entries sharing a start are pulled together
	 * and ordered by end, then name. Example: C 8:00-9:00 AM, A 9:00-11:00 AM and B 9:00-10:00 AM
	 * give starts 480, 540 and 540 and come out C, B, A. An activity whose date is in no key is
	 * left out.
	 */
	public ArrayList<ActivitiesList> sortTime (ArrayList<ActivitiesList> list,Set<String> uniquekey){
		
		ArrayList<String> keylist = new ArrayList<String>(uniquekey);
		ArrayList<ActivitiesList> sorted = new ArrayList<ActivitiesList>();

		for (int i = 0; i < keylist.size(); i++) {
			
			String Date = keylist.get(i);
			
			ArrayList<ListValue> templist = new ArrayList<ListValue>();
			
			for (int j = 0; j < list.size(); j++) {
				
				if(list.get(j).getEAC_Date().equalsIgnoreCase(Date)){
					
					// Joins start and end with a space: start "9:30 AM" and end "11:00 AM" give
					// the tokens "9:30", "AM", "11:00", "AM".
					String time = list.get(j).getEAC_StartTime()+" "+list.get(j).getEAC_EndTime();
					
					int th1 = 0;
					int tm1 = 0;
					int timeFrom = 0;
					String ampm="";
					
					try {
						
						th1 = Integer.parseInt(time.split(" ")[0].split(":")[0]);
						
						System.out.println("th1.............."+th1);
						
					} catch (Exception e) {
						
						th1=0;
					}
					
					try {
						
						tm1 = Integer.parseInt(time.split(" ")[0].split(":")[1]);
						
					} catch (Exception e) {
						
						tm1=0;
					}
					System.out.println("tm1.............."+tm1);
					
					ampm = time.split(" ")[1];
					System.out.println("ampm1.............."+ampm);
					// Converts the start to minutes after midnight on a 24-hour clock. PM adds 12
					// hours except for 12 PM; 12 AM is hour 0. Example: "1:15 PM" gives 13*60+15 = 795, and "9:30
					// AM" gives 570. An hour or minute that fails to parse counts as 0.
					if(ampm.toLowerCase().contains("pm") && th1!=12)
						th1=th1+12;
					else if(ampm.toLowerCase().contains("am") && th1==12)
						th1=0;
					
			        timeFrom = (th1*60)+(tm1);
			        
			        System.out.println("timeFrom................"+timeFrom);
			               
			        
			        // The end gets only the PM adjustment, so "11:00 AM" gives 660 and "2:00 PM"
			        // gives 840. Missing tokens leave the hour or minute at 0 and the suffix null.
			        int th2 = 0;
			        int tm2 = 0;
			        try {
			            if(time.split(" ").length > 2)
			                th2 = Integer.parseInt(time.split(" ")[2].split(":")[0]);
			        }catch(Exception e) {
			        	Log.i("Rxception", e.getMessage());
			            th2 = 0;
			        }
			        
			        System.out.println("th2.............."+th2);
			        
			        try {
			            tm2 = Integer.parseInt(time.split(" ")[2].split(":")[1]);
			        }catch (Exception e) {
			        	tm2=0;
					}
			        System.out.println("tm2.............."+tm2);
			        
			        try{
			        	ampm = time.split(" ")[3];
			        }catch (Exception e) {
			        	ampm=null;
					}
			        
			        System.out.println("ampm2.............."+ampm);
			        
			        if(ampm!=null && ampm.toLowerCase().contains("pm") && th2!=12)
			        	th2=th2+12;
			        
			        int timeTo = (th2*60)+tm2;
			        
			        System.out.println("timeTo................"+timeTo);
			        
			        
			        ListValue value = new ListValue();
			        
			        value.fromTime = timeFrom;
			        value.originalTime = time;
			        value.toTime = timeTo;
			        value.flag = 1;
			        value.Act = list.get(j);
			        templist.add(value);
			        
			}			
		}
			
			// All entries still have flag 1 here, so ListValue.compareTo orders them by start
			// minute, with ties broken by name.
			Collections.sort(templist);
			
			ArrayList<ListValue> finalist = new ArrayList<ListValue>();
		
		ArrayList<Integer> fromtimelist = new ArrayList<Integer>();
			
		 // Walks the day's entries in start order. The first entry with a given start collects
		 // every other entry with that start and flags them 2; fromtimelist then records the
		 // start, so the others are skipped when the walk reaches them.
		 for (int j = 0; j < templist.size(); j++) {
		
			boolean isavoidrepeatfrom = false;
			
			if(fromtimelist.size()>0){
				
				isavoidrepeatfrom = avoidRepeat(templist.get(j).fromTime, fromtimelist);
				
			}
			
			if(fromtimelist.size()==0 || isavoidrepeatfrom){
					
					int count=0;
			ArrayList<ListValue> tmpobj = new ArrayList<ListValue>();
			
			
			
			for (int k = 0; k < templist.size(); k++) {
				
					System.out.println("time from..after.."+templist.get(j).originalTime);
				
					if(j!=k && templist.get(j).fromTime == templist.get(k).fromTime){
						
						ListValue temobj1 = new ListValue();
						
						temobj1 = templist.get(k);
						temobj1.flag = 2;
						
						tmpobj.add(temobj1);
						count++;
						
						
					}
				
			}
			
			if(count>0){
				
				ListValue temobj1 = new ListValue();
				temobj1 = templist.get(j);
				temobj1.flag = 2;
				tmpobj.add(temobj1);
				
				fromtimelist.add(temobj1.fromTime);
				
				System.out.println("count > 0........"+temobj1.originalTime);
				
				
			}
			
			
			// A lone start is copied as it is. A group is sorted with flag 2, which compares end
			// minutes, so same-start entries end up with the earliest end first and ties broken by
			// name; after the reverse, the final sort leaves them ascending by end.
			if(count==0){
				
					finalist.add(templist.get(j));
					fromtimelist.add(templist.get(j).fromTime);
			}
			else{
				
				for (int l = 0; l < tmpobj.size(); l++) {
					System.out.println("time from else before...."+tmpobj.get(l).originalTime);
				}
				
				System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "+tmpobj.size());
				
					Collections.sort(tmpobj);
					Collections.reverse(tmpobj);
					
					for (int l = 0; l < tmpobj.size(); l++) {
						System.out.println("time from else middle...."+tmpobj.get(l).originalTime);
					}
					
					Collections.sort(tmpobj);
					
					System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "+tmpobj.size());
					
					finalist.addAll(tmpobj);
					
					for (int l = 0; l < tmpobj.size(); l++) {
						System.out.println("time from else after...."+tmpobj.get(l).originalTime);
					}
					
					
				}
			
			
		}

		}	
		
			
		// Unwraps the ordered entries back into activities and appends them after the earlier
		// dates.
		for (int j = 0; j < finalist.size(); j++) {
			
			System.out.println("time from...."+finalist.get(j).fromTime);
			
			sorted.add(finalist.get(j).Act);
			
		}
			
	
		}
		return sorted;
	}

	/**
	 * Returns true when te is not yet in fromtimelist, meaning that start time has not been
	 * handled. Example: 540 against [480] gives true, and against [480, 540] gives false.
	 */
	public boolean avoidRepeat(int te, ArrayList<Integer> fromtimelist) {

		boolean temp=true;

		for (int i = 0; i < fromtimelist.size(); i++) {

			if (te == fromtimelist.get(i)) {
				temp = false;
				break;
			}

		}
		
		return temp;

	}
	
	/**
	 * One activity with its start and end as minutes after midnight, plus the raw time string.
	 * flag selects the comparison: when the other value's flag is 1, starts are compared,
	 * otherwise ends. Equal results fall back to the trimmed activity names ignoring case.
	 * sortTime sets 1 for the first sort and 2 for same-start groups.
	 */
	public class ListValue implements Comparable<ListValue> {
		
		ActivitiesList Act;
		int flag;
		String originalTime;
		int fromTime;
		int toTime;
		
		@Override
		public int compareTo(ListValue another) {
			int temp = 0;
			

			if(another.flag==1){
				
				// Plain subtraction is enough, because the minute values stay within a day's
				// range.
				temp = this.fromTime - another.fromTime;
				
			}
			else if(another.flag==1){
				
			}
			else{
				
				temp = this.toTime - another.toTime;
				
			}
			
			if(temp==0){
				
				return this.Act.getEAC_ActivityName().trim().compareToIgnoreCase(another.Act.getEAC_ActivityName().trim());
				
				
			}
			else{
				
				return temp;
				
			}
			
			
		}
		
	}
	
	/**
	 * Agenda counterpart of ListValue with the same flag rule, breaking ties on the trimmed agenda
	 * activity name.
	 */
	public class ListValueAgenda implements Comparable<ListValueAgenda> {
		
		EventAgendaListModels.Agendas Act;
		int flag;
		String originalTime;
		int fromTime;
		int toTime;
		
		@Override
		public int compareTo(ListValueAgenda another) {
			int temp = 0;
			

			if(another.flag==1){
				
				temp = this.fromTime - another.fromTime;
				
			}
			else if(another.flag==1){
				
			}
			else{
				
				temp = this.toTime - another.toTime;
				
			}
			
			if(temp==0){
				
				return this.Act.getEAG_Activity().trim().compareToIgnoreCase(another.Act.getEAG_Activity().trim());
				
				
			}
			else{
				
				return temp;
				
			}
			
			
		}
		
	}

	/**
	 * Extracts the number between the first "(" and the last "-", or failing that the last "+", in
	 * EAC_Date; a date with neither sign is parsed whole. Example: "(86400000+0000)" yields
	 * 86400000. "-" is checked first, so a date containing both signs is cut at its last "-". A
	 * value that is not a number throws NumberFormatException to the comparator.
	 */
	private long getTimeInMilliForObject(ActivitiesList o1) {
		
		String revisedstring = null;

		if (o1.getEAC_Date().contains("-")) {

			int firstindex = o1.getEAC_Date().indexOf("(");
			int lastindex = o1.getEAC_Date().lastIndexOf("-");
			revisedstring = o1.getEAC_Date().substring(firstindex + 1,
					lastindex);

		} else if (o1.getEAC_Date().contains("+")) {

			int firstindex = o1.getEAC_Date().indexOf("(");
			int lastindex = o1.getEAC_Date().lastIndexOf("+");
			revisedstring = o1.getEAC_Date().substring(firstindex + 1, lastindex);

		}

		
		if (revisedstring == null) {

			return Long.valueOf(o1.getEAC_Date()).longValue();

		} else {

			return Long.valueOf(revisedstring).longValue();

		}
		
	}
	
	/**
	 * Applies the same grouping as sortTime to agendas through ListValueAgenda. Here the whole
	 * per-entry step sits inside a try, so an agenda with a null date or a time string missing its
	 * AM/PM token is printed and left out instead of aborting the list as it does in sortTime.
	 */
	public ArrayList<EventAgendaListModels.Agendas> sortTimeAgenda (ArrayList<EventAgendaListModels.Agendas> list,Set<String> uniquekey){
		
		ArrayList<String> keylist = new ArrayList<String>(uniquekey);
		ArrayList<EventAgendaListModels.Agendas> sorted = new ArrayList<EventAgendaListModels.Agendas>();

		for (int i = 0; i < keylist.size(); i++) {
			
			String Date = keylist.get(i);
			
			ArrayList<ListValueAgenda> templist = new ArrayList<ListValueAgenda>();
			
			for (int j = 0; j < list.size(); j++) {
				
				try {
					
					if(list.get(j).getEAG_Date().equalsIgnoreCase(Date)){
					
					String time = list.get(j).getEAG_StartTime()+" "+list.get(j).getEAG_EndTime();
					
					int th1 = 0;
					int tm1 = 0;
					int timeFrom = 0;
					String ampm="";
					
					try {
						
						th1 = Integer.parseInt(time.split(" ")[0].split(":")[0]);
						
						System.out.println("th1.............."+th1);
						
					} catch (Exception e) {
						
						th1=0;
					}
					
					try {
						
						tm1 = Integer.parseInt(time.split(" ")[0].split(":")[1]);
						
					} catch (Exception e) {
						
						tm1=0;
					}
					System.out.println("tm1.............."+tm1);
					
					ampm = time.split(" ")[1];
					System.out.println("ampm1.............."+ampm);
					if(ampm.toLowerCase().contains("pm") && th1!=12)
						th1=th1+12;
					else if(ampm.toLowerCase().contains("am") && th1==12)
						th1=0;
					
			        timeFrom = (th1*60)+(tm1);
			        
			        System.out.println("timeFrom................"+timeFrom);
			               
			        
			        int th2 = 0;
			        int tm2 = 0;
			        try {
			            if(time.split(" ").length > 2)
			                th2 = Integer.parseInt(time.split(" ")[2].split(":")[0]);
			        }catch(Exception e) {
			        	Log.i("Rxception", e.getMessage());
			            th2 = 0;
			        }
			        
			        System.out.println("th2.............."+th2);
			        
			        try {
			            tm2 = Integer.parseInt(time.split(" ")[2].split(":")[1]);
			        }catch (Exception e) {
			        	tm2=0;
					}
			        System.out.println("tm2.............."+tm2);
			        
			        try{
			        	ampm = time.split(" ")[3];
			        }catch (Exception e) {
			        	ampm=null;
					}
			        
			        System.out.println("ampm2.............."+ampm);
			        
			        if(ampm!=null && ampm.toLowerCase().contains("pm") && th2!=12)
			        	th2=th2+12;
			        
			        int timeTo = (th2*60)+tm2;
			        
			        System.out.println("timeTo................"+timeTo);
			        
			        
			        ListValueAgenda value = new ListValueAgenda();
			        
			        value.fromTime = timeFrom;
			        value.originalTime = time;
			        value.toTime = timeTo;
			        value.flag = 1;
			        value.Act = list.get(j);
			        templist.add(value);
			        
			}			
		}catch (Exception e) {
			e.printStackTrace();
		}
			
			}
			
			Collections.sort(templist);
			
			ArrayList<ListValueAgenda> finalist = new ArrayList<ListValueAgenda>();
		
		ArrayList<Integer> fromtimelist = new ArrayList<Integer>();
			
		 for (int j = 0; j < templist.size(); j++) {
		
			boolean isavoidrepeatfrom = false;
			
			if(fromtimelist.size()>0){
				
				isavoidrepeatfrom = avoidRepeat(templist.get(j).fromTime, fromtimelist);
				
			}
			
			if(fromtimelist.size()==0 || isavoidrepeatfrom){
					
					int count=0;
			ArrayList<ListValueAgenda> tmpobj = new ArrayList<ListValueAgenda>();
			
			
			
			for (int k = 0; k < templist.size(); k++) {
				
					System.out.println("time from..after.."+templist.get(j).originalTime);
				
					if(j!=k && templist.get(j).fromTime == templist.get(k).fromTime){
						
						ListValueAgenda temobj1 = new ListValueAgenda();
						
						temobj1 = templist.get(k);
						temobj1.flag = 2;
						
						tmpobj.add(temobj1);
						count++;
						
						
					}
				
			}
			
			if(count>0){
				
				ListValueAgenda temobj1 = new ListValueAgenda();
				temobj1 = templist.get(j);
				temobj1.flag = 2;
				tmpobj.add(temobj1);
				
				fromtimelist.add(temobj1.fromTime);
				
				System.out.println("count > 0........"+temobj1.originalTime);
				
				
			}
			
			
			if(count==0){
				
					finalist.add(templist.get(j));
					fromtimelist.add(templist.get(j).fromTime);
			}
			else{
				
				for (int l = 0; l < tmpobj.size(); l++) {
					System.out.println("time from else before...."+tmpobj.get(l).originalTime);
				}
				
				System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "+tmpobj.size());
				
					Collections.sort(tmpobj);
					Collections.reverse(tmpobj);
					
					for (int l = 0; l < tmpobj.size(); l++) {
						System.out.println("time from else middle...."+tmpobj.get(l).originalTime);
					}
					
					Collections.sort(tmpobj);
					
					System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "+tmpobj.size());
					
					finalist.addAll(tmpobj);
					
					for (int l = 0; l < tmpobj.size(); l++) {
						System.out.println("time from else after...."+tmpobj.get(l).originalTime);
					}
					
					
				}
			
			
		}

		}	
		
			
		for (int j = 0; j < finalist.size(); j++) {
			
			System.out.println("time from...."+finalist.get(j).fromTime);
			
			sorted.add(finalist.get(j).Act);
			
		}
			
	
		}
		return sorted;
	}

	/**
	 * Builds attendee entries from AttendeeOnline.json when that file exists and parses, otherwise
	 * from the attendee list held by the obj field, with all of those marked offline. Either way
	 * the headings come from the obj field's settings, or "Attendees". Any exception stops
	 * building and keeps the entries made so far, and the result is sorted by last name.
	 */
	private ArrayList<GlobalSearchActivity.MainObject> prepareAttendeeList() {

		ArrayList<GlobalSearchActivity.MainObject> AttendeeList = new ArrayList<GlobalSearchActivity.MainObject>();

		String pathname = getActivity().getFilesDir()+ "/" + ekey;

		File file = new File(pathname, "AttendeeOnline.json");

		Gson gson = new GsonBuilder().create();

		AttendeeOnlineModel obj = null;

		try {

			if (file.exists()) {

				obj = NetworkCheck.readJson(gson, file,
						AttendeeOnlineModel.class);

			}

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
		// Offline path: every attendee from the stored list, later opened with AttendeesInfo.
		if (obj == null) {	
			if(this.obj.getAttList()!=null)
			for (AttendeesModel.AttendeeiesInfoModel info : this.obj.getAttList()) {

				MainObject mainObj = new MainObject(
						ekey,
						info.getERE_EventRegistrationKey(),
						info.getFirstName() + " " + info.getERE_LastName(),
						(info.getERE_CompanyName() == null ? ""
								: info.getERE_CompanyName()),
						(info.getERE_Title() == null ? "" : info.getERE_Title()),
						"Attendees",
						"",
						(NetworkCheck.nullCheck(this.obj.getSettings()
								.getSRE_ListPageHeading()) ? this.obj
								.getSettings().getSRE_ListPageHeading()
								: "Attendees"),
						info.getERE_LastName(),
						(info.getKeywords() == null ? "" : info.getKeywords()),
						"");
				mainObj.setOnline(false);
				AttendeeList.add(mainObj);

			}
		} else {
			
			for (OnlineAttendeeList info : obj.getOnlineAttList()) {
				
				MainObject mainObj = new MainObject(ekey, info
						.getERE_EventRegistrationKey(), info.getERE_FirstName()
						+ " " + info.getERE_LastName(),
						(info.getERE_CompanyName() == null ? "" : info
								.getERE_CompanyName()),
						(info.getERE_Title() == null ? "" : info.getERE_Title()),
						"Attendees",
						"",
						(NetworkCheck.nullCheck(this.obj.getSettings()
								.getSRE_ListPageHeading()) ? this.obj
								.getSettings().getSRE_ListPageHeading()
								: "Attendees"),
								info.getERE_LastName(),
								(info.getKeywords() == null ? "" : info.getKeywords()), "");

				// Marks an online attendee as online, which opens AttendeeOnlineProfile, when its
				// update date or profile image date differs from the stored record's, or when the
				// stored record has neither date. A missing stored record or matching dates leave
				// it offline. Example: a stored update date "A" with an online one of "B" gives
				// online.
				AttendeesModel.AttendeeiesInfoModel offlineAttObj = this.obj
						.getAttendee(info
								.getERE_EventRegistrationKey());
				if (offlineAttObj == null)
					mainObj.setOnline(false);

				else if ((offlineAttObj.getUpdateDate() == null
						|| info.getUpdateDate().equalsIgnoreCase(
								offlineAttObj.getUpdateDate()))
						&& (offlineAttObj.getProfileImageUpdateDate() == null
						|| info.getProfileImageUpdateDate()
								.equalsIgnoreCase(
										offlineAttObj
												.getProfileImageUpdateDate()))) {
					if (offlineAttObj.getUpdateDate() == null
							&& offlineAttObj.getProfileImageUpdateDate() == null) {
						mainObj.setOnline(true);
					} else {
						mainObj.setOnline(false);
					}
				} else {
					mainObj.setOnline(true);
				}

				AttendeeList.add(mainObj);

			}
			
		}
	} catch (Exception e) {
	}

		Collections.sort(AttendeeList);

		return AttendeeList;
	}

	/**
	 * Agenda version of getTimeInMilliForObject, reading EAG_Date with the same cutting rules.
	 */
	private long getTimeInMilliForAgendaObject(EventAgendaListModels.Agendas o1) {

		String revisedstring = null;

		if (o1.getEAG_Date().contains("-")) {

			int firstindex = o1.getEAG_Date().indexOf("(");
			int lastindex = o1.getEAG_Date().lastIndexOf("-");
			revisedstring = o1.getEAG_Date().substring(firstindex + 1,
					lastindex);

		} else if (o1.getEAG_Date().contains("+")) {

			int firstindex = o1.getEAG_Date().indexOf("(");
			int lastindex = o1.getEAG_Date().lastIndexOf("+");
			revisedstring = o1.getEAG_Date().substring(firstindex + 1, lastindex);

		}


		if (revisedstring == null) {

			return Long.valueOf(o1.getEAG_Date()).longValue();

		} else {

			return Long.valueOf(revisedstring).longValue();

		}

	}

	/**
	 * Sorts the list from getAG in place by date number alone, collects the distinct dates in that
	 * order, and lets sortTimeAgenda order each day by time. Each agenda becomes an entry with the
	 * formatted date as organisation, "start - end" as title, its trimmed room names joined as
	 * rooms and no keywords, under the agenda heading setting or "Agendas". An exception prints
	 * its trace and returns the entries built so far.
	 */
	private ArrayList<GlobalSearchActivity.MainObject> prepareAgendaList(
			EventInfo info) {

		ArrayList<GlobalSearchActivity.MainObject> AgendaList = new ArrayList<GlobalSearchActivity.MainObject>();

		try {
			EventAgendaListModels obj = info.getAgendaListObject();

			if (obj != null) {
				
				ArrayList<EventAgendaListModels.Agendas> activitylist =	obj.getAG(); 
				
				// There is no name tie-break here; the sort in sortTimeAgenda, by start and then
				// name, settles the order within a day.
				Collections.sort(activitylist, new Comparator<EventAgendaListModels.Agendas>() {
					@Override
					public int compare(EventAgendaListModels.Agendas o1, EventAgendaListModels.Agendas o2) {
						
						Long timeInMilliforobject1 = Long.valueOf(getTimeInMilliForAgendaObject(o1));
						Long timeInMilliforobject2 = Long.valueOf(getTimeInMilliForAgendaObject(o2));
						
						return timeInMilliforobject1.compareTo(timeInMilliforobject2);
						
					}
				});
				
				Set<String> name = new LinkedHashSet<String>();
				for (int i = 0; i < activitylist.size(); i++) {

					name.add(activitylist.get(i).getEAG_Date());

				}

				Log.i("", name.toString());

				ArrayList<EventAgendaListModels.Agendas> sortedList = sortTimeAgenda(
						activitylist, name);

	
				
				
				for (EventAgendaListModels.Agendas info1 : sortedList) {

					String roomString = "";

					try {

						ArrayList<AgendaRooms> list = info1
								.getAgendaRoomsArrayList();

						if (list != null && list.size() > 0) {

							for (AgendaRooms room : list) {

								if (room != null && room.getName() != null)

									roomString += room.getName().trim();

							}

						}

					} catch (Exception e) {

					}

					MainObject obj1 = new MainObject(ekey,
							info1.getEAG_EventAgendaKEY(),
							info1.getEAG_Activity(),
							NetworkCheck.getDateStringInStringFormat("-",
									info1.getEAG_Date(), "MMMM dd, yyyy"),
							info1.getEAG_StartTime() + " - "
									+ info1.getEAG_EndTime(), "Agenda", "",
							(NetworkCheck.nullCheck(obj.getSetting()
									.getSAG_ListPageHeading()) ? obj
									.getSetting().getSAG_ListPageHeading()
									: "Agendas"), info1.getEAG_Activity(), "",
							roomString);
					AgendaList.add(obj1);

				}

			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return AgendaList;
	}
	
	/**
	 * Area entries use the title as name and sort key, the description as organisation and the
	 * phone as title; the heading is the setting or "AreaInfo". A null title sorts as "" through
	 * MainObject.compareTo.
	 */
	private ArrayList<GlobalSearchActivity.MainObject> prepareAreaInfoList(
			AreaInfosModel model) {

		ArrayList<GlobalSearchActivity.MainObject> AreaInfosList = new ArrayList<GlobalSearchActivity.MainObject>();

		try {

			if (model.getAreaList() != null)
				for (AreaInfosList info : model.getAreaList()) {

					MainObject obj = new MainObject(ekey,
							info.getEAI_EventAreaInfoKEY(),							
							(info.getEAI_Title() == null ? "" : info
							.getEAI_Title()),
							(info.getEAI_Description()== null ? ""
									: info.getEAI_Description()),
									info.getEAI_Phone(),
							"AreaInfo",
							"",
							(NetworkCheck.nullCheck(model.getSetting()
									.getSAI_ListPageHeading()) ? model
									.getSetting().getSAI_ListPageHeading()
									: "AreaInfo"), info.getEAI_Title(),
							(info.getKeywords() == null ? "" : info
									.getKeywords()), "");
					AreaInfosList.add(obj);
				}

		} catch (Exception e) {
		}

		Collections.sort(AreaInfosList);

		return AreaInfosList;
	}

	/**
	 * Shows the clear button while the field has text and hides it when the field is empty;
	 * searching itself waits for the keyboard action.
	 */
	private void addSearchTOEditText() {

		final EditText Search = (EditText) globalSearchActivityView.findViewById(R.id.GlobalSearch);

		Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (Search.getText().toString().equals("")) {
					clearButtion.setVisibility(View.GONE);

				} else {
					clearButtion.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				// Checks the text before the change, so typing into an empty field first hides the
				// button and onTextChanged then shows it.
				if (Search.getText().toString().equals("")) {
					clearButtion.setVisibility(View.GONE);

				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (Search.getText().toString().equals("")) {
					clearButtion.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Empties the field and the results and hides the keyboard. Setting the text to "" also makes
	 * the TextWatcher hide the clear button. The soft input mode is set on the activity's window,
	 * so it stays in effect there after this fragment.
	 */
	public void clearSearchBox(View view) {
		final EditText Search = (EditText) globalSearchActivityView.findViewById(R.id.GlobalSearch);
		Search.setText("");
		SearchObject.clear();
		// Adapter wraps SearchObject, so this redraw shows the empty list.
		Adapter.notifyDataSetChanged();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	
	/**
	 * Scrolls the list to SavePosition and redraws its rows when the fragment pauses.
	 */
	@Override
	public void onPause() 
	{
		super.onPause();
		final ListView list = (ListView) globalSearchActivityView.findViewById(R.id.list);
		list.setSelectionFromTop(SavePosition, 0);
		list.invalidateViews();
	}
}
