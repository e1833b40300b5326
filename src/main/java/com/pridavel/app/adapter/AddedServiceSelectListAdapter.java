/*
 * Reuses the parent's name cell for each added service and marks every cell activated, so the
 * whole grid shows as chosen without waiting for a tap.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pridavel.app.entity.AddedService;

import java.util.List;

/**
 * Grid cells of the added services an order carries, each shown as chosen.
 */
public class AddedServiceSelectListAdapter<T> extends AddedServiceListAdapter<T> {

    public AddedServiceSelectListAdapter(Context context, List<AddedService> list, boolean flag) {
        super(context, list, flag);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set on each bind, as a freshly inflated cell starts out not activated.
        view.setActivated(true);
        return view;
    }
}
