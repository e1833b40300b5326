package com.pridavel.app.adapter;

import android.content.Context;

import com.pridavel.app.entity.PurchaseDetail;

import java.util.List;

/**
 * Grid cells of the further products of a purchase, by category name.
 */
public class ProductMoreGridviewAdapter<T> extends ProductGridviewAdapter<T> {

    public ProductMoreGridviewAdapter(Context context, List<PurchaseDetail.ProductMore> list, boolean flag) {
        super(context, list, flag);
    }
}
