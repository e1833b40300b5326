/*
 * Binds category product rows and lets the iv_shopz button on each row add that item to the
 * shopping cart. A click first requires a logged-in user. It then queues an asynchronous POST to
 * ec_shoppingcart/add and, in the same call, builds a quadratic Bezier path from the button toward
 * the bottom of the screen. The path and its start point go to AdapterListener.pathmove so the
 * host can animate along it. The request result only updates MainTabActivity's cart badge or shows
 * a failure toast, and both outcomes reach the UI through a Handler owned by the adapter.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.NewFactionListEntity;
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

public class Newclassificationshaopdataadapter extends MyBaseAdapter<NewFactionListEntity.DataBean> implements View.OnClickListener {

    private final LayoutInflater from;
    /**
     * Path and PathMeasure are created once and reused on every click; each click resets the path
     * and measures it again, so the listener gets the same PathMeasure instance each time.
     */
    private final Path path;
    private final PathMeasure pathMeasure;
    private View view;
    /**
     * Handler() binds to the Looper of the thread that constructs the adapter, and the network
     * callbacks post through it to reach that thread.
     */
    private Handler handler=new Handler();
    public Newclassificationshaopdataadapter(Context context, List<NewFactionListEntity.DataBean> list, boolean isCount) {
        super(context, list, isCount);
        from = LayoutInflater.from(context);
        path = new Path();
        pathMeasure = new PathMeasure();
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final Myholder myholder;
        if (convertView == null) {
            myholder = new Myholder();
            convertView = from.inflate(R.layout.factiontowlayout, null);
            myholder.iv_shoppic = (ImageView) convertView.findViewById(R.id.iv_shoppic);
            //设置宽高
            int width = context.getResources().getDisplayMetrics().widthPixels / 4;
            myholder.iv_shoppic.getLayoutParams().width = width;
            myholder.iv_shoppic.getLayoutParams().height = width;
            myholder.iv_z = (ImageView) convertView.findViewById(R.id.iv_shopz);
            myholder.tv_shaopname = (TextView) convertView.findViewById(R.id.tv_shoppname);
            myholder.tv_shopdate = (TextView) convertView.findViewById(R.id.tv_shopdate);
            myholder.tv_shopmoney = (TextView) convertView.findViewById(R.id.tv_shopmoney);
            myholder.tv_new_sort = (TextView) convertView.findViewById(R.id.tv_new_sort);
            myholder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            myholder.sort_saled_tv = (TextView) convertView.findViewById(R.id.sort_saled_tv);

            convertView.setTag(myholder);
        } else {
            myholder = (Myholder) convertView.getTag();
        }

        NewFactionListEntity.DataBean listEntity = list.get(pos);
        //设置值

        String imgUrl = listEntity.getImgUrl();
        String catname = listEntity.getProName();
        String detail = listEntity.getDetail();
        String money = listEntity.getPrice();


        myholder.tv_shopdate.setText("一件起售 " + detail);
        myholder.tv_shaopname.setText( catname );

        // The sold count is written only when getBuyNum() is non-null.
        if (listEntity.getBuyNum() != null) {
            myholder.sort_saled_tv.setText("已售:" + listEntity.getBuyNum());
        }
        // Names of 7 or more characters stack the name row vertically, and shorter names lay it
        // out horizontally. Both branches set the orientation because the row is reused, and the
        // name view's parent must be a LinearLayout for the cast to succeed.
        if(catname.length()>=7){
           LinearLayout nameRow = (LinearLayout) myholder.tv_shaopname.getParent();
            nameRow.setOrientation(LinearLayout.VERTICAL);
        }else{
            LinearLayout nameRow = (LinearLayout) myholder.tv_shaopname.getParent();
            nameRow.setOrientation(LinearLayout.HORIZONTAL);
        }
        // The price suffix follows the unit type: 1 means per jin and 2 means per piece. Other
        // values leave the price text unchanged.
        if (listEntity.getMbn_detailsType()==1){
            myholder.tv_shopmoney.setText("￥" + money +"/斤");
        }else if (listEntity.getMbn_detailsType()==2){
            myholder.tv_shopmoney.setText("￥" + money +"/个");
        }



        //等级
        myholder.tv_level.setText(list.get(pos).getLevel());

        Picasso.with(context).load(imgUrl).placeholder(R.mipmap.zhanzhanzhan).into(myholder.iv_shoppic);
        // The row position is stored as the add button's tag so onClick can find the item.
        myholder.iv_z.setTag(Integer.valueOf(pos));
        myholder.iv_z.setOnClickListener(this);

        myholder.tv_new_sort.setText(listEntity.getMbn_details());


        return super.getView(pos, convertView, parent);
    }


    @Override
    public void onClick(View v) {

        // Without a login, only LoginActivity is opened: no request is sent and no animation path
        // is built.
        if (!LoginUtils.IsLogining()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        int postion = (int) v.getTag();

        // catid is the only body field; the headers come from RequestParam.getHeaderParams().
        String catid = list.get(postion).getCatid();
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("catid", catid);
        // The POST is only queued here, so the animation code below runs at once, whatever the
        // response turns out to be.
        Okhttputils.Instanse(context).postFromBody(headerParams, HttpConfig.BASE_HOST_URL + "/ec_shoppingcart/add", stringStringHashMap, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                Log.e("TAG", "error: 请求失败");
                showAddFailed();
            }

            @Override
            public void error(Call call, int code) {
                showAddFailed();
            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                //统一接收正确的逻辑
                Log.e("TAG", "error: 请求成功");
                Log.e("TAG", "error: 请求成功");
                //切回主线程更新数量
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only MainTabActivity keeps the cart badge.
                        if (context instanceof MainTabActivity) {
                            MainTabActivity  mainTabActivity= (MainTabActivity) context;
                            mainTabActivity.setnum();
                        }
                    }
                });


            }
        }, BaseEntity.class);

        // These are the clicked button's screen coordinates. y includes the status bar, which is
        // subtracted below so the start point matches the content area.
        int[] loction = new int[2];
        v.getLocationOnScreen(loction);

        int x = loction[0];

        int y = loction[1];


        int statusBarHeight = BaseActivity.getStatusBarHeight(v.getContext());

        Log.d("TAG", "onClick: statusBarHeight" + statusBarHeight + "---" + "y" + "---" + y);

        //原点位置
        int startX = x + v.getWidth() / 2;

        // startX is the view's screen x plus half its width. startY is the screen y
        // minus the status bar height.
        float startY = y - statusBarHeight;
        //贝塞尔曲线
        path.reset();

        path.moveTo(startX, startY);

        int widthc = context.getResources().getDisplayMetrics().widthPixels;

        int height = context.getResources().getDisplayMetrics().heightPixels;

        // The bitmap is decoded on every click only to read its width and height for the end
        // point.
        Bitmap imag= BitmapFactory .decodeResource(context.getResources(),R.drawable.shouye_weixuan);
        int imagehe=imag.getHeight();

        // The control point is centred horizontally and sits halfway between the start and the
        // screen bottom. For example, a 1080 x 1920 screen, a button at x 800 with width 100, y
        // 600 and a 60 px status bar give start (850, 540) and control (540, 1230). The end point
        // is (540 + bitmap width, 1920 - bitmap height / 2), using integer division.
        float controly = startY + ((height - startY) / 2);
        path.quadTo(widthc/2,controly,widthc/2+imag.getWidth(),height-imagehe/2);


        //测量轨迹
        pathMeasure.setPath(path, false);

        // The curve is measured as an open path. The listener receives the measure and the start
        // point and is skipped when unset, while the cart request still goes out.
        if(adapterListener!=null){

            adapterListener.pathmove(pathMeasure,startX,startY);
        }




    }



    /**
     * Replaces any earlier listener; without one, clicks still add to the cart but drive no
     * animation.
     */
    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Posts through handler so both network error callbacks can show the toast on the handler's
     * thread.
     */
    private void showAddFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "加入购物车失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class Myholder {

        ImageView iv_z;
        ImageView iv_shoppic;
        TextView tv_shaopname;
        TextView tv_shopdate;
        TextView tv_shopmoney;
        TextView tv_level;
        TextView tv_new_sort;
        TextView sort_saled_tv;

    }

    private AdapterListener adapterListener;


    /**
     * Receives the measured curve and its start coordinates, with the status bar height already
     * removed from the screen y.
     */
    public interface AdapterListener {
        public void  pathmove(PathMeasure pathMeasure,float startx ,float starty);

    }
}
