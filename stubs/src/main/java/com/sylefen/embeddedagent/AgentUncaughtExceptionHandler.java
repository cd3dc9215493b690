// Stand-in for the embedded agent SDK's AgentUncaughtExceptionHandler (that SDK is not served): records a
// crash as an event, then hands it to the handler it wraps.
package com.sylefen.embeddedagent;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

class AgentUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    AgentUncaughtExceptionHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Should handlers nest, only the innermost one records, so a crash is stored once.
        if (!(previous instanceof AgentUncaughtExceptionHandler)) {
            try {
                AgentEventHelper.sendEvent(context, "crash", Arrays.asList(throwable.toString(), Log.getStackTraceString(throwable)));
            } catch (RuntimeException e) {
                Log.w("EA", "Could not record crash", e);
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
