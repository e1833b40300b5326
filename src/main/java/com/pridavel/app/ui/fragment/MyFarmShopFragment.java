/*
 * Lists the user's farm products, either on shelf ("1") or taken off ("2"), with two text buttons
 * to switch between them. Every load goes through RequestPickData. It asks
 * ShopHttpConfig.FarmMyShop for one state and, on the UI thread, hands the returned items to
 * MyFarmShopAdapter, or clears the list on an error code. The pair finised/finising records which
 * state is shown. The tab clicks, the "farmdata" broadcast receiver and onItemClick all read that
 * pair. onItemClick opens CollectivefarmDelatisActivity with the tapped item and its state. The
 * receiver is registered in initView and unregistered in onDestroyView.
 */
package com.pridavel.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MyFarmShopAdapter;
import com.pridavel.app.entity.FarmMyShop;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.CollectivefarmDelatisActivity;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 农产品
 * A simple {@link Fragment} subclass.
 * Use the {@link MyFarmShopFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyFarmShopFragment extends Fragment implements View.OnClickListener, MyFarmShopAdapter.DownUpCallBack, AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These values are sent as the state in each product request and also passed as "type" to the
     * detail screen.
     */
    private static final String FINISH_TYPE = "1";//正在上架的商品
    private static final String FINISHED_TYPE = "2";//下架的商品

    private String mParam1;
    private String mParam2;
    private ListView my_farm_shop_listView;
    private MyFarmShopAdapter my_farm_shop_adapter;
    private TextView my_farm_shop_finish_grounding;
    private TextView my_farm_shop_finished_grounding;
    private CollectivefarmDelatisActivity collectivefarmDelatisActivity;
    /**
     * Items currently shown; onItemClick reads from it by position, so it is replaced on each
     * successful response with data and cleared on an error code.
     */
    private List<FarmMyShop.DataBean> data;
    private Mybrocatrecier mybrocatrecier;

    public MyFarmShopFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyFarmShopFragment.
     */
    public static MyFarmShopFragment newInstance(String param1, String param2) {
        MyFarmShopFragment fragment = new MyFarmShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_farm_shop, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it finds the views, creates the adapter and registers
        // the receiver used by the later steps. The first load asks for on-shelf items, which
        // matches both flags starting true.
        initView();
        bindAdapter();
        RequestPickData(FINISH_TYPE);
        initListener();
    }

    private void bindAdapter() {
        my_farm_shop_listView.setAdapter(my_farm_shop_adapter);
    }

    private void initListener() {
        my_farm_shop_finish_grounding.setOnClickListener(this);//在架
        my_farm_shop_finished_grounding.setOnClickListener(this);//下架
        // The adapter can ask this fragment to reload through callBack.
        my_farm_shop_adapter.setDownUpCallBack(this);
        my_farm_shop_listView.setOnItemClickListener(this);
    }

    private void initView() {
        my_farm_shop_listView = (ListView) view.findViewById(R.id.my_farm_shop_listView);
        my_farm_shop_adapter = new MyFarmShopAdapter(getActivity(), data);
        data = new ArrayList<>();

        my_farm_shop_finish_grounding = (TextView) view.findViewById(R.id.my_farm_shop_finish_grounding);
        my_farm_shop_finished_grounding = (TextView) view.findViewById(R.id.my_farm_shop_finished_grounding);
        mybrocatrecier = new Mybrocatrecier();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("farmdata");
        // The receiver is registered on the host activity each time the view is created;
        // onDestroyView unregisters it, so each view's receiver is removed along with that view.
        getActivity().registerReceiver(mybrocatrecier, mIntentFilter);
        collectivefarmDelatisActivity = new CollectivefarmDelatisActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_farm_shop_finish_grounding://正在上架
                // Both flags start true. The first tap here reloads type "1" and sets finising
                // false, finised true. A second tap on the same tab only reassigns those values
                // and makes no request. Tapping the other tab then loads type "2" and sets
                // finising true, finised false.
                if (finising) {
                    my_farm_shop_finish_grounding.setTextColor(getResources().getColor(R.color.color_49b152));
                    my_farm_shop_finished_grounding.setTextColor(getResources().getColor(R.color.color_333333));
                    RequestPickData(FINISH_TYPE);
                    finising = false;
                    finised = true;
                } else {
                    finising = false;
                    finised = true;
                }
                break;
            case R.id.my_farm_shop_finished_grounding://下架的产品
                if (finised) {
                    my_farm_shop_finish_grounding.setTextColor(getResources().getColor(R.color.color_333333));
                    my_farm_shop_finished_grounding.setTextColor(getResources().getColor(R.color.color_49b152));
                    RequestPickData(FINISHED_TYPE);
                    finising = true;
                    finised = false;
                } else {
                    finising = true;
                    finised = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * After any tab tap, the flag for the shown tab is false and the other is true.
     */
    private Boolean finised = true;
    private Boolean finising = true;

    private void RequestPickData(String type) {
        // Each callback returns early when getActivity() is null, so a response arriving after the
        // fragment has detached touches no views. Otherwise the changes are posted with
        // runOnUiThread.
        ShopHttpConfig.FarmMyShop(getActivity(), type, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int code) {
                Log.e("获取商品", "失败");
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On an error code the shared list is emptied and the adapter is refreshed
                        // with it, so the screen shows no items.
                        data.clear();
                        my_farm_shop_adapter.refreshAdapter(data);
                    }
                });
            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                Log.e("获取商品", "成功");
                final FarmMyShop farmShop = (FarmMyShop) o;
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response whose data is null leaves both the shown items and data as
                        // they were.
                        if (farmShop.getData() != null) {
                            // data must hold the same items the adapter shows, since onItemClick
                            // indexes it by the clicked row.
                            data = farmShop.getData();
                            my_farm_shop_adapter.refreshAdapter(farmShop.getData());

                        }
                    }
                });
            }
        }, FarmMyShop.class);
    }

    @Override
    public void callBack(String type) {
        // Reloads with whatever state string the adapter passes, which may differ from the tab
        // currently highlighted.
        RequestPickData(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mybrocatrecier is created in initView during onViewCreated, so the null check covers
        // only a view that never reached that point.
        if (mybrocatrecier != null) {
            getActivity().unregisterReceiver(mybrocatrecier);
        }
    }

    /**
     * Listens for the "farmdata" action registered in initView and reloads the list when that
     * action arrives.
     */
    class Mybrocatrecier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "farmdata" broadcast reloads the tab shown; finised is false only while the
            // off-shelf tab is shown.
            if (intent.getAction().equals("farmdata")) {
                // A toast appears on every "farmdata" broadcast, before the reload starts.
                ToastUtil.toast("广播");
                RequestPickData(finised ? FINISH_TYPE : FINISHED_TYPE);
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CollectivefarmDelatisActivity.class);
        Bundle bundle = new Bundle();
        // The tapped row's item is passed as a Serializable under "data".
        bundle.putSerializable("data", data.get(position));
        // Both checks run in turn, so the later put wins. A flag is false while its tab is shown,
        // and both are true before any tab click, when the on-shelf items are shown.
        if (finising) {
            bundle.putString("type", FINISHED_TYPE);//下架状态
        }
        if (finised) {
            bundle.putString("type", FINISH_TYPE);//正在上架
        }
        // The detail screen receives both the item and the state string in one extras bundle.
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
