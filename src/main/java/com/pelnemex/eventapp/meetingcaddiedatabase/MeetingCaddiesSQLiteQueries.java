/*
 * Reads and writes an Android SQLite database for event favorites, downloaded events, chat groups,
 * message-center opt-in status, a per-event turn-out-now flag and chat messages. The class holds
 * no fields, and every method works on an open SQLiteDatabase passed in by the caller. Most
 * methods run a single statement with keys bound through toArgs, then map cursor columns into
 * lists, maps or model objects. Across the message methods, a group key of '-1' marks a direct
 * message, message_type 1 is received and 0 is sent, and the read-marking methods clear
 * message_new to '0'. Many readers swallow exceptions and return a default such as 0, false, "" or
 * an empty or partial list. delete_chat_group closes the database it is given.
 */
package com.pelnemex.eventapp.meetingcaddiedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnemex.eventapp.messagecenter.GroupsModel;
import com.pelnemex.eventapp.messagecenter.MessageListPojo;
import com.pelnemex.eventapp.messagecenter.OneComment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * There is no instance state, so results depend only on the arguments and on what is in the
 * database.
 */
public class MeetingCaddiesSQLiteQueries {

	// Query arguments bound as text; a null key is bound as the text "null".
	private static String[] toArgs(String... values) {
		// Each value gets one entry, in the order given, so callers must pass values in the order
		// their ? placeholders appear in the SQL. For example, toArgs(ActivityKey, EventKey) binds
		// Activity_Key first and Event_Key second.
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	/**
	 * Returns the number of non-deleted favorite rows for this activity and event, and 0 when
	 * there are none.
	 */
	public int isRecordExistInACTIVITY_FAVOURITE_TABLE(SQLiteDatabase db,
			Context context, String EventKey, String ActivityKey) {
		Cursor cursor = db.rawQuery("SELECT * FROM Activity_Favorite"
				+ " where Activity_Key = ?"
				+ " AND Activity_Is_Deleted_ = '0'"
				+ " AND Event_Key = ?", toArgs(ActivityKey, EventKey));
		int result = 0;
		if (cursor.moveToFirst()) {
			do {
				// getCount gives the same value on every pass, so the loop only leaves result at
				// the row count. With no rows, moveToFirst fails and result stays 0.
				result = cursor.getCount();
			} while (cursor.moveToNext());

		}
		cursor.close();

		return result;
	};

	/**
	 * Same count as the activity version, but over Agenda_Favorite, with the agenda key bound
	 * first and the event key second.
	 */
	public int isRecordExistInAgenda_FAVOURITE_TABLE(SQLiteDatabase db,
			Context context, String EventKey, String AgendaKey) {
		Cursor cursor = db.rawQuery("SELECT * FROM Agenda_Favorite"
				+ " where Agenda_Key = ?"
				+ " AND Agenda_Is_Deleted_ = '0'"
				+ " AND Event_Key = ?", toArgs(AgendaKey, EventKey));
		int result = 0;
		if (cursor.moveToFirst()) {
			do {
				result = cursor.getCount();
			} while (cursor.moveToNext());

		}
		cursor.close();

		return result;
	};

	/**
	 * Maps each client event key to its client key. If two rows share an event key, the later
	 * row's client key overwrites the earlier one. On any exception the stack trace is printed and
	 * whatever was collected so far is returned, possibly an empty map.
	 */
	public HashMap<String, String> getDownloadedEventKes_n_ClientKeys(
			SQLiteDatabase db, Context context) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		try {
			Cursor cursor = db
					.rawQuery("SELECT CEV_ClientEventKEY, CEV_ClientKEY FROM Event",
							null);
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				do {
					hashMap.put(cursor.getString(0), cursor.getString(1));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashMap;
	}

	/**
	 * Lists every client event key in the Event table in cursor order. There is no try block, so
	 * query errors reach the caller.
	 */
	public ArrayList<String> getDownloadedEventlist(SQLiteDatabase db,
			Context context) {
		ArrayList<String> ary = new ArrayList<String>();

		Cursor cursor = db.rawQuery("SELECT CEV_ClientEventKEY FROM Event",
				null);
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			do {
				ary.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ary;
	}

	/****
	 * Message Center chat queries
	 */
	public long insert_chat_groups(SQLiteDatabase db, Context context,
			String chatGroupKey, String chatGroupName, boolean chatGroupActive,
			String eventKey, String userProfileKey, int groupAttendeeCount) {

		// Returns the new row id from db.insert, or -1 if the insert fails. The active flag is
		// stored as 1 or 0 because SQLite has no boolean type.
		ContentValues values = new ContentValues();
		values.put("chat_group_event_key", eventKey);
		values.put("chat_group_user_profile_key", userProfileKey);

		values.put("chat_group_key", chatGroupKey);
		values.put("chat_group_name", chatGroupName);
		int iActive = chatGroupActive ? 1 : 0;
		values.put("chat_group_isActive", iActive);
		values.put("chat_group_attendee_count", groupAttendeeCount);

		long id = db.insert("chat_group_table", null, values);
		return id;
	}

	/**
	 * Rows are matched on chat_group_key alone, so every row with that key, whatever its event or
	 * user, is rewritten with all six given values. Returns the number of rows changed, which is 0
	 * when the key is not stored.
	 */
	public long update_chat_groups(SQLiteDatabase db, Context context,
			String chatGroupKey, String chatGroupName, boolean chatGroupActive,
			String eventKey, String userProfileKey, int groupAttendeeCount) {
		ContentValues values = new ContentValues();
		values.put("chat_group_event_key", eventKey);
		values.put("chat_group_user_profile_key", userProfileKey);

		values.put("chat_group_key", chatGroupKey);
		values.put("chat_group_name", chatGroupName);
		int iActive = chatGroupActive ? 1 : 0;
		values.put("chat_group_isActive", iActive);
		values.put("chat_group_attendee_count", groupAttendeeCount);
		long id = db.update("chat_group_table", values,
				"chat_group_key=?", new String[] {chatGroupKey});

		return id;
	}

	/**
	 * Marks every chat group of one event and user inactive in a single update and returns how
	 * many rows changed. A null db or any exception yields 0, and the exception is dropped without
	 * a trace.
	 */
	public long deactive_All_chat_groups(SQLiteDatabase db, Context context,
			String eventKey, String userProfileKey) {
		long id = 0;
		try {
			if (db != null) {
				ContentValues values = new ContentValues();
				values.put("chat_group_isActive", 0); // 1- active ,
														// 0-
														// non-active
				id = db.update(
						"chat_group_table",
						values,
						"chat_group_event_key = ?"
								+ " AND "
								+ "chat_group_user_profile_key"
								+ "=?", new String[] {eventKey, userProfileKey});
			}

		} catch (Exception e) {
		}
		return id;
	}

	/**
	 * Stores the opt-in status for one event and logged-in user without checking for an existing
	 * row. Returns the row id, -1 from a failed insert, or 0 if an exception was thrown and
	 * printed.
	 */
	public long insert_message_center_status(SQLiteDatabase db,
			Context context, int optInStatus, String eventKey,
			String loginUserKey) {
		long id = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("message_center_event_key",
					eventKey);
			values.put("message_center_log_in_user_key",
					loginUserKey);
			values.put("message_center_optin_status",
					optInStatus);

			id = db.insert("message_center_status_table", null,
					values);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Returns only the keys of groups whose chat_group_isActive is above 0, in cursor order. An
	 * error part way returns the keys gathered so far.
	 */
	public List<String> get_chat_group_keys_list(SQLiteDatabase db,
			String eventKey, String userProfileKey) {

		String countQuery = "SELECT chat_group_name, chat_group_key, chat_group_isActive"
				+ " FROM chat_group_table"
				+ " where chat_group_event_key = ?"
				+ " AND chat_group_user_profile_key = ?";

		Cursor cursor = db.rawQuery(countQuery, toArgs(eventKey, userProfileKey));

		List<String> dealKeys = new ArrayList<String>();
		try {
			if (cursor.moveToFirst()) {
				do {
					int iActive = cursor.getInt(2);
					if (iActive > 0) // 1-active ,0-Deactive
						dealKeys.add(cursor.getString(1));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}

		return dealKeys;
	}

	/**
	 * Builds one GroupsModel per stored group of this event and user, inactive groups included.
	 * The name goes to category, the key to client category key, an active value above 0 to
	 * selected, and the attendee count is passed through as is. A failure part way returns the
	 * models built so far.
	 */
	public ArrayList<GroupsModel> get_chat_group(SQLiteDatabase db,
			String eventKey, String userProfileKey) {

		String countQuery = "SELECT chat_group_name, chat_group_key, chat_group_isActive, chat_group_attendee_count"
				+ " FROM chat_group_table"
				+ " where chat_group_event_key = ?"
				+ " AND chat_group_user_profile_key = ?";

		Cursor cursor = db.rawQuery(countQuery, toArgs(eventKey, userProfileKey));

		ArrayList<GroupsModel> groupsList = new ArrayList<GroupsModel>();
		try {

			if (cursor.moveToFirst()) {
				do {

					GroupsModel model = new GroupsModel();
					model.setCategory(cursor.getString(0));
					model.setClientCategoryKey(cursor.getString(1));
					int active = cursor.getInt(2);
					boolean isActive = active > 0 ? true : false;
					model.setSelected(isActive);
					model.setAttendeeCount(cursor.getInt(3));

					groupsList.add(model);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}

		return groupsList;
	}

	/**
	 * True when at least one row matches all three keys. Any exception while counting is printed
	 * and leaves the result false.
	 */
	public boolean is_chat_group_available(SQLiteDatabase db, Context context,
			String chatGroupKey, String eventKey, String userProfileKey) {

		String countQuery = "SELECT * FROM chat_group_table"
				+ " where chat_group_event_key = ?"
				+ " AND chat_group_key = ?"
				+ " AND chat_group_user_profile_key = ?";

		Cursor cursor = db.rawQuery(countQuery,
				toArgs(eventKey, chatGroupKey, userProfileKey));
		boolean result = false;
		try {
			int _count = cursor.getCount();
			result = _count > 0 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Deletes one group row set and reports whether any row was removed.
	 */
	public boolean delete_chat_group(SQLiteDatabase db, Context context,
			String chatGroupKey, String eventKey, String userProfileKey) {
		String table = "chat_group_table";
		String whereClause = "chat_group_key=?"
				+ " And chat_group_event_key=?"
				+ " And chat_group_user_profile_key=?";

		String whereArgs[] = toArgs(chatGroupKey, eventKey, userProfileKey);
		boolean result = db.delete(table, whereClause, whereArgs) > 0;
		// Closes the db passed in after the delete and before returning, so the caller's handle is
		// released by this call and should not be reused for later queries.
		db.close();

		return result;
	}

	/**
	 * Removes every status row for the event and user and reports whether any was removed. Unlike
	 * delete_chat_group, it leaves the db open.
	 */
	public boolean delete_message_center_status(SQLiteDatabase db,
			Context context, String eventKey, String loginUserKey) {
		String table = "message_center_status_table";
		String whereClause = "message_center_event_key=?"
				+ " And message_center_log_in_user_key=?";

		String whereArgs[] = toArgs(eventKey, loginUserKey);
		boolean result = db.delete(table, whereClause, whereArgs) > 0;

		return result;
	}

	/**
	 * Reads the stored opt-in status. With several matching rows the last in cursor order wins;
	 * with none, or on any error, the result is 0.
	 */
	public int get_message_center_status(SQLiteDatabase db, String eventKey,
			String loginUserKey) {

		String countQuery = "SELECT message_center_optin_status"
				+ " FROM message_center_status_table"
				+ " where message_center_event_key = ?"
				+ " AND message_center_log_in_user_key = ?";

		int optInStatus = 0;
		try {
			Cursor cursor = db.rawQuery(countQuery, toArgs(eventKey, loginUserKey));
			try {
				if (cursor.moveToFirst()) {
					do {
						optInStatus = cursor.getInt(0);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {

			} finally {
				// this gets called even if there is an exception somewhere above
				if (cursor != null)
					cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return optInStatus;
	}

	/**
	 * Checks whether a row exists over the same rows that get_message_center_status reads. Calling
	 * this first tells a stored 0 apart from a missing row.
	 */
	public boolean isRecordAvailableForEventAndUserAtMessageCenter(
			SQLiteDatabase db, Context context, String eventKey,
			String loginUserKey) {
		boolean result = false;
		String countQuery = "SELECT message_center_optin_status"
				+ " FROM message_center_status_table"
				+ " where message_center_event_key = ?"
				+ " AND message_center_log_in_user_key = ?";
		Cursor cursor = db.rawQuery(countQuery, toArgs(eventKey, loginUserKey));
		try {
			int _count = cursor.getCount();
			result = _count > 0 ? true : false;
		} catch (Exception e) {
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/*****************
	 * Turn out Now ******
	 ************************************************/

	public long insert_turnOutNow(SQLiteDatabase db, int isTurnOutOn,
			String eventKey) {

		// Adds a flag row for the event without removing earlier ones. deleteTurnOutNow clears
		// every row for the event, and getTurnOutNowStatus reads the last one.
		ContentValues values = new ContentValues();
		values.put("event_key", eventKey);
		values.put("turn_out_now_status", isTurnOutOn);// 0-> off,
														// 1->on

		long id = db.insert("turn_out_now", null, values);
		return id;
	}

	/**
	 * True if any flag row for the event was removed.
	 */
	public boolean deleteTurnOutNow(SQLiteDatabase db, String eventKey) {

		String table = "turn_out_now";
		String whereClause = "event_key=?";

		String whereArgs[] = toArgs(eventKey);
		boolean result = db.delete(table, whereClause, whereArgs) > 0;

		return result;
	}

	/**
	 * Reads column index 1 of SELECT *, so it relies on turn_out_now_status being the table's
	 * second column. If several rows exist the last in cursor order wins; no row or any error
	 * gives 0.
	 */
	public int getTurnOutNowStatus(SQLiteDatabase db, String eventKey) {
		String countQuery = "SELECT * FROM turn_out_now"
				+ " where event_key = ?";

		Cursor cursor = db.rawQuery(countQuery, toArgs(eventKey));
		int result = 0;
		try {
			if (cursor.moveToFirst()) {
				do {
					result = cursor.getInt(1);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	public long insert_message(SQLiteDatabase db, String msgText,
			String msgSender, String msgDateTime, int msgType, int msgNew,
			String msgEventKey, String msgId, String msgGroupKey,
			String msgUserProfileKey, String msgEventRegKey) {

		// Stores one chat message with no check on message_id; isMessageAvailable reports whether
		// an id is already stored. Returns the row id, or -1 on a failed insert.
		ContentValues values = new ContentValues();

		values.put("message_id", msgId);
		values.put("message_text", msgText);
		values.put("message_sender", msgSender);
		values.put("message_date_time", msgDateTime);
		values.put("message_type", msgType);
		values.put("message_new", msgNew);
		values.put("message_event_key", msgEventKey);
		values.put("message_group_key", msgGroupKey);
		values.put("message_user_profile_key", msgUserProfileKey);
		values.put("message_event_registration_key", msgEventRegKey);
		long id = db.insert("message", null, values);
		return id;
	}

	/**
	 * Deletes every message of the event whose sender matches, whether direct or group, and
	 * reports whether any row was removed.
	 */
	public boolean deleteMessageThreads(SQLiteDatabase db, String sender,
			String eventKey) {

		String table = "message";
		String whereClause = "message_sender=?"
				+ " AND message_event_key=?";

		String whereArgs[] = toArgs(sender, eventKey);
		boolean result = db.delete(table, whereClause, whereArgs) > 0;

		return result;
	}

	/**
	 * Deletes all messages with one group key in the event, from any sender and for any user
	 * profile.
	 */
	public boolean deleteMessageThreadsOfGroup(SQLiteDatabase db, String group,
			String eventKey) {

		String table = "message";
		String whereClause = "message_group_key=?"
				+ " AND message_event_key=?";

		String whereArgs[] = toArgs(group, eventKey);
		boolean result = db.delete(table, whereClause, whereArgs) > 0;

		return result;
	}

	/**
	 * Finds the latest received message time for one user: within one group when isGroup is true,
	 * or among direct messages (group key '-1') when false. Times are compared as numbers rather
	 * than text. For example, stored "1500", "200" and "x" become 1500, 200 and 0, sort to 0, 200,
	 * 1500, and "1500" is returned. No matching row gives "".
	 */
	public String getMaxDateTimeForGroupChat(SQLiteDatabase db,
			String eventKey, String groupKey, String userKey, boolean isGroup) {
		String countQuery = "";
		String[] queryArgs;

		if (isGroup) {
			countQuery = "SELECT  message_date_time FROM message"
					+ " where message_event_key = ?"
					+ " AND message_user_profile_key = ?"
					+ " AND message_group_key = ?"
					+ " AND message_type = '1'";// 0->send,
												// 1->received
			queryArgs = toArgs(eventKey, userKey, groupKey);
		} else {
			countQuery = "SELECT  message_date_time FROM message"
					+ " where message_event_key = ?"
					+ " AND message_user_profile_key = ?"
					+ " AND message_group_key = '-1'"
					+ " AND message_type = '1'";// 0->send,
												// 1->received
			queryArgs = toArgs(eventKey, userKey);
		}

		Cursor cursor = db.rawQuery(countQuery, queryArgs);
		ArrayList<Long> userNumbers = new ArrayList<Long>();
		String timeString = ""; // error prevention to return default value in
								// case of exception
		String lastTime = "";
		try {
			if (cursor.moveToFirst()) {
				try {
					do {
						long timeInLong = 0;
						lastTime = cursor.getString(0);
						try {
							// A value that is not a whole number counts as 0. It can only win when
							// every row fails to parse, in which case "0" is returned.
							timeInLong = Long.parseLong(lastTime);
						} catch (Exception e) {
						}
						userNumbers.add(timeInLong);

					} while (cursor.moveToNext());

					if (userNumbers.size() > 0) {
						// ascending order, the last entry is returned
						Collections.sort(userNumbers, new Comparator<Long>() {

							@Override
							public int compare(Long lhs, Long rhs) {
								return lhs.compareTo(rhs);
							}
						});

						// The result is rebuilt with Long.toString, so a stored "0042" comes back
						// as "42".
						timeString = userNumbers.get(userNumbers.size() - 1).toString();
					}
				} catch (Exception e) {
					// fall back to the last value read
					timeString = lastTime;
				}
			}

		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return timeString;
	}

	/**
	 * Same numeric maximum as getMaxDateTimeForGroupChat, but over every received message of the
	 * event, regardless of user or group.
	 */
	public String getMaxDateTime(SQLiteDatabase db, String eventKey) {
		String countQuery = "SELECT  message_date_time FROM message"
				+ " where message_event_key = ?"
				+ " AND message_type = '1'";// 0->send,
											// 1->received

		Cursor cursor = db.rawQuery(countQuery, toArgs(eventKey));
		ArrayList<Long> userNumbers = new ArrayList<Long>();
		String timeString = ""; // error prevention to return default value in
								// case of exception
		String lastTime = "";
		try {
			if (cursor.moveToFirst()) {
				try {
					do {
						long timeInLong = 0;
						lastTime = cursor.getString(0);
						try {
							timeInLong = Long.parseLong(lastTime);
						} catch (Exception e) {
						}
						userNumbers.add(timeInLong);

					} while (cursor.moveToNext());

					if (userNumbers.size() > 0) {
						// ascending order, the last entry is returned
						Collections.sort(userNumbers, new Comparator<Long>() {

							@Override
							public int compare(Long lhs, Long rhs) {
								return lhs.compareTo(rhs);
							}
						});

						timeString = userNumbers.get(userNumbers.size() - 1).toString();
					}
				} catch (Exception e) {
					// fall back to the last value read
					timeString = lastTime;
				}
			}

		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return timeString;
	}

	/**
	 * Lets SQLite take MAX of the raw column instead of parsing numbers, so the result follows
	 * SQLite's comparison of the stored values. With no matching row, MAX still returns one row
	 * holding NULL, so this returns null rather than the "" the other two return.
	 */
	public String getMaxDateTimeOld(SQLiteDatabase db, String eventKey) {
		String list_of_key = "";

		String countQuery1 = "SELECT MAX( message_date_time) AS time"
				+ " FROM message"
				+ " where message_event_key = ?"
				+ " AND message_type = '1'"; // 0->send,
												// 1->received
		Cursor cursor = db.rawQuery(countQuery1, toArgs(eventKey));
		try {
			if (cursor.moveToFirst()) {
				do {

					list_of_key = cursor.getString(0);

				} while (cursor.moveToNext());

			}
		} catch (Exception e) {

		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}
		return list_of_key;
	}

	/**
	 * True when any row already carries this message id.
	 */
	public boolean isMessageAvailable(SQLiteDatabase db, String msgId) {

		boolean result = false;

		String countQuery = "SELECT  *  FROM message"
				+ " where message_id = ?";

		Cursor cursor = db.rawQuery(countQuery, toArgs(msgId));
		try {
			int count = cursor.getCount();
			result = count > 0 ? true : false;
		} catch (Exception e) {

		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Returns the distinct message ids of a group in the event, across all user profiles.
	 */
	public ArrayList<String> getAllMessageIDsOfGroup(SQLiteDatabase db,
			String groupKey, String eventKey) {
		String query = "SELECT  DISTINCT message_id FROM message"
				+ " where message_group_key = ?"
				+ " AND message_event_key = ?";

		ArrayList<String> data = new ArrayList<String>();
		Cursor cursor = db.rawQuery(query, toArgs(groupKey, eventKey));
		try {
			if (cursor.moveToFirst()) {
				do {
					data.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}

		return data;
	}

	/**
	 * DISTINCT applies to the whole selected row, so one id stored with differing text or flags
	 * appears once per variant. The id and message_new columns are selected but not copied into
	 * OneComment. Type 1 becomes incoming; any other type becomes outgoing.
	 */
	public ArrayList<OneComment> getAllMessageOfGroup(SQLiteDatabase db,
			String groupKey, String eventKey) {
		String query = "SELECT  DISTINCT message_id , message_text , message_sender , message_date_time"
				+ " , message_type , message_new , message_event_key , message_event_registration_key"
				+ " FROM message"
				+ " where message_group_key = ?"
				+ " AND message_event_key = ?";

		ArrayList<OneComment> data = new ArrayList<OneComment>();
		Cursor cursor = db.rawQuery(query, toArgs(groupKey, eventKey));
		try {
			if (cursor.moveToFirst()) {
				do {
					OneComment comment = new OneComment();
					comment.setComment(cursor.getString(1));
					comment.setSender(cursor.getString(2));
					comment.setDateTime(cursor.getString(3));
					int type = cursor.getInt(4);
					comment.setIncoming(type == 1 ? true : false); // 0->send ,
																	// 1->rcv
					comment.setEventKey(cursor.getString(6));
					// Index 7 is the registration key, the last selected column; indexes count
					// from 0 in SELECT order.
					comment.setEveRegKey(cursor.getString(7));
					data.add(comment);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}

		return data;
	}

	/**
	 * Returns ids of messages sent by one attendee for one user profile, group and event.
	 * Arguments are bound in the order sender, user, group, event to match the placeholders.
	 */
	public ArrayList<String> getAllMsgIDsOfAttendee(SQLiteDatabase db,
			String attendeeKey, String groupKey, String eventKey, String userKey) {
		String query = "SELECT  DISTINCT message_id FROM message"
				+ " where message_sender = ?"
				+ " AND message_user_profile_key = ?"
				+ " AND message_group_key = ?"
				+ " AND message_event_key = ?";

		ArrayList<String> data = new ArrayList<String>();
		Cursor cursor = db.rawQuery(query,
				toArgs(attendeeKey, userKey, groupKey, eventKey));
		try {
			cursor.getCount();
			if (cursor.moveToFirst()) {
				do {
					data.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}

		return data;
	}

	/**
	 * Uses the same filter as getAllMsgIDsOfAttendee and maps rows like getAllMessageOfGroup. No
	 * registration key is selected, so OneComment's registration key is not set here.
	 */
	public ArrayList<OneComment> getAllMessageOfAttendee(SQLiteDatabase db,
			String attendeeKey, String groupKey, String eventKey, String userKey) {
		String query = "SELECT  DISTINCT message_id , message_text , message_sender , message_date_time"
				+ " , message_type , message_new , message_event_key"
				+ " FROM message"
				+ " where message_sender = ?"
				+ " AND message_user_profile_key = ?"
				+ " AND message_group_key = ?"
				+ " AND message_event_key = ?";

		ArrayList<OneComment> data = new ArrayList<OneComment>();
		Cursor cursor = db.rawQuery(query,
				toArgs(attendeeKey, userKey, groupKey, eventKey));
		try {
			cursor.getCount();
			if (cursor.moveToFirst()) {
				do {
					OneComment comment = new OneComment();
					comment.setComment(cursor.getString(1));
					comment.setSender(cursor.getString(2));
					comment.setDateTime(cursor.getString(3));
					int type = cursor.getInt(4);
					comment.setIncoming(type == 1 ? true : false); // 0->send ,
																	// 1->rcv
					comment.setEventKey(cursor.getString(6));
					data.add(comment);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}

		return data;
	}

	public void setAsReadIndivisualMsg(SQLiteDatabase db,
			String attendeekey, String eventkey, String userKey) {
		// Clears message_new to '0' on direct messages (group key '-1') from one attendee to this
		// user. Nothing is returned, and SQL errors reach the caller because there is no catch.
		db.execSQL("UPDATE message SET message_new='0'"
				+ " WHERE message_sender=?"
				+ " AND message_group_key='-1'"
				+ " AND message_user_profile_key=?"
				+ " AND message_event_key = ?",
				toArgs(attendeekey, userKey, eventkey));
	}

	public void setAsReadGroupMsg(SQLiteDatabase db, String groupkey,
			String eventkey, String userKey) {
		// Clears the flag on every message of the group for this user, from any sender.
		db.execSQL("UPDATE message SET message_new='0'"
				+ " WHERE message_group_key=?"
				+ " AND message_user_profile_key=?"
				+ " AND message_event_key = ?",
				toArgs(groupkey, userKey, eventkey));
	}

	/**
	 * The subquery finds each group's largest message_date_time for this event and user, and the
	 * join pulls back the rows holding that time. The outer WHERE repeats the event and user
	 * filter because the join matches only on group key and time, which rows of other events or
	 * users could share. Two messages in a group with the same latest time give two rows.
	 * clickDate is not bound into the query.
	 */
	public ArrayList<MessageListPojo> getAllMessageOfGroups(
			SQLiteDatabase db, String eventKey, String clickDate, String userKey) {

		// latest message of every group
		String query = "SELECT DISTINCT Q.message_group_key, Q.message_date_time, Q.message_text, Q.message_new"
				+ " FROM message As Q INNER JOIN "
				+ " (SELECT  message_group_key, Max( message_date_time) As S "
				+ " FROM message WHERE message_event_key = ? "
				+ " AND message_user_profile_key = ? "
				+ " GROUP BY message_group_key) "
				+ " As T "
				+ " ON Q.message_group_key=T.message_group_key AND Q.message_date_time = T.S "
				+ " WHERE message_event_key = ?"
				+ " AND message_user_profile_key = ? ";

		ArrayList<MessageListPojo> data = new ArrayList<MessageListPojo>();
		Cursor cursor = db.rawQuery(query,
				toArgs(eventKey, userKey, eventKey, userKey));
		try {

			cursor.getCount();
			if (cursor.moveToFirst()) {
				do {
					// Skips rows whose group key is null or two characters or shorter; that length
					// test alone already excludes the direct-message key "-1".
					if (null != cursor.getString(0)
							&& cursor.getString(0).length() > 2
							&& !cursor.getString(0).equalsIgnoreCase("-1")) {
						MessageListPojo pojo = new MessageListPojo();
						pojo.setMsg(cursor.getString(2));
						// A group entry carries its identity in the group key, so the key field is
						// set empty.
						pojo.setKey("");

						pojo.setGroupKey(cursor.getString(0));

						pojo.setTime(cursor.getString(1));
						pojo.setNewMsg(cursor.getInt(3));
						pojo.setGroup(true);
						data.add(pojo);
					}

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}

		return data;
	}

	/**
	 * For each sender, finds the latest direct message (group key '-1') for this event and user,
	 * then joins back to fetch that message's text and unread flag. Equal latest times give more
	 * than one row per sender.
	 */
	public ArrayList<MessageListPojo> getAllMessageOfIndivisual(
			SQLiteDatabase db, String eventKey, String clickDate, String userKey) {

		// latest direct message of every sender
		String query = "SELECT DISTINCT Q.message_sender, Q.message_date_time, Q.message_text, Q.message_group_key, Q.message_new"
				+ " FROM message As Q INNER JOIN "
				+ " (SELECT  message_sender, Max( message_date_time) As S "
				+ " FROM message WHERE message_event_key = ? "
				+ " AND message_user_profile_key = ?"
				+ " AND message_group_key='-1'"
				+ " GROUP BY message_sender) "
				+ " As T "
				+ " ON Q.message_sender=T.message_sender AND Q.message_date_time = T.S "
				+ " WHERE message_event_key = ?"
				+ " AND message_user_profile_key=?"
				+ " AND message_group_key='-1'";

		ArrayList<MessageListPojo> data = new ArrayList<MessageListPojo>();
		Cursor cursor = db.rawQuery(query,
				toArgs(eventKey, userKey, eventKey, userKey));
		try {

			cursor.getCount();
			if (cursor.moveToFirst()) {
				do {
					try {
						// A non-null group key makes the test true at once. A null one reaches
						// equalsIgnoreCase and throws; the inner catch prints it and skips only
						// that row, so the loop continues.
						if (null != cursor.getString(3)
								|| cursor.getString(3).equalsIgnoreCase("-1")) {
							MessageListPojo pojo = new MessageListPojo();
							pojo.setMsg(cursor.getString(2));
							// For direct messages the key holds the sender, and the group flag is
							// false.
							pojo.setKey(cursor.getString(0));
							pojo.setTime(cursor.getString(1));
							pojo.setNewMsg(cursor.getInt(4));
							pojo.setGroup(false);
							pojo.setGroupKey(cursor.getString(3));
							data.add(pojo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					cursor.getColumnName(3);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}

		return data;
	}

	/**
	 * Counts distinct unread direct-message ids of the event for this user, leaving out messages
	 * the user sent. The finally block still closes the cursor after the count is taken for
	 * return, and any error gives 0.
	 */
	public int getCountofAllNewIndivisualMessageOfEvent(SQLiteDatabase db,
			String eventKey, String userKey) {

		String countQuery = "SELECT DISTINCT message_id FROM message"
				+ " where message_new =' 1'"
				+ " AND message_event_key = ?"
				+ " AND message_user_profile_key = ?"
				+ " AND message_sender != ?"
				+ " AND message_group_key = '-1'";

		Cursor cursor = db.rawQuery(countQuery,
				toArgs(eventKey, userKey, userKey));
		try {
			int result = cursor.getCount();
			return result;
		} catch (Exception e) {
			return 0;
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Same count, but over group messages, meaning any group key other than '-1'.
	 */
	public int getCountofAllNewGroupMessageOfEvent(SQLiteDatabase db,
			String eventKey, String userKey) {

		String countQuery = "SELECT DISTINCT message_id FROM message"
				+ " where message_new =' 1'"
				+ " AND message_event_key = ?"
				+ " AND message_user_profile_key = ?"
				+ " AND message_sender != ?"
				+ " AND message_group_key != '-1'";

		Cursor cursor = db.rawQuery(countQuery,
				toArgs(eventKey, userKey, userKey));
		try {
			int result = cursor.getCount();
			return result;
		} catch (Exception e) {
			return 0;
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Counts unread messages in one group. The sender exclusion binds userKey, so the user's own
	 * messages are not counted, and the sender parameter takes no part in the query.
	 */
	public int getCountofAllNewMessageOfGroup(SQLiteDatabase db,
			String eventKey, String groupKey, String userKey, String sender) {

		String countQuery = "SELECT DISTINCT message_id FROM message"
				+ " where message_new =' 1'"
				+ " AND message_event_key = ?"
				+ " AND message_user_profile_key = ?"
				+ " AND message_sender != ?"
				+ " AND message_group_key = ?";

		Cursor cursor = db.rawQuery(countQuery,
				toArgs(eventKey, userKey, userKey, groupKey));
		try {
			int result = cursor.getCount();
			return result;
		} catch (Exception e) {
			return 0;
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Here the sender must equal attendeeKey, so only that attendee's unread direct messages to
	 * this user are counted.
	 */
	public int getCountofAllNewMessageOfAttendee(SQLiteDatabase db,
			String eventKey, String attendeeKey, String userKey) {

		String countQuery = "SELECT DISTINCT message_id FROM message"
				+ " where message_new =' 1'"
				+ " AND message_event_key = ?"
				+ " AND message_user_profile_key = ?"
				+ " AND message_sender = ?"
				+ " AND message_group_key = '-1'";

		Cursor cursor = db.rawQuery(countQuery,
				toArgs(eventKey, userKey, attendeeKey));
		try {
			int result = cursor.getCount();
			return result;
		} catch (Exception e) {
			return 0;
		} finally {
			// this gets called even if there is an exception somewhere above
			if (cursor != null)
				cursor.close();
		}
	}

}
