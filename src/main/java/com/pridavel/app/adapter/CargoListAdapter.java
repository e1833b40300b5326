/*
 * Shows Cargo orders with name, quantity, pickup and delivery times, full pickup and delivery
 * addresses, and the route distance. Quantity is shown as weight or volume depending on which
 * field is filled, area names come from AreaUtil by city id, and the distance comes from
 * Location2Util. The holder is kept in each view's tag for reuse.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Cargo;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.Location2Util;
import com.pridavel.app.utils.StringUtil;

import java.util.List;

public class CargoListAdapter<T> extends MyBaseAdapter<Cargo> {
    public CargoListAdapter(Context ctx, List<Cargo> dataList, boolean isProgressShow) {
        super(ctx, dataList, isProgressShow);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods, null);
        }
        GoodsViewHolder goodsViewHolder = GoodsViewHolder.getHolder(convertView);
        Cargo goods = list.get(position);
        goodsViewHolder.tv_name.setText(goods.getOrdername());
        // An empty or null weight falls back to volume: weight "" with area "3" shows "3立方米"
        // (cubic metres), while weight "500" shows "500千克" (kilograms).
        if (TextUtils.isEmpty(goods.getShippweight())){
            goodsViewHolder.tv_num.setText(goods.getShipparea() + "立方米");
        }else{
            goodsViewHolder.tv_num.setText(goods.getShippweight() + "千克");
        }
        goodsViewHolder.tv_start_time.setText(goods.getOrigintime());
        // The full area name and the street address are joined with no separator between them.
        goodsViewHolder.tv_start_ad.setText(AreaUtil.getAreaFullname(goods.getOrigincityid()) + goods.getOriginaddress());
        goodsViewHolder.tv_end_ad.setText(AreaUtil.getAreaFullname(goods.getReceivecityid()) + goods.getReceiveaddress());
        goodsViewHolder.tv_end_time.setText(goods.getReceivetime());
        // The distance is between the cargo's origin and destination, not from the viewer; if any
        // of the four coordinates fails the isNumericEmpty check, "- -" is shown.
        if (StringUtil.isNumericEmpty(goods.getOriginlat()) || StringUtil.isNumericEmpty(goods.getOriginlng()) ||
                StringUtil.isNumericEmpty(goods.getReceivelat()) || StringUtil.isNumericEmpty(goods.getReceivelng())) {
            goodsViewHolder.tv_long.setText("- -");
        } else {
            goodsViewHolder.tv_long.setText(Location2Util.getInstance(context).distance(goods.getOriginlat(), goods.getOriginlng(), goods.getReceivelat(), goods.getReceivelng()) + "km");
        }
        return convertView;
    }

    static class GoodsViewHolder {
        TextView tv_name;
        TextView tv_num;
        TextView tv_start_time;
        TextView tv_start_ad;
        TextView tv_end_ad;
        TextView tv_end_time;
        TextView tv_long;

        public GoodsViewHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
            tv_start_ad = (TextView) convertView.findViewById(R.id.tv_start_ad);
            tv_end_ad = (TextView) convertView.findViewById(R.id.tv_end_ad);
            tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            tv_long = (TextView) convertView.findViewById(R.id.tv_long);
            // Tagging here lets getHolder return this holder when the view is recycled.
            convertView.setTag(this);
        }

        public static GoodsViewHolder getHolder(View convertView) {
            GoodsViewHolder holder = (GoodsViewHolder) (convertView.getTag() != null ? convertView.getTag() : new GoodsViewHolder(convertView));
            return holder;
        }
    }
}
