/*
 * Loads an image from a path into a view through Glide with the stored context; getInstance builds
 * a new object on each call, so callers share nothing.
 */
package com.box.lib_common.ImageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderManager {
    private final Context mContext;

    private ImageLoaderManager(Context context) {
        mContext = context;
    }

    public static ImageLoaderManager getInstance(Context context) {
        return new ImageLoaderManager(context);
    }

    public void displayImage(String path, ImageView imageView) {
        Glide.with(mContext).load(path).into(imageView);
    }
}
