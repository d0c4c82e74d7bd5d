/*
 * Builds a horizontal bar of TabViews from a list of TabItems, hands each tap to the listener with
 * its item, and selects tabs by position; positions count hidden tabs too, because hidden views
 * stay in the list.
 */
package com.box.lib_common.widget.BottomNavigator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar: one TabView per tab, hidden tabs left out of sight but kept in place.
 */
public class TabLayout extends LinearLayout {
    private final List<TabView> tabViews = new ArrayList<>();

    public interface OnTabClickListener {
        void onTabClick(TabItem item);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(ArrayList<TabItem> tabs, OnTabClickListener listener) {
        tabViews.clear();
        for (TabItem item : tabs) {
            TabView view = new TabView(getContext(), item);
            view.setVisibility(item.hidden ? GONE : VISIBLE);
            view.setOnClickListener(v -> listener.onTabClick(item));
            // Width 0 with weight 1 gives each visible tab an equal share of the bar, and GONE
            // tabs take no share.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(view);
        }
    }

    public TabView getTabView(int position) {
        return tabViews.get(position);
    }

    public void setCurrentTab(int position) {
        tabViews.get(position).select();
    }
}
