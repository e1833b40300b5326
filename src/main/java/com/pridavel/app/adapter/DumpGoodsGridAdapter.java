/*
 * Binds each SupplyRecord to a grid cell with names, price and unit, description and a thumbnail.
 * ViewHolder.getHolder either returns the holder tagged on a recycled view or builds and tags a
 * new one, so lookups happen once per cell view.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.SupplyRecord;
import com.pridavel.app.utils.ImageLoadUtil;

import java.util.List;

public class DumpGoodsGridAdapter<T> extends MyBaseAdapter<SupplyRecord> {

    public DumpGoodsGridAdapter(Context ctx, List<SupplyRecord> list, boolean flag) {
        super(ctx, list, flag);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup group) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_dump_goods_grid_item, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);

        SupplyRecord msg = list.get(pos);
        holder.titleText.setText(msg.getmName());
        holder.subtitleText.setText(msg.getcName());

        holder.priceText.setText(msg.getMoney());
        holder.tv_description.setText(msg.getContent());

        // Only the first small image is loaded; without images the placeholder is set directly so
        // a recycled cell does not keep an old picture.
        if(msg.getSmall_images() != null && msg.getSmall_images().size() > 0){
            ImageLoader.getInstance().displayImage(
                    msg.getSmall_images().get(0), holder.picture,
                    ImageLoadUtil.getDisplayImageOptions(R.drawable.icon_vegetable_no_ad));
        }else{
            holder.picture.setImageResource(R.drawable.icon_vegetable_no_ad);
        }

        // The unit is prefixed with "/" to read right after the price, e.g. unit "kg" shows "/kg".
        holder.priceUnitText.setText("/"+msg.getUnit());

        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        TextView subtitleText;
        TextView priceText;
        TextView priceUnitText;
        TextView tv_description;
        ImageView picture;

        public ViewHolder(View convertView) {
            titleText = (TextView) convertView.findViewById(R.id.textview_name);
            subtitleText = (TextView) convertView.findViewById(R.id.textview_catname);
            priceText = (TextView) convertView.findViewById(R.id.textview_price);
            priceUnitText = (TextView) convertView.findViewById(R.id.textview_price_unit);
            tv_description=(TextView) convertView.findViewById(R.id.tv_description);
            picture=(ImageView)convertView.findViewById(R.id.iv_picture);

            // Tagging here is what lets getHolder find this holder again when the view is
            // recycled.
            convertView.setTag(this);
        }

        public static ViewHolder getHolder(View convertView) {
            return (ViewHolder) (convertView.getTag() != null ? convertView.getTag()
                    : new ViewHolder(convertView));
        }
    }
}
