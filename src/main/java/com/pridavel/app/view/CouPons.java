/*
 * A full-screen dialog that presents coupon offers and lets a logged-in user claim one from the
 * server. The constructor applies the dialog style, inflates the layout and sizes the coupon box
 * and its background to three quarters of the screen width and half the screen height less the
 * status bar. Callers then fill it: setpica loads four images from a HomeCouponEntity, addyhj puts
 * coupon views in the box, and activityid names the offer to claim. A click on the claim image
 * either sends the claim request and shows the outcome as a toast, or opens LoginActivity when no
 * user is logged in.
 */
package com.pridavel.app.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.HomeCouponEntity;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.utils.LoginUtils;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
dialog收到优惠券
 */

public class CouPons extends Dialog implements View.OnClickListener {
    private LinearLayout lin_kuangkuang;
    /**
     * Created with the dialog, so it posts to the looper of the thread that constructed it; the
     * network callbacks use it to show their toasts there.
     */
    private Handler handler = new Handler();
    private ImageView iv_bk_yezi;
    private ImageView iv_lin_bk;
    private ImageView iv_click_lq;
    private ImageView lhbl;
    private LinearLayout lin_iv_yhj;
    /**
     * Set by the caller before the claim image is clicked; while it is empty, a click that passes
     * the login check only shows a failure toast.
     */
    public String activityid="";

    public CouPons(@NonNull Context context) {
        super(context, R.style.coudiast);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog, null);
        setContentView(inflate);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.8F;
        attributes.alpha = 1;
        // Width and height come from the display metrics in pixels, so the window is given the
        // full screen size.
        attributes.height = getContext().getResources().getDisplayMetrics().heightPixels;
        attributes.width = getContext().getResources().getDisplayMetrics().widthPixels;
        setCanceledOnTouchOutside(true);
        attributes.gravity = Gravity.BOTTOM;
        initview(inflate);
    }

    private void initview(View inflate) {
        lin_kuangkuang = (LinearLayout) inflate.findViewById(R.id.lin_kuangkuang);
        ViewGroup.LayoutParams layoutParams = lin_kuangkuang.getLayoutParams();
        // Worked example: on a 1080 x 1920 screen with a 72 px status bar the box is 810 px wide
        // and 1920 / 2 - 72 = 888 px tall; the lower half and the colour background get the same
        // size.
        layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75f);
        // If getstarbarheight fails it returns -1, which makes the height half the screen plus one
        // pixel.
        layoutParams.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels / 2 - getstarbarheight());
        //下半部分
        View bottomHalf = inflate.findViewById(R.id.lin_kuangkuang_1);
        ViewGroup.LayoutParams bottomParams = bottomHalf.getLayoutParams();
        bottomParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75f);
        bottomParams.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels / 2 - getstarbarheight());
        // The close icon dismisses without claiming anything.
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //上半部分
        //领取优惠劵按钮
        iv_click_lq = (ImageView) inflate.findViewById(R.id.iv_click_lq);
        // Only the claim image is wired to this dialog's onClick, so every click there goes
        // through the login check.
        iv_click_lq.setOnClickListener(this);
        //显示优惠劵的父布局
        lin_iv_yhj=(LinearLayout) inflate.findViewById(R.id.lin_iv_yhj);
        //背景叶子
        iv_bk_yezi=(ImageView) inflate.findViewById(R.id.iv_bk_yezi);
        //彩色背景
        iv_lin_bk=(ImageView) inflate.findViewById(R.id.iv_lin_bk);
        // FIT_XY stretches the downloaded background to the box size set below, ignoring its
        // aspect ratio.
        iv_lin_bk.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams backgroundParams = iv_lin_bk.getLayoutParams();
        backgroundParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75f);
        backgroundParams.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels / 2 - getstarbarheight());
        //优惠卷标志头
        lhbl=(ImageView) inflate.findViewById(R.id.lhbl);
    }
//设置图片
    public void setpica(HomeCouponEntity homeCouponEntity){
        // The chain getData().getData().getImgMap() must be fully populated; URLs a to d go to
        // iv_bk_yezi, iv_lin_bk, lhbl and iv_click_lq in that order.
        HomeCouponEntity.DataBeanXX.DataBeanX.ImgMapBean imgMap = homeCouponEntity.getData().getData().getImgMap();
        String a = imgMap.getA();
        String b = imgMap.getB();
        String c = imgMap.getC();
        String d = imgMap.getD();
        // Picasso loads each URL asynchronously and sets the image when it arrives, so the dialog
        // can be shown before the images appear.
        Picasso.with(getContext()).load(a).into(iv_bk_yezi);
        Picasso.with(getContext()).load(b).into(iv_lin_bk);
        Picasso.with(getContext()).load(c).into(lhbl);
        Picasso.with(getContext()).load(d).into(iv_click_lq);
    }
    public void addyhj(List<View> listyhj){
        // Each call replaces the previous coupon views rather than adding to them.
        lin_iv_yhj.removeAllViews();
        for (int i = 0; i < listyhj.size(); i++) {
            // A view that already has a parent makes addView throw, so each view must be detached
            // first; LinearLayout gives an added child LinearLayout params, which the cast below
            // relies on.
            lin_iv_yhj.addView(listyhj.get(i));
            LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) listyhj.get(i).getLayoutParams();
            //满屏的75%
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75f);
            // Each coupon is 90% of the 75% box width: a 1080 px screen gives 810 and then 729 px.
            layoutParams.width= (int) (width*0.9);
            // A fifth of the box height less one margin, which the top margin below adds back, so
            // five coupons about fill the box; e.g. 888 / 5 = 177.6, and a 32 px margin gives 145
            // px.
            layoutParams.height= (int) ((getContext().getResources().getDisplayMetrics().heightPixels / 2 - getstarbarheight())*1.0f/5.0f-(int)CouPons.this.getContext().getResources().getDimension(R.dimen.activity_horizontal_margin));
            layoutParams.setMargins(0, (int) CouPons.this.getContext().getResources().getDimension(R.dimen.activity_horizontal_margin), 0, 0);
            layoutParams.gravity= Gravity.CENTER_HORIZONTAL;

        }

    }
    //设置dialog的显示消失动画
    public void dismissdialog(){
        // Only spins the box about its vertical axis and does not dismiss; 200 ms per turn with
        // two repeats gives three turns over 600 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(lin_kuangkuang, "rotationY", 0, 360f);
        animator.setDuration(200).setRepeatCount(2);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public float getstarbarheight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        float sbar = -1;
        try {
            // Looks up the platform's internal status_bar_height resource id by reflection and
            // converts it to pixels with getDimension; on any of the caught failures sbar stays
            // -1.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field is static, so the argument passed to get is ignored.
            x = Integer.parseInt(field.get(0).toString());
            sbar = getContext().getResources().getDimension(x);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return sbar;
    }

    @Override
    public void onClick(View v) {
        boolean logining = LoginUtils.IsLogining();
        if (logining) {
            // Logged in: the dialog closes before the request, so the result appears only as a
            // toast.
            dismiss();
            if(activityid.length()>0){
                Map<String, String> headerParams = RequestParam.getHeaderParams();
                HashMap<String,String>stringStringHashMap=new HashMap();
                stringStringHashMap.put("activityid",activityid);
                // POSTs activityid as a form field to /Coupon/GetCoupon with the shared header
                // params, passing BaseEntity.class as the response type; suseff shows success
                // without looking at o.
                Okhttputils.Instanse(getContext()).postFromBody(headerParams, HttpConfig.BASE_HOST_URL + "/Coupon/GetCoupon", stringStringHashMap, new Okhttputils.OkutListener() {
                    @Override
                    public void error(Call call, IOException e) {
                        handler. post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("请检查您的网络!");
                            }
                        });
                    }

                    @Override
                    public void error(Call call, int code) {
                        // The coded error and an empty activityid show the same failure text.
                        handler. post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("领取失败!");
                            }
                        });
                    }

                    @Override
                    public void suseff(Call call , Response response, Object o) {
                        handler. post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("领取成功!");
                            }
                        });
                    }
                }, BaseEntity.class);
            }else {
                handler. post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast("领取失败!");
                    }
                });
            }

        } else {
            // Not logged in: the dialog is left open and LoginActivity is started instead.
            Intent intent = new Intent();
            intent.setClass(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
        }
    }
}
