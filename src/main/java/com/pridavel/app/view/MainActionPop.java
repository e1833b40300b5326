/*
 * A popup menu that lists the given action strings and appears above an anchor view. The
 * constructor builds the PopupWindow once, a quarter of the screen wide, with a ListView filled by
 * FlowAdapter. Tapping a row reports its position to the optional OnSelectItemListener and then
 * dismisses the popup. showLocation lifts the popup by an estimated list height of 45.5 dp per
 * action. The context must be an Activity, because the screen width is read through a cast.
 */
package com.pridavel.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.StringHelper;

public class MainActionPop {
    private Context context;
    private PopupWindow hintPopWinwow;
    private ListView listView;
    private String[] actions;
    private OnSelectItemListener onSelectItemListener;

    public MainActionPop(Context context, String[] actions) {
        this.context = context;
        this.actions = actions;
        initView();
    }

    /**
     * PopupWindow初始化
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.select_flow_dialog, null, false);
        // Width is a quarter of the screen, for example 270 px on a 1080 px screen; the height
        // wraps the list.
        hintPopWinwow = new PopupWindow(contentView, DeviceHelper.getScreenWidth((Activity)context)/4, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        hintPopWinwow.setFocusable(false);
        hintPopWinwow.setOutsideTouchable(true);
        // A non-null background is set together with setOutsideTouchable so that a tap outside can
        // dismiss the popup on older platform versions.
        hintPopWinwow.setBackgroundDrawable(new BitmapDrawable());

        listView = (ListView) contentView.findViewById(R.id.listview_flow_list);

        FlowAdapter adapter = new FlowAdapter(context,actions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The popup is dismissed after every tap, whether or not a listener is set.
                if(null != onSelectItemListener)
                    onSelectItemListener.onSelect(position);
                hintPopWinwow.dismiss();
            }
        });
    }

    /**
     * 显示在父View的位置
     * @param view
     */
    public void showLocation(View view) {
        // y is the anchor's top in window coordinates minus 45.5 dp per action; for 3 actions,
        // that is 136.5 dp above the anchor. x comes from getX, which is relative to the anchor's
        // parent, not the window.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        hintPopWinwow.showAtLocation(view, Gravity.LEFT|Gravity.TOP, (int) view.getX(), location[1] - StringHelper.dip2px(context,45.5 * actions.length));
    }

    public boolean isShowing() {
        return hintPopWinwow.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        hintPopWinwow.setOnDismissListener(onDismissListener);
    }

    /**
     * 列表适配器
     */
    class FlowAdapter extends BaseAdapter {
        private Context context;
        private String[] titles;

        public FlowAdapter(Context context,String[] actions) {
            this.context = context;
            this.titles = actions;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.view_select_flow_item, null);

            TextView tv = (TextView) view.findViewById(R.id.textview_flow);
            tv.setText(titles[position]);

            return view;
        }
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectDateListener) {
        onSelectItemListener = onSelectDateListener;
    }

    /**
     * Receives the index in actions of the tapped row.
     */
    public interface OnSelectItemListener {
        public void onSelect(int position);
    }
}
