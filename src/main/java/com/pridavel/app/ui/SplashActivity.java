/*
 * Shows guide images full-size in a ViewPager and reveals the enter button only on the last page.
 * Tapping the button stores the current build's version code under CODE_VERSION, starts
 * WelcomeActivity and finishes this activity.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.pridavel.app.R;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.utils.DeviceHelper;

/**
 * 引导页：新版本第一次启动时由 WelcomeActivity 打开，翻到最后一页点“立即体验”，
 * 记下当前版本号后回到启动页继续
 */
public class SplashActivity extends BaseActivity {
    /**
     * Page images in display order; both the page count and the last-page check derive from this
     * array's length, so adding a page needs no other change.
     */
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    private ViewPager mViewPager;
    private Button mEnterButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_splash);
        mEnterButton = (Button) findViewById(R.id.button_splash_enter);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, returned from instantiateItem, so
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(SplashActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(PAGES[position]);
                // The view must be added to the container here; destroyItem later removes the same
                // object when the pager drops that page.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages the button shows only at position 2. onPageSelected does not
                // fire for the first page at start, so the initial visibility comes from the
                // layout.
                mEnterButton.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        mEnterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value stored is BuildConfig.VERSION_CODE, since DeviceHelper.getVersionCode
                // reads it from there.
                SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.CODE_VERSION,
                        DeviceHelper.getVersionCode(SplashActivity.this));
                startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                // Finishing takes the guide off the back stack, so Back from WelcomeActivity does
                // not return here.
                finish();
            }
        });
    }
}
