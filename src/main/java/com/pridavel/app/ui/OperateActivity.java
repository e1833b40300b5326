/*
 * Shows a list of orders fetched from the server and lets the operator tick orders and push them
 * in one request, search orders by phone number, open an order's detail screen, or log out.
 * network() loads the full list along with the area and phone shown in the top bar, and loadData()
 * replaces that list with phone search results. Each load builds a fresh Myadapter over the
 * returned entities. Tick state lives on those entities, so onClick() reads it back through the
 * adapter when it builds the push request. The flag field links these paths: a search sets it, a
 * full reload clears it, and it gates both the push button and the search box's reload.
 */
package com.pridavel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MyBaseAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.OperateEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.utils.im.IMFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity itself listens only to the push button's clicks and to the swipe layout's refresh
 * gesture; the row clicks go to Myadapter instead.
 */
public class OperateActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    private Myadapter myadapter;
    private TextView textView_tobar_left;
    private LinearLayout order_layout_topbar_left;
    private EditText shop_search_edit;
    private TextView shop_search_tv;
    private Button btn_fh;
    private TextView tv_back;
    private ImageView order_tobar_back;
    /**
     * Set to true only after a phone search succeeds, until network() shows the full list again.
     * While it is true, the push button does nothing, and emptying the search box reloads the full
     * list through network().
     */
    private boolean flag= false;
    private SwipeRefreshLayout swp;
    private ImageView order_tobar_right;
    private TextView order_tobar_enter;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operalayout);
        init();
        network();
    }

    /**
     * Fetches the full order list with GET, using the shared header params. View updates are
     * posted with runOnUiThread, and the error(IOException) path leaves the screen as it was.
     */
    private void network() {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        Okhttputils.Instanse(this).getnet(headerParams,this,
                HttpConfig.BASE_HOST_URL + "/orderhandle/pushlist",
                new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // On an error status the current adapter, if there is one, is emptied
                        // rather than replaced. If no load has succeeded yet there is no adapter,
                        // so the list stays blank.
                        if(myadapter != null){
                            myadapter.setData(new ArrayList<OperateEntity.DataBeanX.DateBean>());

                        }

                    }
                });
            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                OperateEntity operateEntity = (OperateEntity) o;
                // The top-bar area and phone and the order rows all come from this one response.
                // They are read into final locals so the Runnable can capture them.
                final OperateEntity.DataBeanX.AreaDateBean areaDate = operateEntity.getData().getAreaDate();
                final List<OperateEntity.DataBeanX.DateBean> date = operateEntity.getData().getDate();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The full list is shown again, so it can be pushed.
                        flag = false;
                        order_tobar_enter.setText(areaDate.getPhone());
                        textView_tobar_left.setText(areaDate.getArea());
                        // A new adapter is built on every load, so ticks from the previous list
                        // are dropped. The false third argument is passed on to MyBaseAdapter.
                        myadapter = new Myadapter(getApplicationContext(), date,false);
                        listView.setAdapter(myadapter);
                    }
                });


            }
        }, OperateEntity.class);

    }

    /**
     * Binds the views, sets up the top bar (left text and exit text shown, back image hidden,
     * right image gone) and wires all listeners. It runs before network() because the callbacks
     * write into these view fields.
     */
    private void init() {
        textView_tobar_left = (TextView) findViewById(R.id.textView_tobar_left);
        textView_tobar_left .setVisibility(View.VISIBLE);
        tv_back = (TextView)findViewById(R.id.textview_message);
        tv_back.setVisibility(View.VISIBLE);
         tv_back.setText("退出");



        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.INVISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_right = (ImageView)findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        order_layout_topbar_left = (LinearLayout)findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);

        shop_search_edit = (EditText) findViewById(R.id.shop_search_edit);
        shop_search_tv = (TextView) findViewById(R.id.shop_search_tv);
        listView = (ListView) findViewById(R.id.hlist);
        btn_fh = (Button) findViewById(R.id.fh);
        btn_fh.setOnClickListener(this);
        swp = (SwipeRefreshLayout) findViewById(R.id.swp);
        swp.setOnRefreshListener(this);
        //按手机号搜索订单
        shop_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a trimmed input of exactly 11 characters is searched. Empty input shows the
                // 'cannot be empty' toast, and any other length, say 10 characters, shows the
                // 'enter a valid phone number' toast. The characters themselves are not checked to
                // be digits.
                String trim = shop_search_edit.getText().toString().trim();
                //判断输入的内容为空的话
                if(trim==null || trim.length()==0){
                    ToastUtil.toast("不能为空");
                }else if(trim.length() ==11){
                    loadData(trim);
                }else{
                    ToastUtil.toast("请输入正确的手机号");
                }
            }
        });
        //点击退出按钮，要退回到登录界面
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //清除帐号
                AccountManager.logout(OperateActivity.this);
                // The IS_COME_BACK preference is set to false together with clearing the account,
                // before any activity is closed.
                SharedPreferencesHelper.setBoolean(getApplicationContext(), SharedPreferencesHelper.Field.IS_COME_BACK,false);
//                *********退出应用，并让登录界面不能退回退出操作界面**********
                ActivityCollector.finishAll();
                // LoginActivity is started after finishAll(), from this activity's context, with
                // TAG_IS_CAN_NOT_BACK set to true.
                Intent intent = new Intent(OperateActivity.this, LoginActivity.class);
                intent.putExtra("TAG_IS_CAN_NOT_BACK", true);
                startActivity(intent);
                //IM退出登录
                IMFactory.logout();

                MobclickAgent.onProfileSignOff();//统计退出登录

            }
        });

        //搜索框清空后，重新加载全部订单
        shop_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. The full list is reloaded only when the trimmed text is
                // empty and the list currently holds search results, so clearing the box after a
                // normal load sends nothing. Text of spaces alone counts as empty.
                String trim = s.toString().trim();
                Log.e("TAG", "onTextChanged: "+trim );

                if (trim.equals("") || trim.length() == 0) {
                    Log.e("TAG", "onTextChanged: "+trim );
                    if(flag){
                        Log.e("TAG", "onTextChanged: "+trim );
                        network();
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });





    }

    /**
     * Sends the phone as the form field 'phone' in a POST to KeySearch. On success the results
     * replace the list in a new adapter and flag is set. On an error status a toast says the phone
     * has no orders, and the current list is kept.
     */
    private void loadData(String trim) {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        Map<String,String> params = new HashMap<>();
        params.put("phone",trim);

        Okhttputils.Instanse(this).postFromBody(headerParams,HttpConfig.BASE_HOST_URL + "/orderhandle/KeySearch", params, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast("该手机号没有订单");
                    }
                });
            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                OperateEntity operateEntity = (OperateEntity) o;
                final List<OperateEntity.DataBeanX.DateBean> date = operateEntity.getData().getDate();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flag = true;
                        myadapter = new Myadapter(getApplicationContext(), date,false);
                        listView.setAdapter(myadapter);
                    }
                });
            }
        }, OperateEntity.class);
    }

    /**
     * Pushes every ticked order in the current adapter. It returns at once while search results
     * are shown, and shows a toast when no list has loaded or the list is empty.
     */
    @Override
    public void onClick(View v) {
        if(flag){
            return;
        }
        if(myadapter ==null || myadapter.getdata().size() <= 0){
            ToastUtil.toast("数据获取失败或没有可选择订单");
            return;
        }
        List<OperateEntity.DataBeanX.DateBean> getdata = myadapter.getdata();
        // Ticked order ids are joined with underscores in list order, and the separator is added
        // only once the string is non-empty. For ticked ids 101 and 205 the string grows from ''
        // to '101' to '101_205'.
        String orderids ="";
        for(int i = 0;i<getdata.size();i++){
            OperateEntity.DataBeanX.DateBean entry = getdata.get(i);
            if(entry.ischecked()){
              String orderid = entry.getOrderid();
                if(orderids.length() >0){
                    orderids = orderids+"_"+orderid;
                }else{
                    orderids = orderids+orderid;
                }
            }
        }
        // On success the list is reloaded through network(), which builds a fresh adapter and so
        // clears every tick. Both error callbacks leave the screen unchanged and show no message.
        ShopHttpConfig.push(this, orderids, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int code) {

            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                BaseEntity entity = (BaseEntity) o;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast("提交成功");
                       network();
                    }
                });

            }
        },BaseEntity.class);

    }

    /**
     * The spinner is stopped right after the request starts, not when the reply arrives, so it
     * disappears at once and the list updates later.
     */
    @Override
    public void onRefresh() {
        network();
        swp.setRefreshing(false);

    }


    /**
     * Binds one order per row and keeps checkbox state on the order entities through the list
     * field inherited from MyBaseAdapter. As the click listener of each row's layout, it opens the
     * detail screen for that row.
     */
    class Myadapter extends MyBaseAdapter<OperateEntity.DataBeanX.DateBean> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        private final LayoutInflater from;

        public Myadapter(Context ctx, List<OperateEntity.DataBeanX.DateBean> list, boolean flag) {
            super(ctx,list,flag);
            from = LayoutInflater.from(ctx);
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder=null;
           // Rows are recycled: a holder is built only for a newly inflated view and is otherwise
           // read from the view's tag. Because of this, every field below is reset on each bind.
           if(view == null){
               viewHolder = new ViewHolder();
               view = from.inflate(R.layout.operaitemlayout, null);
               viewHolder.tv_orid = (TextView) view.findViewById(R.id.ac_op_orderid);
               viewHolder.ac_op_if = (CheckBox) view.findViewById(R.id.ac_op_if);
               viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.lintt);
               viewHolder.ac_op_details = (TextView) view.findViewById(R.id.ac_op_details);//送货地址
               viewHolder.ac_op_phone = (TextView) view.findViewById(R.id.ac_op_phone);//收货人手机号
               viewHolder.ac_op_name = (TextView) view.findViewById(R.id.ac_op_name);//收货人姓名
               viewHolder.ac_op_login_phone = (TextView) view.findViewById(R.id.ac_op_login_phone);//登录手机号
               viewHolder.ac_op_paytime = (TextView) view.findViewById(R.id.ac_op_paytime);//支付时间
               viewHolder.ac_op_listView = (ListView) view.findViewById(R.id.ac_op_listView);//订单中的商品
               viewHolder.ac_op_beizhu = (TextView) view.findViewById(R.id.ac_op_beizhu);//备注
               viewHolder.ac_op_details_address= (TextView) view.findViewById(R.id.ac_op_details_address);//详细地址
               view.setTag(viewHolder);
           }else{
               viewHolder = (ViewHolder) view.getTag();
           }

            // Positions are stored as view tags because one listener instance serves all rows. The
            // tag is rewritten on each bind so a recycled row reports its current position.
            viewHolder.linearLayout.setTag(pos);
            viewHolder.linearLayout.setOnClickListener(this);
            viewHolder.tv_orid.setText("订单编号:"+list.get(pos).getOrderid());
            viewHolder.ac_op_details.setText("送货地址:"+list.get(pos).getDetails());
            viewHolder.ac_op_phone.setText("收货人手机号:"+list.get(pos).getRePhone());
            viewHolder.ac_op_login_phone.setText("登录手机号"+list.get(pos).getBookPhone());
            viewHolder.ac_op_name.setText("收货人姓名:"+list.get(pos).getReName());
            viewHolder.ac_op_paytime.setText("支付时间:"+list.get(pos).getPayTime());
            // When an order has no note the text is cleared rather than skipped; otherwise a
            // recycled row would still show the previous order's note.
            if(list.get(pos).getOther()!=null)
            viewHolder.ac_op_beizhu.setText("备注:"+list.get(pos).getOther());
            else
            viewHolder.ac_op_beizhu.setText("");
            viewHolder.ac_op_details_address.setText("详细地址:"+list.get(pos).getReAddress());
            // Each row gets a new ShopAdapter over that order's products, shown in a nested
            // ListView.
            viewHolder.ac_op_listView.setAdapter(new ShopAdapter(list.get(pos).getData()));
            // The tag and the listener are set before setChecked. Any change event that setChecked
            // fires then reads this row's position and writes back the value already stored,
            // instead of copying the previous position's tick into this order.
            viewHolder.ac_op_if.setTag(pos);
            viewHolder.ac_op_if.setOnCheckedChangeListener(this);
            viewHolder.ac_op_if.setChecked(list.get(pos).ischecked());
            // The filled view is passed to MyBaseAdapter.getView, and whatever that returns is
            // what the list shows.
            return super.getView(pos, view, viewGroup);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(OperateActivity.this, OperateDelatis.class);
            // The row's position tag picks the order whose id is sent as the 'orderid' extra,
            // which OperateDelatis reads.
            intent.putExtra("orderid", list.get((int) view.getTag()).getOrderid());
            startActivity(intent);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Writes the tick straight into the entity at the tagged position, which is where the
            // activity's onClick() looks for checked orders.
            int pos = (int) compoundButton.getTag();
            list.get(pos).setIschecked(b);
        }

        class ViewHolder {
            TextView tv_orid;
            TextView ac_op_details;
            TextView ac_op_phone;
            TextView ac_op_name;
            TextView ac_op_paytime;
            ListView ac_op_listView;
            CheckBox ac_op_if;
            TextView ac_op_login_phone;
            TextView ac_op_beizhu;
            TextView ac_op_details_address;
            LinearLayout linearLayout;
        }
    }

    /**
     * Lists the products of one order. A null product list gives zero rows, so getItem and getView
     * are only asked for indexes of a non-null list.
     */
    class ShopAdapter extends BaseAdapter {
      List<OperateEntity.DataBeanX.DateBean.DataBean> dataBeen;
       public ShopAdapter(List<OperateEntity.DataBeanX.DateBean.DataBean> data){
           this.dataBeen =data;
       }

        @Override
        public int getCount() {
            return dataBeen!=null?dataBeen.size():0;
        }

        @Override
        public Object getItem(int i) {
            return dataBeen.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            shopViewHolder shopViewHolder = null;
            if(view==null){
                shopViewHolder = new shopViewHolder();
                // Inflates with the application context and uses the same holder pattern as
                // Myadapter; both text fields are overwritten on every bind.
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.operateshoplistitem, null, false);
                shopViewHolder.ac_op_buyNum = (TextView) view.findViewById(R.id.ac_op_buyNum);
                shopViewHolder.ac_op_proName = (TextView) view.findViewById(R.id.ac_op_proName);
                view.setTag(shopViewHolder);
            }else{
                shopViewHolder = (shopViewHolder) view.getTag();
            }


            shopViewHolder.ac_op_proName.setText("商品名称:"+dataBeen.get(i).getProName());
            // The quantity gets an 'x' prefix, so a buyNum of 3 shows as '商品数量:x3'.
            shopViewHolder.ac_op_buyNum.setText("商品数量:x"+dataBeen.get(i).getBuyNum());

            return view;
        }
        class  shopViewHolder{
            TextView ac_op_buyNum;
            TextView ac_op_proName;
        }
    }

}
