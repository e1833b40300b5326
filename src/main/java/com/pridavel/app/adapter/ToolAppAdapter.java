/*
 * Shows a list of ToolApp entries, each row with the tool's name and an icon loaded from the
 * tool's icon address. The list and context come from MyBaseAdapter. getView reuses recycled rows
 * through the ViewHolder kept in each row's tag.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.ToolApp;
import com.pridavel.app.utils.ImageLoadUtil;

import java.util.List;

/**
 * 智能工具listview适配
 */
public class ToolAppAdapter<T> extends MyBaseAdapter<ToolApp> {

    static class ViewHolder {
        TextView titleText;
        ImageView toolImage;

    }

    public ToolAppAdapter(Context context, List<ToolApp> list, boolean isShowAll) {
        super(context, list, isShowAll);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so layout parameters set on the layout's root are not
            // applied.
            convertView = View.inflate(context, R.layout.view_tool_item, null);

            viewHolder = new ViewHolder();
            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.textview_tool_title);
            viewHolder.toolImage = (ImageView) convertView
                    .findViewById(R.id.imageview_tool_image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ToolApp toolApp = list.get(position);
        viewHolder.titleText.setText(toolApp.getName());

        // Universal Image Loader loads the icon asynchronously with the shared ImageLoadUtil.build
        // display options, tied to this row's ImageView.
        ImageLoader.getInstance().displayImage(toolApp.getIcon(), viewHolder.toolImage, ImageLoadUtil.build);

        return convertView;
    }
}
