/*
 * Shows the goods of a paid order, each row with price, name, the mbn_details value, a details
 * text and a picture fetched by Picasso. It extends BaseAdapter directly and keeps its own context
 * and list reference as given to the constructor. getView inflates the row, caches five child
 * views in a holder tag and binds the DataBean at the position on every call.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FinishPayOrderDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<FragmentNewCarEntity.DataBean> sure_order_shop_data;

    public FinishPayOrderDetailsAdapter(Context context, List<FragmentNewCarEntity.DataBean> sure_order_shop_data) {
        this.context = context;
        this.sure_order_shop_data = sure_order_shop_data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing on
        // size().
        return sure_order_shop_data != null ? sure_order_shop_data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sure_order_shop_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a place in the list rather than a
        // particular item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinishPayOrderDetailsViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row layout params from the parent
            // while leaving attachment to the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.finish_pay_shop_details,parent,false);
            holder = new FinishPayOrderDetailsViewHolder();
            holder.finish_pay_details_mbn_details = convertView.findViewById(R.id.finish_pay_details_mbn_details);
            holder.finish_pay_details_money = convertView.findViewById(R.id.finish_pay_details_money);
            holder.finish_pay_details_name = convertView.findViewById(R.id.finish_pay_details_name);
            holder.finish_pay_details_picture = convertView.findViewById(R.id.finish_pay_details_picture);
            holder.finish_pay_details_details = convertView.findViewById(R.id.finish_pay_details_details);
            convertView.setTag(holder);
        } else {
            holder = (FinishPayOrderDetailsViewHolder) convertView.getTag();
        }
        holder.finish_pay_details_money.setText(sure_order_shop_data.get(position).getPrice());
        holder.finish_pay_details_name.setText(sure_order_shop_data.get(position).getNames());
        // Appending "" makes the value a String, so if getMbn_details returns a number, setText
        // shows it as text rather than looking it up as a resource id.
        holder.finish_pay_details_mbn_details.setText(sure_order_shop_data.get(position).getMbn_details() + "");
        holder.finish_pay_details_details.setText(sure_order_shop_data.get(position).getDetails());
        // Picasso loads asynchronously and binds the request to the image view, so a new load on a
        // recycled row replaces the request made for its earlier item.
        Picasso.with(context).load(sure_order_shop_data.get(position).getImg())
                .into(holder.finish_pay_details_picture);
        return convertView;
    }

    /**
     * Holds the five child views of one goods row.
     */
    class FinishPayOrderDetailsViewHolder {

        TextView finish_pay_details_mbn_details;
        TextView finish_pay_details_money;
        TextView finish_pay_details_name;
        ImageView finish_pay_details_picture;
        TextView finish_pay_details_details;
    }
}
