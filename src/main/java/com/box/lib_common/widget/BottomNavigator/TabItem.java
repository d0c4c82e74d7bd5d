package com.box.lib_common.widget.BottomNavigator;

import androidx.fragment.app.Fragment;

/**
 * A tab of the bottom bar: its icon, its title, the page it shows and its tag.
 */
public class TabItem {
    public final int iconRes;
    public final int titleRes;
    public final Fragment fragment;
    public String tag;
    /** A hidden tab keeps its place but is not shown. */
    public boolean hidden;

    public TabItem(int iconRes, int titleRes, Fragment fragment, String tag) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.fragment = fragment;
        this.tag = tag;
    }
}
