/*
 * Contract for putting an image from a path into an ImageView, in a plain and a circle variant.
 */
package com.box.lib_common.config;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);

    void displayCircleImage(Context context, String path, ImageView imageView);
}
