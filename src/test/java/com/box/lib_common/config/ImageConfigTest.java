/*
 * Checks the ImageConfig builder and the ImageLoaderImpl singleton, with the server rule serving
 * the image the loader fetches.
 */
package com.box.lib_common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import com.box.ServerRule;
import com.box.lib_apidata.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageConfigTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void builderKeepsMediaTypeLimitAndSharedMediaList() {
        // The builder fills the shared static Constants.sMediaList, so it is emptied first. The
        // expected list shows that the repeated "/a.jpg" and the null batch add nothing.
        Constants.sMediaList.clear();
        ImageConfig.ImageConfigBuilder builder =
                new ImageConfig.ImageConfigBuilder(activity, ImageLoaderImpl.getInstance(), 1)
                        .addMedia(Arrays.asList("/a.jpg", "/b.jpg", "/a.jpg"))
                        .addMedia(null)
                        .setShowCamera(false);
        // maxSelect is set on the builder's field directly and is expected to come out of build()
        // as a limit of 3.
        builder.maxSelect = 3;
        ImageConfig config = builder.build();
        assertEquals(1, config.mediaType);
        assertEquals(3, config.limit);
        assertEquals(false, config.showCamera);
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), Constants.sMediaList);
    }

    @Test
    public void imageLoaderShowsAnImageFromTheServer() {
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        ImageLoaderImpl.getInstance().displayImage(activity, rule.server.baseUrl() + "img/banner.png", view);
        // The image arrives from the server asynchronously, so await idles the main looper until
        // the view holds a drawable.
        ServerRule.await(() -> view.getDrawable() != null);
        assertNotNull(view.getDrawable());
    }
}
