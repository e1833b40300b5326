/*
 * Shows payment methods as a list whose position 0 is a header row; each later position is a
 * selectable method with a name, an icon and a selected/unselected marker. The host picks the
 * chosen row with selectItemState and must then refresh the list, because that method only stores
 * the position. Names come from data by position, but icons come from commit_pay_picture_list
 * shifted by one. The icon list therefore lines up with data minus its first entry.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;

import java.util.List;

public class PayWayAdapter extends BaseAdapter {

    private Context context;
    private List<String> data;
    private List<Integer> commit_pay_picture_list;
    /**
     * Position of the chosen row, or -1 before any choice. While it is -1, getView shows the rows
     * at positions 1, 3, 5 and so on as selected.
     */
    private int selectPosition = -1;

    public PayWayAdapter(Context context, List<String> data, List<Integer> commit_pay_picture_list) {
        super();
        this.context = context;
        this.data = data;
        this.commit_pay_picture_list = commit_pay_picture_list;
    }

    /**
     * Only records the position and does not call notifyDataSetChanged, so nothing redraws until
     * the caller refreshes the adapter.
     */
    public void selectItemState(int position) {
        this.selectPosition = position;
    }

    @Override
    public int getCount() {
        // A null data list counts as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PayWayViewHolder payWayViewHolder = null;
        if (null == convertView) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_way_item, parent, false);
            payWayViewHolder = new PayWayViewHolder();

            payWayViewHolder.pay_way_item = (TextView) convertView.findViewById(R.id.pay_way_item);

            payWayViewHolder.pay_way_name = (TextView) convertView.findViewById(R.id.pay_way_name);
            payWayViewHolder.pay_way_picture = (ImageView) convertView.findViewById(R.id.pay_way_picture);
            payWayViewHolder.pay_way_select = (ImageView) convertView.findViewById(R.id.pay_way_select);
            convertView.setTag(payWayViewHolder);
        } else {
            payWayViewHolder = (PayWayViewHolder) convertView.getTag();

        }
        Log.e("posiiton", position + "=======");
        // The header row shows only pay_way_item. Both branches set all four visibilities because
        // a recycled view may last have been either kind of row.
        if (position == 0) {
            payWayViewHolder.pay_way_item.setVisibility(View.VISIBLE);
            payWayViewHolder.pay_way_select.setVisibility(View.GONE);
            payWayViewHolder.pay_way_name.setVisibility(View.GONE);
            payWayViewHolder.pay_way_picture.setVisibility(View.GONE);
        } else {
            payWayViewHolder.pay_way_item.setVisibility(View.GONE);
            payWayViewHolder.pay_way_select.setVisibility(View.VISIBLE);
            payWayViewHolder.pay_way_name.setVisibility(View.VISIBLE);
            payWayViewHolder.pay_way_picture.setVisibility(View.VISIBLE);
            payWayViewHolder.pay_way_name.setText(data.get(position));
            // The icon index is position - 1, so row 1 uses the first icon;
            // commit_pay_picture_list needs at least data.size() - 1 entries.
            payWayViewHolder.pay_way_picture.setImageResource(commit_pay_picture_list.get(position - 1));
            // Rows whose position minus one is even (1, 3, 5...) also count as selected while
            // nothing is chosen. For example, with selectPosition -1 and rows 1 to 3, rows 1 and 3
            // show payselect and row 2 shows nopayselect. Once selectPosition is 2, only row 2
            // shows payselect.
            if ((position - 1) % 2 == 0) {
                if (selectPosition == position) {
                    // The selected and pressed states are set together with the marker image so
                    // that the row's background state and the icon agree.
                    convertView.setSelected(true);
                    convertView.setPressed(true);
                    payWayViewHolder.pay_way_select.setImageResource(R.drawable.payselect);
                } else if (selectPosition == -1) {
                    convertView.setSelected(true);
                    convertView.setPressed(true);
                    payWayViewHolder.pay_way_select.setImageResource(R.drawable.payselect);
                } else {
                    convertView.setSelected(false);
                    convertView.setPressed(false);
                    payWayViewHolder.pay_way_select.setImageResource(R.drawable.nopayselect);
                }
            } else {
                if (selectPosition == position) {
                    convertView.setSelected(true);
                    convertView.setPressed(true);
                    payWayViewHolder.pay_way_select.setImageResource(R.drawable.payselect);
                } else {
                    convertView.setSelected(false);
                    convertView.setPressed(false);
                    payWayViewHolder.pay_way_select.setImageResource(R.drawable.nopayselect);
                }
            }
        }

        return convertView;
    }

    class PayWayViewHolder {
        TextView pay_way_item, pay_way_name;
        ImageView pay_way_picture, pay_way_select;
    }

}
