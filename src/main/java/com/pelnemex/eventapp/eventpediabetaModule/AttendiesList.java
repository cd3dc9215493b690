/*
 * Shows the current event's attendees as a sectioned list that can be sorted and searched, with a
 * tappable index strip down the side. onCreateView inflates the view once and keeps it, builds the
 * sort menu from the event settings, and fills the list either directly or through
 * LoadAttendeesListTask when the menu count is above 100. loadList does the core work: it sorts
 * the attendees for a category, reads note flags from AttendeeNotes.json and favorite flags from
 * the Attendees_Contact table, and rebuilds rows, alphabet and sections together. updateList draws
 * the side index from alphabet, and displayListItem maps a touch on it to a list position. onPause
 * saves the scroll position and clears the search box; onResume restores the position and
 * refreshes the attendee last opened.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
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
import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Fragment whose fields carry state between the lifecycle callbacks, the sort dialog, the search
 * watchers and the background loader. rows, alphabet and sections describe one list and must stay
 * consistent with each other, so loadList clears all three before rebuilding them.
 */
public class AttendiesList extends BaseFragment {

	/**
	 * Root view, inflated only while it is null, so later onCreateView calls return the same view
	 * with its list, adapter and listeners; onDestroyView detaches it from its old parent so it
	 * can be attached again.
	 */
	View attendiesListView;

	/**
	 * Key of the current event, read from the application in onCreateView; it names the folder
	 * that holds AttendeeNotes.json and filters every Attendees_Contact query.
	 */
	private String Eventkey = null;

	int textlength = 0;

	/**
	 * Upper-case first letters of last names for the flat layout; the LinkedHashSet drops repeated
	 * letters, and they are copied into a list and sorted before use.
	 */
	Set<String> Set_of_Single_Char = new LinkedHashSet<String>();

	/**
	 * First visible list position, saved in onPause and restored in onResume with
	 * setSelectionFromTop.
	 */
	private int SavePosition = 0;


	/**
	 * Event theme that supplies the page background, side index text color and row colors.
	 */
	Theme thm = null;

	/**
	 * Title read from the "Name" argument and pushed to the activity header on every onCreateView.
	 */
	String headerLabel;

	/**
	 * Label of the active sort choice; the sort menu highlights the entry equal to it, and it
	 * stays empty when the settings do not allow sorting.
	 */
	String sortByValue = "";

	/**
	 * One entry per section as {header, start count, last row index}; updateList draws one
	 * side-index entry for each, in this order. See the worked example in loadList.
	 */
	private List<Object[]> alphabet = new ArrayList<Object[]>();

	/**
	 * Maps each section header to the index in rows of its Section row, which displayListItem
	 * hands to setSelection.
	 */
	private HashMap<String, Integer> sections = new HashMap<String, Integer>();

	/**
	 * Adapter over rows for the sectioned layout; loadList passes it the rebuilt rows every time.
	 */
	AttendeesListAdapter adapter = new AttendeesListAdapter();


	/**
	 * Last touch coordinates on the side index. They are static, so every instance of this
	 * fragment shares them; the sidebar touch listener sets them and the gesture listener shifts
	 * them by scroll distances.
	 */
	private static float sideIndexX;
	private static float sideIndexY;

	/**
	 * Chooses the sectioned adapter with a side index (true) or the flat list of String headers
	 * and attendee models shown through SessionCustomAdapter (false).
	 */
	boolean isIndexList = true;

	/**
	 * Background loader for large lists; onDestroyView cancels it, drops the reference and
	 * dismisses its dialog.
	 */
	LoadAttendeesListTask attendeesLoaderTask = null;

	/**
	 * Non-cancelable progress dialog shown while the loader runs.
	 */
	ProgressDialog pd = null;

	/**
	 * Key under which ListCountSingleton reports the count that picks between direct loading and
	 * the background task.
	 */
	String MenuTypeName = "EventRegistrantList";

	ListCountSingleton TypeCount = null;

	/**
	 * Flat list for the non-index layout: each header letter followed by the attendees whose last
	 * names start with it.
	 */
	ArrayList<Object> list = new ArrayList<Object>();

	/**
	 * Active category handed to loadList. Besides the sort labels it can be "My Favorites" or
	 * "Clear Filter", and onResume reuses it to rebuild the list.
	 */
	String Category = "";

	/**
	 * Per-event data holder; it is set to null at the end of the first setup in onCreateView, and
	 * createList fetches it again before it is used.
	 */
	SingletonObjects obj = null;

	/**
	 * Registration key of the attendee last opened from the list; while it is non-null, onResume
	 * refreshes that attendee's flags.
	 */
	String AttendeesKey = null;

	/**
	 * Section and Item rows shown by adapter, in display order.
	 */
	List<AttendeesListAdapter.Row> rows = new ArrayList<AttendeesListAdapter.Row>();

	/**
	 * Number of side-index entries, set in updateList; displayListItem divides the sidebar height
	 * by it.
	 */
	private int indexListSize;
	/**
	 * Created only in index mode. The root view's touch listener forwards events to it inside a
	 * try, so when it is missing the touches are simply not consumed.
	 */
	private GestureDetector mGestureDetector;
	private int sideIndexHeight;
	/**
	 * Inner content layout that keyboard listeners are attached to in onCreateView and removed
	 * from in onPause.
	 */
	private ViewGroup rootLayout;
	
	/**
	 * Shows the current sort label. It is hidden in onPause and onDestroyView and shown again in
	 * onResume.
	 */
	TextView txtFilterBtnLable;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The instance is not retained, so a configuration change inflates a new view with the
		// new activity.
		setRetainInstance(false);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	/**
	 * Tap target that opens the sort dialog; it is hidden when the settings do not allow sorting.
	 */
	RelativeLayout filterTextRelativelayout = null;
	/**
	 * Boolean flag for determining keyboard listeners have already been
	 * attached successfully.
	 */
	private boolean keyboardListenersAttached = false;

	/**
	 * Runs again after returning from an attendee's detail page. With favorites present and a
	 * category other than favorites, only the opened attendee's row is refreshed in place. With
	 * the favorites category, the favorites list is rebuilt. With no favorites at all, the whole
	 * list is reloaded under the current category. The saved scroll position is restored last.
	 */
	@Override
	public void onResume() {
		super.onResume();
		txtFilterBtnLable.setVisibility(View.VISIBLE);
		//If Favorites then refresh the favorite adapter
		if (AttendeesKey != null) {
			ArrayList<String> list = getAttendeeFriendsKeys();
			if (list != null && list.size() > 0) {
				if (!Category.equals("My Favorites")) {
					Gson gson = new GsonBuilder().create();
					// Index into rows, counted over Section and Item rows alike, so when the match
					// is found it is that row's position.
					int key = 0;
					SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
					for (AttendeesListAdapter.Row row : rows) {
						if (row instanceof AttendeesListAdapter.Item) {
							AttendeesModel.AttendeeiesInfoModel am = ((AttendeesListAdapter.Item) row).am;
							// Only the row of the attendee opened last is refreshed; its notes may
							// have been edited on the detail page.
							if (am.getERE_EventRegistrationKey().equals(AttendeesKey)) {

								try {
									NotesModel notesModel;
									// Notes are kept per event in <files dir>/<event
									// key>/AttendeeNotes.json; a missing file or a parse failure
									// leaves notesModel null, and the flag becomes false.
									String eventDir = getActivity().getFilesDir().toString() + "/" + Eventkey;
									File file = new File(eventDir, "AttendeeNotes.json");
									if (file.exists()) {
										FileReader reader = null;
										try {
											reader = new FileReader(file);
											notesModel = gson.fromJson(reader, NotesModel.class);
										} catch (JsonSyntaxException e) {
											e.printStackTrace();
											notesModel = null;
										} catch (JsonIOException e) {
											e.printStackTrace();
											notesModel = null;
										} catch (FileNotFoundException e) {
											e.printStackTrace();
											notesModel = null;
										} finally {
											closeQuietly(reader);
										}
									} else {
										notesModel = null;
									}
									if (notesModel != null) {
										try {
											// A note whose profile and event keys match sets the
											// flag from whether its trimmed text is non-empty,
											// then stops. Any other note sets false and the loop
											// moves on. Example: notes [another attendee, this one
											// with "hi"] give true; [this one with "  "] gives
											// false; no matching note leaves false.
											for (NotesModel.Notes note : notesModel.notes) {
												if (note.getProfileKey().equals(am.getERE_EventRegistrationKey()) && note.getEventKey().equals(Eventkey)) {
													if (note.getNote().trim().length() > 0) {
														am.setAttNotesAdded(true);
														break;
													} else {
														am.setAttNotesAdded(false);
														break;
													}
												}
												am.setAttNotesAdded(false);
											}
										} catch (Exception e) {
											am.setAttNotesAdded(false);
										}
									} else {
										am.setAttNotesAdded(false);
									}
								} catch (Exception e) {
									am.setAttNotesAdded(false);
								}

								String mr[] = {"is_Favorited"};
								boolean isFavorite = false;
								Cursor cursor = null;
								try {
									// is_Favorited is stored as text. Boolean.parseBoolean turns
									// "true" in any letter case into true and anything else into
									// false, and when no row exists the flag stays false.
									cursor = database.query("Attendees_Contact", mr, "Attendee_Key = ? and Event_Key = ?", new String[]{am.getERE_EventRegistrationKey(), Eventkey}, null, null, null);
									cursor.moveToFirst();
									if (cursor.getCount() > 0) {
										isFavorite = Boolean.parseBoolean(cursor.getString(0));
									}
									if (isFavorite) {
										am.setAttFavorited(true);
									} else {
										am.setAttFavorited(false);
									}
									if (cursor != null) {
										cursor.close();
									}
								} catch (Exception e) {
									if (cursor != null) {
										cursor.close();
									}
									am.setAttFavorited(false);
								} finally {
									if (cursor != null) {
										cursor.close();
									}
								}
								// The row is taken out and put back at the same index, then the
								// adapter is told the data changed. The break right after keeps
								// the for-each from running on over the list it has just changed.
								rows.remove(key);
								if (Category.equals("My Favorites")) {
									if (isFavorite) {
										rows.add(key, row);
									}
								} else {
									rows.add(key, row);
								}

								adapter.notifyDataSetChanged();
								break;
							}
						}
						key++;
					}
					// Closes the database opened before the loop; every openDatabase here is
					// paired with one closeDatabase.
					DatabaseManager.getInstance().closeDatabase();
				} else {
					// Favorites category: rebuild the list from the current favorite keys, so
					// attendees unmarked on the detail page drop out.
					ArrayList<AttendeesModel.AttendeeiesInfoModel> attendeeFriendList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
					for (String string : list) {
						attendeeFriendList.add(obj.getAttendee(string));
					}
					loadList(attendeeFriendList, Category);
					updateList();
					adapter.notifyDataSetChanged();
				}
			} else {
				// No favorite keys at all: reload every attendee under the current category.
				loadList(obj.getAttList(), Category);
				updateList();
				adapter.notifyDataSetChanged();
			}
		}

		ListView listv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
		// Restores the first visible position saved by onPause.
		listv.setSelectionFromTop(SavePosition, 0);
	}

	@Override
	public void onDestroyView() {
		// Hides the sort label, detaches the kept view, and stops any running loader so it does
		// not keep working for a view that is gone.
		super.onDestroyView();
		txtFilterBtnLable.setVisibility(View.GONE);
		// The kept view is removed from its old parent so that a later onCreateView can return it
		// into a new container.
		if (attendiesListView.getParent() != null) {
			((ViewGroup) attendiesListView.getParent()).removeView(attendiesListView);
		}
		if (attendeesLoaderTask != null) {
			attendeesLoaderTask.cancel(true);
			attendeesLoaderTask = null;
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}
	}

	/**
	 * Jumps the list to the section under the last side-index touch. The sidebar height is shared
	 * equally among the entries. Example: 520 px and 26 entries give 20 px each, so a touch at
	 * y=130 picks entry 6; its header is looked up in sections, and the list scrolls to that
	 * Section row.
	 */
	public void displayListItem() {
		sideIndexHeight = attendiesListView.findViewById(R.id.sideIndex).getHeight();
		// compute number of pixels for every side index item
		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;
		// compute the item index for given event position belongs to
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
		// A touch below the last entry gives a position past the end; it is ignored.
		if (itemPosition < alphabet.size()) {
			Object[] indexItem = alphabet.get(itemPosition);
			int subitemPosition = sections.get(indexItem[0]);
			ListView listView = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
			listView.setSelection(subitemPosition);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The event key is read before anything else because the data holder, theme and count
		// lookups are all made per event.
		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		obj = SingletonObjects.get_Objects(getActivity(), Eventkey);

		NetworkCheck.checkNetworkConnection(getActivity());

		// All list setup below runs only the first time. Later calls skip straight to the header
		// and keyboard setup and return the kept view.
		if (attendiesListView == null) {

			attendiesListView = inflater.inflate(R.layout.attendies_list, null);

			txtFilterBtnLable = (TextView) attendiesListView.findViewById(R.id.txtFilterBtnLable);
			txtFilterBtnLable.setVisibility(View.VISIBLE);
			
			// Touches on the root view go to the side-index gesture detector; any exception is
			// swallowed and the touch is not consumed.
			attendiesListView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean flag = false;
					try {
						if (mGestureDetector.onTouchEvent(event))
							flag = true;
					} catch (Exception e) {
					}

					return flag;
				}
			});


			ImageButton clear_btn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
			clear_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearSearchBox();
				}
			});

			// The fragment expects arguments carrying a "Name" entry, which becomes the header
			// title.
			Bundle b = getArguments();
			this.headerLabel = b.getString("Name");

			thm = Theme.getInstance(getActivity(), Eventkey);

			// The count reported here decides between loading directly and loading in the
			// background further down.
			TypeCount = ListCountSingleton.getInstance(getActivity(), Eventkey, MenuTypeName, null);

			View p_bar_layout = (LinearLayout) attendiesListView.findViewById(R.id.inner_content);
			p_bar_layout.setBackgroundColor(thm.getPageBackColor());

			filterTextRelativelayout = (RelativeLayout) attendiesListView.findViewById(R.id.filterTextRelativelayout);
			obj = SingletonObjects.get_Objects(getActivity(), Eventkey);
			// The sort menu lists the enabled options in a fixed order: last name, first name,
			// organization, state, country, chapter, then "My Favorites" and "Clear Filter". Each
			// enabled option also stores its label, which loadList matches against.
			if (obj.getSettings() != null && obj.getSettings().isAllowSorting()) {
				filterTextRelativelayout.setVisibility(View.VISIBLE);
				final ArrayList<String> categoryList = new ArrayList<String>();
				if (obj.getSettings().isSortableByLastName()) {
					categoryList.add(obj.getSettings().getSortableByLastNameLabel());
					lastNameLable = obj.getSettings().getSortableByLastNameLabel();
				}
				if (obj.getSettings().isSortableByFirstName()) {
					categoryList.add(obj.getSettings().getSortableByFirstNameLabel());
					firstNameLable = obj.getSettings().getSortableByFirstNameLabel();
				}
				if (obj.getSettings().isSortableByOrganization()) {
					categoryList.add(obj.getSettings().getSortableByOrganizationLabel());
					organizationLable = obj.getSettings().getSortableByOrganizationLabel();
				}
				if (obj.getSettings().isSortableByState()) {
					categoryList.add(obj.getSettings().getSortableByStateLabel());
					stateLable = obj.getSettings().getSortableByStateLabel();
				}
				if (obj.getSettings().isSortableByCountry()) {
					categoryList.add(obj.getSettings().getSortableByCountryLabel());
					countryLable = obj.getSettings().getSortableByCountryLabel();
				}
				if (obj.getSettings().isSortableByChapter()) {
					categoryList.add(obj.getSettings().getSortableByChapterLabel());
					chapterLable = obj.getSettings().getSortableByChapterLabel();
				}
				categoryList.add("My Favorites");
				categoryList.add("Clear Filter");
				// The last-name label is the default sort when it is enabled. If it is not,
				// Category is still empty, so the fallback below sets both Category and
				// lastNameLable to "LastName", and loadList's last-name branch then matches.
				if (lastNameLable.trim().length() > 0) {
					sortByValue = lastNameLable;
					Category = lastNameLable;
					mainFragmentActivity.setSortByValueTodisplayAtAttendeeList(lastNameLable);
				}
				if (Category.trim().length() == 0) {
					sortByValue = "LastName";
					Category = "LastName";
					lastNameLable = "LastName";
					mainFragmentActivity.setSortByValueTodisplayAtAttendeeList(lastNameLable);
				}


				txtFilterBtnLable.setText(sortByValue.trim());
				// One adapter instance serves every opening of the sort dialog; its getView
				// highlights the entry equal to sortByValue.
				final SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);
				filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds a fresh untitled dialog with a transparent background on each
						// tap; the close icon dismisses it.
						final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						try {
							dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

						} catch (Exception e) {
							e.printStackTrace();
						}

						dialog.setContentView(R.layout.custom_sort_popup);
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						ImageView imgViewCross = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
						ListView lvActionPopup = (ListView) dialog.findViewById(R.id.lvActionPopup);
						TextView txtNoData = (TextView) dialog.findViewById(R.id.txtNoData);
						dialog.setCancelable(true);
						dialog.show();

						imgViewCross.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						lvActionPopup.setAdapter(adp);
						lvActionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								try {
									((EditText) attendiesListView.findViewById(R.id.ed_Search)).setText("");
									// The previous label and button text are kept so that choosing
									// favorites when there are none can be rolled back.
									String previousLabel = sortByValue;
									String previousButtonText = txtFilterBtnLable.getText().toString();
									sortByValue = categoryList.get(position).toString();
									mainFragmentActivity.setSortByValueTodisplayAtAttendeeList(categoryList.get(position).toString());
									Category = categoryList.get(position).toString();
									alphabet.clear();
									sections.clear();
									try {

										// "Clear Filter" shows the last-name label, or "LastName"
										// when that label is blank, on the button, but Category
										// stays "Clear Filter", which loadList sorts by last name
										// then first name.
										if (sortByValue.equalsIgnoreCase("Clear Filter")) {

											lastNameLable = obj.getSettings().getSortableByLastNameLabel();
											String value = "LastName";
											if (lastNameLable.trim().length() > 0) {
												value = lastNameLable;
											} else {
												value = "LastName";
											}
											txtFilterBtnLable.setText(value.trim());
										} else {
											txtFilterBtnLable.setText(sortByValue.trim());
										}

									} catch (Exception e) {
										e.printStackTrace();
									}

									// Favorites are looked up anew from the database. With none,
									// every change made above is undone, the list is reloaded
									// under the previous category, and an alert is shown.
									if (Category.equals("My Favorites")) {

										ArrayList<AttendeesModel.AttendeeiesInfoModel> attendeeFriendList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
										ArrayList<String> list = getAttendeeFriendsKeys();
										if (list != null && list.size() > 0) {
											for (String string : list) {
												attendeeFriendList.add(obj.getAttendee(string));
											}
											loadList(attendeeFriendList, Category);
										} else {
											sortByValue = previousLabel;
											Category = previousLabel;
											txtFilterBtnLable.setText(previousButtonText);
											mainFragmentActivity.setSortByValueTodisplayAtAttendeeList(previousLabel);
											loadList(obj.getAttList(), Category);
											showMessage(getActivity(), "Alert\nNo data available");
										}
									} else {
										loadList(obj.getAttList(), Category);
									}

									ListView listv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);

									listv.setAdapter(adapter);
									LinearLayout sideListLout = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
									// State and country sections are headed by full values, not
									// initials, so the side index is hidden for them.
									if (Category.equals(stateLable) || Category.equals(countryLable)) {
										sideListLout.setVisibility(View.GONE);
									} else {
										updateList();
										sideListLout.setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								dialog.dismiss();
							}
						});


					}
				});
			} else {
				filterTextRelativelayout.setVisibility(View.GONE);
			}


			obj = null;

			// Index mode starts with an empty index; the gesture detector feeds scrolls on the
			// root view into the side-index position.
			if (isIndexList) {
				alphabet.clear();
				sections.clear();
				mGestureDetector = new GestureDetector(getActivity(), new SideIndexGestureListener());
			} else {
				LinearLayout sidebar = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
				sidebar.setVisibility(View.GONE);
			}

			// Above 100 attendees the sorting and flag lookups run in LoadAttendeesListTask behind
			// a progress dialog; at 100 or fewer they run here directly.
			if (TypeCount.getCount(MenuTypeName) > 100) {

				// if count greater than 100 than use asynctask to display data
				attendeesLoaderTask = new LoadAttendeesListTask();
				attendeesLoaderTask.execute();

			} else {

				// if count less than 100 than normal procedure to display data
				createList();
				// createList has just fetched obj again, so this loadList call depends on
				// createList running first.
				if (isIndexList) {
					loadList(obj.getAttList(), sortByValue);
					ListView listv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
					listv.setAdapter(adapter);
					updateList();

				} else {

					ListView listv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);

					// Flat layout example: last names "Adams", "allen", "Brown" give the letters
					// {A, B} and the list ["A", Adams, allen, "B", Brown], since matching
					// upper-cases each last name.
					for (AttendeesModel.AttendeeiesInfoModel attendee : obj.getAttList()) {
						if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
							Set_of_Single_Char.add(String.valueOf(attendee.getERE_LastName().trim().charAt(0)).toUpperCase());
						}
					}

					ArrayList<String> sortStrings = new ArrayList<String>(Set_of_Single_Char);
					Collections.sort(sortStrings);

					LinearLayout sideListLout = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
					sideListLout.setVisibility(View.GONE);

					for (int i = 0; i < sortStrings.size(); i++) {
						list.add(sortStrings.get(i).toUpperCase());
						ArrayList<AttendeesModel.AttendeeiesInfoModel> filtered_attendees = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
						for (AttendeesModel.AttendeeiesInfoModel attendee : obj.getAttList()) {
							if (attendee.getERE_LastName().toUpperCase().startsWith(sortStrings.get(i))) {
								filtered_attendees.add(attendee);
							}
						}
						list.addAll(filtered_attendees);
					}

					setAttendeesAdapter(listv, list);

				}
			}

		}

		// Runs on every onCreateView, including those that return the kept view, so the header and
		// keyboard listeners are set again after each return to this page.
		mainFragmentActivity.setHeaderLabel(headerLabel);
		// Add keyboard listeners
		rootLayout = (ViewGroup) attendiesListView.findViewById(R.id.inner_content);
		keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
		return attendiesListView;

	}

	String firstNameLable = "";
	String lastNameLable = "";
	String organizationLable = "";
	String stateLable = "";
	String countryLable = "";
	String chapterLable = "";
	/**
	 * Gate for the filtering in setSearchForAttendees; see the rules in its onTextChanged.
	 */
	boolean Togg=true;
	/**
	 * Watcher attached by setSearchForAttendees, kept here so the previous one can be removed
	 * before a new one is added.
	 */
	private TextWatcher attendeesSearchWatcher = null;

	/**
	 * Rebuilds rows, alphabet and sections from the given attendees under sortBy. It sorts the
	 * list in place, then walks it once: it starts a Section row whenever the header value
	 * changes, records the section bounds, sets each attendee's note and favorite flags, and adds
	 * an Item row. It ends by handing the rows to the adapter. The caller still has to set the
	 * adapter on the list and call updateList.
	 */
	public void loadList(ArrayList<AttendeesModel.AttendeeiesInfoModel> attendeesList, final String sortBy) {
		alphabet.clear();
		sections.clear();
		rows.clear();
		// Natural order first; Collections.sort is stable, so attendees that tie under the
		// category comparator below keep this order.
		Collections.sort(attendeesList);

		NotesModel notesModel;
		Gson gson = new GsonBuilder().create();
		// One database connection serves the favorite lookups for every attendee and is closed at
		// the end of the method.
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {
			String eventDir = getActivity().getFilesDir().toString() + "/" + Eventkey;
			File file = new File(eventDir, "AttendeeNotes.json");
			if (file.exists()) {
				FileReader reader = null;
				try {
					reader = new FileReader(file);
					notesModel = gson.fromJson(reader, NotesModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					notesModel = null;
				} catch (JsonIOException e) {
					e.printStackTrace();
					notesModel = null;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					notesModel = null;
				} finally {
					closeQuietly(reader);
				}
			} else {
				notesModel = null;
			}
		} catch (Exception e) {
			notesModel = null;
		}
		// Labels of options that are not enabled stay empty, so when sorting is not allowed
		// (sortBy empty) the first branch, last name, matches. When two labels are equal, the
		// earlier branch wins.
		if (sortBy.equals(lastNameLable)) {
			// Last name, then first name, both lower-cased; missing values count as empty strings
			// and therefore sort first.
			Collections.sort(attendeesList, new Comparator<AttendeesModel.AttendeeiesInfoModel>() {
				public int compare(AttendeesModel.AttendeeiesInfoModel hm, AttendeesModel.AttendeeiesInfoModel hm2) {
					String lastName1 = new String();
					String lastName2 = new String();
					String firstName1 = new String();
					String firstName2 = new String();
					int ret = 0;
					try {
						lastName1 = (hm.getERE_LastName() != null) ? hm.getERE_LastName().toLowerCase() : "";
						lastName2 = (hm2.getERE_LastName() != null) ? hm2.getERE_LastName().toLowerCase() : "";
					} catch (Exception e) {

					}
					ret = lastName1.compareTo(lastName2);
					if (ret == 0) {
						try {
							firstName1 = !TextUtils.isEmpty(hm.getFirstName()) ? hm.getFirstName().toLowerCase() : "";
							firstName2 = !TextUtils.isEmpty(hm2.getFirstName()) ? hm2.getFirstName().toLowerCase() : "";
						} catch (Exception e) {

						}
						ret = firstName1.compareTo(firstName2);
					}
					return ret;
				}
			});
		} else if (sortBy.equals(organizationLable)) {
			// Organization, then last name, then first name; a missing value sorts before any
			// present one.
			Collections.sort(attendeesList, new Comparator<AttendeesModel.AttendeeiesInfoModel>() {
				public int compare(AttendeesModel.AttendeeiesInfoModel hm, AttendeesModel.AttendeeiesInfoModel hm2) {
					String company1 = new String();
					String company2 = new String();
					String lastName1 = new String();
					String lastName2 = new String();
					String firstName1 = new String();
					String firstName2 = new String();
					int ret = 0;
					try {
						company1 = (hm.getERE_CompanyName() != null) ? hm.getERE_CompanyName().toLowerCase() : "";
						company2 = (hm2.getERE_CompanyName() != null) ? hm2.getERE_CompanyName().toLowerCase() : "";
					} catch (Exception e) {

					}
					ret = company1.compareTo(company2);
					if (ret == 0) {
						try {
							lastName1 = (hm.getERE_LastName() != null) ? hm.getERE_LastName().toLowerCase() : "";
							lastName2 = (hm2.getERE_LastName() != null) ? hm2.getERE_LastName().toLowerCase() : "";
						} catch (Exception e) {
						}
						ret = lastName1.compareTo(lastName2);
					}

					if (ret == 0) {
						try {
							firstName1 = !TextUtils.isEmpty(hm.getFirstName()) ? hm.getFirstName().toLowerCase() : "";
							firstName2 = !TextUtils.isEmpty(hm2.getFirstName()) ? hm2.getFirstName().toLowerCase() : "";
						} catch (Exception e) {
						}
						ret = firstName1.compareTo(firstName2);
					}
					return ret;
				}
			});
		} else if (sortBy.equals(stateLable)) {
			// State, then last name, then first name, all compared in lower case.
			Collections.sort(attendeesList, new Comparator<AttendeesModel.AttendeeiesInfoModel>() {
				public int compare(AttendeesModel.AttendeeiesInfoModel hm, AttendeesModel.AttendeeiesInfoModel hm2) {

					String ERE_State1 = new String();
					String ERE_State2 = new String();
					String ERE_LastName1 = new String();
					String ERE_LastName2 = new String();
					String firstName1 = new String();
					String firstName2 = new String();
					int ret = 0;
					try {
						ERE_State1 = (hm.getERE_State() != null) ? hm.getERE_State().toLowerCase() : "";
						ERE_State2 = (hm2.getERE_State() != null) ? hm2.getERE_State().toLowerCase() : "";
					} catch (Exception e) {
					}
					ret = ERE_State1.compareTo(ERE_State2);
					if (ret == 0) {
						try {
							ERE_LastName1 = (hm.getERE_LastName() != null) ? hm.getERE_LastName().toLowerCase() : "";
							ERE_LastName2 = (hm2.getERE_LastName() != null) ? hm2.getERE_LastName().toLowerCase() : "";
						} catch (Exception e) {
						}
						ret = ERE_LastName1.compareTo(ERE_LastName2);
					}
					if (ret == 0) {
						try {
							firstName1 = !TextUtils.isEmpty(hm.getFirstName()) ? hm.getFirstName().toLowerCase() : "";
							firstName2 = !TextUtils.isEmpty(hm2.getFirstName()) ? hm2.getFirstName().toLowerCase() : "";
						} catch (Exception e) {
						}
						ret = firstName1.compareTo(firstName2);
					}
					return ret;
				}
			});
		} else if (sortBy.equals(countryLable)) {

			// Country, then last name, then first name, all compared in lower case.
			Collections.sort(attendeesList, new Comparator<AttendeesModel.AttendeeiesInfoModel>() {
				public int compare(AttendeesModel.AttendeeiesInfoModel hm, AttendeesModel.AttendeeiesInfoModel hm2) {
					String ERE_Country1 = new String();
					String ERE_Country2 = new String();
					String ERE_LastName1 = new String();
					String ERE_LastName2 = new String();
					String firstName1 = new String();
					String firstName2 = new String();
					int ret = 0;
					try {
						ERE_Country1 = (hm.getERE_Country() != null) ? hm.getERE_Country().toLowerCase() : "";
						ERE_Country2 = (hm2.getERE_Country() != null) ? hm2.getERE_Country().toLowerCase() : "";
					} catch (Exception e) {
					}
					ret = ERE_Country1.compareTo(ERE_Country2);
					if (ret == 0) {
						try {
							ERE_LastName1 = (hm.getERE_LastName() != null) ? hm.getERE_LastName().toLowerCase() : "";
							ERE_LastName2 = (hm2.getERE_LastName() != null) ? hm2.getERE_LastName().toLowerCase() : "";
						} catch (Exception e) {
						}
						ret = ERE_LastName1.compareTo(ERE_LastName2);
					}
					if (ret == 0) {
						try {
							firstName1 = !TextUtils.isEmpty(hm.getFirstName()) ? hm.getFirstName().toLowerCase() : "";
							firstName2 = !TextUtils.isEmpty(hm2.getFirstName()) ? hm2.getFirstName().toLowerCase() : "";
						} catch (Exception e) {
						}
						ret = firstName1.compareTo(firstName2);
					}
					return ret;
				}
			});


		} else if (sortBy.equals(chapterLable)) {
			// Chapter, then last name, then first name, all compared in lower case.
			Collections.sort(attendeesList, new Comparator<AttendeesModel.AttendeeiesInfoModel>() {
				public int compare(AttendeesModel.AttendeeiesInfoModel hm, AttendeesModel.AttendeeiesInfoModel hm2) {
					String _chapter1 = new String();
					String _chapter2 = new String();
					String _LastName1 = new String();
					String _LastName2 = new String();
					String firstName1 = new String();
					String firstName2 = new String();
					int ret = 0;
					try {
						_chapter1 = (hm.getChapter() != null) ? hm.getChapter().toLowerCase() : "";
						_chapter2 = (hm2.getChapter() != null) ? hm2.getChapter().toLowerCase() : "";
					} catch (Exception e) {
					}
					ret = _chapter1.compareTo(_chapter2);
					if (ret == 0) {
						try {
							_LastName1 = (hm.getERE_LastName() != null) ? hm.getERE_LastName().toLowerCase() : "";
							_LastName2 = (hm2.getERE_LastName() != null) ? hm2.getERE_LastName().toLowerCase() : "";
						} catch (Exception e) {
						}
						ret = _LastName1.compareTo(_LastName2);
					}
					if (ret == 0) {
						try {
							firstName1 = !TextUtils.isEmpty(hm.getFirstName()) ? hm.getFirstName().toLowerCase() : "";
							firstName2 = !TextUtils.isEmpty(hm2.getFirstName()) ? hm2.getFirstName().toLowerCase() : "";
						} catch (Exception e) {
						}
						ret = firstName1.compareTo(firstName2);
					}
					return ret;
				}
			});
		} else if (sortBy.equals("My Favorites")) {
			// Favorites use the same last-name-then-first-name order as the default sort.
			Collections.sort(attendeesList, new Comparator<AttendeesModel.AttendeeiesInfoModel>() {
				public int compare(AttendeesModel.AttendeeiesInfoModel hm, AttendeesModel.AttendeeiesInfoModel hm2) {
					String _LastName1 = new String();
					String _LastName2 = new String();
					String firstName1 = new String();
					String firstName2 = new String();
					int ret = 0;
					try {
						_LastName1 = (hm.getERE_LastName() != null) ? hm.getERE_LastName().toLowerCase() : "";
						_LastName2 = (hm2.getERE_LastName() != null) ? hm2.getERE_LastName().toLowerCase() : "";
					} catch (Exception e) {
					}
					ret = _LastName1.compareTo(_LastName2);

					if (ret == 0) {
						try {
							firstName1 = !TextUtils.isEmpty(hm.getFirstName()) ? hm.getFirstName().toLowerCase() : "";
							firstName2 = !TextUtils.isEmpty(hm2.getFirstName()) ? hm2.getFirstName().toLowerCase() : "";
						} catch (Exception e) {
						}
						ret = firstName1.compareTo(firstName2);
					}

					return ret;
				}
			});
		} else if (sortBy.equals("Clear Filter")) {

			// "Clear Filter" falls back to last name then first name.
			Collections.sort(attendeesList, new Comparator<AttendeesModel.AttendeeiesInfoModel>() {
				public int compare(AttendeesModel.AttendeeiesInfoModel hm, AttendeesModel.AttendeeiesInfoModel hm2) {
					String _LastName1 = new String();
					String _LastName2 = new String();
					String firstName1 = new String();
					String firstName2 = new String();
					int ret = 0;
					try {
						_LastName1 = (hm.getERE_LastName() != null) ? hm.getERE_LastName().toLowerCase() : "";
						_LastName2 = (hm2.getERE_LastName() != null) ? hm2.getERE_LastName().toLowerCase() : "";
					} catch (Exception e) {
					}
					ret = _LastName1.compareTo(_LastName2);

					if (ret == 0) {
						try {
							firstName1 = !TextUtils.isEmpty(hm.getFirstName()) ? hm.getFirstName().toLowerCase() : "";
							firstName2 = !TextUtils.isEmpty(hm2.getFirstName()) ? hm2.getFirstName().toLowerCase() : "";
						} catch (Exception e) {
						}
						ret = firstName1.compareTo(firstName2);
					}

					return ret;
				}
			});
		} else if (sortBy.equals(firstNameLable)) {
			// First name, then last name; both use TextUtils.isEmpty, so empty and missing values
			// both count as empty strings.
			Collections.sort(attendeesList, new Comparator<AttendeesModel.AttendeeiesInfoModel>() {
				public int compare(AttendeesModel.AttendeeiesInfoModel hm, AttendeesModel.AttendeeiesInfoModel hm2) {
					String lastName1 = new String();
					String lastName2 = new String();
					String firstName1 = new String();
					String firstName2 = new String();
					int ret = 0;
					try {
						firstName1 = !TextUtils.isEmpty(hm.getFirstName()) ? hm.getFirstName().toLowerCase() : "";
						firstName2 = !TextUtils.isEmpty(hm2.getFirstName()) ? hm2.getFirstName().toLowerCase() : "";
					} catch (Exception e) {

					}
					ret = firstName1.compareTo(firstName2);
					if (ret == 0) {
						try {
							lastName1 = !TextUtils.isEmpty(hm.getERE_LastName()) ? hm.getERE_LastName().toLowerCase() : "";
							lastName2 = !TextUtils.isEmpty(hm2.getERE_LastName()) ? hm2.getERE_LastName().toLowerCase() : "";
						} catch (Exception e) {

						}
						ret = lastName1.compareTo(lastName2);
					}
					return ret;
				}
			});
		}

		try {
			Pattern integerPattern = Pattern.compile("[0-9]");
			String tempHeadername = null;

			int count = 0;
			// Headers are the upper-cased first letter for name, organization and chapter, and the
			// full upper-cased value for state and country. An empty value gives the header "",
			// which updateList hides.
			for (AttendeesModel.AttendeeiesInfoModel attendees : attendeesList) {
				String currentHeader;
				if (sortBy.equals(lastNameLable)) {
					currentHeader = !TextUtils.isEmpty(attendees.getERE_LastName()) ? attendees.getERE_LastName().toUpperCase().substring(0, 1) : "";

				} else if (sortBy.equals(organizationLable)) {
					if (!TextUtils.isEmpty(attendees.getERE_CompanyName())) {
						currentHeader = attendees.getERE_CompanyName().toUpperCase().substring(0, 1);
					} else {
						currentHeader = "";
					}
				} else if (sortBy.equals(stateLable)) {
					if (!TextUtils.isEmpty(attendees.getERE_State())) {
						currentHeader = attendees.getERE_State().toUpperCase();
					} else {
						currentHeader = "";
					}
				} else if (sortBy.equals(chapterLable)) {
					if (!TextUtils.isEmpty(attendees.getChapter())) {
						currentHeader = attendees.getChapter().toUpperCase().substring(0, 1);
					} else {
						currentHeader = "";
					}
				} else if (sortBy.equals(countryLable)) {
					if (!TextUtils.isEmpty(attendees.getERE_Country())) {
						currentHeader = attendees.getERE_Country().toUpperCase();
					} else {
						currentHeader = "";
					}
				} else if (sortBy.equals(firstNameLable)) {
					currentHeader = !TextUtils.isEmpty(attendees.getFirstName()) ? attendees.getFirstName().toUpperCase().substring(0, 1) : "";
				} else if (sortBy.equals("My Favorites")) {
					currentHeader = !TextUtils.isEmpty(attendees.getERE_LastName()) ? attendees.getERE_LastName().toUpperCase().substring(0, 1) : "";
				} else if (sortBy.equals("Clear Filter")) {
					currentHeader = !TextUtils.isEmpty(attendees.getERE_LastName()) ? attendees.getERE_LastName().toUpperCase().substring(0, 1) : "";
				} else {
					// A sortBy matching none of the branches gives a null header, so no Section
					// rows or index entries are made and the items are listed without headers.
					currentHeader = null;
				}

				// close the previous section in the side index when the header changes
				if ((tempHeadername != null && !currentHeader.equals(tempHeadername))) {
					Object[] alp = {tempHeadername.toUpperCase(Locale.UK), count, rows.size() - 1};
					alphabet.add(alp);
					count = rows.size() - 1;
					count++;
				}
				if ((currentHeader != null && !currentHeader.equals(tempHeadername))) {
					rows.add(new AttendeesListAdapter.Section(currentHeader));
					sections.put(currentHeader, count);
				}

				// Same note rule as in onResume: the flag follows the first note for this attendee
				// and event, and is false when there is none or the file could not be read.
				if (notesModel != null) {
					try {
						for (NotesModel.Notes note : notesModel.notes) {
							if (note.getProfileKey().equals(attendees.getERE_EventRegistrationKey()) && note.getEventKey().equals(Eventkey)) {
								if (note.getNote().trim().length() > 0) {
									attendees.setAttNotesAdded(true);
									break;
								} else {
									attendees.setAttNotesAdded(false);
									break;
								}
							}
							attendees.setAttNotesAdded(false);
						}
					} catch (Exception e) {
						attendees.setAttNotesAdded(false);
					}
				} else {
					attendees.setAttNotesAdded(false);
				}



				String mr[] = {"is_Favorited"};
				boolean isFavorite = false;
				Cursor cursor = null;
				try {
					cursor = database.query("Attendees_Contact", mr, "Attendee_Key = ? and Event_Key = ?", new String[]{attendees.getERE_EventRegistrationKey(), Eventkey}, null, null, null);
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						isFavorite = Boolean.parseBoolean(cursor.getString(0));
					}
					if (isFavorite) {
						attendees.setAttFavorited(true);
					} else {
						attendees.setAttFavorited(false);
					}
					if (cursor != null) {
						cursor.close();
					}
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
					}
					attendees.setAttFavorited(false);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				// The Item row follows its Section row, so section indexes in sections always
				// point just above their first attendee.
				rows.add(new AttendeesListAdapter.Item(attendees));
				tempHeadername = currentHeader;
			}
			// close the last section in the side index
			if (tempHeadername != null) {
				Object[] alp = {tempHeadername.toUpperCase(Locale.UK), count, rows.size() - 1};
				alphabet.add(alp);
			}
			// The adapter keeps this rows list along with the event key, image loader, colors and
			// activity it needs to draw rows.
			adapter.setRows(getActivity(), rows, Eventkey, imageLoader, COLORS, mainFragmentActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DatabaseManager.getInstance().closeDatabase();

	}

	/**
	 * Rebuilds the side index from alphabet: one weighted TextView per entry. It also sets the
	 * sidebar's visibility and its touch listener. It must run after loadList, because it reads
	 * alphabet as loadList left it.
	 */
	public void updateList() {
		LinearLayout sidebar = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
		// The length check matters because the state and country labels are empty when those
		// options are not enabled, and an empty Category would otherwise match them and hide the
		// sidebar.
		if (Category.length() > 0 && (Category.equals(stateLable) || Category.equals(countryLable))) {
			sidebar.setVisibility(View.GONE);
		} else {
			sidebar.setVisibility(View.VISIBLE);
		}
		// Old entries are removed first, so repeated calls do not stack index letters.
		sidebar.removeAllViews();
		indexListSize = alphabet.size();
		// With no sections, for example after a search with no hits, the sidebar is left empty.
		if (indexListSize < 1)
			return;

		// Number of 20 px entries that fit in the sidebar; for example, 400 px fits 20, and a
		// 26-entry index halves to 13.
		int indexMaxSize = (int) Math.floor(sidebar.getHeight() / 20);
		int tmpIndexListSize = indexListSize;
		while (tmpIndexListSize > indexMaxSize) {
			tmpIndexListSize = tmpIndexListSize / 2;
		}
		if (tmpIndexListSize > 0) {
			double delta = indexListSize / tmpIndexListSize;
		}

		for (double i = 1; i <= indexListSize; i = i + 1) {
			String tmpIndexItem = alphabet.get((int) i - 1)[0].toString();
			TextView tmpSideIndexItem = new TextView(getActivity());
			tmpSideIndexItem.setTextColor(thm.getHeaderBackColor());
			// Sections with an empty header (attendees missing the sort value) get an entry that
			// is hidden.
			if (tmpIndexItem.equals("")) {
				tmpSideIndexItem.setVisibility(View.GONE);
			} else {
				tmpSideIndexItem.setVisibility(View.VISIBLE);
			}
			tmpSideIndexItem.setText(tmpIndexItem);
			tmpSideIndexItem.setGravity(Gravity.CENTER);
			tmpSideIndexItem.setTextSize((float) 12);
			// Weight 1 gives every entry an equal share of the height, which matches the equal
			// division displayListItem uses to map a touch to an entry.
			tmpSideIndexItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			sidebar.addView(tmpSideIndexItem);
		}
		sideIndexHeight = sidebar.getHeight();
		// A touch anywhere on the sidebar stores its coordinates and jumps the list to the entry
		// under them.
		sidebar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				sideIndexX = event.getX();
				sideIndexY = event.getY();
				displayListItem();
				return false;
			}
		});
	}

	/**
	 * Fetches the data holder again, sorts the shared attendee list in place, wires up search, and
	 * sets the item click that opens the detail page. It is called directly for small lists and
	 * from doInBackground for large ones.
	 */
	private void createList() {
		obj = SingletonObjects.get_Objects(getActivity(), Eventkey);

		try {
			if (obj.getAttList() != null) {
				ListView listv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
				Collections.sort(obj.getAttList());

				if (isIndexList) {

					// For more than 100 attendees the same search hook is attached in
					// onPostExecute instead.
					if (TypeCount.getCount(MenuTypeName) <= 100) {
						EditText searchbox = (EditText) attendiesListView.findViewById(R.id.ed_Search);
						// Each touch on the search box attaches a fresh search watcher over the
						// full attendee list; setSearchForAttendees removes the previous one
						// first.
						searchbox.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								setSearchForAttendees(obj.getAttList());
								return false;
							}
						});
					}

				} else {
					setSearchForAttendeesNormal(list);
				}

				listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> a, View v, int position, long id) {
						try {
							v.setPressed(true);
							TextView a_key = (TextView) v.findViewById(R.id.AttendiesrKeyTextView);
							// The attendee key comes from a text view in the clicked row, which
							// the row layout fills in. Storing it lets onResume refresh this
							// attendee when the user comes back.
							AttendeesKey = (String) a_key.getText();

							Fragment newFragment = new AttendeesInfo();
							Bundle bundle = new Bundle();
							ArrayList<String> list = getAttendeeFriendsKeys();
							// If favorites were the category but none are left, the category falls
							// back to the last-name label before the detail page opens.
							if (list != null && list.size() == 0 && Category.equals("My Favorites")) {
								Category = lastNameLable;
							}

							TextView txt_color = (TextView) v.findViewById(R.id.int_color);

							// The row's color text view passes its integer color to the detail
							// page, or a default event color when it is empty.
							if (TextUtils.isEmpty(txt_color.getText().toString())) {
                                bundle.putInt("COLOR", getActivity().getResources().getColor(R.color.event_color_01));
                            }else {
                                bundle.putInt("COLOR", Integer.parseInt(txt_color.getText().toString()));
                            }

							bundle.putString("attendeesKey", AttendeesKey);
							newFragment.setArguments(bundle);
							mainFragmentActivity.pushFragments(newFragment, true, true,false);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				});

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Adapter for the flat layout and for search results from setSearchForAttendeesNormal. String
	 * entries become header rows and every other entry is cast to an attendee model.
	 */
	private class SessionCustomAdapter extends ArrayAdapter<Object> {

		ArrayList<Object> objects = null;
		Context context = null;

		public SessionCustomAdapter(Context context, ArrayList<Object> objects) {
			super(context, R.layout.attendiee_header, objects);
			this.objects = objects;
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			if (objects.get(position) instanceof String) {

				row = inflater.inflate(R.layout.attendiee_header, parent, false);
				ImageView imgView = (ImageView) row.findViewById(R.id.imgPresenter);
				// setBackground exists from API 16; older versions use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT > 15) {
					imgView.setBackground(thm.getGradientColorWithRound());
				} else {
					imgView.setBackgroundDrawable(thm.getGradientColorWithRound());
				}

				TextView txtCatHead = (TextView) row.findViewById(R.id.header_activities_menu_details);
				txtCatHead.setTextColor(thm.getPageForeColor());
				String header = (String) objects.get(position);
				txtCatHead.setText(header);

			} else if (objects.get(position) instanceof Object) {
				AttendeesModel.AttendeeiesInfoModel am = (AttendeesModel.AttendeeiesInfoModel) objects.get(position);
				row = inflater.inflate(R.layout.attendees_list_custom_items, parent, false);

				TextView nameText = (TextView) row.findViewById(R.id.Attendees_First_last_Name);
				nameText.setTextColor(thm.getItemHeaderForeColor());

				TextView title_txtView = (TextView) row.findViewById(R.id.Attendees_Title_Company_name);
				TextView txtCompanyNameAttendees = (TextView) row.findViewById(R.id.Attendees_Company_name);
				TextView txtAKey = (TextView) row.findViewById(R.id.AttendiesrKeyTextView);
				TextView txtChapter = (TextView) row.findViewById(R.id.Attendees_chapter);

				LinearLayout AttendeesImageLayout = (LinearLayout) row.findViewById(R.id.imageborder);
				ImageView imageView = (ImageView) row.findViewById(R.id.Attendees_image);

				String chapter = am.getChapter();
				String title = am.getERE_Title();
				String cmp_name = am.getERE_CompanyName();

				// The full name joins prefix, first, middle, last and suffix with single spaces
				// and skips missing parts. Example: "Dr", "Ana", no middle name, "Ruiz", no suffix
				// → "Dr Ana Ruiz".
				StringBuilder builder = new StringBuilder();
				if (NetworkCheck.nullCheck(am.getERE_Prefix())) {
					builder.append(am.getERE_Prefix());
				}
				if (NetworkCheck.nullCheck(am.getFirstName())) {
					if (builder.length() > 0) {
						builder.append(" " + am.getFirstName());
					} else {
						builder.append(am.getFirstName());
					}
				}
				if (NetworkCheck.nullCheck(am.getERE_MiddleName())) {
					if (builder.length() > 0) {
						builder.append(" " + am.getERE_MiddleName());
					} else {
						builder.append(am.getERE_MiddleName());
					}
				}
				if (NetworkCheck.nullCheck(am.getERE_LastName())) {
					if (builder.length() > 0) {
						builder.append(" " + am.getERE_LastName());
					} else {
						builder.append(am.getERE_LastName());
					}
				}
				if (NetworkCheck.nullCheck(am.getERE_Suffix())) {
					if (builder.length() > 0) {
						builder.append(" " + am.getERE_Suffix());
					} else {
						builder.append(am.getERE_Suffix());
					}
				}

				nameText.setVisibility(View.VISIBLE);
				nameText.setText(builder);

				// Title, company and chapter views are made visible only when the value is
				// present; otherwise the layout's own visibility stays.
				if (NetworkCheck.nullCheck(title)) {
					title_txtView.setVisibility(View.VISIBLE);
					title_txtView.setText(am.getERE_Title());
				}

				if (NetworkCheck.nullCheck(cmp_name)) {
					txtCompanyNameAttendees.setVisibility(View.VISIBLE);
					txtCompanyNameAttendees.setText(am.getERE_CompanyName());
				}

				if (NetworkCheck.nullCheck(chapter)) {
					txtChapter.setVisibility(View.VISIBLE);
					txtChapter.setText(am.getChapter());
				}

				// show the profile image only when the list image setting is on
				if (obj.getSettings() != null && obj.getSettings().getSRE_DisplayListImage().equals("true")) {

					try {
						String profileImage = am.getERE_ProfileImage();

						// The placeholder person image is shown for an empty address or a failed
						// load; images are cached in memory and on disk and decoded as RGB_565.
						DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.dummyperson).showImageOnFail(R.drawable.dummyperson).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

						if (NetworkCheck.nullCheck(profileImage)) {
							AttendeesImageLayout.setVisibility(LinearLayout.VISIBLE);
							Activity activity = getActivity();
							Context context = activity.getApplicationContext();
							File file = context.getFilesDir();
							String filesPath = file.toString();
							profileImage = profileImage.replace("\\", "/");
							imageLoader.displayImage("file://" + filesPath + "/" + profileImage, imageView, options);
						} else {
							// With no profile image, the placeholder appears only when the list
							// default image setting is "true"; otherwise the image area is hidden.
							if (obj.getSettings() != null && obj.getSettings().getSRE_DisplayListDefaultImage().equals("true")) {
								AttendeesImageLayout.setVisibility(LinearLayout.VISIBLE);
								imageView.setImageResource(R.drawable.dummyperson);
							} else {
								AttendeesImageLayout.setVisibility(LinearLayout.GONE);
							}
						}

					} catch (Exception e) {
						AttendeesImageLayout.setVisibility(LinearLayout.GONE);
					}
				}

				// Fills the key text view that the item click listener reads to open the detail
				// page.
				txtAKey.setText(am.getERE_EventRegistrationKey());
			}
			return row;

		}

		@Override
		public boolean isEnabled(int position) {
			if (objects.get(position) instanceof String) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Search for the flat layout: an attendee matches when the text appears anywhere, ignoring
	 * case, in the first name, last name, title, company, chapter or keywords. Empty text restores
	 * the full grouped list and hides the clear button.
	 */
	protected void setSearchForAttendeesNormal(final ArrayList<Object> list_a) {
		final ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
		EditText editTextSearch = (EditText) attendiesListView.findViewById(R.id.ed_Search);
		editTextSearch.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				EditText tv = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				ImageButton btn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

				if (tv.getText().toString().equals("")) {
					setAttendeesAdapter(lv, list_a);
					btn.setVisibility(View.GONE);

				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				EditText tv = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				ImageButton btn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

				if (tv.getText().toString().equals("")) {
					setAttendeesAdapter(lv, list_a);
					btn.setVisibility(View.GONE);
				}

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				EditText tv = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				ImageButton btn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

				if (tv.getText().toString().equals("")) {
					setAttendeesAdapter(lv, list_a);
					btn.setVisibility(View.GONE);
				}

				btn.setVisibility(View.VISIBLE);

				ArrayList<Object> val05 = new ArrayList<Object>();

				val05.clear();

				for (int i = 0; i < list_a.size(); i++) {
					if (!(list_a.get(i) instanceof String) && list_a.get(i) instanceof Object) {
						AttendeesModel.AttendeeiesInfoModel attModel = (AttendeesModel.AttendeeiesInfoModel) list_a.get(i);

						// Contains matching, for example "an" finds first name "Diana", last name
						// "Grant" and company "Lanex".
						if (!TextUtils.isEmpty(attModel.getFirstName()) && attModel.getFirstName().toLowerCase().contains(s.toString().toLowerCase()) || !TextUtils.isEmpty(attModel.getERE_LastName()) && attModel.getERE_LastName().toLowerCase().contains(s.toString().toLowerCase()) || !TextUtils.isEmpty(attModel.getERE_Title()) && attModel.getERE_Title().toLowerCase().contains(s.toString().toLowerCase()) || !TextUtils.isEmpty(attModel.getERE_CompanyName()) && attModel.getERE_CompanyName().toLowerCase().contains(s.toString().toLowerCase()) || !TextUtils.isEmpty(attModel.getChapter()) && attModel.getChapter().toLowerCase().contains(s.toString().toLowerCase()) || NetworkCheck.nullCheck(attModel.getKeywords()) && attModel.getKeywords().toLowerCase().contains(s.toString().toLowerCase())) {
							val05.add(attModel);
						}
					}
				}

				ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
				// Search results have no header rows; only matching attendees are shown.
				lv.setAdapter(new SessionCustomAdapter(getActivity(), val05));
			}

		});
	}

	/**
	 * Builds a new SessionCustomAdapter over the given entries and sets it on the list each time.
	 */
	private void setAttendeesAdapter(ListView att_ListView, ArrayList<Object> obj) {
		SessionCustomAdapter atnd_custom_adapter = new SessionCustomAdapter(getActivity(), obj);

		att_ListView.setAdapter(atnd_custom_adapter);
	}

	/**
	 * Search for the sectioned layout. Each accepted change filters the given attendees and
	 * rebuilds the list through loadList under the current category, so results keep their
	 * sections and side index.
	 */
	private void setSearchForAttendees(final ArrayList<AttendeesModel.AttendeeiesInfoModel> list_a) {

		EditText editTextSearch = (EditText) attendiesListView.findViewById(R.id.ed_Search);
		// The previous watcher is removed first, so touching the search box again does not add a
		// second filter.
		if (attendeesSearchWatcher != null) {
			editTextSearch.removeTextChangedListener(attendeesSearchWatcher);
		}
		attendeesSearchWatcher = new TextWatcher() {

			public void afterTextChanged(Editable s) {
				EditText tv = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				ImageButton btn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

				if (tv.getText().toString().equals("")) {
					btn.setVisibility(View.GONE);
					Togg=false;
				}else{
					Togg=true;
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				EditText tv = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				ImageButton btn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

				// Filtering stays off only when the box is already empty and nothing is being
				// inserted.
				if (tv.getText().toString().equals("") && after == 0) {
					btn.setVisibility(View.GONE);
					Togg=false;
				}else{
					Togg=true;
				}
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filtering runs only while Togg is true. beforeTextChanged sets Togg from the
				// current text and the inserted length, afterTextChanged from the current text,
				// and it is reset to false after each reload.
				if(Togg){
					EditText tv = (EditText) attendiesListView.findViewById(R.id.ed_Search);
					ImageButton btn = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);

					if (tv.getText().toString().equals("")) {
						btn.setVisibility(View.GONE);
					}


					btn.setVisibility(View.VISIBLE);

					ArrayList<AttendeesModel.AttendeeiesInfoModel> attendees = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
					attendees.clear();

					// Empty text skips the filter and reloads the full list under the current
					// category.
					int textLenght = s.length();
					if (textLenght > 0)
					{
						for (AttendeesModel.AttendeeiesInfoModel obj : list_a)
						{
							// Prefix matching on first name, last name, title, company and
							// chapter; the length check keeps substring inside each value.
							// Keywords use contains matching. Example: "jo" matches "John" and
							// "Jones" but not "Major", while keywords "project" would match "oj".
							if (!TextUtils.isEmpty(obj.getFirstName()) && textLenght <= obj.getFirstName().length() && s.toString().equalsIgnoreCase(String.valueOf(obj.getFirstName().substring(0, textLenght))) || !TextUtils.isEmpty(obj.getERE_LastName()) && textLenght <= obj.getERE_LastName().length() && s.toString().equalsIgnoreCase(obj.getERE_LastName().substring(0, textLenght)) || !TextUtils.isEmpty(obj.getERE_Title()) && textLenght <= obj.getERE_Title().length() && s.toString().equalsIgnoreCase(String.valueOf(obj.getERE_Title().substring(0, textLenght))) || !TextUtils.isEmpty(obj.getERE_CompanyName()) && textLenght <= obj.getERE_CompanyName().length() && s.toString().equalsIgnoreCase(String.valueOf(obj.getERE_CompanyName().substring(0, textLenght))) || !TextUtils.isEmpty(obj.getChapter()) && textLenght <= obj.getChapter().length() && s.toString().equalsIgnoreCase(String.valueOf(obj.getChapter().substring(0, textLenght))) || NetworkCheck.nullCheck(obj.getKeywords()) && obj.getKeywords().toLowerCase().contains(s.toString().toLowerCase()))
							{
								attendees.add(obj);
							}
						}
					}
					if (textLenght > 0)
					{
						loadList(attendees, Category);

					}else
					{
						loadList(obj.getAttList(), Category);

					}
					ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);

					lv.setAdapter(adapter);
					updateList();
					Togg=false;
				}
			}

		};
		editTextSearch.addTextChangedListener(attendeesSearchWatcher);
	}

	/**
	 * below method clearSearchBox() is use to clear the search box it is call
	 * on onClick method when the user click the clear button.
	 */
	public void clearSearchBox() {
		// When the box held text, the watcher's beforeTextChanged sees that text and sets Togg to
		// true again, so setText("") reloads the full list. When the box was already empty, no
		// reload happens.
		Togg=false;
		try {
			// refetching the current edit text
			EditText et = (EditText) attendiesListView.findViewById(R.id.ed_Search);
			// clear the search text
			et.setText("");

			// get the keyboard
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// hide the keyboard
			inputManager.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the reader if one was opened; a failure to close is only logged.
	 */
	private static void closeQuietly(FileReader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only for a string that is non-null, not the literal "null", and not blank.
	 * Examples: " " → false, "null" → false, "Ann" → true.
	 */
	public boolean nullCheck(String str_cat) {

		boolean valid_data = false;
		try {
			if (str_cat != null && !str_cat.equals("null") && !str_cat.trim().equals("")) {
				valid_data = true;
			}
		} catch (NullPointerException e) {
		}

		return valid_data;
	}

	/**
	 * Saves the scroll position for onResume, removes the keyboard listeners, and clears the
	 * search box, so the list comes back unfiltered.
	 */
	@Override
	public void onPause() {
		super.onPause();
		txtFilterBtnLable.setVisibility(View.GONE);
		writeRegistrationData.removeKeyBoardListener(rootLayout);
		ListView listv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
		SavePosition = listv.getFirstVisiblePosition();

		clearSearchBox();
	}

	// To Get List of attendees key which is favorite
	public ArrayList<String> getAttendeeFriendsKeys() {
		// Created up front and returned even when no rows match, so an event without favorites
		// yields an empty list.
		ArrayList<String> list = new ArrayList<String>();

		//Intialize String array
		String mr[] = {"is_Favorited", "Attendee_Key"};
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

		// Reads every contact row for this event; the favorite test is made per row below.
		Cursor cursor = database.query("Attendees_Contact", mr, "Event_Key = ?", new String[]{Eventkey}, null, null, null);

		//Move cursor to first row
		cursor.moveToFirst();
		// Keeps the Attendee_Key of each row whose is_Favorited text parses as true, in cursor
		// order.
		for (int i = 0; i < cursor.getCount(); i++) {
			//Add new Attendee key if favorite true
			if (Boolean.parseBoolean(cursor.getString(0))) {
				list.add(cursor.getString(1).toString());
			}
			cursor.moveToNext();
		}
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return list;
	}

	/**
	 * Loads large lists off the UI thread: a progress dialog before, createList and loadList in
	 * the background, then adapter, side index and search wiring after.
	 */
	public class LoadAttendeesListTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// createList runs first because it fetches obj again, which loadList then reads;
			// Category holds the default sort chosen in onCreateView.
			createList();
			loadList(obj.getAttList(), Category);

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog cannot be cancelled by the user; onPostExecute or onDestroyView dismisses
			// it.
			pd = new ProgressDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Used to dismiss progress dialog
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

			// The flat layout builds its letter groups here, the same way as the direct path in
			// onCreateView.
			if (!isIndexList) {

				ListView listv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);

				for (AttendeesModel.AttendeeiesInfoModel attendee : obj.getAttList()) {
					if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
						Set_of_Single_Char.add(String.valueOf(attendee.getERE_LastName().trim().charAt(0)).toUpperCase());
					}
				}

				ArrayList<String> sortStrings = new ArrayList<String>(Set_of_Single_Char);
				Collections.sort(sortStrings);
				LinearLayout sideListLout = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
				sideListLout.setVisibility(View.GONE);

				for (int i = 0; i < sortStrings.size(); i++) {
					ArrayList<AttendeesModel.AttendeeiesInfoModel> filtered_attendees = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();

					for (AttendeesModel.AttendeeiesInfoModel attendee : obj.getAttList()) {
						if (attendee.getERE_LastName().toUpperCase().startsWith(sortStrings.get(i))) {
							filtered_attendees.add(attendee);
						}
					}
					list.add(sortStrings.get(i).toUpperCase());
					list.addAll(filtered_attendees);
				}
				setAttendeesAdapter(listv, list);

			} else {

				ListView listv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
				listv.setAdapter(adapter);

				updateList();
			}

			// Search is hooked up only after loading, so a search cannot start before the list
			// exists.
			if (isIndexList) {
				EditText searchbox = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				searchbox.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						setSearchForAttendees(obj.getAttList());
						return false;
					}
				});
			} else {
				setSearchForAttendeesNormal(list);
			}

		}
	}

	// *********** Custom Class for SpinnerAdapter ********************
	class SpinnerAdapter extends ArrayAdapter<String> {
		/**
		 * Menu entries, compared with sortByValue to highlight the active choice.
		 */
		List<String> objects = null;

		public SpinnerAdapter(Context context, int textviewId, List<String> categories) {
			super(context, textviewId, categories);
			this.objects = categories;

		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = getCustomView(position, convertView, parent);
			TextView category = (TextView) row.findViewById(R.id.txt_category);
			if (sortByValue.equals(objects.get(position))) {
				category.setTextColor(Color.parseColor("#333333"));
			} else {
				category.setTextColor(Color.parseColor("#999999"));
			}
			category = null;
			return row;
		}

		/**
		 * Inflates a row only when no recycled view is given, and keeps its text view in a
		 * ViewHolder tag so recycled rows skip findViewById.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {

			// First check to see if the view is null. if so, we have to
			// inflate it
			// In order to inflate it we have to use LayoutInflater who takes
			// your list item xml file and instantiates it for use
			// getLayoutInflater() is a method of activity

			LayoutInflater inflater = getActivity().getLayoutInflater();
			ViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);

				holder = new ViewHolder();

				// The ViewHolder keeps the category text view of each row
				holder.txt_category = (TextView) convertView.findViewById(R.id.txt_category);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			if (sortByValue.equals(objects.get(position))) {
				holder.txt_category.setTextColor(Color.parseColor("#000000"));
			} else {
				holder.txt_category.setTextColor(Color.parseColor("#888888"));
			}
			holder.txt_category.setText(objects.get(position));

			return convertView;

		}

		/**
		 * Holds the category text view of one menu row.
		 */
		class ViewHolder {
			TextView txt_category;

		}

	}

	/**
	 * Turns scrolls picked up on the root view into side-index jumps by moving the stored touch
	 * point.
	 */
	class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// onScroll distances are the previous position minus the current one, so subtracting
			// them moves the stored point along with the finger.
			sideIndexX = sideIndexX - distanceX;
			sideIndexY = sideIndexY - distanceY;

			// Jumps only while the moved point stays at or above zero on both axes.
			if (sideIndexX >= 0 && sideIndexY >= 0) {
				displayListItem();
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}


	}
}
