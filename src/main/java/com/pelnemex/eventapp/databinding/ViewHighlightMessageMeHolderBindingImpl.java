/*
 * Binds the four id'd views of the "me" highlight-message row once, in the constructor, and after
 * that only tracks a dirty flag. invalidateAll sets the flag and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.pelnemex.eventapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.pelnemex.eventapp.R;
import com.sendbird.uikit.widgets.MessageStatusView;

/**
 * In the form of the generated implementation of ViewHighlightMessageMeHolderBinding. The layout binds no
 * expressions, so there is nothing to execute; the views are found by id once.
 */
public class ViewHighlightMessageMeHolderBindingImpl extends ViewHighlightMessageMeHolderBinding {
    /**
     * Starts nonzero, so bindings count as pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public ViewHighlightMessageMeHolderBindingImpl(DataBindingComponent component, View rootView) {
        super(component, rootView, 0,
                (LinearLayout) rootView.findViewById(R.id.root),
                (AppCompatTextView) rootView.findViewById(R.id.tvMessage),
                (AppCompatTextView) rootView.findViewById(R.id.tvSentAt),
                (MessageStatusView) rootView.findViewById(R.id.ivStatus));
        // Clears the layout tag the inflated root carries before setRootTag tags the root with
        // this binding.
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
            // Stays true from invalidateAll until executeBindings runs, since nothing else writes
            // the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
