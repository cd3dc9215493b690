/*
 * Shows one filtered and sorted list of competition winners for an event, with a live text search
 * and a tap-through to a winner profile. onCreateView reads the event key, the grouping and the
 * selected group value from the fragment arguments. It then takes the matching list from
 * WinnerModelSingleton, or rebuilds it from the favorites table, and marks each winner with
 * favorite and note flags. The sorted list is copied into winnerListSearch, which every adapter
 * shows and every item click indexes into. The favorite lookups query the Winners_Favorite table
 * through DatabaseManager, opening and closing the database on each call, while the note lookup
 * reads the event's WinnersNotes.json file.
 */
package com.pelnemex.eventapp.winner;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WinnerList extends BaseFragment {

	/**
	 * Root view inflated in onCreateView; the search callbacks and clearSearchBox find their views
	 * in it, so it must be set before they run.
	 */
	View winnerListView = null;
	/**
	 * Event key from the arguments; it also filters the favorites queries and names the folder of
	 * the notes file. An empty key skips all list setup and returns the bare layout.
	 */
	String Eventkey = "";
	String selectedWinnerTypeName = "";
	/**
	 * Grouping, compared ignoring case against "Category Name", "Country", "Placement" and
	 * "State/Province"; any other value leaves winnerList null outside favorites mode, so no list
	 * or search is wired up.
	 */
	String sortByValue = "";

	Theme thm = null;
	WinnerModelSingleton winnerObject;

	EditText edtWinnersSearch;
	ImageButton clearButtion;

	/**
	 * Full list for the selected group after flags are set and it is sorted; every search filters
	 * from this list.
	 */
	public ArrayList<WinnerModel.Winner> winnerList = null;
	/**
	 * Subset currently displayed; the adapter and the item click both use it, so a ListView
	 * position is an index into this list.
	 */
	public ArrayList<WinnerModel.Winner> winnerListSearch = new ArrayList<WinnerModel.Winner>();
	ListView lvWinner = null;
	boolean isFavWinners;
	private ViewGroup rootLayout;
	private boolean keyboardListenersAttached;
	String menuName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {

		winnerListView = inflater.inflate(R.layout.winner_list_layout, null);

		// Arguments must be present and SORT_BY_VALUE and SELECTED_WINNER_TYPE_VALUE non-null,
		// since both are dereferenced below.
		sortByValue = getArguments().getString("SORT_BY_VALUE");

		Eventkey = getArguments().getString("EVENT_KEY");
		menuName = getArguments().getString("MENU_NAME");
		isFavWinners = getArguments().getBoolean("IS_FAVORITED");
		selectedWinnerTypeName = getArguments().getString
				("SELECTED_WINNER_TYPE_VALUE");

		// Under "Placement" the values "1", "2" and "3" become ordinal labels, so "2" gives "2nd
		// Placement", and Best of Show shows its own name; any other placement value sets no
		// header.
		if (sortByValue.equalsIgnoreCase("Placement")) {
			if (selectedWinnerTypeName.equalsIgnoreCase("1"))
			{
				mainFragmentActivity.setHeaderLabel("1st Placement");
			}
			else if (selectedWinnerTypeName.equalsIgnoreCase("2"))
			{
				mainFragmentActivity.setHeaderLabel("2nd Placement");
			}
			else if (selectedWinnerTypeName.equalsIgnoreCase("3"))
			{
				mainFragmentActivity.setHeaderLabel("3rd Placement");

			}
			if(selectedWinnerTypeName.toUpperCase().equalsIgnoreCase("BEST OF SHOW"))
			{
				mainFragmentActivity.setHeaderLabel(selectedWinnerTypeName);
			}
		}
		else
		{
			mainFragmentActivity.setHeaderLabel(selectedWinnerTypeName);
		}
		edtWinnersSearch = (EditText) winnerListView.findViewById(R.id.edtWinnersSearch);
		clearButtion     = (ImageButton) winnerListView.findViewById(R.id.clearButtion);
		if (Eventkey.length() > 0) {

			thm = Theme.getInstance(getActivity(), Eventkey);
			LinearLayout mainlayout = (LinearLayout) winnerListView.findViewById(R.id.inner_content);
			mainlayout.setBackgroundColor(thm.getPageBackColor());
			
			winnerObject = WinnerModelSingleton.get_instance(getActivity(), Eventkey);

			// Favorites mode ignores the grouping and builds the list from the cheese keys stored
			// for this event, looked up in the singleton's cheese-key map.
			if (isFavWinners) {
				winnerList = new ArrayList<WinnerModel.Winner>();

				try {
					ArrayList<String> favkeyList = getWinnersFavoritekeyList();

					for (String key : favkeyList) {
						winnerList.add(winnerObject.getWinnerCheeseKeyHash().get(key));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// With nothing to show the screen removes itself; an exception in the loop above
				// also lands here, keeping whatever was added before it.
				if (winnerList.size() == 0) {
					// pop back to winnerlist view
					mainFragmentActivity.popFragments();
				}

			} else {
				// Best of Show is a special value under both "Category Name" and "Placement" and
				// comes from getBestOfShowWinnerList instead of the grouping map.
				if (sortByValue.equalsIgnoreCase("Category Name")) {
					try {
						if(selectedWinnerTypeName.equalsIgnoreCase("BEST OF SHOW")) {
							winnerList = winnerObject.getBestOfShowWinnerList();
						}
						else
						{
							winnerList = winnerObject.getWinnerTypeHash().get(selectedWinnerTypeName);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (sortByValue.equalsIgnoreCase("Country")) {
					try {
						winnerList = winnerObject.getWinnerCountryHash().get(selectedWinnerTypeName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (sortByValue.equalsIgnoreCase("Placement")) {
					try {
						if(selectedWinnerTypeName.equalsIgnoreCase("BEST OF SHOW")) {
							winnerList = winnerObject.getBestOfShowWinnerList();
						}
						else
						{
							winnerList = winnerObject.getWinnerPlacementHash().get(selectedWinnerTypeName);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (sortByValue.equalsIgnoreCase("State/Province")) {
					try {
						winnerList = winnerObject.getWinnerStateProvinceHash().get(selectedWinnerTypeName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			// The entries are copied out first because winnerList is cleared and refilled in the
			// same loop. Flags are set on the winner objects themselves, costing one database
			// query and one notes-file read per winner.
			if (winnerList != null) {
				ArrayList<WinnerModel.Winner> tmpWinnerList = new ArrayList<WinnerModel.Winner>();
				tmpWinnerList.addAll(winnerList);

				// assign value of favorite & note for each Winner

				winnerList.clear();

				for (WinnerModel.Winner wnr : tmpWinnerList) {
					wnr.setAddedToFav(isWinnerAddedToFav(wnr.getCheeseKey()));

					wnr.setNoteAvailable(isNoteAvailable(wnr.getCheeseKey()));

					winnerList.add(wnr);
				}
				tmpWinnerList.clear();
			}

			if (winnerList != null) {

				// Best of Show sorts by ascending placement: placements 3 and 1 compare as 3 - 1 =
				// 2, so placement 1 comes first. Other groups sort by cheese name ignoring case.
				if(selectedWinnerTypeName.toUpperCase().equalsIgnoreCase("BEST OF SHOW"))
				{
					Collections.sort(winnerList, new Comparator<WinnerModel.Winner>() {
						@Override
						public int compare(WinnerModel.Winner lhs, WinnerModel.Winner rhs) {
							return lhs.getBestOfShowPlacement() - rhs.getBestOfShowPlacement();
						}
					});
				}
				else

				{
					Collections.sort(winnerList, new Comparator<WinnerModel.Winner>() {
						@Override
						public int compare(final WinnerModel.Winner object1, final WinnerModel.Winner object2) {
							return object1.getCheeseName().compareToIgnoreCase(
									object2.getCheeseName());
						}
					});
				}

				// Search starts from the full sorted list so the first adapter shows everything.
				winnerListSearch.clear();
				winnerListSearch.addAll(winnerList);

				edtWinnersSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
											  int count) {
						// Non-empty text keeps winners whose cheese name, original cheesemaker,
						// company, state/province or country contains it, ignoring case, so "ca"
						// matches a cheese named "Cabot". A new adapter is built on every change,
						// and each of those five getters must return non-null.
						if (s.toString().length() > 0) {
							clearButtion.setVisibility(View.VISIBLE);
							winnerListSearch.clear();
							for (WinnerModel.Winner w : winnerList) {
								if (w.getCheeseName().toLowerCase()
										.contains(s.toString().toLowerCase())
										|| w.getOriginalCheesemaker().toLowerCase()
										.contains(s.toString().toLowerCase())
										|| w.getCompanyName().toLowerCase()
										.contains(s.toString().toLowerCase())
										|| w.getStateProvince().toLowerCase()
										.contains(s.toString().toLowerCase())
										|| w.getCountry().toLowerCase()
										.contains(s.toString().toLowerCase())

										) {
									winnerListSearch.add(w);
								}

							}

							WinnerListAdapter mNCLBNearYouAdapter = new WinnerListAdapter(
									getActivity(), thm, winnerListSearch, selectedWinnerTypeName);
							lvWinner = (ListView) winnerListView
									.findViewById(R.id.lvWinner);
							lvWinner.setAdapter(mNCLBNearYouAdapter);
						} else {
							clearButtion.setVisibility(View.GONE);
							winnerListSearch.clear();
							winnerListSearch.addAll(winnerList);

							WinnerListAdapter mNCLBNearYouAdapter = new WinnerListAdapter(
									getActivity(), thm, winnerListSearch, selectedWinnerTypeName);
							lvWinner = (ListView) winnerListView
									.findViewById(R.id.lvWinner);
							lvWinner.setAdapter(mNCLBNearYouAdapter);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
												  int after) {
						// Here s is the text before the change, so this branch runs when the first
						// character is typed into an empty box; it resets to the full list sorted
						// by the same rule as above before onTextChanged filters it.
						if (s.toString().length() == 0) {
							clearButtion.setVisibility(View.GONE);
							winnerListSearch.clear();
							winnerListSearch.addAll(winnerList);
							if(selectedWinnerTypeName.toUpperCase().equalsIgnoreCase("BEST OF SHOW"))
							{
								Collections.sort(winnerListSearch, new Comparator<WinnerModel.Winner>() {
									@Override
									public int compare(WinnerModel.Winner lhs, WinnerModel.Winner rhs) {
										return lhs.getBestOfShowPlacement() - rhs.getBestOfShowPlacement();
									}
								});
							}
							else

							{
								Collections.sort(winnerListSearch, new Comparator<WinnerModel.Winner>() {
									@Override
									public int compare(final WinnerModel.Winner object1, final WinnerModel.Winner object2) {
										return object1.getCheeseName().compareToIgnoreCase(
												object2.getCheeseName());
									}
								});
							}

							WinnerListAdapter mNCLBNearYouAdapter = new WinnerListAdapter(
									getActivity(), thm, winnerListSearch, selectedWinnerTypeName);
							lvWinner = (ListView) winnerListView
									.findViewById(R.id.lvWinner);
							lvWinner.setAdapter(mNCLBNearYouAdapter);
						}
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Once the box is emptied, the full list is restored and the clear button
						// hidden, matching the empty branch of onTextChanged.
						if(s.toString().length() == 0)
						{
							clearButtion.setVisibility(View.GONE);
							winnerListSearch.clear();
							winnerListSearch.addAll(winnerList);

							WinnerListAdapter mNCLBNearYouAdapter = new WinnerListAdapter(
									getActivity(), thm, winnerListSearch, selectedWinnerTypeName);
							lvWinner = (ListView) winnerListView
									.findViewById(R.id.lvWinner);
							lvWinner.setAdapter(mNCLBNearYouAdapter);
						}
					}

				});

				clearButtion.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clearSearchBox(v);
					}
				});

				// Initial adapter over the full copy; the TextWatcher replaces it as the user
				// types.
				WinnerListAdapter mNCLBNearYouAdapter = new WinnerListAdapter(
						getActivity(), thm, winnerListSearch, selectedWinnerTypeName);
				lvWinner = (ListView) winnerListView
						.findViewById(R.id.lvWinner);
				lvWinner.setAdapter(mNCLBNearYouAdapter);

				lvWinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Fragment newFragment = new WinnerProfile();
						// create bundle instance
						Bundle data = new Bundle();
						data.putString("MenuName", menuName);
						data.putString("EVENT_KEY", Eventkey);
						// Position indexes winnerListSearch, so a tap on a filtered list opens the
						// winner actually shown; the winner travels as a Serializable in the
						// bundle.
						data.putSerializable("WINNER_INFO", winnerListSearch.get(position));
						newFragment.setArguments(data);
						mainFragmentActivity.pushFragments(newFragment,
								true, true, false);
					}
				});
			}
		}
		return winnerListView;
	}

	/**
	 * Any row matching both the cheese key and the event key gives true; a query error is printed
	 * and gives false.
	 */
	public boolean isWinnerAddedToFav(String CheeseKey) {
		Cursor cursor;
		boolean isAddedToFav = false;

		try {
			cursor = DatabaseManager.getInstance().openDatabase().query(
					"Winners_Favorite", new String[] { "CheeseKey" },
					"CheeseKey = ? and EventKey = ?",
					new String[] { CheeseKey, Eventkey }, null, null,
					null);
			while (cursor.moveToNext()) {
				isAddedToFav = true;
			}
			cursor.close();
			DatabaseManager.getInstance().closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAddedToFav;
	}

	public boolean isNoteAvailable(String CheeseKey) {
		Gson gson = new GsonBuilder().create();

		// Notes live at the app files directory, then the event key folder, then
		// WinnersNotes.json; a missing file or a read or parse error gives false.
		String path = getActivity().getFilesDir().toString() + "/" + Eventkey;
		File metaFile = new File(path, "WinnersNotes.json");

		NotesModel notesModelObj = null;
		if (metaFile.exists()) {

			try {

				notesModelObj = NetworkCheck.readJson(gson, metaFile,
						NotesModel.class);

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				notesModelObj = null;
			} catch (JsonIOException e) {
				e.printStackTrace();
				notesModelObj = null;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				notesModelObj = null;
			}

			if (null != notesModelObj) {
				// only the first note matching this winner and event counts
				for (NotesModel.Notes nt : notesModelObj.notes) {
					if (nt.getProfileKey().equals(CheeseKey)
							&& nt.getEventKey().equals(Eventkey)) {
						// A note of only whitespace counts as no note.
						if (nt.getNote().trim().length() > 0) {
							return true;
						}
						break;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Setting empty text fires the TextWatcher, which hides the clear button and restores the full
	 * list; the soft keyboard is then hidden.
	 */
	public void clearSearchBox(View v) {
		EditText edt = (EditText) winnerListView.findViewById(R.id.edtWinnersSearch);
		edt.setText("");
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
	}

	/**
	 * Collects every CheeseKey stored for this event in cursor order; on a query error it returns
	 * null instead of a list. The finally block closes the cursor and the database on both paths,
	 * including after the return in catch.
	 */
	private ArrayList<String> getWinnersFavoritekeyList() {
		ArrayList<String> favkeyList = new ArrayList<String>();

		Cursor cursor = null;
		try {
			cursor = DatabaseManager.getInstance().openDatabase().query(
					"Winners_Favorite", new String[] { "CheeseKey" },
					"EventKey = ?", new String[] { Eventkey }, null, null,
					null);

			while (cursor.moveToNext()) {
				favkeyList.add(cursor.getString(0).toString());
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}

		return favkeyList;
	}

	/**
	 * Only defers to the base class; nothing is saved or released here or in onDestroy.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
