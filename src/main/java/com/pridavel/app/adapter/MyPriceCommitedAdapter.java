/*
 * Shows the user's submitted quotes with two row layouts, chosen by the record's state, and lets
 * the user change or withdraw a quote from its row. Rows whose state is "3" use item_my_price_2,
 * showing category, dates and money per unit. All other rows use item_my_price_1, showing route
 * details with modify and cancel buttons. The buttons open an InputNumberDialog or a cached
 * confirmation AlertDialog, which then send modifyPrice or cancelPrice through RequestService and
 * report the outcome by toast. The context must be a BaseActivity, because loading dialogs and
 * toasts are reached by casting it.
 */
package com.pridavel.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.MyPriceEntity.MyPrice;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.view.InputNumberDialog;

import java.util.List;

public class MyPriceCommitedAdapter extends MyBaseAdapter<MyPrice> {

    /**
     * Built on the first cancel request and shown again for later ones. Its button listeners read
     * cancelPriceId rather than a captured id, so this one instance serves every row.
     */
    private AlertDialog cancelDialog;

    // 当前待取消报价的id，缓存的Dialog复用时使用
    private String cancelPriceId;

    public MyPriceCommitedAdapter(Context ctx, List<MyPrice> list, boolean flag) {
        super(ctx, list, flag);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the distinct values getItemViewType returns (0 and 1). The ListView then
        // keeps a separate recycle pool per layout and never hands a row of one layout to the
        // other type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: state "3" gives type 1, the item_my_price_2 layout. State "1", null or anything
        // else gives type 0. Calling equals on the literal keeps a null state from throwing.
        if ("3".equals(list.get(position).state)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        // Recycled views come from the pool of the same type, so a non-null view here already has
        // the layout and holder class this branch expects.
        int viewType = getItemViewType(pos);
        if (viewType == 0) {
            if (view == null) {
                view = View.inflate(context, R.layout.item_my_price_1, null);
            }
            final MyPrice myPrice = list.get(pos);
            ViewHolder holder = ViewHolder.getHolder(view);
            // Set on every bind, so the go-price button stays hidden on this layout whatever the
            // inflated default is.
            holder.b_go_price.setVisibility(View.GONE);
            holder.tv_name.setText(myPrice.ordername);
            holder.tv_num.setText(myPrice.shippweight);
            holder.tv_start_time.setText(myPrice.origintime);
            holder.tv_start_ad.setText(AreaUtil.getAreaFullname(myPrice.origincityid)
                    + myPrice.originaddress);
            holder.tv_end_ad.setText(AreaUtil.getAreaFullname(myPrice.receivecityid)
                    + myPrice.receiveaddress);
            holder.tv_end_time.setText(myPrice.receivetime);
            holder.tv_price.setText(myPrice.money);

            // Listeners are replaced on each bind and capture the MyPrice at this position, so a
            // recycled row acts on the record it now shows.
            holder.b_modify_price.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showModifyPriceDialog(myPrice.id);
                }
            });

            holder.b_delete_price.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showCancelDialog(myPrice.id);
                }
            });
        } else if (1 == viewType) {
            if (view == null) {
                view = View.inflate(context, R.layout.item_my_price_2, null);
            }
            MyPrice myPrice = list.get(pos);
            ViewHolderCar holder = ViewHolderCar.getHolder(view);
            // The category name comes from the local database by catid. An unknown id leaves the
            // name blank rather than failing.
            EcCategoryThird third = DaoUtils.findEcCategoryThird(myPrice.catid);
            holder.tv_name.setText(third == null ? "" : third.getName());
            holder.tv_time.setText(StringHelper.formatDateMinute(myPrice.ctime));
            holder.tv_num.setText(myPrice.num);
            holder.tv_num_unit.setText(myPrice.unit);
            // An empty or "0" start means no date was given and shows "--". Any other value is
            // formatted to a day by StringHelper. The end date below follows the same rule.
            if (TextUtils.isEmpty(myPrice.start)
                    || "0".equals(myPrice.start)) {
                holder.tv_start_time.setText("--");
            } else {
                holder.tv_start_time.setText(StringHelper.formatDateDay(myPrice.start));
            }
            if (TextUtils.isEmpty(myPrice.end) || "0".equals(myPrice.end)) {
                holder.tv_end_time.setText("--");
            } else {
                holder.tv_end_time.setText(StringHelper.formatDateDay(myPrice.end));
            }
            holder.tv_money.setText(myPrice.money);
            // The unit appears twice: after the quantity, and prefixed with "/" after the money.
            // For example, money "200" and unit "kg" read as "200" and "/kg".
            holder.tv_money_unit.setText("/" + myPrice.unit);
        }
        return view;
    }

    /**
     * 确认取消oDialog
     * */
    private void showCancelDialog(final String id) {
        // Stored before the dialog is built or shown, so a reused dialog's confirm button cancels
        // the most recently chosen quote.
        cancelPriceId = id;
        if (null == cancelDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("确定取消报价");
            // The negative button, labelled 确定, performs the cancel. The positive button, labelled
            // 取消, only closes the dialog.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelDialog.dismiss();
                    cancelPrice(cancelPriceId);// 取消报价
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelDialog.dismiss();
                }
            });
            cancelDialog = builder.create();
        }
        cancelDialog.show();
    }

    /**
     * Shows the loading dialog before the request and dismisses it in both callbacks. A success
     * toast appears only when isOk() holds; otherwise the loading dialog simply closes. A network
     * failure shows the please_check_network string. The adapter's list is not changed here.
     */
    private void cancelPrice(String id) {
        ((BaseActivity) context).startLoadingDialog();
        RequestService.getInstance().cancelPrice(context, id, "1", BaseEntity.class,
                new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        ((BaseActivity) context).dismissLoadingDialog();
                        if (resultData.isOk()) {
                            ((BaseActivity) context).showToast("报价已取消");
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        ((BaseActivity) context).dismissLoadingDialog();
                        ((BaseActivity) context).showToast(R.string.please_check_network);
                    }
                });
    }

    /**
     * 修改报价Dialog
     * */
    private void showModifyPriceDialog(final String id) {
        // A new dialog is created for each tap. Only amounts above zero reach moidfyPrice; zero or
        // a negative amount shows a toast and sends nothing.
        InputNumberDialog dialog = new InputNumberDialog(context);
        dialog.setOnBtClickListener(new InputNumberDialog.OnBtClickListener() {

            @Override
            public void onPayClick(double money) {
                if (money > 0) {
                    moidfyPrice(money, id);
                } else {
                    ((BaseActivity) context).showToast("请输入大于0的金额");
                }
            }
        });
        dialog.show();

    }

    private void moidfyPrice(double money, String id) {
        ((BaseActivity) context).startLoadingDialog();
        // The amount is sent as String.valueOf(money), so 12.5 becomes "12.5" and 100 becomes
        // "100.0". The result is judged by code 1000; any other code shows the server's message as
        // a toast.
        RequestService.getInstance().modifyPrice(context, id, String.valueOf(money), "1",
                BaseEntity.class, new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        ((BaseActivity) context).dismissLoadingDialog();
                        if (resultData.getCode() == 1000) {
                            ((BaseActivity) context).showToast("更改报价成功");
                        } else {
                            ((BaseActivity) context).showToast(resultData.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        ((BaseActivity) context).dismissLoadingDialog();
                        ((BaseActivity) context).showToast(R.string.please_check_network);
                    }
                });
    }

    /**
     * Looks up each view of item_my_price_1 once and stores itself as the view's tag. getHolder
     * reuses that tag when present and otherwise builds a new holder, which tags the view.
     */
    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_num;
        public TextView tv_start_time;
        public TextView tv_start_ad;
        public TextView tv_end_ad;
        public TextView tv_end_time;
        public TextView b_go_price;
        public LinearLayout ll_price;
        public TextView tv_price;
        public LinearLayout ll_price_set;
        public TextView b_modify_price;
        public TextView b_delete_price;

        private ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            tv_start_ad = (TextView) view.findViewById(R.id.tv_start_ad);
            tv_end_ad = (TextView) view.findViewById(R.id.tv_end_ad);
            tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
            b_go_price = (TextView) view.findViewById(R.id.b_go_price);
            ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            ll_price_set = (LinearLayout) view.findViewById(R.id.ll_price_set);
            b_modify_price = (TextView) view.findViewById(R.id.b_modify_price);
            b_delete_price = (TextView) view.findViewById(R.id.b_delete_price);
            view.setTag(this);
        }

        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = convertView.getTag() != null ? (ViewHolder) convertView.getTag()
                    : new ViewHolder(
                    convertView);
            return holder;
        }
    }

    /**
     * Holder for item_my_price_2, using the same tag-caching scheme as ViewHolder. The cast in
     * getHolder relies on the view-type split: a view tagged with the other holder class would
     * throw ClassCastException.
     */
    static class ViewHolderCar {
        public TextView tv_name;
        public TextView tv_cat;
        public TextView tv_time;
        public TextView tv_num;
        public TextView tv_num_unit;
        public TextView tv_start_time;
        public TextView tv_end_time;
        public TextView tv_money;
        public TextView tv_money_unit;

        private ViewHolderCar(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_cat = (TextView) view.findViewById(R.id.tv_cat);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_num_unit = (TextView) view.findViewById(R.id.tv_num_unit);
            tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_money_unit = (TextView) view.findViewById(R.id.tv_money_unit);
            view.setTag(this);
        }

        public static ViewHolderCar getHolder(View convertView) {
            ViewHolderCar holder = convertView.getTag() != null ? (ViewHolderCar) convertView
                    .getTag()
                    : new ViewHolderCar(convertView);
            return holder;
        }
    }

}
