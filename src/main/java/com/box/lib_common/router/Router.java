/*
 * Opens the app's screens by ARouter path or by class name, and builds simple AlertDialog popups
 * from an image or from text. Most methods build a route, add string extras and navigate. toMain
 * keeps state in mainOpenedFor so the main screen opens only once per uuid. toMainTab pairs
 * navigation with an RxBus event that tells the main screen which tab to show. A tap on either
 * popup opens its jump link through UrlUtils.
 */
package com.box.lib_common.router;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.ImageLoader.ImageLoaderManager;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's screens by route, and its popup dialogs.
 */
public class Router {
    public static final String MAIN = "/tappybox/activity/main";
    public static final String PUSH_HISTORY = "/lib_push/views/pushhistoryactivity";
    public static final String WEB_PAGE = "/common/activity/webpage";
    public static final String LOGIN = "/login/activity/signin";
    public static final String SEARCH = "/search/activity/search";
    public static final String GUIDE = "/tappybox/activity/guide";
    public static final String JSON_SERVICE = "/common/service/json";

    /** The main screen, by class name: this library can't see its class. */
    private static final String MAIN_ACTIVITY = "com.box.module_casual.view.MainActivity";

    /** The launcher start that opened the main screen last. */
    private static String mainOpenedFor;
    /** Screens in other modules, reached by route path. */
    public static final String AVATAR_EDIT = "/setting/activity/avataredit";
    public static final String FEEDBACK = "/setting/activity/feedback";
    public static final String SETTINGS = "/setting/activity/setting";

    /** The login source tag of the me page. */
    public static final String loginTag = "award_me";
    public static final String LOGIN_FROM_INVITE = "invite";
    public static final String LOGIN_FROM_COMMON = "common";

    /** The main screen's tab events, by tab position. */
    private static final String[] TAB_EVENTS =
            {"RX_TO_MAIN_HOME", "RX_TO_EARN_MONEY", "RX_TO_GAME_CENTER", "RX_TO_MAIN_HOME", "RX_TO_ME_HOME"};

    /**
     * Passes "url" and "title" extras, the names WebPageActivity reads.
     */
    public static void toWebView(String url, String title) {
        ARouter.getInstance().build(WEB_PAGE).withString("url", url).withString("title", title).navigation();
    }

    public static void openH5Page(String url, String title) {
        toWebView(url, title);
    }

    public static void openWebPage(Context context, String url, String title) {
        ARouter.getInstance().build(WEB_PAGE).withString("url", url).withString("title", title).navigation(context);
    }

    public static void toWebPage(Context context, int from, String url, String title, String extras) {
        ARouter.getInstance().build(WEB_PAGE).withString("url", url).withString("title", title)
                .withInt("from", from).withString("extras", extras).navigation(context);
    }

    /**
     * A non-Activity context such as the application has no task to start into, so it needs
     * FLAG_ACTIVITY_NEW_TASK; an Activity starts the new screen in its own task. If no app handles
     * the URI, startActivity throws ActivityNotFoundException.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toHome() {
        ARouter.getInstance().build(MAIN).navigation();
    }

    /** Opens the main screen; restart replaces the screens open before it. */
    public static void toMain(Activity activity, boolean restart) {
        // A null uuid skips the once-per-start check.
        toMain(activity, restart, null);
    }

    /** As toMain, once per launcher start: the first of its exits opens the main screen. */
    public static void toMain(Activity activity, boolean restart, String uuid) {
        // Example: two calls with uuid "a" open the main screen once, and a later call with "b"
        // opens it again. A null uuid always opens it and clears the remembered value.
        if (uuid != null && uuid.equals(mainOpenedFor)) {
            return;
        }
        mainOpenedFor = uuid;
        // The class is named by string because this library can't reference it; setClassName
        // resolves it within this app's package.
        Intent intent = new Intent().setClassName(activity, MAIN_ACTIVITY);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task before the main screen
        // starts, so back then leaves the app.
        if (restart) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    public static void toGuide() {
        ARouter.getInstance().build(GUIDE).navigation();
    }

    /** Opens the main screen, which then shows the tab; extras go with the tab's event. */
    public static void toMainTab(Context context, int tab, String extras) {
        ARouter.getInstance().build(MAIN).navigation(context);
        // tab must be 0 to 4, or the lookup throws ArrayIndexOutOfBoundsException; positions 0 and
        // 3 post the same event. RxEvent is not a StickyRxEvent, so only subscribers already on
        // the bus when it is posted receive it.
        RxBus.getInstance().post(new RxEvent(TAB_EVENTS[tab], extras));
    }

    /** Opens a main tab by its type, which is its position. */
    public static void openByType(Activity activity, int type) {
        // type goes straight to toMainTab with no extras, so the same 0 to 4 range applies.
        toMainTab(activity, type, null);
    }

    /** The native search screen in another module, with the hot words. */
    public static void toSearch(List<String> hotWords) {
        // The list is copied into an ArrayList because the extra needs one; a null list throws
        // NullPointerException here.
        ARouter.getInstance().build(SEARCH).withStringArrayList("hotWords", new ArrayList<>(hotWords)).navigation();
    }

    public static void openPushPage(String extras) {
        ARouter.getInstance().build(PUSH_HISTORY).withString("extras", extras).navigation();
    }

    /**
     * requestCode sends the login result back to the activity's onActivityResult; the status
     * travels as a Serializable extra.
     */
    public static void toLogin(Activity activity, int requestCode, String source, LoginStatus status) {
        ARouter.getInstance().build(LOGIN).withString("source", source)
                .withSerializable("loginStatus", status).navigation(activity, requestCode);
    }

    /**
     * Like toLogin, but sends a "tag" extra in place of the login status.
     */
    public static void navigateLogin(Activity activity, int requestCode, String source, String tag) {
        ARouter.getInstance().build(LOGIN).withString("source", source).withString("tag", tag)
                .navigation(activity, requestCode);
    }

    public static void openAvatarEdit(Activity activity, int requestCode) {
        ARouter.getInstance().build(AVATAR_EDIT).navigation(activity, requestCode);
    }

    public static void openFeedback(Context context, String title, String content, String contact) {
        ARouter.getInstance().build(FEEDBACK).withString("title", title).withString("content", content)
                .withString("contact", contact).navigation(context);
    }

    public static void openSettings(Activity activity) {
        ARouter.getInstance().build(SETTINGS).navigation(activity);
    }

    public static void showLoginGuideDialog(Activity activity, String imgUrl, String confirmText, String cancelText) {
        ImageView image = new ImageView(activity);
        ImageLoaderManager.getInstance(activity).displayImage(imgUrl, image);
        // Confirm opens the login screen with source "login_guide", a new empty LoginStatus and
        // request code -1; cancel only closes the dialog.
        new AlertDialog.Builder(activity).setView(image)
                .setPositiveButton(confirmText, (dialog, which) -> toLogin(activity, -1, "login_guide", new LoginStatus()))
                .setNegativeButton(cancelText, null)
                .show();
    }

    public static void showImagePopup(Activity activity, String imgUrl, String jumpUrl, int id) {
        ImageView image = new ImageView(activity);
        ImageLoaderManager.getInstance(activity).displayImage(imgUrl, image);
        // The dialog is shown first so the click handler can dismiss it. A tap on the image closes
        // the dialog, then opens jumpUrl through UrlUtils, which ignores a blank link.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(image).show();
        image.setOnClickListener(v -> {
            dialog.dismiss();
            UrlUtils.open(activity, jumpUrl);
        });
    }

    public static void showTextPopup(Activity activity, String content, String jumpUrl, String textSize, String title,
                                     int iconRes, String bgColor, int id) {
        TextView text = new TextView(activity);
        text.setText(content);
        // textSize is parsed as a number of sp, so a null or non-numeric value throws before any
        // dialog shows.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(textSize));
        // 16 dp in pixels, truncated: at density 2.75 this is 44.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // A blank colour keeps the default background. Any other value must be a format
        // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        if (StringUtils.isNotBlank(bgColor)) {
            text.setBackgroundColor(Color.parseColor(bgColor));
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(text).show();
        // Tapping the text closes the dialog and opens jumpUrl, as in showImagePopup.
        text.setOnClickListener(v -> {
            dialog.dismiss();
            UrlUtils.open(activity, jumpUrl);
        });
    }

}
