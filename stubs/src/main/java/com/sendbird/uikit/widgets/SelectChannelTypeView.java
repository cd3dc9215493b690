// Stand-in for the chat UI kit (com.sendbird.uikit): the choice of channel kind (normal, super,
// broadcast), made in code.
package com.sendbird.uikit.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sendbird.uikit.consts.CreateableChannelType;
import com.sendbird.uikit.interfaces.OnItemClickListener;

public class SelectChannelTypeView extends LinearLayout {
    private final TextView[] rows = new TextView[CreateableChannelType.values().length];
    private OnItemClickListener<CreateableChannelType> listener;

    public SelectChannelTypeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (CreateableChannelType type : CreateableChannelType.values()) {
            TextView row = new TextView(context);
            row.setText(type.name());
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(v, type.ordinal(), type);
            });
            rows[type.ordinal()] = row;
            addView(row);
        }
    }

    public void canCreateSuperGroupChannel(boolean canCreate) {
        rows[CreateableChannelType.Super.ordinal()].setVisibility(canCreate ? View.VISIBLE : View.GONE);
    }

    public void canCreateBroadcastGroupChannel(boolean canCreate) {
        rows[CreateableChannelType.Broadcast.ordinal()].setVisibility(canCreate ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener<CreateableChannelType> listener) {
        this.listener = listener;
    }
}
