/*
 * A ListView that loads more rows when the user drags upward while the last row is visible.
 * onScroll records whether the end of the list is in view, and onTouchEvent records where the
 * finger went down and came up. When scrolling becomes idle, onScrollStateChanged calls loaddata,
 * which shows a footer and calls LoadListener. The caller must then call stopload to clear the
 * loading flag and the gesture before another load can start.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private LoadListener loadListener;
    /**
     * Footer row holding a spinner view and centred text; it is attached as a list footer only
     * when a load begins.
     */
    private RelativeLayout linearLayout;
    private TextView textView;
    private float starty;
    private float endy;
    private boolean isloading;
    private boolean islast;

    public LoadListView(Context context) {
        this(context, null);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linearLayout = new RelativeLayout(context);
        linearLayout.setBackgroundColor(Color.WHITE);
        MyView myview = new MyView(context);
        // Spinner side length is one fourteenth of the screen width, with a left margin of twice
        // that: at 1080 px wide, 77 px square with a 154 px margin.
        int minlen = getResources().getDisplayMetrics().widthPixels / 14;
        RelativeLayout.LayoutParams myviewparam = new RelativeLayout.LayoutParams(minlen, minlen);
        myviewparam.setMargins(minlen * 2, 0, 0, 0);
        myview.setLayoutParams(myviewparam);
        linearLayout.addView(myview);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("正在加载");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        textView.setLayoutParams(layoutParams);
        linearLayout.addView(textView);
        linearLayout.setVisibility(GONE);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (islast)
            if (scrollState == SCROLL_STATE_IDLE) {
                // starty − endy > 0 means the finger ended higher than it started. For example,
                // down at 900 and up at 400 gives 500, which counts as an upward drag. isloading
                // blocks a second request while one is running.
                if (starty - endy > 0 && !isloading) {
                    loaddata();
                }
            }
    }

    private void loaddata() {
        isloading = true;
        // The parent check keeps the footer from being added to the list twice.
        if (linearLayout.getParent() != null) {
            linearLayout.setVisibility(VISIBLE);
        } else {
            addFooterView(linearLayout);
            linearLayout.setVisibility(VISIBLE);
        }
        textView.setText("正在加载");
        if (loadListener != null) {
            loadListener.loadlistener();
        }
    }


    /**
     * Ends a load: the footer is removed and hidden, and both gesture points are reset to 0 so a
     * stale upward drag cannot trigger again. nodata replaces the footer text only when i is true.
     */
    public void stopload(String nodata, boolean i) {
        if (i) {
            textView.setText(nodata);
        }
        removeFooterView(linearLayout);
        isloading = false;
        linearLayout.setVisibility(GONE);
        starty = 0;
        endy = 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last item, counting header and footer rows, is in view; an empty list
        // gives 0 + 0 == 0, so it also counts as at the end.
        islast = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                starty = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                endy = ev.getY();
                break;
        }
        // Only records touch positions; the event still goes to ListView so normal scrolling keeps
        // working.
        return super.onTouchEvent(ev);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface LoadListener {
        public void loadlistener();
    }
}
