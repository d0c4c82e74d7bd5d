package com.box.lib_common.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One guide page: its layout, the views in it that go on, and the views it highlights.
 */
public class GuideBuilder {
    public int padding;
    public int layoutRes;
    public int[] clickIds;
    public final List<HighLight> highLights = new ArrayList<>();

    public static GuideBuilder newInstance() {
        return new GuideBuilder();
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setLayoutRes(int layoutRes, int[] clickIds) {
        this.layoutRes = layoutRes;
        this.clickIds = clickIds;
    }

    public void addHighLight(View view, HighLight.Shape shape) {
        highLights.add(new HighLight(view, shape));
    }
}
