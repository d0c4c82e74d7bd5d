package com.box.lib_common.ImageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads images into a fragment's views through Glide; loads stop with the fragment. Resource ids
 * are handed to Glide as drawables: Glide's own path for ids needs AppCompat, which the app does
 * not have (a device falls back, the JVM of the tests can't load that class).
 */
public class ImageLoaderHelper {
    private final Context mContext;
    private final RequestManager mRequests;

    private ImageLoaderHelper(Context context, RequestManager requests) {
        mContext = context;
        mRequests = requests;
    }

    public static ImageLoaderHelper with(Fragment fragment) {
        return new ImageLoaderHelper(fragment.requireContext(), Glide.with(fragment));
    }

    public void loadResource(Integer resId, ImageView view) {
        mRequests.load(drawable(resId)).into(view);
    }

    /** The image at the URL; the placeholder while it loads and when there is none. */
    public void load(String url, ImageView view, int placeholderRes) {
        Drawable placeholder = drawable(placeholderRes);
        mRequests.load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    private Drawable drawable(int resId) {
        return ContextCompat.getDrawable(mContext, resId);
    }
}
