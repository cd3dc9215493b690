// Stand-in for the chat SDK (com.sendbird.android, v3 API): a user as member of a group channel.
package com.sendbird.android;

public class Member extends User {

    public enum Role {NONE, OPERATOR}

    private final Role role;
    private final boolean muted;

    Member(User user, Role role, boolean muted) {
        super(user);
        this.role = role;
        this.muted = muted;
    }

    public Role getRole() {
        return role;
    }

    public boolean isMuted() {
        return muted;
    }
}
