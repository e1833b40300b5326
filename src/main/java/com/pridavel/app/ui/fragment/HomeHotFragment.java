/*
 * Shows a list of hot-selling goods under a swipeable image banner, with the list and the banner
 * both filled from one network response fetched from the "url" argument. onCreateView builds the
 * views, binds the adapter, fires RequestData and wires the listeners. RequestData's success
 * callback posts to the handler, which swaps the adapter data, rebuilds the banner image views
 * through getData and hands them to the pager and its indicator. Item clicks open a detail screen,
 * shifting the position by one because the banner is the list header. The adapter calls pathmove
 * to fly a red dot along a supplied path inside home_relativeLayout, reusing the shared pos and
 * tan buffers.
 */
package com.pridavel.app.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pridavel.app.R;
import com.pridavel.app.adapter.HomeListViewAdapter;
import com.pridavel.app.adapter.MaxImagerViewPager;
import com.pridavel.app.adapter.MyViewPagerAdapter;
import com.pridavel.app.entity.Home_Hot_Entity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.NewDetailsActivity;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.view.SelfadaptionImageview;
import com.pridavel.app.view.Vpindicator;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//热销商品
public class HomeHotFragment extends Fragment implements AdapterView.OnItemClickListener, HomeListViewAdapter.AdapterListener {
    /**
     * Read from the fragment arguments under "url" in onCreateView, so the fragment must be
     * created with an arguments bundle.
     */
    private String url;
    private ListView home_fragment_listView;
    private HomeListViewAdapter home_listView_adapter;
    private View view;
    private RelativeLayout home_relativeLayout;
    private SwipeRefreshLayout home_hot_swip;
    /**
     * Holds only the most recent path animation; each pathmove call replaces it, and earlier
     * animations run on to their own end.
     */
    private ValueAnimator valueAnimator;
    private View inflate;
    //HOT轮播器
    private MaxImagerViewPager maxImagerViewPager;
    /**
     * Replaced with a fresh list on every getData call, so it only holds the banner views of the
     * latest response.
     */
    private List<View> home_viewPager_picture;
    private MyViewPagerAdapter viewPagerAdapter;
    private MaxImagerViewPager home_fragment_viewPager;
    private MaxImagerViewPager.Myadapter viewPager_adapter;
    /**
     * Backs both the adapter and onItemClick; it is replaced by the latest response list, so click
     * positions match the rows only once setdate has been given that same list.
     */
    private List<Home_Hot_Entity.DataBean.HotListBean> hotlists;
    private Vpindicator vpd;

    private Home_Hot_Entity home_hot_entity;
    /**
     * Created with the Looper of the thread that constructs the fragment, and used to move network
     * results onto that thread.
     */
    private Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before bindAdapter and initListener because both use the list view and
        // adapter it creates; RequestData's posted result cannot run until onCreateView returns,
        // so the adapter is bound by then.
        view = inflater.inflate(R.layout.home_fragment_page, container, false);
        url = getArguments().getString("url");
        initView();
        decideBanner();
        bindAdapter();
        RequestData();
        initListener();
        return view;
    }

    private void initListener() {
        home_fragment_listView.setOnItemClickListener(this);
        home_listView_adapter.setHomeAdapterListener(this);
        home_hot_swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than when the response arrives; the list
                // changes later, when the posted callback runs.
                RequestData();
                home_hot_swip.setRefreshing(false);
            }
        });
    }

    private void decideBanner() {
    }

    //为轮播图创建图片视图
    private List<View> getData(List<Home_Hot_Entity.DataBean.FocusBean> focus) {
        home_viewPager_picture = new ArrayList<>();

        for (int j = 0; j < focus.size(); j++) {
            SelfadaptionImageview imageView = new SelfadaptionImageview(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            Picasso.with(getActivity()).load(focus.get(j).getBigimg()).into(imageView);
            home_viewPager_picture.add(imageView);
        }
        return home_viewPager_picture;
    }

    private void RequestData() {
        // The response comes back as an object of the passed class and is cast here; the UI work
        // is posted through handler so it runs on the handler's thread.
        ShopHttpConfig.ecmain(getContext(), url, new Okhttputils.OkutListener() {
            @Override
            public void suseff(Call call, Response response, Object o) {
                home_hot_entity = (Home_Hot_Entity) o;
                final List<Home_Hot_Entity.DataBean.HotListBean> hot = home_hot_entity.getData().getHotList();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment has been detached by the time the post runs, getActivity
                        // is null and the view updates, which need a Context, are skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        hotlists = hot;
                        home_listView_adapter.setdate(hotlists);
                        // The banner pages and the indicator count both come from this one list,
                        // so the number of dots equals data.size().
                        List<View> data = getData(home_hot_entity.getData().getFocus());
                        home_fragment_viewPager.setMaXadapter(data, getActivity());
                        Log.e("TAG", "刷新");
                      vpd.setvp(home_fragment_viewPager);
                        // The indicator is given two bitmap resources, the page count and the
                        // R.dimen.imamarn1 dimension truncated to an int.
                        vpd.setnum(BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.lunbo_a),
                                BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.lunbo_b),
                                data.size(),(int)getContext().getResources().getDimension(R.dimen.imamarn1));
                    }
                });
            }

            // Both error callbacks do nothing, so a failed request leaves the previous list and
            // banner on screen.
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int i) {

            }
        }, Home_Hot_Entity.class);

    }


    private void bindAdapter() {
        home_fragment_listView.setAdapter(home_listView_adapter);
    }

    private void initView() {
        home_fragment_listView = (ListView) view.findViewById(R.id.home_fragment_listView);
        hotlists = new ArrayList<>();
        // The adapter starts over the empty hotlists; each response reaches it later through
        // setdate.
        home_listView_adapter = new HomeListViewAdapter(getActivity(), hotlists);

        // Inflated without a parent and added as the list header, so the banner scrolls with the
        // rows and takes list position 0.
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.home_viewpager, null);
        home_fragment_viewPager = (MaxImagerViewPager) inflate.findViewById(R.id.home_lunboViewPager);
        vpd = (Vpindicator) inflate.findViewById(R.id.vpd);

        home_fragment_listView.addHeaderView(inflate);

        // Scales a 750-unit design width to the screen; on a 1080 px wide screen i is 1.44 and the
        // pager height is (int)(415 * 1.44) = 597 px.
        float i = getResources().getDisplayMetrics().widthPixels / 750f;

        home_fragment_viewPager.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (415 * i)));

        home_relativeLayout = (RelativeLayout) view.findViewById(R.id.home_relativeLayout);
        home_hot_swip = (SwipeRefreshLayout) view.findViewById(R.id.home_hot_swip);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), NewDetailsActivity.class);
        Log.e("首页", position+"=="+hotlists.size());
        // position 0 is the banner header
        if (position < 1) {
            return;
        }
        // List positions count the header, so position 3 reads hotlists.get(2).
        String catid = hotlists.get(position-1).getCatid();

        intent.putExtra("catid", catid);
        intent.putExtra("imgurl", hotlists.get(position-1).getImg());
        startActivity(intent);
    }

    //接收适配器回调，执行显示动画打路径动画
    @Override
    public void pathmove(final PathMeasure pathMeasure, float startX, float startY) {
        // A new dot is made on each call and added to home_relativeLayout; the end and cancel
        // callbacks remove it again.
        final ImageView view = new ImageView(getContext());
        view.setImageResource(R.mipmap.round_red);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        home_relativeLayout.addView(view);
        // The animated value runs from 0 to the path length, so each frame gives a distance along
        // the path.
        valueAnimator = ValueAnimator.ofFloat(0f, pathMeasure.getLength());
        float length = pathMeasure.getLength();
        Log.e("TAG", "pathmove: " + length);
        // The duration in ms follows the path length, minus 200 when the truncated length is over
        // 200: a length of 650 gives 450 ms, 150 stays 150 ms, and 200.5 stays 200.5, which
        // setDuration truncates to 200 ms.
        if ((long) length > 200) {
            length = length - 200;
        }

        valueAnimator.setDuration((long) length);  //设置动画时长

        valueAnimator.setRepeatCount(0);  //设置动画重复次数
        valueAnimator.setRepeatMode(ValueAnimator.RESTART); //设置动画重复模式
        valueAnimator.setInterpolator(new LinearInterpolator()); //设置插值器，动画速率


        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float eachFloat = (Float) animation.getAnimatedValue();
                // getPosTan writes the point at this distance into pos; it becomes the dot's
                // translation, so path coordinates are offsets from the dot's laid-out spot in
                // home_relativeLayout.
                pathMeasure.getPosTan(eachFloat, pos, tan);
                float x = pos[0];
                float y = pos[1];
                view.setTranslationX(x);
                view.setTranslationY(y);
                Log.d("TAG", "onAnimationUpdate: " + x + "y" + y + "float" + eachFloat);
            }
        });

        valueAnimator.start();

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                home_relativeLayout.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                home_relativeLayout.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Scratch buffers shared by every running path animation; getPosTan overwrites them on each
     * frame and the values are read straight away.
     */
    private float pos[] = new float[2];
    private float tan[] = new float[2];
}
