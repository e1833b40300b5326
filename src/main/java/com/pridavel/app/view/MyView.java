/*
 * Animates itself: each onDraw draws a 270° arc from the current angle, advances 10° and, only
 * while shown, schedules the next draw in 30 ms, so one turn takes 36 frames, about 1.08 s.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 加载中的转圈：一段不断旋转的圆弧，显示时一直重绘
 */
public class MyView extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int angle;

	public MyView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the shorter side, e.g. 10 px for 100 px, and the arc's box is
		// inset by it.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		canvas.drawArc(oval, angle, 270, false, paint);
		angle = (angle + 10) % 360;
		if (isShown()) {
			postInvalidateDelayed(30);
		}
	}
}
