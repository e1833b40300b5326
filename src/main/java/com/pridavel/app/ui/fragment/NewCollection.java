/*
 * Shows the user's collected goods in a list, with an edit mode for selecting and deleting them.
 * onCreate finds the views and installs an empty adapter in init, then networkquery requests the
 * collection and fills that adapter. Every later action reads and changes the same DataBean list
 * held by the adapter. Each DataBean carries two flags that the rows render: isvisb shows or hides
 * its checkbox, and ischecked holds its selection. Network callbacks post their view work through
 * handler, and a successful delete removes the items that were selected when the request was sent.
 */
package com.pridavel.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MyBaseAdapter;
import com.pridavel.app.entity.CollectionEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.NewDetailsActivity;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewCollection extends BaseActivity implements View.OnClickListener {
    private  TextView textview_message;
    private ListView collec_list;
    private Myadapter myadapter;
    private CheckBox collection_cx_all;
    private ImageView collection_iv_bj;
    /**
     * Created with the activity, which Android constructs on the main thread, so runnables posted
     * here run on the UI thread.
     */
    private Handler handler = new Handler();
    private TextView collection_tv_shopsize;
    /**
     * Filled with the item count, e.g. 3 items give "全部商品(3)"; used both after loading and after
     * deleting.
     */
    private String allGoodsFormat = "全部商品(%d)";
    private Button delte;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_collection_layout);
        // init must run first: networkquery attaches the item click listener to collec_list, and
        // its success callback writes to myadapter and collection_tv_shopsize, all of which init
        // assigns.
        init();
        networkquery();
    }

    private void networkquery() {
        // On success the parsed CollectionEntity replaces the adapter's data and sets the count
        // label; either failure callback shows the same toast through showToast.
        ShopHttpConfig.querey(this, new Okhttputils.OkutListener() {
            @Override
            public void suseff(Call call, Response response, Object entity) {
                final CollectionEntity collectionEntity = (CollectionEntity) entity;

                final List<CollectionEntity.DataBean> data = collectionEntity.getData();
                int size = data.size();
                final String format = String.format(allGoodsFormat, size);
                // The count and the list are computed before posting and captured as finals, and
                // only the view updates are posted to handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        collection_tv_shopsize.setText(format);
                        myadapter.setData(data);

                    }
                });

            }

            @Override
            public void error(Call call, int code) {
                showToast("收藏加载失败");
            }

            @Override
            public void error(Call call, IOException e) {
                showToast("收藏加载失败");
            }
        }, CollectionEntity.class);


        //跳转到详情页面
        collec_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the item from the adapter that actually backs the list, so the position
                // indexes the data currently shown.
                Myadapter adapter = (Myadapter) parent.getAdapter();
                List<CollectionEntity.DataBean> getdata = adapter.getdata();

                String goodStatus = getdata.get(position).getGoodStatus();
                // Status "2" marks an expired item: it only shows a toast and does not open
                // details.
                if(goodStatus.equals("2")){
                    ToastUtil.toast("商品已过期");
                }else{

                    CollectionEntity.DataBean dataBean = (CollectionEntity.DataBean) adapter.getdata().get(position);
                    String catid = dataBean.getCatid();
                    // The details screen receives just the item's catid, under the "catid" extra.
                    Intent intent = new Intent(NewCollection.this, NewDetailsActivity.class);
                    intent.putExtra("catid",catid);
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public void showToast(final String msg) {
        // Overrides the base toast so it can be called from network callbacks; the toast is always
        // shown from the UI thread via handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toast(msg);
            }
        });
    }

    private void init() {
        collec_list = (ListView) findViewById(R.id.collec_list);
        List<CollectionEntity.DataBean> list = new ArrayList<>();

        // Starts with an empty list so the ListView has an adapter before the first response
        // arrives; setData later swaps in the loaded items.
        myadapter = new Myadapter(this, list, true);
        collec_list.setAdapter(myadapter);

        collection_cx_all = (CheckBox) findViewById(R.id.collection_cx_all);

        // Sets ischecked on every item to the new state, and the rebind that follows makes each
        // row's checkbox show it.
        collection_cx_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                //全选按钮
                List<CollectionEntity.DataBean> getdata = myadapter.getdata();

                for (int i = 0; i < getdata.size(); i++) {
                    CollectionEntity.DataBean dataBean = getdata.get(i);

                    dataBean.setIschecked(isChecked);
                }
                //刷新适配器
                myadapter.notifyDataSetChanged();
            }
        });

        collection_iv_bj = (ImageView) findViewById(R.id.collection_iv_bj);
        collection_tv_shopsize = (TextView) findViewById(R.id.collection_tv_shopsize);

        collection_iv_bj.setOnClickListener(this);

        delte = (Button) findViewById(R.id.delte);
        delte.setOnClickListener(this);

        ////修改返回图标
        View viewById = findViewById(R.id.imageview_topbar_left_backImage);
        // The back image is shown here and finishes the activity when tapped.
        viewById.setVisibility(View.VISIBLE);
        // textview_message doubles as the 完成 button in edit mode and is handled in onClick.
        textview_message = (TextView) findViewById(R.id.textview_message);
        textview_message.setOnClickListener(this);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回功能
                finish();
            }
        });

        //修改标题
        TextView textView = (TextView) findViewById(R.id.toolbar_topname);
        textView.setText("我的收藏");

        //找到头布局修改隐藏图片
        View view = findViewById(R.id.imageview_message);
        // Hides the top bar's message image on this screen.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //删除按钮
            case R.id.delte:
                // Builds an underscore-joined id string from the checked items, e.g. catids 12 and
                // 34 give "12_34"; a single item gets no separator.
                String catids = "";
                // Snapshot of what was selected when the request is sent, so checkbox changes made
                // while it is in flight do not change what is removed on success.
                final List<CollectionEntity.DataBean> selected = new ArrayList<>();
                List<CollectionEntity.DataBean> getdata2 = myadapter.getdata();
                for (int i = 0; i < getdata2.size(); i++) {
                    CollectionEntity.DataBean dataBean = getdata2.get(i);
                    boolean ischecked = dataBean.ischecked();
                    if(ischecked){
                        Log.e("TAG", "onClick: ===============");
                        selected.add(dataBean);
                        String catid = dataBean.getCatid();
                        if(catids.length()==0){
                            catids += catid;
                        }else{
                            catids += "_"+catid;
                        }
                    }
                }
                //调用网络请求删除
                ShopHttpConfig.Collectiondelte(this, catids, new Okhttputils.OkutListener() {
                    @Override
                    public void suseff(Call call, Response response, Object entity) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //把发送删除请求时选中的都删除
                                final List<CollectionEntity.DataBean> getdata3 = myadapter.getdata();
                                // Walks backwards so removing an item does not shift the unvisited
                                // ones. The removal runs on the UI thread, with the refresh.
                                for (int i = getdata3.size()-1; i >=0; i--) {
                                    CollectionEntity.DataBean dataBean = getdata3.get(i);
                                    // Matching uses the list's contains, so an item is removed
                                    // when it equals one captured in selected.
                                    boolean ischecked = selected.contains(dataBean);
                                    if(ischecked){
                                        Log.e("TAG", "suseff: ");
                                        getdata3.remove(dataBean);
                                    }
                                }

                                //都删除完后 刷新页面
                                myadapter.notifyDataSetChanged();
                                // Recomputes the count label from what remains, e.g. 5 items with
                                // 2 deleted shows "全部商品(3)".
                                collection_tv_shopsize.setText(String.format(allGoodsFormat, getdata3.size()));
                                //隐藏控件
                                if (myadapter.getdata().size() == 0) {
                                    //全选隐藏
                                    collection_cx_all.setVisibility(View.GONE);
                                    //删除隐藏
                                    delte.setVisibility(View.GONE);
                                    //编辑显示
                                    collection_iv_bj.setVisibility(View.VISIBLE);
                                    //完成按钮隐藏
                                    textview_message.setVisibility(View.GONE);
                                    List<CollectionEntity.DataBean> getdata = myadapter.getdata();
                                    for (int i = 0; i < getdata.size(); i++) {
                                        CollectionEntity.DataBean dataBean = getdata.get(i);
                                        dataBean.setIsvisb(false);
                                    }
                                    myadapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    public void error(Call call, int code) {
                        showToast("删除失败");
                    }

                    @Override
                    public void error(Call call, IOException e) {
                        showToast("删除失败");
                    }
                });
                break;
            //编辑按钮
            case R.id.collection_iv_bj:
                // Enters edit mode: the select-all box and delete button appear, the edit icon
                // hides, and textview_message becomes the 完成 button. Setting each item's isvisb
                // makes its row show a checkbox on rebind.
                collection_cx_all.setVisibility(View.VISIBLE);
                delte.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                textview_message.setText("完成");
                textview_message.setVisibility(View.VISIBLE);
                List<CollectionEntity.DataBean> getdata1 = myadapter.getdata();
                for (int i = 0; i < getdata1.size(); i++) {
                    CollectionEntity.DataBean dataBean = getdata1.get(i);
                    dataBean.setIsvisb(true);
                }
                myadapter.notifyDataSetChanged();
                break;
            //点击完成
            case R.id.textview_message:
                // Leaves edit mode by reversing the edit branch; the ischecked flags are left as
                // they were.
                collection_cx_all.setVisibility(View.GONE);
                delte.setVisibility(View.GONE);
                collection_iv_bj.setVisibility(View.VISIBLE);
                textview_message.setVisibility(View.GONE);

                //点击完成时把复选框隐藏
                List<CollectionEntity.DataBean> getdata = myadapter.getdata();
                for (int i = 0; i < getdata.size(); i++) {
                    CollectionEntity.DataBean dataBean = getdata.get(i);
                    dataBean.setIsvisb(false);
                }
                myadapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * Binds each DataBean to a row and keeps the item's ischecked flag in step with its row
     * checkbox; the flag argument and the list field come from MyBaseAdapter.
     */
    class Myadapter extends MyBaseAdapter<CollectionEntity.DataBean> implements CompoundButton.OnCheckedChangeListener {

        private final LayoutInflater from;

        public Myadapter(Context ctx, List<CollectionEntity.DataBean> list, boolean flag) {
            super(ctx, list, flag);
            from = LayoutInflater.from(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Myholder myholder = null;
            // Inflates a row and caches its child views in a Myholder only when the row is new;
            // recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = from.inflate(R.layout.collection_listitem, null);
                myholder = new Myholder();

                myholder.tv_name = (TextView) convertView.findViewById(R.id.collectionitem_tvname);
                myholder.collectionitem_tv_mbn_details = (TextView) convertView.findViewById(R.id.collectionitem_tv_mbn_details);
                myholder.collectionitem_tv_details = (TextView) convertView.findViewById(R.id.collectionitem_tv_details);
                myholder.tv_shopmoney = (TextView) convertView.findViewById(R.id.tv_shopmoney);
                myholder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
                myholder.checkBox = (CheckBox) convertView.findViewById(R.id.collectionitem_cx);
                myholder.collectionitem_tv_level = (TextView) convertView.findViewById(R.id.collectionitem_tv_level);
                myholder.iv_guoqi = (ImageView) convertView.findViewById(R.id.iv_guoqi);

                convertView.setTag(myholder);

            } else {
                myholder = (Myholder) convertView.getTag();
            }

            //复选框
            //获取最新加载的数据
            CollectionEntity.DataBean dataBean = list.get(position);

            boolean isvisb = dataBean.isvisb();
            if (isvisb) {
                myholder.checkBox.setVisibility(View.VISIBLE);
            } else {
                myholder.checkBox.setVisibility(View.GONE);
            }
            // The tag must be set before setChecked. A recycled row still has this adapter as its
            // listener, so setChecked may call onCheckedChanged. That call reads this tag, so it
            // writes the value back to this row's own item instead of the row's former one.
            myholder.checkBox.setTag(position);
            //获取对应每一条集合中的复选框的true或者false
            myholder.checkBox.setChecked(dataBean.ischecked());
            myholder.checkBox.setOnCheckedChangeListener(this);

            String goodStatus = dataBean.getGoodStatus();
            // Status "2" marks the item expired and shows the yiguoqi overlay. Other statuses hide
            // the overlay, which also clears it on recycled rows.
            if(goodStatus.equals("2")){
                myholder.iv_guoqi.setVisibility(View.VISIBLE);
                myholder.iv_guoqi.setImageResource(R.mipmap.yiguoqi);
            }else{
                myholder.iv_guoqi.setVisibility(View.GONE);
            }

            String se_category = dataBean.getName();
            String details = dataBean.getDetails();
            String img = dataBean.getImg();
            String shop_money = dataBean.getShop_money();//价钱
            String mbn_details = dataBean.getMbn_details();

            myholder.tv_name.setText(se_category);
            //给等级赋值
            myholder.collectionitem_tv_level.setText(dataBean.getLevel());
            myholder.collectionitem_tv_details.setText(details);
            // Type "1" prices per 斤 and "2" per 个, e.g. shop_money "3.5" gives "￥3.5/斤". Other
            // types clear both texts.
            if (dataBean.getMbn_detailsType().equals("1")) {
                myholder.tv_shopmoney.setText("￥" + shop_money + "/斤");
                myholder.collectionitem_tv_mbn_details.setText(mbn_details + "斤/件");
            }else if(dataBean.getMbn_detailsType().equals("2")){
                myholder.tv_shopmoney.setText("￥" + shop_money + "/个");
                myholder.collectionitem_tv_mbn_details.setText(mbn_details + "个/件");
            }else{
                myholder.tv_shopmoney.setText("");
                myholder.collectionitem_tv_mbn_details.setText("");
            }
            //图片
            Picasso.with(NewCollection.this)
                    .load(img)
                    .placeholder(R.mipmap.logo)
                    .placeholder(R.mipmap.zhanzhanzhan)
                    .into(myholder.imageView2);
            // The row built above is passed on to MyBaseAdapter's getView, whose result is what
            // the list shows.
            return super.getView(position, convertView, parent);

        }

        /**
         * Called by any row checkbox. The row's tag holds the position of the item it was last
         * bound to, so the click updates that item's ischecked.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //获取每一条的位置
            int position = (int) buttonView.getTag();
            //获取每一条的数据
            CollectionEntity.DataBean dataBean = list.get(position);
            //想集合中的数据当中添加单选框的选中状态 ，告诉适配器
            dataBean.setIschecked(isChecked);
        }

        /**
         * Caches a row's child views so that rebinding skips repeated findViewById lookups.
         */
        class Myholder {
            TextView tv_name;
            TextView collectionitem_tv_details;
            TextView tv_shopmoney;
            TextView collectionitem_tv_mbn_details;
            ImageView imageView2;
            CheckBox checkBox;
            //等级
            TextView collectionitem_tv_level;
            ImageView iv_guoqi;

        }
    }
}
