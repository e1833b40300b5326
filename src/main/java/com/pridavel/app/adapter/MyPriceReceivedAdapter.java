/*
 * Lists quotes the user has received, with two layouts selected by state. State "5" uses
 * item_my_price_2, showing category, dates and price per unit. Every other state uses
 * item_my_price_1, showing route and times only. Rows are display-only, since no click listeners
 * are set. Views are recycled through tag-cached holders, and the view type keeps each recycled
 * view paired with its own holder class.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.MyPriceEntity.MyPrice;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

public class MyPriceReceivedAdapter extends MyBaseAdapter<MyPrice> {

    public MyPriceReceivedAdapter(Context ctx, List<MyPrice> list, boolean flag) {
        super(ctx, list, flag);
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the 0 and 1 that getItemViewType returns. The ListView needs this to
        // recycle each layout in its own pool.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: state "5" gives type 1, while "3" still gives type 0 in this list. A null state
        // gives 0, because equals is called on the literal.
        if ("5".equals(list.get(position).state)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        int viewType = getItemViewType(pos);
        if (viewType == 0) {
            if (view == null) {
                view = View.inflate(context, R.layout.item_my_price_1, null);
            }
            MyPrice myPrice = list.get(pos);
            ViewHolder holder = ViewHolder.getHolder(view);
            // The price block, the price-setting buttons and the go-price button are all hidden on
            // every bind. That leaves only the order name, weight, the two times and the two
            // addresses.
            holder.ll_price_set.setVisibility(View.GONE);
            holder.ll_price.setVisibility(View.GONE);
            holder.b_go_price.setVisibility(View.GONE);
            holder.tv_name.setText(myPrice.ordername);
            holder.tv_num.setText(myPrice.shippweight);
            holder.tv_start_time.setText(myPrice.origintime);
            // Address text is the full area name for the city id followed directly by the street
            // address, with no separator.
            holder.tv_start_ad.setText(AreaUtil.getAreaFullname(myPrice.origincityid)
                    + myPrice.originaddress);
            holder.tv_end_ad.setText(AreaUtil.getAreaFullname(myPrice.receivecityid)
                    + myPrice.receiveaddress);
            holder.tv_end_time.setText(myPrice.receivetime);

        } else if (1 == viewType) {
            if (view == null) {
                view = View.inflate(context, R.layout.item_my_price_2, null);
            }
            MyPrice myPrice = list.get(pos);
            ViewHolderCar holder = ViewHolderCar.getHolder(view);
            // A category missing from the local database gives an empty name instead of an
            // exception.
            EcCategoryThird third = DaoUtils.findEcCategoryThird(myPrice.catid);
            holder.tv_name.setText(third == null ? "" : third.getName());
            holder.tv_time.setText(StringHelper.formatDateMinute(myPrice.ctime));
            holder.tv_num.setText(myPrice.num);
            holder.tv_num_unit.setText(myPrice.unit);
            // Empty or "0" start and end values show "--"; any other value is formatted to a day
            // by StringHelper.
            if (TextUtils.isEmpty(myPrice.start)
                    || "0".equals(myPrice.start)) {
                holder.tv_start_time.setText("--");
            } else {
                holder.tv_start_time.setText(StringHelper.formatDateDay(myPrice.start));
            }
            if (TextUtils.isEmpty(myPrice.end) || "0".equals(myPrice.end)) {
                holder.tv_end_time.setText("--");
            } else {
                holder.tv_end_time.setText(StringHelper.formatDateDay(myPrice.end));
            }
            holder.tv_money.setText(myPrice.money);
            // The unit appears after the quantity and again, prefixed with "/", after the money.
            holder.tv_money_unit.setText("/" + myPrice.unit);
        }
        return view;
    }

    /**
     * Each view of item_my_price_1 is found once and the row is tagged with this holder. getHolder
     * returns the tag when one is set and otherwise builds a new holder.
     */
    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_num;
        public TextView tv_start_time;
        public TextView tv_start_ad;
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

    /**
     * Holder for item_my_price_2 rows. getHolder casts an existing tag to this class, which holds
     * because only type-1 views reach it.
     */
    static class ViewHolderCar {
        public TextView tv_name;
        public TextView tv_cat;
        public TextView tv_time;
        public TextView tv_num;
        public TextView tv_num_unit;
        public TextView tv_start_time;
        public TextView tv_end_time;
        public TextView tv_money;
        public TextView tv_money_unit;

        private ViewHolderCar(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_cat = (TextView) view.findViewById(R.id.tv_cat);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_num_unit = (TextView) view.findViewById(R.id.tv_num_unit);
            tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_money_unit = (TextView) view.findViewById(R.id.tv_money_unit);
            view.setTag(this);
        }

        public static ViewHolderCar getHolder(View convertView) {
            ViewHolderCar holder = convertView.getTag() != null ? (ViewHolderCar) convertView
                    .getTag()
                    : new ViewHolderCar(convertView);
            return holder;
        }
    }

}
