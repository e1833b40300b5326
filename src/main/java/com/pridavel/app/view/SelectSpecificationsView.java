/*
 * Shows one specification name above a grid of its values and records which grid positions the
 * user has tapped. setData builds the grid adapter and picks a single-choice or multi-choice click
 * listener. Both listeners edit the same selectPositions list that is handed to the adapter, then
 * ask the adapter to redraw. getSelectValues later turns the stored positions back into adapter
 * items, keyed by the specification name.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.SpecificationsGridviewAdapter;
import com.pridavel.app.entity.Specification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择规格布局
 */
public class SelectSpecificationsView extends LinearLayout {
    private Context context;
    private TextView tv_name;
    private GridView gv_value;
    private Specification name;
    /**
     * Tapped positions, kept in tap order; the same list instance is given to each adapter built
     * by setData, and nothing here clears it between setData calls.
     */
    private List<Integer> selectPositions = new ArrayList<Integer>();
    private SpecificationsGridviewAdapter adapter;

    public SelectSpecificationsView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.view_select_specifications, this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        gv_value = (GridView) findViewById(R.id.gv_value);
    }

    /**
     * The label gets a suffix when multi-select is on, and the listener chosen here decides
     * whether selectPositions can hold more than one entry.
     */
    public void setData(Specification name, List<Specification> values, boolean isSingleSelection) {
        this.name = name;
        adapter = new SpecificationsGridviewAdapter<Specification>(context, values, selectPositions, false);
        gv_value.setAdapter(adapter);
        if (isSingleSelection) {
            tv_name.setText(name.specification_name);
            gv_value.setOnItemClickListener(new SingleOnItemClickListener());
        } else {
            tv_name.setText(name.specification_name + "（可多选）");
            gv_value.setOnItemClickListener(new MultiOnItemClickListener());
        }
    }

    /**
     * Returns an empty map when nothing is selected, otherwise a single entry mapping name to the
     * items at the stored positions, e.g. positions [2, 0] give items 2 then 0.
     */
    public Map<Specification, List<Specification>> getSelectValues() {
        ArrayList<Specification> specifications = new ArrayList<>();
        if (!selectPositions.isEmpty()) {
            for (Integer i : selectPositions)
                specifications.add((Specification) adapter.getItem(i));
        }
        Map<Specification, List<Specification>> result = new HashMap<Specification, List<Specification>>();
        if (!specifications.isEmpty())
            result.put(name, specifications);
        return result;
    }

    /**
     * 单选
     */
    class SingleOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectPositions.contains(position)) {
                // Boxing the position selects List.remove(Object), so the value is removed rather
                // than the element at that index.
                selectPositions.remove(new Integer(position));
            } else {
                // Clearing first keeps at most one position stored; tapping the selected item
                // again falls into the branch above and leaves nothing selected.
                selectPositions.clear();
                selectPositions.add(position);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 多选
     */
    class MultiOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectPositions.contains(position)) {
                // Boxed so that the value is removed, not the element at that index.
                selectPositions.remove(new Integer(position));
            } else {
                selectPositions.add(position);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
