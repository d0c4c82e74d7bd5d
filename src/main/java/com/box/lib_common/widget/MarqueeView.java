/*
 * Shows a list of words on one line, joined by three spaces, scrolling as an endless marquee.
 */
package com.box.lib_common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * One line that scrolls through the given words.
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        // Marquee text scrolls only while its view is selected.
        setSelected(true);
    }

    public void setTextList(List<String> words) {
        setText(TextUtils.join("   ", words));
    }
}
