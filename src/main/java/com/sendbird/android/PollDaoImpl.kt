/*
 * Stores polls in an SQLite table as serialized blobs, with id, title and timestamps kept in
 * separate columns for filtering. Reads go through the reader database and rebuild the Poll from
 * the blob alone. Writes try an insert first and fall back to a transactional read-merge-update.
 * Deletion is soft: it sets a flag that default reads and counts filter out.
 */
package com.sendbird.android

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import com.sendbird.android.db.PollDao
import com.sendbird.android.log.Logger
import com.sendbird.android.log.Tag

import kotlin.math.max

internal class PollDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) : ContentProvider<Poll>(writer, reader), PollDao {
    override fun cursorToEntity(cursor: Cursor): Poll {
        // Only the blob is decoded, so any query feeding this cursor must select
        // COLUMN_SERIALIZED_DATA, as POLL_COLUMNS_SERIALIZE does.
        val serializedData = cursor.getBlob(cursor.getColumnIndex(COLUMN_SERIALIZED_DATA))
        return Poll.buildFromSerializedData(serializedData)
    }

    override fun toContentValues(poll: Poll): ContentValues {
        val cv = ContentValues()
        cv.put(COLUMN_POLL_ID, poll.id)
        cv.put(COLUMN_POLL_TITLE, poll.title)
        cv.put(COLUMN_SERIALIZED_DATA, poll.serialize())

        poll.details?.let { details ->
            cv.put(COLUMN_CREATED_AT, details.createdAt)
            // Stored updated_at is the latest of the poll and its options, e.g. poll 100 with
            // options 150 and 120 gives 150; with no options -1 lets the poll's value win. Without
            // details, the last two columns are not set and fall back to table defaults on
            // insert.
            cv.put(COLUMN_UPDATED_AT, max(details.updatedAt, details.options.maxByOrNull { it.updatedAt }?.updatedAt ?: -1))
        }

        return cv
    }

    override fun getTableName(): String {
        return POLL_TABLE
    }

    /**
     * Counts by fetching matching rows and reading the cursor size; a null cursor gives 0.
     * Soft-deleted rows are excluded unless includeDeleted is true.
     */
    override fun count(includeDeleted: Boolean): Int {
        Logger.dt(Tag.DB, ">> PollDaoImpl::count()")
        var cursor: Cursor? = null
        try {
            val selection = if (includeDeleted) null else "$COLUMN_IS_DELETED = ?"
            val selectionArgs = if (includeDeleted) null else arrayOf("0")

            cursor = query(POLL_TABLE, POLL_COLUMNS, selection, selectionArgs, null, null)
            return cursor?.count ?: 0
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
    }

    override fun clear(): Int {
        Logger.dt(Tag.DB, ">> PollDaoImpl::clear()")
        return delete(POLL_TABLE, null, null)
    }

    /**
     * Soft delete: the row stays, only the flag is set to 1, and the number of rows updated is
     * returned. get(pollId) then returns null, but the private get with includeDeleted still finds
     * it.
     */
    override fun delete(pollId: Long): Int {
        Logger.dt(Tag.DB, ">> PollDaoImpl::delete() pollId=$pollId")
        val selectionArgs = arrayOf(pollId.toString())
        val values = ContentValues()
        values.put(COLUMN_IS_DELETED, "1")
        return super.update(POLL_TABLE, values, "$COLUMN_POLL_ID = ?", selectionArgs)
    }

    /**
     * Insert is tried first; any SQLException, such as a conflict on the poll_id primary key,
     * switches to the merging update path.
     */
    override fun upsert(poll: Poll): Poll {
        Logger.dt(Tag.DB, ">> PollDaoImpl::upsert(): $poll")
        try {
            super.insertOrThrow(POLL_TABLE, toContentValues(poll))
            return poll
        } catch (e: SQLException) {
            return update(poll)
        }
    }

    /**
     * The read, merge and write run inside one transaction on the writer, so no other write lands
     * between reading the stored poll and updating it.
     */
    private fun update(entity: Poll): Poll {
        Logger.dt(Tag.DB, ">> PollDaoImpl::update(): $entity")
        try {
            // begins transaction
            writer.beginTransaction()

            // The timestamp comes from the incoming poll before merging, e.g. poll 100 with
            // options 150 and 120 gives 150. It is null when the poll has no details.
            val updatedAt = entity.details?.let { details ->
                max(details.updatedAt, details.options.maxByOrNull { it.updatedAt }?.updatedAt ?: -1)
            }
            // With no stored row, deleted or not, the entity is returned unwritten, and finally
            // ends the transaction without marking it successful.
            val targetPoll = get(entity.id, true) ?: return entity
            val mergedPoll = Poll.merge(entity, targetPoll)
            val cv = toContentValues(mergedPoll)
            // A null or non-positive timestamp updates unconditionally. Otherwise the row is
            // written only if its stored updated_at is not newer. For example, incoming 150
            // against stored 200 changes nothing, yet mergedPoll is still returned.
            if (updatedAt == null || updatedAt <= 0) {
                super.update(POLL_TABLE, cv, "$COLUMN_POLL_ID = ?", arrayOf(entity.id.toString()))
            } else {
                super.update(POLL_TABLE, cv, "$COLUMN_POLL_ID = ? AND $COLUMN_UPDATED_AT <= ?", arrayOf(entity.id.toString(), updatedAt.toString()))
            }
            writer.setTransactionSuccessful()
            Logger.dt(Tag.DB, "mergedPoll: $mergedPoll")
            return mergedPoll
        } finally {
            // ends transaction
            writer.endTransaction()
        }
    }

    override fun get(pollId: Long): Poll? {
        return get(pollId, false)
    }

    /**
     * With includeDeleted false the query adds deleted = 0, e.g. poll 7 gives arguments "7" and
     * "0".
     */
    private fun get(pollId: Long, includeDeleted: Boolean): Poll? {
        Logger.dt(Tag.DB, ">> PollDaoImpl::get()")
        var cursor: Cursor? = null
        val whereClause = "$COLUMN_POLL_ID = ?" + (if (includeDeleted) "" else " AND $COLUMN_IS_DELETED = ?")
        val whereArgs = if (includeDeleted) arrayOf(pollId.toString()) else arrayOf(pollId.toString(), "0")
        try {
            cursor = query(POLL_TABLE, POLL_COLUMNS_SERIALIZE, whereClause, whereArgs, null)
            if (cursor == null || cursor.count == 0) return null
            cursor.moveToFirst()
            return cursorToEntity(cursor)
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
    }

    companion object {
        private const val POLL_TABLE = "sendbird_poll_table"
        private const val COLUMN_POLL_ID = "poll_id"
        private const val COLUMN_POLL_TITLE = "title"
        private const val COLUMN_SERIALIZED_DATA = "serialized_data"
        private const val COLUMN_CREATED_AT = "created_at"
        private const val COLUMN_UPDATED_AT = "updated_at"
        private const val COLUMN_IS_DELETED = "deleted"
        /**
         * The DEFAULT 0 values fill created_at and updated_at when a poll without details is
         * inserted.
         */
        const val POLL_TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " + POLL_TABLE + " (" +
                "$COLUMN_POLL_ID INTEGER PRIMARY KEY, " +
                "$COLUMN_POLL_TITLE TEXT, " +
                "$COLUMN_CREATED_AT INTEGER DEFAULT 0, " +
                "$COLUMN_UPDATED_AT INTEGER DEFAULT 0, " +
                "$COLUMN_IS_DELETED INTEGER DEFAULT 0, " +
                "$COLUMN_SERIALIZED_DATA BLOB" +
                ")"
        const val POLL_TABLE_DROP = "DROP TABLE IF EXISTS $POLL_TABLE;"
        /**
         * Used by count, which reads only the row count.
         */
        private val POLL_COLUMNS = arrayOf(
            COLUMN_POLL_ID,
            COLUMN_POLL_TITLE,
            COLUMN_CREATED_AT,
            COLUMN_UPDATED_AT,
            COLUMN_IS_DELETED,
            COLUMN_SERIALIZED_DATA
        )
        private val POLL_COLUMNS_SERIALIZE = arrayOf(
            COLUMN_POLL_ID,
            COLUMN_POLL_TITLE,
            COLUMN_SERIALIZED_DATA
        )
    }
}
