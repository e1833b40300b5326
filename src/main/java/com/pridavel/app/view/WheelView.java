/*
 * Vertical wheel picker that draws a list of items centred on the selected one and changes the
 * selection while the finger drags. Each move adds to offsetY. Whenever offsetY passes half a row,
 * selectedIndex steps by one and offsetY is pulled back by one row, so onDraw places row i at
 * centre + (i - selectedIndex) * rowHeight + offsetY. Lifting the finger resets offsetY to zero,
 * which snaps the wheel to the current selection.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向拖动滚动，松手停在最近的一项，居中的一项为选中项（默认第一项）
 */
public class WheelView extends View {

	/** 同时可见的行数 */
	private static final int VISIBLE_ROWS = 5;

	/**
	 * Replaced as a whole by setItems; onDraw, onTouchEvent and getSeletedItem read it directly.
	 */
	private List<Object> items = new ArrayList<Object>();
	private int clumnCount = 1;
	private int selectedIndex;
	/** 相对选中项的拖动偏移，像素 */
	private float offsetY;
	private float lastY;
	private int rowHeight;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Row height and text size scale with screen density, e.g. 40 dp becomes 120 px at density
		// 3.
		rowHeight = (int) (40 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * density);
	}

	/**
	 * 并排的滚轮个数，未指定宽度时每个占屏宽的 1/count
	 */
	public void setClumnCount(int count) {
		// Counts below 1 are clamped to 1, which also keeps the division in onMeasure from
		// dividing by zero.
		clumnCount = Math.max(count, 1);
		requestLayout();
	}

	public void setItems(List<Object> items) {
		this.items = items;
		// Selection and drag offset are reset so the first item is centred after each new list.
		selectedIndex = 0;
		offsetY = 0;
		invalidate();
	}

	public Object getSeletedItem() {
		// Returns null for an empty list; otherwise the bounds in the touch loops keep
		// selectedIndex within the list.
		return items.isEmpty() ? null : items.get(selectedIndex);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize uses this preferred width only when the parent does not impose a size, e.g.
		// a 1080 px wide screen with 3 columns suggests 360 px.
		int width = resolveSize(getResources().getDisplayMetrics().widthPixels / clumnCount, widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, paint);
		canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, paint);
		// Half of ascent plus descent is negative, so subtracting it from y moves the baseline
		// down and centres the text vertically on y.
		float baseline = (paint.descent() + paint.ascent()) / 2;
		for (int i = 0; i < items.size(); i++) {
			float y = centerY + (i - selectedIndex) * rowHeight + offsetY;
			// Rows lying more than one row outside the view are not drawn.
			if (y < -rowHeight || y > getHeight() + rowHeight) {
				continue;
			}
			paint.setColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
			canvas.drawText(String.valueOf(items.get(i)), getWidth() / 2f, y - baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops parent containers from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offsetY += event.getY() - lastY;
			lastY = event.getY();
			// 偏移超过半行就换选中项，首尾不再越过
			while (offsetY > rowHeight / 2f && selectedIndex > 0) {
				selectedIndex--;
				offsetY -= rowHeight;
			}
			while (offsetY < -rowHeight / 2f && selectedIndex < items.size() - 1) {
				selectedIndex++;
				offsetY += rowHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// There is no animation; the view jumps back to the selected row.
			offsetY = 0;
			invalidate();
			break;
		}
		// Consumes every event so the whole gesture stays with this view.
		return true;
	}
}
