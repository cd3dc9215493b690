// Stand-in for the chat SDK (com.sendbird.android, v3 API): one reaction key and the users who chose it.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class Reaction {
    final String key;
    final List<String> userIds = new ArrayList<>();

    Reaction(String key) {
        this.key = key;
    }

    Reaction(Reaction other) {
        this.key = other.key;
        this.userIds.addAll(other.userIds);
    }

    public String getKey() {
        return key;
    }

    public List<String> getUserIds() {
        return new ArrayList<>(userIds);
    }
}
