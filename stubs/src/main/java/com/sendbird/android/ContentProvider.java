// Stand-in for the chat SDK internals: base of the SQLite-backed local stores (the project's
// PollDaoImpl): entity mapping plus thin query/insert/update/delete helpers.
package com.sendbird.android;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public abstract class ContentProvider<T> {
    protected final SQLiteDatabase writer;
    protected final SQLiteDatabase reader;

    protected ContentProvider(SQLiteDatabase writer, SQLiteDatabase reader) {
        this.writer = writer;
        this.reader = reader;
    }

    protected abstract T cursorToEntity(Cursor cursor);

    protected abstract ContentValues toContentValues(T entity);

    protected abstract String getTableName();

    protected Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return reader.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    protected Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        return reader.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    protected long insertOrThrow(String table, ContentValues values) throws SQLException {
        return writer.insertOrThrow(table, null, values);
    }

    protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return writer.update(table, values, whereClause, whereArgs);
    }

    protected int delete(String table, String whereClause, String[] whereArgs) {
        return writer.delete(table, whereClause, whereArgs);
    }
}
