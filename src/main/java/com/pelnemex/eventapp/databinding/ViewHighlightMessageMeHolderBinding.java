package com.pelnemex.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.eventapp.R;
import com.sendbird.uikit.widgets.MessageStatusView;

/**
 * In the form of the binding class a Gradle data-binding build generates for
 * R.layout.view_highlight_message_me_holder (a plain layout here; its root carries the tag
 * "layout/view_highlight_message_me_holder_0"): one field per view with an id. DataBindingUtil makes the
 * ViewHighlightMessageMeHolderBindingImpl through com.pelnemex.eventapp.DataBinderMapperImpl.
 */
public abstract class ViewHighlightMessageMeHolderBinding extends ViewDataBinding {
    public final LinearLayout root;
    public final AppCompatTextView tvMessage;
    public final AppCompatTextView tvSentAt;
    public final MessageStatusView ivStatus;

    protected ViewHighlightMessageMeHolderBinding(DataBindingComponent component, View rootView, int localFieldCount,
            LinearLayout root, AppCompatTextView tvMessage, AppCompatTextView tvSentAt, MessageStatusView ivStatus) {
        super(component, rootView, localFieldCount);
        this.root = root;
        this.tvMessage = tvMessage;
        this.tvSentAt = tvSentAt;
        this.ivStatus = ivStatus;
    }

    public static ViewHighlightMessageMeHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_highlight_message_me_holder, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
