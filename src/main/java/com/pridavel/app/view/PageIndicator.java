/*
 * Contract for an indicator bound to a ViewPager, starting either at the pager's current page or
 * at a given initial position; it is also a page change listener itself.
 */
package com.pridavel.app.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
