/*
 * Builds one page of the home tab. It inflates the shared page layout, reads the "url" string from
 * the fragment's arguments and shows it in a short toast, and implements the list item-click
 * callback, which answers any row with the same toast.
 */
package com.pridavel.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.adapter.HomeListViewAdapter;
import com.pridavel.app.adapter.MyViewPagerAdapter;
import com.pridavel.app.utils.MyListView;

import java.util.List;

// fragment具体执行的行为逻辑
public class HomeTabFragment  extends Fragment implements AdapterView.OnItemClickListener{

    /**
     * Root view inflated in onCreateView and returned to the framework; each call to onCreateView
     * replaces it.
     */
    private View view;          //每页对应的View
    private ViewPager home_fragment_viewPager; // fragment中的ViewPager
    private List<ImageView> home_viewPager_picture; // fragment中图片
    private MyViewPagerAdapter viewPagerAdapter; // ViewPager适配器
    private MyListView home_fragment_listView; // 每页动态变化的ListView
    private List<String> home_fragment_data; // 每页底下ListView的数据
    private HomeListViewAdapter home_listView_adapter; // 主页底下ListView的适配器
    private String url;       // 网络连接
    private int picture_index = 0; // 当前显示的图片下标
    /**
     * Three drawable resource ids for the banner images.
     */
    private int[] picture = {R.mipmap.backgroud, R.mipmap.logo, R.mipmap.gouwuche}; // 轮播图片资源

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 每一个page使用同一个布局文件，所以不用分情况讨论
        view = inflater.inflate(R.layout.home_fragment_page, container, false);
        // Needs an arguments Bundle set before the fragment is added: with none, getArguments()
        // returns null and this call throws NullPointerException, while a Bundle without the "url"
        // key gives null.
        url = getArguments().getString("url");
        // 测试
        Toast.makeText(getActivity(), url, Toast.LENGTH_SHORT).show();
        return view;
    }

    //每一页内部事件的监听,包括动态化ListView点击事件就不需要重写了
    private void initListener() {
        //动态ListView的监听,问题在于通过点击事件返回的如何判断是哪一条
        home_fragment_listView.setOnItemClickListener(this);
    }
    // 每页的时间计时器
    private void initTimer() {
    }

    // 判断banner在pager的什么位置，设置背景小圆点的颜色
    private void decideBanner() {

    }
    // 为每页设置adapter并绑定数据
    private void bindAdapter(){

    }

    // 获取每页需要的数据
    private void initView() {

    }

    /**
     * Ignores position and id, so every tapped row shows the same toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //判断点击的是哪一条，做出不同的动作
        //TODO 待添加


        Toast.makeText(getActivity(),"跳转",Toast.LENGTH_SHORT).show();
    }
}
