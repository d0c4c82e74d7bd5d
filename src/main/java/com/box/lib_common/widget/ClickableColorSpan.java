package com.box.lib_common.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Shows a stretch of text as a link in the given colour, without underline. The tap is left to the
 * text's view.
 */
public class ClickableColorSpan extends ClickableSpan {
    private final int mColor;

    public ClickableColorSpan(Context context, int colorRes) {
        mColor = ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(mColor);
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
