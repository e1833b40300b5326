/*
 * Shows the shopping cart: it loads the cart from the server, keeps each row's checked state
 * across reloads, and totals the checked rows into the price label and the settlement count.
 * Checked rows can be deleted through the toolbar's text button or sent to order confirmation.
 * onViewCreated must run init, viewlistener and initdate in that order. After that, onResume,
 * showing the fragment again, a swipe or a successful delete all reload the list through onRefresh
 * and netdate. The adapter's list is the shared state: the select-all box, delete, settlement and
 * every total read it, and the adapter reports row changes back through whlistener and
 * chekedelistener.
 */
package com.pridavel.app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.NewCarFragmentAdapter;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.pridavel.app.entity.NewCarlistEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.MainTabActivity;
import com.pridavel.app.ui.SureOrderPayInformation;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the swipe refresh listener, the adapter's callback target and the click handler for the
 * settlement button.
 */
public class NewCartFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        NewCarFragmentAdapter.AdaterListener, View.OnClickListener {
    /**
     * Shown by the ListView in place of the list whenever the adapter has no rows.
     */
    private View carshop_emptyview;
    private SwipeRefreshLayout carshop_swp;
    private ListView loadlistview;
    private NewCarFragmentAdapter newCarFragmentAdapter;
    private CheckBox carshop_allseleter;
    private TextView carshop_money;
    private Button carshop_settlement;
    private String type;
    /**
     * Only the empty starting list given to the adapter; later data lives in the adapter and is
     * read back through getdata.
     */
    private ArrayList<NewCarlistEntity> strings;
    private Button button;
    /**
     * Created with the looper of the thread that builds the fragment; network callbacks post all
     * view work through it.
     */
    private Handler handler = new Handler();
    private TextView textview_message;
    /**
     * Made clickable only when the loaded cart is empty, and not clickable when it has rows.
     */
    private View clickbar;

    /**
     * The type argument is read in onCreateView; "1" makes the empty-cart button close the host
     * activity instead of switching tabs.
     */
    public static NewCartFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        NewCartFragment fragment = new NewCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View inflate = inflater.inflate(R.layout.fragment_newcarlayout, null);
        // getArguments is null unless the fragment was built through newInstance or given
        // arguments some other way.
        type = getArguments().getString("type");

        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must come first, since the other two use the views it looks up; initdate creates
        // the adapter that netdate and the listeners read.
        init(view);
        viewlistener();
        initdate();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "onResume: ");
        // The post waits until the layout is attached so the spinner shows; setRefreshing(true)
        // does not call the listener, so onRefresh is called directly.
        carshop_swp.post(new Runnable() {
            @Override
            public void run() {
                carshop_swp.setRefreshing(true);
                onRefresh();
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("TAG", "onHiddenChanged: " + hidden);
        // Becoming visible reloads the cart, and becoming hidden only stops the spinner.
        if (!hidden) {
            carshop_swp.post(new Runnable() {
                @Override
                public void run() {
                    carshop_swp.setRefreshing(true);
                    onRefresh();
                }
            });


        } else {
            carshop_swp.setRefreshing(false);
        }
    }

    /**
     * Requests the cart list with the shared header params; the last argument tells the helper to
     * parse the response into a FragmentNewCarEntity, which arrives as o in suseff.
     */
    private void netdate() {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        Okhttputils.Instanse(getContext()).getnet(headerParams, getContext(),
                HttpConfig.BASE_HOST_URL + "/ec_shoppingcart/list",
                new Okhttputils.OkutListener() {
                    @Override
                    public void error(Call call, IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                carshop_swp.setRefreshing(false);
                                ToastUtil.toast(R.string.error_network);
                            }
                        });
                    }

                    @Override
                    public void error(Call call, int code) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                carshop_swp.setRefreshing(false);
                                ToastUtil.toast(R.string.error_network);
                            }
                        });
                    }

                    @Override
                    public void suseff(Call call, Response response, Object o) {
                        // Builds a fresh row entity for each server item; the adapter's current
                        // list is only read here, not changed.
                        FragmentNewCarEntity entity = (FragmentNewCarEntity) o;
                        List<FragmentNewCarEntity.DataBean> data = entity.getData();
                        final ArrayList<NewCarlistEntity> newCarlistEntities = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            NewCarlistEntity newCarlistEntity = new NewCarlistEntity();
                            newCarlistEntity.setDataBean(data.get(i));
                            // Checked state is carried over by order id, so a row keeps the check
                            // of the same item in the old list; new items start unchecked.
                            List<NewCarlistEntity> getdata = newCarFragmentAdapter.getdata();
                            //保留同一订单原有条目的选中状态
                            NewCarlistEntity old = null;
                            for (NewCarlistEntity e : getdata) {
                                // Both ids go through String.valueOf, so they compare as text
                                // whatever type getOrderid returns; for each new item the whole
                                // old list is searched.
                                if (String.valueOf(e.getDataBean().getOrderid()).equals(String.valueOf(data.get(i).getOrderid()))) {
                                    old = e;
                                    break;
                                }
                            }
                            if (old != null) {
                                boolean ischecked = old.ischecked();
                                // The stored position is carried over as well, so a matched row
                                // keeps both its check and its position value.
                                int postion = old.getPostion();
                                newCarlistEntity.setIschecked(ischecked);
                                newCarlistEntity.setPostion(postion);
                            } else {
                                newCarlistEntity.setIschecked(false);
                            }
                            newCarlistEntities.add(newCarlistEntity);
                        }

                        // The list was built on the callback thread; the adapter and views are
                        // changed only inside this posted runnable.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: with 3 rows the bar stops taking clicks; with 0 rows it
                                // takes them again and the empty view shows.
                                if (newCarlistEntities.size() > 0) {
                                    clickbar.setClickable(false);
                                } else {
                                    clickbar.setClickable(true);
                                }
                                newCarFragmentAdapter.setData(newCarlistEntities);
                                carshop_swp.setRefreshing(false);
                                // Recomputed from the new list, so the total matches the checks
                                // carried over from the old rows.
                                Overmoney(newCarlistEntities);
                            }
                        });


                    }
                }, FragmentNewCarEntity.class);
    }


    /**
     * 计算金额
     */
    private void Overmoney(List<NewCarlistEntity> newCarlistEntities) {
        // Adds num × price × mbn_details over checked rows only, so with nothing checked both
        // labels show zero.
        float allmoney = 0;
        int allnum = 0;
        for (int i = 0; i < newCarlistEntities.size(); i++) {
            boolean ischecked = newCarlistEntities.get(i).ischecked();
            if (ischecked) {
                String num = newCarlistEntities.get(i).getDataBean().getNum();
                // num and price must be numeric strings, or valueOf throws NumberFormatException.
                Integer numbers = Integer.valueOf(num);
                String price = newCarlistEntities.get(i).getDataBean().getPrice();
                float money = Float.valueOf(price);
                int mn_details = newCarlistEntities.get(i).getDataBean().getMbn_details();
                // Example: num "2", price "9.90", mbn_details 3 adds 2 × 9.9 × 3 = 59.4 to the
                // money total but only 2 to the item count.
                allmoney += (numbers * money * mn_details);
                allnum += numbers;
            }
        }

        Log.e("allmoney", allmoney + "");

        // The float is widened exactly and rounded half up to two places; 59.4 yields 59.40, yet
        // floatValue drops the trailing zero, so the label reads "¥59.4".
        BigDecimal moneyBD = new BigDecimal(allmoney);
        float money = moneyBD.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        // The button text is the settlement word followed by the summed item count.
        carshop_settlement.setText("结算" + allnum);
        carshop_money.setText("¥" + money);
    }

    private void initdate() {
        strings = new ArrayList<>();
        // The fragment is registered as listener so the adapter's row changes reach whlistener and
        // chekedelistener.
        newCarFragmentAdapter = new NewCarFragmentAdapter(getContext(), strings, true, "1");
        loadlistview.setAdapter(newCarFragmentAdapter);
        newCarFragmentAdapter.setAdapterListener(this);
    }

    private void viewlistener() {
        // Sets every row to the box's new state and redraws; this listener does not call Overmoney
        // itself.
        carshop_allseleter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<NewCarlistEntity> getdata = newCarFragmentAdapter.getdata();

                for (int i = 0; i < getdata.size(); i++) {
                    getdata.get(i).setIschecked(isChecked);
                }
                newCarFragmentAdapter.notifyDataSetChanged();
            }
        });

        carshop_swp.setOnRefreshListener(this);

        textview_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the ids of checked rows with "_" in list order; checked ids 12 and 15 give
                // "12_15", and one checked id gives just "12".
                String catids = "";
                List<NewCarlistEntity> getdata = newCarFragmentAdapter.getdata();
                for (int i = 0; i < getdata.size(); i++) {
                    NewCarlistEntity newCarlistEntity = getdata.get(i);
                    boolean ischecked = newCarlistEntity.ischecked();
                    if (ischecked && catids.length() > 0) {
                        catids += "_" + newCarlistEntity.getDataBean().getOrderid();
                    } else if (ischecked && catids.length() == 0) {
                        catids += newCarlistEntity.getDataBean().getOrderid();
                    }
                }

                Log.e("TAG", "onClick: " + catids);
                // Deletes the joined ids; both error callbacks only show a toast, leaving rows and
                // checks unchanged.
                ShopHttpConfig.deletshop(getContext(), catids, new Okhttputils.OkutListener() {
                    @Override
                    public void error(Call call, IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("删除失败");
                            }
                        });
                    }

                    @Override
                    public void error(Call call, int code) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("删除失败");
                            }
                        });
                    }

                    @Override
                    public void suseff(Call call, Response response, Object o) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checks are cleared before refreshing so no remaining row stays
                                // checked after the delete.
                                List<NewCarlistEntity> getdata = newCarFragmentAdapter.getdata();
                                for (int i = 0; i < getdata.size(); i++) {
                                    getdata.get(i).setIschecked(false);
                                }
                                // Only MainTabActivity keeps the cart badge; PjActivity and
                                // MyFragmentActivity host this fragment too.
                                if (getActivity() instanceof MainTabActivity) {
                                    MainTabActivity activity = (MainTabActivity) getActivity();
                                    activity.setnum();
                                }

                                // Unchecking the box also fires its change listener, which clears
                                // every row's flag once more.
                                if (carshop_allseleter.isChecked()) {
                                    carshop_allseleter.setChecked(false);
                                }
                                // Reloads the list so the deleted rows disappear and the totals
                                // are recomputed.
                                carshop_swp.setRefreshing(true);
                                onRefresh();
                            }
                        });

                    }


                });

            }
        });
    }


    private void init(View view) {
        carshop_emptyview = view.findViewById(R.id.carshop_emptyview);
        carshop_swp = (SwipeRefreshLayout) view.findViewById(R.id.carshop_swp);
        loadlistview = (ListView) view.findViewById(R.id.carshop_load);
        clickbar = view.findViewById(R.id.clickbar);

        // Assumes the list sits two levels below the view that should or should not intercept its
        // touches.
        loadlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the top, the outer container may take touches again; further down it is told
                // not to, so the list's own scroll is not stolen.
                if (firstVisibleItem == 0) {
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // A spinner started while scrolled away from the top is stopped here.
                    carshop_swp.setRefreshing(false);
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        });

        loadlistview.setEmptyView(carshop_emptyview);
        button = (Button) view.findViewById(R.id.carshop_Go);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是其他页面过来的这个订单
                if (type.equals("1")) {
                    // For type "1" the HOME flag is saved and the host activity closes. Otherwise
                    // the main tab activity, when it is the host, switches to tab 0.
                    SharedPreferencesHelper.setBoolean(v.getContext(), SharedPreferencesHelper.Field.HOME, true);
                    getActivity().finish();
                } else if (getActivity() instanceof MainTabActivity) {
                    MainTabActivity activity = (MainTabActivity) getActivity();
                    activity.setcur(0);
                }

            }
        });
        // The toolbar's text slot is turned into the white delete button and its image slot is
        // hidden.
        carshop_money = (TextView) view.findViewById(R.id.carshop_money);
        carshop_allseleter = (CheckBox) view.findViewById(R.id.carshop_allseleter);
        carshop_settlement = (Button) view.findViewById(R.id.carshop_settlement);
        carshop_settlement.setOnClickListener(this);
        textview_message = (TextView) view.findViewById(R.id.textview_message);
        textview_message.setVisibility(View.VISIBLE);
        textview_message.setText("删除");
        textview_message.setTextColor(Color.WHITE);
        ImageView imageview_message = (ImageView) view.findViewById(R.id.imageview_message);
        imageview_message.setVisibility(View.GONE);

        TextView toolbar_topname = (TextView) view.findViewById(R.id.toolbar_topname);
        toolbar_topname.setVisibility(View.VISIBLE);
        toolbar_topname.setText("购物车");

    }


    /**
     * Used by swipes and by every programmatic reload in this fragment; it only starts the
     * request, and the callbacks stop the spinner.
     */
    @Override
    public void onRefresh() {
        netdate();
    }

    /**
     * Refreshes the host's count through setnum when the host is MainTabActivity, then recomputes
     * the totals from the adapter's rows.
     */
    @Override
    public void whlistener() {
        if (getActivity() instanceof MainTabActivity) {
            MainTabActivity mainTabActivity = (MainTabActivity) getActivity();
            mainTabActivity.setnum();
        }
        Overmoney(newCarFragmentAdapter.getdata());
    }

    @Override
    public void chekedelistener(boolean ischecked) {

        Overmoney(newCarFragmentAdapter.getdata());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.carshop_settlement:
                // Collects the checked rows' data beans into a new entity, which is the one sent
                // to the order screen.
                FragmentNewCarEntity fragmentNewCarEntity = new FragmentNewCarEntity();
                List<NewCarlistEntity> getdata = newCarFragmentAdapter.getdata();
                List<FragmentNewCarEntity.DataBean> dataBeen = new ArrayList<>();
                fragmentNewCarEntity.setData(dataBeen);
                intent = new Intent();
                for (NewCarlistEntity d : getdata) {
                    d.getDataBean().getGoodStatus();
                    boolean ischecked = d.ischecked();
                    if (ischecked) {
                        FragmentNewCarEntity.DataBean dataBean = d.getDataBean();
                        dataBeen.add(dataBean);
                    }
                }
                // Any checked item whose goodStatus is "2" stops checkout with a toast, and
                // nothing starts; goodStatus must not be null here.
                if (dataBeen.size() > 0) {
                    for (int i = 0; i < dataBeen.size(); i++) {
                        if (dataBeen.get(i).getGoodStatus().equals("2")) {
                            ToastUtil.toast("商品已过期");
                            return;
                        }
                    }
                    // Opens SureOrderPayInformation with the checked items and the fixed extras
                    // gotype "1" and sorttype "1".
                    intent.putExtra("fragmentNewCarEntity", fragmentNewCarEntity);
                    intent.setClass(getContext(), SureOrderPayInformation.class);
                    intent.putExtra("gotype", "1");
                    intent.putExtra("sorttype", "1");
                    startActivity(intent);
                } else {
                    // With no row checked, only a prompt to choose goods is shown.
                    ToastUtil.toast("请选择商品");
                }
                break;
        }
    }
}
