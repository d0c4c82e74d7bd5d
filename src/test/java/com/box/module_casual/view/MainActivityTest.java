/*
 * Drives the main screen in Robolectric against the ServerRule server. start subscribes to the
 * event bus, builds the activity, waits for the floating-entry, top-bar and search requests, and
 * runs the main looper for 500 ms, so each test begins with a loaded screen. Tests then act
 * through tab clicks, key events, dialogs and bus posts, and check the pager page, view
 * visibility, started intents, saved preferences and the requests the server recorded. events
 * collects RxEvent keys so refreshes can be counted, and the activity is destroyed after each
 * test.
 */
package com.box.module_casual.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.box.ServerRule;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.lang.LangChangeDialog;
import com.box.lib_common.popup.PopUpUtilsTest;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.rxbus.RxMessageEvent;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.lib_mkit_advertise.adSdk.videoAds.UnityVideoAds;
import com.box.module_casual.R;
import com.box.module_casual.viewmodel.MainViewModel;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private MainActivity start() {
        // Subscribing before the activity is built means keys posted while it starts are counted
        // too.
        RxBus.getInstance().toObservable(RxEvent.class).subscribe(event -> events.add(event.getKey()));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // All three requests must have been recorded before the test goes on, as the top bar,
        // search words and floating entry come from them.
        ServerRule.await(() -> !rule.server.recorded("floating/entries").isEmpty()
                && !rule.server.recorded("top/details").isEmpty() && !rule.server.recorded("search/data").isEmpty());
        // Half a second of looper time lets the UI work posted after those responses run.
        idle(500);
        return main;
    }

    /** The screen leaves the event bus, which outlives the test. */
    @After
    public void destroy() {
        // Every test calls start first, so controller is set here.
        controller.destroy();
    }

    private static void idle(int millis) {
        // idleFor moves the paused main looper's clock forward and runs whatever falls due, so
        // delayed posts run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View tab(int position) {
        // Positions as these tests use them: 0 is the news tab, 1 earn, 2 game, and 3 the tab
        // hidden by "tab_invite".
        return ((TabLayout) main.findViewById(R.id.tab_layout_bottom)).getTabView(position);
    }

    private int page() {
        return ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem();
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensOnTheEarnTabWithTheServersTopBarSearchWordsAndEntry() {
        start();
        // The pager opens on position 1, the earn tab.
        assertEquals(1, page());
        assertTrue(tab(1).isSelected());
        assertTrue("top bar type 2 is the gift", shown(R.id.rl_gift));
        assertFalse(shown(R.id.rl_check));
        assertTrue(((TextView) main.findViewById(R.id.main_marquee)).getText().toString().contains("cricket"));
        assertTrue("the earn tab's floating entry", shown(R.id.floating_button));
        assertEquals("H5 pages follow the global settings' host", rule.server.baseUrl() + "h5/invite",
                Constants.ME_INVITEFRIEND);
    }

    @Test
    public void theSdksOfTheCachedAdConfigsStartAndAUnityVideoShows() {
        UnityAds.initialize(app, "", false); // not started by an earlier test
        // A single cached channel config with sources 2 and 21 is saved before start, so the
        // screen starts those ad SDKs from the cache; the MobileAds log tag shows when one of them
        // has started.
        MkitAdCache.getInstance(app).saveAdChannelConfigs(
                JSON.parseArray("[{\"items\":[{\"source\":2},{\"source\":21}]}]", MkitAdChannelConfig.class));
        start();
        ServerRule.await(() -> !ShadowLog.getLogsForTag("MobileAds").isEmpty());
        MkitAdItemBean video = new MkitAdItemBean();
        video.setAdKey("unity_reward");
        UnityVideoAds.getInstance().showRewardVideoAds(main, null, video, null);
        // The first UnityAds log entry must be the show request for this ad key.
        assertEquals("show unity_reward", ShadowLog.getLogsForTag("UnityAds").get(0).msg);
    }

    @Test
    public void tabsSwitchAndAReselectRefreshesOnce() {
        start();
        tab(2).performClick();
        assertEquals(2, page());
        assertTrue("the game tab's entry is OkSpin's", shown(R.id.floating_layout));
        assertFalse(shown(R.id.floating_button));
        // The tab is already selected, so these two clicks are reselects; together they post
        // bottom_game_refresh only once.
        tab(2).performClick();
        tab(2).performClick();
        idle(10);
        assertEquals(1, events.stream().filter("bottom_game_refresh"::equals).count());
        tab(0).performClick();
        assertTrue("the news tab's entry", shown(R.id.floating_button));
        main.findViewById(R.id.floating_button).performClick();
        // The floating button opens the URL the server gave for the news tab's entry.
        assertEquals("https://example.org/news", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        // Coming back from the news tab selects the game tab again and the following reselect
        // brings the refresh count to 2.
        tab(2).performClick();
        tab(2).performClick();
        idle(10);
        assertEquals(2, events.stream().filter("bottom_game_refresh"::equals).count());
    }

    @Test
    public void backAsksBeforeLeaving() {
        start();
        tab(4).performClick();
        // Back on tab 4 shows the exit dialog instead of leaving.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        // Cancelling the exit dialog moves the pager to the earn page.
        assertEquals("continue goes to earn", 1, page());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_dialog_exit).performClick();
        assertTrue(main.isFinishing());
        // The last broadcast sent must be the launcher's shortcut install, sent as the screen
        // exits.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        // The default given is true, so false proves the exit wrote "firstin".
        assertFalse(SharedPrefUtil.getBoolean(app, "firstin", true));
    }

    @Test
    public void searchOpensTheConfiguredPage() {
        SharedPrefUtil.saveString(app, "sp_search_url", "https://example.org/find");
        start();
        main.findViewById(R.id.tv_home_search).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/find", browser.getDataString());
        // The search URL is emptied before the marquee click, which is then checked only through
        // the home_quick_search event it logs.
        SharedPrefUtil.saveString(app, "sp_search_url", "");
        main.findViewById(R.id.main_marquee).performClick();
        ServerRule.await(() -> rule.server.recorded("log/event").stream()
                .anyMatch(log -> "home_quick_search".equals(log.getString("key"))));
    }

    @Test
    public void anotherLanguageIsSavedAndTheMainScreenRebuilt() {
        start();
        main.findViewById(R.id.ll_lang).performClick();
        LangChangeDialog dialog = (LangChangeDialog) ShadowDialog.getLatestDialog();
        // The dialog's content view holds the language list as its first child; the entry at index
        // 1 is the one saved as "in".
        ViewGroup list = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(1).performClick();
        assertEquals("in", LangUtils.getSkinLangCode(app));
        assertFalse(dialog.isShowing());
        Intent rebuilt = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), rebuilt.getComponent().getClassName());
        ServerRule.await(() -> !rule.server.recorded("lang/mode").isEmpty());
        // The first lang/mode request must carry the newly chosen language code.
        assertEquals("in", rule.server.recorded("lang/mode").get(0).getString("target"));
    }

    @Test
    public void hiddenTabsFollowTheSettingAndTheStickyEvent() {
        // "tab_news" hides tab 0; after the setting changes to "tab_invite" and show_main_tabs is
        // posted, tab 0 must return and tab 3 be hidden.
        SharedPrefUtil.saveString(app, "sp_main_tabs_to_hide", "tab_news");
        start();
        assertEquals(View.GONE, tab(0).getVisibility());
        assertEquals(View.VISIBLE, tab(3).getVisibility());
        SharedPrefUtil.saveString(app, "sp_main_tabs_to_hide", "tab_invite");
        RxBus.getInstance().post(new RxMessageEvent("show_main_tabs", 0));
        // Running the looper lets the screen finish handling the post before visibility is
        // checked.
        idle(10);
        assertEquals(View.VISIBLE, tab(0).getVisibility());
        assertEquals(View.GONE, tab(3).getVisibility());
    }

    private boolean guideShown(int text) {
        idle(10);
        // getShownDialogs keeps dialogs after they close, so this asks whether any guide alert
        // with this text has been shown so far, not only whether one is open now.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AwardTaskGuideAlert && main.getString(text)
                .equals(((TextView) d.findViewById(com.box.lib_common.R.id.tv_guide_content)).getText().toString()));
    }

    @Test
    public void theFirstSignInIsWelcomedAndASecondToldTheRewardIsReceived() {
        start();
        PopUpUtilsTest.signIn();
        assertTrue(guideShown(R.string.login_successfully));
        assertFalse(guideShown(R.string.al_received));
        PopUpUtilsTest.signIn();
        assertTrue(guideShown(R.string.al_received));
        // The update-status LiveData must still hold one observer after a second sign-in, so the
        // result is observed once per screen.
        assertEquals("no observer is added again", 1, ReflectionHelpers.<SafeIterableMap<?, ?>>getField(
                ViewModelProviders.of(main).get(MainViewModel.class).getUpdateStatus(), "mObservers").size());
    }

    @Test
    public void aGuidePopupShowsOnceOnItsPage() {
        PopUpUtilsTest.logIn();
        SharedPrefUtil.saveInt(app, "guide_switch", 1);
        start();
        RxBus.getInstance().post(new RxEvent("award_earn_resume"));
        ServerRule.await(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.findViewById(com.box.lib_common.R.id.btn_guide_cancel) != null && d.isShowing()));
        // Counts every dialog shown so far; the second resume event may fetch the guide again but
        // must not add a dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        RxBus.getInstance().post(new RxEvent("award_earn_resume"));
        // Two guide/data requests, one per resume event, show that the second event was handled
        // before the count is compared.
        ServerRule.await(() -> rule.server.recorded("guide/data").size() == 2);
        idle(100);
        assertEquals("the same guide again is not shown", shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theTabGuideShowsItsTwoPagesOnlyForItsSwitch() {
        PopUpUtilsTest.logIn();
        SharedPrefUtil.saveInt(app, "guide_switch", 1);
        start();
        RxBus.getInstance().post(new RxEvent("RX_GUIDE_MAIN_HOME"));
        idle(10);
        // With guide_switch 1 the resume-free home event shows no rl_guide overlay.
        assertEquals("switch 1 is not the tab guide", null, main.getWindow().getDecorView().findViewById(R.id.rl_guide));

        SharedPrefUtil.saveInt(app, "guide_switch", 2);
        RxBus.getInstance().post(new RxEvent("RX_GUIDE_MAIN_HOME"));
        idle(10);
        // The tab guide has two pages; each click on the overlay moves on, and after the second it
        // is removed and guid_new_shadow_G is logged.
        for (int page = 0; page < 2; page++) {
            main.getWindow().getDecorView().findViewById(R.id.rl_guide).performClick();
        }
        assertEquals(null, main.getWindow().getDecorView().findViewById(R.id.rl_guide));
        ServerRule.await(() -> rule.server.recorded("log/event").stream()
                .anyMatch(log -> "guid_new_shadow_G".equals(log.getString("key"))));
    }
}
