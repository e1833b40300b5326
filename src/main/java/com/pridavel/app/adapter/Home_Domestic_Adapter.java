/*
 * Shows domestic product entries in home_fragment_item rows and lets the user add an item to the
 * cart from its row. getView binds each row through a cached view holder and puts the row position
 * on the cart icon, whose click lands in this adapter's onClick. After a login check, onClick
 * sends the item's catid to the cart-add endpoint and updates MainTabActivity's cart count when
 * the request succeeds, or toasts on failure. It then computes a quadratic curve from the icon to
 * the lower screen edge and passes its PathMeasure to the AdapterListener, which can animate along
 * it. One Path and PathMeasure pair is shared across all taps.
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
import com.pridavel.app.entity.Home_Domestic_Entity;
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

public class Home_Domestic_Adapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * May be null, in which case getCount returns zero and no row is requested.
     */
    private List<Home_Domestic_Entity.DataBean> fragment_data;
    private AdapterListener adapterListener;
    private final Path path;
    /**
     * Refilled from path on every tap, so a listener holding it only ever sees the latest curve.
     */
    private final PathMeasure pathMeasure;

    public Home_Domestic_Adapter(Context context, List<Home_Domestic_Entity.DataBean> fragment_data) {
        this.context = context;
        this.fragment_data = fragment_data;
        path = new Path();
        pathMeasure = new PathMeasure();

    }

    /**
     * Keeps the passed list itself, not a copy, and triggers a redraw of all rows.
     */
    public void setdate(List<Home_Domestic_Entity.DataBean> fragment_data) {
        this.fragment_data=fragment_data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragment_data != null ? fragment_data.size() : 0;
    }

    @Override
    public Home_Domestic_Entity.DataBean getItem(int position) {
        return fragment_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FragmentViewHolder fragmentViewHolder;
        // New rows are inflated and their views looked up once; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            fragmentViewHolder = new FragmentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_fragment_item, parent, false);
            fragmentViewHolder.commodity_details = (TextView) convertView.findViewById(R.id.commodity_details);
            fragmentViewHolder.commodity_mbn_details = (TextView) convertView.findViewById(R.id.commodity_mbn_details);
            fragmentViewHolder.commodity_name = (TextView) convertView.findViewById(R.id.commodity_name);
            fragmentViewHolder.commodity_money = (TextView) convertView.findViewById(R.id.commodity_money);
            fragmentViewHolder.commodity_shop_money = (TextView) convertView.findViewById(R.id.commodity_shop_money);
            fragmentViewHolder.commodity_picture = (ImageView) convertView.findViewById(R.id.commodity_picture);
            fragmentViewHolder.commodity_gouwuche = (ImageView) convertView.findViewById(R.id.commodity_gouwuche);
            fragmentViewHolder.commodity_level = (TextView) convertView.findViewById(R.id.commodity_level);
            fragmentViewHolder.commodity_saled = (TextView) convertView.findViewById(R.id.commodity_saled);
            convertView.setTag(fragmentViewHolder);
        } else {
            fragmentViewHolder = (FragmentViewHolder) convertView.getTag();
        }
        // Type 1 shows a price per 斤 and type 2 a price per 个. Any other type shows no price.
        fragmentViewHolder.commodity_money.setText("");
        if (fragment_data.get(position).getMbn_detailsType() == 1) {
            fragmentViewHolder.commodity_money.setText("¥" + fragment_data.get(position).getMoney() + "/斤");
        }if (fragment_data.get(position).getMbn_detailsType() == 2) {
            fragmentViewHolder.commodity_money.setText("¥" + fragment_data.get(position).getMoney() + "/个");
        }
        // The whole reference-price string is struck through; a shop money of 8 gives 商超价/¥8 with
        // every character crossed out.
        SpannableString span_ss = new SpannableString("商超价/¥" + fragment_data.get(position).getShop_money());
        span_ss.setSpan(new StrikethroughSpan(), 0, span_ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        fragmentViewHolder.commodity_shop_money.setText(span_ss);
        fragmentViewHolder.commodity_name.setText(fragment_data.get(position).getName());
        fragmentViewHolder.commodity_mbn_details.setText(fragment_data.get(position).getMbn_details());
        fragmentViewHolder.commodity_details.setText(fragment_data.get(position).getDetails());
        // The placeholder image shows until Picasso finishes loading.
        Picasso.with(context).load(fragment_data.get(position).getImg()).placeholder(R.mipmap.zhanzhanzhan).into(fragmentViewHolder.commodity_picture);
        fragmentViewHolder.commodity_level.setText(fragment_data.get(position).getLevel());
        // A missing sold count clears the text, so a recycled row cannot show the previous item's
        // count.
        if (fragment_data.get(position).getBuyNum() !=null) {
            fragmentViewHolder.commodity_saled.setText("已售:" + fragment_data.get(position).getBuyNum());
        } else {
            fragmentViewHolder.commodity_saled.setText("");
        }
        // Re-tagging on every bind keeps a recycled icon's tag in step with the row it now shows.
        fragmentViewHolder.commodity_gouwuche.setTag(position);
        fragmentViewHolder.commodity_gouwuche.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Without a login, the tap only opens LoginActivity, with no request and no animation.
        if (LoginUtils.IsLogining()) {
            int position = (int) v.getTag();
            String catId =  fragment_data.get(position).getCatid();


            Map<String, String> header_params = RequestParam.getHeaderParams();
            Map<String, String> fields_map = new HashMap<>();
            fields_map.put("catid", catId);

            // The call is queued here and the animation below starts at once, independent of the
            // request's outcome.
            Okhttputils.Instanse(context).postFromBody(header_params, HttpConfig.BASE_HOST_URL + "/ec_shoppingcart/add", fields_map, new Okhttputils.OkutListener() {
                @Override
                public void suseff(Call call, Response response, Object o) {
                    Log.e("TAG", "error: 请求成功");
                    // Only MainTabActivity keeps the cart badge; setnum runs on its UI thread.
                    if (!(context instanceof MainTabActivity)) {
                        return;
                    }
                    final MainTabActivity mainTabActivity= (MainTabActivity) context;
                    mainTabActivity.runOnUiThread(new Runnable() {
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

            // x ends up as the icon's horizontal centre relative to its parent, overwriting the
            // screen x just read. y stays a screen coordinate, lowered by the status bar height.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int statusBarHeight = BaseActivity.getStatusBarHeight(v.getContext());
            Log.d("TAG", "onClick: statusBarHeight"+statusBarHeight+"---y---"+y);
            path.reset();
            x = v.getLeft() + v.getWidth()/2;
            y = y-statusBarHeight;
            path.moveTo(x,y);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shouye_weixuan);
            int tempHeight = tempBitmap.getHeight();
            // The curve bends through mid-width at halfway between y and the screen bottom. It
            // ends one bitmap-width right of centre and half a bitmap-height above the bottom
            // edge. With a 720x1280 screen, y of 400 and a 40x40 bitmap, that is control (360,
            // 840) and end (400, 1260).
            path.quadTo(width / 2, y + (height - y) / 2f, width / 2 + tempBitmap.getWidth(), height - tempHeight / 2);
            pathMeasure.setPath(path, false);
            // The path is built even when no listener is set, but then nothing consumes it.
            if (adapterListener !=null){
                adapterListener.pathmove(pathMeasure,x,y);
            }
        }else {
            Intent intent=new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);

        }
    }
    /**
     * Only taps made after this is set reach the listener.
     */
    public void setHomeAdapterListener(AdapterListener adapterListener){
        this.adapterListener=adapterListener;
    }
    public interface AdapterListener{
        public void pathmove(PathMeasure pathmeasure, float x, float y);
    }

    /**
     * Posting to the main looper keeps toast creation on the UI thread, whatever thread invokes
     * the error callback.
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
    * Caches the nine row views per inflated row, so binding skips repeated lookups.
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
