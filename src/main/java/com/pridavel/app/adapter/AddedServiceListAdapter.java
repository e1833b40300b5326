package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.AddedService;

import java.util.List;

/**
 * Grid cells of the added services by name. The screen marks a tapped cell activated itself.
 */
public class AddedServiceListAdapter<T> extends MyBaseAdapter<AddedService> {

    public AddedServiceListAdapter(Context context, List<AddedService> list, boolean flag) {
        super(context, list, flag);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return textCell(context, convertView, list.get(position).getName());
    }

    /**
     * A grid cell (view_added_service_item) showing text, reusing convertView when given.
     */
    static View textCell(Context context, View convertView, String text) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_added_service_item, null);
        }
        ((TextView) convertView.findViewById(R.id.textview_text)).setText(text);
        return convertView;
    }
}
