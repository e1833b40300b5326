/*
 * Custom view drawing the current month as a 7-column grid of square cells, width / 7 on each
 * side: a weekday title row, then one row per week. The constructor takes year, month, today, the
 * day count and the weekday of the 1st from the current Calendar and reports today to the listener
 * at once. setSignDays marks days to draw on a filled circle. onTouchEvent maps the up position
 * back to a day using the same cell layout as onDraw.
 */
package com.pridavel.app.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * 本月日历：首行星期，下面每周一行；签到的日子画绿色圆底，今天的日期为绿色字
 */
public class CalendarCard extends View {

	/**
	 * Sunday first, matching firstWeekday, where Sunday is 0.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	private OnCellClickListener listener;
	private int year;
	private int month;
	private int today;
	private int daysInMonth;
	/** 1 号是星期几，星期日为 0 */
	private int firstWeekday;
	private boolean[] signed;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CalendarCard(Context context, OnCellClickListener listener) {
		super(context);
		this.listener = listener;
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based; they are stored as 1 to 12 for CustomDate.
		month = calendar.get(Calendar.MONTH) + 1;
		today = calendar.get(Calendar.DAY_OF_MONTH);
		daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// After moving to the 1st, DAY_OF_WEEK minus SUNDAY gives 0 for Sunday through 6 for
		// Saturday.
		firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// Indexed directly by day of month, so slot 0 is unused.
		signed = new boolean[daysInMonth + 1];
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		circlePaint.setColor(Color.parseColor("#49B152"));
		if (listener != null) {
			// Fires during construction, before the view is attached.
			listener.changeDate(new CustomDate(year, month, today));
		}
	}

	/**
	 * 标出本月已签到的日子（几号）
	 */
	public void setSignDays(int[] days) {
		// A fresh array on each call, so earlier marks are cleared; days outside 1..daysInMonth
		// are ignored.
		signed = new boolean[daysInMonth + 1];
		for (int day : days) {
			if (day >= 1 && day <= daysInMonth) {
				signed[day] = true;
			}
		}
		invalidate();
	}

	private int getRows() {
		// Ceiling of (leading blanks + days) / 7: a month whose 1st falls at index 5 with 31 days
		// gives (5+31+6)/7 = 6 rows.
		return (firstWeekday + daysInMonth + 6) / 7;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// One square cell per week row plus the title row; width is divided by 7 in integers
		// first.
		setMeasuredDimension(width, width / 7 * (getRows() + 1));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / 7f;
		// Negative half of the text height, subtracted from y to centre text vertically in a cell.
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		textPaint.setColor(Color.GRAY);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK[i], cell * (i + 0.5f), cell / 2 - textOffset, textPaint);
		}
		for (int day = 1; day <= daysInMonth; day++) {
			// Index counted from the top-left of the first week row; e.g. with firstWeekday 3, day
			// 1 is index 3, so column 3, drawn 1.5 cells down because of the title row.
			int index = firstWeekday + day - 1;
			float x = cell * (index % 7 + 0.5f);
			float y = cell * (index / 7 + 1.5f);
			// A signed day takes the circle and white text even when it is today.
			if (signed[day]) {
				canvas.drawCircle(x, y, cell * 0.4f, circlePaint);
				textPaint.setColor(Color.WHITE);
			} else {
				textPaint.setColor(day == today ? Color.parseColor("#49B152") : Color.DKGRAY);
			}
			canvas.drawText(String.valueOf(day), x, y - textOffset, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			float cell = getWidth() / 7f;
			// Subtracting 1 for the title row makes touches there give -1, which the check below
			// rejects.
			int row = (int) (event.getY() / cell) - 1;
			// Inverse of onDraw's index: with firstWeekday 3, row 1 and column 2 give 7 + 2 - 3 +
			// 1 = day 7.
			int day = row * 7 + (int) (event.getX() / cell) - firstWeekday + 1;
			// Blank cells before the 1st or after the last day fall outside 1..daysInMonth and are
			// ignored.
			if (row >= 0 && day >= 1 && day <= daysInMonth) {
				listener.clickDate(new CustomDate(year, month, day));
			}
		}
		// Consumes every event so that ACTION_UP reaches this view.
		return true;
	}

	/**
	 * clickDate fires on taps; changeDate fires once, from the constructor, with today's date.
	 */
	public interface OnCellClickListener {
		void clickDate(CustomDate date);

		void changeDate(CustomDate date);
	}
}
