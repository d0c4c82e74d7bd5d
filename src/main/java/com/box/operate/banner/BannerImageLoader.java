package com.box.operate.banner;

import android.content.Context;
import android.widget.ImageView;

import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Draws a banner item cropped to the view, with rounded corners: an in-house ad's image, or the
 * item as an image path.
 */
public class BannerImageLoader {
    private final int mCornerRadius;

    public BannerImageLoader(int cornerRadius) {
        mCornerRadius = cornerRadius;
    }

    public void displayImage(Context context, Object item, ImageView view) {
        Object image = item instanceof RozAdBean ? ((RozAdBean) item).getImgUrl() : item;
        Glide.with(context).load(image).transform(new CenterCrop(), new RoundedCorners(mCornerRadius)).into(view);
    }
}
