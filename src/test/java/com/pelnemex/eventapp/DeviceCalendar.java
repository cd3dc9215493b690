package com.pelnemex.eventapp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the device's calendar app (its provider, authority com.android.calendar): keeps the
 * events the app inserts in memory, answers queries by id and deletes them. Its calendars are those
 * of CALENDARS: only the visible, writable calendar 7 takes events. A test registers it with
 * Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY).
 */
public class DeviceCalendar extends ContentProvider {

    /** The events in the calendar, by id, as the app wrote them. */
    public static final Map<Long, ContentValues> EVENTS = new LinkedHashMap<>();
    private static long nextId = 1;

    /** The device's calendars: _id, account, name, visible, access level, primary. */
    public static final Object[][] CALENDARS = {
            {1L, "holidays", "Holidays", 1, 200, 0},
            {3L, "me@example.org", "Hidden", 0, 700, 0},
            {7L, "me@example.org", "Phone", 1, 700, 1},
    };

    @Override
    public boolean onCreate() {
        EVENTS.clear();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        EVENTS.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().contains("calendars")) {
            return calendars(selection, selectionArgs);
        }
        List<Long> ids = new ArrayList<>();
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            if (EVENTS.containsKey(Long.parseLong(last))) {
                ids.add(Long.parseLong(last));
            }
        } else {
            ids.addAll(EVENTS.keySet());
        }
        String[] columns = {"_id", "title", "dtstart", "dtend", "calendar_id"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (long id : ids) {
            ContentValues v = EVENTS.get(id);
            cursor.addRow(new Object[]{id, v.get("title"), v.get("dtstart"), v.get("dtend"), v.get("calendar_id")});
        }
        return cursor;
    }

    /** Answers a calendars query, taking "visible = ?" and "calendar_access_level >= ?" in that order; rows keep their order. */
    private static Cursor calendars(String selection, String[] selectionArgs) {
        String[] columns = {"_id", "account_name", "calendar_displayName", "ownerAccount", "calendar_color",
                "visible", "calendar_access_level", "isPrimary"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] c : CALENDARS) {
            String s = selection == null ? "" : selection;
            if (s.contains("visible") && !selectionArgs[0].equals(String.valueOf(c[3]))) continue;
            if (s.contains("calendar_access_level") && (Integer) c[4] < Integer.parseInt(selectionArgs[1])) continue;
            cursor.addRow(new Object[]{c[0], c[1], c[2], c[1], 0, c[3], c[4], c[5]});
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") && EVENTS.remove(Long.parseLong(last)) != null ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
