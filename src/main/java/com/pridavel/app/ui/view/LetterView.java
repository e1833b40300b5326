/*
 * Vertical index bar that splits its height into equal slots, one per entry of letters, and
 * reports the entry under the finger to a listener while touched. Touch handling updates
 * selectedIndex and the touching flag, and onDraw uses both to highlight the entry and tint the
 * background.
 */
package com.pridavel.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterView extends View {

    String[] letters = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "" };

    LetterListener listener;

    /**
     * -1 means no entry is highlighted.
     */
    int selectedIndex = -1;

    Paint paint = new Paint();

    boolean touching = false;

    public LetterView(Context context) {
        super(context);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = selectedIndex;
        final LetterListener listener = this.listener;
        // Maps the touch height to a slot, e.g. with height 540 and 27 entries, y = 100 gives 100
        // / 540 * 27 = 5; values outside 0 to 26 are ignored below.
        final int index = (int) (y / getHeight() * letters.length);
        try {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // DOWN falls through so the first touch is reported the same way as a move.
                    touching = true;
                    // fall through
                case MotionEvent.ACTION_MOVE:
                    if (oldIndex != index) {
                        // Without a listener the selection is never updated, so nothing gets
                        // highlighted.
                        if (listener != null) {
                            if (index >= 0 && index <= letters.length - 1) {
                                listener.onTouchingLetterChanged(letters[index]);
                                selectedIndex = index;
                                invalidate();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touching = false;
                    selectedIndex = -1;
                    invalidate();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns true, so the view keeps receiving the rest of the gesture even when no
        // entry changed.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor(""));
        }

        int height = getHeight();
        int width = getWidth();
        // Integer slot height; each entry's baseline sits at the bottom of its slot, centered
        // horizontally by its measured width.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor(""));
            paint.setAntiAlias(true);
            // Paint text size is in raw pixels, not scaled by screen density.
            paint.setTextSize(22);

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor(""));
                paint.setFakeBoldText(true);
            }

            // 文字所占宽度
            float tmpwidth = paint.measureText(letters[i]);

            float xPos = width / 2 - tmpwidth / 2;

            canvas.drawText(letters[i], xPos, (singleHeight * i) + singleHeight, paint);

            // Reset restores the default paint so the bold style and color of the selected entry
            // do not carry over to the next one.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(LetterListener listener) {
        this.listener = listener;
    }

}
