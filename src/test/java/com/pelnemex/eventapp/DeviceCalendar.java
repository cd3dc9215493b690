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
 * events the app inserts in memory, answers queries by id and deletes them. A test registers it
 * with Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY).
 */
public class DeviceCalendar extends ContentProvider {

    /** The events in the calendar, by id, as the app wrote them. */
    public static final Map<Long, ContentValues> EVENTS = new LinkedHashMap<>();
    private static long nextId = 1;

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
