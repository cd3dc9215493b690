/*
 * Singleton that routes poll storage to the PollDao obtained from DB. Each public call wraps a DAO
 * call in addDBJob or addDBJobForced along with a second value of the same return type. The two
 * event updates read, modify and upsert a poll within a single job.
 */
package com.sendbird.android

import com.sendbird.android.db.PollDao
import com.sendbird.android.log.Logger

internal object PollDataSource : BaseDataSource<PollDao>() {
    override fun getDao(): PollDao {
        return DB.getDB().pollDao
    }

    fun upsertPollFrom(message: BaseMessage): Poll? {
        // Only a UserMessage carrying a non-null poll is stored; anything else yields null without
        // touching the DAO.
        val poll = (message as? UserMessage)?.poll ?: return null
        return upsert(poll)
    }

    fun upsert(poll: Poll): Poll {
        Logger.d(">> PollDataSource::upsert()=%s", poll)
        return addDBJob({ it.upsert(poll) }, poll)
    }

    fun get(pollId: Long): Poll? {
        Logger.d(">> PollDataSource::get()")
        return addDBJob({ it.get(pollId) }, null)
    }

    fun count(includeDeleted: Boolean = false): Int {
        Logger.d(">> PollDataSource::count()")
        return addDBJob({ it.count(includeDeleted) }, 0)
    }

    /**
     * The job returns true whatever number of rows clear() removed.
     */
    override fun clearDb(): Boolean {
        Logger.d(">> PollDataSource::clearAll()")
        return addDBJobForced(
            { dao ->
                dao.clear()
                true
            },
            true,
            true
        )
    }

    /**
     * Nothing is cached in memory here, so there is nothing to clear.
     */
    override fun clearMemoryCache() {}

    fun delete(pollId: Long): Int {
        Logger.d(">> PollDataSource::delete()")
        return addDBJobForced(
            { it.delete(pollId) },
            0,
            false
        )
    }

    fun updatePollUpdateEvent(event: PollUpdateEvent): Poll? {
        Logger.d(">> PollDataSource::updatePollUpdateEvent(): $event")
        return addDBJob({ dao ->
            val poll = dao.get(event.pollId) ?: return@addDBJob null
            poll.applyPollUpdateEvent(event)
            dao.upsert(poll)
        }, null)
    }

    fun updatePollVoteEvent(event: PollVoteEvent): Poll? {
        Logger.d(">> PollDataSource::updatePollVoteEvent()")
        return addDBJob({ dao ->
            val poll = dao.get(event.pollId) ?: return@addDBJob null
            poll.applyPollVoteEvent(event)
            dao.upsert(poll)
        }, null)
    }
}
