/*
 * Shows one product's details in a vertical pager, with a top bar that fades in and a two-tab
 * strip that slides up as the user swipes between the pages. onCreate reads the catid from the
 * intent and wires the tab strip to broadcast tab taps. It then installs a page transformer whose
 * callback drives the bar colour, the icons and the pager lock, and posts the catid to the details
 * endpoint. On success the parsed entity feeds both fragments, which are added to the shared
 * fragments list before the adapter is set; on failure only a toast appears.
 */
package com.pridavel.app.ui;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.pridavel.app.R;
import com.pridavel.app.entity.NewPickEntity;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.ui.fragment.NewPicDetailsFragment;
import com.pridavel.app.ui.fragment.PickDetailsFragmentTop;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.view.DefaultTransformer;
import com.pridavel.app.view.ShareDialog;
import com.pridavel.app.view.Tablayuot;
import com.pridavel.app.view.VerticalViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PickDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView detalisActivity_back;
    private Tablayuot detalisActivity_tv_shopnmae;
    private VerticalViewPager ac_detalis_vp;
    private ArgbEvaluator argbEvaluator;
    private RelativeLayout detalisActivity_relatopbar;
    /**
     * Created with the activity on the main thread, so runnables posted to it from the network
     * callbacks run on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Stays empty until a successful response adds the top page at index 0 and the bottom page at
     * index 1; the adapter reads this list directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read once from the intent and used both as the request parameter and in the share links.
     */
    private String catid;
    private ImageView detalisActivity_share;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalayout);
        detalisActivity_share = (ImageView)findViewById(R.id.detalisActivity_share);
        // The root view of the inflated layout is handed to the base class's status bar helper
        // with a roughly 70%-opaque black.
        ViewGroup contentview = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        final View childat = contentview.getChildAt(0);
        changeTransltestaus(this, childat, TransltestausModel.NoePicter,
                Color.parseColor("#B2000000"));
        detalisActivity_back = (ImageView) findViewById(R.id.detalisActivity_back);
        catid = getIntent().getStringExtra("catid");
        ac_detalis_vp = (VerticalViewPager) findViewById(R.id.ac_detalis_vp);
        detalisActivity_relatopbar = (RelativeLayout) findViewById(R.id.detalisActivity_relatopbar);
        detalisActivity_tv_shopnmae = (Tablayuot) findViewById(R.id.detalisActivity_tv_shopnmae);
        detalisActivity_tv_shopnmae.setVisibility(View.VISIBLE);

        // Each tap is broadcast with action "tabselter" and the tapped index in the extra
        // "postion", so any registered receiver can react to the tab choice.
        detalisActivity_tv_shopnmae.setTabseleterlistener(new Tablayuot.Tabseleterlistener() {
            @Override
            public void tabselter(View view, int postion) {
                //Tablayout点击后将选中位置放到广播里面发送
                Intent intent = new Intent();
                intent.setAction("tabselter");
                intent.putExtra("postion",postion);
                sendBroadcast(intent);
            }
        });
        final ArrayList<String> strings = new ArrayList<>();
        strings.add("商品详情");
        strings.add("评价");
        final ViewGroup parent = (ViewGroup) detalisActivity_tv_shopnmae.getParent();
        // The strip starts offset downward by its parent's full layout height; the transformer
        // later moves it back toward zero.
        detalisActivity_tv_shopnmae.setTranslationY((parent.getLayoutParams().height));
        // Each tab gets a fifth of the screen width, for example 216 px on a 1080 px wide screen,
        // and the parent's height.
        detalisActivity_tv_shopnmae.settab(strings, getResources().getDisplayMetrics().widthPixels / 5, parent.getLayoutParams().height);
        argbEvaluator = new ArgbEvaluator();
        DefaultTransformer defaultTransformer = new DefaultTransformer();
        ac_detalis_vp.setPageTransformer(false, defaultTransformer);
        defaultTransformer.setTransformerListener(new DefaultTransformer.TransformerListener() {
            @Override
            public void transformapge(View view, float position) {
                if (view instanceof RelativeLayout) {
                    // For RelativeLayout pages, the bar is white with alpha scaled by |position|:
                    // 0 gives fully transparent, 1 gives opaque white, and -0.5 gives about half
                    // opacity.
                    int evaluate = (int) argbEvaluator.evaluate(Math.abs(position), 0x00ffffff, 0xffffffff);
                    detalisActivity_relatopbar.setBackgroundColor(evaluate);
                    // The strip's offset is its height times (1 - |position|); with a 100 px
                    // strip, position 0 leaves it 100 px down, -0.25 gives 75 px, and -1 brings it
                    // to 0.
                    detalisActivity_tv_shopnmae.setTranslationY(detalisActivity_tv_shopnmae.getHeight() * (1 - Math.abs(position)));
                    // These exact comparisons match only when the page rests fully off (-1) or
                    // fully in place (0), so the share button and back icon change only at the
                    // ends of a swipe.
                    if (position == -1) {
                        detalisActivity_share.setVisibility(View.GONE);
                        detalisActivity_back.setImageResource(R.mipmap.fanhui_);
                    }
                    if (position == 0) {
                        detalisActivity_share.setVisibility(View.VISIBLE);
                        detalisActivity_back.setImageResource(R.mipmap.returnb);
                    }
                    // The pager is unlocked only while this page is strictly between -1 and 0,
                    // that is mid-swipe, and is locked otherwise.
                    if (position < 0 && position > -1) {
                        ac_detalis_vp.setLocked(false);
                    } else {
                        ac_detalis_vp.setLocked(true);
                    }
                } else {
                    // For other page views, a position strictly between 0 and 1 unlocks the pager;
                    // outside that range it is locked again only when the second page is current.
                    if (position > 0 && position < 1) {
                        ac_detalis_vp.setLocked(false);
                    } else {
                        if (ac_detalis_vp.getCurrentItem() == 1) {
                            ac_detalis_vp.setLocked(true);
                        }
                    }

                }
            }
        });
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        HashMap<String, String> stringParams = new HashMap<>();
        stringParams.put("catid", catid);
        // Both error callbacks show a message; on failure the pager keeps no pages.
        Okhttputils.Instanse(this).postFromBody(headerParams, HttpConfig.BASE_HOST_URL + "/ec_category/details", stringParams, new Okhttputils.OkutListener() {
                    @Override
                    public void error(Call call, IOException e) {
                        showLoadError();
                    }

                    @Override
                    public void error(Call call, int responcode) {
                        showLoadError();
                    }

                    @Override
                    public void suseff(Call call, Response response, Object result) {
                        // The listener receives the body already parsed into NewPickEntity, as
                        // requested by the class argument passed last.
                        final NewPickEntity detailsEntity = (NewPickEntity) result;
                        NewPickEntity.DataBean data = detailsEntity.getData();
                        data.getName();
                        // Page creation goes through the handler so that the list and the adapter
                        // are touched on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                PickDetailsFragmentTop detailsFragmentTop = PickDetailsFragmentTop.newInstance(detailsEntity);
                                NewPicDetailsFragment detailsFragmentBottom = NewPicDetailsFragment.newInstance(detailsEntity);
                                // Order matters: the adapter maps position 0 to the top fragment
                                // and position 1 to the bottom one.
                                fragments.add(detailsFragmentTop);
                                fragments.add(detailsFragmentBottom);
                                Myadapter myadapter = new Myadapter(getSupportFragmentManager());
                                ac_detalis_vp.setAdapter(myadapter);
                            }
                        });
                    }
                }

                , NewPickEntity.class);
       detalisActivity_share.setOnClickListener(this);
    }

    /**
     * Wraps the toast in a handler post, so either network error callback can call it.
     */
    private void showLoadError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Public hook that moves the tab strip's selection to the given index.
     */
    public void setvpseleter(int seleterpos) {
        detalisActivity_tv_shopnmae.curtetab(seleterpos);
    }

    /**
     * Public hook that switches the vertical pager to the given page; with two pages, the valid
     * values are 0 and 1.
     */
    public void setAc_detalis_vp(int pos) {
        ac_detalis_vp.setCurrentItem(pos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.detalisActivity_share:
                ShareDialog dialog = new ShareDialog(v.getContext());
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle("优鲜宝");
                // Both share URLs append the catid as a query parameter; if the extra was missing,
                // the text "null" is appended.
                shareParams.setTitleUrl(HttpConfig.BASE_HOST_URL+"/h5/share?catid="+catid);
                shareParams.setText("中国首款共享农产品和农场采摘电商平台‘优鲜宝’，数万用户收益，我也下载了优鲜宝，邀请您一起来下载使用！");
                shareParams.setImageUrl("http://static.shop.example/images/logo.png");
                shareParams.setUrl(HttpConfig.BASE_HOST_URL+"/h5/share?catid="+catid);
                dialog.setshareParams(shareParams);
                dialog.show();
                break;
        }
    }

    /**
     * Backed by the shared fragments list, so its count stays 0 until the success callback fills
     * the list.
     */
    class Myadapter extends FragmentPagerAdapter {
        public Myadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
