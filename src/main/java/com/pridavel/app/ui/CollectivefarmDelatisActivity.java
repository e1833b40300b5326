/*
 * Shows one collective-farm product passed in through the launching intent: it fills the header
 * from that object, then asks the server for the farm's details and images. onCreate wires the
 * share and back buttons, then runs init, setView and network in that order, because the later two
 * write into the views that init looks up. The shared state is data1 and catid, read from the
 * "data" extra. The share, network and button handlers all take the catid they send from it. Both
 * buttons post to /shoper/manager with a different type and, on success, send a "farmdata"
 * broadcast; the type "2" path also closes the screen.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.CollectiveframEntity;
import com.pridavel.app.entity.FarmDownUpShop;
import com.pridavel.app.entity.FarmMyShop;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.SelfadaptionImageview;
import com.pridavel.app.view.ShareDialog;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@SuppressWarnings({"ALL", "AlibabaMethodTooLong"})
public class CollectivefarmDelatisActivity extends BaseActivity implements View.OnClickListener {


    private ImageView fragment_detatop_vp;
    private TextView fragment_detatop_tv_nmae;
    private TextView fragment_detatop_tv_detalis;
    private TextView pick_fivestart;
    private TextView piuck_wifi;
    private TextView pick_tv_yuanjia;
    private TextView pick_tv_gongxiangjia;
    private TextView pick_tv_ertongjia;
    private LinearLayout gm_imalist;
    private TextView tv_fabutime;
    private TextView tv_ck;
    private TextView tv_sc;
    private Button fragment_detalis_top_btn_gm;
    private TextView tv_remark;
    private TextView tv_shoper;
    private String imaurl;//分享的图片
    // Bound to the looper of the thread that constructs the activity, so runnables posted from the
    // network callback run there and can touch views.
    private Handler handler = new Handler();


    public interface ShopCallBack {
        void callBackListener(String cartNum);
    }

    private ShopCallBack shopCallBack;

    public void setShopCallBack(ShopCallBack shopCallBack) {
        this.shopCallBack = shopCallBack;
    }

    // Product from the "data" extra; onCreate dereferences it at once, so the launching intent
    // must carry it or the screen crashes on open.
    private FarmMyShop.DataBean data1;
    // Copy of data1's catid taken in onCreate; the share URLs use this field and data1.getCatid()
    // interchangeably, and both give the same value.
    private String catid;


    @Override
    @SuppressWarnings("AlibabaMethodTooLong")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collectivefarm);
        Intent intent = getIntent();//获取上一个界面传递过来的值
        // The cast requires the sender to have put a FarmMyShop.DataBean under "data"; a missing
        // extra yields null and the next line throws.
        data1 = (FarmMyShop.DataBean) intent.getSerializableExtra("data");
        catid = data1.getCatid();
        imaurl = data1.getImg();
        // Root view of the inflated layout (first child of the content frame), taken after
        // setContentView so it exists; it is handed to changeTransltestaus below.
        View content = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ImageView detalisActivity_share = (ImageView) findViewById(R.id.detalisActivity_share);
        detalisActivity_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and ShareParams are built on each tap, so the share always uses the
                // current imaurl and catid.
                ShareDialog shareDialog = new ShareDialog(v.getContext());
                //分享数据准备
                cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                //设置分享标题
                sp.setTitle("妈妈爱果");
                //设置title跳转路径
                sp.setTitleUrl(HttpConfig.BASE_HOST_URL + "/h5/share?catid=" + data1.getCatid());
                //设置分享显示内容
                sp.setText("中国首款共享农产品和农场采摘电商平台‘妈妈爱果’，数万用户收益，我也下载了妈妈爱果，邀请您一起来下载使用！");
                //设置分享图片
                sp.setImageUrl(imaurl);
                //点击分享内容跳转路径
                sp.setUrl(HttpConfig.BASE_HOST_URL + "/h5/share?catid=" + catid);
                //设置分享参数
                shareDialog.setshareParams(sp);
                //显示分享操作界面
                shareDialog.show();
            }
        });
        changeTransltestaus(this, content, TransltestausModel.NoePicter, Color.parseColor("#B2000000"));
        ImageView detalisActivity_back = (ImageView) findViewById(R.id.detalisActivity_back);
        detalisActivity_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Order matters: init assigns the view fields that setView and network write into, and
        // without it both would hit null fields.
        init();
        setView();
        network();
    }

    private void setView() {
        // The placeholder shows until Picasso finishes loading the product image, and it stays if
        // the load fails.
        Picasso.with(this)
                .load(data1.getImg())
                .placeholder(R.mipmap.zhanzhanzhan)
                .into(fragment_detatop_vp);
        fragment_detatop_tv_nmae.setText(data1.getProName());
        tv_fabutime.setText("发布时间：" + data1.getPushTime());
        // Counters are shown as the server sent them, e.g. a scan count of 12 gives "已查看:12次".
        tv_ck.setText("已查看:" + data1.getScanNum() + "次");
        tv_sc.setText("已收藏:" + data1.getCollection());
        tv_remark.setText("已评价:" + data1.getRemarkNum());
        tv_shoper.setText("已购买:" + data1.getPayNum());
    }

    // Fetches the detail record for this catid; CollectiveframEntity.class (last argument) tells
    // Okhttputils what type to parse into, which is why suseff can cast o. Both error callbacks
    // are empty, so a failed request leaves the detail fields blank.
    private void network() {
        ShopHttpConfig.Collectiveframqurey(this, data1.getCatid(), new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int code) {

            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                final CollectiveframEntity collectiveframEntity = (CollectiveframEntity) o;
                // All view updates go through handler.post so they run on the handler's looper
                // rather than on whatever thread delivered the reply.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CollectiveframEntity.DataBean data = collectiveframEntity.getData();
                        fragment_detatop_tv_detalis.setText(data.getAddress());
                        // Only the exact string "1" counts as offering wifi; any other value shows
                        // "(无wifi)".
                        if (data.getWifi().equals("1")) {
                            piuck_wifi.setText("(提供wifi)");
                        } else {
                            piuck_wifi.setText("(无wifi)");
                        }
                        pick_tv_ertongjia.setText(data.getChildPrice());
                        pick_tv_gongxiangjia.setText(data.getTeamPrice());
                        pick_tv_yuanjia.setText(data.getAdultPrice());
                        String staTime = data.getStaTime();
                        String endTime = data.getEndTime();
                        // For example, staTime "08:00" and endTime "18:00" give
                        // "供货时间：08:00--18:00".
                        pick_fivestart.setText("供货时间：" + staTime + "--" + endTime);
                        List<CollectiveframEntity.DataBean.ImgMapBean> imgMap1 = data.getImgMap();
                        // Each image in the reply becomes a new view appended to gm_imalist, in
                        // list order; calling network a second time would append the same images
                        // again.
                        for (int i = 0; i < imgMap1.size(); i++) {
                            SelfadaptionImageview imageView = new SelfadaptionImageview(CollectivefarmDelatisActivity.this);
                            // The view is added before its layout params are read because
                            // LinearLayout.addView assigns default params; before that,
                            // getLayoutParams would return null.
                            gm_imalist.addView(imageView);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so each image spans the
                            // list width and takes its own height. The params object is mutated in
                            // place before the next layout pass.
                            layoutParams.width = -1;
                            layoutParams.height = -2;
                            Picasso.with(CollectivefarmDelatisActivity.this)
                                    .load(imgMap1.get(i).getImg())
                                    .placeholder(R.mipmap.zhanzhanzhan)
                                    .into(imageView);
                        }
                    }
                });

            }
        }, CollectiveframEntity.class);
    }

    // Looks up every view the other methods write to and routes both action buttons to this
    // activity's onClick.
    private void init() {
        fragment_detatop_vp = (ImageView) findViewById(R.id.fragment_detatop_vp);
        fragment_detatop_tv_nmae = (TextView) findViewById(R.id.fragment_detatop_tv_nmae);
        fragment_detatop_tv_detalis = (TextView) findViewById(R.id.fragment_detatop_tv_detalis);
        pick_fivestart = (TextView) findViewById(R.id.pick_fivestart);
        piuck_wifi = (TextView) findViewById(R.id.piuck_wifi);
        pick_tv_yuanjia = (TextView) findViewById(R.id.pick_tv_yuanjia);
        pick_tv_gongxiangjia = (TextView) findViewById(R.id.pick_tv_gongxiangjia);
        pick_tv_ertongjia = (TextView) findViewById(R.id.pick_tv_ertongjia);
        gm_imalist = (LinearLayout) findViewById(R.id.gm_imalist);
        tv_fabutime = (TextView) findViewById(R.id.tv_fabutime);
        tv_ck = (TextView) findViewById(R.id.tv_ck);
        tv_sc = (TextView) findViewById(R.id.tv_sc);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_shoper = (TextView) findViewById(R.id.tv_shoper);
        Button pick_zongjia = (Button) findViewById(R.id.pick_zongjia);
        pick_zongjia.setOnClickListener(this);
        fragment_detalis_top_btn_gm = (Button) findViewById(R.id.fragment_detalis_top_btn_gm);
        fragment_detalis_top_btn_gm.setOnClickListener(this);
        // From KitKat on, the top bar gets a top margin equal to the status bar height so it sits
        // below the status bar; on older versions the layout's own margin is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View detalisActivity_relatopbar = findViewById(R.id.detalisActivity_relatopbar);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detalisActivity_relatopbar.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(this), 0, 0);
        }
    }


    // Both buttons post to the same /shoper/manager endpoint with the current header params and
    // the product's catid; only the type value and the reply class differ.
    @Override
    public void onClick(View v) {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        HashMap<String, String> bodyParams = new HashMap<>();
        switch (v.getId()) {
            case R.id.fragment_detalis_top_btn_gm:
                bodyParams.clear();
                bodyParams.put("catid", data1.getCatid());
                // type "1" request. The reply is read as FarmDownUpShop, and its status
                // decides the button label.
                bodyParams.put("type", "1");
                Okhttputils.Instanse(this).postFromBody(headerParams, HttpConfig.BASE_HOST_URL + "/shoper/manager", bodyParams, new Okhttputils.OkutListener() {
                    @Override
                    public void error(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("刪除失敗");
                            }
                        });
                    }

                    @Override
                    public void error(Call call, int code) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("刪除失敗");
                            }
                        });
                    }

                    @Override
                    public void suseff(Call call, Response response, Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FarmDownUpShop collectiveDelatisEntity = (FarmDownUpShop) o;
                                FarmDownUpShop.DataBean data2 = collectiveDelatisEntity.getData();
                                String status = data2.getStatus();
                                // Status "3" sets the label "商品上架", "2" sets "商品下架", and both
                                // broadcast "farmdata". Any other status changes nothing and shows
                                // no toast.
                                if (status.equals("3")) {
                                    fragment_detalis_top_btn_gm.setText("商品上架");
                                    ToastUtil.toast("上架成功");
                                    //发送广播
                                    Intent intent = new Intent();
                                    intent.setAction("farmdata");
                                    sendBroadcast(intent);
                                } else if (status.equals("2")) {
                                    fragment_detalis_top_btn_gm.setText("商品下架");
                                    ToastUtil.toast("下架成功");
                                    Intent intent = new Intent();
                                    intent.setAction("farmdata");
                                    sendBroadcast(intent);
                                }

                            }
                        });

                    }
                }, FarmDownUpShop.class);
                break;
            // Type "2" request; the reply is parsed as BaseEntity but its contents are not read.
            case R.id.pick_zongjia:
                bodyParams.clear();
                bodyParams.put("catid", data1.getCatid());
                bodyParams.put("type", "2");
                Okhttputils.Instanse(this).postFromBody(headerParams, HttpConfig.BASE_HOST_URL + "/shoper/manager", bodyParams, new Okhttputils.OkutListener() {
                    @Override
                    public void error(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("刪除失敗");
                            }
                        });
                    }

                    @Override
                    public void error(Call call, int code) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("刪除失敗");
                            }
                        });
                    }

                    @Override
                    public void suseff(Call call, Response response, Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the "farmdata" broadcast goes out before finish, so
                                // listeners hear about the change even though this screen closes.
                                Intent intent = new Intent();
                                intent.setAction("farmdata");
                                sendBroadcast(intent);
                                finish();
                            }
                        });

                    }
                }, BaseEntity.class);
                break;
        }
    }
}
