// Stand-in for the chat SDK's local poll store interface (com.sendbird.android.db), implemented by
// the project's PollDaoImpl.
package com.sendbird.android.db;

import com.sendbird.android.Poll;

public interface PollDao {
    int count(boolean includeDeleted);

    int clear();

    int delete(long pollId);

    Poll upsert(Poll poll);

    Poll get(long pollId);
}
