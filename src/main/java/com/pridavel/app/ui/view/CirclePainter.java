/*
 * Holds the background and progress paints, both 4 dp strokes, and the square bounds of a ring.
 * updateBounds must run after the view's size, offset or division settings change, since it is
 * where the bounds, the start angle and the dash pattern are computed.
 */
package com.pridavel.app.ui.view;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * CircleProgress 的圆环：背景环和进度弧的画笔与外框。
 * 分段时进度弧按 divisionCount 等分成虚线段；offset 为起点相对 12 点方向顺时针偏移的度数。
 */
class CirclePainter {

	final RectF bounds = new RectF();
	final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean useCenter;
	float startAngle = -90;
	int offset;
	private boolean useDivision;
	private int divisionCount;
	private View view;

	CirclePainter(View view) {
		this.view = view;
		// 4 dp in pixels, for example 12 px at density 3.
		float stroke = 4 * view.getResources().getDisplayMetrics().density;
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(stroke);
		backgroundPaint.setColor(Color.LTGRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
	}

	void setUseDivision(boolean useDivision) {
		this.useDivision = useDivision;
	}

	void setDivisionCount(int divisionCount) {
		this.divisionCount = divisionCount;
	}

	void setColor(int color) {
		progressPaint.setColor(color);
	}

	void updateBounds(int width, int height) {
		float half = progressPaint.getStrokeWidth() / 2;
		float size = Math.min(width, height);
		// Inset by half the stroke so the stroke stays inside a square on the shorter side; a
		// 300x400 view with a 12 px stroke gives bounds from 6 to 294.
		bounds.set(half, half, size - half, size - half);
		startAngle = -90 + offset;
		if (useDivision && divisionCount > 0) {
			// Circumference π times the diameter split into divisionCount parts, each drawn as 80%
			// dash and 20% gap.
			float segment = (float) (Math.PI * bounds.width() / divisionCount);
			progressPaint.setPathEffect(new DashPathEffect(new float[] { segment * 0.8f, segment * 0.2f }, 0));
		}
	}
}
