/*
 * Shows the line items of one order, whose id comes from the 'orderid' intent extra that the order
 * list screen sets. onCreate reads the id, binds the views in init() and then sends the id in a
 * POST to pushlistdetatil. On success the response's items replace listdate and a new Myadapter is
 * attached; either failure path shows a load-failed toast on the UI thread. The back image just
 * finishes the activity.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.entity.OperaDetaltisEntity;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.utils.Okhttputils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OperateDelatis extends BaseActivity {
    private ListView list;
    private ImageView imageView;
    private String orderid1;
    /**
     * Starts empty and is replaced by the response data on the UI thread just before a new adapter
     * is attached. Myadapter reads this field on every call rather than keeping its own copy.
     */
    private List<OperaDetaltisEntity.DataBean> listdate = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operalayout);
        // Read before network() runs, because the request body carries this id.
        orderid1 = getIntent().getStringExtra("orderid");
        init();
        network();
    }

    private void network() {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid",orderid1);
        Okhttputils.Instanse(this).postFromBody(headerParams, HttpConfig.BASE_HOST_URL + "/orderhandle/pushlistdetatil",
                params, new Okhttputils.OkutListener() {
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
                final OperaDetaltisEntity operaDetaltisEntity = (OperaDetaltisEntity) o;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned before setAdapter so the new adapter's first getCount already
                        // sees the loaded items.
                        listdate = operaDetaltisEntity.getData();
                        list.setAdapter(new Myadapter());
                    }
                });
            }
        },OperaDetaltisEntity.class);
    }

    /**
     * Shared by both error callbacks. The toast is posted with runOnUiThread, as the success
     * path's view updates are.
     */
    private void showError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(OperateDelatis.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void init() {
        imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (ListView) findViewById(R.id.list);


    }
    class Myadapter extends BaseAdapter{

        @Override
        public int getCount() {
            return listdate.size();
        }

        @Override
        public Object getItem(int i) {
            return listdate.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycles rows through the ViewHolder tag and overwrites all four text fields on each
         * bind. The 'other' value appears under a first-order label.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder=null;
            if(view==null){
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(OperateDelatis.this).inflate(R.layout.operalistitem, null);
                viewHolder.orderid = (TextView) view.findViewById(R.id.orderid);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.buyNum = (TextView) view.findViewById(R.id.buyNum);
                viewHolder.other = (TextView) view.findViewById(R.id.other);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }
            OperaDetaltisEntity.DataBean dataBean = listdate.get(i);
            String buyNum = dataBean.getBuyNum();
            String name = dataBean.getName();
            String orderid = dataBean.getOrderid();
            String other = dataBean.getOther();
            viewHolder.orderid.setText("订单号:"+orderid);
            viewHolder.buyNum.setText("数量:"+buyNum);
            viewHolder.name.setText("名字："+name);
            viewHolder.other.setText("首单:"+other);
            return view;
        }
        class ViewHolder{
            TextView orderid;
            TextView name;
            TextView buyNum;
            TextView other;

        }
    }
}
