/*
 * Shows a paged list of picked items near the user's location, with each request carrying the city
 * name and coordinates stored in SharedPreferencesHelper, or fixed defaults when none are stored.
 * onCreateView inflates the layout and registers an "address" broadcast receiver; onViewCreated
 * builds the list and loads page 1. Each load-more from LoadListView calls network for the next
 * page; page 1 replaces the adapter data and later pages are appended. An "address" broadcast
 * reloads page 1 for the new location. The page field is the shared cursor: network increments it,
 * failed steps it back, and the receiver and addressFailed reset it, with all results reaching the
 * views through activity.runOnUiThread.
 */
package com.pridavel.app.ui.fragment;

import android.app.Activity;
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

import com.pridavel.app.R;
import com.pridavel.app.adapter.Home_Pick_Adapter;
import com.pridavel.app.entity.PickEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.NewPickDetails;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.view.LoadListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomePickFragment extends Fragment {

    private View view;
    private LoadListView pick_listView;
    private Home_Pick_Adapter adapter;
    private List<PickEntity.DataBean> dataBeanList;
    private String url;
    private Mybrocatrecier mybrocatrecier;
    /**
     * The last page number requested; 0 means nothing has been requested yet, so the next network
     * call asks for page 1.
     */
    private int page=0;
    /**
     * Kept from onAttach so the network callbacks can post to the UI thread with runOnUiThread.
     */
    private Activity activity;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_pick_acivity,container,false);
        url=getArguments().getString("url");
        // Registered for each new view and unregistered in onDestroyView, so broadcasts are only
        // handled while the view exists.
        mybrocatrecier = new Mybrocatrecier();
        IntentFilter filter=new IntentFilter();
        filter.addAction("address");
        getActivity().registerReceiver(mybrocatrecier,filter);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if ( mybrocatrecier!=null){
            getActivity().unregisterReceiver(mybrocatrecier);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        initView();
        bindAdapter();

        // Resetting to 0 makes this network call ask for page 1 and replace the adapter data, even
        // when the view is created again.
        page=0;
        network();
    }

    private void network() {
        // The counter is raised before the request, and requestPage keeps the value for the
        // callback, so it can choose between replacing and appending even if page has changed in
        // the meantime.
        page++;
        final int requestPage = page;
        Log.e("TAG", "network: "+page );
        // The stored location, or the default city and coordinates when nothing has been stored
        // yet.
        String cityName = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.CITY_Name, "青岛市");
        String latitude = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.CIty_latitude, "36.094406");
        String longitude = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.CIty_longitude, "120.369557");
        ShopHttpConfig.Pick( getActivity(),longitude, latitude,"", cityName,
                page+"", new Okhttputils.OkutListener() {
            @Override
            public void suseff(Call call, Response response, Object o) {
                final List<PickEntity.DataBean> data = ((PickEntity)o).getData();

                 activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 replaces whatever the adapter holds; any later page is appended,
                        // e.g. page 3 adds to pages 1 and 2.
                        if (requestPage==1) {
                            adapter.setdate(data);
                        }else {
                            adapter.adddate(data);
                        }
                        // Ends the list footer's loading state so that another load-more can
                        // start.
                        pick_listView.stopload("加载完成",true);

                    }
                });
            }

            @Override
            public void error(Call call, IOException e) {
                failed();
            }

            @Override
            public void error(Call call, int i) {
                failed();
            }
        },PickEntity.class);
    }

    // A failed page ends the footer's loading state, so the next swipe can ask again
    private void failed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Undoes network's increment so a retry asks for the same page: if page 3 fails,
                // page returns to 2 and the next load-more asks for 3 again.
                page--;
                pick_listView.stopload("加载完成", true);
            }
        });
    }
    // A failed address load leaves the old list, so the next load starts again at page 1
    private void addressFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The receiver had set page to 1 before its request; setting it to 0 makes the
                // next network call ask for page 1 again.
                page = 0;
                pick_listView.stopload("加载完成", true);
            }
        });
    }
    private void bindAdapter(){
        pick_listView.setAdapter(adapter);
    }
    private void initView(){
        pick_listView = (LoadListView) view.findViewById(R.id.pick_listView);
        pick_listView.setLoadListener(new LoadListView.LoadListener() {
            @Override
            public void loadlistener() {
                network();
            }
        });
        dataBeanList = new ArrayList<>();
        // The adapter starts over the empty dataBeanList; clicks read the adapter's current list
        // through getdate so the index matches the shown rows.
        adapter = new Home_Pick_Adapter(getActivity(), dataBeanList);
        pick_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                List<PickEntity.DataBean> getdate = adapter.getdate();
                intent.setClass(getContext(), NewPickDetails.class);
                intent.putExtra("catid",getdate.get(position).getCatid());
                // Distance is turned into a String by concatenation before it goes into the
                // intent.
                intent.putExtra("distance",getdate.get(position).getDistance()+"");
                intent.putExtra("imgurl",getdate.get(position).getImg());

                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class Mybrocatrecier extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreateView only holds the "address" action, so this check
            // passes for broadcasts received through that registration.
            if (intent.getAction().equals("address")){
                // Set to 1 because this request loads page 1; the next load-more then asks for
                // page 2.
                page=1;
                String cityName = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.CITY_Name, "青岛市");
                String latitude = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.CIty_latitude, "36.094406");
                String longitude = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.CIty_longitude, "120.369557");

                ShopHttpConfig.Pick(getActivity(), longitude, latitude, "", cityName,
                        page+"", new Okhttputils.OkutListener() {
                            @Override
                            public void error(Call call, IOException e) {
                                addressFailed();
                            }

                            @Override
                            public void error(Call call, int i) {
                                addressFailed();
                            }

                            @Override
                            public void suseff(Call call, Response response, Object o) {
                                final List<PickEntity.DataBean> data = ((PickEntity) o).getData();

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    // A new location replaces the list outright rather than
                                    // appending, since the earlier rows belong to the old
                                    // location.
                                    adapter.setdate(data);

                                    pick_listView.stopload("加载完成", true);

                                    }
                                });
                            }
                        }, PickEntity.class);
            }

        }
    }



}
