// Stand-in for AChartEngine's ChartFactory (that library is not served).
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public final class ChartFactory {

    private ChartFactory() {
    }

    /** A view drawing the series as a pie, one slice per value. */
    public static GraphicalView getPieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
        if (series == null || renderer == null) {
            throw new IllegalArgumentException("Series and renderer are required");
        }
        return new GraphicalView(context, series, renderer);
    }
}
