/*
 * Wraps the Glide request manager of one activity, so its loads follow that activity's lifecycle;
 * load shows a still image, while loadGif decodes the URL as an animated GIF.
 */
package com.box.lib_common.ImageLoader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads images for an activity: still ones and animated GIFs.
 */
public class ImageRequester {
    private final RequestManager glide;

    private ImageRequester(Activity activity) {
        glide = Glide.with(activity);
    }

    public static ImageRequester with(Activity activity) {
        return new ImageRequester(activity);
    }

    public void load(String url, ImageView view) {
        glide.load(url).into(view);
    }

    public void loadGif(String url, ImageView view) {
        glide.asGif().load(url).into(view);
    }
}
