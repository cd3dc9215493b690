/*
 * Shows one filtered list of exhibitors for the current event. The entries come from the event's
 * Exhibitors.json and are split into a featured block and a non-featured block, each led by a
 * placeholder header row whose Featuredname is "F" or "NF". onCreateView reads the arguments (menu
 * name, type key, flag, sort key, data filter key) and builds the list inline, or through
 * ExhibitorListLoader when ListCount is above 100. exhibitorListItems filters the entries,
 * createListData picks them by flag, and getExhibitorListData fills the visited, notes, favorite
 * and booth fields from SQLite and ExhibitorsNotes.json. The fields exhibits, list, flag and exb
 * are shared by these steps and by the adapter, so the adapter must only read exb settings after a
 * list has been built. A tap stores the row's key and position and opens ExhibitorInfo; onResume
 * then refreshes that one row, while a sort dialog switches between the menu's entries and
 * favorites and a text watcher filters by name, booth or keywords.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ExhibitorsModel;
import com.pelnemex.eventapp.models.ExhibitorsModel.ExhibitorBooths;
import com.pelnemex.eventapp.models.ExhibitorsModel.ExhibitorsList;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.NotesModel.Notes;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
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
import java.util.Iterator;
import java.util.List;

public class ExhibitorsListDetails extends BaseFragment{
	Bundle extras;
	RelativeLayout filterTextRelativelayout;
	private ViewGroup rootLayout;  
	/**
	 * Options shown in the sort dialog; onCreateView refills it with exactly "Exhibitor Name" and
	 * "Favorites" each time the view is created.
	 */
	final  ArrayList<String> catagory_with_count = new ArrayList<String>();
	/**
	 * Rows handed to the list adapter, in this order: an "F" header, featured entries, an "NF"
	 * header, then non-featured entries. exhibitorListItems appends to it, and onResume patches
	 * single rows in place.
	 */
	ArrayList<ExhibitorsList>  exhibits = null;
	Theme thm = null;
	GsonBuilder build = null;
	Gson g = null;
	/**
	 * Parsed Exhibitors.json. It stays null until exhibitorListItems has read the file, and the
	 * adapter's getView reads its settings for booth and image display.
	 */
	ExhibitorsModel exb = null;
	/**
	 * Labels of the two catch-all menus. exhibitorListItems replaces them with "Other " plus the
	 * labels from settings, so a category label "Sector" gives "Other Sector". createListData and
	 * getExhibitorFavoritekeyList compare MenuName against them.
	 */
	String Industryname="Other Industry Partner Level",Catagoryname="Other Category";
	String MenuTypeName = "ExhibitorTypeList";
	ProgressDialog pd=null;
	ListCountSingleton TypeList = null;
	/**
	 * Background builder used for long lists. onResume skips its row refresh while this task has
	 * not finished, and onDestroy cancels it.
	 */
	ExhibitorListLoader exhibitorLoaderTask = null;
	/**
	 * ListCount comes from the "ListCount" argument and decides between inline loading and
	 * background loading; FavListSize records how many favorite keys were found.
	 */
	int ListCount=0,FavListSize=0;
	/**
	 * Favorite exhibitor keys for the event. exhibitorListItems sets this to null unless flag is
	 * "2", so createListData only filters by favorites with a filled list.
	 */
	ArrayList<String> list=null;
	/**
	 * isVisitAvailable is switched on by exhibitorListItems when the DisplayVisitedButton setting
	 * is null or "true"; nothing in this class switches it back off.
	 */
	boolean isVisitAvailable = false, ComeFromOther = false;
	/**
	 * Set by the row click, and read by onResume to decide whether a row must be refreshed after
	 * returning from ExhibitorInfo.
	 */
	String ExhibitorKey = null;
	/**
	 * Index in exhibits of the row last opened; onResume reads and replaces the entry at this
	 * index.
	 */
	int clickeditemPosition = 0;
	ExhibiterListAdapter exbAdp= null;
	MenuNameValueSingleton menuobject = null;
	View exhibitorsListDetailView = null;
	/**
	 * When non-null, only entries whose DataFilterKey equals it (ignoring case) are listed.
	 */
	String DataFilterKey = null;
	/**
	 * Text of the chosen sort option. SpinnerAdapter highlights the option equal to it, and
	 * getExhibitorFavoritekeyList narrows favorites only while it is "Favorites".
	 */
	String sortByValue = "";
	String Category = "";
	/**
	 * Keeps the flag from the arguments, so that choosing a non-favorites option can restore it
	 * after flag was switched to "2".
	 */
	String flagFav = "0";
	private String ekey = null;
	private String MenuName = null;
	private String sortBy = null;
	/**
	 * Selects the listing mode: "0" lists one menu entry by type, category or partner level, "1"
	 * lists every entry, and "2" lists favorites only.
	 */
	private String flag = "0";
	private String typeKey = null;
	/**
	 * First visible row, saved in onPause and restored after each rebuild so that returning to the
	 * list keeps the scroll position.
	 */
	private int SavePosition = 0;
	private String coordKey = null;
	private boolean keyboardListenersAttached = false;
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	/**
	 * Refreshes the row the user last opened, because ExhibitorInfo may have changed that row's
	 * visited flag, note or favorite state. It acts only when a row was clicked and no loader is
	 * running. It re-reads that one entry, rebuilds the adapter and restores the scroll position.
	 */
	@Override
	public void onResume() {
		try {
			super.onResume();
			// Clearing the search text fires the search watcher, which resets the adapter to the
			// full exhibits list before the row refresh below.
			EditText ed_search = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
			try {
				ed_search.setText("");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			ListView lv = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);
			
			if (ExhibitorKey != null && (exhibitorLoaderTask == null || exhibitorLoaderTask.getStatus() == AsyncTask.Status.FINISHED)) {
			// itm is the same object held in exhibits, so the setters below change the shown row
			// directly.
			ExhibitorsModel.ExhibitorsList itm = exhibits.get(clickeditemPosition);
			
			if (list != null) {
				list.clear();
			}
			
			// Re-read the favorite keys, because ExhibitorInfo may have added or removed
			// favorites.
			list = getExhibitorFavoritekeyList();
			if (list != null) {
				FavListSize = list.size();
			}
			
			NotesModel notesModel = null;
			// Only favorites mode keeps the key list; other modes set it to null, matching
			// exhibitorListItems.
			if (flag.equals("2")) {
				list = getExhibitorFavoritekeyList();
			} else {
				list = null;
			}
			
			DatabaseManager manager = DatabaseManager.getInstance();
			SQLiteDatabase database = manager.openDatabase();
			
			try {
				// Notes live in <filesDir>/<event key>/ExhibitorsNotes.json. A missing or
				// unparsable file leaves notesModel null, so no row gets the note icon.
				String filepath = getActivity().getFilesDir().toString() + "/" + ekey;
				File notesFile = new File(filepath, "ExhibitorsNotes.json");
				
				if (notesFile.exists()) {
					try (FileReader reader = new FileReader(notesFile)) {
						notesModel = g.fromJson(reader, NotesModel.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
			}
			
			try {
				String displayname = itm.getEET_DisplayName().trim();
	 			String eex_EventExhibitorKEY = itm.getEEX_EventExhibitorKEY();
				
	 			// Reset before the lookup so that a note deleted in ExhibitorInfo also clears the
	 			// icon.
	 			itm.setNotesAvalible(false);
	 			
					if (flag.equals("2")) {
						try {
							if (NetworkCheck.nullCheck(eex_EventExhibitorKEY)) {
								// In favorites mode, a row whose key is no longer a favorite is
								// removed from the list instead of being refreshed.
								if (list.contains(eex_EventExhibitorKEY)) {
									for (int i = 0; i < list.size(); i++) {
										if (list.get(i).equals(eex_EventExhibitorKEY)) {
											
											if (isVisitAvailable) {
												itm.setVisited(getVisitedFlag(itm.getEEX_EventExhibitorKEY()));
											}
											
											if (notesModel != null) {
												try {
													// The first note whose profile key and event key
													// both match decides the flag; a note made only of
													// whitespace counts as no note.
													for (Iterator<Notes> iterator = notesModel.notes.iterator(); iterator.hasNext();) {
														Notes temp = iterator.next();
														if (temp.getProfileKey().equals(itm.getEEX_EventExhibitorKEY()) && temp.getEventKey().equals(ekey)) {
															if (temp.getNote().trim().length() > 0) {
																itm.setNotesAvalible(true);
															} else {
																itm.setNotesAvalible(false);
															}
															break;
														}
													}
												} catch (Exception ex) { 
													Log.i("", ex.getMessage());
												}
											}
											
											// The row counts as a favorite when Exbitors_Favorite
											// holds at least one row for this exhibitor key and
											// event key.
											Cursor c = database.query("Exbitors_Favorite",
													new String[] {
														"Exbitors_Key"
														},
														"Exbitors_Key = ? and Event_Key = ?",
														new String[] {itm.getEEX_EventExhibitorKEY(), ekey }, null, null,
														null);
											
											if (c.getCount() > 0) {
												itm.setFavAdded(true);
											} else {
												itm.setFavAdded(false);
											}
											
											c.close();
											
											try {
												if (itm.getBooths() != null) {
		    										// Joins the booth display IDs that pass
		    										// NetworkCheck.nullCheck with ", ", so IDs "A1" and
		    										// "B2" give "A1, B2". Entries without a booth list
		    										// fall back to EBO_BoothID below.
		    										String boothnames = "";
		    										for (Iterator<ExhibitorsModel.ExhibitorBooths> iterator = itm.getBooths().iterator(); iterator.hasNext();) {
		    											ExhibitorBooths temp = iterator.next();
		    											
		    											if (NetworkCheck.nullCheck(temp.getBoothDisplayID())) {
		    												if (boothnames.length() > 0) {
		    													boothnames = boothnames + ", " + temp.getBoothDisplayID();
		    												} else {
		    													boothnames = boothnames + temp.getBoothDisplayID();
		    												}
		    											}
		    										}
		
		    										itm.setBoothName(boothnames);
												} else if (NetworkCheck.nullCheck(itm.getEBO_BoothID())) {
													itm.setBoothName(itm.getEBO_BoothID());
												}
												
											} catch (Exception e) {
												e.printStackTrace();
											}
											
											// Removing and re-adding at the same index keeps the
											// row's place in the sorted list.
											exhibits.remove(clickeditemPosition);
											exhibits.add(clickeditemPosition, itm);
											break;
										}
									}
								} else {
									// The exhibitor was un-favorited while its detail was open, so
									// it leaves the favorites list.
									exhibits.remove(clickeditemPosition);
								}
							}
						} catch (Exception e) {
						}
		    			
					} else if (flag.equals("1")) {
						// In mode "1" every row is refreshed the same way, with no favorite
						// membership check.
						if (isVisitAvailable) {
							itm.setVisited(getVisitedFlag(itm.getEEX_EventExhibitorKEY()));
						}
						
    					try {
    						if (itm.getBooths() != null) {
    							String boothnames = "";
    							for (Iterator<ExhibitorsModel.ExhibitorBooths> iterator = itm.getBooths().iterator(); iterator.hasNext();) {
    								ExhibitorBooths temp = iterator.next();
    								
    								if (NetworkCheck.nullCheck(temp.getBoothDisplayID())) {
    									if (boothnames.length() > 0) {
    										boothnames = boothnames + ", " + temp.getBoothDisplayID();
    									} else {
    										boothnames = boothnames + temp.getBoothDisplayID();
    									}
    								}
    							}
    							
    							itm.setBoothName(boothnames);
    						} else if (NetworkCheck.nullCheck(itm.getEBO_BoothID())) {
    							itm.setBoothName(itm.getEBO_BoothID());
    						}
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
    					
    					if (notesModel != null) {
    						try {
    							for (Iterator<Notes> iterator = notesModel.notes.iterator(); iterator.hasNext();) {
    								Notes temp = iterator.next();
    								if (temp.getProfileKey().equals(itm.getEEX_EventExhibitorKEY()) && temp.getEventKey().equals(ekey)) {
    									if (temp.getNote().trim().length() > 0) {
    										itm.setNotesAvalible(true);
    									} else {
    										itm.setNotesAvalible(false);
    									}
    									break;
    								}
    							}
    						} catch (Exception ex) { 
    							Log.i("", ex.getMessage());
    						}
    					}
    					
    					Cursor c = database.query("Exbitors_Favorite",
								new String[] {
    							"Exbitors_Key"
    							},
    							"Exbitors_Key = ? and Event_Key = ?",
    							new String[] {itm.getEEX_EventExhibitorKEY(), ekey },
								null, null, null);
						
						if (c.getCount() > 0) {
							itm.setFavAdded(true);
						} else {
							itm.setFavAdded(false);
						}
						
						c.close();
						
						exhibits.remove(clickeditemPosition);
						exhibits.add(clickeditemPosition, itm);	
					} else if (flag.equals("0") && displayname.equals(MenuName)) {
						// In mode "0" the refresh runs only when the row's trimmed EET_DisplayName
						// equals MenuName.
						if (isVisitAvailable) {
							itm.setVisited(getVisitedFlag(itm.getEEX_EventExhibitorKEY()));
						}
						
    					try {
    						if (itm.getBooths() != null) {
    							String boothnames = "";
    							for (Iterator<ExhibitorsModel.ExhibitorBooths> iterator = itm.getBooths().iterator(); iterator.hasNext();) {
    								ExhibitorBooths temp = iterator.next();
    								
    								if (NetworkCheck.nullCheck(temp.getBoothDisplayID())) {
    									if (boothnames.length() > 0) {
    										boothnames = boothnames + ", " + temp.getBoothDisplayID();
    									} else {
    										boothnames = boothnames + temp.getBoothDisplayID();
    									}
    								}
    							}
    							
    							itm.setBoothName(boothnames);
    						} else if (NetworkCheck.nullCheck(itm.getEBO_BoothID())) {
    							itm.setBoothName(itm.getEBO_BoothID());
    						}
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
    					
    					if (notesModel != null) {
    						try {
    							for (Iterator<Notes> iterator = notesModel.notes.iterator(); iterator.hasNext();) {
    								Notes temp = iterator.next();
    								if (temp.getProfileKey().equals(itm.getEEX_EventExhibitorKEY()) && temp.getEventKey().equals(ekey)) {
    									if (temp.getNote().trim().length() > 0) {
    										itm.setNotesAvalible(true);
    									} else {
    										itm.setNotesAvalible(false);
    									}
    									break;
    								}
    							}
    						} catch (Exception ex) {
    							Log.i("", ex.getMessage());
    						}
    					}
    					
    					Cursor c = database.query("Exbitors_Favorite",
								new String[] {"Exbitors_Key"},
								"Exbitors_Key = ? and Event_Key = ?",
								new String[] {itm.getEEX_EventExhibitorKEY(),ekey},
								null, null, null);
						
						if (c.getCount() > 0) {
							itm.setFavAdded(true);
						} else {
							itm.setFavAdded(false);
						}
						c.close();
						exhibits.remove(clickeditemPosition);
						exhibits.add(clickeditemPosition, itm);
					}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Pairs with the openDatabase call made before the file read.
				DatabaseManager.getInstance().closeDatabase();
			}
			
			if (exbAdp != null) {
				// Removing a favorite can leave a header row with no entries under it. The case
				// where index 1 holds a header drops the header at index 0, so [F, NF, x] becomes
				// [NF, x]. The case where the last row is a header drops that last row, so [F, a,
				// NF] becomes [F, a]. The local ListCount shadows the field.
				if (flag.equals("2")) {
					// Drop a section header that is left without items
					int ListCount = 0;
					boolean found = false;
						for (ExhibitorsList exhibitors : exhibits) {
							
							if (NetworkCheck.nullCheck(exhibitors.getFeaturedname()) && (exhibitors.getFeaturedname().equalsIgnoreCase("F") || exhibitors.getFeaturedname().equalsIgnoreCase("NF"))) {
								if (ListCount == 1) {
									ListCount = 0;
									found = true;
									break;
								}
							}
							
							ListCount++;
						}
						
						if (!found) {
							if (exhibits.size() > 0) {
								if (NetworkCheck.nullCheck(exhibits.get(exhibits.size() - 1).getFeaturedname()) && (exhibits.get(exhibits.size() - 1).getFeaturedname().equalsIgnoreCase("F") || exhibits.get(exhibits.size() - 1).getFeaturedname().equalsIgnoreCase("NF"))) {
									ListCount = exhibits.size() - 1;
									found = true;
								}
							}
						}
			    	
						if (found) {
							exhibits.remove(ListCount);
						}
				}
				
				// A new adapter over the patched list; the search watcher is attached again so
				// that it filters the updated rows.
				exbAdp = new ExhibiterListAdapter(getActivity(), exhibits);
    			lv.setAdapter(exbAdp);
    			
    			try {
    				setExhibitorToSearch(exhibits);
    			} catch (Exception e) {
    			}
			}
			}
			
			// Restores the row position saved in onPause.
			lv.setSelectionFromTop(SavePosition, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A retained instance keeps every field, including the cached view and exhibits, across
	 * configuration changes.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setRetainInstance(true);
	}
	
	/**
	 * The cached view is reused by onCreateView, and a view can have only one parent, so it is
	 * detached from its old container here.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (exhibitorsListDetailView.getParent() != null) {
			((ViewGroup) exhibitorsListDetailView.getParent()).removeView(exhibitorsListDetailView);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The inflated view is created once and reused, because the instance is retained.
		if (exhibitorsListDetailView == null) {
			exhibitorsListDetailView = inflater.inflate(R.layout.exhibiter_list_details, null);
		}
		
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		extras = getArguments();
		// The "Name" argument is required, since it is trimmed without a null check; MenuName
		// becomes the header label and the value that rows are filtered by.
		MenuName = extras.getString("Name").trim();
		typeKey = extras.getString("TypeKey");
		flag = extras.getString("flag");
		sortBy = extras.getString("SORT_BY");
		// Remember the requested mode before the sort dialog can switch flag to "2".
		flagFav = flag;
		DataFilterKey = extras.getString("DataFilterKey");
		mainFragmentActivity.setHeaderLabel(MenuName);
		thm = Theme.getInstance(getActivity(), ekey);
		TypeList = ListCountSingleton.getInstance(getActivity(), ekey, MenuTypeName,DataFilterKey);
		ListCount = extras.getInt("ListCount");
		ComeFromOther = extras.getBoolean("ComeFromOther");
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
		
		ImageButton mImageButton=(ImageButton) exhibitorsListDetailView.findViewById(R.id.clearButtion);
		mImageButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSearchBox();
			}
		});
		
		// The Gson instance must exist before any load, because exhibitorListItems and onResume
		// both parse JSON with g.
		build = new GsonBuilder();
		g = build.create();
			
		LinearLayout LL = (LinearLayout) exhibitorsListDetailView.findViewById(R.id.inner_content);
		LL.setBackgroundColor(thm.getPageBackColor());
		
		// exhibitorListItems appends to exhibits, so it starts from an empty list here.
		exhibits = new ArrayList<ExhibitorsList>();
		if (list != null) {
			list.clear();
		}
		
		list = getExhibitorFavoritekeyList();
		if (list != null) {
			FavListSize = list.size();
		}
		
		ListView lv = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);
		// More than 100 entries go through the background loader with a progress dialog; for
		// example, 150 uses the loader while 100 loads inline.
		if (ListCount>100){
			exhibitorLoaderTask = new ExhibitorListLoader();
			exhibitorLoaderTask.execute();
		}else{
			// Inline path: the list is complete before the adapter is created, so the adapter can
			// read exb settings.
			exhibitorListItems();
			exbAdp = new ExhibiterListAdapter(getActivity(), exhibits);
			lv.setAdapter(exbAdp);
			try {
				setExhibitorToSearch(exhibits);
			} catch (Exception e) {
			}
		}
				
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				try {
					view.setPressed(true);
					TextView ExhibiterKeyTextView = (TextView)view.findViewById(R.id.ExhibiterKeyTextView);
				
						// The key comes from the hidden ExhibiterKeyTextView that the adapter
						// fills for each row.
						ExhibitorKey = (String)ExhibiterKeyTextView.getText();
						if (NetworkCheck.nullCheck(ExhibitorKey)) {
							// Finds the index of the first entry whose key equals the tapped key,
							// ignoring case; onResume later refreshes the row at this index.
							int ipos = 0;
							for (ExhibitorsList exhi : exhibits) {
								if (!TextUtils.isEmpty(exhi.getEEX_EventExhibitorKEY()) && exhi.getEEX_EventExhibitorKEY().equalsIgnoreCase(ExhibitorKey)) {
									break;
								}
								
								ipos++;
							}
							
							clickeditemPosition = ipos;
							
							// Passes the current mode, sort key and filter so that the detail
							// screen can use the same context.
							Bundle from = new Bundle();
                            from.putString("FromMenu", MenuName);
                            from.putString("flag", flag);
                            from.putString("ExhibitorKey", ExhibitorKey);
                            from.putBoolean("ExhibitorFlag", true);
                            from.putString("DataFilterKey", DataFilterKey);
                            from.putString("SORT_BY", sortBy);
							Fragment fragment = new ExhibitorInfo();
							fragment.setArguments(from);
							mainFragmentActivity.pushFragments(fragment, true, true,false);
						}
						
				} catch (Exception e) {
				}
			}
		});
		
		lv.setSelectionFromTop(SavePosition, 0);
		
		catagory_with_count.clear();
		catagory_with_count.add("Exhibitor Name");
		catagory_with_count.add("Favorites");
		
		
		if (catagory_with_count.size() > 2) {
			catagory_with_count.add("Clear Filter");
		}
		
		// The default option is "Exhibitor Name", so favorites are not narrowed by type until
		// "Favorites" is chosen.
		sortByValue = catagory_with_count.get(0).toString();
	
		// A single adapter serves every opening of the sort dialog; its highlighting follows
		// sortByValue.
		final SpinnerAdapter adp =new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items,catagory_with_count);
		
		filterTextRelativelayout = (RelativeLayout) exhibitorsListDetailView.findViewById(R.id.filterTextRelativelayout);
		filterTextRelativelayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				try {
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.setContentView(R.layout.custom_sort_popup);
				
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
				ImageView ivCloseActionPopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
				ListView lvActionPopup = (ListView) dialog.findViewById(R.id.lvActionPopup);
				TextView txtNoData = (TextView) dialog.findViewById(R.id.txtNoData);
				dialog.setCancelable(true);
				dialog.show();
				
				ivCloseActionPopup.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				lvActionPopup.setAdapter(adp);
				
				lvActionPopup.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ListView lacts = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);
						
						try {
							sortByValue = catagory_with_count.get(position).toString();
					 		Category = catagory_with_count.get(position).toString();
					 		// Favorites are re-read with sortByValue already set, so for a type
					 		// menu only favorites of that type are returned.
					 		list = getExhibitorFavoritekeyList();
					 		
				    		// Choosing "Favorites" rebuilds in mode "2"; with no favorites the
				    		// user gets a toast, and the finally block still dismisses the dialog
				    		// after the return.
				    		if (Category.equals("Favorites")) {
					 			if (list != null && list.size() > 0) {
					 				exhibits.clear();
					 				flag = "2";
					 				exhibitorListItems();
					 				exbAdp = new ExhibiterListAdapter(getActivity(), exhibits);
							    	lacts.setAdapter(exbAdp);
						    	} else {
						    		showMessage(getActivity(), "Alert" +"\n" + "No data available");
						    		return;
						    	}
					 		} else {
					 			exhibits.clear();
					 			// Any other option restores the mode from the arguments and
					 			// rebuilds the full list.
					 			flag = flagFav;
					 			exhibitorListItems();
								exbAdp = new ExhibiterListAdapter(getActivity(), exhibits);
						    	lacts.setAdapter(exbAdp);
						    	
					 		}
				    		
				    		try {
				    			setExhibitorToSearch(exhibits);
				    		} catch (Exception e) {
				    		}
				    		
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							dialog.dismiss();
						}
					}
				});
			}
		});
		
		rootLayout = (ViewGroup)exhibitorsListDetailView.findViewById(R.id.inner_content);
    	keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
		return exhibitorsListDetailView;
	}
	
	/**
	 * Draws the sort options and colours the one equal to sortByValue dark grey (#333333) and the
	 * rest light grey (#999999). Rows are recycled through a ViewHolder stored in each view's tag.
	 */
	class SpinnerAdapter extends ArrayAdapter<String> {
		List<String> objects = null;
		public SpinnerAdapter(Context context, int resourceId,List<String> objects) {
			super(context, resourceId, objects);
			this.objects = objects;
		}
		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			
			View row = getCustomView(position, convertView, parent);
			TextView txt_category = (TextView) row.findViewById(R.id.txt_category);
			
			if(sortByValue.equals(objects.get(position))) {
				txt_category.setTextColor(Color.parseColor("#333333"));
			}
			else{
				txt_category.setTextColor(Color.parseColor("#999999"));
			}
			return row;
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View row = convertView;
			ViewHolder holder = null;

			// Inflate only when there is no recycled row; otherwise reuse the holder stored in the
			// row's tag.
			if (row == null) {
				row = inflater.inflate(R.layout.att_sortby_catagory_items,parent, false);
				holder = new ViewHolder();
				holder.txt_category= (TextView) row.findViewById(R.id.txt_category);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			if(sortByValue.equals(objects.get(position))) {
				holder.txt_category.setTextColor(Color.parseColor("#333333"));
			}
			else{
				holder.txt_category.setTextColor(Color.parseColor("#999999"));
			}
			holder.txt_category.setText(objects.get(position));
			return row;
		}

		class ViewHolder {
			TextView txt_category;
		}
	}
	
	/**
	 * Cancels a running loader, closes its progress dialog and clears the shared
	 * ListCountSingleton instance field.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (exhibitorLoaderTask!=null){
			exhibitorLoaderTask.cancel(true);
			exhibitorLoaderTask=null;
		}
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		ListCountSingleton._instance = null;
	}
	
	/**
	 * Builds the list in exhibits. It reads Exhibitors.json, drops entries marked hide-in-list,
	 * and optionally keeps only the entries on a map coordinate. Each remaining entry goes through
	 * createListData, which puts featured entries into exhibits and the others into temp. Each
	 * group is then sorted and given its header. Callers must pass an empty exhibits list, or the
	 * entries are appended twice.
	 */
	private void exhibitorListItems() {
	
		ArrayList<ExhibitorsModel.ExhibitorsList> temp = new ArrayList<ExhibitorsModel.ExhibitorsList>();
		
		// The path is <filesDir>/<event key>/Exhibitors.json; if the file is missing, exb keeps
		// its earlier value.
		File exhibitorsFile = new File(getActivity().getApplicationContext().getFilesDir().toString(),"/"+ekey+"/"+ "Exhibitors.json");
		try {
			if (exhibitorsFile.exists()) {
				try (FileReader reader = new FileReader(exhibitorsFile)) {
					exb = g.fromJson(reader, ExhibitorsModel.class);
				}
			}
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		
		try {
			// Custom labels from settings rename the catch-all menus, so a level label "Sponsor
			// Tier" gives "Other Sponsor Tier".
			if (NetworkCheck.nullCheck(exb.getSettings().getExhibitorCategoryLabel())) {
				Catagoryname = "Other " + exb.getSettings().getExhibitorCategoryLabel();
			}
			if (NetworkCheck.nullCheck(exb.getSettings().getExhibitorIndustryPartnerLevelLabel())) {
				Industryname = "Other " + exb.getSettings().getExhibitorIndustryPartnerLevelLabel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		NotesModel notesModel = null;
		// Favorites mode keeps the key list loaded by the caller; every other mode drops it.
		if (flag.equals("2")) {
	
		} else {
			list = null;
		}
		
		// Without parsed data, exhibits is left as it was and no headers are added.
		if (exb == null) {
			return;
		}
		ArrayList<ExhibitorsModel.ExhibitorsList> hideinList = new ArrayList<ExhibitorsModel.ExhibitorsList>();
		for (ExhibitorsModel.ExhibitorsList exhibitors : exb.getExbList()) {
			if (!exhibitors.isHideInList()) {
				hideinList.add(exhibitors);
			}
		}
		
		try {
				// When the user came from EXHIBITOR_INFO with a mapCoordKey argument, only entries
				// on that map spot are kept. An entry is kept if any of its booths has that
				// coordinate key, or, when it has no booth list, if its own IMC key matches.
				if (!TextUtils.isEmpty(coordKey = extras.getString("mapCoordKey")) && ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("EXHIBITOR_INFO")) {
					ArrayList<ExhibitorsModel.ExhibitorsList> findexhiresult = new ArrayList<ExhibitorsList>();
					
					for (ExhibitorsModel.ExhibitorsList exhibitors : hideinList) {
						if (exhibitors.getBooths()!=null) {
							for (ExhibitorsModel.ExhibitorBooths bo: exhibitors.getBooths()) {
								if (bo.getImageMapCoordinateKEY().equals(coordKey)) {
									findexhiresult.add(exhibitors);
									break;
								}
							}
						} else if (exhibitors.getIMC_ImageMapCoordinateKEY().equals(coordKey)) {
							findexhiresult.add(exhibitors);
						}
					}
					
					hideinList = new ArrayList<ExhibitorsList>();
					hideinList = findexhiresult;
				}
		} catch (Exception exe) {
		}
		
		DatabaseManager manager = null;
		SQLiteDatabase database = null;
		
		try {
			manager = DatabaseManager.getInstance();
			database = manager.openDatabase();
			
			try {
				String filepath = getActivity().getFilesDir().toString() + "/" + ekey;
				File notesFile = new File(filepath, "ExhibitorsNotes.json");
				
				if (notesFile.exists()) {
					try (FileReader reader = new FileReader(notesFile)) {
						notesModel = g.fromJson(reader, NotesModel.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
			} 	
			
			// A missing DisplayVisitedButton setting counts as enabled.
			if (exb.getSettings().getDisplayVisitedButton() == null || exb.getSettings().getDisplayVisitedButton().equals("true")) {
				isVisitAvailable = true;
			}
			
			// With a data filter, entries without a filter key are skipped, and the rest must
			// match it ignoring case.
			if (DataFilterKey != null) {
				for (ExhibitorsList itm : hideinList) {
					if (NetworkCheck.nullCheck(itm.getDataFilterKey())) {
						if (itm.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
							createListData(temp, database, notesModel, itm);
						}
					}	
				}
			} else {
				for (ExhibitorsList itm : hideinList) {
					createListData(temp, database, notesModel, itm);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		
		try {
			// exhibits now holds only featured entries and temp the non-featured ones. Each is
			// sorted in ExhibitorsList's natural order and gets its header at index 0, so featured
			// A and B plus non-featured C give [F, A, B, NF, C].
			Collections.sort(exhibits);
			if (exhibits.size() > 0) {
				// Header rows are bare entries flagged featured; the adapter recognises them by
				// Featuredname and shows only the header text.
				ExhibitorsList chfeatured = new ExhibitorsModel().new ExhibitorsList();
				chfeatured.setFeatured(true);
				chfeatured.setFeaturedname("F");
				exhibits.add(0, chfeatured);
			}
			
			Collections.sort(temp);
			if (temp.size() > 0) {
				ExhibitorsList chfeatured = new ExhibitorsModel().new ExhibitorsList();
				chfeatured.setFeatured(true);
				chfeatured.setFeaturedname("NF");
				temp.add(0, chfeatured);
			}
			
			exhibits.addAll(temp);
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Decides whether one entry belongs in the list for the current flag, then hands it to
	 * getExhibitorListData. Flag "0" maps to case 2, "1" to case 1 and "2" to case 0; any other
	 * flag keeps -1, matches no case and adds nothing.
	 */
	private void createListData(ArrayList<ExhibitorsList> temp, SQLiteDatabase database, NotesModel notesModel, ExhibitorsList itm) {
		String eex_EventExhibitorKEY = itm.getEEX_EventExhibitorKEY();
		
		int flatType = -1;
		
		switch (flag) {
			case "0":
				flatType = 2;

				break;
							
			case "1":
				flatType = 1;
				
				break;
				
			case "2":
				flatType = 0;
				
				break;
	
		}
		
		switch (flatType) {
			case 0: // flag "2": favorites only

				try {
					// Favorites mode adds an entry only when its key appears in list.
					if (list.size() > 0 && NetworkCheck.nullCheck(eex_EventExhibitorKEY)) {
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).equals(eex_EventExhibitorKEY)) {
								getExhibitorListData(temp, database, notesModel, itm);
								break;
							}
						}
					}
				} catch (Exception e) {
				}
				
				break;
			
			case 1:
				getExhibitorListData(temp, database, notesModel, itm);
				
				break;
				
			case 2:
				String TypeName = "";
				String TypeKey = "";
				// sortBy must be non-null. It chooses which name and key pair is compared with the
				// menu: type, category or industry partner level. Any other value compares blanks,
				// so only the catch-all menus can match.
				if (sortBy.equalsIgnoreCase("TYPE")) {
					TypeName = (NetworkCheck.nullCheck(itm.getEET_ExhibitorTypeName())) ? itm.getEET_ExhibitorTypeName().trim() : "";
					TypeKey = (NetworkCheck.nullCheck(itm.getEET_ExhibitorTypeKEY()))	? itm.getEET_ExhibitorTypeKEY() : "";
		    	
		    	} else if (sortBy.equalsIgnoreCase("CATEGORY")) {
		    		TypeName = (NetworkCheck.nullCheck(itm.getExhibitorCategoryDisplayName())) ? itm.getExhibitorCategoryDisplayName().trim() : "";
					TypeKey = (NetworkCheck.nullCheck(itm.getExhibitorCategoryKey())) ? itm.getExhibitorCategoryKey() : "";
		    	} else if (sortBy.equalsIgnoreCase("INDUSTRIAL_PARAMETER_LEVEL")) {
		    		TypeName = (NetworkCheck.nullCheck(itm.getExhibitorIndustryPartnerDisplayName())) ? itm.getExhibitorIndustryPartnerDisplayName().trim() : "";
					TypeKey = (NetworkCheck.nullCheck(itm.getExhibitorIndustryPartnerLevelKey())) ? itm.getExhibitorIndustryPartnerLevelKey() : "";
		    	} else {
		    		TypeName = "";
		    		TypeKey = "";
		    	}
		    	
				// The catch-all menus list the entries that have no key for that grouping, such as
				// no partner level key for "Other Industry Partner Level".
				if (MenuName.equalsIgnoreCase(Industryname)) {
					if (!NetworkCheck.nullCheck(itm.getExhibitorIndustryPartnerLevelKey())) {
						getExhibitorListData(temp, database, notesModel, itm);
					}
				} else if (MenuName.equalsIgnoreCase(Catagoryname)) {
					if (!NetworkCheck.nullCheck(itm.getExhibitorCategoryKey())) {
						getExhibitorListData(temp, database, notesModel, itm);
					}
				} else if (TypeName.equalsIgnoreCase(MenuName) && TypeKey.equalsIgnoreCase(typeKey)) {
					getExhibitorListData(temp, database, notesModel, itm);
				} else if (TypeName.equalsIgnoreCase(MenuName) && TypeKey.trim().length() == 0) {
					getExhibitorListData(temp, database, notesModel, itm);
				}
				
			    break;
		}
	}
	
	/**
	 * Draws exhibitor rows and the "F"/"NF" header rows from the list it is given; it reads the
	 * outer exb settings, theme and MenuName.
	 */
	public class ExhibiterListAdapter extends ArrayAdapter<ExhibitorsModel.ExhibitorsList> {
		
		private Context context;
		private ArrayList<ExhibitorsModel.ExhibitorsList> exhib;
		private DisplayImageOptions options;
		
		public ExhibiterListAdapter(Context context,ArrayList<ExhibitorsModel.ExhibitorsList> exhibiters) {
			super(context, R.layout.exbiter_custom_item_list, exhibiters);
			this.context = context;
			this.exhib = exhibiters;
			// A missing or failed image shows the noimageavailable drawable; images are cached in
			// memory and on disk and decoded as RGB_565.
			options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.noimageavailable)
				.showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			final ViewHolder holder;
			View view = convertView;
			
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.exbiter_custom_item_list,null);
				holder = new ViewHolder();
				holder.ExbiterName = (TextView) view.findViewById(R.id.Exhibiter_name);
				holder.ExbiterName.setTextColor(thm.getItemHeaderForeColor());
				holder.Exhibiter_Boothdetails = (TextView) view.findViewById(R.id.Booth);
				holder.Imagepath = (ImageView) view.findViewById(R.id.exhibiter_image);
				holder.ExhibiterKey = (TextView) view.findViewById(R.id.ExhibiterKeyTextView);
				holder.add_favrite_image = (ImageView) view.findViewById(R.id.addfavrite);
				holder.exhibiterimageLayout = (LinearLayout) view.findViewById(R.id.exhibiterimageLayout);
				holder.noteTrack = (ImageView) view.findViewById(R.id.noteTrack);
				holder.addvisit = (ImageView)view.findViewById(R.id.addvisit);
				holder.img_isfeatered = (ImageView)view.findViewById(R.id.img_isfeatered);
				holder.list_item=(RelativeLayout)view.findViewById(R.id.list_item);
				holder.txt_header=(TextView)view.findViewById(R.id.txt_header);
				holder.txt_header.setTextColor(thm.getPageForeColor());
				holder.txt_header.setBackgroundColor(thm.getPageBackColor());
				
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The name is shown unless it is null or the literal text "null".
			if (exhib.get(position).getEEX_DisplayName() != null && !exhib.get(position).getEEX_DisplayName().equals("null")) {
				holder.ExbiterName.setVisibility(View.VISIBLE);
				holder.ExbiterName.setText(exhib.get(position).getEEX_DisplayName());
			}
			
			// The visited icon appears only when the feature is enabled and the entry has a
			// User_Visited row.
			if (isVisitAvailable) {
				holder.addvisit.setVisibility(View.VISIBLE);
				if (exhib.get(position).isVisited()) {
					holder.addvisit.setVisibility(View.VISIBLE);
				} else {
					holder.addvisit.setVisibility(View.GONE);
				}
			} else {
				holder.addvisit.setVisibility(View.GONE);
			}
			
			// The booth line shows the label prefix when one is set, so label "Booth" and booths
			// "A1, B2" give "Booth: A1, B2".
			if (exhib.get(position).getBoothName() != null && !TextUtils.isEmpty(exhib.get(position).getBoothName())) {
				if (exb.getSettings() != null && exb.getSettings().isSEX_DisplayBooth()) {
					if (NetworkCheck.nullCheck(exb.getSettings().getSEX_BoothLabel())) {
						holder.Exhibiter_Boothdetails.setVisibility(View.VISIBLE);
						holder.Exhibiter_Boothdetails.setText(exb.getSettings().getSEX_BoothLabel() + ": " + exhib.get(position).getBoothName());
					} else {
						holder.Exhibiter_Boothdetails.setVisibility(View.VISIBLE);
						holder.Exhibiter_Boothdetails.setText(exhib.get(position).getBoothName());
					}
				}
			} else {
				holder.Exhibiter_Boothdetails.setVisibility(View.GONE);
			}
			
			// Stores the key in a hidden view, which the row click listener reads back.
			holder.ExhibiterKey.setText(exhib.get(position).getEEX_EventExhibitorKEY());
			
			if (exhib.get(position).isFavAdded()) {
				holder.add_favrite_image.setVisibility(View.VISIBLE);
			} else {
				holder.add_favrite_image.setVisibility(View.GONE);
			}
			
			String path = null;
			try {
				 path = getActivity().getApplicationContext().getFilesDir().toString();
				if (exb.getSettings().isSEX_DisplayListImage() &&
						exhib.get(position).getEEX_Image() != null && !exhib.get(position).getEEX_Image().isEmpty()) {
					String image = exhib.get(position).getEEX_Image().replace("\\", "/");
						holder.exhibiterimageLayout.setVisibility(View.VISIBLE);
						imageLoader.displayImage("file://" + path  + "/" + image,
								holder.Imagepath, options);
				} else if(exb.getSettings().isSEX_DisplayListDefaultImage()) {
					holder.Imagepath.setImageResource(R.drawable.noimageavailable);
					holder.exhibiterimageLayout.setVisibility(View.VISIBLE);
				}else{
					holder.exhibiterimageLayout.setVisibility(View.GONE);
				}
				
			} catch (Exception e) {
				holder.exhibiterimageLayout.setVisibility(View.GONE);
			}
			 
			if (exhib.get(position).isNotesAvalible()) {
				holder.noteTrack.setVisibility(View.VISIBLE);
			} else {
				holder.noteTrack.setVisibility(View.GONE);
			}
			
			// The "F" header reads "Featured " plus MenuName; menus starting with "All" use the
			// ExhibitorTypeList menu label instead, with "Exhibitors" as its fallback. The "NF"
			// header shows MenuName alone, and both header kinds hide the entry layout.
			if (exhib.get(position).isFeatured() && exhib.get(position).getFeaturedname().equals("F")) {
					holder.list_item.setVisibility(View.GONE);
					holder.txt_header.setVisibility(View.VISIBLE);
					if (MenuName.startsWith("All")) {
						holder.txt_header.setText("Featured "+ menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"));
					} else {
						holder.txt_header.setText("Featured " + MenuName);
					}
					
			} else if (exhib.get(position).isFeatured() && exhib.get(position).getFeaturedname().equals("NF")) {
				holder.list_item.setVisibility(View.GONE);
				holder.txt_header.setVisibility(View.VISIBLE);
				holder.txt_header.setText(MenuName);
			} else {
				holder.list_item.setVisibility(View.VISIBLE);
				holder.txt_header.setVisibility(View.GONE);
			}
			
			// INVISIBLE rather than GONE keeps the star's space, so the rows stay aligned.
			if (exhib.get(position).isIsFeatured()) {
				holder.img_isfeatered.setVisibility(View.VISIBLE);
			} else {
				holder.img_isfeatered.setVisibility(View.INVISIBLE);
			}
				
			
			return view;
		}
		
		/**
		 * Toggles a row's favorite state. If Exbitors_Favorite already holds the key for this
		 * event, the row is deleted; otherwise it is inserted with the name, image and event key.
		 * A toast reports the change only when the database call affected a row.
		 */
		class addToExhibitorFavriteClickListener implements OnClickListener {
			int Exbitorposition;
			private View view=null;
			public addToExhibitorFavriteClickListener(int pos, View rowView) {
				Exbitorposition = pos;
				view=rowView;
			}
			
			public void onClick(View viewArg) {
				 TextView Exhibiter_KEY = (TextView) view.findViewById(R.id.ExhibiterKeyTextView);
				 DatabaseManager manager = DatabaseManager.getInstance();
				 SQLiteDatabase database = manager.openDatabase();
				 Cursor c = database.query("Exbitors_Favorite", new String[] {
							"Exbitors_Key" }, "Exbitors_Key = ? and Event_Key = ?",new String[] {"" + Exhibiter_KEY.getText().toString(),ekey }, null, null, null);

						if (c.getCount() > 0) {
							c.close();
							
							int check = database.delete("Exbitors_Favorite","Exbitors_Key = ? and Event_Key = ?", new String[] {Exhibiter_KEY.getText().toString(), ekey });
							if (check > 0) {
								showMessage(getActivity(),"Removed from favorite.");
								 viewArg.setVisibility(View.GONE);
							}
						} else {
							TextView ExbiterName = (TextView) exhibitorsListDetailView.findViewById(R.id.exhibitor_ex_name);
							ContentValues values = new ContentValues();
							values.put("Exbitors_Key",Exhibiter_KEY.getText().toString());
							values.put("Exbitors_Name", ExbiterName.getText().toString());
							values.put("Presenter_ImagePath",exhib.get(Exbitorposition).getEEX_Image());							
							values.put("Event_Key", ekey);
							long check = database.insert("Exbitors_Favorite", null,values);
							if (check > 0) {
								showMessage(getActivity(),"Added to favorite.");
							}
						}
						DatabaseManager.getInstance().closeDatabase();
			}
		}
		
		public class ViewHolder {
			TextView ExbiterName,ExhibiterKey,Exhibiter_Boothdetails,txt_header;
			ImageView Imagepath, add_favrite_image, noteTrack,addvisit,img_isfeatered;
			LinearLayout exhibiterimageLayout;
			RelativeLayout list_item;
		}
	}
	
	/**
	 * Runs exhibitorListItems off the main thread for long lists, with a progress dialog, then
	 * binds the finished list on the main thread.
	 */
	public class ExhibitorListLoader extends AsyncTask<Void,Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			exhibitorListItems();
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Loading...");
			pd.show();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(pd!=null){
				if(pd.isShowing()){
					pd.dismiss();
				}
			}
				// The adapter is created only after the background build, so it never reads exb
				// before it is set.
				ListView lv = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);
				exbAdp = new ExhibiterListAdapter(getActivity(), exhibits);
				lv.setAdapter(exbAdp);
				
				lv.setSelectionFromTop(SavePosition, 0);
				
				try {
					setExhibitorToSearch(exhibits);
				} catch (Exception e) {
				}
		}
	}
	
	/**
	 * Fills one entry's visited, notes, favorite and booth fields, then sorts it into a group.
	 * Featured entries go straight into exhibits and the others into temp; exhibitorListItems
	 * sorts both groups afterwards and adds their headers.
	 */
	private void getExhibitorListData(ArrayList<ExhibitorsModel.ExhibitorsList> temp, SQLiteDatabase database, NotesModel notesModel, ExhibitorsModel.ExhibitorsList itm) {
		if (isVisitAvailable) {
			itm.setVisited(getVisitedFlag(itm.getEEX_EventExhibitorKEY()));
		}
		
		if (notesModel != null) {
			try {
				for (Iterator<Notes> iterator = notesModel.notes.iterator(); iterator.hasNext();) {
					Notes temps = iterator.next();
					if (temps.getProfileKey().equals(itm.getEEX_EventExhibitorKEY()) && temps.getEventKey().equals(ekey)) {
						if (temps.getNote().trim().length() > 0) {
							itm.setNotesAvalible(true);
						} else {
							itm.setNotesAvalible(false);
						}
						break;
					}
				}
			} catch (Exception ex) {
				Log.i("", ex.getMessage());
			}
		}
		
		// An entry is a favorite when any Exbitors_Favorite row matches its key and the current
		// event.
		Cursor c = database.query("Exbitors_Favorite",new String[] {"Exbitors_Key" },"Exbitors_Key = ? and Event_Key = ?",new String[] {itm.getEEX_EventExhibitorKEY(),ekey}, null, null, null);
		if (c.getCount() > 0) {
			itm.setFavAdded(true);
		} else {
			itm.setFavAdded(false);
		}
		
		c.close();
		
		try {
			if (itm.getBooths() != null) {
				// Booth display IDs are joined with ", "; without a booth list, EBO_BoothID is
				// used if it passes NetworkCheck.nullCheck.
				String boothnames = "";
				for (Iterator<ExhibitorsModel.ExhibitorBooths> iterator = itm.getBooths().iterator(); iterator.hasNext();) {
					ExhibitorBooths temps = iterator.next();
					
					if (NetworkCheck.nullCheck(temps.getBoothDisplayID())) {
						if (boothnames.length() > 0) {
							boothnames = boothnames + ", " + temps.getBoothDisplayID();
						} else {
							boothnames = boothnames + temps.getBoothDisplayID();
						}
					}
				}
				
				itm.setBoothName(boothnames);
			} else if (NetworkCheck.nullCheck(itm.getEBO_BoothID())) {
				itm.setBoothName(itm.getEBO_BoothID());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (itm.isIsFeatured()) {
			exhibits.add(itm);
		} else {
			temp.add(itm);
		}
		
	}
	
	/**
	 * Returns true when User_Visited has at least one row with this key, and false on no row or on
	 * any error. The cursor is closed and the database released in every case.
	 */
	public boolean getVisitedFlag(String key) {
		boolean result = false;
		SQLiteDatabase db = null;
		DatabaseManager manager = null;
		Cursor c = null;
		try {
			 manager = DatabaseManager.getInstance();
			 db = manager.openDatabase();
			 c = db.query("User_Visited", null, "Key = ?", new String[] { key }, null, null, null);
			
			if (c.getCount()>0) {
				result = true;
			} else {
				result = false;
			}
			
		} catch (Exception e) {
			result = false;
		} finally {
			if (c != null) {
				c.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}

		return result;
	}
	
	/** Returns the favorite exhibitor keys stored for the current event, or null on a database error. */
	private ArrayList<String>getExhibitorFavoritekeyList(){
		ArrayList<String> keylist = new ArrayList<String>();
		
		try{
			String[] column = {"Exbitors_Key", "Exhibitor_type"};
			String whereClose = "Event_Key = ?";
			DatabaseManager manager = DatabaseManager.getInstance();
			SQLiteDatabase database = manager.openDatabase();
			Cursor cursor = database.query("Exbitors_Favorite", column, whereClose, new String[]{ekey}, null, null, null);
			while(cursor.moveToNext()){
				// Favorites are narrowed only when the arguments' flag is neither "1" nor "2",
				// MenuName is set and "Favorites" is the chosen option. Keys are then kept when
				// their Exhibitor_type equals MenuName, so rows (k1, "Gold") and (k2, "Silver")
				// give [k1] for menu "Gold". Every key is kept when MenuName is a catch-all label.
				if (!flagFav.equals("1") && !TextUtils.isEmpty(MenuName) && sortByValue.equals("Favorites") && !flagFav.equals("2")) {
					String presenter_display_name = cursor.getString(1).toString();
		    		if (MenuName.equalsIgnoreCase(presenter_display_name) 
		    				|| MenuName.equalsIgnoreCase(Catagoryname)
		    				|| MenuName.equalsIgnoreCase(Industryname)) {
		    			keylist.add(cursor.getString(0).toString());
		    		}
				} else {
					keylist.add(cursor.getString(0).toString());
				}
				
			}
			cursor.close();
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}finally{
			DatabaseManager.getInstance().closeDatabase();
		}
		return keylist;
	}
	
	/**
	 * Emptying the text fires the search watcher, which shows the whole list again; the keyboard
	 * is then hidden, and a missing focused view ends up in the catch.
	 */
	public void clearSearchBox() {
		try {
			EditText ed_name = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
			ed_name.setText("");
			
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Attaches a watcher that filters the given list on every edit. Matching is case-insensitive
	 * substring search on the display name, booth name or keywords. Matches are regrouped with "F"
	 * and "NF" headers in the same way as exhibitorListItems.
	 */
	private void setExhibitorToSearch(final ArrayList<ExhibitorsList> exhibits) {
		EditText ed_search = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
		ed_search.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							EditText ed_name = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
							ImageButton mImageButton=(ImageButton) exhibitorsListDetailView.findViewById(R.id.clearButtion);
							if (ed_name.getText().toString().equals("")){
								mImageButton.setVisibility(View.GONE);
								}
								mImageButton.setVisibility(View.VISIBLE);
							
							// Built fresh on each keystroke from the list captured when the
							// watcher was attached, so the source list is never changed.
							ArrayList<ExhibitorsList> exhibits_search = new ArrayList<ExhibitorsList>();
							ArrayList<ExhibitorsList> exhibits_NFsearch = new ArrayList<ExhibitorsList>();
							
							exhibits_NFsearch.clear();
							exhibits_search.clear();
							
								for (int i = 0; i <exhibits.size(); i++) {
									
										// contains() already covers startsWith(), and an empty
										// query matches every entry that has a name, booth or
										// keywords value.
										if ((NetworkCheck.nullCheck(exhibits.get(i).getEEX_DisplayName()) && (exhibits.get(i).getEEX_DisplayName().toLowerCase().startsWith(s.toString().toLowerCase())||exhibits.get(i).getEEX_DisplayName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())) 
												|| (NetworkCheck.nullCheck(exhibits.get(i).getBoothName())&& (exhibits.get(i).getBoothName().toLowerCase().startsWith(s.toString().toLowerCase())||exhibits.get(i).getBoothName().toLowerCase().contains(s.toString().toLowerCase())))
												|| NetworkCheck.nullCheck(exhibits.get(i).getKeywords())&& (exhibits.get(i).getKeywords().toLowerCase().startsWith(s.toString().toLowerCase())||exhibits.get(i).getKeywords().toLowerCase().contains(s.toString().toLowerCase())))) {
										
										if (exhibits.get(i).isIsFeatured()) {
											exhibits_search.add(exhibits.get(i));
										} else {
											exhibits_NFsearch.add(exhibits.get(i));
										}
									}
								}
								
								Collections.sort(exhibits_search);
								if(exhibits_search.size() > 0){
									ExhibitorsList chfeatured = new ExhibitorsModel().new ExhibitorsList();
									chfeatured.setFeatured(true);
									chfeatured.setFeaturedname("F");
									exhibits_search.add(0, chfeatured);
								}
								Collections.sort(exhibits_NFsearch);
								
								if(exhibits_NFsearch.size() > 0){
									ExhibitorsList chfeatured = new ExhibitorsModel().new ExhibitorsList();
									chfeatured.setFeatured(true);
									chfeatured.setFeaturedname("NF");
									exhibits_NFsearch.add(0, chfeatured);
								}
								exhibits_search.addAll(exhibits_NFsearch);
							
							ListView lv = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);
							// exbAdp now points at the filtered list, while exhibits keeps every
							// row.
							exbAdp = new ExhibiterListAdapter(getActivity(), exhibits_search);
							lv.setAdapter(exbAdp);
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							 EditText ed_name = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
							 ImageButton mImageButton=(ImageButton) exhibitorsListDetailView.findViewById(R.id.clearButtion);
							 if (ed_name.getText().toString().equals("")) {
								 mImageButton.setVisibility(View.GONE);
							 }
						}

						@Override
						public void afterTextChanged(Editable s) {
							 EditText ed_name = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
							 ImageButton mImageButton=(ImageButton) exhibitorsListDetailView.findViewById(R.id.clearButtion);
							  if (ed_name.getText().toString().equals("")) {
								 mImageButton.setVisibility(View.GONE);
							  }
						}
					});
	}
	
	/**
	 * Saves the first visible row so that the next rebuild can scroll back to it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		writeRegistrationData.removeKeyBoardListener(rootLayout);
		
		ListView lacts = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);
		SavePosition = lacts.getFirstVisiblePosition();
	}
	
	/**
	 * Returns the entries in exhibits whose key is among the event's favorite keys. It also
	 * replaces the list field with a fresh key list as a side effect.
	 */
	public ArrayList<ExhibitorsModel.ExhibitorsList> getFavExhibitor() {
		ArrayList<ExhibitorsModel.ExhibitorsList>favlist = new ArrayList<ExhibitorsModel.ExhibitorsList>();
		try {
			if (this.list != null) {
				this.list.clear();
			}
			this.list = getExhibitorFavoritekeyList();
			for(ExhibitorsModel.ExhibitorsList fro : this.exhibits) {
				String eex_EventExhibitorKEY = fro.getEEX_EventExhibitorKEY();
				if (this.list != null && this.list.size() > 0 && NetworkCheck.nullCheck(eex_EventExhibitorKEY) && this.list.contains(eex_EventExhibitorKEY)) {
					for(String scl :this.list) {
						if(scl.equals(eex_EventExhibitorKEY)) {
							favlist.add(fro);
							break;
						}
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return favlist;
	}

	/**
	 * Shows the message as a long toast centred on the screen.
	 */
	@Override
	public void showMessage(Context ctx, String message) {
		Toast toast = Toast.makeText(ctx,message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
