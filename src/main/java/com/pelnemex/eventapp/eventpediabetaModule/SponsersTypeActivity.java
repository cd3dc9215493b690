/*
 * Builds the sponsor-type menu screen for the current event. onCreateView loads the types from
 * ListCountSingleton, puts an "All <menu name>" total entry in front and moves any "No Type" entry
 * to the end, then hands the list to ListMenuAdapter. onResume runs after that on the same shared
 * list: it swaps in a single favorites entry when favorites exist and leaves the screen when one
 * row or fewer remain. Tapping a row opens SponsersList, passing a flag that says whether the row
 * was the all-entry, the favorites entry or an ordinary type.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.MenusListCount;
import com.pelnemex.eventapp.schdule.ModuleVisitManagementClass;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class SponsersTypeActivity extends BaseFragment {
	View sponsorsTypeActivityView =null;

	/**
	 * ekey and Name are set in onCreateView and later read by the click listener and the adapter,
	 * so both depend on onCreateView having run first.
	 */
	private String ekey=null,Name=null;
	private ListMenuAdapter adapter = null;
	/**
	 * This one list is shared by onResume, removeItem, the click listener and the adapter, which
	 * keeps the same reference; changes to it reach the screen only after notifyDataSetChanged.
	 */
	ArrayList<MenusListCount.ListCount.MenuTypes> SponsersNamevalues = null;

	Theme thm=null;

	ListCountSingleton TypeList=null;
	/**
	 * This key is used both to look up the singleton and to read the type list and the total count
	 * from it.
	 */
	String MenuTypeName="SponsorTypeList";

	public SponsersTypeActivity() {
	}
	MenuNameValueSingleton menuobject=null;
	String DataFilterKey =null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		sponsorsTypeActivityView = inflater.inflate(R.layout.sponsers_type_activity, null);
		ekey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		Name=ApplicationClass.getInstance().getMenuName();
		
		// getArguments() must not be null here, because the caller is expected to have set
		// arguments with this key.
		DataFilterKey = getArguments().getString("DataFilterKey");

		thm=Theme.getInstance(getActivity(), ekey);
		menuobject=MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);

		TypeList=ListCountSingleton.getInstance(getActivity(),ekey,MenuTypeName,DataFilterKey);
        
		LinearLayout inner = (LinearLayout)sponsorsTypeActivityView.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());

		mainFragmentActivity.setHeaderLabel(Name);
		
		SponsersNamevalues = new ArrayList<MenusListCount.ListCount.MenuTypes>();
		SponsersNamevalues = TypeList.getMenuTypeList(MenuTypeName);
		Collections.sort(SponsersNamevalues);

		final ListView sponsersNamelist =(ListView)sponsorsTypeActivityView.findViewById(R.id.sponsersmenulist);
		// Both branches add the same all-entry at index 0; with exactly one type, that type is
		// first removed, so the list ends up holding only the all-entry.
		if (SponsersNamevalues.size()==1) {
			SponsersNamevalues.clear();
			MenusListCount listCount =new MenusListCount();

			MenusListCount.ListCount.MenuTypes type = listCount.new ListCount().new MenuTypes();
			type.setFavDisplayName      ("All "+Name);
			type.setFavSortOrder                    (0);
			// The all-entry shows the total count under MenuTypeName rather than the count of any
			// single type.
			type.setFavcount                        (TypeList.getCount (MenuTypeName));
			type.setFavflag                             (false);
			SponsersNamevalues.add                  (0, type);
		} else {
			
			MenusListCount listCount =new MenusListCount();
			
			MenusListCount.ListCount.MenuTypes type = listCount.new ListCount().new MenuTypes();
			type.setFavDisplayName      ("All "+Name);
			type.setFavSortOrder                    (0);
			type.setFavcount                        (TypeList.getCount (MenuTypeName));
			type.setFavflag                             (false);
			SponsersNamevalues.add                  (0, type);
		}
		MenusListCount.ListCount.MenuTypes noTypeValue = null;
		// This second sort re-orders the list after the all-entry was added, so that entry's final
		// position depends on how MenuTypes compares.
		Collections.sort(SponsersNamevalues);
		// Move the "No Type" entry to the end of the list
		for (int j = 0; j < SponsersNamevalues.size(); j++) {
			// The match ignores case and skips entries with a null display name; only the first
			// match is moved, because the loop breaks right after removing it.
			if(SponsersNamevalues.get(j).getDisplayName()!=null &&SponsersNamevalues.get(j).getDisplayName().equalsIgnoreCase("No Type")) {
				noTypeValue =SponsersNamevalues.get(j);
				SponsersNamevalues.remove(j);
				break;
			}
		}
		if (noTypeValue!= null) {
			SponsersNamevalues.add(noTypeValue);
		}
		final LinearLayout searchLinearBox = (LinearLayout)sponsorsTypeActivityView.findViewById(R.id.SearchEditTextLinearlayout);
        
        sponsersNamelist.setOnScrollListener(new AbsListView.OnScrollListener() {
		    @Override
		    public void onScrollStateChanged(AbsListView view, int scrollState) {
		    	// Any change in scroll state, including the start of a drag, hides the search box.
		    	searchLinearBox.setVisibility(View.GONE);
		    }

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		

		sponsersNamelist.setAdapter(adapter=new ListMenuAdapter(getActivity(),SponsersNamevalues));
		sponsersNamelist.setOnItemClickListener(MenuItemListClickListener);		
		return sponsorsTypeActivityView;
	}

	@Override
	public void onResume() {
		super.onResume();

		ModuleVisitManagementClass mvmc=new ModuleVisitManagementClass (getActivity());
		int history=0;

		// The favorites count is filtered by DataFilterKey only when NetworkCheck.nullCheck
		// accepts it; otherwise it counts all favorites for the event.
		if(NetworkCheck.nullCheck(DataFilterKey)) {
			history=mvmc.getCountInMyFavoriteWithDataFilter("Sponsers_Favorite", ekey, "Event_Key",DataFilterKey,"SponsorTypeList");
		} else {
			history=mvmc.getCountInMyFavorite("Sponsers_Favorite", ekey, "Event_Key");
		}
		if (history>0) {
			// Any old favorites entry is removed before the new one is added, so repeated resumes
			// never stack several favorites rows.
			removeItem();
			MenusListCount listCount =new MenusListCount();
			MenusListCount.ListCount.MenuTypes type = listCount.new ListCount().new MenuTypes();
			type.setFavDisplayName      (Name);
			type.setFavSortOrder                    (0);
			type.setFavcount                        (history);
			type.setFavflag                             (true);
			// The favorites entry is appended at the end and uses the plain menu name, not "All "
			// + Name, which is how the click listener tells it apart from the all-entry.
			SponsersNamevalues.add                  (type);
			adapter.notifyDataSetChanged();
		} else {
			removeItem();
			adapter.notifyDataSetChanged();
		}
		// For example, one type with no favorites leaves only the all-entry (size 1), so the
		// fragment pops itself off the stack.
		if (SponsersNamevalues.size()<=1) {
			mainFragmentActivity.popFragments();
		}
	}

	/**
	 * The iterator's own remove is used so that entries can be dropped during the walk without a
	 * ConcurrentModificationException; every entry with favflag set is removed.
	 */
	public void removeItem () {
		Iterator<MenusListCount.ListCount.MenuTypes> iterator = SponsersNamevalues.iterator();
		while (iterator.hasNext()) {
			if(iterator.next().isFavflag()) {
				iterator.remove();
			}
		}
	}
	
	AdapterView.OnItemClickListener MenuItemListClickListener =new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			view.setPressed(true);
			System.out.println("sponserlist presses true...........");

			view.getResources().getDrawable(R.drawable.list_selected);
			// The row's label is read from its view, so the check against "All " + Name relies on
			// the adapter having written FavDisplayName into that row.
			String name=((TextView)view.findViewById(R.id.name)).getText().toString();
			Fragment fragmentobj = null;
			fragmentobj=new SponsersList();
			Bundle bundle = new Bundle();
			bundle.putString("ekey",ekey);
			bundle.putString("Name",name);
			
			// Flag "1" means the all-entry, "2" the favorites entry and "0" a single type; the
			// name check comes first, so a favorite named "All " + Name would get "1".
			if (name.equals("All "+Name)) {
				bundle.putString("flag", "1");
			} else if (SponsersNamevalues.get(position).isFavflag()) {
				bundle.putString("flag", "2");
			} else {
				bundle.putString("flag", "0");
			}
			// The count TextView always holds text built from an int by the adapter, which lets
			// parseInt read it back.
			int count = Integer.parseInt(((TextView)view.findViewById(R.id.ActivityTypeCount)).getText().toString());
			bundle.putInt("ListCount", count);
			
			bundle.putString("DataFilterKey", DataFilterKey);

			fragmentobj.setArguments(bundle);
			mainFragmentActivity.pushFragments(fragmentobj, true, true,false);
		}
	};
	
	class SponsersType implements Comparable<SponsersType> {
		String EST_DisplayName=null;
		int EST_SortOrder;
		int count;
		String colorCode=null;
		boolean favflag=false;
		
		public SponsersType(String displayName,int sortOrder,int count,String colorCode,boolean favflag) {
			EST_DisplayName=displayName;
			EST_SortOrder=sortOrder;
			this.count=count;
			this.colorCode=colorCode;
			this.favflag=favflag;
		}
		public boolean isFavflag() {
			return favflag;
		}
		public void setFavflag(boolean favflag) {
			this.favflag = favflag;
		}
		public String getColorCode() {
			return colorCode;
		}
		public void setColorCode(String colorCode) {
			this.colorCode = colorCode;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		
		public String getEST_DisplayName() {
			return EST_DisplayName;
		}
		public void setEST_DisplayName (String eST_DisplayName) {
			EST_DisplayName = eST_DisplayName;
		}
		public int getEST_SortOrder() {
			return EST_SortOrder;
		}
		public void setEST_SortOrder (int eST_SortOrder) {
			EST_SortOrder = eST_SortOrder;
		}
		@Override
		public int compareTo(SponsersType another) {
			int cmp = 0;
			// Sort orders are compared only when neither side is -1; for example, 2 against 5
			// gives a negative result, while -1 against 3 leaves cmp at 0 and falls through to
			// comparing display names.
			if(getEST_SortOrder() != - 1 && another.getEST_SortOrder() != -1)
				cmp = Integer.valueOf(getEST_SortOrder()).compareTo(Integer.valueOf(another.getEST_SortOrder()));
			if(cmp == 0){
				// A null display name on either side throws a NullPointerException here.
				return getEST_DisplayName().toString().compareTo(another.getEST_DisplayName().toString());
			} else {
				return cmp;
			}	
		}
		
	}

	/*adapter class to populate the sponsor type list*/

	private class ListMenuAdapter extends ArrayAdapter<MenusListCount.ListCount.MenuTypes> {
		private final Context context;
		private final ArrayList<MenusListCount.ListCount.MenuTypes> sponsersNamevalues;

		public ListMenuAdapter(Context context, ArrayList<MenusListCount.ListCount.MenuTypes> sponsersNamValues) {
			super(context, R.layout.text_arrow_commonlist_layout,sponsersNamValues);
			this.context = context;
			this.sponsersNamevalues = sponsersNamValues;
		}



		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null; 
			// A recycled view is reused only if its tag is a ViewHolder; any other view is
			// inflated fresh and gets a new holder.
			if(convertView == null ||	!(convertView.getTag() instanceof ViewHolder)) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.text_arrow_commonlist_layout, parent, false);
				holder = new ViewHolder();

				holder.Name = (TextView) convertView.findViewById(R.id.name);
				holder.Name.setTextColor(thm.getItemHeaderForeColor());
				holder.ImageView = (ImageView) convertView.findViewById(R.id.req);
				holder.ImageView.setImageResource(R.drawable.blue_favorited);
				holder.ActivityCount = (TextView) convertView.findViewById(R.id.ActivityTypeCount);
				holder.ActivityCount.setTextColor(thm.getItemHeaderForeColor());
				holder.image_track = (Button) convertView.findViewById(R.id.image_track);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both views' visibility is set on every call, because recycled rows would otherwise
			// keep the state of the row they showed before.
			if(sponsersNamevalues.get(position).isFavflag()) {
				holder.ImageView.setVisibility(View.VISIBLE);	
				holder.image_track.setVisibility(View.GONE);
			} else {
				holder.ImageView.setVisibility(View.GONE);
				holder.image_track.setVisibility(View.GONE);
			}
			
			try {
				// A color code accepted by NetworkCheck.nullCheck is parsed with Color.parseColor;
				// a badly formed code throws, and the catch below leaves the marker as it was set
				// above.
				if (NetworkCheck.nullCheck(sponsersNamevalues.get(position).getColorCode())) {
					holder.image_track.setVisibility(View.VISIBLE);
					holder.image_track.setBackgroundColor		(Color.	parseColor(sponsersNamevalues.get(position).getColorCode()));
				} else {
					// With no color code, ordinary rows that show no favorite icon get a marker in
					// the theme header color; "All " rows get none.
					if (!sponsersNamevalues.get(position).getDisplayName().startsWith("All ")) {
						if ( holder.ImageView.getVisibility() == View.GONE ) {
							holder.image_track.setVisibility(View.VISIBLE);
							holder.image_track.setBackgroundColor	(thm.getHeaderBackColor());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Favorites and all-entry rows take their name and count from the Fav fields; every
			// other row uses getDisplayName and getTypeCnt.
			if (sponsersNamevalues.get(position).isFavflag() ||(NetworkCheck.nullCheck(sponsersNamevalues.get(position).getFavDisplayName()) &&sponsersNamevalues.get(position).getFavDisplayName().equals("All "+Name))) {
				holder.Name.setText(sponsersNamevalues.get(position).getFavDisplayName());
				holder.ActivityCount.setVisibility(View.VISIBLE);
				holder.ActivityCount.setText(""+sponsersNamevalues.get(position).getFavcount());
			} else {
				holder.ActivityCount.setVisibility(View.VISIBLE);
				holder.ActivityCount.setText(""+sponsersNamevalues.get(position).getTypeCnt());
				// Show "No Type" for types without a display name
				if (sponsersNamevalues.get(position).getDisplayName().trim().length() == 0) {
					holder.Name.setText("No Type");
				} else {
					holder.Name.setText(sponsersNamevalues.get(position).getDisplayName());
				}
			}
			return convertView;
		}
		class ViewHolder {
			TextView Name,ActivityCount;
			ImageView ImageView;
			Button image_track;
		}
	}
	
	/**
	 * Empties the sponsor search box and then hides the soft keyboard using the window token of
	 * the view that currently has focus.
	 */
	public void clearSearchBox(View v) {
		((EditText)sponsorsTypeActivityView.findViewById(R.id.searchbox_in_sponsers_menu_details)).setText("");
		((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
		.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
