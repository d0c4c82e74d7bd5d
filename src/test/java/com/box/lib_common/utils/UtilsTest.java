/*
 * Unit checks for CacheUtils sizing and clearing, CurrencyUtils formatting and PeriodicTimer.
 * formatSize chooses its unit in steps of 1024. folderSize sums file lengths through subfolders,
 * getCacheSize formats that sum for the cache directory, and clearCache deletes its contents
 * including nested folders. The timer test waits for three runs, stops the timer, and then bounds
 * how many runs can follow.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void formatSizeSteps() {
        // Anything under 1024 bytes prints as "0K" with no decimals. 1536 bytes is 1.5 KB, printed
        // with two decimals, and each further factor of 1024 moves up to MB, GB and TB.
        assertEquals("0K", CacheUtils.formatSize(1023));
        assertEquals("1.50KB", CacheUtils.formatSize(1536));
        assertEquals("2.00MB", CacheUtils.formatSize(2 * 1024 * 1024));
        assertEquals("1.25GB", CacheUtils.formatSize(1.25 * 1024 * 1024 * 1024));
        assertEquals("3.00TB", CacheUtils.formatSize(3.0 * 1024 * 1024 * 1024 * 1024));
    }

    @Test
    public void cacheIsMeasuredAndCleared() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File nested = new File(context.getCacheDir(), "img/thumbs");
        assertTrue(nested.mkdirs());
        write(new File(context.getCacheDir(), "a.bin"), 1024);
        write(new File(nested, "b.bin"), 2048);
        // 1024 bytes at the top plus 2048 bytes two folders down gives 3072, so the sum is
        // recursive. A path that does not exist counts as 0.
        assertEquals(3072, CacheUtils.folderSize(context.getCacheDir()));
        assertEquals(0, CacheUtils.folderSize(new File(context.getCacheDir(), "missing")));
        // The same 3072 bytes formats as "3.00KB" through formatSize.
        assertEquals("3.00KB", CacheUtils.getCacheSize(context));

        CacheUtils.clearCache(context);
        assertFalse(new File(context.getCacheDir(), "a.bin").exists());
        // The nested folder itself is removed, not only the file inside it.
        assertFalse(nested.exists());
    }

    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void currencyFormats() {
        assertEquals("1200", CurrencyUtils.formatInt(1200));
        // The peso sign is prefixed and 12.5 is kept without padding to two decimals.
        assertEquals("\u20b112.5", CurrencyUtils.formatPeso(12.5f));
        // currencyFormat rounds 1234.567 to 1.234,57, with dots for grouping and a comma for
        // decimals. Non-breaking spaces are removed so the comparison does not depend on spacing
        // in the locale data.
        assertEquals("Rp1.234,57", CurrencyUtils.currencyFormat.format(1234.567).replace("\u00a0", ""));
    }

    @Test
    public void periodicTimerRunsRepeatedlyUntilStopped() throws InterruptedException {
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch three = new CountDownLatch(3);
        // Each run counts itself and releases the latch, so the await below returns once three
        // runs have happened.
        PeriodicTimer timer = new PeriodicTimer(10, new TimerTask() {
            @Override
            public void run() {
                runs.incrementAndGet();
                three.countDown();
            }
        });
        timer.start(0);
        assertTrue(three.await(5, TimeUnit.SECONDS));
        timer.stop();
        int stoppedAt = runs.get();
        Thread.sleep(100);
        // After stop, one extra run is tolerated within 100 ms, to allow for a run that was
        // already under way when stop was called.
        assertTrue(runs.get() <= stoppedAt + 1);
    }
}
