/*
 * Shows each Buyer as one row: real name, number, its category names, yearly amount and two action
 * icons. Rows are recycled through a ViewHolder kept in the view's tag. The icons start a phone
 * call through DeviceHelper or a chat through IMFactory for the buyer shown in that row.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Buyer;
import com.pridavel.app.entity.PurchaseDetail;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.im.IMFactory;

import java.util.List;

public class MerchantsDetailListAdapter<T> extends MyBaseAdapter<Buyer> {

    public MerchantsDetailListAdapter(Context ctx, List<Buyer> list, boolean useEntity) {
        super(ctx, list, useEntity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_merchants_detail_list_item, null);
            holder = new ViewHolder();

            holder.titleText = (TextView) convertView.findViewById(R.id.textview_name);
            holder.dangkouText = (TextView) convertView.findViewById(R.id.textview_dangkou);
            holder.productText = (TextView) convertView.findViewById(R.id.textview_zhuyingchanpin);
            holder.yearMoneyText = (TextView) convertView.findViewById(R.id.textview_yearmoney);
            holder.callphoneImage = (ImageView) convertView.findViewById(R.id.imageview_call_phone);
            holder.callChatImage = (ImageView) convertView.findViewById(R.id.imageview_call_chat);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Buyer buyer = list.get(position);

        holder.titleText.setText(buyer.getRealname());
        holder.dangkouText.setText(buyer.getNumber());
        // Each category name is followed by a space. For example, categories A and B give "A B "
        // with a trailing space, and an empty list gives an empty string. A null category list
        // would throw in the for-each loop.
        StringBuilder sb = new StringBuilder();
        for (PurchaseDetail.ProductMore pro : buyer.getCategorys()) {
            sb.append(pro.getCatname() + " ");
        }
        holder.productText.setText(sb.toString());
        // Appends "W" to the yearly amount, so 12 is shown as "12W".
        holder.yearMoneyText.setText(buyer.getYearmoney() + "W");

        // Both listeners are set again on every bind, so a recycled row acts for the buyer it now
        // shows rather than the one it was first built for. buyer is final so the anonymous
        // classes can capture it.
        holder.callphoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceHelper.callPhone(context, buyer.getMobile(), buyer.getKey());
            }

        });

        holder.callChatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMFactory.openChat(context, buyer.getUserid());
            }

        });

        return convertView;
    }

    static class ViewHolder {
        private TextView titleText;
        private TextView dangkouText;
        private TextView productText;
        private TextView yearMoneyText;
        private ImageView callphoneImage;
        private ImageView callChatImage;
    }

}
