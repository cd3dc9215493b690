// Stand-in for the embedded agent SDK's AgentService (that SDK is not served): the IntentService its
// config service extends.
package com.sylefen.embeddedagent;

import android.app.IntentService;
import android.content.Intent;

public abstract class AgentService extends IntentService {

    public AgentService() {
        super("EmbeddedAgent");
    }

    /**
     * Gives the agent a context when the service is started before any configure call, for
     * example after the process was restarted.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (EmbeddedAgent.getContext() == null) {
            EmbeddedAgent.setContext(getApplicationContext());
        }
    }
}
