/*
 * Redraws a view on each animation frame, holding it only weakly so a running animation does not
 * keep it alive.
 */
package com.pelnemex.eventapp.loadingdots;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<View> viewRef;

    public InvalidateViewOnUpdate(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View view = viewRef.get();
        if (view == null) { // view may disappear before the end of animation
            return;
        }
        // Invalidating schedules a redraw that picks up the latest animated values.
        view.invalidate();
    }

}
