// Stand-in for the chat UI kit (com.sendbird.uikit): runs JobResultTasks on a background thread.
package com.sendbird.uikit.tasks;

import android.os.Handler;
import android.os.Looper;

import com.sendbird.android.SendBirdException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskQueue {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskQueue() {
    }

    public static <T> void addTask(JobResultTask<T> task) {
        EXECUTOR.execute(() -> {
            T result = null;
            SendBirdException error = null;
            try {
                result = task.call();
            } catch (Exception e) {
                error = e instanceof SendBirdException ? (SendBirdException) e : new SendBirdException(String.valueOf(e.getMessage()), 800000);
            }
            T r = result;
            SendBirdException err = error;
            MAIN.post(() -> task.onResultForUiThread(r, err));
        });
    }
}
