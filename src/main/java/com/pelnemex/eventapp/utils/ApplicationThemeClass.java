/*
 * Builds three-color gradient drawables and loads bitmaps saved in the app's internal files
 * directory.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import java.io.File;

public class ApplicationThemeClass {
    /**
     * @param Type          {@link GradientDrawable#setGradientType(int)}
     * @param GradientRadii {@link GradientDrawable#setGradientRadius(float)}
     */
    public GradientDrawable createDrawable(int StartColor, int CenterColor, int EndColor, int Type, float GradientRadii) {
        GradientDrawable shape = new GradientDrawable(Orientation.LEFT_RIGHT,
                new int[]{
                        StartColor,
                        CenterColor,
                        EndColor});
        shape.setGradientType(Type);
        if (GradientRadii > 0)
            shape.setGradientRadius(GradientRadii);
        return shape;
    }

    /**
     * Default Orientation style set : Top to Bottom
     */
    public GradientDrawable createDrawable(int StartColor, int CenterColor, int EndColor) {
        return new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{StartColor, CenterColor, EndColor});
    }

    /**
     * Resolves name under getFilesDir(); java.io.File treats the leading "/" of the child as
     * relative to that directory. decodeFile returns null when the file is missing or not a
     * decodable image.
     */
    public Bitmap createBitmap(Context context, String name) {
        File f = new File(context.getApplicationContext().getFilesDir().toString(), "/" + name);
        String filePath = f.getAbsolutePath();

        return BitmapFactory.decodeFile(filePath);
    }
}
