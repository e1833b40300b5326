/*
 * Binds each SupplyRecord to a list row showing names, price with unit, full area name plus
 * address, posting time, view count, a thumbnail, and price-type and shuai badges.
 * ViewHolder.getHolder creates the holder on first use and stores it in the view's tag, so getView
 * needs no separate cache branch after inflating.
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
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

public class DumpGoodsAdapter<T> extends MyBaseAdapter<SupplyRecord> {

    public DumpGoodsAdapter(Context ctx, List<SupplyRecord> list, boolean flag) {
        super(ctx, list, flag);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup group) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_dump_goods_list_item, null);
        }
        // Works for new and recycled views alike: a freshly inflated view has no tag yet, so
        // getHolder builds a holder and tags the view.
        ViewHolder holder = ViewHolder.getHolder(convertView);

        SupplyRecord msg = list.get(pos);
        holder.titleText.setText(msg.getmName());
        holder.subtitleText.setText(msg.getcName());

        holder.priceText.setText(msg.getMoney());
        // The full area name for the city id is followed directly by the record's own address,
        // with no separator.
        holder.addressImage.setText(AreaUtil.getAreaFullname(msg.getCityid())
                + msg.getAddress());

        holder.timeText.setText(StringHelper.formatDateMinute(msg.getCdate()));
        // A null view count shows as 0, giving "0人浏览".
        holder.browserNum.setText((msg.getVnum()==null?0:msg.getVnum()) +"人浏览");


        // Only the first small image is loaded, with the vegetable placeholder; with no images the
        // placeholder is set directly so a recycled row does not keep an old picture.
        if(msg.getSmall_images() != null && msg.getSmall_images().size() > 0){
            ImageLoader.getInstance().displayImage(
                    msg.getSmall_images().get(0), holder.picture,
                    ImageLoadUtil.getDisplayImageOptions(R.drawable.icon_vegetable_no_ad));
        }else{
            holder.picture.setImageResource(R.drawable.icon_vegetable_no_ad);
        }

        String moneyType=msg.getMoneyType();
        // "origin" shows only the origin-price badge, "market" only the market-price badge, and
        // anything else, including null, hides both, so every bind resets both badges.
        if("origin".equals(moneyType)){
            holder.iv_price_changdi.setVisibility(View.VISIBLE);
            holder.iv_price_shichang.setVisibility(View.GONE);
        }else if("market".equals(moneyType)){
            holder.iv_price_changdi.setVisibility(View.GONE);
            holder.iv_price_shichang.setVisibility(View.VISIBLE);
        }else{
            holder.iv_price_changdi.setVisibility(View.GONE);
            holder.iv_price_shichang.setVisibility(View.GONE);
        }
        holder.priceUnitText.setText("元/"+msg.getUnit());
        // The shuai image shows only when getShuai() is "1"; both branches set visibility, so
        // recycled rows never keep the old state.
        if ("1".equals(msg.getShuai())) {
            holder.shuaiImage.setVisibility(View.VISIBLE);
        }
        else{
            holder.shuaiImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        TextView subtitleText;
        TextView priceText;
        TextView priceUnitText;
        TextView addressImage;
        TextView timeText;
        ImageView shuaiImage;
        TextView browserNum;
        ImageView picture;
        ImageView iv_price_changdi,iv_price_shichang;

        public ViewHolder(View convertView) {
            titleText = (TextView) convertView.findViewById(R.id.textview_name);
            subtitleText = (TextView) convertView.findViewById(R.id.textview_catname);
            priceText = (TextView) convertView.findViewById(R.id.textview_price);
            priceUnitText = (TextView) convertView.findViewById(R.id.textview_price_unit);
            addressImage = (TextView) convertView.findViewById(R.id.textview_address);
            timeText = (TextView) convertView.findViewById(R.id.textview_time);
            shuaiImage = (ImageView) convertView.findViewById(R.id.imageview_shuai);
            browserNum=(TextView) convertView.findViewById(R.id.tv_browser);
            picture=(ImageView)convertView.findViewById(R.id.iv_picture);
            iv_price_changdi=(ImageView)convertView.findViewById(R.id.iv_price_changdi);
            iv_price_shichang=(ImageView)convertView.findViewById(R.id.iv_price_shichang);
            convertView.setTag(this);
        }

        /**
         * Returns the holder tagged on the view if there is one; otherwise the constructor looks
         * up the children and tags the view with the new holder.
         */
        public static ViewHolder getHolder(View convertView) {
            return (ViewHolder) (convertView.getTag() != null ? convertView.getTag()
                    : new ViewHolder(convertView));
        }
    }
}
