/*
 * Drives the app's screens in order under Robolectric, building each screen from the intent the
 * previous one started. follow() takes that intent from the application shadow while it advances
 * the main looper's clock. The server rule runs before start(), so the app's requests go to its
 * base URL, and the test waits on the server's recorded calls before it reads the main screen. The
 * text() helper flattens visible TextViews depth first into one line, which is used to print the
 * guide, the tabs and the top bar.
 */
package com.box;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.module_casual.R;
import com.box.module_casual.view.GuideActivity;
import com.box.module_casual.view.MainActivity;
import com.box.module_casual.view.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a new user does, against the server stand-in: the launcher, the guide of a
 * first install, then the main screen, which it prints and draws to target/main-screen.png.
 * Run with {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * Before each test the rule starts the server and sets the app's base URL, and afterwards it
     * stops the server; its server field gives the URL and the recorded requests.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        System.out.println("server: " + rule.server.baseUrl());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash screen decides where to go next. The guide is opened only when that intent
        // targets GuideActivity, so a launch that goes straight to the main screen skips the
        // branch.
        Intent next = follow(splash);
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            System.out.println("guide: " + text(guide.getWindow().getDecorView()));
            ((ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
            next = follow(guide);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // After the main screen has asked for floating entries, the loop runs the looper in 100 ms
        // steps, 20 times or 2 simulated seconds. The short real sleeps give answers from other
        // threads time to be posted and handled.
        ServerRule.await(() -> !rule.server.recorded("floating/entries").isEmpty());
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View root = main.getWindow().getDecorView();
        TabLayout tabs = main.findViewById(R.id.tab_layout_bottom);
        StringBuilder shown = new StringBuilder("main screen:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            shown.append("\n  tab ").append(text(tab)).append(tab.isSelected() ? " (current)" : "")
                    .append(tab.getVisibility() == View.VISIBLE ? "" : " (hidden)");
        }
        shown.append("\n  top bar: ").append(text(main.findViewById(R.id.top_bar)));
        shown.append("\n  gift shown: ").append(main.findViewById(R.id.rl_gift).getVisibility() == View.VISIBLE);
        System.out.println(shown);

        // The decor view is measured and laid out at exactly the bitmap's 1080 by 1920 size before
        // drawing, so its children have bounds to paint into; native graphics mode lets draw()
        // produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn: " + png.getAbsolutePath());
    }

    /** Lets the screen's timers run until it opens the next one. */
    private Intent follow(Activity from) {
        // Polls up to 100 times and advances 100 ms of looper time each round. A screen therefore
        // gets 10 simulated seconds to start an activity before the test fails and names it.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError(from.getLocalClassName() + " opened nothing");
    }

    /** The texts a view shows, in order. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        StringBuilder texts = new StringBuilder();
        // The loop condition doubles as the type check, so a plain View that is not a TextView
        // yields an empty string. Hidden children are skipped, and non-empty child texts are
        // joined with " | ".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View childView = ((ViewGroup) view).getChildAt(i);
            String child = childView.getVisibility() == View.VISIBLE ? text(childView) : "";
            if (!child.isEmpty()) {
                texts.append(texts.length() > 0 ? " | " : "").append(child);
            }
        }
        return texts.toString();
    }
}
