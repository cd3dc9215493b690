/*
 * Counts an event's favourites stored in SQLite, optionally narrowed to items whose data filter
 * key matches. Every method opens the shared database through DatabaseManager and closes each
 * cursor and the database in finally, so each open is paired with a close. Any exception yields 0.
 * In the Activity_Favorite table, only rows with Activity_Is_Deleted_ = "0" count, and only if
 * their Favorited_Type is not CF, EA or ABF. Activity keys are matched against the cached activity
 * list, while presenter, sponsor and exhibitor keys are matched against JSON files under the
 * event's folder.
 */
package com.pelnemex.eventapp.schdule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.ExhibitorsModel;
import com.pelnemex.eventapp.models.PresentersListModel;
import com.pelnemex.eventapp.models.PresentersModel;
import com.pelnemex.eventapp.models.SponsorsModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;

public class ModuleVisitManagementClass {

	/**
	 * Used to reach the activity singleton and the app files directory.
	 */
	Context context = null;

	public ModuleVisitManagementClass(Context context) {
		this.context = context;
	}

	/**
	 * For most tables this returns the number of rows whose colName equals eventKey. For
	 * Activity_Favorite (name compared case-insensitively) it returns the filtered count instead.
	 * Example: 5 rows, one deleted and one of type "CF", gives 3.
	 */
	public int getCountInMyFavorite(String tablename, String eventKey, String colName) {
		int tempCount = 0;
		SQLiteDatabase database = null;
		Cursor cursor = null;
		Cursor cursor1 = null;
		try {
			database = DatabaseManager.getInstance().openDatabase();
			cursor = database.query(tablename, null, colName+" = ?",
					new String[] { eventKey }, null, null, null);
			tempCount = cursor.getCount();
			// The plain count above still runs for this table and is overwritten here.
			if(tablename.equalsIgnoreCase("Activity_Favorite")) {
				tempCount = 0;
				cursor1 = database.query(tablename, new String[]{"Favorited_Type"}, colName+" = ? AND Activity_Is_Deleted_ = ?",
						new String[] { eventKey, "0" }, null, null, null);
				// On an empty cursor getCount() is 0, so the loop body never reads from the failed
				// moveToFirst.
				cursor1.moveToFirst();
				for (int i = 0; i < cursor1.getCount(); i++) {
					// A null Favorited_Type is none of these, so its row counts.
					if(!("CF".equals(cursor1.getString(0)) ||  "EA".equals(cursor1.getString(0)) || "ABF".equals(cursor1.getString(0)))) {
						tempCount++;
					}
					cursor1.moveToNext();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still runs before this return, so cursors and the database get
			// closed.
			return 0;
		} finally {
			if (cursor != null) cursor.close();
			if (cursor1 != null) cursor1.close();
			DatabaseManager.getInstance().closeDatabase();
		}
		return tempCount;
	}
	/**
	 * Like getCountInMyFavorite, but each kept favourite adds the number of cached activities with
	 * its key. A favourite whose activity is no longer in the list adds nothing, so this can come
	 * out lower than getCountInMyFavorite.
	 */
	public int getCountInMyFavoriteActivityList(String tablename, String eventKey, String colName) {
		int tempTempCount = 0;
		SQLiteDatabase database = null;
		Cursor cursor = null;
		Cursor cursor1 = null;
		try {
			database = DatabaseManager.getInstance().openDatabase();
			cursor = database.query(tablename, null, colName+" = ?",
					new String[] { eventKey }, null, null, null);
			tempTempCount = cursor.getCount();
			if(tablename.equalsIgnoreCase("Activity_Favorite")) {
				tempTempCount = 0;
				cursor1 = database.query(tablename, new String[]{"Favorited_Type", "Activity_Key"}, colName+" = ? AND Activity_Is_Deleted_ = ?",
						new String[] { eventKey, "0" }, null, null, null);
				cursor1.moveToFirst();
				// Fetched once before the loop; its activity list is scanned for every kept
				// favourite row.
				ActivityClassSingleton actClass = ActivityClassSingleton.getAct_instance(context, eventKey);
				for (int j = 0; j < cursor1.getCount(); j++) {
					if(!("CF".equals(cursor1.getString(0)) ||  "EA".equals(cursor1.getString(0)) || "ABF".equals(cursor1.getString(0)))) {
						String actKey = cursor1.getString(1);
						// every activity with a matching key is counted
						for (ActivitiesModel.ActivitiesList activitiesList : actClass.getActivities()) {
							if (activitiesList.getEAC_EventActivityKEY().equalsIgnoreCase(actKey)) {
								tempTempCount++;
							}
						}
					}
					cursor1.moveToNext();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (cursor != null) cursor.close();
			if (cursor1 != null) cursor1.close();
			DatabaseManager.getInstance().closeDatabase();
		}
		return tempTempCount;
	}
	
	/**
	 * className selects the item kind, and only items whose getDataFilterKey() equals
	 * dataFilterKey (ignoring case) are counted. An unrecognised className maps to -1, matches no
	 * case and returns 0. The full-row cursor from the first query is reused by the presenter and
	 * sponsor cases.
	 */
	public int getCountInMyFavoriteWithDataFilter(String tablename, String eventKey, String colName,String dataFilterKey, String className) {
		PresentersModel presModel = null;
		ExhibitorsModel exhModel = null;
		SponsorsModel spoModel = null;
		SQLiteDatabase database = null;

		Gson gson = new GsonBuilder().create();
		File file = null;
		Cursor cursor = null;
		Cursor cursor1 = null;
		Cursor cursorExhibitor = null;

		int tempCount = 0;

		try{
			database = DatabaseManager.getInstance().openDatabase();

			cursor = database.query(tablename, null, colName+" = ?",
					new String[] { eventKey }, null, null, null);

			int classType = -1;
			switch (className) {
			case "PresenterTypeList":
				classType = 1;
				break;
			case "ExhibitorTypeList":
				classType = 3;
				break;
			case "SponsorTypeList":
				classType = 2;
				break;
			case "ActivityTypeList":
				classType = 0;
				break;
			default: classType = -1;
					 break;
			}
			
			switch (classType) {
			case 0:
				// Applies the same deletion and type filter as the activity list method, plus the
				// data filter match.
				ActivityClassSingleton actClass = ActivityClassSingleton.getAct_instance(context, eventKey);
				cursor1 = database.query(tablename, new String[]{"Favorited_Type", "Activity_Key"}, colName+" = ? AND Activity_Is_Deleted_ = ?",
						new String[] { eventKey, "0" }, null, null, null);
				cursor1.moveToFirst();
				for (int j = 0; j < cursor1.getCount(); j++) {
					if(!("CF".equals(cursor1.getString(0)) ||  "EA".equals(cursor1.getString(0)) || "ABF".equals(cursor1.getString(0)))) {
						
						String actKey = cursor1.getString(1);
						// each favorite counts at most once
						for (ActivitiesModel.ActivitiesList activitiesList : actClass.getActivities()) {
							if (activitiesList.getEAC_EventActivityKEY().equalsIgnoreCase(actKey)
									&& activitiesList.getDataFilterKey().equalsIgnoreCase(dataFilterKey)) {
								tempCount++;
								break;
							}
						}
					}
					cursor1.moveToNext();
				}
				
				break;
			// If reading Presenters.json fails, presModel stays null. The getAP() call then
			// throws, and the outer catch returns 0.
			case 1: file = new File(context.getApplicationContext()
					.getFilesDir().toString(), "/" + eventKey
					+ "/Presenters.json");
					try {
						presModel = NetworkCheck.readJson(gson, file, PresentersModel.class);

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (presModel.getAP() != null) {
						cursor.moveToFirst();

						for (int i = 0; i < cursor.getCount(); i++) {
							// Reads the favourite key by column position 3, so this relies on the
							// table's column order.
							String favKey = cursor.getString(3);

							for (PresentersListModel plm : presModel.getAP()) {
								if (plm.getEPR_PresenterKEY()
										.equalsIgnoreCase(favKey)
										&& plm.getDataFilterKey().equalsIgnoreCase(dataFilterKey)) {
									tempCount++;
									break;
								}
							}
								
							cursor.moveToNext();
						}
					} else {
						tempCount = 0;
					}

					break;
				case 2:
					// The sponsor list is read from "Sponsers.json", spelled as the file is named
					// on disk.
					file = new File(context.getApplicationContext()
							.getFilesDir().toString(), "/" + eventKey
							+ "/Sponsers.json");
							try {
								spoModel = NetworkCheck.readJson(gson, file, SponsorsModel.class);
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (JsonIOException e) {
								e.printStackTrace();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
							if (spoModel.getSponsorsList() != null) {
								cursor.moveToFirst();

								for (int i = 0; i < cursor.getCount(); i++) {
									// Unlike the presenter case, the key is taken from column
									// position 0.
									String favKey = cursor.getString(0);

									for (SponsorsModel.SponsorsList sl : spoModel.getSponsorsList()) {
										if (sl.getESS_EventSponsorKEY()
												.equalsIgnoreCase(favKey)
												&& sl.getDataFilterKey().equalsIgnoreCase(dataFilterKey)) {
											tempCount++;
											break;
										}
									}
										
									cursor.moveToNext();
								}
							} else {
								tempCount = 0;
							}

							break;
				// Checks that the file exists first, so a missing exhibitor file leaves exhModel
				// null. The else branch then returns 0 without throwing.
				case 3: file = new File(context.getApplicationContext().getFilesDir().toString(),"/" + eventKey + "/Exhibitors.json");
						try {
							
							if(file.exists())
								exhModel = NetworkCheck.readJson(gson, file, ExhibitorsModel.class);
							
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						if (exhModel != null) {
							// Queries the key column by name rather than by position, using its
							// own cursor that the finally block closes.
							cursorExhibitor = database.query(tablename, new String[]{"Exbitors_Key"}, colName+" = ?",
									new String[] { eventKey }, null, null, null);
							cursorExhibitor.moveToFirst();

							for (int i = 0; i < cursorExhibitor.getCount(); i++) {
									String favKey = cursorExhibitor.getString(0);
									for (ExhibitorsModel.ExhibitorsList el : exhModel.getExbList()) {
										if (el.getEEX_EventExhibitorKEY().equalsIgnoreCase(favKey)
												&& el.getDataFilterKey().equalsIgnoreCase(dataFilterKey)) {
											tempCount++;
											break;
										}
									}
									cursorExhibitor.moveToNext();
							}
						} else {
							tempCount = 0;
						}

						break;
			}
							
			
		}catch (Exception e) {
			// This path prints nothing, unlike the other two methods, but the finally block still
			// closes everything.
			return 0;
		}finally {
			if (cursor != null) cursor.close();
			if (cursor1 != null) cursor1.close();
			if (cursorExhibitor != null) cursorExhibitor.close();
			DatabaseManager.getInstance().closeDatabase();
		}
		return tempCount;
	}
	
}
