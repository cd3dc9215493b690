// Stand-in for the chat SDK (com.sendbird.android, v3 API): a group channel with members, operators,
// muted and banned users, kept in Store.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupChannel extends BaseChannel {

    public interface GroupChannelCreateHandler {
        void onResult(GroupChannel groupChannel, SendBirdException e);
    }

    public interface GroupChannelGetHandler {
        void onResult(GroupChannel groupChannel, SendBirdException e);
    }

    public interface GroupChannelUpdateHandler {
        void onResult(GroupChannel groupChannel, SendBirdException e);
    }

    public interface GroupChannelInviteHandler {
        void onResult(SendBirdException e);
    }

    public interface GroupChannelLeaveHandler {
        void onResult(SendBirdException e);
    }

    private final Set<String> memberIds = new LinkedHashSet<>();
    private final Set<String> mutedIds = new LinkedHashSet<>();
    private final Set<String> bannedIds = new LinkedHashSet<>();
    private boolean distinct;
    private boolean frozen;
    /** Time range of the messages last loaded ("message chunk"); null once reset. */
    private long[] chunk;

    private GroupChannel(String url) {
        super(url);
    }

    public static void createChannel(GroupChannelParams params, GroupChannelCreateHandler handler) {
        // The channel exists only in this process's memory and no request reaches a server, unlike
        // the real SDK, which creates the channel on the server.
        User me = SendBird.getCurrentUser();
        if (me == null) {
            SendBird.runOnUIThread(() -> handler.onResult(null, SendBird.notConnected()));
            return;
        }
        Set<String> ids = new LinkedHashSet<>(params.userIds);
        ids.add(me.getUserId());
        GroupChannel channel = null;
        synchronized (Store.class) {
            if (params.distinct) {
                for (GroupChannel c : Store.groupChannels.values()) {
                    if (c.distinct && c.hasMembers(ids)) channel = c;
                }
            }
            if (channel == null) {
                channel = new GroupChannel(Store.newUrl("sendbird_group_channel_"));
                channel.distinct = params.distinct;
                channel.memberIds.addAll(ids);
                channel.operatorIds.addAll(params.operatorIds);
                channel.apply(params);
                Store.users(ids);
                Store.groupChannels.put(channel.url, channel);
            }
        }
        GroupChannel result = channel;
        SendBird.runOnUIThread(() -> handler.onResult(result, null));
    }

    public static void getChannel(String url, GroupChannelGetHandler handler) {
        // Only channels created in this process are found, whereas the real SDK fetches the
        // channel from the server.
        GroupChannel channel;
        synchronized (Store.class) {
            channel = url == null ? null : Store.groupChannels.get(url);
        }
        SendBirdException e = channel == null ? new SendBirdException("Channel not found: " + url, 400201) : null;
        SendBird.runOnUIThread(() -> handler.onResult(channel, e));
    }

    public static GroupChannelListQuery createMyGroupChannelListQuery() {
        return new GroupChannelListQuery();
    }

    /** The current user's channels, newest activity first. */
    static List<GroupChannel> myChannels(String userId) {
        List<GroupChannel> all;
        synchronized (Store.class) {
            all = new ArrayList<>(Store.groupChannels.values());
        }
        List<GroupChannel> list = new ArrayList<>();
        for (GroupChannel c : all) {
            if (c.isMember(userId)) list.add(c);
        }
        list.sort((a, b) -> Long.compare(b.lastActivity(), a.lastActivity()));
        return list;
    }

    private long lastActivity() {
        BaseMessage last = getLastMessage();
        return last != null ? last.createdAt : createdAt;
    }

    private void apply(GroupChannelParams params) {
        if (params.name != null) name = params.name;
        if (params.coverImage != null) coverUrl = params.coverImage.toURI().toString();
        if (params.customType != null) customType = params.customType;
    }

    public void updateChannel(GroupChannelParams params, GroupChannelUpdateHandler handler) {
        synchronized (this) {
            apply(params);
        }
        SendBird.notifyChanged(this);
        SendBird.runOnUIThread(() -> handler.onResult(this, null));
    }

    public BaseMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    private synchronized boolean hasMembers(Set<String> ids) {
        return memberIds.equals(ids);
    }

    synchronized boolean isMember(String userId) {
        return memberIds.contains(userId);
    }

    public synchronized List<Member> getMembers() {
        List<Member> list = new ArrayList<>();
        for (User u : Store.users(memberIds)) {
            list.add(new Member(u, isOperator(u.getUserId()) ? Member.Role.OPERATOR : Member.Role.NONE,
                    mutedIds.contains(u.getUserId())));
        }
        return list;
    }

    public synchronized int getMemberCount() {
        return memberIds.size();
    }

    public Member.Role getMyRole() {
        User me = SendBird.getCurrentUser();
        return me != null && isOperator(me.getUserId()) ? Member.Role.OPERATOR : Member.Role.NONE;
    }

    /** Invited users join at once (auto-accept); banned users are left out. */
    public void inviteWithUserIds(List<String> userIds, GroupChannelInviteHandler handler) {
        synchronized (this) {
            for (String id : userIds) {
                if (!bannedIds.contains(id)) memberIds.add(Store.user(id).getUserId());
            }
        }
        SendBird.notifyChanged(this);
        SendBird.runOnUIThread(() -> handler.onResult(null));
    }

    public void leave(GroupChannelLeaveHandler handler) {
        User me = SendBird.getCurrentUser();
        SendBirdException e = null;
        if (me == null) {
            e = SendBird.notConnected();
        } else {
            synchronized (this) {
                if (!memberIds.remove(me.getUserId())) e = new SendBirdException("Not a member.", 900020);
            }
            synchronized (operatorIds) {
                operatorIds.remove(me.getUserId());
            }
        }
        SendBirdException error = e;
        if (error == null) SendBird.notifyChanged(this);
        SendBird.runOnUIThread(() -> handler.onResult(error));
    }

    public void muteUser(User user, CompletionHandler handler) {
        // This stub checks neither the connection nor the caller's role, so any caller can mute
        // here, and likewise ban or freeze below. In the real service only operators may mute, ban
        // or freeze.
        synchronized (this) {
            mutedIds.add(user.getUserId());
        }
        done(handler, null);
    }

    public void unmuteUser(User user, CompletionHandler handler) {
        synchronized (this) {
            mutedIds.remove(user.getUserId());
        }
        done(handler, null);
    }

    /** A banned user leaves the channel and cannot be invited back until unbanned. */
    public void banUser(User user, CompletionHandler handler) {
        synchronized (this) {
            bannedIds.add(user.getUserId());
            memberIds.remove(user.getUserId());
            mutedIds.remove(user.getUserId());
        }
        done(handler, null);
    }

    public void unbanUser(User user, CompletionHandler handler) {
        synchronized (this) {
            bannedIds.remove(user.getUserId());
        }
        done(handler, null);
    }

    public synchronized List<User> getBannedUsers() {
        return Store.users(new ArrayList<>(bannedIds));
    }

    public synchronized boolean isFrozen() {
        return frozen;
    }

    public void freeze(CompletionHandler handler) {
        synchronized (this) {
            frozen = true;
        }
        done(handler, null);
    }

    public void unfreeze(CompletionHandler handler) {
        synchronized (this) {
            frozen = false;
        }
        done(handler, null);
    }

    @Override
    synchronized SendBirdException checkSend(String userId) {
        if (!memberIds.contains(userId)) return new SendBirdException("Not a member of this channel.", 900020);
        if (mutedIds.contains(userId)) return new SendBirdException("You are muted in this channel.", 900041);
        if (frozen && !isOperator(userId)) return new SendBirdException("This channel is frozen.", 900050);
        return null;
    }

    @Override
    public void getMessagesByTimestamp(long ts, MessageListParams params, GetMessagesHandler handler) {
        super.getMessagesByTimestamp(ts, params, (list, e) -> {
            synchronized (this) {
                chunk = list.isEmpty() ? null : new long[]{list.get(0).createdAt, list.get(list.size() - 1).createdAt};
            }
            handler.onResult(list, e);
        });
    }

    synchronized String getMessageChunk() {
        return chunk == null ? null : "[" + chunk[0] + ", " + chunk[1] + "]";
    }

    synchronized int countInChunk() {
        int n = 0;
        if (chunk != null) {
            for (BaseMessage m : snapshot()) {
                if (m.createdAt >= chunk[0] && m.createdAt <= chunk[1]) n++;
            }
        }
        return n;
    }

    synchronized void resetMessageChunk() {
        chunk = null;
    }
}
