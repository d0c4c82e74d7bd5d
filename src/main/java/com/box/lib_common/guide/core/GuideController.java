/*
 * Shows a sequence of guide pages as full-screen overlays added to the window's decor view. show
 * runs once per label, recorded in shared preferences, and then displays page 0. A click on any of
 * a page's click views removes that overlay and shows the next page, stopping after the last. Each
 * overlay paints the shadow color and clears a circle around each highlighted view so that view
 * shows through.
 */
package com.box.lib_common.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.guide.model.GuideBuilder;
import com.box.lib_common.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows guide pages one after another over the screen, each dimming all but its highlighted
 * views; a label's guide shows once.
 */
public class GuideController {
    private final Activity activity;
    private final List<GuideBuilder> pages = new ArrayList<>();
    private OnPageChangedListener listener;
    private String label;

    public interface OnPageChangedListener {
        void onPageChanged(int page);
    }

    public GuideController(Activity activity) {
        this.activity = activity;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void addPage(GuideBuilder page) {
        pages.add(page);
    }

    public void show() {
        String key = "guide_shown_" + label;
        if (SharedPrefUtil.getBoolean(activity, key, false)) {
            return;
        }
        // The flag is saved before the first page appears, so a guide the user leaves midway is
        // not shown again.
        SharedPrefUtil.saveBoolean(activity, key, true);
        showPage(0);
    }

    private void showPage(int index) {
        if (index >= pages.size()) {
            return;
        }
        GuideBuilder page = pages.get(index);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Overlay overlay = new Overlay(page);
        LayoutInflater.from(activity).inflate(page.layoutRes, overlay, true);
        // Each id must be found in the inflated layout, because findViewById would return null and
        // the next call would throw.
        for (int id : page.clickIds) {
            overlay.findViewById(id).setOnClickListener(v -> {
                decor.removeView(overlay);
                showPage(index + 1);
            });
        }
        // The listener is told after the overlay is added, with page indexes starting at 0.
        decor.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) {
            listener.onPageChanged(index);
        }
    }

    @SuppressLint("ViewConstructor")
    private class Overlay extends FrameLayout {
        private final GuideBuilder page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(GuideBuilder page) {
            super(activity);
            this.page = page;
            setWillNotDraw(false);
            // The software layer lets the CLEAR mode erase the dimmed pixels to transparency
            // within the view's own buffer, so the window below shows through.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(ContextCompat.getColor(activity, R.color.guide_shadow));
            int[] at = new int[2];
            int[] self = new int[2];
            getLocationInWindow(self);
            for (HighLight highLight : page.highLights) {
                View view = highLight.view;
                view.getLocationInWindow(at);
                // The circle is centered on the view's center in overlay coordinates, and its
                // radius is half the larger side plus padding; for example, a 100x60 view with
                // padding 8 gets radius 58.
                canvas.drawCircle(at[0] - self[0] + view.getWidth() / 2f, at[1] - self[1] + view.getHeight() / 2f,
                        Math.max(view.getWidth(), view.getHeight()) / 2f + page.padding, clear);
            }
        }
    }
}
