/*
 * Lists Addressinfo entries in view_address_item rows, showing only each entry's city name.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Addressinfo;

import java.util.List;

public class OftenAddressListAdapter<T> extends MyBaseAdapter<Addressinfo> {

    public OftenAddressListAdapter(Context empContext, List<Addressinfo> list,
                                   boolean isCount) {
        super(empContext, list, isCount);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered, and its holder is then
            // cached as the view's tag for later binds.
            convertView = View.inflate(context, R.layout.view_address_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.textview_address);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Addressinfo item = list.get(pos);
        // Only getCityname() is shown; every other address field is ignored by this list.
        holder.titleText.setText(item.getCityname());
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
    }

}
