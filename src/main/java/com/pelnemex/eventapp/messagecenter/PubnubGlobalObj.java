package com.pelnemex.eventapp.messagecenter;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;

/**
 * Holds one shared PubNub client behind a static instance.
 */
public class PubnubGlobalObj {

    public PubNub pubNub = null;
    public static PubnubGlobalObj objSingleton;

    public PubNub getPubNub() {
        return pubNub;
    }

    public void setPubNub(PubNub pubNub) {
        this.pubNub = pubNub;
    }

    public PubnubGlobalObj(String subscribeKey,String publisherKey){
        PNConfiguration pnConfiguration = new PNConfiguration();
        pnConfiguration.setSubscribeKey(subscribeKey);
        pnConfiguration.setPublishKey(publisherKey);
        // Heartbeat status notifications are switched off for this client.
        pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
        pubNub = new PubNub(pnConfiguration);
    }
    /**
     * Lazily creates the single instance. Later calls return it and ignore the keys passed in.
     * Its caller (NetworkChangeReceiver) passes the publish key first, so the two are swapped
     * back here.
     */
    public static PubnubGlobalObj get_PubnubGlobalObj(String subscribeKey,String publisherKey){
        if(objSingleton == null){
            objSingleton = new PubnubGlobalObj(publisherKey,subscribeKey);
        }
        return objSingleton;
    }
}
