/*
 * Builds a round placeholder drawable in code from colour and drawable resources, layering a
 * tinted icon over a filled oval, or returning the bare oval when the icon resource cannot be
 * loaded.
 */
package com.pelnemex.eventapp.sendbird.groupChat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    /**
     * A round placeholder: the icon, tinted with iconTintResId, centred on an oval filled with
     * backgroundColorResId; the oval is twice the icon's size.
     */
    public static Drawable createOvalIcon(Context context, int backgroundColorResId, int iconResId, int iconTintResId) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(ContextCompat.getColor(context, backgroundColorResId));

        Drawable icon = AppCompatResources.getDrawable(context, iconResId);
        if (icon == null) {
            return oval;
        }
        // mutate gives this icon its own state, so the tint below does not change other users of
        // the same resource; wrap lets DrawableCompat tint it.
        icon = DrawableCompat.wrap(icon.mutate());
        DrawableCompat.setTint(icon, ContextCompat.getColor(context, iconTintResId));

        LayerDrawable layers = new LayerDrawable(new Drawable[]{oval, icon});
        // For a 24x24 px icon, size is 24 and the inset is 12 on every side, so the layers measure
        // 48x48 with the icon in the middle.
        int size = Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        // An icon with no intrinsic size reports -1, so it gets no inset and fills the oval's
        // bounds.
        if (size > 0) {
            int inset = size / 2;
            layers.setLayerInset(1, inset, inset, inset, inset);
        }
        return layers;
    }
}
