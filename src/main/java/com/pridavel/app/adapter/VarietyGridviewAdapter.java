package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.EcCategoryThird;

import java.util.List;

/**
 * 菜品类型适配器
 */
public class VarietyGridviewAdapter<T> extends MyBaseAdapter<EcCategoryThird> {

    static class ViewHolder {
        TextView titleText;
    }

    public VarietyGridviewAdapter(Context context, List<EcCategoryThird> list, boolean isShowAll) {
        super(context, list, isShowAll);
    }

    /**
     * -1 means no row is selected, so in single mode nothing is activated until setSelectPosition
     * is called.
     */
    private int selectPosition = -1;
    private boolean isSingleSelection = true;
    /**
     * Items shown as chosen when not in single mode; the caller's list is kept by reference.
     */
    private List<EcCategoryThird> selectList;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_added_service_item, null);

            viewHolder = new ViewHolder();
            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.textview_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EcCategoryThird ecCategoryThird = list.get(position);

        viewHolder.titleText.setText(ecCategoryThird.getName());
        // Single mode activates only the selected row. Otherwise the rows in selectList are
        // activated. The state is set on every bind so recycled rows do not keep a stale state.
        if (isSingleSelection) {
            if (position == selectPosition) {
                convertView.setActivated(true);
            } else {
                convertView.setActivated(false);
            }
        } else {
            convertView.setActivated(selectList != null && selectList.contains(ecCategoryThird));
        }

        return convertView;
    }

    /**
     * No refresh is triggered here, so the change appears at the next redraw.
     */
    public void setSingleSeletion(boolean isSingleSeletion) {
        this.isSingleSelection = isSingleSeletion;
    }

    public void setSelectList(List<EcCategoryThird> selectList) {
        this.selectList = selectList;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Redraws the rows so the previously activated row is cleared.
        notifyDataSetChanged();
    }
}
