/*
 * Lists points-exchange records, each row showing the exchanged goods' image and title, the points
 * spent, the exchange day and a delivery status. getView reuses a recycled row's ViewHolder, or
 * inflates the row and caches five child views. It then binds the ExchangeRecord at that position.
 * The goods title and image both come from the record's nested goods info.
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
import com.pridavel.app.entity.ExchangeRecord;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

/**
 * 积分兑换记录
 */
public class ExchangeRecordAdapter<T> extends MyBaseAdapter<ExchangeRecord> {

    public ExchangeRecordAdapter(Context context, List<ExchangeRecord> list,
                                 boolean flag) {
        super(context, list, flag);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_exchange_record_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageview_image);
            mViewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.textview_title);
            mViewHolder.pointText = (TextView) convertView
                    .findViewById(R.id.textview_point);
            mViewHolder.mTimeText = (TextView) convertView
                    .findViewById(R.id.textview_time);
            mViewHolder.mStatusText = (TextView) convertView
                    .findViewById(R.id.textview_status);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        ExchangeRecord msg = list.get(position);
        // getGoodsinfo() is dereferenced here and again for the image below, so a record without
        // goods info throws NullPointerException.
        mViewHolder.titleText.setText(msg.getGoodsinfo().getTitle());
        // With an integral of 200 the text reads "200积分".
        mViewHolder.pointText.setText(msg.getIntegral() + "积分");
        mViewHolder.mTimeText.setText("时间:" + StringHelper.formatDateDay(msg.getCursor()));
        // A switch on a String calls hashCode on it, so a null status throws NullPointerException
        // before any case is tried.
        switch (msg.getStatus()) {
            // Only 3, 4 and 5 have status text; any other value clears the text view,
            // so a recycled row never shows an earlier item's status.
            case "3":
                mViewHolder.mStatusText.setText("待发货");
                break;
            case "4":
                mViewHolder.mStatusText.setText("已发货");
                break;
            case "5":
                mViewHolder.mStatusText.setText("已签收");
                break;
            default:
                mViewHolder.mStatusText.setText("");
                break;
        }
        // 加载图片
        ImageLoader.getInstance().displayImage(msg.getGoodsinfo().getImg(),
                mViewHolder.imageView, ImageLoadUtil.build);
        return convertView;
    }

    /**
     * Holds the five child views of one record row.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView titleText;
        TextView pointText;
        TextView mTimeText;
        TextView mStatusText;
    }

}
