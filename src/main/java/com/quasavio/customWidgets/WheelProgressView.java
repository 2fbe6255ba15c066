package com.quasavio.customWidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.privozo.android.R;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to 100.
 */
public class WheelProgressView extends View {

	private int progress;
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public WheelProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 4 * context.getResources().getDisplayMetrics().density;
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(stroke);
		trackPaint.setColor(ContextCompat.getColor(context, R.color.dialog_grey));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
		progressPaint.setColor(ContextCompat.getColor(context, R.color.color_brand));
	}

	/**
	 * progress in percent (0 to 100).
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = trackPaint.getStrokeWidth() / 2;
		oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		canvas.drawOval(oval, trackPaint);
		canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
	}
}
