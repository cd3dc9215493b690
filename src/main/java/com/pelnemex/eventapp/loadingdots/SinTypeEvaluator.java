/*
 * One clamped sine hump: peaks at fraction 0.25, returns to zero at 0.5, stays zero afterwards.
 */
package com.pelnemex.eventapp.loadingdots;

import android.animation.TypeEvaluator;

public class SinTypeEvaluator implements TypeEvaluator<Number> {
    @Override
    public Number evaluate(float fraction, Number startValue, Number endValue) {
        return Math.max(0, Math.sin(fraction * Math.PI * 2)) * (endValue.floatValue() - startValue.floatValue());
    }
}
