/*
 * Fills a three-column grid of hot-sell items. Each cell shows a logo image, loaded through the
 * shared ImageLoader, and a title, taken from the list held by MyBaseAdapter. getView reuses a
 * recycled cell through the ViewHolder in its tag, or inflates a new cell and caches its three
 * child views. It then shows or hides the bottom dash line for the cell's row before binding the
 * item.
 */
package com.pridavel.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.EcHotSell;
import com.pridavel.app.utils.ImageLoadUtil;

import java.util.List;

public class EcmainGridviewAdapter<T> extends MyBaseAdapter<EcHotSell> {

    public EcmainGridviewAdapter(Context context, List<EcHotSell> list,
                                 boolean flag) {
        super(context, list, flag);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // Views are looked up only when a cell is first inflated; after that, a recycled cell
        // carries its holder in the tag set below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_ec_main_gv_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageview__image);
            mViewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.textview_title);
            mViewHolder.dashLineBottom = (ImageView) convertView.findViewById(R.id.item_bottom_dash);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Hide the bottom dash line on the last row of the 3-column grid
        if (position >= ((int) Math.ceil(list.size() / 3.0) - 1) * 3) {
            // With 7 items, ceil(7/3.0) is 3, so the last row starts at (3 - 1) * 3 = 6 and only
            // position 6 hides the line; with 6 items, positions 3 to 5 hide it.
            mViewHolder.dashLineBottom.setVisibility(View.GONE);
        } else {
            // The visible state must be set explicitly because a recycled cell may come from the
            // last row with its line gone.
            mViewHolder.dashLineBottom.setVisibility(View.VISIBLE);
        }
        EcHotSell ecHotSell = list.get(position);
        // 加载图片
        ImageLoader.getInstance().displayImage(ecHotSell.getLogo(),
                mViewHolder.imageView, ImageLoadUtil.build);
        mViewHolder.titleText.setText(ecHotSell.getTitle());
        return convertView;
    }

    /**
     * Caches a cell's child views so findViewById runs once per inflated cell.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView titleText;
        ImageView dashLineBottom;
    }

}
