/*
 * Lists the user's farm shop products and lets each one be listed or delisted. getView fills one
 * row per FarmMyShop.DataBean and makes the adapter itself the click listener of each row's edit
 * icon, tagging the icon with its position. onClick asks for confirmation in a dialog. downUpShop
 * then sends the request through ShopHttpConfig, and its callbacks post to the handler to show
 * toasts and report the result through DownUpCallBack. refreshAdapter swaps in a whole new list
 * and redraws.
 */
package com.pridavel.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.entity.FarmDownUpShop;
import com.pridavel.app.entity.FarmMyShop;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.view.MyImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyFarmShopAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<FarmMyShop.DataBean> dataBeen;

    /**
     * new Handler() binds to the looper of the thread that builds the adapter. The network
     * callbacks post through it so their toasts and the host callback run on that thread.
     */
    private Handler handler=new Handler();

    public MyFarmShopAdapter(Context context,List<FarmMyShop.DataBean> dataBeen){
        this.context=context;
        this.dataBeen=dataBeen;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws every row from it.
     */
    public void refreshAdapter(List<FarmMyShop.DataBean> dataBeen){
        this.dataBeen=dataBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any data has arrived.
        return dataBeen!=null?dataBeen.size():0;
    }

    @Override
    public Object getItem(int position) {
        return dataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        farmMyShopViewHolder farmMyShopViewHolder;
        if (convertView==null){
            // Inflating with parent and false gives the row the parent's layout params without
            // attaching it, because the list attaches the row itself.
            convertView= LayoutInflater.from(context).inflate(R.layout.my_farm_shop_item,parent,false);
            farmMyShopViewHolder=new farmMyShopViewHolder();
            farmMyShopViewHolder.my_farm_shop_item_collect= (TextView) convertView.findViewById(R.id.my_farm_shop_item_collect);
            farmMyShopViewHolder.my_farm_shop_item_date= (TextView) convertView.findViewById(R.id.my_farm_shop_item_date);
            farmMyShopViewHolder.my_farm_shop_item_name= (TextView) convertView.findViewById(R.id.my_farm_shop_item_name);
            farmMyShopViewHolder.my_farm_shop_item_goumai= (TextView) convertView.findViewById(R.id.my_farm_shop_item_goumai);
            farmMyShopViewHolder.my_farm_shop_item_look= (TextView) convertView.findViewById(R.id.my_farm_shop_item_look);
            farmMyShopViewHolder.my_farm_shop_item_remark= (TextView) convertView.findViewById(R.id.my_farm_shop_item_remark);
            farmMyShopViewHolder.my_farm_shop_item_cancel= (TextView) convertView.findViewById(R.id.my_farm_shop_item_cancel);
            farmMyShopViewHolder.my_farm_shop_item_hint= (TextView) convertView.findViewById(R.id.my_farm_shop_item_hint);
            farmMyShopViewHolder.my_farm_shop_item_imageView= (MyImageView) convertView.findViewById(R.id.my_farm_shop_item_imageView);
            farmMyShopViewHolder.my_farm_shop_item_bianji= (ImageView)convertView.findViewById(R.id.my_farm_shop_item_bianji);
            convertView.setTag(farmMyShopViewHolder);
        }else {
            farmMyShopViewHolder = (MyFarmShopAdapter.farmMyShopViewHolder) convertView.getTag();
        }
        // Status "3" hides both the cancel text and the hint. Status "2" hides cancel but shows
        // the hint. Any other status shows both, as a freshly inflated row does.
        // getStatus must not be null.
        if (dataBeen.get(position).getStatus().equals("3")){
            farmMyShopViewHolder.my_farm_shop_item_cancel.setVisibility(View.INVISIBLE);
            farmMyShopViewHolder.my_farm_shop_item_hint.setVisibility(View.GONE);
        }else if (dataBeen.get(position).getStatus().equals("2")){
            farmMyShopViewHolder.my_farm_shop_item_cancel.setVisibility(View.INVISIBLE);
            farmMyShopViewHolder.my_farm_shop_item_hint.setVisibility(View.VISIBLE);
        }else {
            farmMyShopViewHolder.my_farm_shop_item_cancel.setVisibility(View.VISIBLE);
            farmMyShopViewHolder.my_farm_shop_item_hint.setVisibility(View.VISIBLE);
        }
        // Picasso loads the image asynchronously. For a recycled row it targets the same image
        // view, so the newer request takes the place of any load still pending for the old item.
        Picasso.with(context)
                .load(dataBeen.get(position).getImg())
                .into(farmMyShopViewHolder.my_farm_shop_item_imageView);
        farmMyShopViewHolder.my_farm_shop_item_date.setText(dataBeen.get(position).getPushTime());
        farmMyShopViewHolder.my_farm_shop_item_name.setText(dataBeen.get(position).getProName());
        // Appending "" hands setText a String. If the count were passed as an int, setText would
        // treat it as a resource id instead of text.
        farmMyShopViewHolder.my_farm_shop_item_collect.setText(dataBeen.get(position).getCollection()+"");
        farmMyShopViewHolder.my_farm_shop_item_goumai.setText(dataBeen.get(position).getPayNum()+"");
        farmMyShopViewHolder.my_farm_shop_item_look.setText(dataBeen.get(position).getScanNum()+"");
        farmMyShopViewHolder.my_farm_shop_item_remark.setText(dataBeen.get(position).getRemarkNum()+"");
        // A single listener, the adapter, serves every row, so the position goes in the icon's tag
        // for onClick to read back. The tag is reset on each bind so a recycled icon points at its
        // current item.
        farmMyShopViewHolder.my_farm_shop_item_bianji.setTag(position);
        farmMyShopViewHolder.my_farm_shop_item_bianji.setOnClickListener(this);
        return convertView;
    }

    class farmMyShopViewHolder {
        TextView my_farm_shop_item_collect;

        TextView my_farm_shop_item_date;

        TextView my_farm_shop_item_name;

        TextView my_farm_shop_item_goumai;

        TextView my_farm_shop_item_look;

        TextView my_farm_shop_item_remark;

        TextView my_farm_shop_item_cancel;

        TextView my_farm_shop_item_hint;

        MyImageView my_farm_shop_item_imageView;

        ImageView my_farm_shop_item_bianji;

    }
    /**
     * Set by the host through setDownUpCallBack. The success path in downUpShop calls it without a
     * null check.
     */
    private DownUpCallBack downUpCallBack;

    public void setDownUpCallBack(DownUpCallBack downUpCallBack) {
        this.downUpCallBack = downUpCallBack;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer that getView stored in the tag, so every view given this listener
        // must carry such a tag.
        final int position= (int) v.getTag();
        switch (v.getId()){
            case R.id.my_farm_shop_item_bianji:
                // Status "2" gets the title asking whether to list the product, and "3" the title
                // asking whether to delist it. Any other status leaves the dialog untitled but
                // still offers the confirm button.
                final AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
                if (dataBeen.get(position).getStatus().equals("2")){
                    alertDialog.setTitle("是否上架商品");

                }else if (dataBeen.get(position).getStatus().equals("3")){
                    alertDialog.setTitle("是否下架商品");
                }

                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request sends type "1" and the product's catid. Once it succeeds the
                        // host is told "2" for status "2" and "1" for status "3". downUpCallBack
                        // must already be set.
                        downUpShop("1",dataBeen.get(position).getCatid(),dataBeen.get(position).getStatus());
                    }
                });

                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.create().dismiss();
                    }
                });
                // Back presses and outside touches do not close the dialog, so only its two
                // buttons end it.
                alertDialog.setCancelable(false);
                alertDialog.create().show();
                break;
        }
    }

    /**
     * 上下架接口
     * @param type
     * @param catid
     */
    private void downUpShop(String type,String catid,final String status){
        // The outcome is logged or toasted and the host reloads; this list itself is not changed.
        ShopHttpConfig.FarmDownUpCarriage(context, type, catid, new Okhttputils.OkutListener() {
            // Network failure. The toast is posted through handler so it shows on the handler's
            // thread, whatever thread calls this method.
            @Override
            public void error(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,R.string.please_check_network,Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // A failing response code is only logged: the user sees nothing and the host callback
            // is not called.
            @Override
            public void error(Call call, int code) {
                Log.e("上下架","失败");
            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                Log.e("上下架","成功");
                // The cast holds because FarmDownUpShop.class is passed below as the type to parse
                // the response into.
                final FarmDownUpShop farmDownUpShop= (FarmDownUpShop) o;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The toast follows the status the server returns, while the host callback
                        // follows the status captured when the dialog was confirmed. Values other
                        // than "2" and "3" produce neither, and a null status throws.
                        if (farmDownUpShop.getData().getStatus().equals("2")){
                            Toast.makeText(context,"下架成功",Toast.LENGTH_SHORT).show();
                        }else if (farmDownUpShop.getData().getStatus().equals("3")){
                            Toast.makeText(context,"上架成功",Toast.LENGTH_SHORT).show();
                        }
                        if (status.equals("2")){
                            downUpCallBack.callBack("2");
                        }else if (status.equals("3")){
                            downUpCallBack.callBack("1");
                        }
                    }
                });
            }
        }, FarmDownUpShop.class);
    }

    /**
     * Implemented by the host, which receives the string chosen in the success handler of
     * downUpShop.
     */
    public interface DownUpCallBack{
        void callBack(String status);
    }
}
