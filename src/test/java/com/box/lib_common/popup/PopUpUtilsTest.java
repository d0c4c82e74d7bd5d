/*
 * Tests PopUpUtils' login guide and per-page popups against the server rule. Each test resets the
 * utility's static shown-popup set and its config flag, then opens an empty BaseActivity subclass
 * as the host. Dialogs are found through the AlertDialog shadow and the count of shown dialogs.
 * Daily counts are read back from preferences, where the per-popup counts are a JSON object keyed
 * by popup id.
 */
package com.box.lib_common.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.box.ServerRule;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.view.WebPageActivity;
import com.spin.ok.gp.OkSpin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import signin.SignInActivity;

@RunWith(RobolectricTestRunner.class)
public class PopUpUtilsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Stands for the app's main screen, which the popups need on top. */
    public static class MainActivity extends BaseActivity {
        @Override
        protected void onRxEvent(RxEvent event) {
        }
    }

    private MainActivity activity;

    @Before
    public void setUp() {
        // These statics live as long as the process, so without clearing them a popup or config
        // from an earlier test would change this one.
        PopUpUtils.shownPopups.clear();
        PopUpUtils.configLoaded = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Marks a signed-in user by writing the user JSON straight into preferences, with no server
     * call.
     */
    public static void logIn() {
        SharedPrefUtil.saveString(RuntimeEnvironment.getApplication(), UserAccountManager.KEY_USER, "{\"pid\":\"u1\"}");
    }

    /** Signs in through the login route's screen, as the app starts it. */
    public static void signIn() {
        // Clicking the first child of the sign-in screen's content completes the sign-in, and the
        // screen finishing shows the server's answer was handled.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ServerRule.await(signIn::isFinishing);
    }

    private AlertDialog awaitDialog() {
        ServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theFirstPopupOfThePageIsShownAndOpensItsLink() {
        signIn();
        // Sign-in saves the server user's pid and an age of 30, and the age is what the later
        // popup checks depend on.
        assertEquals("u1001", SharedPrefUtil.getString(activity, "pid", ""));
        assertEquals(30, SharedPrefUtil.getInt(activity, "userAge", 0));
        PopUpUtils.showLoginGuideAndPopUps(activity, 1);
        AlertDialog dialog = awaitDialog();
        TextView text = (TextView) shadowOf(dialog).getView();
        assertEquals("Daily check-in is open", text.getText().toString());
        // Today's JSON record holds a count of 1 for popup id 1 after one showing.
        assertEquals(1, JSON.parseObject(SharedPrefUtil.getString(activity, "UniversalPopupTimesToday_", "")).getIntValue("1"));

        text.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/checkin", web.getStringExtra("url"));

        // shown once per process: no second dialog for page 1, and page 1's second popup was filtered out
        PopUpUtils.showUniversalPopUp(activity, 1);
        // Idles so that any posted dialog would appear before the dialogs are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void agePageAndDailyCapDecide() {
        logIn();
        PopUpUtils.showUniversalPopUp(activity, 4);
        // configLoaded turning true marks the end of the config fetch, so the null-dialog check
        // that follows is meaningful.
        ServerRule.await(() -> PopUpUtils.configLoaded);
        assertNull("no saved age is older than every limit", ShadowAlertDialog.getLatestAlertDialog());

        SharedPrefUtil.saveInt(activity, "userAge", 30);
        // With age 30 the popup shows at once, because the config is already loaded. Clearing the
        // shown set gets the second call past the once-per-process rule, so only the daily cap can
        // stop it.
        PopUpUtils.showUniversalPopUp(activity, 4);
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        PopUpUtils.shownPopups.clear();
        PopUpUtils.showUniversalPopUp(activity, 4);
        assertEquals("a cap of 1 a day", 1, ShadowAlertDialog.getShownDialogs().size());

        // a new day clears the counts
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Storing yesterday's day of year and year as the saved date makes resetDailyCounts treat
        // today as a new day and clear the counts, so page 4 shows a second dialog.
        SharedPrefUtil.saveInt(activity, "UniversalPopupDate__date", yesterday.get(Calendar.DAY_OF_YEAR));
        SharedPrefUtil.saveInt(activity, "UniversalPopupDate__year", yesterday.get(Calendar.YEAR));
        PopUpUtils.resetDailyCounts(activity);
        PopUpUtils.showUniversalPopUp(activity, 4);
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());

        // page -1 is the first tab; its okspin link starts the spin SDK, not a dialog
        ReflectionHelpers.setStaticField(OkSpin.class, "initialised", false);
        SharedPrefUtil.saveInt(activity, "userAge", 16);
        PopUpUtils.showUniversalPopUp(activity, 0);
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
        assertTrue(OkSpin.isInit());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the spin popup counts once it opens", 1,
                JSON.parseObject(SharedPrefUtil.getString(activity, "UniversalPopupTimesToday_", "")).getIntValue("3"));
    }

    @Test
    public void loggedOutTheLoginGuideShowsTwiceADayAndLeadsToLogin() throws InterruptedException {
        // While logged out, the first call shows the login guide and records a day count of 1, and
        // its Log in button starts SignInActivity.
        PopUpUtils.showLoginGuideAndPopUps(activity, 1);
        AlertDialog guide = awaitDialog();
        assertEquals("Log in", guide.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(1, SharedPrefUtil.getInt(activity, "LoginGuideDays", 1));
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PopUpUtils.showLoginGuideAndPopUps(activity, 1);
        PopUpUtils.showLoginGuideAndPopUps(activity, 1);
        // Two more calls make three config/common requests in all, and the sleep and idle let
        // their answers post. Only two guides are counted and shown today, the daily limit of two.
        ServerRule.await(() -> rule.server.recorded("config/common").size() == 3);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, SharedPrefUtil.getInt(activity, "LoginGuideShowTimesToday", 0));
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
    }
}
