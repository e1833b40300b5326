/*
 * Shows one item's details as two vertically paged fragments. onCreate takes catid from the intent
 * and posts it to the details endpoint. On success, a main-thread handler builds a top and a
 * bottom fragment from the same DetailsEntity, adds them to the shared fragments list and sets
 * Myadapter on the pager. While the user pages, a page transformer callback drives the top bar's
 * opacity, the tab strip's slide, the share and back icons and the pager's lock. Tab taps leave as
 * tabselter broadcasts, and the public setters let other code move the tab, lock the pager or
 * change its page.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.pridavel.app.R;
import com.pridavel.app.entity.DetailsEntity;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.ui.fragment.DetailsFragmentTop;
import com.pridavel.app.ui.fragment.NewDetailsFragment;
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

public class DetailsActivity extends BaseActivity implements View.OnClickListener {

    private Tablayuot detalisActivity_tv_shopnmae;
    private ImageView detalisActivity_back;
    /**
     * Filled only after the details request succeeds, with the top fragment at index 0 and the
     * bottom one at index 1. Myadapter reads this same list, so the pager has no pages until then.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ArgbEvaluator argbEvaluator;
    private VerticalViewPager ac_detalis_vp;
    private String catid;
    private ImageView detalisActivity_share;
    private RelativeLayout detalisActivity_relatopbar;

    /**
     * Created during construction on the main thread, so Runnables posted from network callbacks
     * run on the main thread, where views and fragments may be touched.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalayout);
        detalisActivity_share = (ImageView) findViewById(R.id.detalisActivity_share);
        ViewGroup viewGroup = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
        View childAt = viewGroup.getChildAt(0);
        changeTransltestaus(this, childAt, TransltestausModel.NoePicter, Color.parseColor("#B2000000"));
        detalisActivity_back = (ImageView) findViewById(R.id.detalisActivity_back);
        // Identifies the item: it is sent as the catid body field and is also built into both
        // share links.
        catid = getIntent().getStringExtra("catid");
        ac_detalis_vp = (VerticalViewPager) findViewById(R.id.ac_detalis_vp);
        detalisActivity_relatopbar = (RelativeLayout) findViewById(R.id.detalisActivity_relatopbar);
        detalisActivity_tv_shopnmae = (Tablayuot) findViewById(R.id.detalisActivity_tv_shopnmae);
        detalisActivity_tv_shopnmae.setVisibility(View.VISIBLE);
        // Each tab tap goes out as a broadcast with action tabselter and the tab index in the
        // postion extra. This listener does not move the pager itself.
        detalisActivity_tv_shopnmae.setTabseleterlistener(new Tablayuot.Tabseleterlistener() {
            @Override
            public void tabselter(View view, int postion) {
                Intent intent = new Intent();
                intent.setAction("tabselter");
                intent.putExtra("postion", postion);
                DetailsActivity.this.sendBroadcast(intent);
            }
        });
        ArrayList<String> datas = new ArrayList<>();
        datas.add("商品详情");
        datas.add("评价");
        ViewGroup parent = (ViewGroup) detalisActivity_tv_shopnmae.getParent();
        // Starts the tab strip shifted down by the parent's layout height. The transformer below
        // then sets its offset from the page position.
        detalisActivity_tv_shopnmae.setTranslationY(parent.getLayoutParams().height);

        // Each tab is a fifth of the screen width, e.g. 216 px on a 1080 px screen, and as tall as
        // the parent.
        detalisActivity_tv_shopnmae.settab(datas, getResources().getDisplayMetrics().widthPixels / 5
                , parent.getLayoutParams().height);
        argbEvaluator = new ArgbEvaluator();
        DefaultTransformer transformer = new DefaultTransformer();
        ac_detalis_vp.setPageTransformer(false, transformer);
        transformer.setTransformerListener(new DefaultTransformer.TransformerListener() {
            @Override
            public void transformapge(View view, float position) {
                if (view instanceof RelativeLayout) {

                    // ArgbEvaluator interpolates alpha from 0x00 to 0xff over the absolute
                    // position. At -0.5 the bar is about half-opaque white (alpha near 0x7f), at 0
                    // it is clear and at -1 it is opaque white.
                    int alpha = (int) argbEvaluator.evaluate(Math.abs(position), 0x00ffffff, 0xffffffff);
                    detalisActivity_relatopbar.setBackgroundColor(alpha);
                    // The tab strip slides by its own height times (1 - absolute position): fully
                    // pushed down at 0, at rest at -1, and halfway at -0.5.
                    detalisActivity_tv_shopnmae.setTranslationY(detalisActivity_tv_shopnmae.getHeight() * (1 - Math.abs(position)));
                    // Only an exact -1 or an exact 0 swaps the icons, so in-between positions keep
                    // whichever set was applied last.
                    if (position == -1) {
                        detalisActivity_share.setVisibility(View.GONE);
                        detalisActivity_back.setImageResource(R.mipmap.fanhui_);
                    }
                    if (position == 0) {
                        detalisActivity_share.setVisibility(View.VISIBLE);
                        detalisActivity_back.setImageResource(R.mipmap.returnb);
                    }
                    // While this page is strictly between -1 and 0, false goes to setLocked. At
                    // the end positions, or outside them, true goes instead.
                    if (position < 0 && position > -1) {
                        ac_detalis_vp.setLocked(false);
                    } else {
                        ac_detalis_vp.setLocked(true);
                    }
                } else {
                    // Pages whose root is not a RelativeLayout unlock paging while strictly
                    // between 0 and 1. Outside that range they lock it only when the pager's
                    // current item is the second page.
                    Log.e("TAG", "transformapge: " + position);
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
        // The shared header parameters go with a form body holding only catid. The response is
        // parsed as the class passed last, DetailsEntity.
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        HashMap<String, String> bodyParams = new HashMap<>();
        bodyParams.put("catid", catid);
        Okhttputils.Instanse(DetailsActivity.this).postFromBody(headerParams, HttpConfig.BASE_HOST_URL + "/ec_category/details", bodyParams, new Okhttputils.OkutListener() {
            @Override
            public void error(Call request, IOException errorS) {
                showLoadError();
            }

            @Override
            public void error(Call call, int code) {
                showLoadError();
            }

            @Override
            public void suseff(Call call, Response response, final Object o) {
                final DetailsEntity detailsEntity = (DetailsEntity) o;
                DetailsEntity.DataBean data = detailsEntity.getData();
                data.getName();
                // Fragments and the adapter are set up on the main thread through the handler,
                // since the callback's thread is not assumed to be the main one.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DetailsFragmentTop top = DetailsFragmentTop.newInstance(detailsEntity);
                        NewDetailsFragment bootem = NewDetailsFragment.newInstance(detailsEntity);

                        fragments.add(top);
                        fragments.add(bootem);
                        // The adapter is set only here, after both fragments are in the list, so
                        // getCount is already 2 when the pager first asks.
                        Myadapter myadapter = new Myadapter(getSupportFragmentManager());
                        ac_detalis_vp.setAdapter(myadapter);


                    }
                });
            }
        }, DetailsEntity.class);
        detalisActivity_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the share button is handled. Its dialog gets params whose title link and url both
        // carry catid.
        switch (view.getId()) {
            case R.id.detalisActivity_share:
                ShareDialog shareDialog = new ShareDialog(view.getContext());
                Platform.ShareParams mSharelineMoments = new Platform.ShareParams();
                mSharelineMoments.setTitle("妈妈爱果");
                mSharelineMoments.setTitleUrl(HttpConfig.BASE_HOST_URL + "/h5/share?catid=" + catid); // 标题的超链接
                mSharelineMoments.setText("中国首款共享农产品和农场采摘电商平台‘妈妈爱果’，数万用户收益，我也下载了妈妈爱果，邀请您一起来下载使用！");
                mSharelineMoments.setImageUrl("http://static.example/images/logo.png");
                mSharelineMoments.setUrl(HttpConfig.BASE_HOST_URL + "/h5/share?catid=" + catid);
                shareDialog.setshareParams(mSharelineMoments);

                shareDialog.show();
                break;
        }
    }

    /**
     * Lets other code move the tab strip's selection to pos through curtetab.
     */
    public void setvpseleter(int pos) {
        detalisActivity_tv_shopnmae.curtetab(pos);
    }

    /**
     * Lets other code lock or unlock the vertical pager. The transformer callback may change the
     * lock again on the next page movement.
     */
    public void setPagerLocked(boolean locked) {
        ac_detalis_vp.setLocked(locked);
    }

    public void setAc_detalis_vp(int i) {
        ac_detalis_vp.setCurrentItem(i);
    }

    /**
     * Both error callbacks use this. The toast is posted through the handler so it shows on the
     * main thread.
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
     * Serves pages straight from the shared fragments list, so its count is 0 before the details
     * load and 2 after.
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
