/*
 * Lays out product specifications as grid cells handled in pairs: the constructor flattens a map
 * of specification names to value lists into key/value string pairs, pads the list to an even size
 * and sorts it longest first. When the last cell is bound, a one-shot layout listener gives each
 * pair of cells the taller height and sizes the grid and its FrameLayout parent to fit every pair.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Specification;
import com.pridavel.app.utils.ViewUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpecificationAdapter extends BaseAdapter {
    private LinkedList<String[]> list = new LinkedList<>();
    private Context context;
    private GridView gridView;
    public SpecificationAdapter(Context context, GridView gridView, Map<Specification, List<Specification>> data){
        this.context = context;
        this.gridView = gridView;
        // Each map entry becomes one cell: the key is the name plus ": ", and the value joins all
        // values with a full-width comma, e.g. values S, M, L give "S，M，L" once the trailing comma
        // is cut off.
        for(Specification key : data.keySet()){
            String[] kvArr = new String[2];
            String str =  key.specification_name + ": ";
            kvArr[0] = str;
            List<Specification> values = data.get(key);
            StringBuilder sb = new StringBuilder();
            for(Specification value : values){
                sb.append(value.specification_val+ "，");
            }
            // An empty value list would make substring end at -1 and throw, so it yields an empty
            // value instead.
            if(sb.length() > 0){
                kvArr[1] = sb.substring(0, sb.length()-1);
            }else{
                kvArr[1] = "";
            }
            list.add(kvArr);
        }
        // An odd count gets a blank cell so every cell has a partner when heights are matched
        // pairwise; its zero length sorts it to the end.
        if(list.size() % 2 != 0 ){
            String [] kvArr = new String[2];
            kvArr[0] = "";
            kvArr[1] = "";
            list.add(kvArr);
        }
        // Longest combined text first; cells of equal length keep their order.
        Collections.sort(list, new Comparator<String[]>() {
            @Override
            public int compare(String[] lhs, String[] rhs) {
                String leftStr = lhs[0] + lhs[1];
                String rightStr = rhs[0] + rhs[1];
                return rightStr.length() - leftStr.length();
            }
        });
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String[] getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_gridview_specifications,null);
        TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
        TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
        tv_key.setText(getItem(position)[0]);
        tv_value.setText(getItem(position)[1]);
        // Binding the last position triggers registering the sizing listener.
        if(position == list.size() -1){
            setLayoutListener();
        }
        return view;
    }

    //手动设置GridView的宽高
    private void setLayoutListener() {
        ViewTreeObserver observer = gridView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so sizing runs once; removeOnGlobalLayoutListener
                // exists only from API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Height starts at 1dp and each pair adds its taller cell plus 1dp: if 1dp is d px
                // and pairs measure 50 and 30 px, the grid gets d+50+d+30+d px.
                int parentHeight =  ViewUtil.dip2px(context, 1);
                for (int i=1; i<gridView.getChildCount(); i+=2 ){
                    View firstView  = gridView.getChildAt(i-1);
                    View lastView  = gridView.getChildAt(i);
                    int firstHeight = firstView.getMeasuredHeight();
                    int lastHeight = lastView.getMeasuredHeight();
                    int height = firstHeight > lastHeight ? firstHeight : lastHeight;
                    parentHeight += height + ViewUtil.dip2px(context, 1);
                    Log.e("height = ", height + "");
                    // Both cells of the pair get the taller height so they are equally tall.
                    firstView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
                    lastView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
                }
                Log.e("parentHeight  = ", parentHeight + "");
                gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, parentHeight));
                ((FrameLayout) gridView.getParent()).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, parentHeight));
            }
        });
    }
}
