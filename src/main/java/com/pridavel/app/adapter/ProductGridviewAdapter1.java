/*
 * Binds each supply of a seller to the shared text cell from AddedServiceListAdapter, showing the
 * supply's category name.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pridavel.app.entity.BusinessSellerDetail;

import java.util.List;

/**
 * Grid cells of a seller's other supplies, by category name.
 */
public class ProductGridviewAdapter1<T> extends MyBaseAdapter<BusinessSellerDetail.Supply> {

    public ProductGridviewAdapter1(Context context, List<BusinessSellerDetail.Supply> list, boolean flag) {
        super(context, list, flag);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cell layout and reuse are the same as in the other name grids.
        return AddedServiceListAdapter.textCell(context, convertView, list.get(position).getCatname());
    }
}
