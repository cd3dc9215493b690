package com.pelnemex.eventapp.sendbird.groupChat.app_interface;

import com.pelnemex.eventapp.models.AttendeeOnlineModel;

/** Lets an attendee row start a chat with that attendee through the screen that lists them. */
public interface AttendeeChatInterface {
    void openChatAttendee(AttendeeOnlineModel.OnlineAttendeeList attendee);
}
