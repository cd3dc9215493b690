// Stand-in for the chat SDK internals: the local stores. Messages are kept in memory (LocalMessageDao);
// polls go to an in-memory SQLite database through the project's PollDaoImpl (Kotlin, looked up by name
// so this Java code also builds without it).
package com.sendbird.android;

import android.database.sqlite.SQLiteDatabase;

import com.sendbird.android.db.MessageDao;
import com.sendbird.android.db.PollDao;
import com.sendbird.android.log.Logger;

final class DB {
    private static DB instance;
    private final MessageDao messageDao = new LocalMessageDao();
    private PollDao pollDao;

    private DB() {
        try {
            Class<?> impl = Class.forName("com.sendbird.android.PollDaoImpl");
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL((String) impl.getField("POLL_TABLE_CREATE").get(null));
            pollDao = (PollDao) impl.getConstructor(SQLiteDatabase.class, SQLiteDatabase.class).newInstance(db, db);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.d("no poll store: %s", e);
        }
    }

    static synchronized DB getDB() {
        if (instance == null) instance = new DB();
        return instance;
    }

    MessageDao getMessageDao() {
        return messageDao;
    }

    PollDao getPollDao() {
        return pollDao;
    }
}
