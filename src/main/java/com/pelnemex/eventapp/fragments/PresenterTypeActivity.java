/*
 * onCreateView builds the type list once. The types from ListCountSingleton are sorted and are
 * dropped when there is only one, then an "All" row is put first and a "No Type" row, if there is
 * one, is moved to the end. onResume recounts the favorites, swaps the favorites row (the row with
 * the favorite flag) in at the end, refreshes the adapter, and pops the screen when only the "All"
 * row is left. The tap listener tells the row kinds apart by their text and flag, and the adapter
 * draws each kind from different name, count and color fields.
 */
package com.pelnemex.eventapp.fragments;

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

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.models.MenusListCount;
import com.pelnemex.eventapp.schdule.ModuleVisitManagementClass;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Lists the presenter types of the current event (menu PresenterTypeList, counted from
 * Presenters.json): an "All <Name>" row, one row per type with its count ("No Type" last), and a
 * favorites row while favorite presenters exist. A tap opens PresenterList with flag "1" (all),
 * "0" (one type, by its name) or "2" (favorites).
 */
public class PresenterTypeActivity extends BaseFragment {
	View presenterTypeView = null;

	private String ekey = null, Name = null;
	private ListMenuAdapter adapter = null;
	/**
	 * The rows in display order. The adapter holds this same list, so any change to it shows once
	 * notifyDataSetChanged is called.
	 */
	ArrayList<MenusListCount.ListCount.MenuTypes> PresenterTypeValues = null;

	Theme thm = null;

	ListCountSingleton TypeList = null;
	/**
	 * The same key is used to get the singleton and to read the types and the total count from it.
	 */
	String MenuTypeName = "PresenterTypeList";
	String DataFilterKey = null;

	public PresenterTypeActivity() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		presenterTypeView = inflater.inflate(R.layout.presenter_type_activity, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

		if (getArguments() != null) {
			Name = getArguments().getString("Name");
			DataFilterKey = getArguments().getString("DataFilterKey");
		}
		// Without a "Name" argument, the app's current menu name is used. It also forms the "All
		// <Name>" label that the tap handler and the adapter match.
		if (Name == null) {
			Name = ApplicationClass.getInstance().getMenuName();
		}

		thm = Theme.getInstance(getActivity(), ekey);
		TypeList = ListCountSingleton.getInstance(getActivity(), ekey, MenuTypeName, DataFilterKey);

		LinearLayout inner = (LinearLayout) presenterTypeView.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());

		mainFragmentActivity.setHeaderLabel(Name);

		PresenterTypeValues = new ArrayList<MenusListCount.ListCount.MenuTypes>();
		// The singleton may have no types for this menu; the list then holds only the rows added
		// below.
		ArrayList<MenusListCount.ListCount.MenuTypes> types = TypeList.getMenuTypeList(MenuTypeName);
		if (types != null) {
			PresenterTypeValues.addAll(types);
		}
		// The sort happens before the "All" row is added, so that row always stays at index 0.
		Collections.sort(PresenterTypeValues);

		// With a single type only the "All" row is offered.
		if (PresenterTypeValues.size() == 1) {
			PresenterTypeValues.clear();
		}
		MenusListCount listCount = new MenusListCount();
		// MenuTypes is an inner class of an inner class, so an outer MenusListCount and an outer
		// ListCount have to be created just to make one.
		MenusListCount.ListCount.MenuTypes all = listCount.new ListCount().new MenuTypes();
		all.setFavDisplayName("All " + Name);
		all.setFavSortOrder(0);
		// The count is the menu's total from the singleton, not a sum of the type rows.
		all.setFavcount(TypeList.getCount(MenuTypeName));
		all.setFavflag(false);
		PresenterTypeValues.add(0, all);

		// "No Type" goes to the end.
		MenusListCount.ListCount.MenuTypes noTypeValue = null;
		// Only the first exact "No Type" name is moved, and break stops the loop right after the
		// remove. Rows with a blank name also show "No Type" in the adapter, but they are not
		// moved here.
		for (int j = 0; j < PresenterTypeValues.size(); j++) {
			if (PresenterTypeValues.get(j).getDisplayName() != null && PresenterTypeValues.get(j).getDisplayName().equalsIgnoreCase("No Type")) {
				noTypeValue = PresenterTypeValues.get(j);
				PresenterTypeValues.remove(j);
				break;
			}
		}
		if (noTypeValue != null) {
			PresenterTypeValues.add(noTypeValue);
		}

		ListView presenterTypeList = (ListView) presenterTypeView.findViewById(R.id.presentertypelist);
		presenterTypeList.setAdapter(adapter = new ListMenuAdapter(getActivity(), PresenterTypeValues));
		presenterTypeList.setOnItemClickListener(MenuItemListClickListener);
		return presenterTypeView;
	}

	@Override
	public void onResume() {
		super.onResume();

		ModuleVisitManagementClass mvmc = new ModuleVisitManagementClass(getActivity());
		int history = 0;
		if (NetworkCheck.nullCheck(DataFilterKey)) {
			history = mvmc.getCountInMyFavoriteWithDataFilter("Presenter_Favorite", ekey, "Event_Key", DataFilterKey, MenuTypeName);
		} else {
			history = mvmc.getCountInMyFavorite("Presenter_Favorite", ekey, "Event_Key");
		}
		// Removing before re-adding leaves at most one favorites row however often the screen
		// resumes. With history 0, the row just disappears.
		removeItem();
		if (history > 0) {
			MenusListCount listCount = new MenusListCount();
			MenusListCount.ListCount.MenuTypes type = listCount.new ListCount().new MenuTypes();
			// The label is Name without the "All " prefix, so the tap handler does not take this
			// row for the "All" row.
			type.setFavDisplayName(Name);
			type.setFavSortOrder(0);
			type.setFavcount(history);
			type.setFavflag(true);
			// Appended after any "No Type" row, so favorites are always listed last.
			PresenterTypeValues.add(type);
		}
		adapter.notifyDataSetChanged();
		// Nothing to choose from beyond the "All" row: leave this screen.
		if (PresenterTypeValues.size() <= 1) {
			mainFragmentActivity.popFragments();
		}
	}

	/**
	 * Removes the favorites row.
	 */
	public void removeItem() {
		Iterator<MenusListCount.ListCount.MenuTypes> iterator = PresenterTypeValues.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isFavflag()) {
				iterator.remove();
			}
		}
	}

	AdapterView.OnItemClickListener MenuItemListClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			view.setPressed(true);
			// The row kind is first judged by the text shown: a row reading "All <Name>" is
			// treated as the All row.
			String name = ((TextView) view.findViewById(R.id.name)).getText().toString();
			Fragment fragmentobj = new PresenterList();
			Bundle bundle = new Bundle();
			bundle.putString("ekey", ekey);
			if (name.equals("All " + Name)) {
				bundle.putString("flag", "1");
				bundle.putString("Name", Name);
			} else if (PresenterTypeValues.get(position).isFavflag()) {
				bundle.putString("flag", "2");
				bundle.putString("Name", name);
			} else {
				bundle.putString("flag", "0");
				// PresenterList matches presenters by this type name.
				String typeName = PresenterTypeValues.get(position).getDisplayName();
				// A null type name sends the text shown instead, "No Type"; an empty name is sent
				// as "".
				bundle.putString("Name", typeName != null ? typeName : name);
			}
			int count = 0;
			try {
				// The count is read back from the row's own text; text that is not a number leaves
				// 0.
				count = Integer.parseInt(((TextView) view.findViewById(R.id.ActivityTypeCount)).getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			bundle.putInt("ListCount", count);
			// DataFilterKey is passed on as it is, even when it is null.
			bundle.putString("DataFilterKey", DataFilterKey);

			fragmentobj.setArguments(bundle);
			mainFragmentActivity.pushFragments(fragmentobj, true, true, false);
		}
	};

	/* adapter class to populate the presenter type list */
	private class ListMenuAdapter extends ArrayAdapter<MenusListCount.ListCount.MenuTypes> {
		private final Context context;
		private final ArrayList<MenusListCount.ListCount.MenuTypes> values;

		public ListMenuAdapter(Context context, ArrayList<MenusListCount.ListCount.MenuTypes> values) {
			super(context, R.layout.text_arrow_commonlist_layout, values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled view is reused only if it carries this adapter's ViewHolder tag; any
			// other view is inflated fresh.
			if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.text_arrow_commonlist_layout, parent, false);
				holder = new ViewHolder();
				holder.Name = (TextView) convertView.findViewById(R.id.name);
				holder.Name.setTextColor(thm.getItemHeaderForeColor());
				holder.ImageView = (ImageView) convertView.findViewById(R.id.req);
				// The favorite image is set once, when the view is inflated; each bind only
				// changes whether it is visible.
				holder.ImageView.setImageResource(R.drawable.blue_favorited);
				holder.ActivityCount = (TextView) convertView.findViewById(R.id.ActivityTypeCount);
				holder.ActivityCount.setTextColor(thm.getItemHeaderForeColor());
				holder.image_track = (Button) convertView.findViewById(R.id.image_track);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			MenusListCount.ListCount.MenuTypes item = values.get(position);
			// The "All" row is recognized by its FavDisplayName text, the same way the tap handler
			// does it.
			boolean isAllRow = NetworkCheck.nullCheck(item.getFavDisplayName()) && item.getFavDisplayName().equals("All " + Name);

			// Visibility is reset on every bind, because recycled views keep whatever state their
			// last row left.
			if (item.isFavflag()) {
				holder.ImageView.setVisibility(View.VISIBLE);
				holder.image_track.setVisibility(View.GONE);
			} else {
				holder.ImageView.setVisibility(View.GONE);
				holder.image_track.setVisibility(View.GONE);
			}

			try {
				// A row's own color code takes precedence. Type rows without a code get the header
				// color, while the "All" and favorites rows keep the bar hidden. The catch only
				// prints a code that Color.parseColor rejects.
				if (NetworkCheck.nullCheck(item.getColorCode())) {
					holder.image_track.setVisibility(View.VISIBLE);
					holder.image_track.setBackgroundColor(Color.parseColor(item.getColorCode()));
				} else if (!item.isFavflag() && !isAllRow) {
					holder.image_track.setVisibility(View.VISIBLE);
					holder.image_track.setBackgroundColor(thm.getHeaderBackColor());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.ActivityCount.setVisibility(View.VISIBLE);
			// The "All" and favorites rows use their Fav fields. Type rows use getTypeCnt and
			// their own name, and a blank name is shown as "No Type".
			if (item.isFavflag() || isAllRow) {
				holder.Name.setText(item.getFavDisplayName());
				holder.ActivityCount.setText("" + item.getFavcount());
			} else {
				holder.ActivityCount.setText("" + item.getTypeCnt());
				if (item.getDisplayName() == null || item.getDisplayName().trim().length() == 0) {
					holder.Name.setText("No Type");
				} else {
					holder.Name.setText(item.getDisplayName());
				}
			}
			return convertView;
		}

		class ViewHolder {
			TextView Name, ActivityCount;
			ImageView ImageView;
			Button image_track;
		}
	}
}
