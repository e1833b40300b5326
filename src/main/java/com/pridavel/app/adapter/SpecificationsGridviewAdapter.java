/*
 * Shows a product's specification values as a grid of text cells and marks the chosen ones by
 * setting each cell's activated state from a list of selected positions held by the caller.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Specification;

import java.util.List;

/**
 * 详情规格text
 */
public class SpecificationsGridviewAdapter<T> extends MyBaseAdapter<Specification> {



    /**
     * Held by reference, so edits the caller makes to this list show on the next redraw.
     */
    private List<Integer> selectPositions;


    public SpecificationsGridviewAdapter(Context ctx, List<Specification> list,
                                         List<Integer> selectPositions, boolean flag) {
        super(ctx, list, flag);
        this.selectPositions = selectPositions;
    }

    @Override
    public Specification getItem(int position) {

        return list.get(position);

    }

    @Override
    public View getView(int pos, View convertView, ViewGroup group) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_added_service_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.textview_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Specification item = list.get(pos);

        // contains boxes pos to an Integer and compares by value; the state is set both ways so a
        // recycled cell drops an old highlight.
        if (selectPositions.contains(pos)) {
            convertView.setActivated(true);
        } else {
            convertView.setActivated(false);
        }

        holder.titleText.setText(item.specification_val);

        return convertView;
    }

    static class ViewHolder {

        TextView titleText;

    }
}
