package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: holds the context and the rows. Subclasses bind a row in getView;
 * those that end with super.getView get back the row view they pass in.
 */
public class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    /**
     * flag is taken for the callers' sake; no row count or binding depends on it.
     */
    public MyBaseAdapter(Context context, List<T> list, boolean flag) {
        this.context = context;
        this.list = list;
    }

    /**
     * The rows themselves, not a copy: changes show after notifyDataSetChanged.
     */
    public List<T> getdata() {
        return list;
    }

    /**
     * Replaces the rows with lst and redraws the list.
     */
    public void setData(List<T> lst) {
        this.list = lst;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list the server left out counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
