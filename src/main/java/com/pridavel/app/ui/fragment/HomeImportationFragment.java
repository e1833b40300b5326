/*
 * Shows imported goods in a list fetched from the "url" argument, with swipe refresh, item clicks
 * and the same path-dot animation as the hot tab, but no banner header. onCreateView sets up the
 * views and adapter, then starts RequestData before binding the adapter. The success callback
 * posts the new list to the handler, which replaces importlist and hands it to the adapter. Clicks
 * index importlist directly, since the list has no header row. pathmove adds a red dot to
 * home_relativeLayout, moves it along the adapter's path and removes it on end or cancel.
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
import com.pridavel.app.adapter.Home_Import_Adapter;
import com.pridavel.app.entity.HomeCommodity;
import com.pridavel.app.entity.Home_Imported_entity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.NewDetailsActivity;
import com.pridavel.app.utils.Okhttputils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//进口商品
public class HomeImportationFragment extends Fragment implements AdapterView.OnItemClickListener, Home_Import_Adapter.AdapterListener {
    private View view;
    private List<String> home_fragment_data;

    private ListView home_fragment_listView;
    private Home_Import_Adapter home_listView_adapter;
    private RelativeLayout home_relativeLayout;
    private HomeCommodity homeCommodity;
    private ValueAnimator valueAnimator;
    private SwipeRefreshLayout home_hot_swip;
    private String url;
    /**
     * Created with the Looper of the thread that constructs the fragment; network results are
     * posted through it.
     */
    private Handler handler = new Handler();
    /**
     * Every successful response's data is appended here, so refreshes keep adding to it.
     */
    private List<Object> list;
    private Home_Imported_entity home_imported_entity;
    private int picture_index = 0;
    private int[] picture = {R.mipmap.backgroud, R.mipmap.logo, R.mipmap.gouwuche};
    /**
     * Starts as the empty list the adapter is built over, is then replaced by each response's
     * list, and is what onItemClick indexes.
     */
    List<Home_Imported_entity.DataBean> importlist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment_page, container, false);
        url = getArguments().getString("url");
        initView();
        // Running RequestData before bindAdapter is harmless: the response only reaches the
        // adapter through a posted runnable, which cannot run until onCreateView has returned and
        // the adapter has been bound.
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
                // The spinner is hidden at once; the new rows appear later, when the posted
                // callback runs.
                home_hot_swip.setRefreshing(false);
                Log.e("TAG", "刷新");
            }
        });
    }

    private void RequestData() {
        ShopHttpConfig.ecmain(getContext(), url, new Okhttputils.OkutListener() {
            @Override
            public void suseff(Call call, Response response, Object o) {
                home_imported_entity = (Home_Imported_entity) o;
                // Captured as a final local so the posted runnable can use it after this callback
                // returns.
                final List<Home_Imported_entity.DataBean> data = home_imported_entity.getData();
                list.addAll(home_imported_entity.getData());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        importlist = data;
                        home_listView_adapter.setdate(importlist);
                    }
                });

            }

            // Both error callbacks do nothing, so a failed load or refresh leaves the current rows
            // in place.
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int i) {

            }
        }, Home_Imported_entity.class);
    }


    private void bindAdapter() {
        home_fragment_listView.setAdapter(home_listView_adapter);
    }

    private void initView() {
        home_fragment_listView = (ListView) view.findViewById(R.id.home_fragment_listView);
        home_fragment_data = new ArrayList<>();
        list = new ArrayList<>();
        importlist = new ArrayList<>();
        // The adapter starts empty; rows arrive through setdate once the first response is posted.
        home_listView_adapter = new Home_Import_Adapter(getActivity(), importlist);
        home_relativeLayout = (RelativeLayout) view.findViewById(R.id.home_relativeLayout);
        home_hot_swip = (SwipeRefreshLayout) view.findViewById(R.id.home_hot_swip);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), NewDetailsActivity.class);
        // With no header, list position 2 maps straight to importlist.get(2).
        String catid = importlist.get(position).getCatid();
        intent.putExtra("catid", catid);
        intent.putExtra("imgurl", importlist.get(position).getImg());
        startActivity(intent);
    }

    //    接收适配器回调，执行显示动画打路径动画
    @Override
    public void pathmove(final PathMeasure pathMeasure, float startX, float startY) {
        // Each call adds its own dot to home_relativeLayout; the end and cancel callbacks take it
        // out again.
        final ImageView view = new ImageView(getContext());
        view.setImageResource(R.mipmap.round_red);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        home_relativeLayout.addView(view);
        // Animating from 0 to the path length makes each frame's value a distance along the path.
        valueAnimator = ValueAnimator.ofFloat(0f, pathMeasure.getLength());
        float length = pathMeasure.getLength();
        Log.e("TAG", "pathmove: " + length);
        // The duration in ms is the path length minus 200 when the truncated length exceeds 200,
        // so a length of 300 gives 100 ms and 180 stays 180 ms.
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
                // The point at this distance becomes the dot's translation, so path coordinates
                // are offsets from where the dot sits in home_relativeLayout.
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
     * Scratch buffers shared by all running path animations and overwritten by getPosTan on every
     * frame.
     */
    private float pos[] = new float[2];
    private float tan[] = new float[2];
}
