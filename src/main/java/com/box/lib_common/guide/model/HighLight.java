package com.box.lib_common.guide.model;

import android.view.View;

/**
 * A view a guide page leaves uncovered.
 */
public class HighLight {
    public enum Shape {
        CIRCLE
    }

    public final View view;
    public final Shape shape;

    public HighLight(View view, Shape shape) {
        this.view = view;
        this.shape = shape;
    }
}
