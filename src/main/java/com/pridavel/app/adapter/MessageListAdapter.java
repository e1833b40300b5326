/*
 * Binds Message items to view_message_list_item in one of two modes chosen by isMessage. Message
 * mode shows the time, content and avatar, plus a detail link that opens OrderDetailActivity with
 * the item's order id. The other mode hides that block and shows only the item's image. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.Message;
import com.pridavel.app.ui.OrderDetailActivity;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

/**
 * 消息列表适配器
 *
 */
public class MessageListAdapter<T> extends MyBaseAdapter<Message> {
    /**
     * Starts in message mode. setMessage only flips the flag and does not redraw, so rows already
     * on screen change mode only when getView runs for them again.
     */
    private boolean isMessage = true;

    public MessageListAdapter(Context ctx, List<Message> list, boolean useEntity) {
        super(ctx, list, useEntity);
    }

    public void setMessage(boolean message) {
        isMessage = message;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.view_message_list_item, null);

            holder.timeText = (TextView) convertView.findViewById(R.id.textview_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.textview_content);
            holder.headImage = (ImageView) convertView.findViewById(R.id.imageview_logo);
            holder.detailText = (TextView) convertView.findViewById(R.id.textview_detail);
            holder.mActivityImage = (ImageView) convertView.findViewById(R.id.imageview_image);
            holder.messageLayout = convertView.findViewById(R.id.layout_message);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final Message item = list.get(position);
        // Each branch sets the visibility of both the message block and the image, because a
        // recycled row may have been used last in the other mode.
        if (isMessage) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.mActivityImage.setVisibility(View.GONE);

            holder.timeText.setText(StringHelper.formatDateMinute(item.getCursor()));
            holder.contentText.setText(item.getContent());
            // The avatar loads asynchronously, using options from ImageLoadUtil built with
            // icon_default_headimage and 180.
            ImageLoader.getInstance().displayImage(item.getAvatar(), holder.headImage, ImageLoadUtil.getDisplayImageOptions(R.drawable.icon_default_headimage, 180));
            // The listener is replaced on every bind, so the detail link opens the order of the
            // message now shown and not the one the row first held.
            holder.detailText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("orderid", item.getOrderid());
                    context.startActivity(intent);
                }

            });
        } else {
            holder.messageLayout.setVisibility(View.GONE);
            holder.mActivityImage.setVisibility(View.VISIBLE);
            // Image mode loads getImg with the shared ImageLoadUtil.build options. A detail
            // listener left from an earlier bind stays attached, but its block is hidden.
            ImageLoader.getInstance().displayImage(item.getImg(), holder.mActivityImage, ImageLoadUtil.build);

        }


        return convertView;
    }

    static class ViewHolder {
        private TextView timeText;
        private TextView contentText;
        private TextView detailText;
        private ImageView headImage;
        private ImageView mActivityImage;
        private View messageLayout;
    }

}
