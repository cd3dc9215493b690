/*
 * Subclasses the UIKit message search screen without changing any behaviour.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments;

import com.sendbird.uikit.fragments.MessageSearchFragment;

public class CustomMessageSearchFragment extends MessageSearchFragment {
}
