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
 * R.layout.view_custom_channel_holder (a plain layout here; its root carries the tag
 * "layout/view_custom_channel_holder_0"): one field per view with an id. DataBindingUtil makes the
 * ViewCustomChannelHolderBindingImpl through com.pelnemex.eventapp.DataBinderMapperImpl.
 */
public abstract class ViewCustomChannelHolderBinding extends ViewDataBinding {
    public final AppCompatImageView ivChannelCover;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvLastMessage;

    protected ViewCustomChannelHolderBinding(DataBindingComponent component, View rootView, int localFieldCount,
            AppCompatImageView ivChannelCover, AppCompatTextView tvTitle, AppCompatTextView tvLastMessage) {
        super(component, rootView, localFieldCount);
        this.ivChannelCover = ivChannelCover;
        this.tvTitle = tvTitle;
        this.tvLastMessage = tvLastMessage;
    }

    public static ViewCustomChannelHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_custom_channel_holder, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
