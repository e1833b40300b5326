/*
 * ScrollView that decides in onInterceptTouchEvent whether a drag belongs to itself or to its
 * children. Mostly vertical moves are taken by the scroll view and mostly horizontal ones are left
 * to the children, while moves under 10 dp in both directions defer to the default ScrollView
 * decision.
 */
package com.pridavel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.pridavel.app.utils.AppUtils;

public class CustomScrollView extends ScrollView {
    /**
     * Kept so the 10 dp touch threshold can be converted to pixels.
     */
    private Context context;

    public CustomScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Fading edges are turned off only in the constructors that take attributes.
        this.setFadingEdgeLength(0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setFadingEdgeLength(0);
    }

    /**
     * Last touch position, updated on every move, so each check measures the step since the
     * previous event rather than the distance from the first touch.
     */
    private int lastX = 0;
    private int lastY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean isIntercepted = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                isIntercepted = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                lastX = 0;
                lastY = 0;
                isIntercepted = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:

                // Example where 10 dp is 20 px: a step of 30 px down and 5 px sideways is
                // intercepted, 5 px down and 30 px sideways returns false, and 8 px either way
                // goes to the default check.
                int currentX = (int) ev.getX();
                int currentY = (int) ev.getY();

                //点按时范围
                if (Math.abs(currentY - lastY) < AppUtils.dip2px(context, 10.0) && Math.abs((currentX - lastX)) < AppUtils.dip2px(context, 10.0)) {
                    lastX = currentX;
                    lastY = currentY;
                    return super.onInterceptTouchEvent(ev);
                }
                if (Math.abs(currentY - lastY) > Math.abs(currentX - lastX)) {
                    // 上下
                    lastX = currentX;
                    lastY = currentY;
                    return true;
                } else {
                    // 左右
                    lastX = currentX;
                    lastY = currentY;
                    return false;
                }
            default:
                isIntercepted = super.onInterceptTouchEvent(ev);
                break;
        }
        return isIntercepted;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
