package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The small triangle that marks the selected menu tile: it fills the view with a triangle in the
 * given color, pointing down from the view's top edge.
 */
public class TrangularView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public TrangularView(Context context, int color) {
		super(context);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		path.reset();
		path.moveTo(0, 0);
		path.lineTo(width, 0);
		path.lineTo(width / 2f, height);
		path.close();
		canvas.drawPath(path, paint);
	}
}
