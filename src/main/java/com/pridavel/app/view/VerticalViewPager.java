/*
 * Makes ViewPager paging vertical by swapping the x and y of touch events before the base class
 * handles them. While locked, onTouchEvent swallows touches, so the pager cannot move.
 * dispatchTouchEvent scrolls the current page's inner content by each move's vertical delta and
 * unlocks when that content reaches the bottom (first page) or the top (second page). It relies on
 * a fixed child layout: index 0 is a RelativeLayout holding a MySrcollView, and index 1 is a
 * LinearLayout holding an inner ViewPager.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

public class VerticalViewPager extends ViewPager {
    /**
     * Starts locked, and every ACTION_DOWN locks again, so each gesture begins with the pager
     * held.
     */
    private boolean locked = true;
    private List<Fragment> list;
    private VerticalViewPager verticalvP;


    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置子view滚动的动画效果
        setPageTransformer(false, new DefaultTransformer());
    }

    /**
     * Maps each coordinate proportionally onto the other axis and changes the event in place. On a
     * 1080×1920 view, a touch at (540, 480) becomes (270, 960); applying the swap twice restores
     * the original point.
     */
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    //设置当前界面拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapTouchEvent(ev));
        // Swaps back so the children, which receive this same event object after interception, see
        // the real coordinates.
        swapTouchEvent(ev);
        return intercepted;
    }
    /**
     * Locking always applies, but an unlock is refused while the inner pager's first child is
     * scrolled away from 0. The casts require the child structure described above.
     */
    public void setLocked(boolean locked) {
        if (!locked){
            LinearLayout secondPage = (LinearLayout) this.getChildAt(1);
            ViewPager innerPager = (ViewPager) secondPage.getChildAt(0);
            View childAt = innerPager.getChildAt(0);
            int innerScrollY = childAt.getScrollY();
            if (innerScrollY!=0){
                return;
            }
        }
        this.locked = locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming the event while locked keeps the base pager from paging.
        if (locked){
            return true;
        }

        return super.onTouchEvent(swapTouchEvent(ev));
    }

    private float starty;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // deltaY below is starty minus the current y, so it is positive when the finger
                // moves up. For starty 800 and y 760, deltaY is 40 and the inner content scrolls
                // 40 pixels further.
                starty = ev.getY();
                this.setLocked(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();

                float deltaY = starty - y;

                // Second page, and only while its inner pager shows its first item. After the
                // scroll, any non-zero offset keeps the lock; offset 0 with a downward move
                // unlocks so the outer pager can return to the first page.
                if (this.getCurrentItem()==1&&locked){
                    //点击第二个界面，检查第二个界面内部是否已经滚到顶部
                    LinearLayout secondPage = (LinearLayout) this.getChildAt(1);
                    ViewPager innerPager = (ViewPager) secondPage.getChildAt(0);
                    int currentItem = innerPager.getCurrentItem();
                    if (currentItem==0){
                        LinearLayout childAt = (LinearLayout) this.getChildAt(1);
                        ViewPager ppchild = (ViewPager) childAt.getChildAt(0);
                        View innerPage = ppchild.getChildAt(0);
                        int innerScrollY = innerPage.getScrollY();
                        float targetScrollY = deltaY + innerScrollY;
                        innerPage.scrollTo(0,(int)  targetScrollY);
                        Log.e("TAG", "dispatchTouchEvent: "+deltaY+"childAt.getScrollY()"+innerPage.getScrollY());
                        if (innerPage.getScrollY()!=0) {
                            this.setLocked(true);
                        }else if (innerPage.getScrollY()==0&&deltaY<0){
                            this.setLocked(false);
                        }
                    }

                }
                // First page: unlock once the content height equals the scroll offset plus the
                // scroll view's height minus this pager's scroll. For example, content 3000 high,
                // a view 1500 high and pager scroll 0 unlock at scroll offset 1500.
                if (this.getCurrentItem()==0&&locked ) {
                    //点击第一个界面
                    RelativeLayout childAt = (RelativeLayout) this.getChildAt(0);
                    if (childAt!=null){
                        MySrcollView mySrcollView = (MySrcollView) childAt.getChildAt(0);
                        int scrollY = mySrcollView.getScrollY();
                        float targetScrollY=deltaY+scrollY;
                        mySrcollView.scrollTo(0, (int)  targetScrollY);
                        if (mySrcollView.getChildAt(0).getHeight() == mySrcollView.getScrollY() + (mySrcollView.getHeight() - this.getScrollY())) {
                            //scrollView完全滚到底部
                            this.setLocked(false);
                        }else {
                            this.setLocked(true);
                        }
                    }
                }

                // Resetting starty makes the next delta cover only the latest move.
                starty = ev.getY();

                break;
        }

        // Children get the unswapped event, because the swap happens only inside the intercept and
        // touch handlers.
        return super.dispatchTouchEvent(ev);
    }

}
