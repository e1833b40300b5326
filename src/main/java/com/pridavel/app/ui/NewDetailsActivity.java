/*
 * Shows the detail page for one product, with the category id and the share image URL read from
 * the launching Intent. onCreate wires the views through init and initbottm, then network posts
 * the id to the details endpoint. On success the callback fills the top section, image pager,
 * review preview and lower text fields through the main-thread handler. The parsed detailsEntity
 * is shared state that stays null until that request succeeds; the buy, collect and add-to-cart
 * handlers check login first and then that field before sending their own requests. onResume
 * closes the page whenever the stored HOME flag is true.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.pridavel.app.BigbitmapUtils;
import com.pridavel.app.R;
import com.pridavel.app.entity.DetailsEntity;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.CircleImageView;
import com.pridavel.app.utils.FiveCornerStar;
import com.pridavel.app.utils.LoginUtils;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.view.DeleteTextView;
import com.pridavel.app.view.NumberView;
import com.pridavel.app.view.SelfadaptionImageview;
import com.pridavel.app.view.ShareDialog;
import com.pridavel.app.view.Vpindicator;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NewDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    /**
     * Pager pages, one ImageView per entry of the response's image map. They are created in the
     * success callback and then read by MyvpAdapter and counted for the indicator.
     */
    private List<View> views;
    private Vpindicator vpd;
    private LinearLayout fragment_detalis_bottom_lin;
    private LinearLayout fragment_detalis_advertImg_lin;
    private DeleteTextView fragment_detatop_tv_shopmoney;
    /**
     * Parsed response of the details request. While it is null, the buy, collect and add-to-cart
     * handlers show the network toast instead of acting. A successful add-to-cart writes the new
     * cart count back into it.
     */
    private DetailsEntity detailsEntity;
    private TextView fragment_detatop_tv_levle;
    private TextView fragment_detatop_tv_danjian;
    private TextView fragment_detatop_tv_detalis;
    private TextView fragment_detatop_tv_guige;
    private TextView fragment_detatop_tv_nmae;
    private TextView fragment_detatop_tv_money;
    private NumberView deatils_numberView;
    private Button fragment_detalis_top_btn_gm;
    private TextView tv_pinm;
    private TextView tv_kougan;
    private TextView tv_waiguan;
    private TextView teji_danguo;
    private TextView yiji_danguo;
    private TextView erji_danguo;
    private TextView sanji_danguo;
    private TextView erji_guige;
    private TextView sanji_guige;
    private TextView yi_guige;
    private TextView teji_guige;

    private TextView tv_jianmoney;
    private Button fragment_detalis_top_btn_add;
    private TextView fragment_detalis_bottom_psfw;
    private TextView fragment_detalis_bottom_cd;
    private TextView pj_user_value;
    private TextView bcd;
    private TextView pj_user_num;
    private TextView fragment_detalis_bottom_yyjz;
    private TextView tv_baozhuang;
    private CircleImageView pj_user_photo;
    private TextView fragment_detatop_iv_sc;
    /**
     * Created during activity construction, so posted runnables run on the main thread; the
     * network callbacks use it for every view update.
     */
    private Handler handler = new Handler();
    /**
     * Share image URL taken from the launching Intent's imgurl extra; it is only used as the share
     * image.
     */
    private String imaurl;
    /**
     * Category id from the launching Intent. It is sent to the details endpoint and passed to the
     * reviews page and the share links.
     */
    private String catid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_nd_layout);

        // The root is the first child of the window's content frame, which is the inflated
        // ac_nd_layout. It is handed to the base class's status bar helper with a semi-transparent
        // black color.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup view = (ViewGroup) decorView.findViewById(android.R.id.content);
        View rootView = view.getChildAt(0);
        changeTransltestaus(this, rootView, TransltestausModel.NoePicter, Color.parseColor("#B2000000"));
        Intent intent = getIntent();
        catid = intent.getStringExtra("catid");
        imaurl = intent.getStringExtra("imgurl");
        vpd = (Vpindicator) findViewById(R.id.vpd);
        View topbar = findViewById(R.id.detalisActivity_relatopbar);
        // From API 19 on, the top bar gets a top margin equal to the status bar height, so it sits
        // below the status bar area.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topbar.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        }
        // init and initbottm look up and store the views that the response callback later fills.
        init();
        initbottm();
        network();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the HOME flag, defaulting to false, each time the page returns to the front; when
        // it is true the page finishes instead of staying visible.
        boolean aBoolean = SharedPreferencesHelper.getBoolean(NewDetailsActivity.this, SharedPreferencesHelper.Field.HOME, false);
        if (aBoolean) {
            finish();
        }
    }

    /**
     * Looks up the lower section's views: delivery scope, origin, the stand and detail text cells
     * and the advert image column. It also routes the all-reviews row to onClick.
     */
    private void initbottm() {
        fragment_detalis_bottom_lin = (LinearLayout) findViewById(R.id.fragment_detalis_bottom_lin);
        fragment_detalis_bottom_psfw = (TextView) findViewById(R.id.fragment_detalis_bottom_psfw);
        fragment_detalis_bottom_cd = (TextView) findViewById(R.id.fragment_detalis_bottom_cd);
        fragment_detalis_bottom_yyjz = (TextView) findViewById(R.id.fragment_detalis_bottom_yyjz);
        GridLayout grd = (GridLayout) findViewById(R.id.grd);

        // Gives each grid child a fixed width of one fifth of the screen width, replacing whatever
        // width its layout declared. On a 1080-pixel-wide screen, each child gets 216 pixels.
        for (int i = 0; i <  grd.getChildCount(); i++) {
            View tv_view =  grd.getChildAt(i);
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) tv_view.getLayoutParams();

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            layoutParams.width = width/5 ;
            tv_view.setLayoutParams(layoutParams);

        }

        tv_pinm = (TextView) findViewById(R.id.tv_pinm);
        fragment_detalis_advertImg_lin = (LinearLayout) findViewById(R.id.fragment_detalis_advertImg_lin);
        tv_waiguan = (TextView) findViewById(R.id.tv_waiguan);
        tv_kougan = (TextView) findViewById(R.id.tv_kougan);
        tv_baozhuang = (TextView) findViewById(R.id.tv_baozhuang);
        teji_danguo = (TextView) findViewById(R.id.teji_danguo);
        teji_guige = (TextView) findViewById(R.id.teji_guige);
        yiji_danguo = (TextView) findViewById(R.id.yiji_danguo);
        yi_guige = (TextView) findViewById(R.id.yi_guige);
        erji_danguo = (TextView) findViewById(R.id.erji_danguo);
        erji_guige = (TextView) findViewById(R.id.erji_guige);
        sanji_danguo = (TextView) findViewById(R.id.sanji_danguo);
        sanji_guige = (TextView) findViewById(R.id.sanji_guige);

        findViewById(R.id.pj_user_all).setOnClickListener(this);

    }

    /**
     * Goes through handler so the toast is shown on the main thread even when called from a
     * network callback.
     */
    private void showNetworkError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NewDetailsActivity.this, "您的网络飞啦~~~", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts catid as a form body to the details endpoint with the shared header params.
     * Okhttputils parses the reply into the DetailsEntity class passed last and hands it to suseff
     * as result.
     */
    private void network() {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        HashMap<String, String> bodyParams = new HashMap<>();
        bodyParams.put("catid", catid);
        Okhttputils.Instanse(this).postFromBody(headerParams, HttpConfig.BASE_HOST_URL +
                        "/ec_category/details", bodyParams,
                new Okhttputils.OkutListener() {

                    // Both error callbacks show the network toast. On failure the page keeps its layout
                    // defaults and detailsEntity stays null, so buy, collect and add-to-cart fall
                    // through to the network toast.
                    @Override
                    public void error(Call call, IOException e) {
                        showNetworkError();
                    }

                    @Override
                    public void error(Call call, int code) {
                        showNetworkError();
                    }

                    @Override
                    public void suseff(Call call, Response response, Object result) {
                        //进行当前页面的数据展示
                        detailsEntity = (DetailsEntity) result;
                        // data is captured as final so the runnable below can read it; all view
                        // updates happen inside handler.post.
                        final DetailsEntity.DataBean data = detailsEntity.getData();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                String name = data.getName();
                                String level = data.getLevel();
                                fragment_detatop_tv_levle.setText(level);
                                fragment_detatop_tv_nmae.setText(name);
                                String mbn_details = data.getMbn_details();
                                // mbn_detailsType "1" shows an approximate weight per piece and
                                // "2" an approximate count per piece. Any other value leaves the
                                // layout text unchanged. The type must not be null because equals
                                // is called on it.
                                if (data.getMbn_detailsType().equals("1")) {
                                    fragment_detatop_tv_guige.setText("约" + mbn_details + "斤/件");
                                }
                                if (data.getMbn_detailsType().equals("2")) {

                                    fragment_detatop_tv_guige.setText("约" + mbn_details + "个/件");
                                }
                                String details = data.getDetails();
                                fragment_detatop_tv_danjian.setText(details + ")");
                                String taste_details = data.getTaste_details();
                                fragment_detatop_tv_detalis.setText(taste_details);
                                String money = data.getMoney();
                                String shop_money = data.getShop_money();
                                fragment_detatop_tv_shopmoney.setText(shop_money);
                                String mbn_detailsType1 = data.getMbn_detailsType();
                                // Here only "1" selects the weight unit; every other type, not
                                // just "2", is priced per piece. The shop price text gets the same
                                // unit suffix.
                                if (mbn_detailsType1.equals("1")) {
                                    fragment_detatop_tv_money.setText("共享价:" + "¥" + money + "/" + "斤");
                                    fragment_detatop_tv_shopmoney.setText(shop_money + "/斤");
                                } else {
                                    fragment_detatop_tv_money.setText("共享价:" + "¥" + money + "/" + "个");
                                    fragment_detatop_tv_shopmoney.setText(shop_money + "/个");
                                }


                                int carNum = data.getCarNum();
                                // A zero or negative count hides the cart badge, but setNum still
                                // stores it, so later add-to-cart increments start from it. A
                                // count of 0 becomes 1 after one add.
                                if (carNum <= 0) {
                                    deatils_numberView.setVisibility(View.GONE);

                                } else {
                                    deatils_numberView.setVisibility(View.VISIBLE);
                                }
                                deatils_numberView.setNum(carNum + "");
                                // Any status other than 0 shows the item as collected
                                fragment_detatop_iv_sc.setSelected(data.getCollStatus() != 0);

                                //获取图片的集合进行图片的加载，//进行轮询的数据显示

                                List<DetailsEntity.DataBean.ImgMapBean> img_map = detailsEntity.getData().getImg_map();
                                // A fresh list is built on each successful response. Each image is
                                // center-cropped and loaded asynchronously by Picasso behind the
                                // placeholder.
                                views = new ArrayList<>();
                                for (int i = 0; i < img_map.size(); i++) {
                                    ImageView imageView = new ImageView(NewDetailsActivity.this);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    Picasso.with(NewDetailsActivity.this).load(img_map.get(i).getImg()).placeholder(R.mipmap.zhanzhanzhan).into(imageView);
                                    views.add(imageView);
                                }
                                //长图的处理
                                ViewGroup.LayoutParams layoutParams1 = fragment_detalis_bottom_lin.getLayoutParams();
                                // The bottom container's height follows the long image's aspect
                                // ratio scaled to the full screen width, plus its bottom padding.
                                // Example: a 750x3000 image on a 1080-pixel screen gives 3000 *
                                // (1080 / 750) = 4320, plus 20 padding = 4340. The float cast
                                // keeps the ratio from truncating to an integer.
                                layoutParams1.height = (int) (fragment_detalis_bottom_lin.getPaddingBottom() + data.getHeight() * ((float) getResources().getDisplayMetrics().widthPixels / data.getWidth()));
                                //展示不同的图片
                                for (int i = 0; i < data.getAdvertImg().size(); i++) {
                                    SelfadaptionImageview im = new SelfadaptionImageview(NewDetailsActivity.this);
                                    fragment_detalis_advertImg_lin.addView(im);
                                    im.setScaleType(ImageView.ScaleType.FIT_XY);
                                    Picasso.with(NewDetailsActivity.this).load(data.getAdvertImg().get(i)).placeholder(R.mipmap.zhanzhanzhan).into(im);
                                }
                                // The per-piece price is the unit price times the per-piece
                                // amount, rounded half up to two decimals. Example: money "2.35"
                                // and mbn_details "3" give 7.050000000000001 as a double, which
                                // rounds to 7.05. If either string is not a number, Double.valueOf
                                // throws inside the runnable.
                                double v = Double.valueOf(data.getMoney()) * Double.valueOf(data.getMbn_details());
                                BigDecimal f = new BigDecimal(v);
                                float floatValue = f.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                // The float is printed without padding zeros, so 42.00 shows as
                                // 42.0.
                                tv_jianmoney.setText("￥" + floatValue + "/件");
                                float dimension = getResources().getDimension(R.dimen.imamarn1);
                                // The adapter is attached only after views is filled, because
                                // MyvpAdapter reads that list directly. The indicator then gets
                                // the normal and highlighted bitmaps, the page count and the
                                // spacing from the imamarn1 dimension.
                                viewPager.setAdapter(new MyvpAdapter());
                                vpd.setvp(viewPager);
                                vpd.setnum(BitmapFactory.decodeResource(getResources(), R.mipmap.rectangle_normal), BitmapFactory.decodeResource(getResources(), R.mipmap.rectangle_unusual), views.size(), (int) dimension);

                                //现在进行评价用户的展示

                                List<DetailsEntity.DataBean.RemarkBean> remark = data.getRemark();
                                // 如果等于0 说明没有任何评价，应该只需要进行文本的展示
                                if (remark.size() > 0) {
                                    FiveCornerStar pj_user_xx = (FiveCornerStar) findViewById(R.id.pj_user_xx);
                                    pj_user_xx.setIsdown(false);
                                    // Five stars, each sized to the star bitmap's width and
                                    // height. The first review's level string is parsed as a float
                                    // for setdownnum, so a non-numeric level throws.
                                    pj_user_xx.setNum(5, BitmapFactory.decodeResource(getResources(), R.mipmap.star).getWidth(), BitmapFactory.decodeResource(getResources(), R.mipmap.star).getHeight());
                                    pj_user_xx.setdownnum(Float.parseFloat(data.getRemark().get(0).getRemarkLevel()));


                                    // 如果里面有评论的东西的话，应该只把第一个展示出来
                                    DetailsEntity.DataBean.RemarkBean remarkBean = remark.get(0);


                                    TextView pj_user_phonenum = (TextView) findViewById(R.id.pj_user_phonenum);
                                    String userPhone = remarkBean.getUserPhone();
                                    // Only values longer than seven characters are masked. For an
                                    // 11-character value ABCDEFGHIJK, the result is ABC****HIJK,
                                    // with indexes 3 to 6 replaced. Null or shorter values leave
                                    // the field at its layout text.
                                    if (userPhone != null && userPhone.length() > 7) {
                                        // 隐藏第4到第7位
                                        String replace = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
                                        pj_user_phonenum.setText(replace);
                                    }


                                    // Only the first review's text, count, photo and value are
                                    // shown; the full list opens from the pj_user_all row.
                                    bcd = (TextView) findViewById(R.id.bcd);
                                    String remarkPen = remarkBean.getRemarkPen();
                                    bcd.setText(remarkPen);

                                    pj_user_num = (TextView) findViewById(R.id.pj_user_num);
                                    int remarkNum = remarkBean.getRemarkNum();
                                    pj_user_num.setText(remarkNum + "");

                                    pj_user_photo = (CircleImageView) findViewById(R.id.pj_user_photo);

                                    // An empty image string leaves the avatar unloaded. getUserImg
                                    // must not be null, because length is called on it.
                                    if (remarkBean.getUserImg().length() > 0) {
                                        Picasso.with(NewDetailsActivity.this).load(remarkBean.getUserImg()).placeholder(R.mipmap.zhanzhanzhan).into(pj_user_photo);

                                    }


                                    String remarkValue = remarkBean.getRemarkValue();

                                    pj_user_value.setText(remarkValue);
                                } else {
                                    // With no reviews, both review rows are hidden and only the
                                    // placeholder text remains in pj_user_value.
                                    findViewById(R.id.pj_1).setVisibility(View.GONE);
                                    findViewById(R.id.pj_2).setVisibility(View.GONE);
                                    pj_user_value.setText("暂无评论");

                                }

                                String img_details = detailsEntity.getData().getImg_details();

                                // The long detail image is loaded only for a non-empty URL. It is
                                // handed to BigbitmapUtils with the bottom container whose height
                                // was set above.
                                if (img_details != null && img_details.length() > 0) {
                                    BigbitmapUtils.BigImage(img_details, NewDetailsActivity.this, fragment_detalis_bottom_lin);
                                }
                                //展示服务范围和产地

                                String scope = detailsEntity.getData().getScope();
                                String homeland = detailsEntity.getData().getHomeland();
                                fragment_detalis_bottom_psfw.setText(scope);
                                fragment_detalis_bottom_cd.setText(homeland);
                                //品名，还有外观感受，口感，一级废果率

                                tv_pinm.setText("品名：" + name);
                                tv_waiguan.setText(detailsEntity.getData().getOutlook());
                                tv_kougan.setText(detailsEntity.getData().getTaste_details());
                                // The remaining fields are copied straight into their text views;
                                // tv_kougan repeats the taste text shown in the top section.
                                tv_baozhuang.setText(detailsEntity.getData().getMbn_details() + "");
                                yiji_danguo.setText(detailsEntity.getData().getOneStand());
                                teji_danguo.setText(detailsEntity.getData().getSuperStand());
                                yi_guige.setText(detailsEntity.getData().getOneDetail());
                                erji_danguo.setText(detailsEntity.getData().getTwoStand());
                                teji_guige.setText(detailsEntity.getData().getSuperDetail());
                                erji_guige.setText(detailsEntity.getData().getTwoDetail());
                                sanji_danguo.setText(detailsEntity.getData().getThreeStand());
                                sanji_guige.setText(detailsEntity.getData().getThreeDetail());
                                fragment_detalis_bottom_yyjz.setText(detailsEntity.getData().getWork());

                            }
                        });
                    }
                }, DetailsEntity.class);

    }

    /**
     * Finds the top section's views and routes back, share, cart and add-to-cart taps to onClick;
     * buy and collect get their own listeners. The pager height is fixed here before any page
     * exists.
     */
    private void init() {
        ImageView detalisActivity_back = (ImageView) findViewById(R.id.detalisActivity_back);
        detalisActivity_back.setOnClickListener(this);
        ImageView detalisActivity_share = (ImageView) findViewById(R.id.detalisActivity_share);
        detalisActivity_share.setOnClickListener(this);
        Button fragment_detalis_top_btn_add = (Button) findViewById(R.id.fragment_detalis_top_btn_add);
        fragment_detalis_top_btn_add.setOnClickListener(this);

        fragment_detatop_tv_nmae = (TextView) findViewById(R.id.fragment_detatop_tv_nmae);
        fragment_detatop_tv_levle = (TextView) findViewById(R.id.fragment_detatop_tv_levle);
        fragment_detatop_tv_guige = (TextView) findViewById(R.id.fragment_detatop_tv_guige);
        fragment_detatop_tv_danjian = (TextView) findViewById(R.id.fragment_detatop_tv_danjian);
        fragment_detatop_tv_detalis = (TextView) findViewById(R.id.fragment_detatop_tv_detalis);
        fragment_detatop_tv_money = (TextView) findViewById(R.id.fragment_detatop_tv_money);
        fragment_detatop_tv_shopmoney = (DeleteTextView) findViewById(R.id.fragment_detatop_tv_shopmoney);

        deatils_numberView = (NumberView) findViewById(R.id.deatils_numberView);
        Button fragment_detalis_top_btn_add1 = (Button) findViewById(R.id.fragment_detalis_top_btn_add);
        fragment_detalis_top_btn_add1.setOnClickListener(this);

        fragment_detalis_top_btn_gm = (Button) findViewById(R.id.fragment_detalis_top_btn_gm);

        // Buy opens the order confirmation page directly with only this product.
        fragment_detalis_top_btn_gm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Login is checked before the data, so a logged-out user goes to login even after
                // the details have loaded.
                if (LoginUtils.IsLogining()) {
                    if (detailsEntity != null) {


                        FragmentNewCarEntity fragmentNewCarEntity = new FragmentNewCarEntity();

                        DetailsEntity.DataBean data = detailsEntity.getData();
                        // Wraps this product as the single entry of a FragmentNewCarEntity list.
                        // Its quantity is the current cart count, which add-to-cart keeps updated
                        // and which can be 0.
                        fragmentNewCarEntity.setData(new ArrayList<FragmentNewCarEntity.DataBean>());
                        List<FragmentNewCarEntity.DataBean> data1 = fragmentNewCarEntity.getData();
                        FragmentNewCarEntity.DataBean dataBean = new FragmentNewCarEntity.DataBean();
                        dataBean.setNum("" + data.getCarNum());
                        dataBean.setCatid(data.getCatid());
                        dataBean.setDetails(data.getDetails());
                        dataBean.setImg(data.getImg());
                        dataBean.setNames(data.getName());
                        // Integer.valueOf needs whole-number strings for mbn_details and
                        // mbn_detailsType. A value such as "2.5" throws NumberFormatException from
                        // this click handler.
                        dataBean.setMbn_details(Integer.valueOf(data.getMbn_details()));
                        dataBean.setPrice(data.getMoney());
                        dataBean.setShop_price(data.getShop_money());
                        dataBean.setMbn_detailsType(Integer.valueOf(data.getMbn_detailsType()));
                        data1.add(dataBean);
                        Intent intent = new Intent();
                        intent.setClass(NewDetailsActivity.this, SureOrderPayInformation.class);
                        // Passing the entity as an extra requires FragmentNewCarEntity to be
                        // Serializable or Parcelable; gotype and sorttype are fixed values sent
                        // alongside it.
                        intent.putExtra("fragmentNewCarEntity", fragmentNewCarEntity);
                        intent.putExtra("gotype", "2");
                        intent.putExtra("sorttype", "1");
                        startActivity(intent);
                    } else {
                        Toast.makeText(NewDetailsActivity.this, "您的网络飞啦~~~", Toast.LENGTH_LONG).show();
                    }
                } else {
                    //在这里添加一个登录
                    startActivity(intentLogin());
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.fragment_detatop_vp);
        RelativeLayout fragment_detatop_lin_gw = (RelativeLayout) findViewById(R.id.fragment_detatop_lin_gw);
        fragment_detatop_lin_gw.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The pager height is two thirds of the screen height minus the cart row's declared
        // height. On a 1920-pixel screen with a 150-pixel row, that is 1280 - 150 = 1130.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3 - fragment_detatop_lin_gw.getLayoutParams().height;
        RelativeLayout fragment_detatop_lin_sc = (RelativeLayout) findViewById(R.id.fragment_detatop_lin_sc);
        fragment_detatop_iv_sc = (TextView) findViewById(R.id.fragment_detatop_iv_sc);
        View childAt = fragment_detatop_lin_sc.getChildAt(0);
        tv_jianmoney = (TextView) findViewById(R.id.tv_jianmoney);
        pj_user_value = (TextView) findViewById(R.id.pj_user_value);
        // Collect toggles: the selected state of the clicked layout's first child decides between
        // remove and add, and only a successful request changes fragment_detatop_iv_sc. The error
        // callbacks are empty, so on failure the icon keeps its state.
        fragment_detatop_lin_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (LoginUtils.IsLogining()) {
                    if (detailsEntity != null) {
                        View childAt = ((RelativeLayout) v).getChildAt(0);
                        if (childAt.isSelected()) {
                            ShopHttpConfig.Collectiondelte(NewDetailsActivity.this, detailsEntity.getData().getCatid(), new Okhttputils.OkutListener() {
                                @Override
                                public void error(Call call, IOException e) {

                                }

                                @Override
                                public void error(Call call, int code) {

                                }

                                @Override
                                public void suseff(Call call, Response response, Object result) {

                                    // Posting through the clicked view applies the state change on
                                    // the main thread.
                                    v.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            View childAt = ((RelativeLayout) v).getChildAt(0);
                                            fragment_detatop_iv_sc.setSelected(false);
                                        }
                                    });

                                }
                            });
                        } else {
                            ShopHttpConfig.Collectionadd(NewDetailsActivity.this, detailsEntity.getData().getCatid(), new Okhttputils.OkutListener() {
                                @Override
                                public void error(Call call, IOException e) {
                                }

                                @Override
                                public void error(Call call, int code) {
                                }

                                @Override
                                public void suseff(Call call, Response response, Object result) {

                                    v.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.e("TAG", "run: ===========");
                                            View childAt = ((RelativeLayout) v).getChildAt(0);
                                            fragment_detatop_iv_sc.setSelected(true);
                                        }
                                    });

                                }
                            });
                        }

                    } else {
                        Toast.makeText(NewDetailsActivity.this, "您的网络飞啦~~~", Toast.LENGTH_LONG).show();
                    }
                } else {
                    startActivity(intentLogin());
                }
            }
        });
    }

    /**
     * Builds the login intent on the application context; every login-gated action on this page
     * starts it when the user is logged out.
     */
    private Intent intentLogin() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), LoginActivity.class);
        return intent;
    }

    /**
     * Shared handler for the all-reviews, back, share, cart and add-to-cart taps, chosen by view
     * id; buy and collect have their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pj_user_all:
                Intent intent = new Intent(NewDetailsActivity.this, PjTowActivity.class);
                intent.putExtra("catid", catid);
                startActivity(intent);
                break;
            case R.id.detalisActivity_back:
                finish();
                break;
            // The share link and the title link are the same H5 page keyed by catid, and the image
            // comes from the imgurl extra.
            case R.id.detalisActivity_share:
                ShareDialog shareDialog = new ShareDialog(v.getContext());
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle("妈妈爱果");
                params.setTitleUrl(HttpConfig.BASE_HOST_URL + "/h5/share?catid=" + catid);
                params.setText("中国首款共享农产品和农场采摘电商平台‘妈妈爱果’，数万用户收益，我也下载了妈妈爱果，邀请您一起来下载使用！");
                params.setImageUrl(imaurl);
                params.setUrl(HttpConfig.BASE_HOST_URL + "/h5/share?catid=" + catid);
                shareDialog.setshareParams(params);
                shareDialog.show();
                break;
            // When logged in, the cart entry shows a toast and opens PjActivity with type "1";
            // otherwise it opens login.
            case R.id.fragment_detatop_lin_gw:
                if (LoginUtils.IsLogining()) {
                    Toast.makeText(NewDetailsActivity.this, "购物车页面~~~", Toast.LENGTH_LONG).show();
                    Intent intentpj = new Intent(NewDetailsActivity.this, PjActivity.class);
                    intentpj.putExtra("type", "1");
                    startActivity(intentpj);
                } else {
                    startActivity(intentLogin());
                }
                break;
            // Add-to-cart sends catid to the cart endpoint. On success the badge is shown and
            // incremented by one, so 2 becomes 3, and the new count is written into detailsEntity
            // so a later buy carries it. Failures are ignored and leave the count unchanged.
            case R.id.fragment_detalis_top_btn_add:
                if (LoginUtils.IsLogining()) {
                    if (detailsEntity != null) {
                        ShopHttpConfig.addshop(NewDetailsActivity.this, detailsEntity.getData().getCatid(), new Okhttputils.OkutListener() {
                            @Override
                            public void error(Call call, IOException e) {

                            }

                            @Override
                            public void error(Call call, int code) {

                            }

                            @Override
                            public void suseff(Call call, Response response, Object result) {

                                deatils_numberView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        deatils_numberView.setVisibility(View.VISIBLE);
                                        deatils_numberView.setNum("" + (deatils_numberView.getnum() + 1));

                                        detailsEntity.getData().setCarNum(deatils_numberView.getnum());
                                    }
                                });

                            }
                        });
                    } else {
                        Toast.makeText(NewDetailsActivity.this, "您的网络飞啦~~~", Toast.LENGTH_LONG).show();
                    }
                } else {
                    //在这里添加一个登录
                    startActivity(intentLogin());
                }
                break;
        }
    }


    /**
     * Pages come straight from views. Each position's view is added in instantiateItem and removed
     * in destroyItem, and the view itself is the key object, so isViewFromObject is an identity
     * check.
     */
    class MyvpAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same instance that instantiateItem added; it stays in views and is added
            // again when the pager returns to that position.
            container.removeView(views.get(position));
        }
    }
}
