// Stand-in for the chat UI kit (com.sendbird.uikit): a click on a settings menu row; true when handled.
package com.sendbird.uikit.interfaces;

import android.view.View;

public interface OnMenuItemClickListener<T, D> {
    boolean onMenuItemClicked(View view, T menu, D data);
}
