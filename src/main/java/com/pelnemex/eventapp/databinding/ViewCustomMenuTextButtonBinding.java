package com.pelnemex.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.eventapp.R;

/**
 * In the form of the binding class a Gradle data-binding build generates for
 * R.layout.view_custom_menu_text_button (a plain layout here; its root carries the tag
 * "layout/view_custom_menu_text_button_0"): one field per view with an id. DataBindingUtil makes the
 * ViewCustomMenuTextButtonBindingImpl through com.pelnemex.eventapp.DataBinderMapperImpl.
 */
public abstract class ViewCustomMenuTextButtonBinding extends ViewDataBinding {
    public final AppCompatTextView tvText;

    protected ViewCustomMenuTextButtonBinding(DataBindingComponent component, View rootView, int localFieldCount,
            AppCompatTextView tvText) {
        super(component, rootView, localFieldCount);
        this.tvText = tvText;
    }

    public static ViewCustomMenuTextButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_custom_menu_text_button, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
