/*
 * Shared view setup: attaches a list's empty-state view and styles tab widgets, marking the tab at
 * chooseIndex as selected with a distinct text colour and background.
 */
package com.pridavel.app.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pridavel.app.R;

/**
 * @类描述：页面设置帮助类，通用设置方法
 */
public class ViewHelper {

    /**
     * 设置空数据页面
     * 
     * @param context
     * @param listview
     */
    public static void setListVIewEmptyView(Context context, ListView listview) {

        // The empty view is searched for within the list's parent, so the layout must put a view
        // with that id under the same parent, and the parent must be a ViewGroup.
        View layout_empty = ((ViewGroup) listview.getParent()).findViewById(R.id.layout_empty);
        listview.setEmptyView(layout_empty);
    }

    public static void setTabHostStyle(TabWidget tabWidget, Context context,
            int chooseIndex) {
        if (tabWidget != null) {
            for (int i = 0; i < tabWidget.getChildCount(); i++) {
                View tabView = tabWidget.getChildAt(i);
                // Each tab's height is set in pixels, converted from density-independent units for
                // this screen.
                tabView.getLayoutParams().height = ViewUtil.dip2px(context, 42.24f);
                // Every tab must contain a TextView with the platform title id, or this cast or
                // the next call fails.
                TextView tab_tv = (TextView)tabView
                                          .findViewById(android.R.id.title);
                tab_tv.setTextSize(13.44f);
                // If chooseIndex matches no child, such as -1, every tab gets the default style.
                if (i == chooseIndex) {
                    tab_tv.setTextColor(context.getResources().getColor(R.color.color_77C755));
                    tabView.setBackgroundResource(R.drawable.bg_tab_view);
                } else {
                    tab_tv.setTextColor(context.getResources().getColor(android.R.color.black));
                    tabView.setBackgroundResource(R.drawable.bg_tab_view_default);
                }
            }
        }
    }
}
