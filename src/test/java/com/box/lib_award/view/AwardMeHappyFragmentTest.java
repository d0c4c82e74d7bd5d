/*
 * Exercises AwardMeHappyFragment against the server rule. Each test hosts the fragment in a bare
 * FragmentActivity through show(), clicks its views, then waits with ServerRule.await until the
 * server's answers reach the page's views, shared preferences or recorded requests. A signed-in
 * user comes either from a user JSON written by logIn() or from going through SignInActivity.
 * Navigation is checked through the application shadow's queue of started activities, which
 * started() drains one intent at a time. The view-model factory and the banner ad cache are
 * process-wide statics, so they are reset between tests.
 */
package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.box.ServerRule;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.utils.RedDotHelper;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.view.WebPageActivity;
import com.box.lib_mkit_advertise.AdViewBinder;
import com.box.lib_mkit_advertise.banner.BannerAdManager;
import com.box.lib_step.viewmodel.StepViewModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import signin.SignInActivity;

@RunWith(RobolectricTestRunner.class)
public class AwardMeHappyFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so tests can pause and resume the host, which drives the fragment's
     * lifecycle.
     */
    private ActivityController<FragmentActivity> host;
    private AwardMeHappyFragment page;

    /** Hosts the page as MainActivity's pager does: made the shown page, then added. */
    private void show() {
        // the view models' factory keeps the first test's Application, as a process would its one
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        page = new AwardMeHappyFragment();
        page.setUserVisibleHint(true);
        // commitNow() runs the transaction synchronously, so the fragment's views exist when
        // show() returns and can be clicked at once.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    /** Ads shown here stay in the process's banner cache: later tests start without them. */
    @After
    public void clearBannerCache() {
        ReflectionHelpers.setStaticField(BannerAdManager.class, "adCache", new HashMap<>());
    }

    private void logIn() {
        // Writes the user record straight into preferences under the account key, so the page sees
        // a signed-in user without a sign-in request.
        SharedPrefUtil.saveString(app, UserAccountManager.KEY_USER, "{\"pid\":\"u1001\",\"nickname\":\"Dewi\"}");
    }

    private String text(TextView view) {
        return view.getText().toString();
    }

    private Intent started() {
        // Idles first so that click handlers which post their navigation get to run. It returns
        // null when nothing was started, and the items routed by path rely on that.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void signingInFromThePageShowsTheServersUser() {
        show();
        // While logged out, tapping the avatar must lead to SignInActivity. Clicking the first
        // content child of the sign-in screen then completes the sign-in against the server.
        page.mImgMeHead.performClick();
        Intent login = started();
        assertEquals(SignInActivity.class.getName(), login.getComponent().getClassName());
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, login).setup().get();
        ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Both the invite code and the balance come from the server's answer, so the test waits
        // for both before checking the name, coins, the copy button, the feedback dot and the
        // guide values saved to preferences.
        ServerRule.await(() -> text(page.mTvMeCode).equals("Invite code: DW1001") && text(page.mTvBalance).equals("1.00"));
        assertEquals("Dewi", text(page.mTvMeName));
        assertEquals("100", text(page.mTvCoinsBalance));
        assertEquals("30", text(page.mTvTodayCoins));
        assertEquals(View.VISIBLE, page.mTvInviteCopy.getVisibility());
        assertEquals("the feedback reply's dot", View.VISIBLE, page.mIvRedDots.getVisibility());
        assertEquals(10, SharedPrefUtil.getInt(app, "guide_coins", -1));
        assertEquals(0, SharedPrefUtil.getInt(app, "guide_checkIn_status", -1));

        // Completing task 101 through a separate StepViewModel raises the server's totals. Pausing
        // and resuming the host makes the page load again, so coins go from 100 to 150 and today's
        // coins from 30 to 80, a gain of 50 each.
        StepViewModel task = new StepViewModel(app);
        task.getTaskDone("101");
        ServerRule.await(() -> task.getmQuickReadTask().getValue() != null);
        host.pause();
        host.resume();
        ServerRule.await(() -> text(page.mTvCoinsBalance).equals("150") && text(page.mTvTodayCoins).equals("80"));
    }

    @Test
    public void loggedOutThePageShowsPlaceholdersAndKeepsOnlyTheContact() {
        show();
        // Waits until the contact number reaches preferences, the one value a logged-out page is
        // expected to load, and then checks the placeholders and the hidden invite views.
        ServerRule.await(() -> SharedPrefUtil.getString(app, "whatapp_num", null) != null);
        assertEquals("+628111000222", SharedPrefUtil.getString(app, "whatapp_num", null));
        assertEquals("", text(page.mTvMeName));
        assertEquals("-- -- --", text(page.mTvCoinsBalance) + " " + text(page.mTvBalance) + " " + text(page.mTvTodayCoins));
        assertEquals(View.GONE, page.mTvMeCode.getVisibility());
        assertEquals(View.GONE, page.mTvInviteCopy.getVisibility());
        assertEquals(-1, SharedPrefUtil.getInt(app, "guide_coins", -1));
        assertNull("no user info is asked for", SharedPrefUtil.getString(app, "inviteCode", null));
    }

    @Test
    public void theMessageBadgeShowsTheUnreadCountUpTo99AndThePageAnnouncesItself() {
        List<String> events = new ArrayList<>();
        // Subscribing before show() captures the event the page posts when it resumes.
        RxBus.getInstance().toObservable(RxEvent.class).subscribe(e -> events.add(e.getKey()));
        show();
        ServerRule.await(() -> page.mIvMessageDot.getVisibility() == View.VISIBLE);
        assertEquals("3", text(page.mIvMessageDot));
        assertTrue(events.contains("award_me_resume"));

        // The server's user record is changed, and toggling the visible hint off and on makes the
        // page ask again. An unread count of 120 shows as 99+, and 0 hides the badge.
        rule.server.user().put("unreadMessages", 120);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        ServerRule.await(() -> text(page.mIvMessageDot).equals("99+"));
        rule.server.user().put("unreadMessages", 0);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        ServerRule.await(() -> page.mIvMessageDot.getVisibility() == View.GONE);
    }

    /**
     * Collects the logType of each recorded ad/log request whose log field contains the quoted ad
     * id. The types are sorted, so "[2, 3]" matches whatever order they arrived in.
     */
    private String adLogTypes(String adId) {
        return rule.server.recorded("ad/log").stream().filter(log -> log.getString("log").contains("\"" + adId + "\""))
                .map(log -> log.getString("logType")).sorted().collect(Collectors.toList()).toString();
    }

    @Test
    public void theBannerPlaysWithThePageAndATapOpensItsPageAndSendsTheClickAndTheAdLog() {
        // Preloads ads in a throwaway activity and waits for the cached channel config of location
        // 13, channel "0", so that the page finds it when shown.
        AdViewBinder.preloadAds(Robolectric.setupActivity(Activity.class));
        ServerRule.await(() -> MkitAdCache.getInstance(app).queryAdChannelConfigByLocationAndChannel(13, "0") != null);
        show();
        ServerRule.await(() -> page.operateView.getVisibility() == View.VISIBLE);
        assertEquals(1, page.adContainerBottom.getChildCount());
        assertEquals(1, page.adContainerFloat.getChildCount());

        // Advancing three seconds lets posted ad work run before the host pauses. The pause is
        // expected to send a page event to log/event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.pause();
        ServerRule.await(() -> rule.server.recorded("log/event").stream().anyMatch(e -> "Me 页面".equals(e.getString("key"))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first tap opens the invite page and logs types 2 and 3 for ad id 304. The tap after
        // resuming must log 2 and 3 for id 303, so the two taps are tied to different ad ids.
        assertOpens(page.operateView, "https://example.org/invite");
        ServerRule.await(() -> adLogTypes("304").equals("[2, 3]"));
        host.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.operateView.performClick();
        ServerRule.await(() -> adLogTypes("303").equals("[2, 3]"));
    }

    @Test
    public void checkingForUpdatesOffersTheNewVersionOrSaysThisIsTheLatest() {
        // The update dot is set first so the test can see that a check clears it. With the
        // server's default update answer, the check shows a dialog with a Cancel button.
        RedDotHelper.setRedDotState(app, RedDotHelper.TYPE_UPDATE, true, RedDotHelper.POSITION_SETTING);
        show();
        page.mTvMeCheckUpdate.performClick();
        ServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(RedDotHelper.getRedDotState(app, RedDotHelper.POSITION_SETTING));
        assertEquals("Cancel", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText());

        // Once the server reports version 1.0.0, the same check ends with the latest-version toast
        // instead of a dialog.
        rule.server.update().put("versionName", "1.0.0");
        page.mTvMeCheckUpdate.performClick();
        ServerRule.await(() -> "You have the latest version".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aForcedUpdateExitsAndAnUnknownTypeShowsNothing() {
        // Type 1 is the forced case. Waiting for its single app/update request makes sure that
        // answer is handled before the server switches to type 3.
        rule.server.update().put("upgradeType", 1);
        show();
        page.mTvMeCheckUpdate.performClick();
        ServerRule.await(() -> rule.server.recorded("app/update").size() == 1);
        rule.server.update().put("upgradeType", 3);
        page.mTvMeCheckUpdate.performClick();
        ServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only one dialog may exist, so the type-3 check added none. The remaining dialog cannot
        // be cancelled, and its negative button finishes the host.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void theInviteCodeIsCopiedAndTheInviteIconPulses() {
        logIn();
        show();
        // The invite icon already holds an animation right after show(), before any server answer
        // is awaited.
        assertNotNull(page.mImgInviteFriend.getAnimation());
        // Copying is tried only after the invite code has been saved from the server's answer. The
        // clipboard must then hold that code, and a copy-click event must reach the server.
        ServerRule.await(() -> SharedPrefUtil.getString(app, "inviteCode", null) != null);
        page.mTvInviteCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DW1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ServerRule.await(() -> rule.server.recorded("log/event").stream()
                .anyMatch(e -> "invite_code_copy_click".equals(e.getString("key"))));
    }

    /**
     * Clicks the item and expects the next started activity to be WebPageActivity with the given
     * url extra; if nothing was started, the lookup on the null intent throws.
     */
    private void assertOpens(View item, String url) {
        item.performClick();
        Intent page = started();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }

    @Test
    public void eachItemOpensItsPage() {
        logIn();
        show();
        assertOpens(page.mTvWithdraw, Constants.WITHDRAW);
        assertOpens(page.mImgInviteFriend, Constants.ME_INVITEFRIEND);
        assertOpens(page.mTvInvite, Constants.ME_INVITEFRIEND);
        assertOpens(page.mTvIncomeHistory, Constants.MAIN_ACCOUNT);
        assertOpens(page.mRlCoinsHistory, Constants.MAIN_ACCOUNT);
        assertOpens(page.mLlRupees, Constants.MAIN_ACCOUNT + "?nav=2");
        assertOpens(page.mTvRank, Constants.ME_RANKING_LIST);
        assertOpens(page.mTvMeFaq, Constants.ME_FAQ);
        assertOpens(page.mRlmessage, Constants.H5_HOST + "message");
        // avatar, feedback, language and settings are screens in other modules: routed by path
        for (View item : new View[] {page.mImgMeHead, page.mTvMeFeedbackUs, page.mTvMeLang, page.mTvMeSetting}) {
            item.performClick();
            // A null here means the item started no activity intent through the application.
            assertNull(started());
        }
    }

    @Test
    public void loggedOutTheAccountItemsGoToLoginFirst() {
        show();
        // While logged out, each of these items leads to SignInActivity instead of its page, while
        // FAQ and messages still open their web pages.
        for (View item : new View[] {page.mTvWithdraw, page.mImgInviteFriend, page.mTvInvite, page.mTvIncomeHistory,
                page.mRlCoinsHistory, page.mLlRupees, page.mTvRank}) {
            item.performClick();
            assertEquals(SignInActivity.class.getName(), started().getComponent().getClassName());
        }
        assertOpens(page.mTvMeFaq, Constants.ME_FAQ);
        assertOpens(page.mRlmessage, Constants.H5_HOST + "message");
    }
}
