/*
 * Builds the activity-type menu for the current event: a list of activity types read from
 * ListCountSingleton, topped by an "All <menu name>" row, an optional "Happening Now" row and an
 * optional favorites row, with "SPA" separator rows between groups. onCreateView reads the event
 * key and menu name from ApplicationClass, counts sessions running now or starting within four
 * hours, assembles the rows, and then calls onMyResume to insert the favorites row from a stored
 * count. Tapping a row pushes an ActivitiesDateWiseTab whose "flag" argument says which kind of
 * row was chosen. Row order in ActivityNamevalues matters because onMyResume replaces and inserts
 * rows by fixed index.
 */
package com.pelnemex.eventapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.MenusListCount;
import com.pelnemex.eventapp.models.MenusListCount.ListCount;
import com.pelnemex.eventapp.schdule.ModuleVisitManagementClass;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class ActivitiesMenu extends BaseFragment {

	View activitiesMenuView;

	private String ekey = null;

	private String MenuName = null;

	private String Name = null;

	LinearLayout sponsor_banner;

	ArrayList<ListCount.MenuTypes> ActivityNamevalues = null;

	Theme thm = null;

	ListMenuAdapter adapter = null;

	/**
	 * The key in MenuTypeName is used both to get this singleton and to pick its type list and
	 * total count.
	 */
	ListCountSingleton TypeList = null;

	String MenuTypeName = "ActivityTypeList";

	/**
	 * Separator rows (sep type "SPA") ignore taps. Every other row sets the header label from its
	 * visible text and opens ActivitiesDateWiseTab, and both branches below build the same
	 * arguments.
	 */
	AdapterView.OnItemClickListener MenuItemListClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {

			if (ActivityNamevalues.get(position).getSepType() != null) {
				if (ActivityNamevalues.get(position).getSepType()
						.equalsIgnoreCase("SPA")) {

				} else {

					v.setPressed(true);
					v.getResources().getDrawable(
							R.drawable.list_selected);

					TextView t = (TextView) v.findViewById(R.id.name);

					MenuName = t.getText().toString();
					((ApplicationClass) getActivity().getApplication())
							.setHeaderLabelName(MenuName);

					// The flag tells the next screen which row was picked: "1" for the "All
					// <Name>" row, "2" for a favorites row, "4" for "Happening Now" and "3" for an
					// ordinary type. For example, with Name "Sessions", tapping "All Sessions"
					// gives "1".
					String flag = "";

					if (MenuName.equals("All " + Name)) {
						flag = "1";
					} else {
						if (ActivityNamevalues.get(position).isFavflag()) {
							flag = "2";
						} else if (MenuName.equals("Happening Now")) {
							flag = "4";
						} else {
							flag = "3";
						}

					}

					// calenderDate is empty and TypeFlag is true. DataFilterKey passes on the
					// filter this menu was opened with.
					Fragment nextFragment = new ActivitiesDateWiseTab();
					Bundle bundle = new Bundle();
					bundle.putString("flag", flag);
					bundle.putString("calenderDate", "");
					bundle.putString("ekey", ekey);
					bundle.putString("Name", MenuName);
					bundle.putBoolean("TypeFlag", true);
					bundle.putBoolean("ComeFromMap", false);
					bundle.putString("DataFilterKey", DataFilterKey);
					nextFragment.setArguments(bundle);
					mainFragmentActivity.pushFragments(
						      nextFragment, true, true,
						      false);

				}

			} else {
				// Rows whose separator type is null, such as plain type rows from the singleton,
				// take this path with the same flag rules.
				v.setPressed(true);
				v.getResources().getDrawable(
						R.drawable.list_selected);

				TextView t = (TextView) v.findViewById(R.id.name);

				MenuName = t.getText().toString();

				((ApplicationClass) getActivity().getApplication())
						.setHeaderLabelName(MenuName);

				String flag = "";

				if (MenuName.equals("All " + Name)) {
					flag = "1";
				} else {
					if (ActivityNamevalues.get(position).isFavflag()) {
						flag = "2";
					} else if (MenuName.equals("Happening Now")) {
						flag = "4";
					} else {
						flag = "3";
					}

				}

				Fragment nextFragment = new ActivitiesDateWiseTab();
				Bundle bundle = new Bundle();
				bundle.putString("flag", flag);
				bundle.putString("calenderDate", "");
				bundle.putString("ekey", ekey);
				bundle.putString("Name", MenuName);
				bundle.putBoolean("TypeFlag", true);
				bundle.putBoolean("ComeFromMap", false);
				bundle.putString("DataFilterKey", DataFilterKey);
				nextFragment.setArguments(bundle);
				mainFragmentActivity.pushFragments(
					      nextFragment, true, true,
					      false);

			}

		}
	};

	int TCount = 0;

	/**
	 * Renders each MenuTypes row, caching the row's views in a ViewHolder stored in the view's
	 * tag.
	 */
	private class ListMenuAdapter extends ArrayAdapter<ListCount.MenuTypes> {

		class ViewHolder {

			TextView ActivityCount;

			TextView TxtECT_DisplayName;

			TextView sp_sep;

			LinearLayout ll_parent;

			ImageView req;

		}

		private final Context context;

		private final ArrayList<ListCount.MenuTypes> values;

		boolean isShowed = false;

		public ListMenuAdapter(Context context,
				ArrayList<ListCount.MenuTypes> values) {
			super(context, R.layout.text_arrow_commonlist_layout, values);

			this.context = context;

			this.values = values;
		}

		@Override

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A recycled view is reused only if its tag is a ViewHolder. Otherwise a new row is
			// inflated, and theme colors are applied only here, at inflation.
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) convertView.getTag();
			} else {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = inflater.inflate(
						R.layout.text_arrow_commonlist_layout, parent, false);
				holder = new ViewHolder();

				holder.TxtECT_DisplayName = (TextView) convertView
						.findViewById(R.id.name);

				holder.TxtECT_DisplayName.setTextColor(thm
						.getItemHeaderForeColor());

				holder.ActivityCount = (TextView) convertView
						.findViewById(R.id.ActivityTypeCount);

				holder.ActivityCount.setTextColor(thm.getItemHeaderForeColor());

				holder.sp_sep = (TextView) convertView
						.findViewById(R.id.sp_sep);

				holder.sp_sep.setBackgroundColor(thm.getPageBackColor());
				holder.req = (ImageView) convertView.findViewById(R.id.req);

				holder.ll_parent = (LinearLayout) convertView
						.findViewById(R.id.ll_parent);

				convertView.setTag(holder);
			}

			// The req image shows only on favorites rows. Visibility is set on every bind because
			// recycled views keep the state of the row they last showed.
			holder.req.setVisibility(
					values.get(position).isFavflag() ? View.VISIBLE : View.GONE);

			holder.sp_sep.setVisibility(View.GONE);

			// "SPA" rows hide the content area and show only the themed separator strip.
			if (values.get(position).getSepType() != null
					&& values.get(position).getSepType().equals("SPA")) {

				holder.ll_parent.setVisibility(View.GONE);

				holder.sp_sep.setVisibility(View.VISIBLE);

			} else {

				holder.ll_parent.setVisibility(View.VISIBLE);

				holder.sp_sep.setVisibility(View.GONE);

			}

			// Favorites rows and the "All <Name>" row keep their label and count in the fav
			// fields. Other rows, including "Happening Now", use displayName and typeCnt. For
			// example, the All row with favcount 12 shows "12".
			if (values.get(position).isFavflag()
					|| (NetworkCheck.nullCheck(values.get(position)
							.getFavDisplayName()) && values.get(position)
							.getFavDisplayName().equals("All " + Name))) {

				holder.TxtECT_DisplayName.setText(values.get(
						position).getFavDisplayName());

				holder.ActivityCount.setVisibility(View.VISIBLE);

				holder.ActivityCount.setText(""
						+ values.get(position).getFavcount());

			} else {

				holder.TxtECT_DisplayName.setText(values.get(
						position).getDisplayName());

				holder.ActivityCount.setVisibility(View.VISIBLE);
				holder.ActivityCount.setText(""
						+ values.get(position).getTypeCnt());

			}

			return convertView;
		}

	}

	/**
	 * Shows the host's sponsor banner again, since isSessionHappeningNow may have hidden it while
	 * this menu was open.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (sponsor_banner != null) {
			sponsor_banner.setVisibility(View.VISIBLE);
		}
	}

	MenuNameValueSingleton menuobject = null;

	/**
	 * Filter key from the fragment arguments. It is passed to the list singleton, to the favorites
	 * count and to the next screen.
	 */
	String DataFilterKey = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		// Reset before isSessionHappeningNow because that method only adds to the count.
		happeningCount = 0;

		Name = ((ApplicationClass) getActivity().getApplication())
				.getMenuName();

		// getArguments() must not be null here, so the fragment has to be created with a Bundle.
		DataFilterKey = getArguments().getString("DataFilterKey");
		mainFragmentActivity.setHeaderLabel(this.Name);

		activitiesMenuView = inflater.inflate(R.layout.activitiesmenu, null);

		// The banner is in the host activity's layout. It must be looked up before
		// isSessionHappeningNow, which toggles it.
		sponsor_banner = (LinearLayout) getActivity().findViewById(
				R.id.sponsor_banner);

		isSessionHappeningNow();

		thm = Theme.getInstance(getActivity(), ekey);

		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
				ekey);

		TypeList = ListCountSingleton.getInstance(getActivity(), ekey,
				MenuTypeName, DataFilterKey);
		LinearLayout llroot = (LinearLayout) activitiesMenuView
				.findViewById(R.id.inner_content);

		llroot.setBackgroundColor(thm.getPageBackColor());
		// The new list is replaced at once by the list the singleton returns, and that returned
		// list is sorted and edited in place below.
		ActivityNamevalues = new ArrayList<ListCount.MenuTypes>();
		ActivityNamevalues.clear();
		ActivityNamevalues = TypeList.getMenuTypeList(MenuTypeName);

		Collections.sort(ActivityNamevalues);

		ListView listView = (ListView) activitiesMenuView
				.findViewById(R.id.listView1);

		// With exactly one entry, that entry is dropped and the menu holds only the "All <Name>"
		// row. Otherwise the "All" row goes in front of the types. Either way its count is the
		// total from TypeList.getCount.
		if (ActivityNamevalues.size() == 1) {

			ActivityNamevalues.clear();

			ListCount.MenuTypes types = new MenusListCount().new ListCount().new MenuTypes();
			types.setFavDisplayName("All " + Name);
			types.setFavSortOrder(0);
			types.setFavcount(TypeList.getCount(MenuTypeName));
			types.setFavflag(false);
			ActivityNamevalues.add(0, types);

		} else {

			ListCount.MenuTypes types = new MenusListCount().new ListCount().new MenuTypes();
			types.setFavDisplayName("All " + Name);
			types.setFavSortOrder(0);
			types.setFavcount(TypeList.getCount(MenuTypeName));
			types.setFavflag(false);
			ActivityNamevalues.add(0, types);
		}

		// When sessions are live or near, "Happening Now" goes to index 0 and a separator to index
		// 1. The order becomes Happening Now, separator, All <Name>, then the types.
		if (happeningCount > 0) {

			ListCount.MenuTypes types = new MenusListCount().new ListCount().new MenuTypes();
			types.setDisplayName("Happening Now");
			types.setFavSortOrder(0);
			types.setTypeCnt(happeningCount);
			types.setFavflag(false);
			types.setSepType("HN");
			ActivityNamevalues.add(0, types);

			addEmptyObject(1);

		}

		adapter = new ListMenuAdapter(getActivity(), ActivityNamevalues);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(MenuItemListClickListener);

		// onMyResume must run after the adapter is set, because it calls
		// adapter.notifyDataSetChanged.
		onMyResume();
		return activitiesMenuView;
	}

	/**
	 * Inserts a separator row at index i. getView draws it as the themed strip and the click
	 * listener ignores it.
	 */
	private void addEmptyObject(int i) {
		ListCount.MenuTypes types = new MenusListCount().new ListCount().new MenuTypes();
		types.setFavDisplayName(null);
		types.setFavSortOrder(0);
		types.setFavcount(0);
		types.setFavflag(false);
		types.setSepType("SPA");
		ActivityNamevalues.add(i, types);

	}

	/**
	 * Sessions counted by isSessionHappeningNow. A nonzero value adds the Happening Now row and
	 * makes onMyResume put the favorites row at index 1.
	 */
	int happeningCount = 0;

	/**
	 * Sets the sponsor banner's visibility from the event's activity settings. It then adds to
	 * happeningCount each listed activity dated today that is running now or starts within the
	 * next four hours. Returns true if at least one such session was found; onCreateView reads
	 * happeningCount instead.
	 */
	public boolean isSessionHappeningNow() {

		ActivityClassSingleton act_instance = ActivityClassSingleton
				.getAct_instance(getActivity(), ekey);
		ActivitiesModel.Settings single = act_instance.getActivitySetting();

		// The banner is shown only when settings exist and ask for a rotating banner. Missing
		// settings hide it.
		if (single != null) {
			if (act_instance.getActivitySetting()
					.isDisplayRotatingSponsorBanner()) {

				if (sponsor_banner != null) {
					sponsor_banner.setVisibility(View.VISIBLE);
				}
			} else {
				if (sponsor_banner != null) {
					sponsor_banner.setVisibility(View.GONE);
				}
			}
		} else {
			if (sponsor_banner != null) {
				sponsor_banner.setVisibility(View.GONE);
			}
		}
		
		// Today's date in the same "EEEE, MMMM dd" pattern used for activity dates, so dates are
		// matched as text, without the year.
		CharSequence m = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
		
		// Current time in 24-hour "kk:mm" form, where kk runs from 1 to 24.
		CharSequence t = DateFormat.format("kk:mm", System.currentTimeMillis());

		String[] time = t.toString().split(":");

		t = time[0] + ":" + time[1];		

		// Keys are "start=end=date" strings, so activities with the same times and date collapse
		// into one entry, while happeningCount still counts each one.
		Set<String> sessionTime = new LinkedHashSet<String>();

		if (act_instance.getActivities() != null
				&& act_instance.getActivities().size() > 0) {
			for (ActivitiesModel.ActivitiesList single1 : act_instance.getActivities()) {
				if (single1.isShowInList()) {
					CharSequence charSequence;
					// Dates containing "-" are converted with "-" as the separator and all others
					// with "+", both through NetworkCheck.
					if (single1.getEAC_Date().contains("-")) {
						charSequence = NetworkCheck.getDateStringInStringFormat(
								"-", single1.getEAC_Date(), "EEEE, MMMM dd");
					} else {
						charSequence = NetworkCheck.getDateStringInStringFormat(
								"+", single1.getEAC_Date(), "EEEE, MMMM dd");
					}
					if (charSequence.equals(m)) {
						String time1;
						String time2;
						try {
							
							time1 = single1.getEAC_StartTime24H();
							time2 = single1.getEAC_EndTime24H();
							// Times parsed from "kk:mm" fall on the same base day, so their
							// millisecond values compare as times of day and stay small enough for
							// the int casts.
							SimpleDateFormat sdf = new SimpleDateFormat("kk:mm");									
							Date date1 = sdf.parse(t.toString());
							Date date2 = sdf.parse(time1);
							Date date3 = sdf.parse(time2);
							String cValue;
							
							int curTime = (int) date1.getTime();
							int stTime = (int) date2.getTime();
							int enTime = (int) date3.getTime();
							// Four hours in milliseconds, 14,400,000. For example, at 14:30 a
							// session starting at 16:00 lies within the window and is counted,
							// while one starting at 19:00 is not.
							int hours = 1000 * 60 * 60 * 4;
							
							int defaultTime = curTime + hours;
							
							// if start time comes before current time and end time comes after current time
							if (stTime <= curTime && curTime <= enTime) {
								
								happeningCount = happeningCount + 1;
								cValue = single1.getEAC_StartTime() + "=" + single1.getEAC_EndTime() + "=" + single1.getEAC_Date();

								sessionTime.add(cValue);
							} else if (curTime <= stTime && stTime <= defaultTime) {
								
								happeningCount = happeningCount + 1;
								cValue = single1.getEAC_StartTime() + "=" + single1.getEAC_EndTime() + "=" + single1.getEAC_Date();

								sessionTime.add(cValue);
							} 

						} catch (Exception e) {
							// A time that fails to parse only skips this activity.
							e.printStackTrace();
						}
					}
				}
			}
		}

		if (sessionTime.size() > 0) {
			
			return true;
		} else {
			
			return false;
		}
		
	}

	/**
	 * Rebuilds the favorites row. The count comes from stored favorites, filtered by DataFilterKey
	 * when one is set. Any old favorites row is removed first so a repeat call does not add a
	 * second.
	 */
	public void onMyResume() {

		int favcount = 0;

		ModuleVisitManagementClass mvmc = new ModuleVisitManagementClass(
				getActivity());

		if (NetworkCheck.nullCheck(DataFilterKey)) {
			favcount = mvmc.getCountInMyFavoriteWithDataFilter(
					"Activity_Favorite", ekey, "Event_Key", DataFilterKey,
					"ActivityTypeList");
		} else {
			favcount = mvmc.getCountInMyFavoriteActivityList(
					"Activity_Favorite", ekey, "Event_Key");
		}

		// The favorites row takes the "MyCalender" menu name, defaulting to "My Schedule". Its fav
		// flag makes the adapter and click logic treat it as a favorites row.
		if (favcount > 0) {

			removeItem();

			ListCount.MenuTypes types = new MenusListCount().new ListCount().new MenuTypes();
			types.setFavDisplayName(menuobject.getMenuName("MyCalender",
					"My Schedule"));
			types.setFavSortOrder(0);
			types.setFavcount(favcount);
			types.setFavflag(true);
			types.setSepType("HN");

			// With Happening Now present, the separator at index 1 is replaced by the favorites
			// row and a new separator goes to index 2, giving Happening Now, My Schedule,
			// separator, All <Name>. Otherwise the order is My Schedule, separator, All <Name>.
			if (happeningCount > 0) {
				ActivityNamevalues.remove(1);
				ActivityNamevalues.add(1, types);

				addEmptyObject(2);

			} else {
				ActivityNamevalues.add(0, types);

				addEmptyObject(1);

			}

			adapter.notifyDataSetChanged();

		} else {

			removeItem();
			adapter.notifyDataSetChanged();

		}

		// With one row or none left, there is nothing to pick, so the fragment is popped.
		if (ActivityNamevalues.size() <= 1) {
			mainFragmentActivity.popFragments();
		}
	}

	/**
	 * Deletes rows flagged as favorites. Any exception raised by the loop is caught and ignored.
	 */
	public void removeItem() {

		try {

			int pos = 0;
			for (ListCount.MenuTypes temp : ActivityNamevalues) {
				if (temp.isFavflag() == true) {
					ActivityNamevalues.remove(pos);
				}
				pos = pos + 1;
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared ListCountSingleton reference, so the instance is not kept after this
		// fragment is destroyed.
		ListCountSingleton._instance = null;
	}

}
