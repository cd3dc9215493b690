// Stand-in for the embedded agent SDK's EmbeddedAgentLogger (that SDK is not served).
package com.sylefen.embeddedagent;

import android.util.Log;

final class EmbeddedAgentLogger {

    private EmbeddedAgentLogger() {
    }

    /** Logs an error of the agent itself. */
    static void privateLogError(String message) {
        Log.e("EA", message);
    }
}
