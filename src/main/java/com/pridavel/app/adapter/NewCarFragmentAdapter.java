/*
 * Binds cart rows of NewCarlistEntity items into fragment_newcarshoplayout views and acts as the
 * single listener for every row's checkbox, quantity widget and body click. Each bound control is
 * tagged with its row position, so the shared listener methods can find the matching list entry. A
 * quantity change is sent to ShopHttpConfig first. Only after a successful response are the count
 * in the list and the WhView updated on the view's thread; the list is then redrawn and the host
 * is told through AdaterListener. Checkbox changes are written into the entity and forwarded to
 * the host. Goods with status "2" get an expired overlay and refuse both count changes and opening
 * the details screen.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.pridavel.app.entity.NewCarlistEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.NewDetailsActivity;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.WhView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewCarFragmentAdapter extends MyBaseAdapter<NewCarlistEntity> implements WhView.OnWhlistener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Built once from the constructor's context and reused for every newly inflated row.
     */
    private final LayoutInflater from;
    /**
     * Host callback, null until setAdapterListener is called; every use checks for null, so events
     * are dropped when none is set.
     */
    private AdaterListener adapterListener;

    public NewCarFragmentAdapter(Context context, List<NewCarlistEntity> list, boolean isCount, String flaf) {
        super(context, list, isCount);
        from = LayoutInflater.from(context);
        type = flaf;
    }


    private String type;


    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final ViewHolder myholde;
        //初始化控件
        if (convertView == null) {

            // Inflating with a null parent means the layout params declared on the XML root are
            // not resolved against the list.
            convertView = from.inflate(R.layout.fragment_newcarshoplayout, null);
            myholde = new ViewHolder();
            myholde.isdelete = (CheckBox) convertView.findViewById(R.id.carshoplit_seleter);
            myholde.whView = (WhView) convertView.findViewById(R.id.carshoplit_wh);
            myholde.iv_shoppic = (ImageView) convertView.findViewById(R.id.iv_shoppic);
            myholde.iv_guoqi = (ImageView) convertView.findViewById(R.id.iv_guoqi);
            myholde.tv_shopdate = (TextView) convertView.findViewById(R.id.tv_shopdate);
            myholde.tv_shoppname = (TextView) convertView.findViewById(R.id.tv_shoppname);
            myholde.tv_shopmoney = (TextView) convertView.findViewById(R.id.tv_shopmoney);
            myholde.linearLayout = (LinearLayout) convertView.findViewById(R.id.list_lin_item);
            myholde.car_pick_share = (LinearLayout) convertView.findViewById(R.id.car_pick_share);
            myholde.tv_mbn_details = (TextView) convertView.findViewById(R.id.tv_mbn_details);
            // The holder is stored on the row view, so recycled rows skip the findViewById
            // lookups.
            convertView.setTag(myholde);
        } else {
            myholde = (ViewHolder) convertView.getTag();
        }

        // The position is stored as a boxed Integer that onClick unboxes with an (int) cast; it is
        // reset on every bind so a recycled row opens its current item.
        myholde.linearLayout.setTag(Integer.valueOf(pos));
        myholde.linearLayout.setOnClickListener(this);

        //设置值
        NewCarlistEntity listEntity = list.get(pos);
        // num is a string in the data bean; a null or non-numeric value makes Integer.valueOf
        // below throw.
        String num = listEntity.getDataBean().getNum();
        boolean ischecked = listEntity.ischecked();
        listEntity.getPostion();
        FragmentNewCarEntity.DataBean dataBean = listEntity.getDataBean();
        String img = dataBean.getImg();
        String names = dataBean.getNames();
        String price = dataBean.getPrice();
        String details = dataBean.getDetails();

        myholde.tv_shopdate.setVisibility(View.VISIBLE);
        myholde.tv_shopdate.setText("(一件起售 " + details + ")");

        // Double.valueOf throws on null or non-numeric text, so a bad price fails the whole bind.
        double price_double = Double.valueOf(price);
        int num_int = Integer.valueOf(num);

        // mbn_details: 混合数量
        // mbn_detailsType: 1代表斤，2代表个

        int mbn_details = dataBean.getMbn_details();
        // The row total is unit price times the amount per piece times the piece count. For
        // example, price "2.5", mbn_details 4 and num "3" give 2.5 * 4 * 3 = 30.0, and the string
        // "30.0" is passed through StringUtil.zeor before the ¥ sign is added.
        double count = price_double * mbn_details * num_int;
        myholde.tv_shopmoney.setText("¥" + StringUtil.zeor(count + ""));


        // Unit types other than 1 and 2 leave tv_mbn_details untouched, so it keeps whatever text
        // the view last held.
        if (dataBean.getMbn_detailsType() == 1) {
            myholde.tv_mbn_details.setText("约" + list.get(pos).getDataBean().getMbn_details() + "斤/件");
        } else if (dataBean.getMbn_detailsType() == 2) {
            myholde.tv_mbn_details.setText("约" + list.get(pos).getDataBean().getMbn_details() + "个/件");
        }

        // getGoodStatus() must be non-null here. Any value other than "2" hides the overlay, so a
        // recycled row does not keep it.
        if (dataBean.getGoodStatus().equals("2")) {
            //  商品过期

            myholde.iv_guoqi.setVisibility(View.VISIBLE);

        } else {

            myholde.iv_guoqi.setVisibility(View.GONE);

        }


        myholde.tv_shoppname.setText(names);
        // Picasso shows the zhanzhanzhan placeholder until img loads, and targeting the same
        // ImageView again on a recycled row replaces its earlier request.
        Picasso.with(context).load(img).placeholder(R.mipmap.zhanzhanzhan).into(myholde.iv_shoppic);

        myholde.whView.setNum(Integer.valueOf(num));
        Log.e("TAG", "getView: " + ischecked + "pos" + pos);
        // The tag is updated before setChecked because a recycled row still has this adapter as
        // its listener. If the checked state changes, onCheckedChanged fires at once, reads this
        // new position, writes the same value back and notifies the host.
        myholde.isdelete.setTag(Integer.valueOf(pos));
        myholde.isdelete.setChecked(ischecked);
        myholde.isdelete.setOnCheckedChangeListener(this);
        myholde.whView.setTag(Integer.valueOf(pos));
        // WhView callbacks reach onwh with this view, and the view's tag identifies the row.
        myholde.whView.setWhlistener(this);

        // The filled row is passed to MyBaseAdapter.getView, and its result is what the list
        // receives.
        return super.getView(pos, convertView, parent);
    }


    private String strdobule(Float d) {
        String s = String.valueOf(d);
        Log.e("TAG", "strdobule: " + s);
        if (s.indexOf(".") != -1) {
            Log.e("TAG", "strdobule: aaaaaaaaaaaaaaaaaaaaaaaaaaa" + s.indexOf("."));
            int i = s.indexOf(".");
            if (s.length() - i + 1 < 2) {
                s += "0";
            }
        }

        return s;
    }


    @Override
    public void onwh(final View view, final int num, int typem) {
        int pos1 = (int) view.getTag();
        if (list.get(pos1).getDataBean().getGoodStatus().equals("2")) {
            //    商品过期
            ToastUtil.toast("商品已过期");
        } else {
            final int pos = (int) view.getTag();
            String catid = list.get(pos).getDataBean().getCatid();
            if (typem == 0) {
                // Both error callbacks are empty, so a failed request leaves the list, the WhView
                // and the host unchanged.
                ShopHttpConfig.addshop(context, catid, new Okhttputils.OkutListener() {
                    @Override
                    public void error(Call call, IOException e) {

                    }

                    @Override
                    public void error(Call call, int code) {

                    }

                    @Override
                    public void suseff(Call call, Response response, Object o) {


                        Log.d("TAG", "onCheckedChanged: 成功");


                        // The view changes are posted to the view's message queue so they run on
                        // the thread that owns the view, not in the response callback.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // The increment reads the count stored in the list when the post
                                // runs, not the num argument; for example, a stored "3" becomes
                                // "4".
                                int newNum = Integer.valueOf(list.get(pos).getDataBean().getNum()) + 1;
                                list.get(pos).getDataBean().setNum(newNum + "");
                                ((WhView) view).setNum(newNum);
                                // Rebinding every row recomputes the totals from the new num. The
                                // host then receives whlistener so it can refresh anything derived
                                // from the cart.
                                notifyDataSetChanged();

                                if (adapterListener != null) {
                                    adapterListener.whlistener();
                                }


                            }
                        });


                    }


                });

            } else {
                ShopHttpConfig.wheathershop(context, catid, new Okhttputils.OkutListener() {
                    @Override
                    public void error(Call call, IOException e) {

                    }

                    @Override
                    public void error(Call call, int code) {

                    }

                    @Override
                    public void suseff(Call call, Response response, Object o) {
                        Log.d("TAG", "onCheckedChanged: 減成功");

                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // The decrement uses the num the WhView reported when it was
                                // pressed; for example, num 3 stores "2".
                                list.get(pos).getDataBean().setNum((num - 1) + "");
                                ((WhView) view).setNum(num - 1);
                                notifyDataSetChanged();
                                if (adapterListener != null) {
                                    adapterListener.whlistener();
                                }

                            }
                        });

                    }

                });
            }


        }


    }

    /**
     * 条目选中状态改变
     *
     * @param buttonView
     * @param isChecked
     */

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        // The tag set in getView maps the checkbox back to its row; the cast unboxes the stored
        // Integer.
        int pos = (int) buttonView.getTag();
        Log.d("TAG", "onCheckedChanged: " + pos + "isChecked" + isChecked);
        // Selection is kept on the entity rather than on the view, so getView can restore it when
        // the row is recycled.
        list.get(pos).setIschecked(isChecked);


        if (adapterListener != null) {

            // The host receives only the new state, not the row position.
            adapterListener.chekedelistener(isChecked);
        }
    }

    /**
     * Holds one row's child views; it is created once per inflated view and kept as that view's
     * tag.
     */
    class ViewHolder {
        WhView whView;
        TextView tv_shopdate;
        TextView tv_shopmoney;
        TextView tv_shoppname;
        ImageView iv_shoppic;
        ImageView iv_guoqi;
        CheckBox isdelete;
        LinearLayout linearLayout;
        LinearLayout car_pick_share;
        TextView tv_mbn_details;
    }

    /**
     * A row body click shows a toast for expired items. For other items it opens
     * NewDetailsActivity with the item's catid as the "catid" extra.
     */
    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();

        String catid = list.get(pos).getDataBean().getCatid();

        if (list.get(pos).getDataBean().getGoodStatus().equals("2")) {
            //  商品过期
            ToastUtil.toast("商品已过期");
        } else {

            Intent intent = new Intent(context, NewDetailsActivity.class);
            intent.putExtra("catid", catid);
            context.startActivity(intent);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setAdapterListener(AdaterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * chekedelistener fires on every checkbox change, including changes triggered while binding.
     * whlistener fires after a quantity request succeeds and the list has been updated.
     */
    public interface AdaterListener {
        void chekedelistener(boolean ischecked);

        void whlistener();
    }
}
