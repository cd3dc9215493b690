// Stand-in for AChartEngine's GraphicalView (that library is not served): draws a pie chart of the series
// with the renderer's slice colours, start angle, labels and legend.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

import java.text.NumberFormat;

/**
 * Draws a pie chart from the series and renderer itself, with the renderer's slice colours, start
 * angle, labels and legend. AChartEngine's GraphicalView instead takes an AbstractChart, leaves
 * the drawing to it and handles touch for zoom and pan, which this stub lacks.
 */
public class GraphicalView extends View {

    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
        slicePaint.setStyle(Paint.Style.FILL);
    }

    /** Redraws after the series or renderer changed. */
    public void repaint() {
        // This calls invalidate() directly, so repaint must run on the UI thread. AChartEngine's
        // repaint posts the invalidate through a Handler and may be called from any thread.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = series.getItemCount();
        double total = 0;
        for (int i = 0; i < count; i++) {
            total += series.getValue(i);
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float legendHeight = renderer.isShowLegend() && count > 0 ? renderer.getLegendTextSize() * 2 : 0;
        height -= legendHeight;
        if (count == 0 || total <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Room around the pie for the labels.
        float labelRoom = renderer.isShowLabels() ? renderer.getLabelsTextSize() * 2 : 0;
        float radius = Math.max(1, Math.min(width, height) / 2 - labelRoom);
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        textPaint.setColor(renderer.getLabelsColor());
        textPaint.setTextSize(renderer.getLabelsTextSize());
        float angle = renderer.getStartAngle();
        for (int i = 0; i < count; i++) {
            float sweep = (float) (series.getValue(i) / total * 360);
            slicePaint.setColor(colorAt(i));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            if (renderer.isShowLabels() || renderer.isDisplayValues()) {
                double mid = Math.toRadians(angle + sweep / 2);
                float lx = (float) (cx + Math.cos(mid) * (radius + renderer.getLabelsTextSize() * 0.6f));
                float ly = (float) (cy + Math.sin(mid) * (radius + renderer.getLabelsTextSize() * 0.6f));
                textPaint.setTextAlign(Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(label(i), lx, ly + renderer.getLabelsTextSize() / 3, textPaint);
            }
            angle += sweep;
        }

        if (legendHeight > 0) {
            drawLegend(canvas, count, getPaddingTop() + height + legendHeight / 4);
        }
    }

    private String label(int i) {
        StringBuilder text = new StringBuilder();
        if (renderer.isShowLabels()) {
            text.append(series.getCategory(i));
        }
        if (renderer.isDisplayValues()) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(NumberFormat.getInstance().format(series.getValue(i)));
        }
        return text.toString();
    }

    private void drawLegend(Canvas canvas, int count, float top) {
        float size = renderer.getLegendTextSize();
        textPaint.setTextSize(size);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            slicePaint.setColor(colorAt(i));
            canvas.drawRect(x, top, x + size, top + size, slicePaint);
            x += size * 1.3f;
            String name = series.getCategory(i);
            canvas.drawText(name, x, top + size * 0.9f, textPaint);
            x += textPaint.measureText(name) + size;
        }
    }

    /** Colours repeat when there are fewer series renderers than slices. */
    private int colorAt(int i) {
        int renderers = renderer.getSeriesRendererCount();
        return renderers == 0 ? Color.GRAY : renderer.getSeriesRendererAt(i % renderers).getColor();
    }
}
