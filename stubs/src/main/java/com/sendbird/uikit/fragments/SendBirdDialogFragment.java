// Stand-in for the chat UI kit (com.sendbird.uikit): the kit's dialogs (item lists, an edit text or any
// view), shown as a plain AlertDialog. Built by DialogUtils.
package com.sendbird.uikit.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sendbird.uikit.consts.DialogEditTextParams;
import com.sendbird.uikit.interfaces.OnEditTextResultListener;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.model.DialogListItem;

public class SendBirdDialogFragment extends DialogFragment {
    private static final String TAG = "SendBirdDialogFragment";

    public String title;
    public DialogListItem[] items;
    public OnItemClickListener<Integer> itemClickListener;
    public DialogEditTextParams editTextParams;
    public OnEditTextResultListener editTextResultListener;
    public String positiveText;
    public View.OnClickListener positiveListener;
    public String negativeText;
    public View.OnClickListener negativeListener;
    public View contentView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (title != null) builder.setTitle(title);
        if (items != null) {
            CharSequence[] labels = new CharSequence[items.length];
            for (int i = 0; i < items.length; i++) labels[i] = getString(items[i].getKey());
            builder.setItems(labels, (d, which) -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(((AlertDialog) d).getListView(), which, items[which].getKey());
                }
            });
        }
        if (editTextParams != null) {
            EditText editText = new EditText(requireContext());
            editText.setHint(editTextParams.getHintText());
            editText.setSingleLine(editTextParams.isEnableSingleLine());
            builder.setView(editText);
            builder.setPositiveButton(positiveText, (d, which) -> {
                if (editTextResultListener != null) editTextResultListener.onResult(editText.getText().toString());
                if (positiveListener != null) positiveListener.onClick(((AlertDialog) d).getButton(which));
            });
            builder.setNegativeButton(negativeText, (d, which) -> {
                if (negativeListener != null) negativeListener.onClick(((AlertDialog) d).getButton(which));
            });
        }
        if (contentView != null) builder.setView(contentView);
        return builder.create();
    }

    /** Shows this dialog in place of any kit dialog already showing. */
    public void showSingle(FragmentManager fragmentManager) {
        Fragment old = fragmentManager.findFragmentByTag(TAG);
        if (old instanceof DialogFragment) ((DialogFragment) old).dismissAllowingStateLoss();
        show(fragmentManager, TAG);
    }
}
