/*
 * Shows collective-purchase orders as a tabbed pager with four tabs. onViewCreated runs initView,
 * getData and bindAdapter in that order. initView creates the empty lists and builds a
 * HomeTabLayoutAdapter over those same list objects. getData fills them with four labels and four
 * FarmOrderStaticFragment pages, each told its label under "type". bindAdapter then attaches the
 * adapter to the ViewPager and links the TabLayout to it.
 */
package com.pridavel.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridavel.app.R;
import com.pridavel.app.adapter.HomeTabLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的集体采购的订单
 * A simple {@link Fragment} subclass.
 * Use the {@link MyFarmOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyFarmOrderFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TabLayout my_farm_order_tabLayout;
    private ViewPager my_farm_order_viewPager;
    private List<String> tab_data;
    private List<Fragment> fragment_data;
    private HomeTabLayoutAdapter adapter;
    private FarmOrderStaticFragment farmStaticFragment;

    public MyFarmOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyFarmOrderFragment.
     */
    public static MyFarmOrderFragment newInstance(String param1, String param2) {
        // Values travel through setArguments rather than constructor parameters so the system can
        // recreate the fragment with the required empty constructor and still restore them.
        MyFarmOrderFragment fragment = new MyFarmOrderFragment();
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

    /**
     * Root of the inflated layout; onCreateView sets it before onViewCreated runs, and initView
     * looks up the tab strip and pager inside it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_farm_order, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because getData adds to the lists it creates, and bindAdapter
        // needs the pager and adapter it builds.
        initView();
        getData();
        bindAdapter();
    }

    private void bindAdapter() {
        my_farm_order_viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tab strip from the pager's adapter, so the tabs added in
        // getData are replaced by ones taken from the adapter's page titles.
        my_farm_order_tabLayout.setupWithViewPager(my_farm_order_viewPager);

    }

    private void getData() {
        // Four labels give four tabs and four pages in the same order, so index i of tab_data
        // names page i of fragment_data.
        tab_data.add("全部");
        tab_data.add("待确认");
        tab_data.add("已完成");
        tab_data.add("评价");
        for (int i = 0; i < tab_data.size(); i++) {
            Bundle bundle = new Bundle();
            farmStaticFragment = new FarmOrderStaticFragment();
            my_farm_order_tabLayout.addTab(my_farm_order_tabLayout.newTab().setText(tab_data.get(i)));
            farmStaticFragment = new FarmOrderStaticFragment();
            fragment_data.add(farmStaticFragment);
            // Each page reads its order group from the "type" argument; the second page, for
            // example, gets "待确认".
            bundle.putString("type", tab_data.get(i));
            farmStaticFragment.setArguments(bundle);
        }
    }

    private void initView() {
        my_farm_order_tabLayout = (TabLayout) view.findViewById(R.id.my_farm_order_tabLayout);
        tab_data = new ArrayList<>();
        my_farm_order_viewPager = (ViewPager) view.findViewById(R.id.my_farm_order_viewPager);
        fragment_data = new ArrayList<Fragment>();
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        adapter = new HomeTabLayoutAdapter(getChildFragmentManager(), getActivity(), tab_data, fragment_data);
    }
}
