/*
 * Exercises PushUtils under Robolectric against the fake server of ServerRule. It covers crediting
 * opened-push tasks, showing a push reward or sending a logged-out user to sign-in, and routing
 * push links by scheme and by atype. Each test drives PushUtils with the application or a set-up
 * activity, then waits with ServerRule.await on the requests the server recorded, on started
 * intents, dialogs or toasts. Login state comes from PopUpUtilsTest.logIn, so calls made before it
 * take the logged-out branch and calls after it take the logged-in one.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.box.ServerRule;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.popup.PopUpUtilsTest;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.view.WebPageActivity;
import com.box.lib_common.viewmodel.AwardViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import signin.SignInActivity;

@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {
    /**
     * The tests read every request the server received, grouped by path, through
     * rule.server.recorded, and the user's coin balance through rule.server.user.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup() creates, starts and resumes the activity; checkPush shows its dialog from it, and
     * shadowOf(activity) reads the sign-in intent it starts.
     */
    private final PopUpUtilsTest.MainActivity activity =
            Robolectric.buildActivity(PopUpUtilsTest.MainActivity.class).setup().get();

    @Test
    public void anOpenedPushCreditsItsTaskToALoggedInUser() {
        // This first call is made while logged out; it is followed by task 8 and task 7 once
        // logged in. Together the three calls must yield exactly two task/conf requests, and the
        // first task/done must carry taskId 7.
        PushUtils.checkNonPopUpPush(app, 7, 1);
        PopUpUtilsTest.logIn();
        PushUtils.checkNonPopUpPush(app, 8, 1);
        PushUtils.checkNonPopUpPush(app, 7, 1);
        // The award is credited asynchronously, so this polls until the server's user reports 120
        // coins before the recorded requests are counted.
        ServerRule.await(() -> rule.server.user().getIntValue("coins") == 120);
        assertEquals("only task 7 of the logged-in user is both awarded and paid", 2,
                rule.server.recorded("task/conf").size());
        assertEquals("7", rule.server.recorded("task/done").get(0).getString("taskId"));
    }

    @Test
    public void checkPushShowsTheRewardOrLeadsALoggedOutUserToLogin() {
        AwardViewModel model = new AwardViewModel(app);
        // A taskId of -1 followed by task 7: after both calls only one task/conf request is
        // recorded.
        PushUtils.checkPush(activity, model, "a1", -1, 1);
        PushUtils.checkPush(activity, model, "a1", 7, 1);
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, rule.server.recorded("task/conf").size());
        // While logged out, the dialog's confirm button must lead to sign-in, so the next intent
        // the activity started has to name SignInActivity.
        ShadowDialog.getLatestDialog().findViewById(com.box.lib_common.R.id.btn_guide_confirm).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), login.getComponent().getClassName());

        PopUpUtilsTest.logIn();
        // A fresh AwardViewModel is used for the logged-in case; task 101 is expected to end in
        // the "+50 coins" toast rather than a dialog.
        PushUtils.checkPush(activity, new AwardViewModel(app), "a1", 101, 1);
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("+50 coins", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushLinksOpenByScheme() {
        // A plain https link opens WebPageActivity and is passed unchanged as the "url" extra.
        PushUtils.handlePushScheme(app, "1", "t1", "https://example.org/a", 2);
        assertEquals("https://example.org/a", nextStarted(WebPageActivity.class).getStringExtra("url"));
        PushUtils.handlePushScheme(app, "1", "t1", "web://withdraw/x?y=1", 2);
        assertEquals(Constants.H5_HOST + "withdraw", nextStarted(WebPageActivity.class).getStringExtra("url"));
        // The browser: prefix is stripped, and the rest becomes the data of an ACTION_VIEW intent
        // started from the application.
        PushUtils.handlePushScheme(app, "1", "t1", "browser:https://example.org/b", 2);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/b", browser.getDataString());
        // A string with no recognised scheme starts nothing at all.
        PushUtils.handlePushScheme(app, "1", "t1", "no-scheme", 2);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // All four calls, including the one that opens nothing, add up to four log/event requests,
        // and the first one is keyed push_read.
        ServerRule.await(() -> rule.server.recorded("log/event").size() == 4);
        assertEquals("push_read", rule.server.recorded("log/event").get(0).getString("key"));
    }

    @Test
    public void appLinksRouteByAtypeAndLogin() {
        List<RxEvent> tabEvents = new ArrayList<>();
        RxBus.getInstance().toObservable(RxEvent.class).subscribe(tabEvents::add);
        // atype 9 posts RX_TO_EARN_MONEY, whose string payload carries afrom "3" taken from the
        // last argument, and it leaves earn_money_push false.
        PushUtils.handlePushScheme(app, "9", "t1", "app://open", 3);
        assertEquals("RX_TO_EARN_MONEY", tabEvents.get(0).getKey());
        assertTrue(tabEvents.get(0).getStr().contains("\"afrom\":\"3\""));
        assertFalse(SharedPrefUtil.getBoolean(app, "earn_money_push", false));
        // atype 16 while logged out posts RX_TO_MAIN_HOME instead and sets earn_money_push to
        // true.
        PushUtils.handlePushScheme(app, "16", "t1", "app://open", 3);
        assertEquals("RX_TO_MAIN_HOME", tabEvents.get(1).getKey());
        assertTrue(SharedPrefUtil.getBoolean(app, "earn_money_push", false));

        PopUpUtilsTest.logIn();
        // The same atype 16 link, once logged in, opens the invite page at ME_INVITEFRIEND with
        // "?nav=2" appended.
        PushUtils.handlePushScheme(app, "16", "t1", "app://open", 3);
        Intent invite = nextStarted(WebPageActivity.class);
        assertEquals(Constants.ME_INVITEFRIEND + "?nav=2", invite.getStringExtra("url"));
    }

    /**
     * Takes the next intent the application started and asserts that its component class is the
     * given screen. If nothing was started, getComponent is called on null and the test fails with
     * a NullPointerException.
     */
    private Intent nextStarted(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
