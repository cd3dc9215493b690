// Stand-in for the chat UI kit (com.sendbird.uikit): the header bar of kit screens (title, left and
// right buttons), made in code.
package com.sendbird.uikit.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AppBarView extends LinearLayout {
    final TextView title;
    final ImageButton leftButton;
    final ImageButton rightButton;
    private AppCompatTextView rightText;

    public AppBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        leftButton = new ImageButton(context);
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(18);
        title.setPadding(pad, 0, pad, 0);
        rightButton = new ImageButton(context);
        addView(leftButton);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightButton);
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageButton getLeftImageButton() {
        return leftButton;
    }

    public ImageButton getRightImageButton() {
        return rightButton;
    }

    /** A text button in place of the right icon (used by selection screens; needs an AppCompat theme). */
    public AppCompatTextView getRightTextButton() {
        if (rightText == null) {
            rightText = new AppCompatTextView(getContext());
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            rightText.setPadding(pad, pad, pad, pad);
            addView(rightText);
        }
        rightButton.setVisibility(View.GONE);
        return rightText;
    }
}
