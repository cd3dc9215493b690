package com.pelnemex.eventapp.meetingcaddiedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * One shared connection to the event database. Callers pair every openDatabase() with a
 * closeDatabase(); the connection is opened on the first open and closed when the last user
 * closes it, so nested and concurrent users share it.
 */
public class DatabaseManager {

	private int mOpenCounter;

	private static DatabaseManager instance;
	private static MeetingCaddieSQLiteHelper mDatabaseHelper;
	private static Context mContext;
	private SQLiteDatabase mDatabase;

	/**
	 * Set up once per application (ApplicationClass.onCreate); later calls from activities keep
	 * the existing instance unless the application itself changed.
	 */
	public static synchronized void initializeInstance(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || mContext != appContext) {
			instance = new DatabaseManager();
			mContext = appContext;
			mDatabaseHelper = new MeetingCaddieSQLiteHelper(appContext);
		}
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
					" is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase() {
		mOpenCounter++;
		if (mOpenCounter == 1 || mDatabase == null || !mDatabase.isOpen()) {
			// Opening new database
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	public synchronized void closeDatabase() {
		if (mOpenCounter > 0) {
			mOpenCounter--;
		}
		if (mOpenCounter == 0 && mDatabase != null) {
			// Closing database
			mDatabase.close();
			mDatabase = null;
		}
	}
}
