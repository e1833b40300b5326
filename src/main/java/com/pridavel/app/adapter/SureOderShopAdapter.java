/*
 * Shows the rows of an order confirmation list in one of two modes, chosen by the type string
 * passed to the constructor. Type "1" shows one row per goods entry in dataBeen, with a unit-size
 * label and a computed price. Type "2" shows one row per ticket code in pickNum, and every one of
 * those rows takes its name, address, image and prices from the first NewPickEntity in data.
 * getCount, getItem and getView all branch on the same type. Each row's views are looked up once
 * and cached in a SureOderShopViewHolder kept in the row's tag.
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
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.pridavel.app.entity.NewPickEntity;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.List;

public class SureOderShopAdapter extends BaseAdapter {
    /**
     * Running ticket totals for the child, shared and original codes. They are instance fields, so
     * each keeps the value from the last row that set it, and any row bound later adds all three
     * into allMoney.
     */
    private float chidMoney;
    private float sharemoney;
    private float yjmoney;
    private Context context;
    private List<FragmentNewCarEntity.DataBean> dataBeen;
    private List<NewPickEntity> data;
    private String type = "1";
    private int child;
    private int share;
    private int yuanjiaNum;
    private List<Integer> pickNum;


    /**
     * Keeps only the inputs the chosen type needs. Type "1" stores dataBeen alone, type "2" stores
     * the ticket lists and counts, and any other type stores neither, so getCount returns 0. type
     * must not be null, and in type "2" pickNum must not be null because its size is logged here.
     */
    public SureOderShopAdapter(Context context,List<Integer> pickNum,List<FragmentNewCarEntity.DataBean> dataBeen, String type, List<NewPickEntity> data, int childnum, int share, int yuanjianum) {
        this.context = context;
        this.type = type;
        if(this.type.equals("1")){
            this.dataBeen = dataBeen;
        }else if(this.type.equals("2")){
            this.data = data;
            this.child = childnum;
            this.share = share;
            this.yuanjiaNum = yuanjianum;
            this.pickNum = pickNum;
            Log.e("adapicknum",""+pickNum.size());

        }
    }

    @Override
    public int getCount() {
        // The row count follows the list the type uses: dataBeen for "1" and pickNum for "2". A
        // null list or an unknown type gives 0.
        int size = 0;
        if (type.equals("1")) {
            if (dataBeen != null) {
                size = dataBeen.size();
            }
        } else if (type.equals("2")) {
            if (pickNum != null) {
                size = pickNum.size();
            }
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns the goods entry, the boxed ticket code, or an empty string for any other type.
        return  type.equals("1") ? dataBeen.get(position): type.equals("2") ? pickNum.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SureOderShopViewHolder viewHolder = null;
        // Views are looked up only when a new row is inflated. A recycled row gets its holder back
        // from the tag, so the branches below must set every view text and visibility they rely
        // on.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sure_order_shop_item, parent,
                    false);
            viewHolder = new SureOderShopViewHolder();
            viewHolder.sure_order_shop_picture = (ImageView) convertView.findViewById(R.id.sure_order_shop_picture);
            viewHolder.sure_order_shop_name = (TextView) convertView.findViewById(R.id.sure_order_shop_name);
            viewHolder.sure_order_shop_mbn_details = (TextView) convertView.findViewById(R.id.sure_order_shop_mbn_details);
            viewHolder.sure_order_shop_details = (TextView) convertView.findViewById(R.id.sure_order_shop_details);
            viewHolder.sure_order_shop_money = (TextView) convertView.findViewById(R.id.sure_order_shop_money);
            viewHolder.sure_order_shop_share = (LinearLayout) convertView.findViewById(R.id.sure_order_shop_share);
            viewHolder.sure_order_shop_shopmoney = (TextView) convertView.findViewById(R.id.sure_order_shop_shopmoney);
            viewHolder.sure_order_shop_num = (TextView) convertView.findViewById(R.id.sure_order_shop_num);
            viewHolder.sure_order_shop_hint = (LinearLayout) convertView.findViewById(R.id.sure_order_shop_hint);
            viewHolder.sure_order_shop_address_linearLayout = (LinearLayout) convertView.findViewById(R.id.sure_order_shop_address_linearLayout);
            viewHolder.sure_order_shop_address = (TextView) convertView.findViewById(R.id.sure_order_shop_address);
            viewHolder.sure_order_shop_number = (TextView) convertView.findViewById(R.id.sure_order_shop_number);
            viewHolder.sure_order_shop_lin = (LinearLayout) convertView.findViewById(R.id.sure_order_shop_lin);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SureOderShopViewHolder) convertView.getTag();
        }
        // Goods mode shows the price, detail and unit views and hides the ticket-share and address
        // sections.
        if ( type.equals("1") ) {
            viewHolder.sure_order_shop_share.setVisibility(View.GONE);
            viewHolder.sure_order_shop_address_linearLayout.setVisibility(View.GONE);
            viewHolder.sure_order_shop_hint.setVisibility(View.VISIBLE);
            viewHolder.sure_order_shop_lin.setVisibility(View.VISIBLE);
            viewHolder.sure_order_shop_money.setVisibility(View.VISIBLE);
            viewHolder.sure_order_shop_details.setVisibility(View.VISIBLE);
            viewHolder.sure_order_shop_mbn_details.setVisibility(View.VISIBLE);

            viewHolder.sure_order_shop_details.setText("(一件起售  "+dataBeen.get(position).getDetails()+")");
            int mbn_detailsType = dataBeen.get(position).getMbn_detailsType();
            String num;
            // A null count is shown as 1, so the number reads "×1".
            if (dataBeen.get(position).getNum()==null){
                num= "1";
            }else {
                num=dataBeen.get(position).getNum();
            }
            viewHolder.sure_order_shop_number.setText("×"+num);
            Log.e("mbn_detailsType", mbn_detailsType + "");
            // Values 1 and 2 choose different unit suffixes. Any other value leaves whatever text
            // the recycled row already had.
            if (mbn_detailsType == 1) {
                viewHolder.sure_order_shop_mbn_details.setText("约"+dataBeen.get(position).getMbn_details() + "斤/件");
            } else if (mbn_detailsType == 2) {
                viewHolder.sure_order_shop_mbn_details.setText("约"+dataBeen.get(position).getMbn_details() + "个/件");

            }
            viewHolder.sure_order_shop_name.setText(dataBeen.get(position).getNames());
            // The row price is the unit size times the unit price, rounded half up to two places.
            // For example, 12 × 1.25 gives 15.0, which prints as "￥15.0" because a float drops
            // trailing zeros.
            float price_fir = Float.valueOf(dataBeen.get(position).getPrice());
            double mul = dataBeen.get(position).getMbn_details() * price_fir;
            BigDecimal b = new BigDecimal(mul);
            float v = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            viewHolder.sure_order_shop_money.setText("￥" + v);
            // When there is an image URL, Picasso loads it over the placeholder. Without one, any
            // pending load for this recycled ImageView is cancelled first, so it cannot overwrite
            // the placeholder set next.
            if (dataBeen.get(position).getImg() != null && dataBeen.get(position).getImg().length() > 0) {


                Picasso.with(context).load(dataBeen.get(position).getImg()).placeholder(R.mipmap.zhanzhanzhan).into(viewHolder.sure_order_shop_picture);

            } else {
                Picasso.with(context).cancelRequest(viewHolder.sure_order_shop_picture);
                viewHolder.sure_order_shop_picture.setImageResource(R.mipmap.zhanzhanzhan);
            }


        }else if ( type.equals("2") ) {
            // Ticket mode hides the goods price and unit views and shows the share and address
            // sections.
            viewHolder.sure_order_shop_lin.setVisibility(View.GONE);
            viewHolder.sure_order_shop_share.setVisibility(View.VISIBLE);
            viewHolder.sure_order_shop_address_linearLayout.setVisibility(View.VISIBLE);
            viewHolder.sure_order_shop_hint.setVisibility(View.GONE);
            viewHolder.sure_order_shop_money.setVisibility(View.GONE);
            viewHolder.sure_order_shop_details.setVisibility(View.GONE);
            viewHolder.sure_order_shop_mbn_details.setVisibility(View.GONE);
            // Every ticket row reads the first NewPickEntity, so data must hold at least one
            // entry. position only selects the ticket code from pickNum.
            viewHolder.sure_order_shop_address.setText(data.get(0).getData().getAddress());

            // Ticket codes: 1 is child (child price × child), 2 is shared (team price × share), 3
            // is original (adult price × yuanjiaNum). Any other code leaves the recycled row's
            // price and count text as they were.
            if (pickNum.get(position) == 1) {
                viewHolder.sure_order_shop_shopmoney.setText("￥"+data.get(0).getData().getChild());
                viewHolder.sure_order_shop_num.setText("儿童票数量×"+child);
                // For example, 2 child tickets at a child price of "30" give a chidMoney of 60.0.
                chidMoney =  child* Float.valueOf(data.get(0).getData().getChild());

            } else if (pickNum.get(position) == 2) {
                viewHolder.sure_order_shop_shopmoney.setText("￥"+data.get(0).getData().getTeam());
                viewHolder.sure_order_shop_num.setText("共享票数量×"+share);
                sharemoney =  share* Float.valueOf(data.get(0).getData().getTeam());
            } else if (pickNum.get(position) == 3) {
                viewHolder.sure_order_shop_shopmoney.setText("￥"+data.get(0).getData().getAdult());
                viewHolder.sure_order_shop_num.setText("原价票数量×"+yuanjiaNum);
                yjmoney =  yuanjiaNum* Float.valueOf(data.get(0).getData().getAdult());
            }
            viewHolder.sure_order_shop_name.setText(data.get(0).getData().getName());
            // Adds the latest value of all three totals, including totals set while binding other
            // rows. A total that was never set stays 0.
            float allMoney = yjmoney + chidMoney + sharemoney;
            viewHolder.sure_order_shop_money.setText("￥" + allMoney);

            // There is no placeholder or cancel here, so a row with no image keeps whatever bitmap
            // the recycled ImageView last showed.
            if (data.get(0).getData().getImg() != null && data.get(0).getData().getImg().length() > 0) {
                Picasso.with(context).load(data.get(0).getData().getImg()).into(viewHolder.sure_order_shop_picture);
            }


        }
        return convertView;

    }


    /**
     * Holds one row's looked-up views. One instance is created per inflated row and stored as that
     * row's tag.
     */
    class SureOderShopViewHolder {
        ImageView sure_order_shop_picture;
        TextView sure_order_shop_name;
        TextView sure_order_shop_mbn_details, sure_order_shop_details;
        TextView sure_order_shop_money, sure_order_shop_shopmoney, sure_order_shop_num;
        LinearLayout sure_order_shop_share, sure_order_shop_hint,sure_order_shop_lin;
        LinearLayout sure_order_shop_address_linearLayout;
        TextView sure_order_shop_address,sure_order_shop_number;
    }
}
