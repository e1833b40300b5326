/*
 * Binds a list of imported product entries to home_fragment_item rows, showing a price that
 * depends on the unit type, a struck-through supermarket price, an image, a level and a sold
 * count. Every row's cart icon stores its position as a tag and shares one click handler. When the
 * user is logged in, that handler posts the item's catid to the shopping-cart add endpoint. Right
 * after starting that request, it builds a quadratic Bezier curve from the icon toward the bottom
 * of the screen and hands the measured path to the registered listener. When the user is not
 * logged in, it opens the login screen instead.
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
import com.pridavel.app.entity.Home_Imported_entity;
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

public class Home_Import_Adapter extends BaseAdapter implements View.OnClickListener{
    private     Context                            context;
    private     List<Home_Imported_entity.DataBean> fragment_data;
    /**
     * Path and pathMeasure are created once and reused by every click. onClick resets the path
     * before drawing, and the listener receives this same PathMeasure instance, so a later click
     * rebuilds the curve that the listener holds.
     */
    private final Path path;
    private final PathMeasure pathMeasure;
    //通过接口回调传递贝塞尔数据
    private AdapterListener adapterListener;


    public Home_Import_Adapter(Context context, List<Home_Imported_entity.DataBean> fragment_data) {
        this.context = context;
        this.fragment_data = fragment_data;
        path = new Path();
        pathMeasure = new PathMeasure();
    }


    /**
     * Replaces the list reference rather than copying it, then redraws. A null list is allowed,
     * since getCount reports 0 for it.
     */
    public void setdate(List<Home_Imported_entity.DataBean> fragment_data){
        this.fragment_data = fragment_data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return fragment_data != null ? fragment_data.size() : 0;
    }

    @Override
    public Home_Imported_entity.DataBean getItem(int i) {
        // No bounds or null check here; the ListView only asks for positions below getCount.
        return fragment_data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FragmentViewHolder fragmentViewHolder;
        // A new row is inflated and its child views are looked up once. The holder is cached in
        // the view tag, so a recycled row skips findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_fragment_item, viewGroup, false);
            fragmentViewHolder = new FragmentViewHolder();
            fragmentViewHolder.commodity_details = (TextView) view.findViewById(R.id.commodity_details);
            fragmentViewHolder.commodity_mbn_details = (TextView) view.findViewById(R.id.commodity_mbn_details);
            fragmentViewHolder.commodity_name = (TextView) view.findViewById(R.id.commodity_name);
            fragmentViewHolder.commodity_money = (TextView) view.findViewById(R.id.commodity_money);
            fragmentViewHolder.commodity_shop_money = (TextView) view.findViewById(R.id.commodity_shop_money);
            fragmentViewHolder.commodity_picture = (ImageView) view.findViewById(R.id.commodity_picture);
            fragmentViewHolder.commodity_gouwuche = (ImageView) view.findViewById(R.id.commodity_gouwuche);
            fragmentViewHolder.commodity_level = (TextView) view.findViewById(R.id.commodity_level);
            fragmentViewHolder.commodity_saled = (TextView) view.findViewById(R.id.commodity_saled);
            view.setTag(fragmentViewHolder);
        } else {
            fragmentViewHolder = (FragmentViewHolder) view.getTag();
        }


        // Only type 1 (per 斤) and type 2 (per 个) write the price. Any other value leaves the price
        // empty.
        fragmentViewHolder.commodity_money.setText("");
        if (fragment_data.get(i).getMbn_detailsType() == 1) {
            fragmentViewHolder.commodity_money.setText("¥" + fragment_data.get(i).getMoney() + "/斤");
        }
        if (fragment_data.get(i).getMbn_detailsType() == 2) {
            fragmentViewHolder.commodity_money.setText("¥" + fragment_data.get(i).getMoney() + "/个");
        }

        // The whole label is struck through, from index 0 to its end; for example, a shop_money of
        // 12.5 renders "商超价/¥12.5" with a line through all of it.
        SpannableString ss = new SpannableString("商超价/¥" + fragment_data.get(i).getShop_money());
        ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//中划线
        fragmentViewHolder.commodity_shop_money.setText(ss);

        fragmentViewHolder.commodity_name.setText(fragment_data.get(i).getName());
        fragmentViewHolder.commodity_mbn_details.setText(fragment_data.get(i).getMbn_details());
        fragmentViewHolder.commodity_details.setText(fragment_data.get(i).getDetails());
        // Picasso shows the placeholder until the image loads. Loading into a recycled ImageView
        // targets the new URL.
        Picasso.with(context).load(fragment_data.get(i).getImg()).placeholder(R.mipmap.zhanzhanzhan).into(fragmentViewHolder.commodity_picture);
        fragmentViewHolder.commodity_level.setText(fragment_data.get(i).getLevel());


        // With no buyNum the field is cleared.
        if (fragment_data.get(i).getBuyNum() != null) {
            fragmentViewHolder.commodity_saled.setText("已售:" + fragment_data.get(i).getBuyNum());
        } else {
            fragmentViewHolder.commodity_saled.setText("");
        }

        // 设置tag,监听数据

        fragmentViewHolder.commodity_gouwuche.setTag(i);

        // The position tag is written on every bind because a recycled icon still carries its old
        // row's position. onClick reads the tag back to find the item, so one listener serves all
        // rows.
        fragmentViewHolder.commodity_gouwuche.setOnClickListener(this);




        return view;
    }

    @Override
    public void onClick(View view) {
        // The cart request and the Bezier animation both run only for a logged-in user.
        if (LoginUtils.IsLogining()) {


            // Unboxes the Integer tag set in getView and uses it to index the current list.
            int i = (int) view.getTag();

            String catid = fragment_data.get(i).getCatid();

            // Shared header parameters go with the request, and the body carries only the catid.
            Map<String, String> paraMap = RequestParam.getHeaderParams();
            HashMap<String, String> map = new HashMap<>();
            map.put("catid", catid);


            Okhttputils.Instanse(context).postFromBody(
                    paraMap, HttpConfig.BASE_HOST_URL + "/ec_shoppingcart/add", map, new Okhttputils.OkutListener() {
                        @Override
                        public void error(Call call, IOException e) {
                            Log.e("TAG", "error: 请求失败");
                            showAddFailed();
                        }


                        @Override
                        public void suseff(Call call, Response response, Object o) {
                            // Only MainTabActivity keeps the cart badge. setnum is posted to the UI
                            // thread because this callback is not assumed to run on it.
                            Log.e("TAG", "error: 请求成功");
                            // 更新图标数字
                            if (!(context instanceof MainTabActivity)) {
                                return;
                            }

                            final MainTabActivity activity = (MainTabActivity) context;

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.setnum();
                                }
                            });

                        }

                        @Override
                        public void error(Call call, int responseCode) {
                            showAddFailed();
                        }
                    }, BaseEntity.class
            );


            // Reads the icon's absolute screen position, which is the starting point of the
            // animation curve.
            int[] location = new int[2];
            // 获取当前控件在屏幕中的x，y坐标.
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];


            // Subtracting the status bar height turns the screen y into a y measured below the
            // status bar; for example, y=900 with a 60px bar gives a start y of 840.
            int statusBarHeight = BaseActivity.getStatusBarHeight(view.getContext());
            Log.d("TAG", "onClick: statusBarHeight"+statusBarHeight+"---y---"+y);
            // 绘制贝塞尔路径
            path.reset();//将原来的移除掉
            //移动到指定的位置
            path.moveTo(view.getLeft()+view.getWidth()/2, y-statusBarHeight);


            // 获取屏幕的宽、高
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels ;
            // The screen size fixes the control point and end point of the curve.
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels ;

            Bitmap btimap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shouye_weixuan) ;
            // This bitmap is decoded only for its size, to place the end point. For a 1080x1920
            // screen and a start y of 840, the control point is (540, (1920-840)/2+840 = 1380) and
            // the end point is (540 + bitmap width, 1920 - height/2).
            int height = btimap.getHeight();



            //二次贝塞尔，
            path.quadTo(widthPixels/2,(heightPixels-(y-statusBarHeight))/2.0F+(y-statusBarHeight),widthPixels/2 + btimap.getWidth(), heightPixels -height/2);
            // 计算贝塞尔曲线
            pathMeasure.setPath(path, false);

            //接口回调传递贝塞尔对象
            if (adapterListener!=null){
                // The start point passed here matches the point given to moveTo, so the listener
                // can begin the animation where the curve begins.
                adapterListener.pathmove(pathMeasure,view.getLeft()+view.getWidth()/2,y-statusBarHeight);
            }



        } else {
            // Without a login, no request is sent and no animation runs; only LoginActivity
            // starts.
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        }

    }



    /**
     * The toast is posted to the main looper because the request callbacks that call this method
     * are not assumed to run on the UI thread.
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
     * Holds a row's child views so that a recycled view skips findViewById.
     */
    class FragmentViewHolder {
        TextView commodity_details;
        TextView commodity_mbn_details;
        TextView commodity_name;
        TextView commodity_money;
        ImageView commodity_picture;
        TextView commodity_shop_money;
        ImageView commodity_gouwuche;
        TextView commodity_level;
        TextView commodity_saled;
    }

    /**
     * 设置贝塞尔移动监听
     *
     * @param adapterListener
     */
    public void setHomeAdapterListener(AdapterListener adapterListener) {
        // Only one listener is kept, and a new one replaces the old. While it is null, clicks
        // still add to the cart but the path is not handed out.
        this.adapterListener = adapterListener;
    }

    /**
     * 定义接口，暴漏贝塞尔对象
     */
    public interface AdapterListener {
        /**
         * 暴漏贝塞尔的回调方法
         *
         * @param pathMeasure
         */
        void pathmove(PathMeasure pathMeasure, float startx, float starty);
    }

}
