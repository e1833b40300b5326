/*
 * A ScrollView that claims a drag for itself only when it moves more vertically than horizontally,
 * so horizontally scrolling children keep their gestures. The whole decision is in
 * onInterceptTouchEvent, which remembers a reference point across the DOWN, MOVE and UP events of
 * one gesture; the other overrides only delegate to ScrollView.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.pridavel.app.utils.StringHelper;

public class CustomScrollView extends ScrollView {

    private Context mContext;
    private int xPoint = 0;
    private int yPoint = 0;
    private int CurrentPosition;


    /**
     * Unlike the other two constructors, this one keeps the default fading edge.
     */
    public CustomScrollView(Context context) {
        super(context);
        this.mContext = context;


    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        setFadingEdgeLength(0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        setFadingEdgeLength(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // xPoint and yPoint store the DOWN point, then the point of the last direction decision.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xPoint = (int) ev.getX();
                yPoint = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Cleared so the next gesture starts from its own DOWN point.
                xPoint = 0;
                yPoint = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();

                // Moves of under 10 dp on both axes fall back to the default ScrollView decision.
                // The stored point stays, so slow moves add up until one axis passes 10 dp.
                if (Math.abs(y - yPoint) < StringHelper.dip2px(mContext, 10)
                        && Math.abs(x - xPoint) < StringHelper.dip2px(mContext,
                        10)) {
                    return super.onInterceptTouchEvent(ev);

                }
                // Example with a 30 px threshold: dx 5, dy 40 is vertical and intercepted; dx 50,
                // dy 20, or a tie such as 40 and 40, returns false and leaves the gesture to the
                // child.
                if (Math.abs(y - yPoint) > Math.abs(x - xPoint)) {
                    xPoint = x;
                    yPoint = y;
                    return true;
                } else {
                    xPoint = x;
                    yPoint = y;

                    return false;
                }
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
