/*
 * Lists search suggestions by name, backed by a list the caller can swap with setNotify, which
 * replaces the reference and asks the list view to redraw.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Search_Item_Entity;

import java.util.List;

public class SearchItemAdapter extends BaseAdapter {

    private Context context;
    private List<Search_Item_Entity.DataBean> dataBeen;

    public SearchItemAdapter(Context context, List<Search_Item_Entity.DataBean> dataBeen) {
        this.context = context;
        this.dataBeen = dataBeen;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to it
     * appear on the next redraw.
     */
    public void setNotify(List<Search_Item_Entity.DataBean> dataBeen) {
        this.dataBeen = dataBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks getItem or getView for no position while
        // no data is set.
        return dataBeen != null ? dataBeen.size() : 0;
    }

    @Override
    public Search_Item_Entity.DataBean getItem(int position) {
        return dataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        searchItemViewHolder holder = null;

        if (convertView == null) {

            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it to the parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_item_textview, parent, false);
            holder = new searchItemViewHolder();
            holder.name = ((TextView) convertView.findViewById(R.id.search_item_name));

            convertView.setTag(holder);
        } else {

            holder = (searchItemViewHolder) convertView.getTag();
        }

        holder.name.setText(dataBeen.get(position).getName());

        return convertView;
    }


    class searchItemViewHolder {
        TextView name;
    }
}
