// Stand-in for the chat UI kit (com.sendbird.uikit): a click on one item of a list or dialog.
package com.sendbird.uikit.interfaces;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
