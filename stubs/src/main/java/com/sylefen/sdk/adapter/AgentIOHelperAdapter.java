// Stand-in for the embedded agent SDK's AgentIOHelperAdapter (that SDK is not served): lets the config
// parser store downloaded files where the agent looks them up.
package com.sylefen.sdk.adapter;

import android.content.Context;

import com.sylefen.embeddedagent.AgentIOHelper;

public class AgentIOHelperAdapter {

    private final Context context;

    public AgentIOHelperAdapter(Context context) {
        this.context = context;
    }

    public byte[] loadFile(String fileName) {
        return AgentIOHelper.loadFile(context, fileName);
    }

    public void writeFile(String fileName, byte[] data) {
        AgentIOHelper.writeFile(context, fileName, data);
    }
}
