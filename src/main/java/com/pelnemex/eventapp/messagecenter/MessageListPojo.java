package com.pelnemex.eventapp.messagecenter;

/**
 * One row of the message center list: the last message of a direct conversation (key = the other
 * attendee) or of a group (groupKey, group = true). Lists of rows are sorted newest first.
 */
public class MessageListPojo implements Comparable<MessageListPojo> {

    String key = "";
    String groupKey = "";
    String name = "";
    String msg = "";
    /**
     * The message time as stored in the database, in milliseconds; "0" for a group with no
     * message yet.
     */
    String time = "0";
    int newMsg = 0;
    int count = 0;
    int attendeeCountOfGroup = 0;
    boolean group = false;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNewMsg(int newMsg) {
        this.newMsg = newMsg;
    }

    /**
     * Number of unread messages shown on the row.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAttendeeCountOfGroup() {
        return attendeeCountOfGroup;
    }

    public void setAttendeeCountOfGroup(int attendeeCountOfGroup) {
        this.attendeeCountOfGroup = attendeeCountOfGroup;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /**
     * Newest first. Times that are not numbers are compared as text.
     */
    @Override
    public int compareTo(MessageListPojo other) {
        try {
            long t1 = Long.parseLong(time);
            long t2 = Long.parseLong(other.time);
            return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
        } catch (Exception e) {
            return String.valueOf(other.time).compareTo(String.valueOf(time));
        }
    }
}
