package com.pridavel.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *无限循环的viewpager
 */
public class MaxImagerViewPager extends ViewPager {


    private Timetask timetask;//自动轮播timetask
    private boolean isstart = false;//是否轮播
    /**
     * Delay in milliseconds between automatic page advances, used both for the first post and for
     * every repost.
     */
    private long time = 2000;//轮播间隔时间

    private List<View> list = new ArrayList<View>();//轮播的数据源（图片或者视图）

    private boolean timetag = false;//记录当前自动轮播是否在工作状态

    public MaxImagerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaxImagerViewPager(Context context) {
        this(context, null);
    }


    private void init() {
        timetask = new Timetask(this);
    }


    /*开始轮播*/
    public void startlop() {
        // The flag stops repeated calls from posting a second timetask, which would make pages
        // advance twice as often.
        if (!isstart) {
            isstart = true;
            postDelayed(timetask, time);
        }
    }

    /*停止轮播*/
    public void stoplop() {
        isstart = false;
        // Clearing the flag as well as the pending post lets a later startlop schedule again.
        removeCallbacks(timetask);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stoplop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startlop();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only INVISIBLE stops autoplay; GONE leaves it in whatever state it was.
        if (View.VISIBLE == visibility) {
            startlop();
        } else if (View.INVISIBLE == visibility) {
            stoplop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touching down pauses autoplay so it does not move the page during a drag; lifting the
        // finger starts it again.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stoplop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startlop();
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setMaXadapter(List<View> list, Context context) {
        this.list = list;
        setAdapter(new Myadapter(context));
        // Starting at page 200 leaves room to swipe backwards. With 3 views, 200 % 3 = 2, so the
        // first page shown is list item 2. One or two views start on their last page.
        setCurrentItem(200);
    }

    public class Myadapter extends PagerAdapter {

        private Context context;

        public Myadapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count is effectively unbounded so paging never reaches an end; positions map
            // onto the list by modulo. Pages next to each other need different views, so a list
            // of one or two views gets one page each and does not loop.
            return list.size() > 2 ? Integer.MAX_VALUE : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view ==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The list must not be empty, or the modulo throws ArithmeticException.
            final int pos = position % list.size();
            View view = list.get(pos);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The same View object serves many positions and a view can have only one parent, so
            // it is detached here before being added again.
            if(container.equals(view.getParent())){
                container.removeView(view);
            }
            Log.d("TAG", "instantiateItem: ");
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager ask for every page again whenever the adapter is
            // notified of a change.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /*定时加载的线程*/
    public static class Timetask implements Runnable {

        /**
         * Held weakly so a pending post does not keep the pager alive by itself.
         */
        private WeakReference<MaxImagerViewPager> weakReference;

        public Timetask(MaxImagerViewPager pager) {
            this.weakReference = new WeakReference<MaxImagerViewPager>(pager);
        }

        @Override
        public void run() {
            MaxImagerViewPager pager = weakReference.get();
            int item = pager.getCurrentItem() + 1;
            // A pager of one or two pages goes back to its first page after the last.
            pager.setCurrentItem(item < pager.list.size() || pager.list.size() > 2 ? item : 0);

            // The task reposts itself, so pages keep advancing every time ms until stoplop removes
            // it.
            pager.postDelayed(pager.timetask, pager.time);

        }
    }
}
