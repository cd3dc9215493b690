// Stand-in for the chat SDK internals: base of the local caches (MessageDataSource, PollDataSource).
// Jobs run at once on the caller's thread, one at a time per DAO.
package com.sendbird.android;

import com.sendbird.android.log.Logger;

public abstract class BaseDataSource<D> {

    abstract D getDao();

    abstract boolean clearDb();

    abstract void clearMemoryCache();

    /** Runs the job while a user is connected; otherwise, or when it fails, gives defaultValue. */
    <R> R addDBJob(DBJob<D, R> job, R defaultValue) {
        return addDBJobForced(job, defaultValue, false);
    }

    /** Like addDBJob; with evenIfLoggedOut the job also runs when no user is connected. */
    <R> R addDBJobForced(DBJob<D, R> job, R defaultValue, boolean evenIfLoggedOut) {
        D dao = getDao();
        if (dao == null || (!evenIfLoggedOut && SendBird.isLoggedOut())) return defaultValue;
        try {
            synchronized (dao) {
                return job.call(dao);
            }
        } catch (RuntimeException e) {
            Logger.d("DB job failed: %s", e);
            return defaultValue;
        }
    }
}
