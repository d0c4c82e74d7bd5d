/*
 * A single shared ImageLoader that passes plain image display to ImageLoaderManager for the given
 * context; the circle variant does nothing.
 */
package com.box.lib_common.config;

import android.content.Context;
import android.widget.ImageView;

import com.box.lib_common.ImageLoader.ImageLoaderManager;

public class ImageLoaderImpl implements ImageLoader {

    /**
     * Created eagerly when the class loads, and the private constructor leaves getInstance() as
     * the only way to obtain it.
     */
    private static ImageLoader instance = new ImageLoaderImpl();

    public static ImageLoader getInstance() {
        return instance;
    }

    private ImageLoaderImpl() {

    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        ImageLoaderManager.getInstance(context).displayImage(path, imageView);
    }

    @Override
    public void displayCircleImage(Context context, String path, ImageView imageView) {
    }
}
