/*
 * Shows a paged order list for the tab label passed as the first argument; each load posts
 * "/order/search" with a type mapped from that label and a page number. One page counter is shared
 * by every path: onResume, the adapter's refreshData callback and the "daifukuan" broadcast reset
 * it to 0 and reload page 1, while LoadListView's load-more advances it. Each response compares
 * the page it asked for with the current counter and drops stale results; page 1 clears the
 * adapter and can switch to the empty-state view. The broadcast receiver is registered when the
 * view is built and unregistered when the view is destroyed.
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
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pridavel.app.R;
import com.pridavel.app.adapter.AllOrderListViewAdapter;
import com.pridavel.app.entity.OrderShopInfoEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.ui.ItemOrderDetails;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.LoadListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyOrderFragment extends Fragment implements AdapterView.OnItemClickListener, AllOrderListViewAdapter.CallBackListener {


    private static final String ARG_PARAM1 = "param1";//当前的类别
    private static final String ARG_PARAM2 = "param2";//第二个参数
    private String tabString = "";
    private String mParam2;

    private LoadListView all_order_listView;
    private AllOrderListViewAdapter all_order_listView_adapter;
    private List<OrderShopInfoEntity.DataBean> all_order_listView_data;
    /**
     * Last requested page, starting from 0. getOrderData increments it before each request, so a
     * reset to 0 makes the next request page 1.
     */
    private int page = 0;
    private View view;

    private Button no_order_guangguang;
    private RelativeLayout no_order_relative;//无订单的展示图片
    private Mybrocatrecier mybrocatrecier;

    public static MyOrderFragment newInstance(String param1, String param2) {
        MyOrderFragment fragment = new MyOrderFragment();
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
            tabString = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_order, container, false);
        initView();
        bindAdapter();
        initListener();
        return view;
    }

    /**
     * 请求数据
     */
    private void requestData() {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        // tabString is "" when no arguments were given and null only if the bundle lacks the key;
        // in the null case no request is sent and the page counter is not advanced.
        if (tabString != null) {
            getOrderData(map_head);
        }
    }

    /**
     * 根据头文件和对应点击的内容去getOrder
     *
     * @param map_head
     */
    private void getOrderData(Map<String, String> map_head) {
        // Incrementing first means page already holds the new request's number when the callback
        // runs, which is what the stale check compares against.
        page++;
        Map<String, String> map_body = new HashMap<>();
        map_body.clear();
        map_body.put("type", HttpConfig.SubUrl.OrderBody(tabString));
        map_body.put("page", page + "");
        // Captured so each callback knows which page it asked for, even if page has been reset or
        // advanced since.
        final int requestPage = page;
        Okhttputils.Instanse(getActivity()).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/order/search", map_body, new Okhttputils.OkutListener() {
            @Override
            public void suseff(Call call, Response response, Object o) {
                OrderShopInfoEntity shopInfoEntity = (OrderShopInfoEntity) o;
                // Runs on the callback's thread and replaces the field with this response's list,
                // which the UI runnable and the error(code) handler then use.
                all_order_listView_data = shopInfoEntity.getData();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(tabString, all_order_listView_data.size() + "=====" + page);
                        // A newer request has replaced this one; its rows are not shown.
                        if (requestPage != page) {
                            // Page 1 is never loaded through the footer, so only later pages stop
                            // it.
                            if (requestPage != 1) {
                                all_order_listView.stopload("加载完毕", true);
                            }
                            return;
                        }
                        // 第一页时清空旧数据,之后的页不清理,直接停止加载.
                        if (requestPage == 1) {
                            all_order_listView_adapter.clearData();
                            //无订单图
                            if (all_order_listView_data.size() == 0) {
                                no_order_relative.setVisibility(View.VISIBLE);
                                all_order_listView.setVisibility(View.GONE);
                            }
                        }

                        if (all_order_listView_data.size() != 0) {
                            no_order_relative.setVisibility(View.GONE);
                            all_order_listView.setVisibility(View.VISIBLE);
                            all_order_listView_adapter.addload(all_order_listView_data);
                        }
                        if (requestPage != 1) {
                            all_order_listView.stopload("加载完毕", true);
                        }

                    }
                });
            }

            @Override
            public void error(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The footer is stopped for later pages whether or not the request is
                        // still current.
                        if (requestPage != 1) {
                            all_order_listView.stopload("加载失败", true);
                        }
                        // Only the latest request rolls the counter back, so the next load-more
                        // asks for the same page again, e.g. a failed page 3 sets page to 2 and
                        // the retry requests 3.
                        if (requestPage == page) {
                            page--;
                            ToastUtil.toast(R.string.please_check_network);
                        }
                    }
                });
            }

            @Override
            public void error(Call call, int code) {
                //返回错误,代码不知道.
                if (getActivity() == null) {
                    return;
                }
                // A non-success code shows the empty view for any page, not only page 1, and
                // empties both the field list and the adapter.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("返回错误", "" + code);
                        all_order_listView_data.clear();
                        no_order_relative.setVisibility(View.VISIBLE);
                        all_order_listView.setVisibility(View.GONE);
                        all_order_listView_adapter.refreshAdapter(all_order_listView_data);
                    }
                });
            }
        }, OrderShopInfoEntity.class);
    }

    /**
     * 初始化点击监听事件
     */
    private void initListener() {
        all_order_listView.setOnItemClickListener(this);
        no_order_guangguang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转界面,首页
                new SharedPreferencesHelper();
                // Stores HOME as true, then closes the host activity.
                SharedPreferencesHelper.setBoolean(getActivity(), SharedPreferencesHelper.Field.HOME, true);
                getActivity().finish();
            }
        });

        all_order_listView_adapter.setCallBackListener(this);
    }

    /**
     * 绑定数据源
     */
    private void bindAdapter() {
        all_order_listView.setAdapter(all_order_listView_adapter);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        all_order_listView = (LoadListView) view.findViewById(R.id.All_order_listView);
        all_order_listView.setLoadListener(new LoadListView.LoadListener() {
            @Override
            public void loadlistener() {
                requestData();
            }
        });
        all_order_listView_data = new ArrayList<>();
        // The adapter is given the tab label as well as the list, and calls back into refreshData
        // through the listener set in initListener.
        all_order_listView_adapter = new AllOrderListViewAdapter(all_order_listView_data, getActivity(), tabString);
        no_order_relative = (RelativeLayout) view.findViewById(R.id.no_order_relative);
        no_order_guangguang = (Button) view.findViewById(R.id.no_order_guang);


        //最后广播接受,对应界面刷新,更改订单的状态.
        mybrocatrecier = new Mybrocatrecier();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("daifukuan");
        // Registered in initView, which runs on every onCreateView, and unregistered in
        // onDestroyView, so each view instance holds exactly one registration.
        getActivity().registerReceiver(mybrocatrecier, intentFilter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's own adapter: once LoadListView has shown its footer, parent.getAdapter() is a
        // wrapper, and the footer row itself has a position past the data.
        List<OrderShopInfoEntity.DataBean> data1 = all_order_listView_adapter.getData();
        if (position >= data1.size()) {
            return;
        }
        // An order whose goodStatus is "2" only shows an expired-item toast and opens no details.
        if (data1.get(position).getGoodStatus().equals("2")) {
            ToastUtil.toast("商品已过期");
        } else {

            //跳转到子页面,参数对应
            Intent intent = new Intent();
            new Bundle();
            //data数据源
            List<OrderShopInfoEntity.DataBean> data = all_order_listView_adapter.getData();
            //需要传递的是一个类的实体对象
            if (data != null || (data.size() > 0 && position != data.size())) {
                OrderShopInfoEntity.DataBean dataBean = data.get(position);
                int type = dataBean.getType();

                //传递类的实体类,类的状态,status,type类型,点击类型
                intent.setClass(getActivity(), new ItemOrderDetails().newInstance(intent, dataBean, data.get(position).getStatus(), type + "", "2").getClass());
                startActivity(intent);
            }

        }

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("TAG", "onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and drops any pages loaded earlier.
        page = 0;
        requestData();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("TAG", "onStop");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "onDestroy");

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //取消注册广播
        if (mybrocatrecier != null) {
            getActivity().unregisterReceiver(mybrocatrecier);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("TAG", "onPause");
    }

    //接口回调,所需要点击的界面进行刷新界面.

    @Override
    public void refreshData(String type) {
        Log.e("回调", type);
        //如果收到回调,进行刷新界面;
        page = 0;
        requestData();
    }

    //自定义广播接受
    class Mybrocatrecier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The counter is reset before the action check, but the filter registers only
            // "daifukuan", so every received broadcast reloads page 1.
            page = 0;
            if (action.equals("daifukuan")) {
                Log.e("daifukuan", tabString);
                requestData();
            }
        }
    }
}
