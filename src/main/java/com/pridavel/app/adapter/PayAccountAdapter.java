/*
 * Lists the user's saved payment accounts, one row per PayAccount showing the account title, a
 * masked number, the holder's name and phone, and a default marker. getView inflates a row when
 * none is recycled and gets its child views through ViewHolder.getHolder. getHolder uses the
 * holder stored in the view's tag if there is one, and otherwise builds a new one.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.PayAccount;

import java.util.List;

/**
 * 我的账号数据适配器
 */
public class PayAccountAdapter<T> extends MyBaseAdapter<PayAccount> {
    public PayAccountAdapter(Context ctx, List<PayAccount> list, boolean flag) {
        super(ctx, list, flag);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pay_account, null);
        }

        PayAccount payAccount = list.get(pos);
        ViewHolder holder = ViewHolder.getHolder(convertView);
        // isDefault "1" shows the marker and "0" hides it while keeping its space (INVISIBLE). Any
        // other value leaves the visibility the recycled row already had.
        if ("1".equals(payAccount.isDefault)) {
            holder.iv_default.setVisibility(View.VISIBLE);
        } else if ("0".equals(payAccount.isDefault)) {
            holder.iv_default.setVisibility(View.INVISIBLE);
        }
        holder.tv_bank_name.setText(payAccount.title);
        // Only the last four characters are shown, so account must be at least four characters
        // long; e.g. "12345678" displays as "**** **** **** 5678".
        holder.tv_card_num.setText("**** **** **** " + payAccount.account.substring(payAccount.account.length() - 4));
        holder.tv_name.setText(payAccount.realname);
        holder.tv_phone.setText(payAccount.mobile);

        return convertView;
    }

    static class ViewHolder {
        public ImageView iv_default;
        public TextView tv_bank_name;
        public TextView tv_card_num;
        public TextView tv_name;
        public TextView tv_phone;

        /**
         * 查找条目中的控件
         *
         * @param convertView
         */
        public ViewHolder(View convertView) {
            iv_default = (ImageView) convertView.findViewById(R.id.iv_default);
            tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
        }

        /**
         * 创建Holder对象
         * 先判断有没有，有则直接使用，没有则创建
         *
         * @param convertView
         * @return
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder vh = null;
            if (convertView.getTag() != null) {
                // 说明有了
                vh = (ViewHolder) convertView.getTag();
            } else {
                // 创建并找到控件
                vh = new ViewHolder(convertView);
            }
            return vh;
        }
    }

}
