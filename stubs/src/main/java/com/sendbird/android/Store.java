// Stand-in for the chat SDK (com.sendbird.android, v3 API): the in-process "server" that keeps every
// user, channel and message of this process in static maps.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, GroupChannel> groupChannels = new LinkedHashMap<>();
    static final Map<String, OpenChannel> openChannels = new LinkedHashMap<>();
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private Store() {
    }

    /** The user with this id, made on first use (users are created when they connect or are named). */
    static synchronized User user(String userId) {
        User user = users.get(userId);
        if (user == null) {
            user = new User(userId);
            user.nickname = userId;
            users.put(userId, user);
        }
        return user;
    }

    static synchronized List<User> users(Iterable<String> userIds) {
        List<User> list = new ArrayList<>();
        for (String id : userIds) list.add(user(id));
        return list;
    }

    static long nextId() {
        return ids.incrementAndGet();
    }

    static String newUrl(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }
}
