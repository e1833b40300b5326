/*
 * Lists farm remarks. Each row combines the farm's picture, name, city, adult price and star level
 * with the remarker's avatar, masked phone number, time, text and own star level. refreshData
 * swaps in a new list and calls notifyDataSetChanged, so the list view asks again for getCount and
 * getView. getView reuses a recycled row's holder, or inflates the row and caches ten child views,
 * then binds the DataBean at the position and its nested remark.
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
import com.pridavel.app.entity.FarmOneRemark;
import com.pridavel.app.utils.CircleImageView;
import com.pridavel.app.utils.FiveCornerStar;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FramOrderRemarkAdapter extends BaseAdapter {

    private Context context;
    private List<FarmOneRemark.DataBean> remark_data;

    public FramOrderRemarkAdapter(Context context, List<FarmOneRemark.DataBean> remark_data) {
        this.context = context;
        this.remark_data = remark_data;
    }

    /**
     * The field takes the passed reference itself, and the following notify redraws visible rows
     * from it.
     */
    public void refreshData(List<FarmOneRemark.DataBean> remark_data) {
        this.remark_data = remark_data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, from the constructor or refreshData, counts as empty.
        return remark_data != null ? remark_data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return remark_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FarmRemarkViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.farm_remark, parent, false);
            holder = new FarmRemarkViewHolder();
            holder.farm_remark_image = (CircleImageView) convertView.findViewById(R.id.farm_remark_image);
            holder.farm_remark_phone = (TextView) convertView.findViewById(R.id.farm_remark_phone);
            holder.farm_remark_hour = (TextView) convertView.findViewById(R.id.farm_remark_hour);
            holder.farm_remark_remark = (TextView) convertView.findViewById(R.id.farm_remark_remark);
            holder.farm_remark_xx = (FiveCornerStar) convertView.findViewById(R.id.farm_remark_xx);
            holder.farm_remark_shop_xx = (FiveCornerStar) convertView.findViewById(R.id.farm_remark_shop_xx);
            holder.farm_remark_shop_pic = (ImageView) convertView.findViewById(R.id.farm_remark_shop_pic);
            holder.farm_remark_shop_name = (TextView) convertView.findViewById(R.id.farm_remark_shop_name);
            holder.farm_remark_shop_address = (TextView) convertView.findViewById(R.id.farm_remark_shop_address);
            holder.farm_remark_shop_price = (TextView) convertView.findViewById(R.id.farm_remark_shop_price);
            convertView.setTag(holder);
        } else {
            holder = (FarmRemarkViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(remark_data.get(position).getImg())
                .into(holder.farm_remark_shop_pic);
        holder.farm_remark_shop_name.setText(remark_data.get(position).getName());
        holder.farm_remark_shop_address.setText(remark_data.get(position).getCity());
        // With an adult value of 98 the text reads "￥98".
        holder.farm_remark_shop_price.setText("￥" + remark_data.get(position).getAdult());
        // Level strings are parsed here and below with Float.parseFloat or Float.valueOf; a
        // non-numeric level throws NumberFormatException and a null one NullPointerException.
        holder.farm_remark_shop_xx.setdownnum(Float.parseFloat(remark_data.get(position).getLevel()));
        String phone = remark_data.get(position).getRemark().getAccount();
        // Mask the middle four digits of the phone number
        String phonea = phone.substring(0, 3) + "****" + phone.substring(7);
        holder.farm_remark_phone.setText(phonea);
        // farm_remark_xx first receives the farm's level here, while the remark's own level is the
        // last value given to it, just before the row is returned.
        holder.farm_remark_xx.setdownnum(Float.valueOf(remark_data.get(position).getLevel()));
        holder.farm_remark_xx.setNum(5);
        holder.farm_remark_shop_xx.setdownnum(Float.valueOf(remark_data.get(position).getLevel()));
        // Both star views get setNum(5) and setIsdown(false) on every bind, so a recycled row is
        // configured the same way as a new one.
        holder.farm_remark_shop_xx.setIsdown(false);
        holder.farm_remark_shop_xx.setNum(5);
        holder.farm_remark_xx.setIsdown(false);
        holder.farm_remark_hour.setText(remark_data.get(position).getRemark().getTime());
        holder.farm_remark_remark.setText(remark_data.get(position).getRemark().getValue());
        // The remarker's avatar goes into the circular image view; Picasso replaces any earlier
        // request made for that view.
        Picasso.with(context).load(remark_data.get(position).getRemark().getHeadImg())
                .into(holder.farm_remark_image);
        holder.farm_remark_xx.setdownnum(Float.parseFloat(remark_data.get(position).getRemark().getLevel()));
        return convertView;
    }

    /**
     * Holds the ten child views of one remark row: six for the remark and its author, four for the
     * farm.
     */
    class FarmRemarkViewHolder {
        CircleImageView farm_remark_image;
        TextView farm_remark_phone;
        TextView farm_remark_hour;
        TextView farm_remark_remark;
        FiveCornerStar farm_remark_xx;
        FiveCornerStar farm_remark_shop_xx;
        ImageView farm_remark_shop_pic;
        TextView farm_remark_shop_name;
        TextView farm_remark_shop_address;
        TextView farm_remark_shop_price;
    }
}
