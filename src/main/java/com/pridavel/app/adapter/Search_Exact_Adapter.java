/*
 * Shows exact-search results as product cards: each row fills in name, descriptions, grade, sold
 * count, unit price and a struck-through supermarket price, and loads the product image with
 * Picasso. The data list is replaced through freshenAdapter, which redraws the view, and getCount
 * treats a null list as empty so no row is bound then. Recycled rows keep their looked-up views in
 * an exectSearchViewHolder stored as the view's tag.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Search_Exact_Entity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Search_Exact_Adapter extends BaseAdapter {

    private Context context;
    private List<Search_Exact_Entity.DataBean> dataBeanList;

    public Search_Exact_Adapter(Context context, List<Search_Exact_Entity.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    // 搜索的刷新
    public void freshenAdapter(List<Search_Exact_Entity.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataBeanList != null ? dataBeanList.size() : 0;
    }

    @Override
    public Search_Exact_Entity.DataBean getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        exectSearchViewHolder holder = null;

        // Only new rows pay for inflation and the nine findViewById calls; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.home_fragment_item, parent, false);
            holder = new exectSearchViewHolder();
            holder.commodity_details = ((TextView) convertView.findViewById(R.id.commodity_details));
            holder.commodity_mbn_details = ((TextView) convertView.findViewById(R.id.commodity_mbn_details));
            holder.commodity_name = ((TextView) convertView.findViewById(R.id.commodity_name));
            holder.commodity_money = ((TextView) convertView.findViewById(R.id.commodity_money));
            holder.commodity_shop_money = ((TextView) convertView.findViewById(R.id.commodity_shop_money));
            holder.commodity_picture = ((ImageView) convertView.findViewById(R.id.commodity_picture));
            holder.commodity_gouwuche = ((ImageView) convertView.findViewById(R.id.commodity_gouwuche));
            holder.commodity_level = ((TextView) convertView.findViewById(R.id.commodity_level));
            holder.commodity_saled = ((TextView) convertView.findViewById(R.id.commodity_saled));

            convertView.setTag(holder);
        } else {

            holder = (exectSearchViewHolder) convertView.getTag();
        }

        // getMbn_detailsType selects the unit label written after the price: value 1 and value 2
        // each append their own unit suffix to the money text.
        if (dataBeanList.get(position).getMbn_detailsType() == 1) {
            holder.commodity_money.setText("¥" + dataBeanList.get(position).getMoney() + "/斤");
        } else if (dataBeanList.get(position).getMbn_detailsType() == 2) {

            holder.commodity_money.setText("¥" + dataBeanList.get(position).getMoney() + "/个");
        }

        holder.commodity_saled.setText("已售:" + dataBeanList.get(position).getBuyNum());
        // Hides the cart icon that the shared home item layout contains, so search rows show no
        // cart button.
        holder.commodity_gouwuche.setVisibility(View.GONE);

        // The span runs from 0 to the full length, so both the prefix and the number appear
        // crossed out.
        SpannableString add_center_line = new SpannableString("商超价/¥" + dataBeanList.get(position).getShop_money());
        StrikethroughSpan center_line = new StrikethroughSpan();
        add_center_line.setSpan(center_line, 0, add_center_line.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.commodity_shop_money.setText(add_center_line);

        holder.commodity_name.setText(dataBeanList.get(position).getName());
        holder.commodity_mbn_details.setText(dataBeanList.get(position).getMbn_details());
        holder.commodity_details.setText(dataBeanList.get(position).getDetails());
        holder.commodity_level.setText(dataBeanList.get(position).getLevel());


        // With an image URL, Picasso shows the placeholder until the image loads; without one, any
        // pending request from the row's previous item is cancelled so a late image cannot land on
        // this recycled view, and the placeholder is set directly.
        if (dataBeanList.get(position).getImg() != null) {
            Picasso.with(context).load(dataBeanList.get(position).getImg()).placeholder(R.mipmap.zhanzhanzhan).into(holder.commodity_picture);
        } else {
            Picasso.with(context).cancelRequest(holder.commodity_picture);
            holder.commodity_picture.setImageResource(R.mipmap.zhanzhanzhan);
        }

        return convertView;
    }

    class exectSearchViewHolder {
        TextView commodity_name;
        TextView commodity_details;
        TextView commodity_mbn_details;
        TextView commodity_saled;
        TextView commodity_money;
        TextView commodity_shop_money;
        TextView commodity_level;
        ImageView commodity_picture;
        ImageView commodity_gouwuche;
    }
}
