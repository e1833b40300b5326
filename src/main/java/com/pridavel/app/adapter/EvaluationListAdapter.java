/*
 * Shows a list of product evaluations, each row with the reviewer's name, review time, text, star
 * rating, avatar, bought quantity and purchase date. getView takes the Evaluation at the position
 * from MyBaseAdapter's list. It reuses a recycled row's ViewHolder from its tag, or inflates the
 * row and caches seven child views. It then binds every field, loading the avatar through the
 * shared ImageLoader with display options built by ImageLoadUtil.
 */
package com.pridavel.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.Evaluation;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

public class EvaluationListAdapter<T> extends MyBaseAdapter<Evaluation> {

    public EvaluationListAdapter(Context context, List<Evaluation> list,
                                 boolean flag) {
        super(context, list, flag);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // Child views are found once, when the row is first inflated; later calls take them from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_evaluation_list_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.textview_name);
            mViewHolder.timeText = (TextView) convertView
                    .findViewById(R.id.textview_time);
            mViewHolder.contentText = (TextView) convertView
                    .findViewById(R.id.textview_content);
            mViewHolder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.ratingbar);

            mViewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            mViewHolder.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
            mViewHolder.tv_buy_date = (TextView) convertView.findViewById(R.id.tv_buy_date);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        Evaluation msg = list.get(position);
        mViewHolder.titleText.setText(msg.getRealname());
        // The cursor field is shown as a date to the minute, while the quantity and purchase date
        // below are shown as given.
        mViewHolder.timeText.setText(StringHelper.formatDateMinute(msg.getCursor()));
        mViewHolder.contentText.setText(msg.getContent());
        // The star count arrives as a string; Float.parseFloat throws NumberFormatException if it
        // is not numeric and NullPointerException if it is null, so the row cannot be built.
        mViewHolder.ratingBar.setRating(Float.parseFloat(msg.getStartnum()));
        ImageLoader.getInstance().displayImage(msg.getAvatar(),
                mViewHolder.iv_head, ImageLoadUtil.getDisplayImageOptions(R.drawable.icon_head_eva_ad, 180));
        // Every view in the holder is set on each call, so no text, rating or image from a
        // recycled row's earlier item is left showing.
        mViewHolder.tv_weight.setText("购买量:" + msg.getGoodsquantity());
        mViewHolder.tv_buy_date.setText("购买时间:" + msg.getGoodscreatedate());
        return convertView;
    }

    /**
     * Holds the seven child views of one row.
     */
    static class ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView contentText;
        RatingBar ratingBar;
        ImageView iv_head;
        TextView tv_weight;
        TextView tv_buy_date;
    }


}
