/*
 * Fetches the user's coupon list with ShopHttpConfig.obtainCoupon for the value stored under the
 * "coupon" argument, and shows it in a ListView, or a no-data layout when the list is empty.
 * initView creates the adapter over an empty list before loadData runs, because the response
 * callback refreshes that adapter. Results and network errors are posted to the main thread with
 * runOnUiThread, and skipped once the fragment has no activity.
 */
package com.pridavel.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pridavel.app.R;
import com.pridavel.app.adapter.CouponAdapter;
import com.pridavel.app.entity.MyCouponEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 优惠券的列表页面
 */
public class CouponFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled from the "coupon" argument key; it is passed both to the request and to
     * CouponAdapter.
     */
    private String mParam1;
    private String mParam2;
    private View view;
    private ListView coupon_listView;
    private RelativeLayout coupon_no_data_relativeLayout;
    private List<MyCouponEntity.DataBean> coupon_listView_data;
    private CouponAdapter coupon_listView_Adapter;

    public CouponFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CouponFragment.
     */
    public static CouponFragment newInstance(String param1, String param2) {
        // Stores the two values under the "param1" and "param2" keys.
        CouponFragment fragment = new CouponFragment();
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
            mParam1 = getArguments().getString("coupon");
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_coupon, container, false);
        Log.e("TAG", "onCreateView: " + mParam1);
        // initView must come first: it creates the views and the adapter that the loadData
        // callback updates.
        initView();
        loadData();
        bindAdapter();
        return view;
    }

    private void loadData() {
        ShopHttpConfig.obtainCoupon(getActivity(), mParam1, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                showError();
            }

            @Override
            public void error(Call call, int code) {
                showError();
            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                // The response arrives already parsed as MyCouponEntity, the class passed as the
                // last argument of obtainCoupon.
                MyCouponEntity myCouponEntity = (MyCouponEntity) o;
                coupon_listView_data = myCouponEntity.getData();
                // The fragment may be detached by the time the response arrives; with no activity,
                // the UI is not touched.
                if (getActivity() == null) {
                    return;
                }
                // An empty result shows the no-data layout and hides the list. The branch below
                // does the reverse and hands the new data to the adapter.
                if (coupon_listView_data.size() == 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            coupon_no_data_relativeLayout.setVisibility(View.VISIBLE);
                            coupon_listView.setVisibility(View.GONE);
                            Log.e("TAG", "run: " + coupon_listView_data.size());
                        }
                    });
                }
                if (coupon_listView_data.size() != 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            coupon_no_data_relativeLayout.setVisibility(View.GONE);
                            coupon_listView.setVisibility(View.VISIBLE);
                            coupon_listView_Adapter.refreshData(coupon_listView_data);
                            Log.e("TAGAAA", "run: " + coupon_listView_data.size() + mParam1);
                        }
                    });

                }

            }


        }, MyCouponEntity.class);


    }

    private void showError() {
        // The same guard as in the success callback; both IO errors and error codes end in the
        // same network toast.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toast(R.string.please_check_network);
            }
        });
    }

    private void bindAdapter() {
    }

    private void initView() {
        coupon_no_data_relativeLayout = (RelativeLayout) view.findViewById(R.id.coupon_no_data_relativeLayout);
        coupon_listView = (ListView) view.findViewById(R.id.coupon_listView);
        coupon_listView_data = new ArrayList<>();
        // The adapter starts with the empty list and mParam1; the success callback later swaps in
        // the fetched data with refreshData.
        coupon_listView_Adapter = new CouponAdapter(getActivity(), coupon_listView_data, mParam1);
        coupon_listView.setAdapter(coupon_listView_Adapter);
    }
}
