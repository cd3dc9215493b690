// Stand-in for the chat UI kit (com.sendbird.uikit): the sending-state icon of one's own message
// (for layouts: <com.sendbird.uikit.widgets.MessageStatusView .../>).
package com.sendbird.uikit.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;

public class MessageStatusView extends AppCompatImageView {

    public MessageStatusView(Context context) {
        super(context);
    }

    public MessageStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawStatus(BaseMessage message, BaseChannel channel) {
        switch (message.getSendingStatus()) {
            case PENDING:
                setImageResource(android.R.drawable.ic_popup_sync);
                break;
            case FAILED:
                setImageResource(android.R.drawable.ic_dialog_alert);
                break;
            default:
                setImageResource(android.R.drawable.checkbox_on_background);
        }
    }
}
