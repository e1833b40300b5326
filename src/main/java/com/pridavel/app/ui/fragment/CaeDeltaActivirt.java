/*
 * Shows the goods of one order in a list and lets the user confirm receipt of an item. onCreate
 * reads the order id and a tab position from the launching intent, sets up the list adapter and
 * then calls network. The query's success callback replaces the adapter's data on the UI thread.
 * Myadapter renders each item and, when pos is 1, shows a confirm button whose click sends a
 * receipt request and, on success, drops that item from the list.
 */
package com.pridavel.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CaeDeltaActivirt extends BaseActivity {

    private ListView listView;
    private String orderid;
    private Myadapter myadapter;
    private int pos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_cardelat_layout);

        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        // The extra defaults to -1, so an extra of 0 gives 1, an extra of 1 gives 2 and a missing
        // extra gives 0; the same number is sent to the query and decides whether confirm buttons
        // appear.
        pos = intent.getIntExtra("pos", -1) + 1;
        Log.e("TAG", "onCreate: "+pos);
        listView = (ListView) findViewById(R.id.car_date_list);
        myadapter = new Myadapter();
        // The adapter starts with an empty list, so the screen shows nothing until the query
        // answers.
        listView.setAdapter(myadapter);
        findViewById(R.id.iv_bacj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        network();
    }

    private void network() {
        // Both error callbacks show a failure toast, and a failed query leaves the list empty. The adapter is
        // only updated on the UI thread.
        ShopHttpConfig.cardletadriverqurey(this, orderid, pos + "", new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast("失败");
                    }
                });
            }

            @Override
            public void error(Call call, int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast("失败");
                    }
                });
            }

            @Override
            public void suseff(Call call, Response response, Object obj) {
                // The listener is registered with CarDletaEntity.class and obj is cast to that
                // type here, before the adapter update is posted.
                final CarDletaEntity carDletaEntity = (CarDletaEntity) obj;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        myadapter.setdate(carDletaEntity.getData());
                    }
                });

            }
        }, CarDletaEntity.class);

    }
    /**
     * Adapter over the order's items; its list is replaced wholesale by setdate and shrunk in
     * place by a successful confirm.
     */
    class Myadapter extends BaseAdapter implements View.OnClickListener {
        private List<CarDletaEntity.DataBean> list = new ArrayList<>();

        public void setdate(List<CarDletaEntity.DataBean> list) {
            // Keeps the given list object itself, so the confirm handler's remove acts on the same
            // list the query callback passed in.
            this.list = list;
            notifyDataSetChanged();
        }

        public List<CarDletaEntity.DataBean> getdate() {
            return list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids shift when an item is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Myholder myholder;
            // Views are recycled: a new row inflates the layout and caches its child views in a
            // Myholder stored as the view's tag, and a reused row reads them back from the tag.
            if (convertView == null) {
                myholder = new Myholder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.caedeltalistitem, null);
                myholder.tv_orderid = (TextView) convertView.findViewById(R.id.orderid);
                myholder.tv_reName = (TextView) convertView.findViewById(R.id.reName);
                myholder.tv_rePhone = (TextView) convertView.findViewById(R.id.rePhone);
                myholder.img = (ImageView) convertView.findViewById(R.id.img);
               myholder.btn_sure= (TextView) convertView.findViewById(R.id.btn_sure);
                convertView.setTag(myholder);
            } else {
                myholder = (Myholder) convertView.getTag();
            }
            CarDletaEntity.DataBean dataBean = list.get(position);
            String buy_num = dataBean.getBuy_num();
            String img = dataBean.getImg();
            String sonid = dataBean.getSonid();
            String proName = dataBean.getProName();
            myholder.tv_rePhone.setText("数量：" + buy_num);
            myholder.tv_reName.setText("商品名称：" + proName);
            myholder.tv_orderid.setText("订单号：" + sonid);
            // The row position is stored on the button so the shared onClick can find its item; it
            // is reset on every bind because recycled rows change position.
            myholder.btn_sure.setTag(position);
            myholder.btn_sure.setOnClickListener(this);

           // Only pos 1, which comes from an intent extra of 0, shows the confirm button; every
           // other value hides it and frees its space.
           if (pos==1){
               myholder.btn_sure.setVisibility(View.VISIBLE);
           }else {
               myholder.btn_sure.setVisibility(View.GONE);
           }
            // An empty image string falls back to the app logo instead of a network load.
            if (img.length() > 0) {
                Picasso.with(getApplicationContext()).load(img).into(myholder.img);
            } else {
                myholder.img.setImageResource(R.mipmap.logo);
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // This local pos is the row index read from the button tag, not the activity's pos
            // field, which it shadows here.
            final int pos= (int) v.getTag();
            final CarDletaEntity.DataBean dataBean = list.get(pos);
            String fatherid = dataBean.getFatherid();
            // Sends the literal "2" with the item's fatherid; the reply is parsed as a BaseEntity
            // and only the success path touches the list.
            ShopHttpConfig.ConfirmReceipt(getApplicationContext(), "2", fatherid, new Okhttputils.OkutListener() {
                @Override
                public void error(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("失败");
                        }
                    });
                }

                @Override
                public void error(Call call, int code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("失败");
                        }
                    });
                }

                @Override
                public void suseff(Call call, Response response, Object obj) {
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           ToastUtil.toast("成功");
                           // Removes the clicked item by object, not by index.
                           list.remove(dataBean);
                           notifyDataSetChanged();
                       }
                   });
                }
            }, BaseEntity.class);
        }

        /**
         * Holds the row's child views so getView skips repeated findViewById calls.
         */
        class Myholder {
            TextView tv_orderid;
            TextView tv_reName;
            TextView tv_rePhone;
            ImageView img;
            TextView btn_sure;
        }
    }
}
