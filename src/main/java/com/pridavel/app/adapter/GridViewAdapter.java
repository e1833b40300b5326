package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridavel.app.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Grid of picked pictures (local file paths), each with a delete icon. Deleting removes the path
 * from the caller's list, redraws the grid and then calls the Delete callback.
 */
public class GridViewAdapter extends MyBaseAdapter<String> {

    private Delete delete;

    public GridViewAdapter(Context context, List<String> paths) {
        super(context, paths, false);
    }

    public void setDelete(Delete delete) {
        this.delete = delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gridview_picture, null);
        }
        ImageView picture = (ImageView) convertView.findViewById(R.id.iv_gridview_picture);
        Picasso.with(context).load(new File(list.get(position))).into(picture);
        convertView.findViewById(R.id.iv_gridview_picture_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
                if (delete != null) {
                    delete.delete();
                }
            }
        });
        return convertView;
    }

    /**
     * Called after a picture has been removed; getCount already gives the new count.
     */
    public interface Delete {
        void delete();
    }
}
