/*
 * Lists the supported withdrawal ways as plain text rows, showing the title of each
 * SupportWithdrawWay. It reuses the city item layout and its name text view. Recycled rows are
 * reused through the ViewHolder stored in each row's tag, and the list and context come from
 * MyBaseAdapter.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.SupportWithdrawWay;

import java.util.List;

public class WithdrawWayAdapter<T> extends MyBaseAdapter<SupportWithdrawWay> {

    static class ViewHolder {
        TextView titleText;

    }

    public WithdrawWayAdapter(Context context, List<SupportWithdrawWay> list,
                              boolean isShowAll) {
        super(context, list, isShowAll);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_city_item,
                    null);

            viewHolder = new ViewHolder();
            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.textview_city_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SupportWithdrawWay ecCategoryfirst = list.get(position);
        // Only the title is bound, because the row has no other views to fill.
        viewHolder.titleText.setText(ecCategoryfirst.getTitle());

        return convertView;
    }
}
