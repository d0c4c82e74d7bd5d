/*
 * Tests AdAdapterWrapper, which interleaves ad rows into a content adapter using the start
 * position, maximum count and step of an MkitAdChannelConfig, and AdapterCalculator, which
 * computes those positions. wrap builds a Rows adapter of "row0" upward with a config for location
 * 1 channel "0". list lays the wrapper out in a tall RecyclerView so every row is bound, and row
 * reads the last child of a row's LinearLayout. Tests cover counts, mapping positions both ways,
 * edits that reach the content data, and ads served into rows that are laid out.
 */
package com.box.lib_mkit_advertise.adapterwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.ServerRule;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_mkit_advertise.AdViewBinder;
import com.box.lib_mkit_advertise.R;
import com.box.lib_mkit_advertise.rozAd.RozAdBannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterWrapperTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A screen's list adapter: one text row per item. */
    static class Rows extends BaseRVAdapter<String, BaseViewHolder> {
        Rows(Activity activity, List<String> data) {
            super(activity, data);
        }

        @Override
        protected int getItemType(int pos) {
            // Every content row uses the mkit_ad_native_items layout, whose root is cast to
            // LinearLayout here and in row().
            return R.layout.mkit_ad_native_items;
        }

        @Override
        public void bindData(BaseViewHolder holder, String item, int pos) {
            // The text view is appended to whatever the layout already holds, which is why row()
            // reads the last child.
            TextView text = new TextView(mContext);
            text.setText(item);
            ((LinearLayout) holder.itemView).addView(text);
        }

        @Override
        public BaseViewHolder createViewHolder(View view, int viewType) {
            return new BaseViewHolder(view);
        }
    }

    /**
     * The arguments are the number of content rows, the first ad position, the maximum number of
     * ads and the number of rows between ads.
     */
    private AdAdapterWrapper<String, BaseViewHolder> wrap(int items, int start, int max, int step) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            data.add("row" + i);
        }
        MkitAdChannelConfig config = new MkitAdChannelConfig();
        config.setLocId(1);
        config.setStartPos(start);
        config.setMaxShow(max);
        config.setStep(step);
        AdAdapterWrapper<String, BaseViewHolder> wrapper = new AdAdapterWrapper<>(activity, new Rows(activity, data));
        wrapper.setChannelConfig(config, "0");
        return wrapper;
    }

    /** The wrapper in a list on the screen, laid out. */
    private RecyclerView list(AdAdapterWrapper<String, BaseViewHolder> wrapper) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(wrapper);
        FrameLayout root = new FrameLayout(activity);
        // A height of 5000 px lets every row of these short lists get a view holder;
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        root.addView(list, new FrameLayout.LayoutParams(1080, 5000));
        activity.setContentView(root);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The row's view at the position: the text of a content row, or what an ad row holds. */
    private static View row(RecyclerView list, int pos) {
        // Throws a NullPointerException if the position has not been laid out.
        LinearLayout row = (LinearLayout) list.findViewHolderForAdapterPosition(pos).itemView;
        return row.getChildAt(row.getChildCount() - 1);
    }

    @Test
    public void adRowsShowInAListWithTheirAds() {
        AdViewBinder.preloadAds(activity);
        ServerRule.await(() -> MkitAdCache.getInstance(activity).queryAdChannelConfigByLocationAndChannel(1, "0") != null);
        // 8 rows starting at 2 with a step of 3 and a maximum of 3 put the ads at 2, 6 and 10.
        // Adding 8 and 3 gives 11 items, and row2 lands at position 3.
        AdAdapterWrapper<String, BaseViewHolder> wrapper = wrap(8, 2, 3, 3);
        RecyclerView list = list(wrapper);
        assertEquals(11, wrapper.getItemCount());
        // the three rows ask at once; the first answer fills its row, the others wait in the cache
        ServerRule.await(() -> IntStream.of(2, 6, 10).anyMatch(pos -> row(list, pos) instanceof RozAdBannerView));
        assertEquals("row2", ((TextView) row(list, 3)).getText().toString());
        // The served ad must log at least twice, which is awaited rather than checked at once.
        ServerRule.await(() -> rule.server.recorded("ad/log").size() >= 2);
    }

    @Test
    public void positionsMapBothWaysAndItemChangesReachTheData() {
        AdAdapterWrapper<String, BaseViewHolder> wrapper = wrap(8, 2, 3, 3);
        // ads at 2, 6 and 10: 8 rows and 3 ads
        for (int pos : new int[]{2, 6, 10}) {
            assertEquals(102, wrapper.getItemViewType(pos));
        }
        // Mapping back subtracts the ads that come before a position: 3 maps to 2 with one ad
        // before it, and 9 maps to 7 with two ads before it.
        assertEquals(0, wrapper.getContentPosition(0));
        assertEquals(2, wrapper.getContentPosition(3));
        assertEquals(7, wrapper.getContentPosition(9));
        // Adapter position 7 has the ads at 2 and 6 before it, so the change lands at content
        // index 5.
        wrapper.changeItem("changed", 7);
        assertEquals("changed", wrapper.getAdapter().getData().get(5));
        // Position 3 is content index 2, row2, so removing it leaves 7 rows with row3 moved up to
        // index 2.
        wrapper.removeItem(3);
        assertEquals(7, wrapper.getAdapter().getData().size());
        assertEquals("row3", wrapper.getAdapter().getData().get(2));

        // ads at 1, 4, 7 and 10 among 7 rows: removing row1 at 2 also drops the ad at 10
        AdAdapterWrapper<String, BaseViewHolder> shown = wrap(7, 1, 10, 2);
        RecyclerView list = list(shown);
        shown.removeItem(2);
        // Measuring and laying out again rebinds the holders after the removal, before the row at
        // position 3 is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        assertEquals("row3", ((TextView) row(list, 3)).getText().toString());
    }

    @Test
    public void calculatorKeepsToStepLimitAndContent() {
        // The same layout with a maximum of 2 stops after the ads at 2 and 6, giving 10 items.
        assertEquals(10, wrap(8, 2, 2, 3).getItemCount());
        // A step of 0 is raised to 1, both in the wrapper and in the config. With 4 rows starting
        // at 0, the ads sit at 0, 2, 4, 6 and 8, one of them after the last row, giving 9 items.
        AdAdapterWrapper<String, BaseViewHolder> everyRow = wrap(4, 0, 10, 0);
        assertEquals("a step below 1 is 1", 1, everyRow.getNoOfDataBetweenAds());
        assertEquals(1, everyRow.getChannelConfig().getStep());
        assertEquals(4 + 5, everyRow.getItemCount());
        // With no content there are no ads, whatever the config says.
        assertEquals(0, wrap(0, 0, 5, 2).getItemCount());
        // The first ad would sit at 5, beyond the 3 rows, so only the 3 rows are counted.
        assertEquals("the first ad lies past the content", 3, wrap(3, 5, 5, 2).getItemCount());

        // With the first ad at 1, two rows between ads and a limit of 2, the ads sit at 1 and 4.
        AdapterCalculator calculator = new AdapterCalculator();
        calculator.setFirstAdIndex(1);
        calculator.setNoOfDataBetweenAds(2);
        calculator.setLimitOfAds(2);
        assertTrue(calculator.isAdPosition(4, 10));
        // Position 7 would be the third ad, so the limit rules it out; with 1 instead of 10 as the
        // second argument, position 4 is not an ad either.
        assertFalse(calculator.isAdPosition(7, 10));
        assertFalse(calculator.isAdPosition(4, 1));
        assertEquals(2, calculator.getAdCount(10, 100));
        // Position 100 maps to 98 once the two ads are subtracted.
        assertEquals(98, calculator.getContentPosition(100, 10, 100));
    }
}
