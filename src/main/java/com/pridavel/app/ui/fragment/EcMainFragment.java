/*
 * Builds a TabLayout over a ViewPager of four category fragments, each given its type through the
 * page helper. sharedInstance keeps one static fragment and hands it out until it is added to a
 * screen, then makes a fresh one; the argument bundle is set only when a new instance is created.
 */
package com.pridavel.app.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridavel.app.R;
import com.pridavel.app.adapter.HomeTabLayoutAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商城首页：热销、国产、进口、采摘四页，每页的 "url" 参数是 /index/category 的 type。
 * EcMainFragmentWithBottonNavigation 和它的 EcNavigationView 各取一次 sharedInstance，拿到的是同一个实例；
 * 实例加入某个界面后，下一个界面再取时得到新的实例。
 */
public class EcMainFragment extends Fragment {
    public static final String ARGUMENT = "argument";
    private static EcMainFragment instance;

    public static EcMainFragment sharedInstance(String argument) {
        // A caller that gets the cached instance keeps the earlier argument; the argument passed
        // in now is used only when instance is null or already added.
        if (instance == null || instance.isAdded()) {
            instance = new EcMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARGUMENT, argument);
            instance.setArguments(bundle);
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ec_main, container, false);
        List<String> titles = Arrays.asList("热销", "国产", "进口", "采摘");
        List<Fragment> pages = new ArrayList<>();
        // Pages are added in the same order as titles, so page i carries type i+1, for example
        // "进口" at index 2 gets "3".
        pages.add(page(new HomeHotFragment(), "1"));
        pages.add(page(new HomeDomesticFragment(), "2"));
        pages.add(page(new HomeImportationFragment(), "3"));
        pages.add(page(new HomePickFragment(), "4"));
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager_home);
        // The child fragment manager is used because these pages live inside this fragment.
        viewPager.setAdapter(new HomeTabLayoutAdapter(getChildFragmentManager(), getContext(), titles, pages));
        ((TabLayout) view.findViewById(R.id.tablayout_home)).setupWithViewPager(viewPager);
        return view;
    }

    private static Fragment page(Fragment fragment, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }
}
