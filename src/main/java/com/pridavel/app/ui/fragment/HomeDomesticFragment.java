/*
 * Shows a list of home entries fetched from the URL passed as the "url" argument, with
 * pull-to-refresh, and taps that open NewDetailsActivity for the chosen entry. onCreateView reads
 * the URL, creates the views and adapter, starts the request, binds the adapter and sets the
 * listeners. Each successful reply is posted through a Handler that replaces domesticlist and
 * hands it to the adapter, so click positions line up with the shown rows. The adapter also calls
 * pathmove, which adds a red ball image to the outer layout, moves it along the given path, and
 * removes it when the animation ends.
 */
package com.pridavel.app.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.pridavel.app.adapter.Home_Domestic_Adapter;
import com.pridavel.app.entity.HomeCommodity;
import com.pridavel.app.entity.Home_Domestic_Entity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.NewDetailsActivity;
import com.pridavel.app.utils.Okhttputils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeDomesticFragment extends Fragment implements AdapterView.OnItemClickListener, Home_Domestic_Adapter.AdapterListener {


    private View view;
    private String url;
    private ListView home_fragment_listView;
    private List<String> home_fragment_data;
    /**
     * Every reply's entries are appended here across refreshes; this file never reads it.
     */
    private List<Object> list;
    private List<Home_Domestic_Entity.DataBean> domesticlist;
    private Home_Domestic_Adapter home_listView_adapter;
    /**
     * Bound to the Looper of the thread that builds the fragment; reply handling is posted through
     * it so the adapter is updated on that thread.
     */
    private Handler handler = new Handler();
    private Home_Domestic_Entity home_domestic_entity;
    private RelativeLayout home_relativeLayout;//最外层父亲
    private ValueAnimator valueAnimator;
    /**
     * Reused buffers that getPosTan overwrites on each animation frame; every running ball
     * animation shares them.
     */
    private float pos[] = new float[2];
    private float[] tan = new float[2];
    private int[] picture = new int[]{R.mipmap.backgroud, R.mipmap.logo, R.mipmap.gouwuche};
    private SwipeRefreshLayout home_hot_swip;
    private HomeCommodity homeCommodity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment_page, container, false);
        // Arguments must be present and hold "url", or this line fails before any view is set up.
        url = getArguments().getString("url");
        initView();
        RequestData();
        bindAdapter();
        initListener();

        return view;
    }

    private void initListener() {
        home_fragment_listView.setOnItemClickListener(this);
        home_listView_adapter.setHomeAdapterListener(this);
        home_hot_swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RequestData();
                // The spinner is cleared right after the request is sent, not when the reply
                // arrives.
                home_hot_swip.setRefreshing(false);
            }
        });
    }

    private void RequestData() {
        ShopHttpConfig.ecmain(getContext(), url, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int e) {

            }


            @Override
            public void suseff(Call call, Response response, Object obj) {
                home_domestic_entity = (Home_Domestic_Entity) obj;
                final List<Home_Domestic_Entity.DataBean> data = home_domestic_entity.getData();
                list.addAll(home_domestic_entity.getData());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The field takes the reply's list itself rather than a copy, and the
                        // adapter gets the same list, so onItemClick indexes exactly the rows on
                        // screen.
                        domesticlist = data;
                        home_listView_adapter.setdate(domesticlist);
                        Log.e("TAG", "刷新");
                    }
                });
            }
        }, Home_Domestic_Entity.class);

    }

    private void bindAdapter() {
        home_fragment_listView.setAdapter(home_listView_adapter);
    }

    private void initView() {
        home_fragment_listView = (ListView) view.findViewById(R.id.home_fragment_listView);
        home_fragment_data = new ArrayList<>();
        list = new ArrayList<>();
        domesticlist = new ArrayList<>();
        home_listView_adapter = new Home_Domestic_Adapter(getActivity(), domesticlist);
        home_relativeLayout = (RelativeLayout) view.findViewById(R.id.home_relativeLayout);
        home_hot_swip = (SwipeRefreshLayout) view.findViewById(R.id.home_hot_swip);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), NewDetailsActivity.class);
        // position indexes domesticlist, which holds the same rows the adapter was last given.
        String catid = domesticlist.get(position).getCatid();
        intent.putExtra("catid", catid);
        intent.putExtra("imgurl", domesticlist.get(position).getImg());
        startActivity(intent);
    }

    @Override
    public void pathmove(PathMeasure pathMeasure, float x, float y) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(R.mipmap.round_red);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        home_relativeLayout.addView(view);//将小球添加到自己的父控件上
        // Animated values run from 0 to the path length, and each value is a distance along the
        // path.
        valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        float length = pathMeasure.getLength();
        Log.e("TAG", "pathmove: " + length);
        // Duration in milliseconds follows the path length minus 200 for longer paths: length 650
        // gives 450 ms, length 150 gives 150 ms.
        if ((long) length > 200) {
            length = length - 200;
        }
        valueAnimator.setDuration((long) length);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // pos receives the point at this distance, and it is applied as a translation from
                // the layout's top-left, so the path must be in home_relativeLayout's coordinates.
                pathMeasure.getPosTan(value, pos, tan);

                float translationX = pos[0];
                float translationY = pos[1];
                //使指定控件随动画位置而 移动
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);

                Log.d("TAG", "onAnimationUpdate: " + translationX + "y" + translationY + "float" + value);
            }
        });
        valueAnimator.start();
        // Added after start, but it still receives the end or cancel of this one run.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The ball is removed on end and on cancel alike, so finished balls never pile up
                // in the layout.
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
}
