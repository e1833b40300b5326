/*
 * Shows Addressinfo city names in view_address_item rows, like OftenAddressListAdapter but with
 * the text's compound drawables cleared.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Addressinfo;

import java.util.List;

public class OftenAddressListAdapter1<T> extends MyBaseAdapter<Addressinfo> {

    public OftenAddressListAdapter1(Context empContext, List<Addressinfo> list,
                                    boolean isCount) {
        super(empContext, list, isCount);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row keeps its holder in the view tag, so the TextView lookup runs only once
        // per inflated view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_address_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.textview_address);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Addressinfo item = list.get(pos);
        holder.titleText.setText(item.getCityname());
        // Clearing all four compound drawables on every bind removes any icon that the shared
        // layout or an earlier bind placed beside the text, so this list shows plain city names.
        holder.titleText.setCompoundDrawables(null, null, null, null);
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
    }

}
