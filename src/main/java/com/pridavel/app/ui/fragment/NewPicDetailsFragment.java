/*
 * Reads the NewPickEntity from the "bottom" argument in onViewCreated and fills the list field
 * with PicDetailsFragmentBottom for the entity and DetailsFragmentBottomTow for its catid. The
 * adapter then serves these pages by index. It uses the same layout and the same "tabselter"
 * broadcast as NewDetailsFragment, so one broadcast moves the pager of each such fragment whose
 * receiver is registered. The receiver lives from onCreateView to onDestroyView, and a selected
 * page is reported back via setvpseleter.
 */
package com.pridavel.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridavel.app.R;
import com.pridavel.app.entity.NewPickEntity;
import com.pridavel.app.ui.PickDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Two-page ViewPager for one orchard: details first, then the remarks for the catid. Page
 * changes are mirrored to and from the activity's tabs.
 */
public class NewPicDetailsFragment extends Fragment {
    /**
     * Holds the pages in order, with index 0 the details page and index 1 the catid page; the
     * adapter reads its size and items from here.
     */
    private  List<Fragment> list= new ArrayList<>();
    private ViewPager frg_newdetails_vp;
    private MyBarocast myBarocast;


    /**
     * The argument must be a NewPickEntity; onViewCreated casts it back.
     */
    public static NewPicDetailsFragment newInstance(Serializable bottom){
        Bundle bundle = new Bundle();
        bundle.putSerializable("bottom",bottom);
        NewPicDetailsFragment newFragment = new NewPicDetailsFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.frgmrnt_newdetails, null);
        myBarocast = new MyBarocast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tabselter");
        // Registered on the activity rather than the fragment, so onDestroyView unregisters it
        // from that same activity.
        getActivity().registerReceiver(myBarocast,intentFilter);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getActivity().unregisterReceiver(myBarocast);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // getData() must return a value here, because its catid feeds the second page.
        NewPickEntity details = (NewPickEntity) arguments.getSerializable("bottom");
        /**
         * 初始化ViewPager的数据
         */
        list.add(PicDetailsFragmentBottom.newInstance(details));
        String catid = details.getData().getCatid();
        list.add(DetailsFragmentBottomTow.newInstance(catid));
         //加载View
        initview(view);
    }

    /**
     * 加载控件
     * @param view
     */
    private void initview(View view) {
        frg_newdetails_vp = (ViewPager) view.findViewById(R.id.frg_newdetails_vp);
        // getChildFragmentManager keeps both pages as children of this fragment rather than of the
        // activity.
        Myadapter myadapter = new Myadapter(getChildFragmentManager());
        frg_newdetails_vp.setAdapter(myadapter);
        /**
         * 设置监听
         * 让Viewpager滑动时改变Viewpager的子布局
         */
        frg_newdetails_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The host must be a PickDetailsActivity, or this cast throws.
            @Override
            public void onPageSelected(int position) {
                 ((PickDetailsActivity)getActivity()).setvpseleter(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    class MyBarocast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            //分类
            if(intent.getAction().equals("tabselter")){
                // A missing "postion" extra defaults to 0, the details page.
                int postion = intent.getIntExtra("postion", 0);
                //设置item
                frg_newdetails_vp.setCurrentItem(postion);
            }
        }
    }


    class Myadapter extends FragmentPagerAdapter{

        public Myadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position stays below list.size(), because getCount reports that size to the
            // ViewPager.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
