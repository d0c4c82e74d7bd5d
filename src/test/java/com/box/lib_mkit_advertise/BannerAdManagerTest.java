/*
 * Tests BannerAdManager.showAd across ad sources, treating each source only as a number. The
 * shared listener records each callback in events as the event name and adId, plus a code for
 * errors, so tests can compare which callbacks fired. show puts a new container on screen, shows
 * the item's ad in it and idles the main looper so posted loads finish. item builds an
 * MkitAdItemBean whose adId is "id" plus its source, so every event names the source it came from.
 */
package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.box.ServerRule;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.banner.BannerAdManager;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.rozAd.RozAdBannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback appends one string, and the tests compare those strings as a set or as an
     * exact list.
     */
    private final MkitAdStatusListener listener = new MkitAdStatusListener() {
        public void completeDownload(MkitAdItemBean item, String adId) {
            events.add("loaded " + adId);
        }

        public void completeShow(MkitAdItemBean item, String adId) {
            events.add("shown " + adId);
        }

        public void clickView(MkitAdItemBean item, String adId) {
            events.add("clicked " + adId);
        }

        public void downloadError(ViewGroup container, Activity activity, MkitAdItemBean item, String adId, int code) {
            events.add("error " + adId + " " + code);
        }
    };

    /**
     * The adId is derived from the source, for example source 22 gives "id22", so events can be
     * matched to their source.
     */
    static MkitAdItemBean item(int source, String adKey, int location) {
        MkitAdItemBean item = new MkitAdItemBean();
        item.setSource(source);
        item.setAdKey(adKey);
        item.setAdId("id" + source);
        item.setLocationId(location);
        return item;
    }

    /**
     * setContentView attaches the container to a window before showAd, and idle runs the
     * main-thread tasks the load posted.
     */
    private LinearLayout show(MkitAdItemBean item) {
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);
        new BannerAdManager().showAd(activity, container, item, listener);
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    @Test
    public void sdkBannersLoadShowAndReportClicks() {
        // Each of these sources must leave exactly one clickable child. containsAll allows extra
        // events in any order; source 22 is only required to report loaded, and source 5 loaded
        // and clicked.
        for (int source : new int[]{22, 2, 5, 1}) {
            LinearLayout container = show(item(source, "key" + source, 40 + source));
            assertEquals(1, container.getChildCount());
            container.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The assertion message prints every recorded event, so a failure shows which callbacks
        // fired.
        assertTrue(events.toString(), events.containsAll(Arrays.asList("loaded id22", "loaded id2", "shown id2",
                "clicked id2", "loaded id5", "clicked id5", "loaded id1", "shown id1", "clicked id1")));
    }

    @Test
    public void aCachedBannerShowsAtOnceAndTheNewOneWaitsForTheNextCall() {
        // The first call with key "cached" at location 1 loads a banner and leaves it cached.
        View first = show(item(22, "cached", 1)).getChildAt(0);
        LinearLayout second = new LinearLayout(activity);
        new BannerAdManager().showAd(activity, second, item(22, "cached", 1), listener);
        // The second call puts that same view into the new container at once, before the looper
        // runs any new load.
        assertSame("the cached banner, before any load", first, second.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the newly loaded banner has only gone into the cache, so the container
        // still holds the first view; the third call then gets a different view.
        assertSame("the fresh one only went to the cache", first, second.getChildAt(0));
        View third = show(item(22, "cached", 1)).getChildAt(0);
        assertTrue(third != first);
    }

    @Test
    public void inHouseAdComesFromTheServer() {
        LinearLayout container = new LinearLayout(activity);
        // Source 4 asks the server for a house ad; the server's reply is awaited, and a
        // RozAdBannerView is added.
        new BannerAdManager().showAd(activity, container, item(4, "house_list", 77), listener);
        ServerRule.await(() -> container.getChildCount() == 1);
        assertTrue(container.getChildAt(0) instanceof RozAdBannerView);
        // The shown event carries 301, an id that comes from the served ad rather than the item's
        // own id4.
        assertEquals(Arrays.asList("loaded id4", "shown 301"), events);
    }

    @Test
    public void noFillFailsAndUnknownOrSkippedSourcesDoNothing() {
        // An empty adKey makes source 22 fail with code 4001 and source 2 fail with code 3.
        // Sources 9, 10, 12, 13, 15 and 99 add no view and report no event.
        show(item(22, "", 1));
        show(item(2, "", 1));
        for (int source : new int[]{9, 10, 12, 13, 15, 99}) {
            assertEquals(0, show(item(source, "key", 1)).getChildCount());
        }
        assertEquals(Arrays.asList("error id22 4001", "error id2 3"), events);
    }
}
