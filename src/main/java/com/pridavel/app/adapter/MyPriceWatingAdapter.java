/*
 * Shows quotes still waiting, all with the single item_my_price_1 layout. The price blocks are
 * hidden, and the go-price button opens GrabOrderActivity for that row's order. Views are recycled
 * through a tag-cached ViewHolder. With no view-type override, every row shares one recycle pool.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.MyPriceEntity.MyPrice;
import com.pridavel.app.ui.GrabOrderActivity;
import com.pridavel.app.utils.AreaUtil;

import java.util.List;

public class MyPriceWatingAdapter extends MyBaseAdapter<MyPrice> {

    public MyPriceWatingAdapter(Context ctx, List<MyPrice> list, boolean flag) {
        super(ctx, list, flag);
    }

    @Override
    public View getView(final int pos, View view, ViewGroup group) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_my_price_1, null);
        }
        MyPrice myPrice = list.get(pos);
        ViewHolder holder = ViewHolder.getHolder(view);
        // Only the two price blocks are hidden. b_go_price keeps its layout visibility and becomes
        // the row's action.
        holder.ll_price_set.setVisibility(View.GONE);
        holder.ll_price.setVisibility(View.GONE);
        holder.tv_name.setText(myPrice.ordername);
        holder.tv_num.setText(myPrice.shippweight);
        holder.tv_start_time.setText(myPrice.origintime);
        holder.tv_start_ad.setText(AreaUtil.getAreaFullname(myPrice.origincityid)
                + myPrice.originaddress);
        holder.tv_end_ad.setText(AreaUtil.getAreaFullname(myPrice.receivecityid)
                + myPrice.receiveaddress);
        holder.tv_end_time.setText(myPrice.receivetime);
        // The listener reads list.get(pos) when clicked, not when bound, so it sends the orderid
        // of whatever item sits at this position at click time. The id is passed as the "orderid"
        // extra.
        holder.b_go_price.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GrabOrderActivity.class);
                intent.putExtra("orderid", list.get(pos).orderid);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Finds each view of item_my_price_1 once and stores itself as the view's tag. getHolder
     * returns that tag when present and otherwise builds a new holder, so repeated binds skip the
     * findViewById calls.
     */
    static class ViewHolder {
        public TextView tv_name; // 物品名
        public TextView tv_num;// 物品数量
        public TextView tv_start_time; // 提货时间
        public TextView tv_start_ad;// 始发地
        public TextView tv_end_ad;
        public TextView tv_end_time;
        public TextView b_go_price;
        public LinearLayout ll_price;
        public TextView tv_price;
        public LinearLayout ll_price_set;
        public TextView b_modify_price;
        public TextView b_delete_price;

        private ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            tv_start_ad = (TextView) view.findViewById(R.id.tv_start_ad);
            tv_end_ad = (TextView) view.findViewById(R.id.tv_end_ad);
            tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
            b_go_price = (TextView) view.findViewById(R.id.b_go_price);
            ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            ll_price_set = (LinearLayout) view.findViewById(R.id.ll_price_set);
            b_modify_price = (TextView) view.findViewById(R.id.b_modify_price);
            b_delete_price = (TextView) view.findViewById(R.id.b_delete_price);
            view.setTag(this);
        }

        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = convertView.getTag() != null ? (ViewHolder) convertView.getTag()
                    : new ViewHolder(
                    convertView);
            return holder;
        }
    }

}
