/*
 * Shows one tab of a farm's orders, or that farm's ratings, in a single ListView, chosen by the
 * tab label held in mParam1. onViewCreated calls initView, getData, decideData, bindAdapter and
 * initListener in that order. Fetched orders are pushed into the order adapter on the UI thread,
 * and the full result is also kept in data. Clearing the search box restores that kept list, while
 * the find button filters rows by exact phone number. A "sure" broadcast or the order adapter's
 * callback re-runs decideData, so the current tab is fetched again after an order changes.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.adapter.FramOrderRemarkAdapter;
import com.pridavel.app.adapter.FramOrderStaticAdapter;
import com.pridavel.app.entity.FarmOneRemark;
import com.pridavel.app.entity.FramOrderStaticEntity;
import com.pridavel.app.entity.OrderShopInfoEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.ItemOrderDetails;
import com.pridavel.app.utils.Okhttputils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FarmOrderStaticFragment extends Fragment implements TextWatcher, FramOrderStaticAdapter.FarmCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Status codes sent as the type of the order request; decideType maps each tab label to one of
     * these.
     */
    private static final String WAIT_SURE = "1";
    private static final String FINISED = "2";
    private static final String ALL = "3";

    private String mParam1;
    private String mParam2;
    private View view;
    private EditText farm_order_static_editText;
    private TextView farm_order_static_find_textView;
    /**
     * mData is the adapter's list taken when the find button is pressed, seacrh_data holds the
     * matches of one search, and data holds the last full server result used to undo a search.
     */
    private List<FramOrderStaticEntity.DataBean> mData, seacrh_data, data;
    private LinearLayout farm_order_static_linearLayout;
    private List<FarmOneRemark.DataBean> remark_data;//评价的数据
    private FramOrderStaticAdapter framOrderStaticAdapter;
    private FramOrderRemarkAdapter framOrderRemarkAdapter;
    private ListView farm_order_static_listView;
    private Activity activity;
    private String intput_string;
    /**
     * Registered on the host activity in initView and unregistered in onDestroyView.
     */
    private Mybrocatrecier mybrocatrecier;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FarmOrderStaticFragment.
     */
    public static FarmOrderStaticFragment newInstance(String param1, String param2) {
        FarmOrderStaticFragment fragment = new FarmOrderStaticFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FarmOrderStaticFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The tab label is read from the "type" argument; getData, decideData, decideType,
            // bindAdapter and the item click listener all call equals on it, so it must be
            // non-null before the view is created.
            mParam1 = getArguments().getString("type");
            mParam2 = getArguments().getString("param2");
        }
        Log.e("跳过来的数据", mParam1);
        activity = getActivity();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_farm_order_static, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because getData, decideData, bindAdapter and initListener all
        // use the views and adapters it creates.
        initView();
        getData();
        decideData();
        bindAdapter();
        initListener();
    }

    private void getData() {
        // Only the "待确认" tab shows the search bar; a label matching none of these four leaves the
        // layout's own visibility.
        if (mParam1.equals("全部")) {
            farm_order_static_linearLayout.setVisibility(View.GONE);
        } else if (mParam1.equals("待确认")) {
            farm_order_static_linearLayout.setVisibility(View.VISIBLE);
        } else if (mParam1.equals("已完成")) {
            farm_order_static_linearLayout.setVisibility(View.GONE);
        } else if (mParam1.equals("评价")) {
            farm_order_static_linearLayout.setVisibility(View.GONE);
        }


    }

    private void getRemark() {
        ShopHttpConfig.FramGetOneRemark(getActivity(), new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                Log.e("失败", "失败", e);
            }

            @Override
            public void error(Call call, int e) {
                Log.e("失败", "失败");
            }

            @Override
            public void suseff(Call call, Response response, Object obj) {
                Log.e("成功", "成功");
                FarmOneRemark farmOneRemark = (FarmOneRemark) obj;
                // A reply that arrives after the fragment has left its activity finds getActivity
                // null, and the result is dropped.
                final Activity act = getActivity();
                if (act == null) {
                    return;
                }
                // The adapter is only touched through runOnUiThread; the ratings are not copied
                // into remark_data.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        framOrderRemarkAdapter.refreshData(farmOneRemark.getData());
                    }
                });

            }
        }, FarmOneRemark.class);
    }

    // 进行搜索
    private void searchData() {
        // A fresh list for each search, so matches from an earlier search never carry over.
        seacrh_data = new ArrayList<>();
        if (mData.size() == 0 && mData == null) {
            Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
        } else {
            // 输入输入的值
            String keyword = farm_order_static_editText.getText().toString().trim();
            //从数据源中进行搜索
            for (int i = 0; i < mData.size(); i++) {

                // A row matches only if its phone equals the trimmed keyword exactly; for example,
                // keyword "138" does not match phone "13800000000".
                String phone = mData.get(i).getPhone();
                if (keyword.equals(phone)) {
                    seacrh_data.add(mData.get(i));
                }
                Log.e("phone", "" + mData.get(i));

            }

            // With no match, only the toast shows and the adapter keeps the rows it already had.
            if (seacrh_data.size() == 0) {
                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
            }
            if (seacrh_data.size() != 0) {
                framOrderStaticAdapter.refreshData(seacrh_data);
            }


        }


    }


    /**
     * Always returns an empty string, and every caller ignores it; the method is called for its
     * request.
     */
    private String decideData() {
        if (mParam1.equals("评价")) {
            //评价有专门的接口
            getRemark();

        } else {
            requestData();
        }
        return "";
    }

    /**
     * For example, "已完成" yields FINISED ("2"); "全部" and any other label, including "评价", yield ALL
     * ("3").
     */
    private String decideType() {
        if (mParam1.equals("全部")) {
            return ALL;
        } else if (mParam1.equals("待确认")) {
            return WAIT_SURE;
        } else if (mParam1.equals("已完成")) {
            return FINISED;
        }
        return ALL;
    }

    private void requestData() {
        String type = decideType();
        ShopHttpConfig.FarmAllOrder(getActivity(), type, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                Log.e("请求", "失败", e);
            }

            @Override
            public void error(Call call, int e) {
                Log.e("请求", "失败");
            }

            @Override
            public void suseff(Call call, Response response, Object obj) {
                Log.e("请求", "成功");
                final FramOrderStaticEntity orderentity = (FramOrderStaticEntity) obj;
                // data is replaced before the activity check, so a later cleared search restores
                // this result even if this UI refresh was skipped.
                data = orderentity.getData();


                final Activity act = getActivity();
                if (act == null) {
                    return;
                }
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        framOrderStaticAdapter.refreshData(orderentity.getData());
                    }
                });

            }
        }, FramOrderStaticEntity.class);
    }


    private void bindAdapter() {
        // A label matching neither branch leaves the list without any adapter.
        if (mParam1.equals("全部") || mParam1.equals("待确认") || mParam1.equals("已完成")) {
            farm_order_static_listView.setAdapter(framOrderStaticAdapter);
        } else if (mParam1.equals("评价")) {
            farm_order_static_listView.setAdapter(framOrderRemarkAdapter);
        }
    }

    private void initListener() {
        farm_order_static_editText.addTextChangedListener(this);
        // The adapter calls back into callBackListener, which fetches the current tab again.
        framOrderStaticAdapter.setCallBack(this);

        farm_order_static_find_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search runs over whatever list the adapter returns at click time.
                mData = framOrderStaticAdapter.getData();
                // An empty adapter list, or input that is blank after trimming, shows the toast
                // instead of searching.
                if (mData == null || mData.size() == 0 || (farm_order_static_editText.getText().toString().trim().length() == 0) || (farm_order_static_editText.getText().toString().trim()) == null) {
                    Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("ssss", data.size() + farm_order_static_editText.getText().toString().trim() + "");
                    searchData();
                }

            }
        });

        farm_order_static_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The 评价 tab lists ratings, not orders.
                if (mParam1.equals("评价")) {
                    return;
                }
                // Copies the tapped order row into an OrderShopInfoEntity bean. Price becomes
                // fin_money, time becomes pay_time, and buy_num is the row's count. position indexes
                // the order adapter's data.
                Intent intent = new Intent();
                OrderShopInfoEntity.DataBean dataBean = new OrderShopInfoEntity.DataBean();
                List<FramOrderStaticEntity.DataBean> data = framOrderStaticAdapter.getData();
                Log.e("getName", data.get(position).getName() + "==" + data.get(position).getOrderid() + "==" + data.get(position).getImg() + "==" + data.get(position).getTime());
                dataBean.setName(data.get(position).getName());
                dataBean.setOrderid(data.get(position).getOrderid());
                // The status is not set on the bean; it is passed to ItemOrderDetails.newInstance
                // separately.
                String status = data.get(position).getStatus();
                dataBean.setImg(data.get(position).getImg());
                dataBean.setFin_money(data.get(position).getPrice());
                dataBean.setBuy_num(data.get(position).getBuyNum());
                dataBean.setPay_time(data.get(position).getTime());
                // The intent's target is the class of the object newInstance returns, and
                // newInstance is handed this same intent, the bean, the status and two fixed
                // strings before the activity starts.
                intent.setClass(getActivity(), new ItemOrderDetails().newInstance(intent, dataBean, status, "2", "1").getClass());
                Log.e("aaaa", dataBean.getStatus() + dataBean.getImg() + dataBean.getName() + dataBean.getPay_time() + dataBean.getOrderid());
                startActivity(intent);


            }
        });

    }

    private void initView() {
        farm_order_static_editText = (EditText) view.findViewById(R.id.farm_order_static_editText);
        farm_order_static_listView = (ListView) view.findViewById(R.id.farm_order_static_listView);
        // Starts empty and is the order adapter's initial list, filled once requestData succeeds.
        data = new ArrayList<>();
        framOrderStaticAdapter = new FramOrderStaticAdapter(getActivity(), data, mParam1);
        farm_order_static_linearLayout = (LinearLayout) view.findViewById(R.id.farm_order_static_linearLayout);
        remark_data = new ArrayList<>();
        framOrderRemarkAdapter = new FramOrderRemarkAdapter(getActivity(), remark_data);
        farm_order_static_find_textView = (TextView) view.findViewById(R.id.farm_order_static_find_textView);

        //接受广播进行再次请求
        mybrocatrecier = new Mybrocatrecier();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sure");
        // Registered on the activity rather than the fragment, so onDestroyView must unregister it
        // from getActivity.
        getActivity().registerReceiver(mybrocatrecier, intentFilter);


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing does not filter the list; only an emptied box acts, putting the full list in data
        // back into the adapter, while filtering needs the find button.
        intput_string = s.toString();
        if (intput_string.length() == 0 || intput_string == null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    framOrderStaticAdapter.refreshData(data);
                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void callBackListener() {
        // Invoked by the order adapter; it reloads whichever tab this fragment shows.
        decideData();

    }

    class Mybrocatrecier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only "sure", so this check passes for every broadcast this
            // receiver gets.
            if (intent.getAction().equals("sure")) {
                decideData();


            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView runs once per created view and registers one receiver, and this unregisters it.
        if (mybrocatrecier != null) {
            getActivity().unregisterReceiver(mybrocatrecier);
        }
    }
}
