/*
 * Shows the user's delivery addresses in a pull-to-refresh list loaded from the server through
 * ShopHttpConfig.Addresssearch, and lets each row open an edit screen or delete its address. Every
 * focus gain, pull gesture and successful delete goes through onRefresh to netdate, whose
 * callbacks post back through the shared handler to fill the adapter, toggle the add button and
 * stop the spinner. When launched with extras whose "type" is "1", the screen also acts as a
 * picker: back, the toolbar arrow and row taps finish with result 110 or 119, depending on
 * "have_no_address", and only a row tap with 119 returns the chosen address under "back_data".
 */
package com.pridavel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MyBaseAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.DeliverQueryENtity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.ErroCodeUtils;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

    /**
     * Delivery页面使用显示地址页面
     */
    public class DeliveryaddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


        /**
         * Launch extras, null when the screen is started without any; a non-null value switches
         * back handling and row taps into the result-returning picker flow.
         */
        private Bundle bundle;
        private Button addnewAderss;
        /**
         * Copy of the "have_no_address" extra, re-read on every back press or tap; only "110" and
         * "119" lead to a result code.
         */
        private String no_have_address;
        /**
         * Backing list given to the adapter when it is created; later loads go through
         * myadapter.setData rather than through this list.
         */
        private ArrayList<DeliverQueryENtity.DataBean> dataBeen;
        private Myadapter myadapter;
        private ListView delivery_address_list;//显示数据
        private SwipeRefreshLayout delivery_address_swp;//下拉刷新
        private LinearLayout delivery_address_lin_zw;//零时试图
        private boolean isfulsh = true;
        /**
         * Created along with the activity on the main thread, so runnables posted to it from
         * network callbacks change views on the UI thread.
         */
        private Handler handler = new Handler();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.deliveryaddresslayout);
            delivery_address_list = (ListView) findViewById(R.id.Delivery_address_list);
            delivery_address_lin_zw = (LinearLayout) findViewById(R.id.Delivery_address_lin_zw);
            // With the empty view registered, the list hides itself and shows this layout whenever
            // the adapter reports no rows, including before the first load finishes.
            delivery_address_list.setEmptyView(delivery_address_lin_zw);
            // getExtras returns null when the intent carries no extras, and every later null check
            // on bundle relies on that.
            bundle = getIntent().getExtras();
            inittopbarview();

            // The first child of the content frame is the root of the inflated layout; it is
            // passed, with this activity, the NoePicter mode and the color_49b152 color, to the
            // base class's changeTransltestaus.
            ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            View view = contentView.getChildAt(0);
            int color = getResources().getColor(R.color.color_49b152);
            changeTransltestaus(view, this, TransltestausModel.NoePicter, color);


        }

        /**
         * Besides the toolbar, this sets up the hidden add button, pull-to-refresh and the list
         * adapter with its tap handling, so it must run after setContentView has inflated these
         * views.
         */
        private void inittopbarview() {
            View topview = findViewById(R.id.imageview_message);
            topview.setVisibility(View.GONE);
            View transpar = findViewById(R.id.toolbar_topname);
            TextView viewById = (TextView) transpar;
            viewById.setText("收货地址");
            // 定义后退键
            View backView = findViewById(R.id.imageview_topbar_left_backImage);
            backView.setVisibility(View.VISIBLE);
            // Same logic as onKeyDown: with extras of type "1", "110" and "119" each set their
            // code with an empty intent, any other value sets none, and the screen finishes in
            // every case.
            backView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bundle != null) {
                        if (bundle.get("type").equals("1")) {
                            no_have_address = (String) bundle.get("have_no_address");
                            Log.e("带回的数据",no_have_address);
                            if (no_have_address.equals("110")) {
                                Intent intent = new Intent();
                                setResult(110, intent);
                            } else if (no_have_address.equals("119")) {
                                Intent intent = new Intent();
                                setResult(119, intent);
                            }
                        }
                        finish();
                    } else {
                        finish();
                    }

                }
            });
            // Stays hidden until a load returns at least one address; netdate's success callback
            // decides its visibility from then on.
            addnewAderss = (Button) findViewById(R.id.addnewAderss);
            addnewAderss.setVisibility(View.GONE);

            delivery_address_swp = (SwipeRefreshLayout) findViewById(R.id.Delivery_address_swp);
            // Pulling down calls onRefresh, which reloads the list through netdate.
            delivery_address_swp.setOnRefreshListener(this);


            dataBeen = new ArrayList<>();
            // The adapter starts with the empty list, so the empty view shows until the first
            // response arrives.
            myadapter = new Myadapter(this, dataBeen, true);
            delivery_address_list.setAdapter(myadapter);

            // A row tap does something only when extras exist with type "1"; otherwise the tap is
            // ignored and the screen stays open.
            delivery_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (bundle != null) {
                        if (bundle.get("type").equals("1")) {
                            no_have_address = (String) bundle.get("have_no_address");
                            Log.e("带回的数据",no_have_address);
                            if (no_have_address.equals("110")) {
                                Intent intent = new Intent();
                                setResult(110, intent);
                            } else if (no_have_address.equals("119")) {
                                // The position indexes the adapter's current data, so the returned
                                // bean is the one shown in the tapped row; putExtra needs DataBean
                                // to be Serializable or Parcelable.
                                List<DeliverQueryENtity.DataBean> getdata = myadapter.getdata();
                                DeliverQueryENtity.DataBean dataBean = getdata.get(position);
                                Intent intent = new Intent();
                                intent.putExtra("back_data",dataBean);
                                setResult(119, intent);
                            }
                            // finish sits inside the type "1" branch, so for other have_no_address
                            // values the screen closes without setting a result.
                            finish();
                        }

                    }
                }
            });
        }

        /**
         * Consumes the back key by returning true after finishing; every other key returns false
         * without calling super, so the superclass never handles them.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (bundle != null) {
                    if (bundle.get("type").equals("1")) {
                        no_have_address = (String) bundle.get("have_no_address");
                        Log.e("带回的数据",no_have_address);
                        if (no_have_address.equals("110")) {
                            Intent intent = new Intent();
                            setResult(110, intent);
                        } else if (no_have_address.equals("119")) {
                            Intent intent = new Intent();
                            setResult(119, intent);
                        }
                    }
                    finish();
                } else {
                    finish();
                }
                return true;
            }
            return false;
        }

        /**
         * Opens NewaddAdders without the "chage" and address extras that the row edit button
         * sends.
         */
        public void addnewAderss(View view) {
            Intent intent = new Intent();
            intent.setClass(this, NewaddAdders.class);
            startActivity(intent);
        }

        /**
         * Runs on every focus gain, including the first display and the return from NewaddAdders,
         * so the list is reloaded each time the screen comes back to the front.
         */
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            Log.e("TAG", "onWindowFocusChanged: ");
            if (hasFocus){
                // Posting to the view queues the spinner and the load on the UI thread, to run
                // after the current focus callback returns.
                delivery_address_swp.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("TAG", "post: ");
                        delivery_address_swp.setRefreshing(true);
                        onRefresh();
                    }
                });
            }
        }


        /**
         * Requests the address list with the fixed argument "2" and parses the reply into
         * DeliverQueryENtity; each callback posts to handler so that views change only on the UI
         * thread.
         */
        public void netdate() {
            ShopHttpConfig.Addresssearch(this, "2", new Okhttputils.OkutListener() {

                @Override
                public void error(Call call, IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {


                            // On a network failure the current rows are kept; only the spinner
                            // stops and the user is asked to check the connection.
                            delivery_address_lin_zw.setClickable(true);

                            delivery_address_swp.setRefreshing(false);
                            ToastUtil.toast("請檢查您的網絡");
                        }
                    });
                }

                @Override
                public void error(Call call, final int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            delivery_address_swp.setRefreshing(false);
                            // Every server error code is handed to ErroCodeUtils; code 220 also
                            // empties the list, which brings up the empty view, and hides the add
                            // button.
                            ErroCodeUtils.errcode(code);
                            if (code == 220) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        myadapter.setData(new ArrayList<DeliverQueryENtity.DataBean>());
                                        addnewAderss.setVisibility(View.GONE);
                                        //设置能否点击
                                        delivery_address_lin_zw.setClickable(true);
                                        //SwipeRefreshLayout刷新完毕
                                        delivery_address_swp.setRefreshing(false);
                                    }
                                });

                            }
                        }
                    });

                }

                @Override
                public void suseff(Call call, Response response, Object o) {
                    // The cast holds because DeliverQueryENtity.class is passed below as the type
                    // to parse into.
                    final DeliverQueryENtity eNtity = (DeliverQueryENtity) o;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            myadapter.setData(eNtity.getData());
                            // The add button and the empty view's clickability both follow the
                            // returned count: for example, 3 addresses show the button, while 0
                            // hide it and make the empty view clickable.
                            if (eNtity.getData().size() > 0) {
                                addnewAderss.setVisibility(View.VISIBLE);

                            } else {
                                addnewAderss.setVisibility(View.GONE);
                            }
                            if (eNtity.getData().size() <= 0) {
                                delivery_address_lin_zw.setClickable(true);
                            }
                            //SwipeRefreshLayout刷新完毕
                            delivery_address_swp.setRefreshing(false);

                        }
                    });
                }
            }, DeliverQueryENtity.class);
        }

        @Override
        public void onRefresh() {
            netdate();
        }


        /**
         * Binds each address bean to a recycled row and serves as the single click listener for
         * every row's edit and delete icons, finding the row from the position stored in each
         * icon's tag.
         */
        class Myadapter extends MyBaseAdapter<DeliverQueryENtity.DataBean> implements View.OnClickListener {
            private LayoutInflater from;

            public Myadapter(Context ctx, List<DeliverQueryENtity.DataBean> list, boolean flag) {
                super(ctx, list, flag);
                from = LayoutInflater.from(ctx);
            }

            @Override
            public View getView(int pos, View view, ViewGroup group) {
                ViewHolder holder;
                // Rows are inflated once and their child views cached in a ViewHolder stored as
                // the view's tag; recycled views reuse that holder.
                if (view == null) {
                    view = from.inflate(R.layout.ac_deliverylistitem, null);
                    holder = new ViewHolder();

                    holder.deliveraddress_item_bian = (ImageView) view.findViewById(R.id.deliveraddress_item_bian);
                    holder.deliveraddress_item_delete = (ImageView) view.findViewById(R.id.deliveraddress_item_delete);

                    holder.deliveraddress_item_defultadderss = (TextView) view.findViewById(R.id.deliveraddress_item_defultadderss);
                    holder.deliveraddress_item_tv_adresstype = (TextView) view.findViewById(R.id.deliveraddress_item_tv_adresstype);
                    holder.tv_name = (TextView) view.findViewById(R.id.deliveraddress_item_name);
                    holder.deliveraddress_item_tv_city = (TextView) view.findViewById(R.id.deliveraddress_item_tv_city);
                    holder.deliveraddress_item_tv_county = (TextView) view.findViewById(R.id.deliveraddress_item_tv_county);
                    holder.deliveraddress_item_tv_details = (TextView) view.findViewById(R.id.deliveraddress_item_tv_details);
                    holder.deliveraddress_item_tv_phonenum = (TextView) view.findViewById(R.id.deliveraddress_item_tv_phonenum);
                    holder.deliveraddress_item_tv_province = (TextView) view.findViewById(R.id.deliveraddress_item_tv_province);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // The listener and tag are reset on every bind because a recycled row may now show
                // a different position; onClick reads the position back from the tag.
                holder.deliveraddress_item_bian.setOnClickListener(this);
                holder.deliveraddress_item_bian.setTag(pos);
                holder.deliveraddress_item_delete.setOnClickListener(this);
                holder.deliveraddress_item_delete.setTag(pos);

                // list is the adapter's data from MyBaseAdapter, and pos must be within its size.
                DeliverQueryENtity.DataBean dataBean = list.get(pos);

                dataBean.getAddressid();
                String county = dataBean.getCounty();
                holder.deliveraddress_item_tv_county.setText(county);

                String city = dataBean.getCity();
                holder.deliveraddress_item_tv_city.setText(city);
                String defaultX = dataBean.getDefaultX();
                // Only the value "2" hides the default badge; any other value, including an empty
                // string, shows it.
                if (defaultX.equals("2")) {
                    holder.deliveraddress_item_defultadderss.setVisibility(View.GONE);
                } else {
                    holder.deliveraddress_item_defultadderss.setVisibility(View.VISIBLE);
                }
                String details = dataBean.getDetails();
                // Details and number are joined with no separator, so "Park Road" and "12" display
                // as "Park Road12".
                holder.deliveraddress_item_tv_details.setText(details + dataBean.getAddressnum());

                String name = dataBean.getName();
                holder.tv_name.setText(name);

                String phone = dataBean.getPhone();
                holder.deliveraddress_item_tv_phonenum.setText(phone);

                String province = dataBean.getProvince();
                holder.deliveraddress_item_tv_province.setText(province);
                String type = dataBean.getType();
                // Labels type codes "1" to "4"; any other code clears the label.
                switch (type) {
                    case "1":
                        holder.deliveraddress_item_tv_adresstype.setText("住宅");
                        break;
                    case "2":
                        holder.deliveraddress_item_tv_adresstype.setText("公司");
                        break;
                    case "3":
                        holder.deliveraddress_item_tv_adresstype.setText("学校");
                        break;
                    case "4":
                        holder.deliveraddress_item_tv_adresstype.setText("其他");
                        break;
                    default:
                        holder.deliveraddress_item_tv_adresstype.setText("");
                        break;
                }
                // The bound view is passed to MyBaseAdapter.getView, and its return value is what
                // the list shows.
                return super.getView(pos, view, group);
            }


            @Override
            public void onClick(View v) {
                // The tag holds the Integer set in getView, unboxed here into the row position.
                int postion = (int) v.getTag();
                switch (v.getId()) {
                    // Edit sends every field of the row to NewaddAdders, with "chage" as the
                    // marker and addressid identifying the record to change.
                    case R.id.deliveraddress_item_bian:
                        DeliverQueryENtity.DataBean dataBen = list.get(postion);
                        String areaid = dataBen.getAreaid();
                        String city = dataBen.getCity();
                        String province = dataBen.getProvince();
                        String county = dataBen.getCounty();
                        String aDefault = dataBen.getDefaultX();
                        String details = dataBen.getDetails();
                        String phone = dataBen.getPhone();
                        String name = dataBen.getName();
                        String type = dataBen.getType();
                        String latitude = dataBen.getLatitude();
                        String longitude = dataBen.getLongitude();
                        String adressnum = dataBen.getAddressnum();

                        Intent intent = new Intent();
                        intent.setClass(DeliveryaddressActivity.this, NewaddAdders.class);

                        intent.putExtra("chage", "修改");
                        intent.putExtra("name", name);
                        intent.putExtra("phone", phone);
                        // The region parts are concatenated with no separator: province "A", city
                        // "B" and county "C" are sent as "ABC".
                        intent.putExtra("city", province + city + county);
                        intent.putExtra("areaid", areaid);
                        intent.putExtra("details", details);
                        intent.putExtra("adressnum", adressnum);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("default", aDefault);
                        intent.putExtra("type",type);
                        String addressid = dataBen.getAddressid();
                        intent.putExtra("addressid", addressid);

                        // No result is awaited; the reload that runs when the window regains focus
                        // picks up any change.
                        startActivity(intent);
                        break;
                    case R.id.deliveraddress_item_delete:
                        DeliverQueryENtity.DataBean deleteBean = list.get(postion);
                        String deleteAddressId = deleteBean.getAddressid();
                        // Deletion is by addressid on the server, and nothing is removed locally.
                        // Failures are reported to the user; success reloads the whole list with the
                        // spinner shown.
                        ShopHttpConfig.App_addressdel(DeliveryaddressActivity.this, deleteAddressId, new Okhttputils.OkutListener() {
                            @Override
                            public void error(Call call, IOException e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.toast("請檢查您的網絡");
                                    }
                                });
                            }

                            @Override
                            public void error(Call call, final int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ErroCodeUtils.errcode(code);
                                    }
                                });
                            }

                            @Override
                            public void suseff(Call call, Response response, Object o) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.toast("删除成功");
                                        delivery_address_swp.setRefreshing(true);
                                        onRefresh();
                                    }
                                });

                            }
                        }, BaseEntity.class);
                        break;

                }
            }

            /**
             * Holds the row's child views so that getView calls findViewById only when it inflates
             * a new row.
             */
            class ViewHolder {
                TextView deliveraddress_item_defultadderss, deliveraddress_item_tv_adresstype, tv_name,
                        deliveraddress_item_tv_province, deliveraddress_item_tv_city, deliveraddress_item_tv_details, deliveraddress_item_tv_phonenum,
                        deliveraddress_item_tv_county;
                ImageView deliveraddress_item_bian, deliveraddress_item_delete;

            }
        }


    }
