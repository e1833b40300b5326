/*
 * Pages are the given views themselves: each is added to the container on demand and serves as its
 * own page key.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over ready-made page views, one page each.
 */
public class MyViewPagerAdapter extends FaceMarketHeadVpAdapter<View> {

    public MyViewPagerAdapter(Context context, List<View> views) {
        // The cap is the list size at construction, so each view given now gets a page.
        super(context, views, 1, views.size());
    }

    @Override
    public Object getView(ViewGroup container, View data, int position) {
        container.addView(data);
        return data;
    }
}
