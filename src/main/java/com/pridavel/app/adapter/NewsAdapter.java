/*
 * Binds News items into view_news_item rows, showing the image, title, summary and a
 * source-and-time line, and reuses recycled rows through a cached holder.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.News;
import com.pridavel.app.utils.ImageLoadUtil;

import java.util.List;

public class NewsAdapter<T> extends MyBaseAdapter<News> {

    public NewsAdapter(Context context, List<News> list, boolean isCount) {
        super(context, list, isCount);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // A null root means the row is built without parent layout params.
            convertView = View.inflate(context, R.layout.view_news_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.textview_title);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.textview_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.textview_time);
            holder.newsImage = (ImageView) convertView.findViewById(R.id.imageview_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        News item = list.get(pos);
        // Universal Image Loader loads the picture with the shared ImageLoadUtil.build options,
        // and it must be initialised before the first bind.
        ImageLoader.getInstance().displayImage(item.getImg(), holder.newsImage, ImageLoadUtil.build);
        holder.titleText.setText(item.getTitle());
        // Source and ctime are joined with two spaces; for example, source "A" and ctime "B" give
        // "A  B".
        holder.timeText.setText(item.getSource() + "  " + item.getCtime());
        holder.contentText.setText(item.getSummary());
        // The row is returned directly rather than through MyBaseAdapter.getView.
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        TextView contentText;
        TextView timeText;
        ImageView newsImage;
    }

}
