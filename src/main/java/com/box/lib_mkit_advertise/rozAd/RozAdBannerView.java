package com.box.lib_mkit_advertise.rozAd;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_common.ImageLoader.ImageLoaderManager;
import com.box.lib_mkit_advertise.AdViewBinder;

/**
 * An in-house banner: the ad's image, as wide as the screen; a tap opens its page and sends the
 * click.
 */
public class RozAdBannerView extends FrameLayout {
    private final ImageView imageView;
    private int showType;

    public RozAdBannerView(Activity activity) {
        super(activity);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
    }

    /** 1 a large card, 2 a medium banner, anything else a strip, as the SDK banners. */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void bindAd(Activity activity, RozAdBean ad, MkitAdItemBean item) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        float ratio = showType == 1 ? 1.28f : showType == 2 ? 3.2f : 6.4f;
        imageView.setLayoutParams(new LayoutParams(width, (int) (width / ratio)));
        ImageLoaderManager.getInstance(activity).displayImage(ad.getImgUrl(), imageView);
        setOnClickListener(v -> AdViewBinder.sendClick(activity, ad, item.getAdKey(), item.getLocationId()));
    }
}
