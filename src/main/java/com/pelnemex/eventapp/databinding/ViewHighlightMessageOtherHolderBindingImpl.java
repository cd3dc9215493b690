/*
 * Holds the profile image, nickname, message and sent-time views of another user's
 * highlight-message row, found once by id. Its only state is a dirty flag: invalidateAll raises it
 * and requests a rebind, and executeBindings lowers it.
 */
package com.pelnemex.eventapp.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.pelnemex.eventapp.R;

/**
 * In the form of the generated implementation of ViewHighlightMessageOtherHolderBinding. The layout binds no
 * expressions, so there is nothing to execute; the views are found by id once.
 */
public class ViewHighlightMessageOtherHolderBindingImpl extends ViewHighlightMessageOtherHolderBinding {
    /**
     * Nonzero from the start, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ViewHighlightMessageOtherHolderBindingImpl(DataBindingComponent component, View rootView) {
        super(component, rootView, 0,
                (AppCompatImageView) rootView.findViewById(R.id.ivProfileView),
                (AppCompatTextView) rootView.findViewById(R.id.tvNickname),
                (AppCompatTextView) rootView.findViewById(R.id.tvMessage),
                (AppCompatTextView) rootView.findViewById(R.id.tvSentAt));
        // Drops the inflation tag from the root so the binding can store itself there instead.
        rootView.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only executeBindings resets the flag to zero.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
