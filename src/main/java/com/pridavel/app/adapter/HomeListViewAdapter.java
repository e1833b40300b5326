/*
 * Binds a list of hot-item entries to rows of the home_fragment_item layout and handles taps on
 * each row's cart icon. getView fills a new or recycled row through a view holder and tags the
 * cart icon with its position. The adapter itself is the click listener, so onClick reads that tag
 * to find the item. For a logged-in user, a tap posts the item's catid to the cart endpoint,
 * refreshes MainTabActivity's count on success and shows a toast on failure. It also builds a
 * curve from the icon toward the bottom of the screen and hands it to the registered
 * AdapterListener, reusing one Path and PathMeasure for every tap.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Home_Hot_Entity;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.MainTabActivity;
import com.pridavel.app.utils.LoginUtils;
import com.pridavel.app.utils.Okhttputils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomeListViewAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Null is allowed: getCount then reports zero rows, so the list never asks getItem or getView
     * for a position.
     */
    private List<Home_Hot_Entity.DataBean.HotListBean> fragment_data;
    private AdapterListener adapterListener;
    /**
     * Reset and rebuilt on each cart tap, so a listener that keeps the PathMeasure it was given
     * always sees the newest curve.
     */
    private final Path path;
    private final PathMeasure pathMeasure;

    public HomeListViewAdapter(Context context, List<Home_Hot_Entity.DataBean.HotListBean> fragment_data) {
        this.context = context;
        this.fragment_data = fragment_data;
        path = new Path();
        pathMeasure = new PathMeasure();

    }

    /**
     * Stores the given list reference itself rather than a copy, then asks the list view to redraw
     * from it.
     */
    public void setdate(List<Home_Hot_Entity.DataBean.HotListBean> fragment_data) {
        this.fragment_data = fragment_data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragment_data != null ? fragment_data.size() : 0;
    }

    @Override
    public Home_Hot_Entity.DataBean.HotListBean getItem(int position) {
        return fragment_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FragmentViewHolder fragmentViewHolder;
        // Only new rows are inflated and have their nine views looked up; recycled rows get their
        // holder back from the view tag.
        if (convertView == null) {
            fragmentViewHolder = new FragmentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_fragment_item, parent, false);
            fragmentViewHolder.commodity_details = convertView.findViewById(R.id.commodity_details);
            fragmentViewHolder.commodity_mbn_details = convertView.findViewById(R.id.commodity_mbn_details);
            fragmentViewHolder.commodity_name = convertView.findViewById(R.id.commodity_name);
            fragmentViewHolder.commodity_money = convertView.findViewById(R.id.commodity_money);
            fragmentViewHolder.commodity_shop_money = convertView.findViewById(R.id.commodity_shop_money);
            fragmentViewHolder.commodity_picture = convertView.findViewById(R.id.commodity_picture);
            fragmentViewHolder.commodity_gouwuche = convertView.findViewById(R.id.commodity_gouwuche);
            fragmentViewHolder.commodity_level = convertView.findViewById(R.id.commodity_level);
            fragmentViewHolder.commodity_saled = convertView.findViewById(R.id.commodity_saled);
            convertView.setTag(fragmentViewHolder);
        } else {
            fragmentViewHolder = (FragmentViewHolder) convertView.getTag();
        }
        // Type 1 is priced per 斤 and type 2 per 个. Other types show no price text.
        if (fragment_data.get(position).getMbn_detailsType() == 1) {
            fragmentViewHolder.commodity_money.setText("¥" + fragment_data.get(position).getMoney() + "/斤");
        }else if (fragment_data.get(position).getMbn_detailsType() == 2){
            fragmentViewHolder.commodity_money.setText("¥" + fragment_data.get(position).getMoney() + "/个");
        } else {
            fragmentViewHolder.commodity_money.setText("");
        }
        // The reference price is struck through over its whole length, so a shop money of 12.5
        // shows 商超价/¥12.5 with a line across every character.
        SpannableString span_ss = new SpannableString("商超价/¥" + fragment_data.get(position).getShop_money());
        span_ss.setSpan(new StrikethroughSpan(), 0, span_ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        fragmentViewHolder.commodity_shop_money.setText(span_ss);
        fragmentViewHolder.commodity_name.setText(fragment_data.get(position).getName());
        fragmentViewHolder.commodity_mbn_details.setText(fragment_data.get(position).getMbn_details());
        fragmentViewHolder.commodity_details.setText(fragment_data.get(position).getDetails());
        // Picasso shows the placeholder until the image has loaded.
        Picasso.with(context).load(fragment_data.get(position).getImg()).placeholder(R.mipmap.zhanzhanzhan).into(fragmentViewHolder.commodity_picture);
        fragmentViewHolder.commodity_level.setText(fragment_data.get(position).getLevel());
        // The sold count is cleared when missing, so a recycled row does not keep the previous
        // item's count.
        if (fragment_data.get(position).getBuyNum() != null) {
            fragmentViewHolder.commodity_saled.setText("已售:" + fragment_data.get(position).getBuyNum());
        } else {
            fragmentViewHolder.commodity_saled.setText("");
        }

        // The position is re-stored on each bind, so the icon of a recycled row points at its
        // current item when onClick reads the tag.
        fragmentViewHolder.commodity_gouwuche.setTag(position);
        fragmentViewHolder.commodity_gouwuche.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Logged-out users are sent to LoginActivity instead, and no request is made and no
        // animation starts.
        if (LoginUtils.IsLogining()) {
            int position = (int) v.getTag();
            String catId = fragment_data.get(position).getCatid();


            Map<String, String> header_params = RequestParam.getHeaderParams();
            Map<String, String> fields_map = new HashMap<>();
            fields_map.put("catid", catId);

            // The request is only queued here; the animation below starts at once, whether or not
            // the add later succeeds.
            Okhttputils.Instanse(context).postFromBody(header_params, HttpConfig.BASE_HOST_URL + "/ec_shoppingcart/add", fields_map, new Okhttputils.OkutListener() {
                @Override
                public void suseff(Call call, Response response, Object o) {
                    Log.e("TAG", "error: 请求成功");
                    // Only MainTabActivity keeps the cart badge; setnum is posted to its UI thread.
                    if (!(context instanceof MainTabActivity)) {
                        return;
                    }
                    final MainTabActivity mainTabActivity = (MainTabActivity) context;
                    ((MainTabActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainTabActivity.setnum();
                        }
                    });

                }

                @Override
                public void error(Call call, IOException e) {
                    Log.e("TAG", "error: 请求失败");
                    showAddFailed();
                }

                @Override
                public void error(Call call, int response) {
                    showAddFailed();
                }
            }, BaseEntity.class);

            // The start point mixes coordinate systems. x becomes the icon's horizontal centre
            // within its parent, replacing the screen x. y is the icon's top on screen minus the
            // status bar height.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int statusBarHeight = BaseActivity.getStatusBarHeight(v.getContext());
            Log.d("TAG", "onClick: statusBarHeight" + statusBarHeight + "---y---" + y);
            path.reset();
            x = v.getLeft() + v.getWidth() / 2;
            y = y - statusBarHeight;
            path.moveTo(x, y);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shouye_weixuan);
            int tempHeight = tempBitmap.getHeight();
            // The control point sits at mid-screen width, halfway down from y. The end is one
            // bitmap-width right of centre and half a bitmap-height above the bottom. For a
            // 1080x1920 screen, y of 800 and a 60x60 bitmap, the control point is (540, 1360) and
            // the end is (600, 1890).
            path.quadTo(width / 2, y + (height - y) / 2f, width / 2 + tempBitmap.getWidth(), height - tempHeight / 2);
            pathMeasure.setPath(path, false);
            // With no listener registered, the path is still built but nothing animates.
            if (adapterListener != null) {
                adapterListener.pathmove(pathMeasure, x, y);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);

        }
    }

    /**
     * Must be set before a tap for that tap to animate, and it can be replaced at any time.
     */
    public void setHomeAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public interface AdapterListener {
        void pathmove(PathMeasure pathmeasure, float x, float y);
    }

    /**
     * Posted to the main looper, so the toast is created on the UI thread whichever thread the
     * callback runs on.
     */
    private void showAddFailed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "加入购物车失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds one row's views, so they are looked up once per inflated row and not on every bind.
     */
    class FragmentViewHolder {
        ImageView commodity_picture;
        TextView commodity_name;
        TextView commodity_money;
        TextView commodity_shop_money;
        ImageView commodity_gouwuche;
        TextView commodity_details;
        TextView commodity_mbn_details;
        TextView commodity_level;
        TextView commodity_saled;
    }
}
