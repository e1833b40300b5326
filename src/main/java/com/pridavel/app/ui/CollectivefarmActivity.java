/*
 * Hosts three farm pages in a ViewPager under a tab row, with a triangle indicator that slides
 * under the active tab. onCreate pushes the header below the status bar, sizes the header and
 * indicator from the screen, fills the fragment list that the adapter reads, and wires the tab,
 * back and service taps. Page index, list position and tab child index must match, because onClick
 * maps a tab to a page by its index and onPageScrolled moves the indicator by page position.
 */
package com.pridavel.app.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridavel.app.R;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.fragment.MyFarmOrderFragment;
import com.pridavel.app.ui.fragment.MyFarmShopFragment;
import com.pridavel.app.ui.fragment.ReleaseShopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家/集体农场
 */
public class CollectivefarmActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager ac_colltive_vp;
    private ImageView ac_colltive_sanjiao;
    private MyFarmOrderFragment myFarmOrderFragment;
    private MyFarmShopFragment myFarmShopFragment;
    private ReleaseShopFragment releaseShopFragment;
    private LinearLayout ac_clootive_tvlinlist;
    /**
     * Sets the page order: index 0 is release, 1 is shop and 2 is order, and the adapter reads
     * this list directly.
     */
    private List<Fragment> list = new ArrayList<>();
    /**
     * Holds the offset from the previous onPageScrolled call, which is compared with the new one
     * to log the swipe direction.
     */
    private  float start = 0;
    private  float old = 0;
    private LinearLayout ac_clootive_topc;
    private ImageView kefu;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_colltive);
        changeTransltestaus(getWindow().getDecorView().findViewById(android.R.id.content),
                this, TransltestausModel.TOPPicter, -1);
        ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(
                android.R.id.content);
        // Reaches the layout root, then its first child, then that child's first child; this
        // depends on the nesting in ac_colltive and on that view sitting in a LinearLayout.
        View mChildView = ((ViewGroup) (((ViewGroup) content.getChildAt(0))
                .getChildAt(0))).getChildAt(0);

        if (Build.VERSION.SDK_INT >= 19) {
            int statusHeight = getStatusBarHeight(this);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mChildView
                    .getLayoutParams();
            // The top margin equals the status bar height, so that view starts below the bar; it
            // is applied only on API 19 and above.
            lp.setMargins(0, statusHeight, 0, 0);
        }
        //布局尺寸按屏幕动态改变
        ac_clootive_topc = (LinearLayout) findViewById(R.id.ac_clootive_topc);
        // The header takes a quarter of the screen height; for example, a 1920 px tall screen
        // gives 480 px.
        ac_clootive_topc.getLayoutParams().height = (getResources().getDisplayMetrics().heightPixels )/ 4;
        ac_colltive_sanjiao = (ImageView) findViewById(R.id.ac_colltive_sanjiao);
        // The indicator is a third of the screen width, one slot per tab for the three pages; for
        // example, 1080 px gives 360 px.
        ac_colltive_sanjiao.getLayoutParams().width = (getResources().getDisplayMetrics().widthPixels ) / 3;
        ac_colltive_vp = (ViewPager) findViewById(R.id.ac_colltive_vp);

        //添加滑动监听
        ac_colltive_vp.addOnPageChangeListener(this);

        myFarmShopFragment = new MyFarmShopFragment();
        releaseShopFragment = new ReleaseShopFragment();
        myFarmOrderFragment = new MyFarmOrderFragment();

        list.add(releaseShopFragment);
        list.add(myFarmShopFragment);
        list.add(myFarmOrderFragment);

        //适配器
        ac_colltive_vp.setAdapter(new Mydapter(getSupportFragmentManager()));

        //下划线切换
        ac_clootive_tvlinlist = (LinearLayout) findViewById(R.id.ac_clootive_tvlinlist);
        for (int i = 0; i < ac_clootive_tvlinlist.getChildCount(); i++){
            View tab = ac_clootive_tvlinlist.getChildAt(i);
            tab.setOnClickListener(this);
        }
        //返回
        findViewById(R.id.ac_colltive_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //联系客服
        kefu = (ImageView) findViewById(R.id.kefu);
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShopHttpConfig.phone());
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        old = positionOffset;
        if (old > start) {
            Log.e("TAG", "onPageScrolled 左滑: ");
            // An offset of 0 skips the update, leaving the indicator where the last call put it.
            if (positionOffset != 0){
                // 取出 比如(0-1)(1-2)(2-3) 就知道比如当前选中1-2
                ac_colltive_sanjiao.setTranslationX((position)*ac_colltive_sanjiao.getWidth() + ac_colltive_sanjiao.getWidth() * positionOffset);
            }
        }else {
            Log.e("TAG", "onPageScrolled 右滑: ");
            if (positionOffset != 0){
                // 取出 比如(0-1)(1-2)(2-3) 就知道比如当前选中1-2
                ac_colltive_sanjiao.setTranslationX((1+position)* ac_colltive_sanjiao.getWidth() - (1-positionOffset)*ac_colltive_sanjiao.getWidth());
            }

        }
        start = old;

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

        // The tab index picks the page; the pager only moves when the tapped tab is not already
        // shown.
        int i = ac_clootive_tvlinlist.indexOfChild(v);
        if(ac_colltive_vp.getCurrentItem() != i){
            ac_colltive_vp.setCurrentItem(i);
        }
    }

    class Mydapter extends FragmentPagerAdapter{

        public Mydapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in onCreate rather than new ones.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }


    private ShopCallBack  shopCallBack;

    public interface ShopCallBack{
         void shopCallBack();
    }

    /**
     * Keeps one callback; a later call replaces the earlier one.
     */
    public void setShopCallBack(ShopCallBack shopCallBack){
        this.shopCallBack = shopCallBack;
    }
}
