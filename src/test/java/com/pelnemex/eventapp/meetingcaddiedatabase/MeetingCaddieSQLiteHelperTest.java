/*
 * Runs under Robolectric to check that the helper creates the event, favourite, message and
 * attendee tables on first open, and that calling onUpgrade leaves the message table present but
 * with no rows. A row is inserted before the upgrade so the empty result shows rows were removed.
 */
package com.pelnemex.eventapp.meetingcaddiedatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MeetingCaddieSQLiteHelperTest {

    /**
     * Reads the table names from sqlite_master into a set; try-with-resources closes the cursor
     * even if a read fails.
     */
    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("select name from sqlite_master where type='table'", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    @Test
    public void createsTheEventTablesAndUpgradeRebuildsThemEmpty() {
        MeetingCaddieSQLiteHelper helper = new MeetingCaddieSQLiteHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        Set<String> names = tables(db);
        for (String t : new String[]{MeetingCaddieSQLiteHelper.EVENT_TABLE_NAME, MeetingCaddieSQLiteHelper.ACTIVITY_FAVOURITE_TABLE,
                MeetingCaddieSQLiteHelper.AGENDA_FAVOURITE_TABLE, MeetingCaddieSQLiteHelper.MESSAGE_TABLE,
                MeetingCaddieSQLiteHelper.Table_Attendees}) {
            assertTrue(t + " in " + names, names.contains(t));
        }

        // With this row in place, an upgrade that kept the data would give a count of one, not
        // zero.
        db.execSQL("insert into " + MeetingCaddieSQLiteHelper.MESSAGE_TABLE + " (" + MeetingCaddieSQLiteHelper.MESSAGE_ID
                + ", " + MeetingCaddieSQLiteHelper.MESSAGE_TEXT + ") values (?, ?)", new Object[]{"m1", "hello"});
        // Calls onUpgrade directly on the open database, passing old version 1 and new version 2.
        helper.onUpgrade(db, 1, 2);
        assertTrue(tables(db).contains(MeetingCaddieSQLiteHelper.MESSAGE_TABLE));
        try (Cursor c = db.rawQuery("select count(*) from " + MeetingCaddieSQLiteHelper.MESSAGE_TABLE, null)) {
            // An aggregate count returns exactly one row, so moveToFirst lands on it.
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
        helper.close();
    }
}
