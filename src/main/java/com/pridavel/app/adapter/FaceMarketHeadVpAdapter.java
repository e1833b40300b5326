package com.pridavel.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of items, one page each. Subclasses build a page in getView, add it to the
 * container themselves and return it as the page's key.
 */
public abstract class FaceMarketHeadVpAdapter<T> extends PagerAdapter {

    protected Context mContext;
    private List<T> array;
    /**
     * At most this many pages are shown, however long the list is.
     */
    private int maxListSize;

    /**
     * previewCount is taken for the callers' sake (all pass 1); the pager keeps its own page limit.
     */
    public FaceMarketHeadVpAdapter(Context context, List<T> array, int previewCount, int maxListSize) {
        this.mContext = context;
        this.array = array;
        this.maxListSize = maxListSize;
    }

    public abstract Object getView(ViewGroup container, T data, int position);

    @Override
    public int getCount() {
        return Math.min(array.size(), maxListSize);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return getView(container, array.get(position), position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
