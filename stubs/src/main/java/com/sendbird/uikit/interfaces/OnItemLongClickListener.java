// Stand-in for the chat UI kit (com.sendbird.uikit): a long click on one item of a list.
package com.sendbird.uikit.interfaces;

import android.view.View;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(View view, int position, T data);
}
