/*
 * Shows the details of one picking item, chosen by the catid extra, and lets the user set adult,
 * child and team ticket counts before ordering. onCreate binds views and reads the catid, imgurl
 * and distance extras in init(), then network() posts catid to the details endpoint. The parsed
 * NewPickEntity is kept in top, and the views are filled from a Runnable posted to the activity's
 * handler. Each WhView counter press goes through onwh(), which changes that count and calls
 * overmoney() to cache all three counts and redraw the total. The buy button needs a login and
 * then passes the cached counts and top to the order screen, while the share icon opens a share
 * dialog for the item's H5 page.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.pridavel.app.R;
import com.pridavel.app.entity.NewPickEntity;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.CircleImageView;
import com.pridavel.app.utils.FiveCornerStar;
import com.pridavel.app.utils.LoginUtils;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.NumberView;
import com.pridavel.app.view.SelfadaptionImageview;
import com.pridavel.app.view.ShareDialog;
import com.pridavel.app.view.WhView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as the listener for the three WhView counters (onwh) and for the share and buy buttons
 * (onClick).
 */
public class NewPickDetails extends BaseActivity implements WhView.OnWhlistener, View.OnClickListener {
    /**
     * Comes from the "catid" extra and is reused as the request parameter, in both share URLs and
     * when opening PjTowActivity.
     */
    private String catid;
    private TextView piuck_distance;
    private ImageView fragment_detatop_vp;
    private TextView piuck_wifi;
    private TextView fragment_detatop_tv_nmae;
    private TextView fragment_detatop_tv_detalis;
    private WhView pick_whchild, pick_whyuanjia, pick_whtem;
    private TextView pick_xianliang;
    private ImageView detalisActivity_back, detalisActivity_share;
    private TextView pick_tv_yuanjia, pick_tv_gongxiangjia, pick_tv_ertongjia;
    private Button pick_zongjia, fragment_detalis_top_btn_gm;
    private TextView fragment_detatop_iv_sc;

    /**
     * Set only by the success callback, so it stays null until details load; overmoney() and
     * decideTicketNum() both check for that.
     */
    private NewPickEntity top;
    /**
     * Built when the activity is constructed, so it uses that thread's looper; all view updates
     * from the request callbacks are posted through it.
     */
    private Handler handler = new Handler();
    /**
     * Parsed from the entity's price strings in overmoney() and kept only for the total.
     */
    private Float adultPrice, childPrice, teamPrice;
    /**
     * Shown as-is in the "距…km" label; it is not computed here.
     */
    private String distance;
    private NumberView deatils_numberView;
    private TextView textView;
    private ArrayList<View> views;

    @Override
    public void onCreate(Bundle savedInstanceStatehandler) {
        super.onCreate(savedInstanceStatehandler);
        setContentView(R.layout.newpick_ac_layout);
        init();
        network();
    }

    /**
     * Sends one POST with catid to /ec_category/details and asks for the body as a NewPickEntity,
     * which arrives in suseff as Object d.
     */
    private void network() {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        HashMap<String, String> Params = new HashMap<>();
        Params.put("catid", catid);
        Okhttputils.Instanse(this).postFromBody(headerParams,
                HttpConfig.BASE_HOST_URL + "/ec_category/details",
                Params, new Okhttputils.OkutListener() {
                    @Override
                    public void error(Call call, IOException e) {
                        showLoadError();
                    }

                    @Override
                    public void error(Call call, int response) {
                        showLoadError();
                    }

                    @Override
                    public void suseff(Call call, Response response, Object d) {
                        final NewPickEntity bottom = (NewPickEntity) d;
                        top = (NewPickEntity) d;
                        NewPickEntity.DataBean data = bottom.getData();
                        data.getName();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                final String phone = bottom.getData().getPhone();
                                gm_phone.setText(phone);
                                // Joins the opening start and end with "至" and appends a fixed
                                // note that weekends and public holidays are included.
                                gm_youxiaoqi.setText(bottom.getData().getOpenTimeSta()+"至"+bottom.getData().getOpenTimeEnd()+"（周末法定节假日通用）");
                                List<NewPickEntity.DataBean.ImgDetailsBean> img_details = bottom.getData().getImg_details();
                                //在这里设置图片
                                for (int i = 0; i < img_details.size(); i++) {
                                    SelfadaptionImageview aImg = new SelfadaptionImageview(NewPickDetails.this);
                                    // Each detail image gets its own new view, so repeated
                                    // successes would append duplicates to gm_imalist.
                                    gm_imalist.addView(aImg);
                                    aImg.setScaleType(ImageView.ScaleType.FIT_XY);
                                    // The view is added before its params are read because addView
                                    // gives the child default LinearLayout.LayoutParams; before
                                    // that, getLayoutParams() returns null.
                                    LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) aImg.getLayoutParams();
                                    pa.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                                    pa.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                    pa.setMargins(0, (int) getResources().getDimension(R.dimen.imamarn1), 0, 0);
                                    Picasso.with(NewPickDetails.this).load(img_details.get(i).getImg())
                                            .placeholder(R.mipmap.zhanzhanzhan)
                                            .into(aImg);
                                }
                                // The header image shows the placeholder until Picasso finishes
                                // loading.
                                String img = top.getData().getImg();
                                Picasso.with(NewPickDetails.this)
                                        .load(img)
                                        .placeholder(R.mipmap.zhanzhanzhan)
                                        .into(fragment_detatop_vp);
                                fragment_detatop_tv_nmae.setText(top.getData().getName());
                                // Only the exact string "1" counts as WiFi provided; any other
                                // value shows the no-WiFi text.
                                if (top.getData().getWifi().equals("1")) {
                                    piuck_wifi.setText("提供WiFi");
                                } else {
                                    piuck_wifi.setText("没有WiFi");
                                }
                                piuck_distance.setText("距" + distance + "km");
                                fragment_detatop_tv_detalis.setText(top.getData().getAddress());
                                // Prices are shown as the raw strings from the entity, while
                                // overmoney() parses the same strings as floats.
                                pick_tv_yuanjia.setText("¥" + top.getData().getAdult() + "/人");
                                pick_tv_gongxiangjia.setText("¥" + top.getData().getTeam() + "/人");
                                pick_tv_ertongjia.setText("¥" + top.getData().getChild() + "/人");
                                pick_xianliang.setText("限量" + top.getData().getShareMax() + "人");
                                // Called here so the total appears once prices are known; before
                                // this, overmoney() could cache counts but skipped the total
                                // because top was null.
                                overmoney();
                                List<NewPickEntity.DataBean.RemarkBean> remark = data.getRemark();
                                // Only the first remark is shown; the full list is reached through
                                // the pj_user_all link.
                                if (remark.size()>0){
                                FiveCornerStar viewById = (FiveCornerStar) findViewById(R.id.pj_user_xx);
                                viewById.setIsdown(false);
                                viewById.setNum(5);
                                // The star widget shows five stars filled to the parsed level, so
                                // remarkLevel must be a numeric string such as "4.5".
                                viewById.setdownnum(Float.parseFloat(data.getRemark().get(0).getRemarkLevel()));
                                NewPickEntity.DataBean.RemarkBean firstRemark = remark.get(0);
                                TextView phoneText = (TextView) findViewById(R.id.pj_user_phonenum);
                                String userPhone = firstRemark.getUserPhone();
                                // Characters 3 to 6 are masked, so the phone must have at least 7
                                // characters or substring throws. For example, "13812345678"
                                // shows as "138****5678".
                                String replace = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
                                phoneText.setText(replace);
                                TextView remarkText = (TextView) findViewById(R.id.bcd);
                                String remarkPen = firstRemark.getRemarkPen();
                                remarkText.setText(remarkPen);
                                TextView remarkNumText = (TextView) findViewById(R.id.pj_user_num);
                                int remarkNum = firstRemark.getRemarkNum();
                                remarkNumText.setText(remarkNum+"");

                                CircleImageView avatarView = (CircleImageView) findViewById(R.id.pj_user_photo);
                                // With a null or empty image URL the avatar keeps whatever the
                                // layout gives it.
                                if (firstRemark.getUserImg() != null && firstRemark.getUserImg().length() != 0) {
                                    Picasso.with(NewPickDetails.this)
                                            .load(firstRemark.getUserImg())
                                            .placeholder(R.mipmap.zhanzhanzhan)
                                            .into(avatarView);
                                }
                                String remarkValue = firstRemark.getRemarkValue();
                                pj_user_value.setText(remarkValue);
                            }else {
                                    // With no remarks, both remark blocks are hidden and only the
                                    // value text remains, set to the no-comments message.
                                    findViewById(R.id.pj_1).setVisibility(View.GONE);
                                    findViewById(R.id.pj_2).setVisibility(View.GONE);
                                    pj_user_value.setText("暂无评论");
                                }

                            }
                        });
                    }
                }, NewPickEntity.class);
    }

    /**
     * These are the ticket counts last read by overmoney(), for adult, child and team
     * tickets. decideTicketNum() reads these cached values, not the WhViews.
     */
    private int adultCount, childCount, teamCount;

    /**
     * The toast is posted through the handler so the error callbacks never touch the UI directly.
     */
    private void showLoadError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.please_check_network);
            }
        });
    }

    /**
     * Always refreshes the cached counts that decideTicketNum() reads, but rewrites the total only
     * once top is set.
     */
    private void overmoney() {
        teamCount = pick_whtem.getnum();
        adultCount = pick_whyuanjia.getnum();
        childCount = pick_whchild.getnum();

        if (top != null) {
            adultPrice = Float.valueOf(top.getData().getAdult());
            childPrice = Float.valueOf(top.getData().getChild());
            teamPrice = Float.valueOf(top.getData().getTeam());
            Log.e("TAG", "overmoney: " + top.getData().getTeam());
            // Adult 50, child 30 and team 40 with counts 2, 1 and 0 give 50*2 + 30*1 + 40*0 =
            // 130.0, shown as "总价：¥130.0".
            pick_zongjia.setText("总价：¥" + (adultPrice * adultCount + childPrice * childCount + teamPrice * teamCount));
        }

    }

    /**
     * Filled by either remark branch: the first remark's value, or the no-comments text.
     */
    private TextView pj_user_value;

    /**
     * Holds the detail image views that the success callback appends, one per img_details entry.
     */
    private LinearLayout gm_imalist;
    private TextView gm_phone;
    private TextView gm_youxiaoqi;

    /**
     * Must run before network(), since it reads catid from the Intent and binds every view the
     * success callback writes to.
     */
    private void init() {
        piuck_distance = (TextView) findViewById(R.id.piuck_distance);
        textView = (TextView) findViewById(R.id.textView);
        // Child 0 of android.R.id.content is the root of newpick_ac_layout, and it is what
        // changeTransltestaus receives together with the color #B2000000.
        ViewGroup contentView = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
        View content = contentView.getChildAt(0);
        detalisActivity_share = (ImageView) findViewById(R.id.detalisActivity_share);
        changeTransltestaus(this, content, TransltestausModel.NoePicter, Color.parseColor("#B2000000"));
        /**
         * TODO 返回
         */
        detalisActivity_back = (ImageView) findViewById(R.id.detalisActivity_back);
        // The back icon only finishes this activity.
        detalisActivity_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //TODO 得到传递过来的值
        Intent intent = getIntent();
        // Each of the three extras may be absent; imaurl is used only as the share image and
        // distance only in the label.
        catid = intent.getStringExtra("catid");
        imaurl = intent.getStringExtra("imgurl");
        distance = intent.getStringExtra("distance");
        detalisActivity_share.setOnClickListener(this);
        // The rating row is sized from the star mipmap's width and height.
        FiveCornerStar fragment_detalis = (FiveCornerStar) findViewById(R.id.pick_fivestart);
        fragment_detalis.setNum(5,
                BitmapFactory.decodeResource(getResources(), R.mipmap.star)
                        .getWidth(),
                BitmapFactory.decodeResource(getResources(), R.mipmap.star)
                        .getHeight());
        fragment_detalis.setIsdown(false);
        fragment_detatop_vp = (ImageView) findViewById(R.id.fragment_detatop_vp);

        // The top bar's top margin is set to the status bar height, but only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 顶栏下移到状态栏之下
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.detalisActivity_relatopbar).getLayoutParams();
            params.setMargins(0, getStatusBarHeight(this), 0, 0);
        }

        fragment_detatop_tv_nmae = (TextView) findViewById(R.id.fragment_detatop_tv_nmae);
        piuck_wifi = (TextView) findViewById(R.id.piuck_wifi);
        fragment_detatop_tv_detalis = (TextView) findViewById(R.id.fragment_detatop_tv_detalis);
        pick_tv_yuanjia = (TextView) findViewById(R.id.pick_tv_yuanjia);
        pick_tv_gongxiangjia = (TextView) findViewById(R.id.pick_tv_gongxiangjia);
        pick_tv_ertongjia = (TextView) findViewById(R.id.pick_tv_ertongjia);
        pick_xianliang = (TextView) findViewById(R.id.pick_xianliang);
        pick_zongjia = (Button) findViewById(R.id.pick_zongjia);
        // All three counters get the same setup: this activity as listener and setWheathermax(0).
        pick_whyuanjia = (WhView) findViewById(R.id.pick_whyuanjia);
        pick_whyuanjia.setWhlistener(this);
        pick_whyuanjia.setWheathermax(0);
        pick_whchild = (WhView) findViewById(R.id.pick_whchild);
        pick_whchild.setWhlistener(this);
        pick_whchild.setWheathermax(0);
        pick_whtem = (WhView) findViewById(R.id.pick_whtem);
        pick_whtem.setWheathermax(0);
        fragment_detalis_top_btn_gm = (Button) findViewById(R.id.fragment_detalis_top_btn_gm);
        fragment_detalis_top_btn_gm.setOnClickListener(this);
        pick_whtem.setWhlistener(this);
        pj_user_value = (TextView) findViewById(R.id.pj_user_value);
        /**
         * TODO 评价  查看更多评论
         */

        findViewById(R.id.pj_user_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only catid, so the comment list screen loads its own data.
                Intent intent = new Intent(NewPickDetails.this, PjTowActivity.class);
                intent.putExtra("catid",catid);
                startActivity(intent);
            }
        });
        /*
          TODO 店家信息
         */
        gm_phone = (TextView) findViewById(R.id.gm_phone);
        gm_youxiaoqi = (TextView) findViewById(R.id.gm_youxiaoqi);
        gm_imalist = (LinearLayout) findViewById(R.id.gm_imalist);
        // Starts whatever Intent ShopHttpConfig.phone() builds; no phone number from this screen
        // is passed to it.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ShopHttpConfig.phone());
            }
        });
    }

    /**
     * WhView reports its current number and which button was pressed; this method applies the
     * change itself.
     */
    @Override
    public void onwh(View view, int whnumber, int btntype) {
        WhView view1 = (WhView) view;
        // btntype 0 adds one and any other value subtracts one, so a count of 2 becomes 3 or 1.
        if (btntype == 0) {
            view1.setNum(whnumber + 1);
        } else {
            view1.setNum(whnumber - 1);
        }
        // Recomputes from all three views, not just the changed one, so the cached counts stay
        // consistent.
        overmoney();
    }

    /**
     * Set in init() from the "imgurl" extra and used only as the share image.
     */
    private String imaurl;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detalisActivity_share:
                // The title URL and the link both point to the same /h5/share page for this catid.
                final ShareDialog shareDialog = new ShareDialog(view.getContext());
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("妈妈爱果");
                sp.setTitleUrl(HttpConfig.BASE_HOST_URL +"/h5/share?catid="+catid);
                sp.setText("中国首款共享农产品和农场采摘电商平台‘妈妈爱果’，数万用户收益，我也下载了妈妈爱果，邀请您一起来下载使用！");
                sp.setImageUrl(imaurl);

                /** 网页链接 */
                sp.setUrl(HttpConfig.BASE_HOST_URL +"/h5/share?catid="+catid);
                shareDialog.setshareParams(sp);
                shareDialog.show();
                break;
            case R.id.fragment_detalis_top_btn_gm://去购买
                // Logged-out users are sent to LoginActivity, and no ticket state is kept for
                // them.
                if (LoginUtils.IsLogining()) {
                    decideTicketNum();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Relies on the counts cached by the last overmoney() call, which are all 0 until a counter is
     * used or details load.
     */
    private void decideTicketNum() {
        // The zero-ticket check runs before the top check, so with no tickets chosen the user sees
        // the select-a-ticket message even if loading failed.
        if (childCount == 0 && adultCount == 0 && teamCount == 0) {
            ToastUtil.toast("请选择至少一张票");
        } else if (top == null) {
            // Tickets are chosen but the details never loaded, so there is no entity to order
            // against.
            showToast(R.string.please_check_network);
        } else {
            // The order screen gets sorttype "2", the child count as "child", the adult count as
            // "yuanjia" and the team count as "share".
            Intent intent = new Intent();
            intent.setClass(this, SureOrderPayInformation.class);
            intent.putExtra("sorttype", "2");
            intent.putExtra("child", childCount);
            intent.putExtra("yuanjia", adultCount);
            intent.putExtra("share", teamCount);
            // The whole loaded entity is passed along, so the order screen reuses these prices
            // instead of fetching them again.
            intent.putExtra("newpick", top);
            startActivity(intent);
        }
    }
}
