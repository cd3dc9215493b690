// Stand-in for the chat UI kit (com.sendbird.uikit): work done off the main thread whose result is
// handed back on it.
package com.sendbird.uikit.tasks;

import com.sendbird.android.SendBirdException;

public abstract class JobResultTask<T> {
    public abstract T call() throws Exception;

    public abstract void onResultForUiThread(T result, SendBirdException e);
}
