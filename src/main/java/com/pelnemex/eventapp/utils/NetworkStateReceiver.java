package com.pelnemex.eventapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Registered at run time for connectivity changes; tells each listener whether the network came
 * up or went down. A listener added after a broadcast is told the last known state at once.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    protected Set<NetworkStateReceiverListener> listeners = new HashSet<NetworkStateReceiverListener>();
    /**
     * null until the first broadcast arrives.
     */
    protected Boolean connected = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        connected = NetworkUtil.getConnectivityStatusString(context);
        notifyStateToAll();
    }

    private void notifyStateToAll() {
        for (NetworkStateReceiverListener listener : listeners) {
            notifyState(listener);
        }
    }

    private void notifyState(NetworkStateReceiverListener listener) {
        if (connected == null || listener == null) {
            return;
        }
        if (connected) {
            listener.networkAvailable();
        } else {
            listener.networkUnavailable();
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
        notifyState(listener);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
