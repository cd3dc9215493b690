package com.pelnemex.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.eventapp.R;

/**
 * In the form of the binding class a Gradle data-binding build generates for
 * R.layout.view_highlight_message_other_holder (a plain layout here; its root carries the tag
 * "layout/view_highlight_message_other_holder_0"): one field per view with an id. DataBindingUtil makes the
 * ViewHighlightMessageOtherHolderBindingImpl through com.pelnemex.eventapp.DataBinderMapperImpl.
 */
public abstract class ViewHighlightMessageOtherHolderBinding extends ViewDataBinding {
    public final AppCompatImageView ivProfileView;
    public final AppCompatTextView tvNickname;
    public final AppCompatTextView tvMessage;
    public final AppCompatTextView tvSentAt;

    protected ViewHighlightMessageOtherHolderBinding(DataBindingComponent component, View rootView, int localFieldCount,
            AppCompatImageView ivProfileView, AppCompatTextView tvNickname, AppCompatTextView tvMessage, AppCompatTextView tvSentAt) {
        super(component, rootView, localFieldCount);
        this.ivProfileView = ivProfileView;
        this.tvNickname = tvNickname;
        this.tvMessage = tvMessage;
        this.tvSentAt = tvSentAt;
    }

    public static ViewHighlightMessageOtherHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_highlight_message_other_holder, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
