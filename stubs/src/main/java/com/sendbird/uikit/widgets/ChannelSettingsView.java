// Stand-in for the chat UI kit (com.sendbird.uikit): the channel settings page (name, member count and
// menu rows), made in code.
package com.sendbird.uikit.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChannelSettingsView extends LinearLayout {

    public enum ChannelSettingMenu {MODERATIONS, NOTIFICATIONS, MEMBERS, LEAVE_CHANNEL}

    final TextView tvName;
    final TextView tvInfo;

    public ChannelSettingsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tvName = new TextView(context);
        tvName.setTypeface(Typeface.DEFAULT_BOLD);
        tvName.setTextSize(18);
        tvName.setPadding(pad, pad, pad, 0);
        tvInfo = new TextView(context);
        tvInfo.setPadding(pad, 0, pad, pad);
        addView(tvName);
        addView(tvInfo);
    }

    public void drawChannel(String name, int memberCount) {
        tvName.setText(name);
        tvInfo.setText(memberCount + (memberCount == 1 ? " member" : " members"));
    }

    /** Adds a menu row; the row is returned so the page can name and wire it. */
    public SingleMenuItemView addMenu(int iconRes, String name) {
        SingleMenuItemView item = new SingleMenuItemView(getContext(), iconRes, name);
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return item;
    }
}
