/*
 * Binds pick entries to home_pick_item rows: name, address, image, distance, sold count, star
 * rating, and adult, child and team prices per person. Views are reused through a holder stored as
 * each row's tag. setdate swaps in a whole new list, and adddate appends a page to the current
 * one. getdate returns that same list object, so changes made through it show up in the adapter
 * after the next notify.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.PickEntity;
import com.pridavel.app.utils.FiveCornerStar;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Home_Pick_Adapter extends BaseAdapter {
    private     Context                    context;
    private     List<PickEntity.DataBean> fragment_data;

    public Home_Pick_Adapter(Context context, List<PickEntity.DataBean> fragment_data) {
        this.context = context;
        this.fragment_data = fragment_data;
    }


    public void setdate(List<PickEntity.DataBean> fragment_data){
        this.fragment_data = fragment_data;
        notifyDataSetChanged();
    }

    /**
     * Items are added in place to the list this adapter already holds, so that list must be
     * non-null and modifiable.
     */
    public void adddate(List<PickEntity.DataBean> fragment_data){
        this.fragment_data.addAll(fragment_data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PickEntity.DataBean> getdate(){
        return fragment_data;
    }

    @Override
    public int getCount() {
        return fragment_data != null ? fragment_data.size() : 0;
    }

    @Override
    public PickEntity.DataBean getItem(int i) {
        return fragment_data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FragmentViewHolder fragmentViewHolder;
        // A star widget and child-view lookup are set up only when a row is first inflated;
        // recycled rows reuse them through the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_pick_item, viewGroup, false);
            fragmentViewHolder = new FragmentViewHolder();

            fragmentViewHolder.pick_address = (TextView) view.findViewById(R.id.pick_address);
            fragmentViewHolder.pick_distance = (TextView) view.findViewById(R.id.pick_distance);
            fragmentViewHolder.pick_name = (TextView) view.findViewById(R.id.pick_name);
            fragmentViewHolder.pick_picture = (ImageView) view.findViewById(R.id.pick_picture);
            fragmentViewHolder.pick_rating = (FiveCornerStar)view.findViewById(R.id.pick_rating);
            fragmentViewHolder.pick_people_price = (TextView) view.findViewById(R.id.pick_people_price);
            fragmentViewHolder.pick_child_price = (TextView) view.findViewById(R.id.pick_child_price);
            fragmentViewHolder.pick_share_price = (TextView) view.findViewById(R.id.pick_share_price);

            fragmentViewHolder.pick_saled = (TextView) view.findViewById(R.id.pick_saled);

            // The rating widget is set up once per inflated row with 5 stars, each sized to the
            // width and height of the star bitmap.
            fragmentViewHolder.pick_rating.setNum(5, BitmapFactory.decodeResource(context.getResources(), R.mipmap.star).getWidth(),BitmapFactory.decodeResource(context.getResources(), R.mipmap.star).getHeight());


            view.setTag(fragmentViewHolder);
        } else {
            fragmentViewHolder = (FragmentViewHolder)view.getTag();
        }



        fragmentViewHolder.pick_name.setText(fragment_data.get(i).getName());
        fragmentViewHolder.pick_address.setText(fragment_data.get(i).getAddress());
        Picasso.with(context).load(fragment_data.get(i).getImg()).placeholder(R.mipmap.zhanzhanzhan).into(fragmentViewHolder.pick_picture);
        // Distance is shown as given, with a prefix and suffix; for example, 3.2 becomes "距3.2km".
        fragmentViewHolder.pick_distance.setText("距"+fragment_data.get(i).getDistance()+"km");
        // A missing buyNum clears the field, so a recycled row never shows the previous item's
        // count.
        if (fragment_data.get(i).getBuyNum() != null) {
            fragmentViewHolder.pick_saled.setText("已售:" + fragment_data.get(i).getBuyNum());
        } else {
            fragmentViewHolder.pick_saled.setText("");
        }


        // Both rating calls run on every bind, so a recycled row never keeps the previous item's
        // rating.
        fragmentViewHolder.pick_rating.setIsdown(false);
        fragmentViewHolder.pick_rating.setdownnum(fragment_data.get(i).getGoodLevel());


        // Each price field formats one value as "￥<value>/人"; for example, an adult price of 80
        // shows "￥80/人".
        fragmentViewHolder.pick_child_price.setText("￥"+fragment_data.get(i).getChild()+"/人");
        fragmentViewHolder.pick_people_price.setText("￥"+fragment_data.get(i).getAdult()+"/人");
        fragmentViewHolder.pick_share_price.setText("￥"+fragment_data.get(i).getTeam()+"/人");

        return view;
    }

    class FragmentViewHolder {

        TextView pick_address ;
        TextView pick_distance ;
        TextView pick_name ;
        ImageView pick_picture ;
        FiveCornerStar pick_rating ;
        TextView pick_people_price ;
        TextView pick_child_price ;
        TextView pick_share_price ;
        TextView pick_saled ;

    }
}
