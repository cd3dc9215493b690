/*
 * Shows an event's winners grouped by a chosen key (category, country, placement or
 * state/province) in one list, with a free-text search that swaps in a second list of matching
 * winners. onCreateView inflates the layout and fetches the per-event theme and the shared
 * WinnerModelSingleton. It then calls loadSortFeature, which builds the sort options and calls
 * loadWinnerList to fill the group list and attach the search watcher. Tapping a group pushes a
 * WinnerList fragment and tapping a search hit pushes a WinnerProfile, each given the event key
 * and menu name through a Bundle. sortByValue is shared state: loadWinnerList sets it, and both
 * adapters read it to pick labels, counts and text colours.
 */
package com.pelnemex.eventapp.winner;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.schdule.ModuleVisitManagementClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WinnerTypeList extends BaseFragment{

	/**
	 * Cached root view; it stays null until the first onCreateView, which limits the sponsor
	 * splash attempt to the first view creation of this fragment instance.
	 */
	View winnerTypeListView = null;
	
	private ViewGroup rootLayout;
	/**
	 * Sort choices shown in the popup; rebuilt by loadSortFeature and indexed by the popup's tap
	 * position, so its order must match the adapter built from it.
	 */
	final ArrayList<String> categoryList = new  ArrayList<String>();
	
	String Eventkey = "";
	String menuName = "";
	Theme thm = null;
	
	EditText edtWinnersSearch;
	
	ImageButton clearButtion;
	/**
	 * Winners matching the current search text, rebuilt on each text change; its order is the
	 * order the search ListView shows, so tap positions index into it directly.
	 */
	public ArrayList<WinnerModel.Winner> winnerListSearch = new ArrayList<WinnerModel.Winner>();
	/**
	 * Copy of all winners from the shared model, refreshed by loadWinnerList only when the model
	 * has a non-empty list; an empty model leaves the previous contents in place.
	 */
	ArrayList<WinnerModel.Winner> allWinnerList = new ArrayList<WinnerModel.Winner>();
	ListView lvWinnerType = null, lvWinner = null;
	
	/**
	 * Group labels shown in lvWinnerType, in display order: an optional BEST OF SHOW first, then
	 * the sorted values, then the menu name as a favourites row when any favourites exist.
	 */
	ArrayList<String> winnerTypeList = null;
	
	WinnerModelSingleton winnerObject;
	
	/**
	 * Active grouping; loadWinnerList changes it only when the requested grouping has data, so a
	 * grouping with no values keeps the previous value. The adapters compare list labels against
	 * it.
	 */
	String sortByValue="Category Name";	
	
	RelativeLayout filterTextRelativelayout;
	
	/**
	 * Number of favourited winners for this event, read in loadWinnerList and reused by the group
	 * adapter to show the count on the favourites row.
	 */
	int favWinners = 0;
	private boolean keyboardListenersAttached = false;
			
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The fragment must be created with an arguments bundle holding EVENT_KEY and MenuName;
		// both are read from it here.
		Eventkey=getArguments().getString("EVENT_KEY");
		
		if (winnerTypeListView==null){	
			
			// The splash is attempted only when this stored per-event flag check returns true; any
			// exception while locating or decoding the image just skips the dialog.
			if(writeRegistrationData.isdoNotShowSponsorsDialogAtWinnerModule(getActivity(), Eventkey)){
				try {
					
					String winnerModuleSplashScreenPath = getWinnerSponsorsSplashPath();
					
					if(winnerModuleSplashScreenPath != null){
						
						Bitmap bitmap = null;
					try{
						if (winnerModuleSplashScreenPath!= null)
							bitmap =BitmapFactory.decodeFile(winnerModuleSplashScreenPath.replace("\\", "/"));
					} catch (Exception e) {
						bitmap = null;
					}
					if (bitmap != null)
						displaySponsorsDialog(getActivity(),bitmap);
					
					}
				} catch (Exception e) {
					// The sponsors splash is optional; failures are ignored
				}
			}
		}
			
		// The layout is inflated on every call, so the views and listeners below are rebound to
		// fresh widgets each time the fragment view is recreated.
		winnerTypeListView=inflater.inflate(R.layout.winner_type_list,null);
		
		menuName = getArguments().getString("MenuName");
		mainFragmentActivity.setHeaderLabel(menuName);		
		
		edtWinnersSearch = (EditText)winnerTypeListView.findViewById(R.id.ed_Search);
		clearButtion = (ImageButton) winnerTypeListView.findViewById(R.id.clearButtion);
		lvWinner = (ListView) winnerTypeListView.findViewById(R.id.lvWinner);
		lvWinnerType = (ListView)winnerTypeListView.findViewById(R.id.lvWinnerType);
		
		// thm and winnerObject are set only for a non-empty event key; loadSortFeature, called
		// below, reads winnerObject, so it needs a non-empty key.
		if(Eventkey.length() > 0){
			thm = Theme.getInstance(getActivity(), Eventkey);
			((LinearLayout)winnerTypeListView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());
			winnerObject = WinnerModelSingleton.get_instance(getActivity(), Eventkey);
		}
		
		clearButtion.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSearchBox();
			}
		});
		
		// Must run after the views above are looked up, because it fills lvWinnerType and attaches
		// the search watcher to edtWinnersSearch.
		loadSortFeature();
		
		return winnerTypeListView;
	}
	
	/**
	 * Emptying the text triggers the watcher's empty-text branch, which hides the search list and
	 * shows the group list again; the soft keyboard is then hidden.
	 */
	public void clearSearchBox(){
		edtWinnersSearch.setText("");
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtWinnersSearch.getWindowToken(), 0);
	}
	
	/**
	 * Rebuilds the group list for the given grouping and rebinds both list views. The sort string
	 * is matched case-insensitively against four fixed names; any other value yields a list
	 * holding at most the favourites row. Example: with Placement values 2, 1, 3 and a non-empty
	 * best-of-show list, the result is BEST OF SHOW, 1, 2, 3, then the menu name if favourites
	 * exist.
	 */
	public void loadWinnerList(String sort){
		winnerTypeList = new ArrayList<String>();
		
		// Guards against a null or empty model list; winnerObject itself must already be non-null
		// here.
		if(winnerObject.winnerModel.getWinnerList()!=null && winnerObject.winnerModel.getWinnerList().size()>0){
			allWinnerList.clear();
			allWinnerList.addAll(winnerObject.winnerModel.getWinnerList());
		}
		
		if(sort.equalsIgnoreCase("Category Name")){
			if(winnerObject.getWinnerTypeList()!=null && winnerObject.getWinnerTypeList().size()>0){
				winnerTypeList.addAll(winnerObject.getWinnerTypeList());
				sortByValue = sort;
			}
			// Natural String order, so numeric-looking values sort by character: 10 comes before
			// 2.
			Collections.sort(winnerTypeList);
			
			if(winnerObject.getBestOfShowWinnerList()!=null && winnerObject.getBestOfShowWinnerList().size()>0){
				// Inserted after sorting so BEST OF SHOW stays at position 0 whatever its
				// alphabetical place.
				winnerTypeList.add(0, "BEST OF SHOW");
			}
		}
		else if(sort.equalsIgnoreCase("Country")){
			if(winnerObject.getWinnerCountryList()!=null && winnerObject.getWinnerCountryList().size()>0){
				winnerTypeList.addAll(winnerObject.getWinnerCountryList());
				sortByValue = sort;
			}
			Collections.sort(winnerTypeList);
		}
		else if(sort.equalsIgnoreCase("Placement")){
			if(winnerObject.getWinnerPlacementList()!=null && winnerObject.getWinnerPlacementList().size()>0){
				winnerTypeList.addAll(winnerObject.getWinnerPlacementList());
				sortByValue = sort;
			}
			Collections.sort(winnerTypeList);
			if(winnerObject.getBestOfShowWinnerList()!=null && winnerObject.getBestOfShowWinnerList().size()>0){
				winnerTypeList.add(0, "BEST OF SHOW");
			}
		}
		else if(sort.equalsIgnoreCase("State/Province")){
			if(winnerObject.getWinnerStateProvinceList()!=null && winnerObject.getWinnerStateProvinceList().size()>0){
				winnerTypeList.addAll(winnerObject.getWinnerStateProvinceList());
				
				sortByValue = sort;
			}
			Collections.sort(winnerTypeList);
		}
		
		favWinners = getFavWinnerCount();
		if(favWinners>0){
			// The favourites row uses the menu name as its label; the click handler and the group
			// adapter recognise it by comparing each label with menuName, ignoring case.
			winnerTypeList.add(menuName);
		}
		
		edtWinnersSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(final CharSequence arg0, int arg1, int arg2, int arg3) {
				// Non-empty text filters allWinnerList by case-insensitive substring match on
				// cheese name, original cheesemaker, company name, state/province and country,
				// with null fields treated as empty. Example: typing blue keeps a winner whose
				// cheese name is Blue Ridge and one whose company name contains Blue.
				if(arg0.toString().length()>0){
					clearButtion.setVisibility(View.VISIBLE);
					winnerListSearch.clear();
					for(WinnerModel.Winner winner: allWinnerList){
						String cheeseName = winner.getCheeseName()==null?"":winner.getCheeseName();
						String originalCheesemaker = winner.getOriginalCheesemaker()==null?"":winner.getOriginalCheesemaker();
						String phone = winner.getCompanyName()==null?"":winner.getCompanyName();
						String stateProvince = winner.getStateProvince()==null?"":winner.getStateProvince();
						String country = winner.getCountry()==null?"":winner.getCountry();
						
						if(cheeseName.toLowerCase().contains(arg0.toString().toLowerCase()) || originalCheesemaker.toLowerCase().contains(arg0.toString().toLowerCase()) ||phone.toLowerCase().contains(arg0.toString().toLowerCase())||stateProvince.toLowerCase().contains(arg0.toString().toLowerCase())||country.toLowerCase().contains(arg0.toString().toLowerCase())){
							winnerListSearch.add(winner);
						}
					}
					
					// Hits are ordered by cheese name ignoring case, which also fixes the
					// positions the item click below reads from winnerListSearch.
					Collections.sort(winnerListSearch, new Comparator<WinnerModel.Winner>() {

						@Override
						public int compare(WinnerModel.Winner lhs, WinnerModel.Winner rhs) {
							return lhs.getCheeseName().compareToIgnoreCase(rhs.getCheeseName());
						}
					});
					
					// A new adapter is set on each text change, and the group list is hidden while
					// results show.
					WinnerListAdapter winnerListAdapter = new WinnerListAdapter(getActivity(), thm, winnerListSearch, "");
					lvWinner.setAdapter(winnerListAdapter);
					lvWinner.setVisibility(View.VISIBLE);
					lvWinnerType.setVisibility(View.GONE);
					lvWinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
								long arg3) {
							Fragment fragment = new WinnerProfile();
							Bundle args = new Bundle();
							args.putString("MenuName", menuName);
							args.putString("EVENT_KEY", Eventkey);
							// The winner travels as a Serializable, so WinnerModel.Winner must
							// stay serializable for this line to compile.
							args.putSerializable("WINNER_INFO",winnerListSearch.get(arg2));
							fragment.setArguments(args);
							mainFragmentActivity.pushFragments(fragment, true, true, false);
						}
					});
				}
				else{
					clearButtion.setVisibility(View.GONE);
					winnerListSearch.clear();
					lvWinner.setVisibility(View.GONE);
					lvWinnerType.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if(arg0.toString().length()==0){
					clearButtion.setVisibility(View.GONE);
					winnerListSearch.clear();
					lvWinner.setVisibility(View.GONE);
					lvWinnerType.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if(arg0.toString().length()==0){
					clearButtion.setVisibility(View.GONE);
					winnerListSearch.clear();
					lvWinner.setVisibility(View.GONE);
					lvWinnerType.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// The adapter keeps this winnerTypeList instance; the click handler below reads the field,
		// which the next loadWinnerList replaces along with a new adapter.
		ListWinnerTypeAdapter adapter = new ListWinnerTypeAdapter(getActivity(),winnerTypeList);
		lvWinnerType.setAdapter(adapter); 
		lvWinnerType.setVisibility(View.VISIBLE);
		lvWinner.setVisibility(View.GONE);
		lvWinnerType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Fragment fragment = new WinnerList();
				Bundle args = new Bundle();
				args.putString("SORT_BY_VALUE", sortByValue);
				args.putString("MENU_NAME", menuName);
				// IS_FAVORITED is true only for the favourites row, found by comparing the tapped
				// label with menuName ignoring case.
				args.putBoolean("IS_FAVORITED",winnerTypeList.get(arg2).equalsIgnoreCase(menuName));
				args.putString("SELECTED_WINNER_TYPE_VALUE", winnerTypeList.get(arg2));
				args.putString("EVENT_KEY", Eventkey);
				fragment.setArguments(args);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});
	}
	
	/**
	 * Queries Winners_Favorite for a row with this cheese key and the current event key and
	 * returns true when at least one exists; any exception is printed and reported as false.
	 */
	public boolean isWinnerAddedToFav(String CheeseKey){
		boolean isAddedToFavorite = false;
		try {
			Cursor cursor=DatabaseManager.getInstance().openDatabase().query("Winners_Favorite", new String[] {"CheeseKey"},"CheeseKey = ? and EventKey = ?",new String[] {CheeseKey,Eventkey}, null,null, null);
			if (cursor.getCount()>0) {
				isAddedToFavorite = true;
			}
			cursor.close();
			DatabaseManager.getInstance().closeDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isAddedToFavorite;
	}
	
	/**
	 * Reads WinnersNotes.json from the event's folder under the app files directory and reports
	 * whether the first note matching both the profile key and the event key has non-blank text. A
	 * missing file, a parse failure or no matching note gives false.
	 */
	public boolean isNoteAvailable(String profileKey){
		
		boolean note = false;
		
		// Read the stored winner notes
		Gson gson_winner = new GsonBuilder().create();
		String filePath=getActivity().getFilesDir().toString()+"/"+Eventkey;
	    File readNotesFile = new File(filePath,"WinnersNotes.json");
	    NotesModel winnerNotes = null;
	    if(readNotesFile.exists())
	    {
		    try {
		    	winnerNotes= NetworkCheck.readJson(gson_winner, readNotesFile, NotesModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if(winnerNotes!=null)
			 {
				// The loop stops at the first matching note, so later notes for the same profile
				// and event are never looked at.
				for(NotesModel.Notes nts : winnerNotes.notes){
					if(nts.getProfileKey().equals(profileKey) && nts.getEventKey().equals(Eventkey)){
						if(nts.getNote().trim().length()>0)
							note = true;
						else
							note = false;
						
						break;
					}
				}
			}
	    }
				
		return note;
	}
	
	
	//================================Spinner load======================================
	
	
	public void loadSortFeature(){
		// Cleared first so repeated calls do not duplicate options.
		categoryList.clear();
		categoryList.add("Category Name");
		categoryList.add("Country");
		categoryList.add("Placement");
		categoryList.add("State/Province");
		// Four options are always present here, so Clear Filter is always appended as the fifth.
		if (categoryList.size()>2) 
			categoryList.add("Clear Filter");
		
		// Fills the group list with the current grouping before wiring the popup; on first load
		// this is Category Name.
		loadWinnerList(sortByValue);
		
		// One adapter instance is shared by every popup opened from the filter bar.
		SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);
		filterTextRelativelayout=(RelativeLayout)winnerTypeListView.findViewById(R.id.filterTextRelativelayout);
		filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// A new dialog is created on each tap of the filter bar; it closes through the
				// close icon, the back key (it is cancelable) or picking an option.
				final Dialog popUpListView = new Dialog(getActivity(), R.style.ThemeDialogCustom);
				popUpListView.requestWindowFeature(Window.FEATURE_NO_TITLE);

				//Removing dialog box border from the screen
				try {
					popUpListView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				popUpListView.setContentView(R.layout.custom_sort_popup);

				// Keep the keyboard hidden while the popup is shown
				popUpListView
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				popUpListView
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				ImageView ivCloseActionPopup;				
				ListView lvActionPopup;
				final TextView txtNoData;

				ivCloseActionPopup = (ImageView) popUpListView
						.findViewById(R.id.ivCloseActionPopup);
				lvActionPopup = (ListView) popUpListView
						.findViewById(R.id.lvActionPopup);

				txtNoData= (TextView) popUpListView.findViewById(R.id.txtNoData);
			

				popUpListView.setCancelable(true);

				popUpListView.show();

				// Close button on the header of pop up screen
				ivCloseActionPopup.setOnClickListener(new View.OnClickListener() {	
					

					@Override
					public void onClick(View v) {
						popUpListView.dismiss();
					}
				});
				
				
				lvActionPopup.setAdapter(adp); 
								
				lvActionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
						try {
							
							// A pending search is cleared first so the watcher hides the search
							// list before the group list is rebuilt.
							if(edtWinnersSearch.getText().toString().length()>0){
								clearSearchBox();
							}
							// Clear Filter falls back to the first option, Category Name; since
							// loadWinnerList stores only the four grouping names, sortByValue
							// never becomes Clear Filter.
							if(categoryList.get(arg2).toString().equalsIgnoreCase("Clear Filter")){
								loadWinnerList(categoryList.get(0));
							}
							else{
								loadWinnerList(categoryList.get(arg2).toString());
							}						
							
						
						} catch (Exception e) {
							// Any failure while reloading is printed and the popup still closes.
							e.printStackTrace();
						}

						popUpListView.dismiss();
					}
				});
							

			}
		});		
	}
	
	/**
	 * Renders the sort options with the same row layout for list and drop-down rows, using a
	 * ViewHolder kept in the row tag.
	 */
	class SpinnerAdapter extends ArrayAdapter<String>{

		List<String> objects = null;
		
		public SpinnerAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			this.objects = objects;
		}

		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		/**
		 * getView calls getCustomView first and then sets the colour again, so in the popup list
		 * the current grouping's label ends up darker (#333333) and every other option lighter
		 * (#999999).
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			
			View row = getCustomView(position, convertView, parent);
			
			TextView txt_type = (TextView) row.findViewById(R.id.txt_category);
			if(sortByValue.equals(objects.get(position))){
				if(sortByValue.equalsIgnoreCase("Clear Filter")){
					txt_type.setTextColor(Color.parseColor("#999999"));
				}
				else{
					txt_type.setTextColor(Color.parseColor("#333333"));
				}	
			}
			else{
				txt_type.setTextColor(Color.parseColor("#999999"));
			}
			
			return row;
			
		}
		
		/**
		 * Reuses a recycled row through its ViewHolder tag or inflates a new one, then sets the
		 * label text and a colour that getView overrides for list rows.
		 */
		public View getCustomView(int position, View reusableView, ViewGroup parent) {
			
			ViewHolder holder;
			
			LayoutInflater inflater= getActivity().getLayoutInflater();		
			
			if( reusableView == null){
			
				reusableView= inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
				holder= new ViewHolder();
				
				holder.txt_category = (TextView) reusableView.findViewById(R.id.txt_category);
				
				reusableView.setTag(holder);			
				
			}else{
				holder = (ViewHolder) reusableView.getTag();
			}
			
			
			
			if(sortByValue.equals(objects.get(position))){
				if(sortByValue.equalsIgnoreCase("Clear Filter")){
					holder.txt_category.setTextColor(Color.parseColor("#333333"));
				}
				else{
					holder.txt_category.setTextColor(Color.parseColor("#999999"));
				}
			}
			else{
				holder.txt_category.setTextColor(Color.parseColor("#999999"));
			}
			
			holder.txt_category.setText(objects.get(position));						
			
			
			return reusableView;
		}
		
		class ViewHolder{
			TextView txt_category;
			
		}
	}
	
	//================================Spinner load End======================================
	
	public int getFavWinnerCount(){
		// Counts Winners_Favorite rows for this event through ModuleVisitManagementClass; a
		// failure is printed and yields zero, which leaves the favourites row out.
		int count = 0;
		try {
			ModuleVisitManagementClass favoritecount_DB = new ModuleVisitManagementClass(getActivity());
			count = favoritecount_DB.getCountInMyFavorite("Winners_Favorite", Eventkey,"EventKey");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	//==========================TYPE WISE LIST========================
	private class ListWinnerTypeAdapter extends ArrayAdapter<String> {

		class ViewHolder {
			public ImageView ivFav;
			public TextView categoryName;
			public TextView winnerCount;
		}

		private final Context context;
		private final ArrayList<String> values;

		public ListWinnerTypeAdapter(Context context, ArrayList<String> values) {
			super(context, R.layout.text_arrow_commonlist_layout, values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			View view = convertView;
			// The tag type is checked before casting, so a recycled view without this holder is
			// inflated afresh instead.
			if (view != null && (view.getTag() instanceof ViewHolder)) {
				holder = (ViewHolder) view.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.winner_type_list_item, parent,
						false);
				// inflate the custom layout.
				holder = new ViewHolder();
				// initialize the viewholder.

				holder.categoryName = (TextView) view.findViewById(R.id.name);
				// Theme colours are applied only when a row is first inflated, and recycled rows
				// keep them; thm is set only for a non-empty event key.
				holder.categoryName.setTextColor(thm.getItemHeaderForeColor());
				holder.winnerCount = (TextView) view.findViewById(R.id.ActivityTypeCount);
				holder.winnerCount.setTextColor(thm.getItemHeaderForeColor());
				holder.ivFav = (ImageView) view.findViewById(R.id.ivFav);
				holder.ivFav.setImageResource(R.drawable.blue_favorited);
				holder.ivFav.setVisibility(View.GONE);
				view.setTag(holder);
				// set the view holder as the tag.
			}
			// Reset on every bind because a recycled row may come from the favourites row with the
			// star shown.
			holder.ivFav.setVisibility(View.GONE);
			holder.categoryName.setText(values.get(position));			
			
			// Each row's count comes from the source matching its label: the best-of-show list,
			// the favourites count, or the entry for that label in the map for the active
			// grouping; an absent or empty entry hides the count.
			if(values.get(position).equalsIgnoreCase("BEST OF SHOW")){
				if(winnerObject!=null && winnerObject.getBestOfShowWinnerList()!=null && winnerObject.getBestOfShowWinnerList().size()>0){
					holder.winnerCount.setVisibility(View.VISIBLE);
					holder.winnerCount.setText(winnerObject.getBestOfShowWinnerList().size()+"");
				}
				else{
					holder.winnerCount.setVisibility(View.GONE);
				}
			}
			else if(values.get(position).equalsIgnoreCase(menuName)){
				holder.ivFav.setVisibility(View.VISIBLE);
				if(favWinners>0){
					holder.winnerCount.setVisibility(View.VISIBLE);
					holder.winnerCount.setText(favWinners+"");
				}
				else{
					holder.winnerCount.setVisibility(View.GONE);
				}
			}
			else{
				if(sortByValue.equalsIgnoreCase("Category Name")){
					
					if(winnerObject!=null && winnerObject.getWinnerTypeHash()!=null 
							&& winnerObject.getWinnerTypeHash().get(values.get(position))!=null
							&& winnerObject.getWinnerTypeHash().get(values.get(position)).size()>0){
						holder.winnerCount.setVisibility(View.VISIBLE);
						holder.winnerCount.setText(winnerObject.getWinnerTypeHash().get(values.get(position)).size()+"");
					}
					else{
						holder.winnerCount.setVisibility(View.GONE);
					}
				}
				else if(sortByValue.equalsIgnoreCase("Country")){
					if(winnerObject!=null && winnerObject.getWinnerCountryHash()!=null 
							&& winnerObject.getWinnerCountryHash().get(values.get(position))!=null
							&& winnerObject.getWinnerCountryHash().get(values.get(position)).size()>0){
						holder.winnerCount.setVisibility(View.VISIBLE);
						holder.winnerCount.setText(winnerObject.getWinnerCountryHash().get(values.get(position)).size()+"");
					}
					else{
						holder.winnerCount.setVisibility(View.GONE);
					}
				}
				else if(sortByValue.equalsIgnoreCase("Placement")){
					if(winnerObject!=null && winnerObject.getWinnerPlacementHash()!=null 
							&& winnerObject.getWinnerPlacementHash().get(values.get(position))!=null
							&& winnerObject.getWinnerPlacementHash().get(values.get(position)).size()>0){
						holder.winnerCount.setVisibility(View.VISIBLE);
						holder.winnerCount.setText(winnerObject.getWinnerPlacementHash().get(values.get(position)).size()+"");
						
						// Placements 1, 2 and 3 get ordinal labels, and only when their count is
						// non-zero; other placement values show as stored.
						if(values.get(position).equalsIgnoreCase("1")){
							holder.categoryName.setText("1st Placement");
						}
						else if(values.get(position).equalsIgnoreCase("2")){
							holder.categoryName.setText("2nd Placement");
						}
						else if(values.get(position).equalsIgnoreCase("3")){
							holder.categoryName.setText("3rd Placement");
						}
					}
					else{
						holder.winnerCount.setVisibility(View.GONE);
					}
				}
				else if(sortByValue.equalsIgnoreCase("State/Province")){
					if(winnerObject!=null && winnerObject.getWinnerStateProvinceHash()!=null 
							&& winnerObject.getWinnerStateProvinceHash().get(values.get(position))!=null
							&& winnerObject.getWinnerStateProvinceHash().get(values.get(position)).size()>0){
						holder.winnerCount.setVisibility(View.VISIBLE);
						holder.winnerCount.setText(winnerObject.getWinnerStateProvinceHash().get(values.get(position)).size()+"");
					}
					else{
						holder.winnerCount.setVisibility(View.GONE);
					}
				}
			}
			
			return view;
		}
	}
	
	
	
	// Returns the path of the first file in the event's WinnerSplash folder, or null
	public String getWinnerSponsorsSplashPath() {
		String imagePath = null;
		// The lookup runs only when nullCheck accepts the event key; otherwise the method returns
		// null.
		if (NetworkCheck.nullCheck(Eventkey)) {
			String filePath = getActivity().getFilesDir().toString();
			File WinnerSplash = new File(filePath + "/" + Eventkey + "/"
					+ "WinnerSplash");
			String[] directoryBanner;
			String imageNameBanner;
			if (WinnerSplash.isDirectory()) {
				// File.list gives no guaranteed order, so when the folder holds several files the
				// one picked as first may vary; a null array is treated like an empty folder.
				directoryBanner = WinnerSplash.list();
				imageNameBanner = directoryBanner != null && directoryBanner.length > 0 ? directoryBanner[0]
						: null;
			} else {
				imageNameBanner = null;
			}
			if (imageNameBanner != null) {
				imagePath = WinnerSplash.getAbsolutePath() + "/"
						+ imageNameBanner;
			} else {
				return imagePath;
			}
			if ((imagePath != null)) {
				return imagePath;
			}
		}

		return null;
	}
	
	
	/**
	 * Shows the sponsor image in a non-cancelable dialog, so only the close icon dismisses it; the
	 * header label is set but kept hidden.
	 */
	public void displaySponsorsDialog(final Context context, Bitmap bmp) {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.winner_sponsors_dialog_layout);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(false);

		TextView txtwinnerSponsorsLabel=(TextView)dialog.findViewById(R.id.txtWinnerSponsorsDialogHeader);
		txtwinnerSponsorsLabel.setText("Cypress Grove");
		txtwinnerSponsorsLabel.setVisibility(View.GONE);
		ImageView image = (ImageView) dialog.findViewById(R.id.ivWinnerSponsorsDialog);
		image.setImageBitmap(bmp);

		ImageView closeBtn = (ImageView) dialog.findViewById(R.id.ivClose);
		final ToggleButton tbDontShow=(ToggleButton)dialog.findViewById(R.id.tbWinnerSponsorsDialog);
		
		tbDontShow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The flag is saved only when the toggle becomes checked; unchecking afterwards
				// does not remove a save already made.
				if(tbDontShow.isChecked()){
					writeRegistrationData.savedoNotShowSponsorsDialogAtWinnerModule(getActivity(), Eventkey);			
				}
			}
		});
		

		// if the close button is clicked, close the custom dialog
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close dialog
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
