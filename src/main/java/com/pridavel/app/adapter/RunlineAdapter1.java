/*
 * Renders each route in the inherited list as one text row that joins the full names of its origin
 * and destination areas, reusing recycled row views through a holder kept in the view's tag.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Lineinfo;
import com.pridavel.app.utils.AreaUtil;

import java.util.List;

public class RunlineAdapter1<T> extends MyBaseAdapter<Lineinfo> {

    public RunlineAdapter1(Context ctx, List<Lineinfo> list, boolean flag) {
        super(ctx, list, flag);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup group) {

        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise its tag already holds
        // the looked-up text view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_address_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.textview_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Lineinfo item = list.get(pos);

        holder.titleText.setText(AreaUtil.getAreaFullname(item.getFromcityid()) + " - "
                + AreaUtil.getAreaFullname(item.getTocityid()));

        // Clears any drawables on the text view so the row shows text alone.
        holder.titleText.setCompoundDrawables(null, null, null, null);

        return convertView;
    }

    static class ViewHolder {

        TextView titleText;

    }

}
