// Stand-in for the chat SDK (com.sendbird.android, v3 API): what a new or updated group channel gets.
package com.sendbird.android;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupChannelParams {
    String name;
    File coverImage;
    String customType;
    boolean distinct;
    final List<String> userIds = new ArrayList<>();
    final List<String> operatorIds = new ArrayList<>();

    public GroupChannelParams setName(String name) {
        this.name = name;
        return this;
    }

    public GroupChannelParams setCoverImage(File coverImage) {
        this.coverImage = coverImage;
        return this;
    }

    public GroupChannelParams setCustomType(String customType) {
        this.customType = customType;
        return this;
    }

    public GroupChannelParams setDistinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public GroupChannelParams addUserIds(List<String> userIds) {
        this.userIds.addAll(userIds);
        return this;
    }

    public GroupChannelParams setOperators(List<User> operators) {
        operatorIds.clear();
        for (User u : operators) {
            if (u != null) operatorIds.add(u.getUserId());
        }
        return this;
    }

    @Override
    public String toString() {
        return "GroupChannelParams{name=" + name + ", userIds=" + userIds + ", operators=" + operatorIds
                + ", distinct=" + distinct + ", customType=" + customType + "}";
    }
}
