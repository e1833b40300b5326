/*
 * Binds each product category row to the shared text cell from AddedServiceListAdapter, showing
 * its category name; the rows are held by the base adapter.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pridavel.app.entity.PurchaseDetail;

import java.util.List;

/**
 * Grid cells of product categories by name.
 */
public class ProductGridviewAdapter<T> extends MyBaseAdapter<PurchaseDetail.ProductMore> {

    public ProductGridviewAdapter(Context context, List<PurchaseDetail.ProductMore> list, boolean flag) {
        super(context, list, flag);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the grid passes one.
        return AddedServiceListAdapter.textCell(context, convertView, list.get(position).getCatname());
    }
}
