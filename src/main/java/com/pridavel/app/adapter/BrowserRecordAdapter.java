/*
 * Shows browsing history rows of Browser items: the first small image, category, variety, price
 * and a date. Images load through the Universal Image Loader singleton with a default placeholder,
 * and the stored time in seconds is formatted as a date.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.Browser;
import com.pridavel.app.utils.ImageLoadUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BrowserRecordAdapter extends MyBaseAdapter<Browser> {
    /**
     * Formats the date only, with no time of day, using the default locale and time zone; one
     * instance per adapter, used from getView.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Context activity;

    public BrowserRecordAdapter(Context ctx, List<Browser> list, boolean isProgressShow) {
        super(ctx, list, isProgressShow);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_browser_recoder, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);
        Browser browser = list.get(position);

        // Only the first small image is loaded, and only when the list is non-empty. Otherwise the
        // default image is shown.
        if (browser.getSmall_images() != null && browser.getSmall_images().size() > 0)
            ImageLoader.getInstance().displayImage(browser.getSmall_images().get(0), holder.image, ImageLoadUtil.getDisplayImageOptions(R.drawable.icon_default_ad));
        else {
            // Cancelling first stops a load still pending for an earlier item in this recycled
            // view from replacing the placeholder later.
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageResource(R.drawable.icon_default_ad);
        }
        holder.name.setText(browser.getCatname());
        holder.product.setText(browser.getVarieties());
        // A null price shows as empty text instead of the word "null".
        holder.price.setText(browser.getMoney() != null ? browser.getMoney() : "");
        // The time string is in seconds and must parse as a long, or parseLong throws
        // NumberFormatException; it is multiplied by 1000 into milliseconds, so 60 becomes 60000.
        long time = Long.parseLong(browser.getTime());
        String t = dateFormat.format(new Date(time * 1000));
        holder.time.setText(t);

        return convertView;
    }

    static class ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView product;
        public TextView price;
        public TextView time;

        private ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.iv_picture);
            name = (TextView) view.findViewById(R.id.tv_name);
            product = (TextView) view.findViewById(R.id.tv_product);
            price = (TextView) view.findViewById(R.id.tv_price);
            time = (TextView) view.findViewById(R.id.tv_time);
        }

        public static ViewHolder getHolder(View view) {
            // Returns the holder in the view's tag if there is one, otherwise looks up the child
            // views again.
            ViewHolder viewHolder = (ViewHolder) (view.getTag() != null ? view.getTag() : new ViewHolder(view));
            return viewHolder;
        }
    }
}
