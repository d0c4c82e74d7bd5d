/*
 * Builds one tab in code: an icon in a frame with a red dot pinned to its top end corner, and a
 * centred title below. Callers toggle the dot and the icon's dimming, and select() makes this tab
 * the only selected child of its parent bar.
 */
package com.box.lib_common.widget.BottomNavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_common.R;

/**
 * One tab: icon over title, with a red dot; selected state drives the icon's selector.
 */
public class TabView extends LinearLayout {
    private final ImageView icon;
    private final View redDot;

    public TabView(Context context, TabItem item) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        FrameLayout iconBox = new FrameLayout(context);
        icon = new ImageView(context);
        icon.setImageResource(item.iconRes);
        iconBox.addView(icon);
        redDot = new View(context);
        redDot.setBackgroundResource(R.drawable.red_dot);
        redDot.setVisibility(GONE);
        // 8 dp converted to pixels, so at density 2.0 the dot is 16 px square.
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        iconBox.addView(redDot, new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.END));
        addView(iconBox, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setText(item.titleRes);
        title.setGravity(Gravity.CENTER);
        addView(title);
    }

    public void setRedDotVisibility(boolean visible) {
        redDot.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getRedDotVisibility() {
        return redDot.getVisibility() == VISIBLE;
    }

    /** While its page reloads, the icon is dimmed. */
    public void setRefreshing(boolean refreshing) {
        icon.setAlpha(refreshing ? 0.4f : 1f);
    }

    /** Selects this tab and unselects the others of its bar. */
    public void select() {
        // Clearing every child, this one included, and then selecting this one leaves exactly one
        // selected tab; a tab with no parent only selects itself. Selection passes down to the
        // icon, so its drawable selector can switch.
        ViewGroup bar = (ViewGroup) getParent();
        for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
            bar.getChildAt(i).setSelected(false);
        }
        setSelected(true);
    }
}
