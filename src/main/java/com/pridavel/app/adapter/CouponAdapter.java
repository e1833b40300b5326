/*
 * Shows a list of MyCouponEntity.DataBean coupons, each row with its spending condition, time
 * text, type and amount. The type string given at construction picks one background and badge
 * image shared by every row, while the text fields come from each entry. refreshData swaps in a
 * new list and tells the list view to redraw.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.MyCouponEntity;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Compared with "1" and "2" in getView; equals is called on it, so it must not be null.
     */
    private String type;

    private List<MyCouponEntity.DataBean> data;

    public CouponAdapter(Context context, List<MyCouponEntity.DataBean> data, String type) {
        this.context = context;
        this.type = type;
        this.data = data;
    }

    /**
     * The list is replaced by reference, not copied; passing null makes getCount return 0.
     */
    public void refreshData( List<MyCouponEntity.DataBean> data){
        this.data=data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        Log.e("TAG", "getCount: " + (data != null ? data.size() : 0));
        // A null list counts as empty, so nothing is drawn.
        return data != null ? data.size() : 0;
    }

    @Override
    public MyCouponEntity.DataBean getItem(int position) {
        Log.e("TAG", "getItem: " + data.size());
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        couponViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false gives the row layout parameters
            // from the parent without adding it to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item, parent, false);
            holder = new couponViewHolder();
            holder.coupon_condition = (TextView) convertView.findViewById(R.id.coupon_condition);
            holder.coupon_hour = (TextView) convertView.findViewById(R.id.coupon_hour);
            holder.coupon_type = (TextView) convertView.findViewById(R.id.coupon_type);
            holder.coupon_money = (TextView) convertView.findViewById(R.id.coupon_money);
            holder.coupon_linearLayout_background = (LinearLayout) convertView.findViewById(R.id.coupon_linearLayout_background);
            holder.coupon_no_data_background = (LinearLayout) convertView.findViewById(R.id.coupon_no_data_background);
            holder.coupon_no_data_relativeLayout = (RelativeLayout) convertView.findViewById(R.id.coupon_no_data_relativeLayout);
            holder.expire_iv = (ImageView) convertView.findViewById(R.id.expire_iv);
            convertView.setTag(holder);
        } else {
            holder = (couponViewHolder) convertView.getTag();
        }

        // Only "1" and "2" set a background and badge; any other type leaves a recycled row's
        // previous images in place and a new row with its layout defaults.
        if (type.equals("1")) {
            holder.coupon_linearLayout_background.setBackgroundResource(R.mipmap.youhuiquan);
            holder.expire_iv.setImageResource(R.mipmap.couponmore);
        } else if (type.equals("2")) {
            holder.coupon_linearLayout_background.setBackgroundResource(R.mipmap.youhuiquan_bksy);
            holder.expire_iv.setImageResource(R.mipmap.guoqi);
        }
        Log.e("TAGT", "getView: " + data.get(position).getETime());
        // The threshold amount is placed inside a fixed phrase, e.g. couponIf "100" gives
        // "满100元可用".
        holder.coupon_condition.setText("满" + data.get(position).getCouponIf() + "元可用");
        holder.coupon_hour.setText(data.get(position).getETime());
        holder.coupon_type.setText(data.get(position).getOpenType());
        holder.coupon_money.setText(data.get(position).getCouponMoney());
        return convertView;
    }

    /**
     * Holds one row's child views in its tag; the no-data views are looked up but not set by
     * getView.
     */
    class couponViewHolder {
        TextView coupon_condition, coupon_hour, coupon_type, coupon_money;
        LinearLayout coupon_linearLayout_background, coupon_no_data_background;
        RelativeLayout coupon_no_data_relativeLayout;
        ImageView expire_iv;
    }
}
