/*
 * Renders a flat income and expense list in which items with a time are date header rows and items
 * without one are entries, each kind with its own layout. Declaring two view types makes ListView
 * recycle a view only into a row of the same type. Because of that, a non-null convertView always
 * has the layout that its branch expects.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.IncomeStatementEntity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 财务收支列表适配器
 *
 * @param <T>
 */
public class IncomeStatementAdapter<T> extends MyBaseAdapter<IncomeStatementEntity.ItemIncome> {
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public IncomeStatementAdapter(Context ctx, List<IncomeStatementEntity.ItemIncome> list,
                                  boolean islist) {
        super(ctx, list, islist);
    }

    /**
     * 根据时间是否为空判断, time为空返回类型1, 否则返回类型0
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).time == null ? 1 : 0;
    }

    /**
     * 类型数目(0,1)
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {
        IncomeStatementEntity.ItemIncome item = list.get(pos);

        int type = getItemViewType(pos);
        if (type == 1) {// 如果time为null,显示收支条目
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_income_0, null);
            }
            // getHolder builds the holder the first time a view is bound and returns the cached
            // one afterwards.
            ViewHolder holder = ViewHolder.getHolder(convertView); // 得到打包的holder
            // Only stype 1 shows 收入; any other value, including 0, shows 支出.
            String type_text = item.stype == 1 ? "收入" : "支出";
            holder.tv_income_type.setText(type_text);
            holder.tv_income_detail.setText(item.typename);
            holder.tv_income_money.setText(item.money);
        } else {// 如果time有时间,只显示时间
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_income_1, null);
            }
            // The date row has a single TextView and is looked up on every bind without a holder.
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_income_time);
            tv_time.setText(item.time);
        }

        return convertView;
    }

    /**
     * holder打包类
     */
    static class ViewHolder {
        TextView tv_income_type, tv_income_detail, tv_income_money;

        public ViewHolder(View view) {
            tv_income_type = (TextView) view.findViewById(R.id.tv_income_type);
            tv_income_detail = (TextView) view.findViewById(R.id.tv_income_detail);
            tv_income_money = (TextView) view.findViewById(R.id.tv_income_money);

            view.setTag(this);
        }

        public static ViewHolder getHolder(View view) {
            // The holder's constructor stores itself as the tag, so later calls return the cached
            // instance.
            return view.getTag() == null ? new ViewHolder(view) : (ViewHolder) view.getTag();
        }
    }
}
