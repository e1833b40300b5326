/*
 * Shows a two-pane category browser: the left list holds categories fetched from
 * /ec_category/list, and the right list holds the products of the selected category, fetched from
 * /ec_category/category. onViewCreated finds the views, builds both adapters, loads the categories
 * and then attaches listeners. Selecting a category, whether the first one after a load or a
 * tapped one, goes through networktype. networktype serves product lists from hashMap when it has
 * them and otherwise fetches and caches them, while selectedCatid keeps stale replies out of the
 * right list. Pull-to-refresh empties the cache and reloads the categories, and the product
 * adapter calls pathmove to move a red dot along a path over the layout.
 */
package com.pridavel.app.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.FragmentFicationadapter;
import com.pridavel.app.adapter.Newclassificationshaopdataadapter;
import com.pridavel.app.entity.NewFactionListEntity;
import com.pridavel.app.entity.Newshaopfcationentity;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.NewDetailsActivity;
import com.pridavel.app.ui.Search_Activity;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the product adapter's listener so the adapter can start the dot animation inside this
 * fragment's layout.
 */
public class Newclassification extends BaseFragment implements Newclassificationshaopdataadapter.AdapterListener {
    private ImageView imageview_message;
    private Handler handler = new Handler();
    private ListView shopnamelist;
    private ListView shopdate;
    private FragmentFicationadapter fragmentFicationadapter;
    /**
     * Empty backing list handed to the category adapter in initdate; the adapter's contents are
     * later replaced through setData.
     */
    private ArrayList<Newshaopfcationentity.DataBean> newshaopfcationentities;
    private ArrayList<NewFactionListEntity.DataBean> factionThrees;
    private Newclassificationshaopdataadapter newclassificationshaopdataadapter;
    private SwipeRefreshLayout classification_swp;
    // Product lists already loaded, keyed by category id
    public HashMap<String, List<NewFactionListEntity.DataBean>> hashMap = new HashMap<>();
    private TextView faction_tv_name;
    private NewFactionListEntity o1;
    private RelativeLayout classification_rela;
    // Category id whose products should currently be shown
    private String selectedCatid;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static Newclassification newInstance() {
        Bundle args = new Bundle();

        Newclassification fragment = new Newclassification();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.newclassification, null);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // network and viewlisttener must run after initdate because they use the adapters, which
        // initdate creates.
        initview(view);
        initdate();
        network();
        viewlisttener();
    }


    /**
     * Loads the category list and selects the first entry. The refresh spinner is stopped on
     * success and on failure.
     */
    private void network() {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        Okhttputils.Instanse(getContext()).getnet(headerParams, getContext(), HttpConfig.BASE_HOST_URL + "/ec_category/list", new Okhttputils.OkutListener() {

            @Override
            public void suseff(Call call, Response response, Object o) {
                // UI changes are posted through runOnUiThread so they run on the main thread,
                // whichever thread delivers this callback.
                Newshaopfcationentity classification = (Newshaopfcationentity) o;
                fragmentFicationadapter.getdata();
                // The first category is flagged as selected before it reaches the adapter, so its
                // row is highlighted to match the networktype call below.
                if (classification.getData().size() > 0) {
                    classification.getData().get(0).setIsdow(true);
                }
                Activity activity = getActivity();
                // When the fragment is detached, the result is dropped and the spinner is left
                // alone.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        classification_swp.setRefreshing(false);
                        fragmentFicationadapter.setData(classification.getData());

                        if (classification.getData().size() > 0) {
                            // Header text is name, count in brackets and a trailing space, e.g.
                            // name "Fruit" with num 12 gives "Fruit(12) ".
                            faction_tv_name.setText(classification.getData().get(0).getName() + "(" + classification.getData().get(0).getNum() + ") ");

                            // With an empty category list this is skipped and the right list keeps
                            // what it showed before.
                            networktype(classification.getData().get(0).getCatid());
                        }
                    }
                });

            }

            @Override
            public void error(Call call, IOException e) {
                showCategoryError();
            }

            @Override
            public void error(Call call, int code) {
                showCategoryError();
            }
        }, Newshaopfcationentity.class);
    }

    /**
     * Shared by both failure callbacks of the category request: it stops the refresh spinner and
     * shows the error toast, and does nothing once the fragment is detached.
     */
    private void showCategoryError() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                classification_swp.setRefreshing(false);
                ToastUtil.toast("未知力量带走了数据~~");
            }
        });
    }

    /**
     * Records catid as the current selection first, so replies for earlier taps can tell they are
     * stale. A cache hit fills the right list at once, with no request and no dialog. A miss shows
     * the host's loading dialog (the host must be a BaseActivity) and posts catid with an empty
     * updateTime.
     */
    public void networktype(final String catid) {
        selectedCatid = catid;
        List<NewFactionListEntity.DataBean> dataBeen = hashMap.get(catid);
        if (dataBeen != null) {
            newclassificationshaopdataadapter.setData(dataBeen);
        } else {
            final BaseActivity activity = (BaseActivity) getActivity();
            activity.startLoadingDialog();
            Map<String, String> headerParams = RequestParam.getHeaderParams();
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("catid", catid);
            stringStringHashMap.put("updateTime", "");
            Okhttputils.Instanse(getContext()).postFromBody(headerParams, HttpConfig.BASE_HOST_URL + "/ec_category/category", stringStringHashMap, new Okhttputils.OkutListener() {
                @Override
                public void suseff(Call call, Response response, Object o) {

                    final NewFactionListEntity newFactionListEntity = (NewFactionListEntity) o;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissLoadingDialog();
                            // Example: tapping A and then B before A's reply arrives leaves
                            // selectedCatid at B, so A's reply is only cached and B's reply fills
                            // the list.
                            if (catid.equals(selectedCatid)) {
                                newclassificationshaopdataadapter.setData(newFactionListEntity.getData());
                            }

                            // Caching even a stale reply means a later tap on that category needs
                            // no request.
                            hashMap.put(catid, newFactionListEntity.getData());
                        }
                    });

                }

                @Override
                public void error(Call call, IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissLoadingDialog();
                            ToastUtil.toast("未知力量带走了数据~~");
                        }
                    });

                }

                @Override
                public void error(Call call, final int code) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status 356 stores and shows an empty list with no toast; any other
                            // status does the same and also shows the error toast.
                            if (code == 356) {
                                activity.dismissLoadingDialog();
                                ArrayList<NewFactionListEntity.DataBean> dataBeen1 = new ArrayList<>();
                                if (catid.equals(selectedCatid)) {
                                    newclassificationshaopdataadapter.setData(dataBeen1);
                                }
                                // Once the empty list is cached, later taps on this category show
                                // it empty without a request until pull-to-refresh clears hashMap.
                                hashMap.put(catid, dataBeen1);
                            } else {
                                ArrayList<NewFactionListEntity.DataBean> dataBeen1 = new ArrayList<>();
                                if (catid.equals(selectedCatid)) {
                                    newclassificationshaopdataadapter.setData(dataBeen1);
                                }
                                hashMap.put(catid, dataBeen1);
                                activity.dismissLoadingDialog();
                                ToastUtil.toast("未知力量带走了数据~~");
                            }
                        }
                    });
                }
            }, NewFactionListEntity.class);
        }
    }

    private void viewlisttener() {
        newclassificationshaopdataadapter.setAdapterListener(this);
        imageview_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), Search_Activity.class);
                startActivity(intent);
            }
        });
        shopnamelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag and then setting only the tapped one leaves exactly one
                // highlighted row; notifyDataSetChanged redraws them.
                List<Newshaopfcationentity.DataBean> getdata = fragmentFicationadapter.getdata();
                for (int i = 0; i < getdata.size(); i++) {
                    getdata.get(i).setIsdow(false);
                }
                getdata.get(position).setIsdow(true);
                fragmentFicationadapter.notifyDataSetChanged();
                faction_tv_name.setText(getdata.get(position).getName() + "(" + getdata.get(position).getNum() + ") ");

                networktype(getdata.get(position).getCatid());
            }
        });

        shopdate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped product's catid and image URL go to NewDetailsActivity under the
                // extras "catid" and "imgurl".
                NewFactionListEntity.DataBean newshaopfcationentity = newclassificationshaopdataadapter.getdata().get(position);
                String catid = newshaopfcationentity.getCatid();
                Intent intent = new Intent(getContext(), NewDetailsActivity.class);
                intent.putExtra("catid",catid);
                intent.putExtra("imgurl",newshaopfcationentity.getImgUrl());
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Both adapters start on empty lists and must exist before network and viewlisttener run,
     * because those methods use them.
     */
    private void initdate() {
        newshaopfcationentities = new ArrayList<>();
        fragmentFicationadapter = new FragmentFicationadapter(getContext(), newshaopfcationentities, true);
        shopnamelist.setAdapter(fragmentFicationadapter);
        factionThrees = new ArrayList<>();
        newclassificationshaopdataadapter = new Newclassificationshaopdataadapter(getActivity(), factionThrees, true);
        shopdate.setAdapter(newclassificationshaopdataadapter);
    }

    private void initview(View view) {
        imageview_message = ((ImageView) view.findViewById(R.id.imageview_message));
        imageview_message.setImageResource(R.mipmap.search);
        imageview_message.setVisibility(View.VISIBLE);
        ImageView imageview_topbar_left_backImage = (ImageView) view.findViewById(R.id.imageview_topbar_left_backImage);
        imageview_topbar_left_backImage.setVisibility(View.GONE);
        shopnamelist = (ListView) view.findViewById(R.id.classification_shopname);
        shopdate = (ListView) view.findViewById(R.id.classification_shopdate);
        classification_swp = (SwipeRefreshLayout) view.findViewById(R.id.classification_swp);
        classification_swp.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the cache first makes every category fetch again, including those
                // cached as empty after an error status.
                hashMap.clear();
                network();
            }
        });
        faction_tv_name = (TextView) view.findViewById(R.id.faction_tv_name);
        classification_rela = (RelativeLayout) view.findViewById(R.id.classification_rela);
    }

    /**
     * Scratch arrays that getPosTan fills on each animation frame; pos receives the x and y point
     * on the path.
     */
    private float[] pos = new float[2];
    private float[] tan = new float[2];
    private ValueAnimator valueAnimator;

    /**
     * Adds a red dot image to classification_rela and moves it along pathMeasure's path. The
     * animator runs a distance from 0 to the path length, and each frame turns that distance into
     * a point that becomes the dot's translation. The dot is removed again when the animation ends
     * or is cancelled, so dots do not pile up in the layout.
     */
    @Override
    public void pathmove(final PathMeasure pathMeasure, float x, float y) {
        final ImageView view = new ImageView(getContext());
        view.setImageResource(R.mipmap.round_red);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        classification_rela.addView(view);
        valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        float length = pathMeasure.getLength();
        Log.e("TAG", "pathmove: "+length );
        // The duration in milliseconds equals the path length, cut by 200 when the length is over
        // 200. For example, 500 gives 300 ms and 150 gives 150 ms.
        if ((long) length>200) {
            length-=200;
        }

        valueAnimator.setDuration((long) length);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        // The linear interpolator keeps the dot at a constant speed along the path.
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float aFloat = (Float) animation.getAnimatedValue();
                pathMeasure.getPosTan(aFloat, pos, tan);
                float x1 = pos[0];
                float y1 = pos[1];
                // The dot has wrap-content params and no layout rules, so it sits at the layout's
                // top-left corner, and the path points act as offsets from that corner.
                view.setTranslationX(x1);
                view.setTranslationY(y1);
                Log.d("TAG", "onAnimationUpdate: " + x1 + "y" + y1 + "float" + aFloat);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                classification_rela.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                classification_rela.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}
