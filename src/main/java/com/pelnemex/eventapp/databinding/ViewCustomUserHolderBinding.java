package com.pelnemex.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.eventapp.R;

/**
 * In the form of the binding class a Gradle data-binding build generates for
 * R.layout.view_custom_user_holder (a plain layout here; its root carries the tag
 * "layout/view_custom_user_holder_0"): one field per view with an id. DataBindingUtil makes the
 * ViewCustomUserHolderBindingImpl through com.pelnemex.eventapp.DataBinderMapperImpl.
 */
public abstract class ViewCustomUserHolderBinding extends ViewDataBinding {
    public final AppCompatImageView ivUserCover;
    public final AppCompatTextView tvNickname;
    public final AppCompatCheckBox cbUser;

    protected ViewCustomUserHolderBinding(DataBindingComponent component, View rootView, int localFieldCount,
            AppCompatImageView ivUserCover, AppCompatTextView tvNickname, AppCompatCheckBox cbUser) {
        super(component, rootView, localFieldCount);
        this.ivUserCover = ivUserCover;
        this.tvNickname = tvNickname;
        this.cbUser = cbUser;
    }

    public static ViewCustomUserHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_custom_user_holder, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
