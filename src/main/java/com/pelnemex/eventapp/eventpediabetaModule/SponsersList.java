/*
 * Shows an event's sponsors as a sectioned, searchable list inside a fragment. onCreateView reads
 * the sponsor type, display flag, data-filter key and expected count from the arguments, and wires
 * a popup that switches between the Featured and Favorites categories. onActivityCreated then
 * builds the rows, on a background task when more than 100 are expected. setUpSponsersObjectList
 * parses the event's sponsor and notes JSON, passes each sponsor through createSponsorsData and
 * getSponsorsListData, then sorts and groups the result under synthetic header rows in
 * SponsersObjectList, which the adapter, the search watcher and the item-click handler all read.
 * The fields flag, Category and sortByValue carry the chosen mode between these callbacks, so each
 * rebuild sets them first and starts from a fresh SponsersObjectList.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.SponsorsModel;
import com.pelnemex.eventapp.models.SponsorsModel.SponsorsList;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SponsersList extends BaseFragment{

	/**
	 * Key of the current event, taken from the application object; it names the folder the JSON
	 * files are read from and scopes both favorites queries.
	 */
	private String Eventkey = null;
	/**
	 * Sponsor type label from the "Name" argument. It is shown as the page header and matched
	 * against each sponsor's type when flag is "0". A value starting with "All" switches the list
	 * to per-type grouping. setUpSponsersObjectList may replace "No Type" with a real type name.
	 */
	private String SponsersType = null;
	/**
	 * Rows handed to the adapter: the featured block first, then header rows and the grouped
	 * remaining sponsors appended after it. setUpSponsersObjectList only appends, so every rebuild
	 * assigns a new empty list before calling it.
	 */
	private ArrayList<SponsorsList> SponsersObjectList = null;
	private TextView SponsersTypeHeader = null;
	/**
	 * First visible row, saved in onPause and restored with setSelectionFromTop once the list is
	 * bound again.
	 */
	private int SavePosition = 0;
	/**
	 * flag picks the filter in createSponsorsData: "2" keeps favorites only, "0" keeps sponsors of
	 * SponsersType, and any other value keeps all. tempFlag holds the value passed in, so leaving
	 * Favorites can restore it.
	 */
	private String flag="0",tempFlag="0";
	SponsersListCustomAdapterOuter AdapterSponsers = null;
	Theme thm = null;
	/**
	 * Parsed sponsor file. Its setting object is passed to every adapter, so an adapter is only
	 * built after setUpSponsersObjectList has set it.
	 */
	SponsorsModel sp = null;
	GsonBuilder builder = null;
    Gson g = null;
    /**
     * Shared count helper fetched with the "SponsorTypeList" menu name below; onDestroy resets its
     * static instance.
     */
    ListCountSingleton TypeList = null;
    String MenuTypeName = "SponsorTypeList";
    /**
     * Progress dialog and loader used only on the background path; onDestroy cancels the task and
     * dismisses the dialog if it is still showing.
     */
    ProgressDialog pd = null;
    SponsorsListLoader sponsorLoaderTask = null;
    int ListCount = 0;
    View sponsorsListView=null;
	RelativeLayout filterTextRelativelayout;

    /**
     * When set, only sponsors whose own filter key equals it, ignoring case, are listed; it is
     * also forwarded to the detail screen.
     */
    String DataFilterKey=null;
	/**
	 * sortByValue and Category both hold the selected popup entry. Category drives sorting, header
	 * rows and the favorites path. sortByValue drives the highlighted popup row, the type filter
	 * in the favorites query, and which flag is passed to the detail screen.
	 */
	String sortByValue = "Featured";
	String Category = "Featured";
	/**
	 * Sponsor keys the user saved as favorites, reread each time the Favorites entry is chosen.
	 */
	ArrayList<String> list = null ;
	ArrayList<String> categoryList=new ArrayList<String>();
	private ViewGroup rootLayout;
	private boolean keyboardListenersAttached = false;
	/**
	 * The single bound watcher is kept so a new one can replace it. Without the removal, each
	 * touch on the search box would stack another watcher, and every keystroke would rebuild the
	 * list once per watcher.
	 */
	private TextWatcher searchWatcher = null;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		sponsorsListView=inflater.inflate(R.layout.sponsers_list, null);

		Bundle bundle = this.getArguments();
		SponsersType = bundle.getString("Name");
		flag = bundle.getString("flag");
		tempFlag = flag;
		// The event key must be known before the theme, the count helper and the file paths below
		// are resolved.
		Eventkey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();

        DataFilterKey = bundle.getString("DataFilterKey");



		mainFragmentActivity.setHeaderLabel(SponsersType);

		thm = Theme.getInstance(getActivity(), Eventkey);

        // Fetched with the event, menu name and filter key. Its static instance is cleared in
        // onDestroy, so a later screen fetches it with its own arguments.
        TypeList = ListCountSingleton.getInstance(getActivity(), Eventkey, MenuTypeName, DataFilterKey);

        // Expected number of sponsors. onActivityCreated uses it only to choose between building
        // the list on the main thread and in SponsorsListLoader.
        ListCount = bundle.getInt("ListCount");

        builder = new GsonBuilder();
        g = builder.create();

		LinearLayout inner_content = (LinearLayout)sponsorsListView. findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		// The fragment instance, and so sortByValue, can outlive its view on the back stack. If
		// Favorites was chosen before and favorites exist, the recreated view starts in favorites
		// mode by setting flag to "2".
		if(list!=null){
			list.clear();
		}
		list = getSponsorsFavoritekeyList();
		if(sortByValue!=null && sortByValue.equals("Favorites")){
			if(list!=null && list.size()>0){
				flag="2";
			}
		}
		categoryList.clear();
		categoryList.add("Featured");
		categoryList.add("Favorites");

		if(categoryList.size()>2){
			categoryList.add("Clear Filter");
		}
		// Popup entries. Selecting one sets Category and sortByValue and rebuilds the list; the
		// adapter colours the entry equal to sortByValue as selected.
		final SpinnerAdapter adp = new SpinnerAdapter(getActivity(),R.layout.att_sortby_catagory_items, categoryList);

		filterTextRelativelayout=(RelativeLayout)sponsorsListView.findViewById(R.id.filterTextRelativelayout);

		filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built on each tap, so the popup always reflects the current sortByValue
				// highlight.
				final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				try {
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.setContentView(R.layout.custom_sort_popup);
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				ImageView ivCloseActionPopup = (ImageView) dialog
						.findViewById(R.id.ivCloseActionPopup);
				ListView lvActionPopup = (ListView) dialog
						.findViewById(R.id.lvActionPopup);
				TextView txtNoData = (TextView) dialog
						.findViewById(R.id.txtNoData);
				dialog.setCancelable(true);
				dialog.show();
				ivCloseActionPopup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				lvActionPopup.setAdapter(adp);
				lvActionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						try {
						// Both fields take the tapped entry, so Category and sortByValue stay
						// equal after this handler runs.
						sortByValue = categoryList.get(position).toString();

						Category = categoryList.get(position).toString();

						String sortValue = sortByValue;

						ListView lv = (ListView)sponsorsListView.findViewById(R.id.SponsersList);

						if(Category.equals("Favorites")){

								if(list!=null){
									list.clear();
								}
							// The key list is reread here so favorites added or removed on the
							// detail screen since the view was built are reflected.
							list = getSponsorsFavoritekeyList();
							// Favorites mode needs at least one saved favorite. With none, the
							// current rows stay on screen and a message is shown instead.
							if(list.size()>0){
								flag="2";

								// A fresh list is needed because setUpSponsersObjectList only
								// appends; reusing the old one would show every row twice.
								SponsersObjectList = new ArrayList<SponsorsModel.SponsorsList>();

								setUpSponsersObjectList();

								DisplayMetrics displaymetrics = new DisplayMetrics();
								getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
								AdapterSponsers = new SponsersListCustomAdapterOuter(getActivity(), SponsersObjectList, Eventkey, displaymetrics, sp.getSetting(), imageLoader, SponsersType);
								lv.setAdapter(AdapterSponsers);

								EditText ed_Search = (EditText)sponsorsListView.findViewById(R.id.ed_Search);
								// The search watcher is bound on touch so it filters the list just
								// built. Returning false lets the EditText still handle the touch
								// and take focus.
								ed_Search.setOnTouchListener(new View.OnTouchListener() {

									@Override
									public boolean onTouch(View v, MotionEvent event) {
										addSearchTOEditText(SponsersObjectList);
										return false;
									}
								});
							}else{
								sortByValue = sortValue;
								showMessage(getActivity(), "Alert\nNo data available");
							}

						}else{
							// Leaving Favorites restores the flag passed in, so the original type
							// or all-sponsor filter applies again.
							flag = tempFlag;


							SponsersObjectList = new ArrayList<SponsorsModel.SponsorsList>();

							setUpSponsersObjectList();

							DisplayMetrics displaymetrics = new DisplayMetrics();
							getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
							AdapterSponsers = new SponsersListCustomAdapterOuter(getActivity(), SponsersObjectList, Eventkey, displaymetrics, sp.getSetting(), imageLoader, SponsersType);
							lv.setAdapter(AdapterSponsers);

							EditText ed_Search = (EditText)sponsorsListView.findViewById(R.id.ed_Search);
							ed_Search.setOnTouchListener(new View.OnTouchListener() {

								@Override
								public boolean onTouch(View v, MotionEvent event) {
									addSearchTOEditText(SponsersObjectList);
									return false;
								}
							});


						}
						} catch (Exception e) {

							e.printStackTrace();
						}
						// Closes the popup whether the rebuild succeeded or threw.
						dialog.dismiss();
					}
				});
			}
		});

		ImageButton clearImageButton = (ImageButton)sponsorsListView.findViewById(R.id.clearButtion);
		clearImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearSearchBox();
			}
		});
		// Getting root layout
		rootLayout = (ViewGroup) sponsorsListView.findViewById(R.id.inner_content);
		// Handle Top view margin If Softkeyboard"s Visible When Orientation is
		// Change From Landscape TO Portrate
		keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
		return sponsorsListView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {

			// The list view lives in the view inflated by onCreateView, so this runs only after
			// that view exists.
			ListView lv = (ListView)sponsorsListView.findViewById(R.id.SponsersList);

			SponsersObjectList = new ArrayList<SponsorsModel.SponsorsList>();

			// The threshold chooses where the rows are built. With ListCount 150, parsing and
			// sorting run in SponsorsListLoader behind a progress dialog, and the adapter is set
			// in onPostExecute. With 100 or fewer, including the default 0 when the argument is
			// missing, the list is built and bound here.
			if(ListCount > 100){

				sponsorLoaderTask = new SponsorsListLoader();
				sponsorLoaderTask.execute();

			}else{
				setUpSponsersObjectList();

				DisplayMetrics displaymetrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				AdapterSponsers = new SponsersListCustomAdapterOuter(getActivity(), SponsersObjectList, Eventkey, displaymetrics, sp.getSetting(), imageLoader, SponsersType);
				lv.setAdapter(AdapterSponsers);

				EditText ed_Search = (EditText)sponsorsListView.findViewById(R.id.ed_Search);
				ed_Search.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						addSearchTOEditText(SponsersObjectList);
						return false;
					}
				});
			}

			EditText ed_Search = (EditText)sponsorsListView.findViewById(R.id.ed_Search);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
					try {
						view.setPressed(true);
						// Each row carries its sponsor key in a Sponsers_key view. The detail
						// screen opens only when that key passes NetworkCheck.nullCheck, so rows
						// without a key do nothing when tapped.
						TextView Sponsers_key = (TextView)view.findViewById(R.id.Sponsers_key);
						String sponsers_Key = Sponsers_key.getText().toString();

						if(NetworkCheck.nullCheck(sponsers_Key)){

							Fragment sponsfrag = new SponsersInfo();

							Bundle bundle = new Bundle();

                            // In favorites mode the detail screen gets the original flag rather
                            // than "2". When the favorites list is empty, sortByValue falls back
                            // to the first entry, "Featured", so the popup highlight resets.
                            if(sortByValue!=null && sortByValue.equals("Favorites")){
                                bundle.putString("flag", tempFlag);
                                if(list==null || list.size()<=0){
                                    sortByValue = categoryList.get(0);
                                }
                            }else{

                                bundle.putString("flag", flag);
                            }
                            bundle.putBoolean("isSponsorsList", true);
                            bundle.putString("sponsers_key", sponsers_Key);

                            bundle.putString("DataFilterKey", DataFilterKey);
                            sponsfrag.setArguments(bundle);

                            // The detail fragment is pushed onto the stack, so returning here
                            // recreates this view with the fields it had before.
                            mainFragmentActivity.pushFragments(sponsfrag, true, true, false);
                        }

					} catch (Exception e) {

					}
				}
			});

			ed_Search.setText("");

			LinearLayout srch_edittext = (LinearLayout)sponsorsListView.findViewById(R.id.SearchEditTextLinearlayout);
			srch_edittext.setVisibility(LinearLayout.VISIBLE);

			// Restores the row saved in onPause. On the background path the adapter is not set yet
			// at this point, so onPostExecute restores it again.
			lv.setSelectionFromTop(SavePosition, 0);

		} catch (Exception e) {

		}

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// Drops the row objects so the parsed model they belong to is not kept with the fragment.
		if(SponsersObjectList != null){
			SponsersObjectList.clear();
			SponsersObjectList = null;
		}

		if(sponsorLoaderTask != null){
			// Cancelling with interruption stops a pending build. The dialog is dismissed here
			// because AsyncTask calls onCancelled instead of onPostExecute for a cancelled task,
			// and onPostExecute is where the dialog normally closes.
			sponsorLoaderTask.cancel(true);
			sponsorLoaderTask = null;
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}

        // Resets the static instance obtained in onCreateView so it is not kept after this
        // fragment is destroyed.
        ListCountSingleton._instance = null;

	}

	/**
	 * Returns the sponsor keys saved as favorites for this event from the Sponsers_Favorite table;
	 * column 0 is the key and column 1 the type it was saved under. Returns an empty list when
	 * there are none. Returns null if the query or a read throws, after the cursor and database
	 * have been closed in finally.
	 */
	private ArrayList<String> getSponsorsFavoritekeyList() {

		ArrayList<String> list = new ArrayList<String>();
		Cursor curfav = null;
		try {

			SQLiteDatabase myDB = DatabaseManager.getInstance().openDatabase();

			curfav = myDB.query("Sponsers_Favorite", new String[]{"Sponsers_Key","Sponsers_Ref"} ,"Event_Key = ?", new String[]{ Eventkey}, null, null, null);

			while(curfav.moveToNext()){
				String Sponsers_Ref = curfav.getString(1).toString();
				// Keys are limited to the current type only while Favorites is selected on a
				// single-type screen (tempFlag neither "1" nor "2", SponsersType not empty).
				// Example: with tempFlag "0" and SponsersType "Gold", a key saved under "gold" is
				// kept and one saved under "Silver" is dropped. In every other case all keys are
				// kept.
				if(!tempFlag.equals("1") && !TextUtils.isEmpty(SponsersType) && sortByValue.equals("Favorites") && !tempFlag.equals("2") ){

					if (SponsersType.equalsIgnoreCase(Sponsers_Ref)) {
						list.add(curfav.getString(0).toString());
					}
				}else{
					list.add(curfav.getString(0).toString());
				}
			}
			return list;

		}catch (Exception e) {

		}finally{
            if(curfav != null){
                curfav.close();
            }
            // Each openDatabase call through DatabaseManager is paired with this close, on success
            // or failure.
            DatabaseManager.getInstance().closeDatabase();
		}
		return null;
	}

	/**
	 * Appends the rows for the current flag, Category and SponsersType to SponsersObjectList,
	 * which the caller must first replace with an empty list. Featured sponsors collect in
	 * SponsersObjectList and the rest in the local OtherObjectList. Both are sorted, header rows
	 * are inserted, and the grouped remaining rows are appended after the featured block. Runs
	 * either on the main thread or in SponsorsListLoader.
	 */
	private void setUpSponsersObjectList() {
		ArrayList<SponsorsList> OtherObjectList = new ArrayList<SponsorsModel.SponsorsList>();
		// Sponsor data is read from the app's files folder, in a subfolder named by the event key.
		File file = new File(getActivity().getApplicationContext().getFilesDir().toString() , "/" + Eventkey + "/Sponsers.json");
		g = builder.create();
		try {

			FileReader spReader = new FileReader(file);
			// The reader is closed in finally whether or not parsing succeeds; an error while
			// closing is ignored.
			try {
				sp = g.fromJson(spReader, SponsorsModel.class);
			} finally {
				try { spReader.close(); } catch (IOException e) { }
			}

            ArrayList<SponsorsList> tempSponserList = new ArrayList<SponsorsList>();
            // When the settings hide sponsor names, only sponsors with a non-empty big logo are
            // kept. The filtered list replaces the parsed one on sp, so every later step sees only
            // those sponsors.
            if (sp.getSetting() != null && sp.getSetting().isHideSponsorName())
            {
                for (SponsorsList sponsors : sp.getSponsorsList()) {
                    if (sponsors.getESS_BigLogo() != null && !sponsors.getESS_BigLogo().isEmpty()) {
                        tempSponserList.add(sponsors);
                    }
                }
                sp.setSponsorsList(tempSponserList);
            }

            // On the "No Type" screen, SponsersType becomes the type name of the first sponsor
            // whose display name is blank after trimming; if there is none, it stays "No Type".
            // The new value is what flag "0" matches against and what the single-type header
            // shows.
            if(SponsersType.equalsIgnoreCase("No Type")){
				for(int i=0;i<sp.getSponsorsList().size();i++)
				{

					if (sp.getSponsorsList().get(i).getEST_DisplayName().trim().length()==0) {

						SponsersType = sp.getSponsorsList().get(i).getEST_SponsorTypeName();
						break;

					}
				}
			}

		}catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

			NotesModel nm = null;

			try {
				String fileRes = getActivity().getFilesDir().toString() + "/" + Eventkey;
				File fileRestmp = new File(fileRes, "SponsersNotes.json");
				// Notes are optional. Without the file, nm stays null and getSponsorsListData
				// leaves each sponsor's notes flag as parsed.
				if(fileRestmp.exists()){
					try {
						FileReader notesReader = new FileReader(fileRestmp);
						try {
							nm = g.fromJson(notesReader, NotesModel.class);
						} finally {
							try { notesReader.close(); } catch (IOException e) { }
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
			}

			if(flag.equals("2")){

			}

            // With a DataFilterKey, a sponsor must have a matching filter key (case ignored) and
            // not be hidden. Without one, every sponsor not marked hidden goes on to
            // createSponsorsData.
            if (DataFilterKey != null) {
                if (sp.getSponsorsList() != null) {

                    for (SponsorsModel.SponsorsList sponsorsList : sp.getSponsorsList()) {
                            if (!sponsorsList.isHideInList() && NetworkCheck.nullCheck(sponsorsList.getDataFilterKey()) && sponsorsList.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                createSponsorsData(OtherObjectList, nm, list, sponsorsList);
                            }
                    }
                }
            } else {
                if (sp.getSponsorsList() != null) {
                    for (SponsorsModel.SponsorsList sponsorsList : sp.getSponsorsList()) {
                        if (!sponsorsList.isHideInList()) {
                            createSponsorsData(OtherObjectList, nm, list, sponsorsList);

                        }
                    }
                }
            }
		} catch (Exception e) {
		}

		try {
			// Featured block order: in Featured mode by SortOrder, then lower-cased sponsor name;
			// in other categories by type sort order, then type name ignoring case.
			if(Category.equals("Featured")){
				Collections.sort(SponsersObjectList, new Comparator<SponsorsModel.SponsorsList>() {
					@Override
					public int compare(SponsorsList lhs, SponsorsList rhs) {
						Integer first = lhs.getSortOrder();
						Integer last = rhs.getSortOrder();
						int value =	first.compareTo(last);
						if(value==0){
							return lhs.getESS_SponsorName().toString().toLowerCase().compareTo(rhs.getESS_SponsorName().toString().toLowerCase());
						}
						return value ;
					}
				});

			}else{

				Collections.sort(SponsersObjectList, new Comparator<SponsorsModel.SponsorsList>() {
					@Override
					public int compare(SponsorsList lhs, SponsorsList rhs) {
						int result=0;
						// A type sort order of -1 on either side leaves result at 0, so the pair
						// is ordered by type name alone. Example: orders 2 and -1 with types
						// "Silver" and "Gold" put "Gold" first.
						if(lhs.getEST_SortOrder() == -1 || rhs.getEST_SortOrder() == -1){

						}else{
							Integer first = lhs.getEST_SortOrder();
							Integer last = rhs.getEST_SortOrder();
							result =	first.compareTo(last);
						}
						if(result==0){
							String hs1 = new String();
							String hs2 = new String();
							try {
								hs1 =lhs.getEST_SponsorTypeName();
								hs2 =rhs.getEST_SponsorTypeName();
							} catch (Exception e) {

							}

							return hs1.compareToIgnoreCase(hs2);
						}
						return result ;
					}
				});

			}

			// Outside Favorites, a non-empty featured block is prefixed with a synthetic row
			// marked featured and named "F".
			if(!Category.equals("Favorites")){
				if(SponsersObjectList.size()>0){
					SponsorsList s = new SponsorsModel().new SponsorsList();
					s.setFeatured(true);
					s.setFeaturedname("F");
					SponsersObjectList.add(0, s);

				}
			}
			// In Featured mode on a single-type screen, the featured block is re-sorted from index
			// 1 so the "F" row stays first: by type sort order, then SortOrder, then lower-cased
			// name. The isEmpty guard keeps the sublist bounds valid when there are no rows. In
			// every other case the non-featured rows are sorted instead.
			if(Category.equals("Featured")&&!SponsersType.startsWith("All")){
			Collections.sort(SponsersObjectList.subList(SponsersObjectList.isEmpty() ? 0 : 1, SponsersObjectList.size()), new Comparator<SponsorsModel.SponsorsList>() {
				@Override
				public int compare(SponsorsList lhs, SponsorsList rhs) {
					int result=0;
					if(lhs.getEST_SortOrder() == -1 || rhs.getEST_SortOrder() == -1){

					}else{
						Integer first = lhs.getEST_SortOrder();
						Integer last = rhs.getEST_SortOrder();
						result =	first.compareTo(last);
					}
					if(result==0){

						Integer first = lhs.getSortOrder();
						Integer last = rhs.getSortOrder();
						int value =	first.compareTo(last);
						if(value==0){
							return lhs.getESS_SponsorName().toString().toLowerCase().compareTo(rhs.getESS_SponsorName().toString().toLowerCase());
						}else{
							return value ;
						}

					}
					return result ;

				}
			});
			}else{

				// Non-featured order: type sort order unless either is -1, then type name ignoring
				// case, then sponsor name ignoring case. Example: two "Gold" sponsors "beta" and
				// "Alpha" with equal orders give "Alpha" first.
				Collections.sort(OtherObjectList, new Comparator<SponsorsModel.SponsorsList>() {
					@Override
					public int compare(SponsorsList lhs, SponsorsList rhs) {
						int result=0;
						if(lhs.getEST_SortOrder() == -1 || rhs.getEST_SortOrder() == -1){

						}else{
							Integer first = lhs.getEST_SortOrder();
							Integer last = rhs.getEST_SortOrder();
							result =	first.compareTo(last);
						}
						if(result==0){
							String hs1 = new String();
							String hs2 = new String();
							try {
								hs1 = lhs.getEST_SponsorTypeName();
								hs2 = rhs.getEST_SponsorTypeName();
							} catch (Exception e) {

							}
							int value = hs1.compareToIgnoreCase(hs2);
							// names are only compared within the same type; differing types count as equal
							String lhs1="";
							String rhs1;
							if(value==0){
								lhs1=lhs.getESS_SponsorName();
								rhs1=rhs.getESS_SponsorName();
							}else{
								rhs1="";
							}
							return lhs1.compareToIgnoreCase(rhs1);

						}
						return result ;
					}
				});
			}



			// On "All" screens in Featured mode, non-featured rows are grouped by display name in
			// first-seen order, and each group is led by an "NF" header carrying that name.
			// Example: display names Gold, Silver, Gold give a Gold header, the first and third
			// sponsors, a Silver header, then the second sponsor. Sponsors whose display name
			// fails nullCheck join no group.
			if(SponsersType.startsWith("All")){

				ArrayList<SponsorsModel.SponsorsList> OrderBy1 = new ArrayList<SponsorsModel.SponsorsList>();
				ArrayList<String> nameOrderBy = new ArrayList<String>();
				if(Category.equals("Featured")){
					for (SponsorsModel.SponsorsList siteList : OtherObjectList) {

						if (NetworkCheck.nullCheck(siteList.getEST_DisplayName())) {
							if(!nameOrderBy.contains(siteList.getEST_DisplayName())){
								nameOrderBy.add(siteList.getEST_DisplayName());
							}
						}


					}

					for (String name : nameOrderBy) {

						if(!Category.equals("Favorites")){
						SponsorsModel.SponsorsList s = new SponsorsModel().new SponsorsList();
						s.setFeatured(true);
						s.setFeaturedname("NF");
						s.setFilerType(Category);
						s.setHeadername(name);
						OrderBy1.add(s);
						}
						for (SponsorsModel.SponsorsList SponsersList : OtherObjectList) {
								String displayname =SponsersList.getEST_DisplayName();
								if (displayname.equalsIgnoreCase(name)) {
									OrderBy1.add(SponsersList);
								}
						}
					}
				}else{

					// Outside Featured, a single "NF" header with no header name precedes the
					// whole non-featured list; in Favorites no header is added.
					if(!Category.equals("Favorites")){
					SponsorsModel.SponsorsList s = new SponsorsModel().new SponsorsList();
					s.setFeatured(true);
					s.setFilerType(Category);
					s.setFeaturedname("NF");
					OtherObjectList.add(0, s);
					}
				}

				// The grouped list replaces the flat one only when grouping produced at least one
				// row.
				if(OrderBy1.size()>0){
				SponsersObjectList.addAll(OrderBy1);
			}else{
				SponsersObjectList.addAll(OtherObjectList);
			}
				// Sponsors with an empty type key that are not already in SponsersObjectList,
				// compared by sponsor key ignoring case, are collected for a trailing "No Type"
				// section. A sponsor with an empty key never matches, so it is always collected.
				ArrayList<SponsorsList> OtherObjectList1 = new ArrayList<SponsorsList>();
				for(SponsorsList slist:OtherObjectList){

					if(slist.getESS_EventSponsorTypeKEY().equalsIgnoreCase("")){
						boolean isAlreadyFeatured = false;
						for (SponsorsList favSponsorsTypeName : SponsersObjectList) {
							if (!TextUtils.isEmpty(favSponsorsTypeName.getESS_EventSponsorKEY()) && !TextUtils.isEmpty(slist.getESS_EventSponsorKEY()) && favSponsorsTypeName.getESS_EventSponsorKEY().equalsIgnoreCase(slist.getESS_EventSponsorKEY())) {
								isAlreadyFeatured = true;
							}
						}
						if(!isAlreadyFeatured){
							OtherObjectList1.add(slist);
						}
					}
				}

				    // The "No Type" section gets its own header with an empty filter type, and is
				    // left out in Favorites.
				    if(!Category.equals("Favorites")){
					if(OtherObjectList1.size()>0){
					SponsorsList s = new SponsorsModel().new SponsorsList();
					s.setFeatured(true);
					s.setFeaturedname("NF");
					s.setFilerType("");
					s.setHeadername("No Type");
					OtherObjectList1.add(0, s);
						SponsersObjectList.addAll(OtherObjectList1);

					}
					}
			}

		else if(OtherObjectList.size()>0){
			ArrayList<SponsorsModel.SponsorsList> OrderBy1 = new ArrayList<SponsorsModel.SponsorsList>();
			ArrayList<String> nameOrderBy = new ArrayList<String>();
			// Unless the screen was opened with flag "2", Featured mode groups by display name as
			// on "All" screens, and other categories use one header named after SponsersType. With
			// flag "2", a single SponsersType header is always used.
			if(!tempFlag.equals("2")){

				if(Category.equals("Featured")){
					for (SponsorsModel.SponsorsList siteList : OtherObjectList) {

						if (NetworkCheck.nullCheck(siteList.getEST_DisplayName())) {
							if(!nameOrderBy.contains(siteList.getEST_DisplayName())){
								nameOrderBy.add(siteList.getEST_DisplayName());
							}
						}


					}

					for (String name : nameOrderBy) {

						if(!Category.equals("Favorites")){
						SponsorsModel.SponsorsList s = new SponsorsModel().new SponsorsList();
						s.setFeatured(true);
						s.setFeaturedname("NF");
						s.setHeadername(name);
						s.setFilerType(Category);
						OrderBy1.add(s);
						}

						for (SponsorsModel.SponsorsList SponsersList : OtherObjectList) {
								String displayname =SponsersList.getEST_DisplayName();
								if (displayname.equalsIgnoreCase(name)) {
									OrderBy1.add(SponsersList);
								}
						}
					}
				}else{
					if(!Category.equals("Favorites")){
					SponsorsModel.SponsorsList s = new SponsorsModel().new SponsorsList();
					s.setFeatured(true);
					s.setFeaturedname("NF");
					s.setHeadername(SponsersType);
					s.setFilerType(Category);
					OtherObjectList.add(0, s);
					}
				}
			}else{
				if(!Category.equals("Favorites")){
				SponsorsModel.SponsorsList s = new SponsorsModel().new SponsorsList();
				s.setFeatured(true);
				s.setFeaturedname("NF");
				s.setHeadername(SponsersType);
				s.setFilerType(Category);
				OtherObjectList.add(0, s);
				}
			}
			// As on "All" screens, the grouped rows are used when grouping produced any, and
			// otherwise the flat list with its header.
			if(OrderBy1.size()>0){
				SponsersObjectList.addAll(OrderBy1);
			}else{
				SponsersObjectList.addAll(OtherObjectList);
			}

			// Same "No Type" collection as above, checked against the rows already in
			// SponsersObjectList.
			ArrayList<SponsorsList> OtherObjectList1 = new ArrayList<SponsorsList>();
			for(SponsorsList slist:OtherObjectList){

				if(slist.getESS_EventSponsorTypeKEY().equalsIgnoreCase("")){
					boolean isAlreadyFeatured = false;
					for (SponsorsList favSponsorsTypeName : SponsersObjectList) {
						if (!TextUtils.isEmpty(favSponsorsTypeName.getESS_EventSponsorKEY()) && !TextUtils.isEmpty(slist.getESS_EventSponsorKEY()) && favSponsorsTypeName.getESS_EventSponsorKEY().equalsIgnoreCase(slist.getESS_EventSponsorKEY())) {
							isAlreadyFeatured = true;
						}
					}
					if(!isAlreadyFeatured){
						OtherObjectList1.add(slist);
					}
				}
			}
            if(!Category.equals("Favorites")){
			if(OtherObjectList1.size()>0){
				SponsorsList s = new SponsorsModel().new SponsorsList();
				s.setFeatured(true);
				s.setFeaturedname("NF");
				s.setHeadername("No Type");
				s.setFilerType("");
				OtherObjectList1.add(0, s);
				SponsersObjectList.addAll(OtherObjectList1);

			}
		}
        }
		} catch (Exception e) {
		}

	}



    /**
     * Decides whether one sponsor is listed, based on flag. With "2" it is kept only if its key is
     * in the favorites list. With "0" it is kept only if its type name equals SponsersType
     * exactly, case included. Any other flag keeps every sponsor. Example: with flag "0" and
     * SponsersType "Gold", a sponsor of type "gold" is skipped. Kept sponsors go to
     * getSponsorsListData.
     */
    private void createSponsorsData(ArrayList<SponsorsList> OtherObjectList, NotesModel nm, ArrayList<String> list, SponsorsList data) {

        if (flag.equals("2")) {

            try {
                // An empty favorites list keeps nothing. A null list throws inside the try and is
                // caught, with the same result.
                if (list.size() > 0) {

                    if (NetworkCheck.nullCheck(data.getESS_EventSponsorKEY())) {

                        for (int j = 0; j < list.size(); j++) {

                            if (list.get(j).equals(data.getESS_EventSponsorKEY())) {
                                getSponsorsListData(OtherObjectList, nm, data);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

        } else if (flag.equals("0")) {

            if (SponsersType.equals(data.getEST_SponsorTypeName())) {
                getSponsorsListData(OtherObjectList, nm, data);
            }
        } else {

            getSponsorsListData(OtherObjectList, nm, data);

        }

    }

    /**
     * Sets a sponsor's notes and favorite state, then files it: featured sponsors go straight into
     * SponsersObjectList, and the others into the caller's OtherObjectList for later grouping. The
     * flags are set on the parsed object itself.
     */
    private void getSponsorsListData(ArrayList<SponsorsList> OtherObjectList, NotesModel nm, SponsorsList Slist) {

        try {
            if (nm != null) {
                // The first note with this sponsor's profile key and this event key decides: text
                // that is not all whitespace sets notes available, and blank text clears it.
                // Sponsors without a matching note keep their parsed value.
                for (NotesModel.Notes note : nm.notes) {

                    if (note.getProfileKey().equals(Slist.getESS_EventSponsorKEY()) && note.getEventKey().equals(Eventkey)) {

                        if (note.getNote().trim().length() > 0) {
                            Slist.setNotesAvalible(true);
                        } else {
                            Slist.setNotesAvalible(false);
                        }
                       break;
                    }
                }

            }
        } catch (Exception e) {
            Log.i("",String.valueOf(e.getMessage()));
        }


        Cursor curfav = null;
        try {
            SQLiteDatabase myDB = DatabaseManager.getInstance().openDatabase();

            // One query per sponsor checks whether it is saved as a favorite for this event; any
            // matching row sets the favorite flag.
            curfav = myDB.query("Sponsers_Favorite", new String[]{"Sponsers_Key"}, "Sponsers_Key = ? and Event_Key = ?", new String[]{Slist.getESS_EventSponsorKEY(), Eventkey}, null, null, null);

            if (curfav.getCount() > 0) {
                Slist.setAddedToFav(true);
            } else {
                Slist.setAddedToFav(false);
            }
            curfav.close();

        } catch (Exception e) {

        } finally {
            // If the query throws, the favorite flag keeps its parsed value, and the database is
            // still closed.
            DatabaseManager.getInstance().closeDatabase();
        }

        if (Slist.isIsFeatured()) {
            SponsersObjectList.add(Slist);
        } else {
            OtherObjectList.add(Slist);
        }

    }

    /**
     * Binds a fresh search watcher over the given rows, replacing the previous one. Each text
     * change builds a filtered copy with the same sort, header and grouping rules as
     * setUpSponsersObjectList and binds it through a new adapter. The passed list itself is not
     * changed, so an empty query lists again every row it holds that has a name, website or
     * keywords.
     */
    private void addSearchTOEditText(final ArrayList<SponsorsModel.SponsorsList> sponsorslist){

		EditText ed_Search = (EditText)sponsorsListView.findViewById(R.id.ed_Search);

		if(searchWatcher != null){
			ed_Search.removeTextChangedListener(searchWatcher);
		}
		searchWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				EditText ed_Search = (EditText)sponsorsListView.findViewById(R.id.ed_Search);
				ImageButton clearbtn = (ImageButton)sponsorsListView.findViewById(R.id.clearButtion);

				if(ed_Search.getText().toString().equals("")){
					clearbtn.setVisibility(View.GONE);
				}

				clearbtn.setVisibility(View.VISIBLE);

				ArrayList<SponsorsModel.SponsorsList> OrderBy1 = new ArrayList<SponsorsModel.SponsorsList>();
				ArrayList<SponsorsModel.SponsorsList> OtherObjectList = new ArrayList<SponsorsModel.SponsorsList>();
				OrderBy1.clear();
				OtherObjectList.clear();
				for(int i = 0; i< sponsorslist.size(); i++) {
					// A row matches when its sponsor name, website or keywords, lower-cased,
					// contain the query lower-cased; each field is tested only after it passes
					// NetworkCheck.nullCheck. Example: "gol" matches the name "Golden Tech". An
					// empty query matches every row with at least one such field.
					if ((NetworkCheck.nullCheck(sponsorslist.get(i).getESS_SponsorName()) && (sponsorslist.get(i).getESS_SponsorName().toLowerCase().startsWith(s.toString())
							|| sponsorslist.get(i).getESS_SponsorName().toLowerCase().contains(s.toString().toLowerCase())))
							|| (NetworkCheck.nullCheck(sponsorslist.get(i).getESS_WebSite()) && (sponsorslist.get(i).getESS_WebSite().toLowerCase().startsWith(s.toString().toLowerCase())
							|| sponsorslist.get(i).getESS_WebSite().toLowerCase().contains(s.toString().toLowerCase())))
							|| (NetworkCheck.nullCheck(sponsorslist.get(i).getKeywords()) && (sponsorslist.get(i).getKeywords().toLowerCase().startsWith(s.toString().toLowerCase())
							|| sponsorslist.get(i).getKeywords().toLowerCase().contains(s.toString().toLowerCase())))) {

						// Matches are split again by the featured flag, so featured sponsors form
						// the leading block and the rest are grouped below it, as in the full
						// list.
						if (sponsorslist.get(i).isIsFeatured()) {
							OrderBy1.add(sponsorslist.get(i));
						} else {
							OtherObjectList.add(sponsorslist.get(i));
						}

					}
				}
                try {
					if (Category.equals("Featured")) {
						Collections.sort(OrderBy1, new Comparator<SponsorsModel.SponsorsList>() {
							@Override
							public int compare(SponsorsList lhs, SponsorsList rhs) {
								int result = 0;
								if (lhs.getEST_SortOrder() == -1 || rhs.getEST_SortOrder() == -1) {

								} else {
									Integer first = lhs.getEST_SortOrder();
									Integer last = rhs.getEST_SortOrder();
									result = first.compareTo(last);
								}
								if (result == 0) {

									Integer first = lhs.getSortOrder();
									Integer last = rhs.getSortOrder();
									int value = first.compareTo(last);
									if (value == 0) {
										return lhs.getESS_SponsorName().toString().toLowerCase().compareTo(rhs.getESS_SponsorName().toString().toLowerCase());
									} else {
										return value;
									}

								}
								return result;
							}
						});

					} else {

						Collections.sort(OrderBy1, new Comparator<SponsorsModel.SponsorsList>() {
							@Override
							public int compare(SponsorsList lhs, SponsorsList rhs) {
								int result = 0;
								if (lhs.getEST_SortOrder() == -1 || rhs.getEST_SortOrder() == -1) {

								} else {
									Integer first = lhs.getEST_SortOrder();
									Integer last = rhs.getEST_SortOrder();
									result = first.compareTo(last);
								}
								if (result == 0) {
									String hs1 = new String();
									String hs2 = new String();
									try {
										hs1 = lhs.getEST_SponsorTypeName();
										hs2 = rhs.getEST_SponsorTypeName();
									} catch (Exception e) {

									}

									return hs1.compareToIgnoreCase(hs2);
								}
								return result;
							}
						});

					}

					// Outside Favorites, a non-empty featured match set gets its own "F" header,
					// just as the full list does.
					if (!Category.equals("Favorites")) {
						if (OrderBy1.size() > 0) {
							SponsorsModel.SponsorsList ss = new SponsorsModel().new SponsorsList();
							ss.setFeatured(true);
							ss.setFeaturedname("F");
							OrderBy1.add(0, ss);

						}
					}
					// Same index-1 re-sort as in setUpSponsersObjectList, so the "F" header stays
					// on top of the filtered featured rows.
					if (Category.equals("Featured") && !SponsersType.startsWith("All")) {
						Collections.sort(OrderBy1.subList(OrderBy1.isEmpty() ? 0 : 1, OrderBy1.size()), new Comparator<SponsorsModel.SponsorsList>() {
							@Override
							public int compare(SponsorsList lhs, SponsorsList rhs) {
								int result = 0;
								if (lhs.getEST_SortOrder() == -1 || rhs.getEST_SortOrder() == -1) {

								} else {
									Integer first = lhs.getEST_SortOrder();
									Integer last = rhs.getEST_SortOrder();
									result = first.compareTo(last);
								}
								if (result == 0) {

									Integer first = lhs.getSortOrder();
									Integer last = rhs.getSortOrder();
									int value = first.compareTo(last);
									if (value == 0) {
										return lhs.getESS_SponsorName().toString().toLowerCase().compareTo(rhs.getESS_SponsorName().toString().toLowerCase());
									} else {
										return value;
									}

								}
								return result;
							}
						});
					} else {

						Collections.sort(OtherObjectList, new Comparator<SponsorsModel.SponsorsList>() {
							@Override
							public int compare(SponsorsList lhs, SponsorsList rhs) {
								int result = 0;
								if (lhs.getEST_SortOrder() == -1 || rhs.getEST_SortOrder() == -1) {

								} else {
									Integer first = lhs.getEST_SortOrder();
									Integer last = rhs.getEST_SortOrder();
									result = first.compareTo(last);
								}
								if (result == 0) {
									String hs1 = new String();
									String hs2 = new String();
									try {
										hs1 = lhs.getEST_SponsorTypeName();
										hs2 = rhs.getEST_SponsorTypeName();
									} catch (Exception e) {

									}
									return hs1.compareToIgnoreCase(hs2);

								}
								return result;
							}
						});
					}


					// "All" screens group the filtered non-featured rows by display name, in the
					// same way as the full list.
					if (SponsersType.startsWith("All")) {

                    ArrayList<SponsorsModel.SponsorsList> OrderBy = new ArrayList<SponsorsModel.SponsorsList>();
                    ArrayList<String> nameOrderBy = new ArrayList<String>();
                    if (Category.equals("Featured")) {
                        for (SponsorsModel.SponsorsList siteList : OtherObjectList) {

                            if (NetworkCheck.nullCheck(siteList.getEST_DisplayName())) {
                                if (!nameOrderBy.contains(siteList.getEST_DisplayName())) {
                                    nameOrderBy.add(siteList.getEST_DisplayName());
                                }
                            }


                        }

                        for (String name : nameOrderBy) {

                            if (!Category.equals("Favorites")) {
                                SponsorsModel.SponsorsList sl = new SponsorsModel().new SponsorsList();
                                sl.setFeatured(true);
                                sl.setFeaturedname("NF");
                                sl.setFilerType(Category);
                                sl.setHeadername(name);
                                OrderBy.add(sl);
                            }
                            for (SponsorsModel.SponsorsList SponsersList : OtherObjectList) {
                                String displayname = SponsersList.getEST_DisplayName();
                                if (displayname.equalsIgnoreCase(name)) {
                                    OrderBy.add(SponsersList);
                                }
                            }
                        }
                    } else {

                        if (!Category.equals("Favorites")) {
                            SponsorsModel.SponsorsList ss = new SponsorsModel().new SponsorsList();
                            ss.setFeatured(true);
                            ss.setFilerType(Category);
                            ss.setFeaturedname("NF");
                            OtherObjectList.add(0, ss);
                        }
                    }

                    if (OrderBy.size() > 0) {
                        OrderBy1.addAll(OrderBy);
                    } else {
                        OrderBy1.addAll(OtherObjectList);
                    }
                    ArrayList<SponsorsList> OtherObjectList1 = new ArrayList<SponsorsList>();
                    for (SponsorsList slist : OtherObjectList) {

                        if (slist.getESS_EventSponsorTypeKEY().equalsIgnoreCase("")) {
                            boolean isAlreadyFeatured = false;
                            // Here the "No Type" check looks up sponsor keys in
                            // SponsersObjectList, the fragment's full row list.
                            for (SponsorsList favSponsorsTypeName : SponsersObjectList) {
                                if (!TextUtils.isEmpty(favSponsorsTypeName.getESS_EventSponsorKEY()) && !TextUtils.isEmpty(slist.getESS_EventSponsorKEY()) && favSponsorsTypeName.getESS_EventSponsorKEY().equalsIgnoreCase(slist.getESS_EventSponsorKEY())) {
                                    isAlreadyFeatured = true;
                                }
                            }
                            if (!isAlreadyFeatured) {
                                OtherObjectList1.add(slist);
                            }
                        }
                    }
						if (!Category.equals("Favorites")) {
							if (OtherObjectList1.size() > 0) {
								SponsorsList ss = new SponsorsModel().new SponsorsList();
								ss.setFeatured(true);
								ss.setFeaturedname("NF");
								ss.setFilerType("");
								ss.setHeadername("No Type");
								OtherObjectList1.add(0, ss);
								OrderBy1.addAll(OtherObjectList1);

							}
						}
				} else if (OtherObjectList.size() > 0) {
					ArrayList<SponsorsModel.SponsorsList> OrderBy = new ArrayList<SponsorsModel.SponsorsList>();
					ArrayList<String> nameOrderBy = new ArrayList<String>();
					if (!tempFlag.equals("2")) {

						if (Category.equals("Featured")) {
							for (SponsorsModel.SponsorsList siteList : OtherObjectList) {

								if (NetworkCheck.nullCheck(siteList.getEST_DisplayName())) {
									if (!nameOrderBy.contains(siteList.getEST_DisplayName())) {
										nameOrderBy.add(siteList.getEST_DisplayName());
									}
								}


							}

							for (String name : nameOrderBy) {

								if (!Category.equals("Favorites")) {
									SponsorsModel.SponsorsList sl = new SponsorsModel().new SponsorsList();
									sl.setFeatured(true);
									sl.setFeaturedname("NF");
									sl.setHeadername(name);
									sl.setFilerType(Category);
									OrderBy.add(sl);
								}

								for (SponsorsModel.SponsorsList SponsersList : OtherObjectList) {
									String displayname = SponsersList.getEST_DisplayName();
									if (displayname.equalsIgnoreCase(name)) {
										OrderBy.add(SponsersList);
									}
								}
							}
						} else {
							if (!Category.equals("Favorites")) {
								SponsorsModel.SponsorsList sl = new SponsorsModel().new SponsorsList();
								sl.setFeatured(true);
								sl.setFeaturedname("NF");
								sl.setHeadername(SponsersType);
								sl.setFilerType(Category);
								OtherObjectList.add(0, sl);
							}
						}
					} else {
                        if (!Category.equals("Favorites")) {
                            SponsorsModel.SponsorsList sl = new SponsorsModel().new SponsorsList();
                            sl.setFeatured(true);
                            sl.setFeaturedname("NF");
                            sl.setHeadername(SponsersType);
                            sl.setFilerType(Category);
                            OtherObjectList.add(0, sl);
                        }
					}
					if (OrderBy.size() > 0) {
						OrderBy1.addAll(OrderBy);
					} else {
						OrderBy1.addAll(OtherObjectList);
					}

					ArrayList<SponsorsList> OtherObjectList1 = new ArrayList<SponsorsList>();
					for (SponsorsList slist : OtherObjectList) {

						if (slist.getESS_EventSponsorTypeKEY().equalsIgnoreCase("")) {
							boolean isAlreadyFeatured = false;
							for (SponsorsList favSponsorsTypeName : OrderBy1) {
								if (!TextUtils.isEmpty(favSponsorsTypeName.getESS_EventSponsorKEY()) && !TextUtils.isEmpty(slist.getESS_EventSponsorKEY()) && favSponsorsTypeName.getESS_EventSponsorKEY().equalsIgnoreCase(slist.getESS_EventSponsorKEY())) {
									isAlreadyFeatured = true;
								}
							}
							if (!isAlreadyFeatured) {
								OtherObjectList1.add(slist);
							}
						}
					}
						if (!Category.equals("Favorites")) {
							if (OtherObjectList1.size() > 0) {
								SponsorsModel.SponsorsList sl = new SponsorsModel().new SponsorsList();
								sl.setFeatured(true);
								sl.setFeaturedname("NF");
								sl.setHeadername("No Type");
								sl.setFilerType("");
								OtherObjectList1.add(0, sl);
								OrderBy1.addAll(OtherObjectList1);

							}
						}
				}



				}catch(Exception e){
				}
				// A new adapter is set on every change; AdapterSponsers keeps referring to the
				// adapter built for the full list.
				ListView lv = (ListView)sponsorsListView.findViewById(R.id.SponsersList);

				DisplayMetrics displaymetrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

				SponsersListCustomAdapterOuter adp = new SponsersListCustomAdapterOuter(getActivity(), OrderBy1, Eventkey, displaymetrics, sp.getSetting(), imageLoader, SponsersType);
				lv.setAdapter(adp);
			}

			// Hides the clear button while the box is empty before a change.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				EditText ed_Search = (EditText)sponsorsListView.findViewById(R.id.ed_Search);
				ImageButton clearbtn = (ImageButton)sponsorsListView.findViewById(R.id.clearButtion);

				if(ed_Search.getText().toString().equals("")){
					clearbtn.setVisibility(View.GONE);
				}
			}

			// Hides the clear button again once a change leaves the box empty.
			@Override
			public void afterTextChanged(Editable s) {

				EditText ed_Search = (EditText)sponsorsListView.findViewById(R.id.ed_Search);
				ImageButton clearbtn = (ImageButton)sponsorsListView.findViewById(R.id.clearButtion);

				if(ed_Search.getText().toString().equals("")){
					clearbtn.setVisibility(View.GONE);
				}

			}
		};
		ed_Search.addTextChangedListener(searchWatcher);
	}

	/**
	 * Emptying the box fires the bound watcher, which rebuilds the list for an empty query; the
	 * keyboard is then hidden. If no view has focus, getCurrentFocus returns null, and the
	 * resulting exception is caught and logged.
	 */
	public void clearSearchBox(){
		try {
			EditText ed_Search = (EditText)sponsorsListView.findViewById(R.id.ed_Search);
			ed_Search.setText("");
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {

		super.onPause();

		 //Removing layout listener
        writeRegistrationData.removeKeyBoardListener(rootLayout);

		ListView lv = (ListView)sponsorsListView.findViewById(R.id.SponsersList);
		// Saves the first visible row so the list reopens at the same place after returning from a
		// detail screen.
		SavePosition = lv.getFirstVisiblePosition();

	}
	// this is used for sorting category heading adapter.
	class SpinnerAdapter extends ArrayAdapter<String> {
		/**
		 * The same list object as categoryList, so entries added to it later show up without
		 * creating a new adapter.
		 */
		List<String> objects = null;

		public SpinnerAdapter(Context ctx, int txtViewResourceId,
							  List<String> objects) {
			super(ctx, txtViewResourceId, objects);
			this.objects = objects;
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			// Recolours the text after getCustomView has set it, using a different grey pair;
			// getDropDownView keeps the colours from getCustomView.
			View v = getCustomView(pos, cnvtView, prnt);
			TextView txt_category = (TextView) v.findViewById(R.id.txt_category);

			if (sortByValue.equals(objects.get(pos))) {
				txt_category.setTextColor(Color.parseColor("#333333"));
			} else {
				txt_category.setTextColor(Color.parseColor("#999999"));
			}
			return v;
		}

		public View getCustomView(int position, View convertView,
								  ViewGroup parent) {
			View row;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			ViewHolder holder = null;

			// A recycled row already holds its ViewHolder in its tag, so the inflate and
			// findViewById steps run only for new rows.
			if (convertView == null) {
				row = inflater.inflate(R.layout.att_sortby_catagory_items,
						parent, false);
				holder = new ViewHolder();

				holder.txt_category = (TextView) row
						.findViewById(R.id.txt_category);

				row.setTag(holder);
			} else {
				row = convertView;
				holder = (ViewHolder) row.getTag();
			}

			if (sortByValue.equals(objects.get(position))) {
				holder.txt_category.setTextColor(Color.parseColor("#000000"));
			} else {
				holder.txt_category.setTextColor(Color.parseColor("#888888"));
			}
			holder.txt_category.setText(objects.get(position));

			return row;
		}

		class ViewHolder {
			TextView txt_category;
		}
	}

    /**
     * Builds the rows off the main thread for long lists. The parse and sort run in
     * doInBackground, and the adapter, scroll restore and search binding happen in onPostExecute
     * on the main thread.
     */
    public class SponsorsListLoader extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown before the background work starts, and dismissed in onPostExecute or, if the
            // task is cancelled, in onDestroy.
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Fills SponsersObjectList and sp, which onPostExecute reads once this returns.
            setUpSponsersObjectList();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            ListView lv = (ListView)sponsorsListView.findViewById(R.id.SponsersList);

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            LinearLayout ll = (LinearLayout)sponsorsListView.findViewById(R.id.sideIndex);

            // The side index view is hidden whenever the list is built on this background path.
            ll.setVisibility(View.GONE);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            AdapterSponsers = new SponsersListCustomAdapterOuter(getActivity(), SponsersObjectList, Eventkey, displaymetrics, sp.getSetting(), imageLoader, SponsersType);
            lv.setAdapter(AdapterSponsers);
            // Restores the row saved in onPause, now that the adapter has rows to scroll to.
            lv.setSelectionFromTop(SavePosition, 0);

            EditText ed_Search = (EditText)sponsorsListView.findViewById(R.id.ed_Search);
            // Binds search on touch, as the synchronous path does, so the watcher filters the rows
            // built by this task.
            ed_Search.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    addSearchTOEditText(SponsersObjectList);
                    return false;
                }
            });
        }

    }

}
