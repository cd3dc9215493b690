// Stand-in for the chat UI kit (com.sendbird.uikit): builds the kit's dialogs (the width is left to the
// platform dialog).
package com.sendbird.uikit.utils;

import android.view.View;

import com.sendbird.uikit.consts.DialogEditTextParams;
import com.sendbird.uikit.fragments.SendBirdDialogFragment;
import com.sendbird.uikit.interfaces.OnEditTextResultListener;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.model.DialogListItem;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static SendBirdDialogFragment buildItems(String title, int width, DialogListItem[] items,
                                                    OnItemClickListener<Integer> listener) {
        SendBirdDialogFragment dialog = new SendBirdDialogFragment();
        dialog.title = title;
        dialog.items = items;
        dialog.itemClickListener = listener;
        return dialog;
    }

    public static SendBirdDialogFragment buildItemsBottom(DialogListItem[] items, OnItemClickListener<Integer> listener) {
        return buildItems(null, 0, items, listener);
    }

    public static SendBirdDialogFragment buildEditText(String title, int width, DialogEditTextParams params,
                                                       OnEditTextResultListener listener,
                                                       String positiveText, View.OnClickListener positiveListener,
                                                       String negativeText, View.OnClickListener negativeListener) {
        SendBirdDialogFragment dialog = new SendBirdDialogFragment();
        dialog.title = title;
        dialog.editTextParams = params;
        dialog.editTextResultListener = listener;
        dialog.positiveText = positiveText;
        dialog.positiveListener = positiveListener;
        dialog.negativeText = negativeText;
        dialog.negativeListener = negativeListener;
        return dialog;
    }

    public static SendBirdDialogFragment buildContentViewTop(View contentView) {
        SendBirdDialogFragment dialog = new SendBirdDialogFragment();
        dialog.contentView = contentView;
        return dialog;
    }
}
