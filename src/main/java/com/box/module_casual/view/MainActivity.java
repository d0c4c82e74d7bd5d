/*
 * Runs the app's main screen: five tab fragments sit in a non-swiping pager under a top bar, a
 * bottom tab layout and a floating entry. onCreate injects the routed extras, applies the saved
 * language on first launch, binds views, parses deep links, creates the two view models and starts
 * setting, award, search and message queries, then initView registers the observers and builds
 * tabs and pager before the splash ad is shown. Results come back through observers registered
 * once in subscribeToModel and through RxBus events in onRxEvent and onRxStickyEvent, which switch
 * tabs with jumpTab and update red dots. currentPosition is the shared tab index read by the
 * floating entry, guide popups, top bar and stay-time logging, while static Constants flags carry
 * language-change and guide state into the next instance. The back key opens an exit dialog with a
 * native ad instead of finishing directly.
 */
package com.box.module_casual.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.ExposedRecordCache;
import com.box.lib_apidata.cache.UseTimeTaskCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.SearchBean;
import com.box.lib_apidata.entities.TopBar;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.AwardConfig;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.AwardPopBean;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.threadpool.BackgroundHandler;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.RedDotHelper;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_award.helper.AwardHelper;
import com.box.lib_award.helper.AwardStateHelper;
import com.box.lib_award.view.AwardWebFragment;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_common.ImageLoader.ImageRequester;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.config.ConfigInitializer;
import com.box.lib_common.deeplink.DeepLinkUtils;
import com.box.lib_common.exposure.ExposureTracker;
import com.box.lib_common.exposure.ReportedNewsCache;
import com.box.lib_common.guide.core.GuideController;
import com.box.lib_common.guide.model.GuideBuilder;
import com.box.lib_common.guide.model.HighLight;
import com.box.lib_common.guideutil.GuideUtils;
import com.box.lib_common.lang.LangChangeDialog;
import com.box.lib_common.listener.ClickListener;
import com.box.lib_common.popup.PopUpUtils;
import com.box.lib_common.push.PushData2;
import com.box.lib_common.report.EventReporter;
import com.box.lib_common.report.PageTracker;
import com.box.lib_common.report.StatReporter;
import com.box.lib_common.router.Router;
import com.box.lib_common.rxbus.LifecycleBinder;
import com.box.lib_common.rxbus.LifecycleEvent;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.rxbus.StickyRxEvent;
import com.box.lib_common.taskhelp.TaskHelper;
import com.box.lib_common.theme.ThemeHelper;
import com.box.lib_common.update.UpdateHelper;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.DateTimeUtils;
import com.box.lib_common.utils.FullScreenUtils;
import com.box.lib_common.utils.LocaleUtils;
import com.box.lib_common.utils.NotificationUtils;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.PeriodicTimer;
import com.box.lib_common.utils.UrlUtils;
import com.box.lib_common.widget.AwardLoginGuidPopUtils;
import com.box.lib_common.widget.AwardNewGuidePopUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.lib_common.widget.BottomNavigator.TabView;
import com.box.lib_common.widget.MarqueeView;
import com.box.lib_common.widget.NoScrollViewPager;
import com.box.lib_game.view.GameWebFragment;
import com.box.lib_keeplive.quickread.QuickReadManager;
import com.box.lib_mkit_advertise.AdViewBinder;
import com.box.lib_mkit_advertise.rozAd.RozAdHelper;
import com.box.lib_mkit_advertise.sdkinit.SdkInitHelper;
import com.box.lib_push.receiver.NotificationReceiver;
import com.box.lib_push.sender.PushSender;
import com.box.module_casual.R;
import com.box.module_casual.viewmodel.LocationViewModel;
import com.box.module_casual.viewmodel.MainViewModel;
import com.facebook.applinks.AppLinkData;
import com.google.gson.Gson;
import com.singular.sdk.Singular;
import com.spin.ok.gp.OkSpin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/tappybox/activity/main")
public class MainActivity extends BaseActivity implements TabLayout.OnTabClickListener, View.OnClickListener {
    /**
     * Handed to the award, game and invite fragments as they are built in createFragment, so it
     * must be injected before initView runs.
     */
    @Autowired(name = "qrParameter")
    public String mQRParameter;

    //splash_ad
    @Autowired(name = "splash_ad")
    public RozAdBean openAdItem;
    /**
     * Passed with openAdItem to AdViewBinder.showSplashAd; it is null when the ad_key extra is
     * absent.
     */
    @Autowired(name = "ad_key")
    public String adKey;
    @BindView(R.id.ad_container)
    FrameLayout mAdContainer;
    @BindView(R.id.main_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.ad_container_father)
    RelativeLayout mAdContainerFather;
    @BindView(R.id.main_container)
    FrameLayout mMainContainer;
    @BindView(R.id.tab_layout_bottom)
    TabLayout mTabLayout;
    @BindView(R.id.tab_line)
    View mTabDivide;
    @BindView(R.id.ll_lang)
    RelativeLayout mLLLang;
    @BindView(R.id.ll_check_in)
    RelativeLayout mCheckIn;
    @BindView(R.id.main_marquee)
    MarqueeView mMarqueeView;
    @BindView(R.id.rl_message)
    RelativeLayout mrlmessage;
    @BindView(R.id.fl_balance)
    RelativeLayout mFlBalance;
    @BindView(R.id.tv_home_search)
    TextView mTvHomeSearch;
    @BindView(R.id.iv_game_hot)
    ImageView ivGameHot;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.msg_num)
    TextView mMsgNum;
    @BindView(R.id.iv_invite)
    ImageView mIVInvite;
    @BindView(R.id.iv_gift)
    ImageView mIvGift;
    @BindView(R.id.rl_gift)
    RelativeLayout rlGift;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(R.id.rl_check)
    RelativeLayout rlCheckin;
    @BindView(R.id.floating_button)
    ImageView mIvFloatingEntry;
    @BindView(R.id.floating_layout)
    FrameLayout floating_layout;

    /**
     * Indexed by the TAB_* constants, so the order in createFragment must match them and the tab
     * order built in initView; pager positions, tab indices and FLOATING_AD_MAP keys all use the
     * same numbers.
     */
    private List<BaseFragment> fragmentList;
    private List<FloatingEntryBean> mFloatingList;
    private String mJumpUrl;
    /**
     * Index of the selected tab, 0 (news) until set; onPageSelected, onTabClick, jumpTab and the
     * language path in onCreate write it, and the floating entry, guide data, popups and top bar
     * read it.
     */
    private int currentPosition;

    //底部tab定位索引
    public static int TAB_DEFAULT_POSITION = 1;
    //奖赏任务tab
    public static int TAB_AWARD_POSITION = 1;
    //游戏tab
    public static int TAB_GAME_POSITION = 2;

    //pgc tab
    public static int TAB_PGC_POSITION = 0;
    /**
     * Same order as fragmentList; onTabClick finds a tab's position with tabs.indexOf, so each
     * TabItem must appear in the list only once.
     */
    private ArrayList<TabItem> tabs;
    //邀请tab
    public static int TAB_INVITE_POSITION = 3;

    //me的索引位置
    public static int TAB_ME_POSITION = 4;

    private Unbinder unbinder;
    /**
     * The same list object is given to the marquee and to Router.toSearch; the search observer
     * clears and refills it in place rather than replacing it.
     */
    private List<String> mHotKeyList;
    /**
     * Popup config ids already shown by this instance; guide data carrying an id in this list is
     * ignored, so each guide shows at most once per activity instance.
     */
    public List<Integer> shownGuideIds = new ArrayList<>();


    /**
     * Key passed to DateTimeUtils.markDailyOnce in both initView and onTabClick; its result
     * decides whether the earn tab's red dot is shown at start or cleared on entering the tab.
     */
    public static String AWARD_REDOT = "award_redot";

    /**
     * Subtitle view of the latest exit dialog, null until showAdDialog first runs; it is made
     * visible when an ad_impression event for location 6 arrives.
     */
    private TextView mADSubtitle;
    /**
     * Created when a start_log_timer event arrives; onDestroy stops whichever timer this field
     * holds at that moment.
     */
    private PeriodicTimer mTimerUtil;

    /**
     * Maps a tab index to the flyer scope used when the floating entry is clicked. A tab with no
     * entry compares scopes against -1.
     */
    public static Map<Integer, Integer> FLOATING_AD_MAP = new HashMap<>();

    static {
        // With the current constants this maps 0 news, 1 earn, 2 game, 3 invite and 4 me to their
        // flyer scopes; keys take the TAB_* values present when the class loads.
        FLOATING_AD_MAP.put(TAB_PGC_POSITION, Constants.HOME_PAGE_FLYER);
        FLOATING_AD_MAP.put(TAB_AWARD_POSITION, Constants.EARN_MONEY_FLYER);
        FLOATING_AD_MAP.put(TAB_GAME_POSITION, Constants.GAME_CENTRE_FLYER);
        FLOATING_AD_MAP.put(TAB_INVITE_POSITION, Constants.INVITE_PAGE_FLYER);
        FLOATING_AD_MAP.put(TAB_ME_POSITION, Constants.ME_PAGE_FLYER);
    }

    /**
     * Each counter is 1 while a tap on the already selected tab should post its refresh event and
     * 0 after that refresh; switching into the tab sets it back to 1, so only the first repeat tap
     * after arriving triggers a refresh.
     */
    private int gameTabRefreshTime = 1;
    private int earnMoneyTabRefreshTime = 1;
    private int inviteTabRefreshTime = 1;
    private int pgcTabRefreshTime = 1;

    /**
     * Link path from a parsed deep link, later passed to AwardHelper.bindInviteCode when a pending
     * invite is bound after login.
     */
    private String mLinkPath;
    /**
     * Set when an invite arrives with source "diwali"; bindInviteCode then receives "1" as its
     * holiday argument, otherwise an empty string.
     */
    private boolean isHolidayActive;

    private LocationViewModel locationViewModel;

    private MainViewModel mMainViewModel;
    private AwardMeViewModel awardMeViewModel;

    private void syncLocalChannel(String langCode) {
        String city = SharedPrefUtil.getString(mContext, "sp_local_city", null);
        if (!TextUtils.isEmpty(city)) {
            CityBean cityBean = new Gson().fromJson(city, CityBean.class);
            if (cityBean != null) {
                locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
                subscribeToModel(cityBean.getId(), langCode);
                locationViewModel.getCityList(LangUtils.getLangCode(langCode));
                return;
            }
        }
        changeLangAndFinish(langCode);
    }

    private void changeLangAndFinish(String langCode) {
        if (LangUtils.isEnglishSkinMode(mContext)) {
            LocaleUtils.setLocale(this, "en");
        } else {
            LocaleUtils.setLocale(this, langCode);
        }

        LangUtils.saveSkinLang(mContext, langCode);
        LangUtils.saveContentLang(mContext, langCode);
        LocaleUtils.setLocale(getApplicationContext(), langCode);

        changeLang(LangUtils.getSkinLangCode(getApplicationContext()), LangUtils.getSkinLangCode(MainActivity.this));
        // These flags are read by the next instance's onCreate and initView. CHANGE_LAN runs
        // afterChangeLang. MAIN_LANG_CHANGE keeps currentPosition at its field default 0, so the
        // new instance opens on the news tab instead of TAB_DEFAULT_POSITION.
        Constants.CHANGE_LAN = true;
        Constants.MAIN_LANG_CHANGE = true;
        Constants.WEBSITE_AD_LOADED = false;

        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.start_anim, R.anim.out_anim);
        finish();
    }

    /**
     * Static, so it survives a new instance of this activity; once the show_main_tabs sticky event
     * sets it, initView no longer applies the saved hide list and leaves the invite tab hidden
     * until that event handler rebuilds the tabs.
     */
    private static boolean inited = false;
    /**
     * Public static timestamp taken at the very start of onCreate, before super.onCreate.
     */
    public static long start = 0;
    /**
     * mStartTime and mEndTime bound the stay window of the current tab; onResume and onTabClick
     * open it, onPause and onTabClick close it.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Tab credited by readDuration; it is null until the first tab click, so onPause before any
     * click logs no stay time.
     */
    private TabItem mCurrentTab;

    private void subscribeToModel(int id, String langCode) {
        locationViewModel.getCityListLiveData().observe(this, data -> {
            if (data != null && data.size() > 0) {
                for (CityBean city : data) {
                    if (city.getId() == id) {
                        city.setLanguage(langCode);
                        SharedPrefUtil.saveString(mContext, "sp_local_city", JSON.toJSONString(city));
                        break;
                    }
                }
            }
            changeLangAndFinish(langCode);
        });
    }

    /**
     * Tab views captured in initView right after setTabs and highlighted as circles by
     * showGuideMain.
     */
    private TabView guideHome; //首页tab
    private TabView guideGame; //游戏tab


    /**
     * Logs the exit, forgets which popups were shown, adds a launcher shortcut on the first exit
     * only, detaches this activity's views from the input method manager, then finishes every
     * activity in BaseActivity.activityLinkedList.
     */
    private void exitApp() {
        //退出啊时候的埋点
        new EventReporter.ReportBuilder().with(getApplicationContext()).logEvent("exit");
        PopUpUtils.shownPopups.clear();
        // firstin defaults to true and is cleared after this block, so the shortcut check runs
        // once, and the flag is cleared even when a shortcut already existed.
        if (SharedPrefUtil.getBoolean(getApplicationContext(), "firstin", true)) {
            if (!hasShortcut()) {
                addShortcut(getResources().getString(R.string.app_name));
            }
            SharedPrefUtil.saveBoolean(getApplicationContext(), "firstin", false);
        }
        removeInputMethodManagerContext();
        Log.d("roz_other","正逐步退出容器内所有Activity");
        for (Activity activity : BaseActivity.activityLinkedList) {
            activity.finish();
        }
    }

    // 清除InputMethodManager持有的本Activity的View
    private void removeInputMethodManagerContext() {
        // Reads three private InputMethodManager fields by reflection and nulls those whose view
        // belongs to this activity, leaving views of other activities in place.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // If any of the three fields is missing on the running platform, getDeclaredField
            // throws and the catch below skips every later step, so nothing is cleared.
            Field curRootViewField = imm.getClass().getDeclaredField("mCurRootView");
            Field nextServedViewField = imm.getClass().getDeclaredField("mNextServedView");
            Field servedViewField = imm.getClass().getDeclaredField("mServedView");
            curRootViewField.setAccessible(true);
            nextServedViewField.setAccessible(true);
            servedViewField.setAccessible(true);
            View curRootView = (View) curRootViewField.get(imm);
            if (curRootView != null && curRootView.getContext() == this) {
                curRootViewField.set(imm, null);
            }
            View nextServedView = (View) nextServedViewField.get(imm);
            if (nextServedView != null && nextServedView.getContext() == this) {
                nextServedViewField.set(imm, null);
            }
            View servedView = (View) servedViewField.get(imm);
            if (servedView != null && servedView.getContext() == this) {
                servedViewField.set(imm, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否添加快捷方式
    private boolean hasShortcut() {
        return PermissionUtils.isShortcutInstalled(getApplicationContext(), getString(R.string.app_name).trim());
    }

    //添加快捷方式
    private void addShortcut(String shortcutName) {
        // Broadcasts Constants.ACTION_ADD_SHORTCUT carrying the name, the app icon and a launcher
        // intent that opens SplashActivity; whether a shortcut appears depends on the receiving
        // launcher.
        Intent shortcut = new Intent(Constants.ACTION_ADD_SHORTCUT);

        //快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        shortcut.putExtra("duplicate", false);

        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.mipmap.icon);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.setClass(this, SplashActivity.class);

        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
        //发送广播，添加快捷方式
        this.sendBroadcast(shortcut);
    }

    /**
     * Set by afterChangeLang; while it is true the switch observer skips
     * AwardStateHelper.showState for this instance.
     */
    private boolean langChangeNotify;

    //语言改变后
    private void afterChangeLang() {
        // Runs in the instance created after a language change: clearing CHANGE_LAN keeps a later
        // onCreate from repeating this, both guide flags are cleared so guideMethod type 1 makes
        // no query, award state is reset, push topics are re-subscribed and the quick-read
        // language is updated.
        langChangeNotify = true;

        Constants.CHANGE_LAN = false;

        Constants.GUIDE_ME_DIALOG_SHOW = false;
        Constants.GUIDE_EARN_DIALOG_SHOW = false;

        AwardStateHelper.resetState(mContext);
        mMainViewModel.initPushTopic();
        QuickReadManager.changLanguage(this);
    }


    private long exitTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Captured before super.onCreate, so it also covers the base class setup time.
        start = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        // Must run before createFragment reads mQRParameter and before openSplashAd reads
        // openAdItem and adKey.
        ARouter.getInstance().inject(this);

        // Only on the first launch, when the init flag is still false, the application locale is
        // set to the saved content language and the flag is stored, so later launches skip this.
        if (!LangUtils.getLangInit(mContext)) {
            String contentLang = LangUtils.getContentLang(this);
            LocaleUtils.setLocale(getApplicationContext(), contentLang);
            LangUtils.saveLangInit(mContext, true);
        }

        // The layout must be set before ButterKnife.bind, which looks up the @BindView fields in
        // it.
        setContentView(R.layout.rozdhan_activity_main);
        ThemeHelper.apply(this);

        unbinder = ButterKnife.bind(this);
        initDeepLink();

        mMainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);


        awardMeViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);

        // When a language change set CHANGE_LAN without MAIN_LANG_CHANGE, the new instance opens
        // on the Me tab: currentPosition becomes 4 and initView keeps it because it equals
        // TAB_ME_POSITION. With MAIN_LANG_CHANGE, it stays 0 (news).
        if (Constants.CHANGE_LAN) {
            if (!Constants.MAIN_LANG_CHANGE) {
                currentPosition = TAB_ME_POSITION;
            }
            afterChangeLang();
        }
        // Stores the built-in backup host list first; the global setting callback may overwrite
        // the same preference key with the server list if that list parses.
        setBackUpHost();
        // Blank host fields leave the Constants hosts as they are; a backup list that fails to
        // parse is reported and the stored list is kept; a video timeout of 0 is treated as unset.
        // ConfigInitializer.init runs after the hosts are updated.
        mMainViewModel.queryGlobalSetting(config -> {
            if (StringUtils.isNotBlank(config.h5Host)) {
                Constants.H5_HOST_BASE = config.h5Host;
            }

            if (StringUtils.isNotBlank(config.h5HostGame)) {
                Constants.H5_HOST_GAME = config.h5HostGame;
            }
            if (StringUtils.isNotBlank(config.h5HostBackUpArrayV280)) {
                try {
                    List<String> hosts = JSON.parseArray(config.h5HostBackUpArrayV280, String.class);
                    SharedPrefStrListUtil.putStrListValue(mContext, "sp_webview_backup_hosts_v280", hosts);
                } catch (Exception e) {
                    Singular.event("webview_host_switch_error", "", e.getMessage());
                    new EventReporter.ReportBuilder().with(mContext).logValues("webview_host_switch_error", "", e.getMessage());
                }
            }
            if (config.getVideoAdsTimeOutSec() != 0) {
                SharedPrefUtil.saveInt(mContext, "video_ad_time_out", config.getVideoAdsTimeOutSec());
            }


            ConfigInitializer.init(mContext);
        });

        // These queries report through the observers that initView registers in subscribeToModel,
        // not through return values.
        mMainViewModel.queryAwardSetting();
        mMainViewModel.searchData();

        awardMeViewModel.getMessageInfo();
        updateTopBarDetails();


        // Preference resets and ad SDK setup are posted to the background IO pool, so onCreate
        // does not wait for them.
        asyncInit();

        initView();

        // Runs after initView, so the tabs and pager already exist when the splash ad is shown.
        openSplashAd();

        addTestConfig();

        // shouldPush may call jumpTab, which does nothing unless mTabLayout and mViewPager are
        // bound, so it must stay after initView.
        shouldPush();

        addAppNotificationDetectLog();
    }

    /**
     * Replays a push stored in preferences and then overwrites it with an empty string, which
     * isNotBlank treats as nothing pending, so it shows once; the earn_money_push flag opens the
     * earn tab once and sets hide_reward_popup.
     */
    private void shouldPush() {
        String pushDataJson = SharedPrefUtil.getString(mContext, "push_data", null);
        if (StringUtils.isNotBlank(pushDataJson)) {
            PushData2 pushData2 = JSON.parseObject(pushDataJson, PushData2.class);
            PushSender.show(mContext, pushData2);
            SharedPrefUtil.saveString(mContext, "push_data", "");
        }

        //AwardMeHappyFragment push
        boolean earnMoneyPush = SharedPrefUtil.getBoolean(mContext, "earn_money_push", false);
        if (earnMoneyPush) {
            SharedPrefUtil.saveBoolean(mContext, "earn_money_push", false);
            SharedPrefUtil.saveBoolean(mContext, "hide_reward_popup", true);
            jumpTab(TAB_AWARD_POSITION);
        }
    }

    // 测试用的push通知Intent
    private Intent getIntentTest(PushData2 data) {
        Intent intent = new Intent(mContext, NotificationReceiver.class);
        intent.putExtra("atype", data.getAtype());
        intent.putExtra("title", data.getTitle());
        intent.putExtra("order", data.getOrder());
        intent.putExtra("img", data.getImg());
        intent.putExtra("ptype", data.getPtype());
        intent.putExtra("sroute", data.getSroute());
        intent.putExtra("sourceId", data.getSourceId());
        intent.putExtra("tid", data.getTids());
        intent.putExtra("url", data.getUrl());
        intent.putExtra("pushFrom", Constants.PUSH_FROM_FCM);
        return intent;
    }

    /**
     * Runs its first two blocks only when DebugUtils.is111And222() is true; the debugging library
     * is loaded by reflection, so any failure, such as the class being absent, is only logged.
     */
    private void addTestConfig() {
        if (DebugUtils.is111And222()) {
            try {
                //初始化 Stetho
                DebugUtils.Logd("roz_other", "Stetho-initializeWithDefaults");
                Class<?> stethoClass = Class.forName("com.facebook.stetho.Stetho");
                Method method = stethoClass.getMethod("initializeWithDefaults", Context.class);
                method.invoke(null, this);
            } catch (Exception e) {
                DebugUtils.Logd("roz_other", e.getMessage());
            }
        }
        // Under the same check a fixed sample push is parsed, given a description and shown
        // through PushSender, so each such launch posts a notification.
        if (DebugUtils.is111And222()) {
            String testPushJson = "{\"sourceId\":\"\",\"img\":\"http://1.webp\",\"ptype\":\"1\",\"title\":\"To Earn Money\",\"sroute\":\"-1\",\"url\":\"app://earnMoney?tid=task_407\",\"pushType\":0,\"tids\":\"1182ffe881864f8187d52c5b3bb19fd3\",\"atype\":\"19\",\"apushon\":\"1\",\"lang\":\"0\",\"pushon\":\"1\",\"order\":\"1\"}";
            PushData2 pushData2 = JSON.parseObject(testPushJson, PushData2.class);
            pushData2.setDescription("带默认图片的push");
            PushSender.show(mContext, pushData2);
        }

        if (Constants.APP_VER.endsWith(".111")){

        }else if (Constants.APP_VER.endsWith(".222")){
        }
    }

    /**
     * Resets several stored counters, records the full-screen open time, initialises and preloads
     * ads and logs a language event on the IO pool; RozAdHelper.loadAds is skipped while
     * Constants.WEBSITE_AD_LOADED is true.
     */
    private void asyncInit() {
        //应用启动单独的异步任务
        BackgroundHandler.postForIoTasks(() -> {

            SharedPrefUtil.saveInt(MainActivity.this, "qr_delete_count", 0);
            SharedPrefUtil.saveFloat(mContext, "sp_stop_progress", 0);
            SharedPrefUtil.saveInt(mContext, "localRotateStepTime", 0);
            SharedPrefUtil.saveLong(mContext, "full_screen_open_time", System.currentTimeMillis());

            AdViewBinder.initAdSdk(MainActivity.this);
            AdViewBinder.preloadAds(MainActivity.this);

            new EventReporter.ReportBuilder().with(getApplicationContext()).logParams("lang", "1");

            if (!Constants.WEBSITE_AD_LOADED){
                RozAdHelper.loadAds(getApplicationContext());
            }
        });
    }

    private void initView() {
        // Observers are registered before the fragments and tabs exist, and createFragment must
        // run before the tab items below, which take fragments from fragmentList by index.
        subscribeToModel();
        createFragment();

        tabs = new ArrayList<>();
        // newsTab and inviteTab are kept as fields so the sticky show_main_tabs handler can change
        // their hidden state and rebuild the tabs.
        newsTab = new TabItem(R.drawable.selector_news, R.string.news, fragmentList.get(TAB_PGC_POSITION), "tab_news");
        tabs.add(newsTab);
        tabs.add(new TabItem(R.drawable.selector_earn, R.string.earn_money, fragmentList.get(TAB_AWARD_POSITION), "tab_earn"));
        tabs.add(new TabItem(R.drawable.selector_game, R.string.game, fragmentList.get(TAB_GAME_POSITION), "tab_game"));
        inviteTab = new TabItem(R.drawable.selector_invite, R.string.invite_tab, fragmentList.get(TAB_INVITE_POSITION), "tab_invite");
        tabs.add(inviteTab);
        tabs.add(new TabItem(R.drawable.selector_me, R.string.me, fragmentList.get(TAB_ME_POSITION), "tab_me"));

        //invite tab will hide by default
        inviteTab.hidden = true;

        // The hide list is a plain string tested with contains, so a value such as
        // "tab_news,tab_invite" hides both tabs, and a null value shows both.
        if (!inited) {
            String tabsToHide = SharedPrefUtil.getString(mContext, "sp_main_tabs_to_hide", null);
            if (tabsToHide != null && tabsToHide.contains("tab_invite")) {
                inviteTab.hidden = true;
            } else {
                inviteTab.hidden = false;
            }

            if (tabsToHide != null && tabsToHide.contains("tab_news")) {
                newsTab.hidden = true;
            } else {
                newsTab.hidden = false;
            }
        }

        //add tabs
        mTabLayout.setTabs(tabs, this);

        // Captured after setTabs for the highlight guide; they are not captured again when the
        // sticky handler rebuilds the tabs.
        guideHome = mTabLayout.getTabView(TAB_PGC_POSITION);
        guideGame = mTabLayout.getTabView(TAB_GAME_POSITION);

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The limit equals the fragment count, five, so the pager keeps every page alive instead
        // of destroying those out of range.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the tab layout and currentPosition in step with the pager, posts
            // rx_youtube_release on every page change, and recomputes the floating entry and
            // balance bar for the new position.
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                MainActivity.this.currentPosition = position;

                RxBus.getInstance().post(new RxEvent("rx_youtube_release"));

                if (position == TAB_ME_POSITION) guideMethod(0, "");

                showFloatingEntry();

                updateBarStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //init current table
        if (currentPosition != TAB_ME_POSITION) {
            // Trace: a normal start reaches here with 0 and gets TAB_DEFAULT_POSITION, 1 (earn);
            // after a language change with MAIN_LANG_CHANGE the flag is cleared and 0 is kept; a
            // value of 4 from onCreate skips this block.
            if (Constants.MAIN_LANG_CHANGE) {
                Constants.MAIN_LANG_CHANGE = false;
            } else {
                currentPosition = TAB_DEFAULT_POSITION;
            }
        }

        // Both the tab layout and the pager are set, the pager without animation, so the first
        // page shows directly.
        mTabLayout.setCurrentTab(currentPosition);
        mViewPager.setCurrentItem(currentPosition, false);

        // A single ClickListener wrapping this activity is shared by every header view, so all
        // these clicks end in onClick.
        ClickListener clickListener = new ClickListener(this);
        floating_layout.setOnClickListener(clickListener);
        mLLLang.setOnClickListener(clickListener);
        mrlmessage.setOnClickListener(clickListener);
        mFlBalance.setOnClickListener(clickListener);
        mTvHomeSearch.setOnClickListener(clickListener);
        mMarqueeView.setOnClickListener(clickListener);
        mCheckIn.setOnClickListener(clickListener);

        mHotKeyList = new ArrayList<>();
        rlGift.setOnClickListener(clickListener);
        rlInvite.setOnClickListener(clickListener);
        mMarqueeView.setTextList(mHotKeyList);

        // Popups are requested as soon as the views are wired, before any tab has been clicked.
        PopUpUtils.showPopUps(this);

        AwardLoginGuidPopUtils.init(mContext);

        //奖赏tab 是否展示红点
        boolean markedToday = DateTimeUtils.markDailyOnce(getApplicationContext(), AWARD_REDOT);
        // The earn tab dot shows when markDailyOnce returns false; onTabClick clears it when the
        // same call returns true on entering that tab.
        if (!markedToday) {
            mTabLayout.getTabView(TAB_AWARD_POSITION).setRedDotVisibility(true);
        }
    }

    /**
     * Set when an invite link arrives while logged out; the next login_success_award then binds
     * the stored code instead of showing the login dialog. onTabClick clears it.
     */
    private boolean isParentInvite;

    /**
     * The invite code is always saved; a logged-in user gets nothing more here. Logged out, source
     * "diwali" opens the H5 page for that source and marks the holiday, while any other source
     * opens login with request code 101.
     */
    private void gotoNewBindMethod(String inviteCode, String source) {
        if (TextUtils.isEmpty(inviteCode)) {
            return;
        }

        SharedPrefUtil.saveString(mContext, "parent_code", inviteCode);

        boolean login = UserAccountManager.getInstance().isLogin(mContext);
        if (!login) {
            isParentInvite = true;
            if (TextUtils.equals(source, "diwali")) {
                isHolidayActive = true;
                Router.toWebView(Constants.H5_HOST + source, source);
            } else {
                Router.navigateLogin(this, 101, MainActivity.class.getName(), Router.LOGIN_FROM_INVITE);
            }
        }
    }

    /**
     * Handles two sources: a link parsed from the launch intent, which also stores mLinkPath and
     * sets sp_bind_invite_relationship, and a deferred app link from AppLinkData, which only logs
     * its query values and passes code and source on.
     */
    private void initDeepLink() {
        DeepLinkUtils.parse(this, (inviteCode, source, linkPath) -> {
            mLinkPath = linkPath;
            SharedPrefUtil.saveBoolean(mContext, "sp_bind_invite_relationship", true);
            gotoNewBindMethod(inviteCode, source);
        });

        AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {
            // A null link data or a null target URI means no deferred link, and nothing is logged
            // or bound.
            if (appLinkData != null) {
                Uri targetUrl = appLinkData.getTargetUri();
                if (targetUrl != null) {
                    String inviteCode = targetUrl.getQueryParameter("inviteCode");
                    String source = targetUrl.getQueryParameter("source");
                    String fromid = targetUrl.getQueryParameter("fromid");
                    String atype = targetUrl.getQueryParameter("atype");
                    String linkPath = targetUrl.getQueryParameter("linkPath");
                    //上报dl第一次打开的链接
                    new EventReporter.ReportBuilder().with(MainActivity.this).logParams("dl_first", source, inviteCode, fromid, atype, linkPath);

                    gotoNewBindMethod(inviteCode, source);
                }
            }
        });
    }


    /**
     * Each fragment is built by the router from its path; the add order below is what the TAB_*
     * constants index, and qrParameter is passed to the award, game and invite fragments only.
     */
    private void createFragment() {
        fragmentList = new ArrayList<>();
        //add fragment
        BaseFragment news = (BaseFragment) ARouter.getInstance().build("/tappybox/fragment/main").navigation(this);
        BaseFragment award = (BaseFragment) ARouter.getInstance().build("/award/awardwebfragment").withString("qrParameter", mQRParameter).navigation(this);
        BaseFragment game = (BaseFragment) ARouter.getInstance().build("/game/gamewebfragment").withString("qrParameter", mQRParameter).navigation(this);
        BaseFragment invite = (BaseFragment) ARouter.getInstance().build("/award/InviteFragment").withString("qrParameter", mQRParameter).navigation(this);
        BaseFragment me = (BaseFragment) ARouter.getInstance().build("/award/AwardMeHappyFragment").navigation(this);

        fragmentList.add(news);
        fragmentList.add(award);
        fragmentList.add(game);
        fragmentList.add(invite);
        fragmentList.add(me);
    }

    private TabItem newsTab;
    private TabItem inviteTab;
    private boolean modelSubscribed;

    private void subscribeToModel() {
        // The observers are registered once; a later call, as after a login, adds none.
        if (modelSubscribed) {
            return;
        }
        modelSubscribed = true;

        // A null result, or an upgradeType outside 2 to 4, goes straight to the login guide and
        // popups; types 2 to 4 show the update dialog first and open the popups after cancel or
        // confirm, while exit finishes this activity.
        mMainViewModel.getUpdateStatus().observe(this, new LifecycleObserver<UpdateResult>() {
            @Override
            protected void onDataChanged(@Nullable UpdateResult data) {
                if (data == null) {
                    PopUpUtils.showLoginGuideAndPopUps(MainActivity.this, currentPosition);
                    return;
                } else {
                    int upgradeType = data.getUpgradeType();
                    if (upgradeType == 2 || upgradeType == 3 || upgradeType == 4) {
                        UpdateHelper updateHelper = new UpdateHelper(mContext);
                        updateHelper.showUpdate(data, new UpdateHelper.UpdateCallback() {
                            @Override
                            public void onCancel() {
                                PopUpUtils.showLoginGuideAndPopUps(MainActivity.this, currentPosition);
                            }

                            @Override
                            public void onConfirm() {
                                PopUpUtils.showLoginGuideAndPopUps(MainActivity.this, currentPosition);
                            }

                            @Override
                            public void exit() {
                                MainActivity.this.finish();
                            }
                        });
                    } else {
                        DebugUtils.Logd("popup", "upgradeType is not proper,RX_GET_POPUP");
                        PopUpUtils.showLoginGuideAndPopUps(MainActivity.this, currentPosition);
                    }
                }
                // Reached only for a non-null result. The Me dot needs both the switch preference,
                // which defaults to 1, and the combined RedDotHelper state for that tab.
                boolean switchOn = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1) == 1;
                mTabLayout.getTabView(TAB_ME_POSITION).setRedDotVisibility(switchOn && RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
            }

            @Override
            protected void onError(Exception e) {
                PopUpUtils.showLoginGuideAndPopUps(MainActivity.this, currentPosition);
            }
        });

        // The search type is stored for every non-null result. Type 1 sets the browser URL and
        // replaces the hot words only when the new list has entries, keeping the old words
        // otherwise; type 2 sets the browser code.
        mMainViewModel.getSearchData().observe(this, new LifecycleObserver<SearchBean>() {
            @Override
            protected void onDataChanged(@Nullable SearchBean bean) {
                if (bean != null) {
                    SharedPrefUtil.saveInt(mContext, "SP_SEARCH_TYPE", bean.getSearchType());
                    if (bean.getSearchType() == 1) {
                        Constants.BASE_BROWSER_URL = bean.getSearchContent();
                        if (mHotKeyList == null) {
                            mHotKeyList = new ArrayList<>();
                        }
                        if (bean.getHotWordList() != null && bean.getHotWordList().size() > 0) {
                            mHotKeyList.clear();
                            mHotKeyList.addAll(bean.getHotWordList());
                            mMarqueeView.setTextList(mHotKeyList);
                        }
                    } else if (bean.getSearchType() == 2) {
                        Constants.BASE_BROWSER_CODE = bean.getSearchContent();
                    }
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
        // Score and check-in values are taken only when the task list has entries, with the score
        // read from the first task; the feedback dot and the contact number are handled for any
        // non-null data.
        mMainViewModel.getAwardInfo().observe(this, new LifecycleObserver<BaseEntity<AwardMeUserBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardMeUserBean> data) {
                if (data != null) {
                    if (data.getData() != null) {
                        AwardMeUserBean userBean = data.getData();
                        List<AwardMeUserBean.TaskListBean> taskList = userBean.getTaskList();
                        if (!taskList.isEmpty()) {
                            int score = taskList.get(0).getScore();
                            if (score != SharedPrefUtil.getInt(mContext, "total_score", 0)) {
                                SharedPrefUtil.saveInt(mContext, "total_score", score);
                            }
                            SharedPrefUtil.saveInt(mContext, "award_shareScore", userBean.getCheckInDto().getShareScore());
                            SharedPrefUtil.saveInt(mContext, "award_clickTotalScore", userBean.getCheckInDto().getClickTotalScore());
                            SharedPrefUtil.saveInt(mContext, "award_clickLinkScore", userBean.getCheckInDto().getClickLinkScore());
                            // guide_switch is written only while it still holds the default -1, so
                            // the first received isPopup value sticks and later values are
                            // ignored.
                            if (SharedPrefUtil.getInt(mContext, "guide_switch", -1) == -1) {
                                SharedPrefUtil.saveInt(mContext, "guide_switch", userBean.getIsPopup());
                            }
                        }
                        String whatApp = userBean.getContact();
                        int shouldShowDot = userBean.getIsFeedBackMsg(); //1-需要出红点
                        showDots(shouldShowDot);

                        //whatapp保存
                        if (!TextUtils.isEmpty(whatApp)){
                            String currentWhatApp = SharedPrefUtil.getString(mContext, "whatapp_num", "");
                            // The contact number is written only when it differs from the stored
                            // one; an empty value leaves the stored number as it is.
                            if (!TextUtils.equals(whatApp, currentWhatApp)){
                                SharedPrefUtil.saveString(mContext, "whatapp_num", whatApp);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
        mMainViewModel.getSwitch().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean data) {
                // Shows the award state only when the switch is true and no language change
                // happened in this instance.
                if (data != null && data) {
                    if (!langChangeNotify) {
                        AwardStateHelper.showState(mContext);
                    }
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
        // The click handler reads currentPosition when tapped, not when set, and opens the first
        // bean whose scope matches that tab; e.g. on the game tab (2) it opens the first bean with
        // GAME_CENTRE_FLYER. A load error hides the entry.
        mMainViewModel.getFloatingEntry().observe(this, new LifecycleObserver<List<FloatingEntryBean>>() {
            @Override
            protected void onDataChanged(@Nullable List<FloatingEntryBean> data) {
                mFloatingList = data;
                mIvFloatingEntry.setOnClickListener(new ClickListener(view -> {
                    StatReporter.StatBuilder builder = StatReporter.newBuilder();
                    builder.setEvent("home_flyer");
                    builder.commit();
                    for (FloatingEntryBean bean : mFloatingList) {
                        Integer adId = FLOATING_AD_MAP.get(currentPosition);
                        if (bean.getScope() == (adId != null ? adId : -1)) {
                            mMainViewModel.gotoFloatingPage(MainActivity.this, bean, mCurrentTab);
                            break;
                        }
                    }
                }));
                showFloatingEntry();
            }

            @Override
            protected void onError(Exception e) {
                mIvFloatingEntry.setVisibility(View.GONE);
            }
        });
        // The popup is skipped when the data is null, the task is finished, its id was already
        // shown, or the user is on a tab other than the one it targets; the id is recorded before
        // showing so a repeat emission is skipped.
        mMainViewModel.getGuideData().observe(this, new LifecycleObserver<BaseEntity<AwardPopBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardPopBean> data) {
                if (data == null) return;
                AwardPopBean popBean = data.getData();
                if (popBean.getIsFinished() == 1) return;
                AwardPopBean.PopUpConfigBean popUpConfigBean = popBean.getPopUpConfig();
                if (shownGuideIds.contains(popUpConfigBean.getId())) return;// 当前已经显示过的序列显示了
                if (currentPosition != popBean.getPagePosition()) {
                    // 跳转到指定的页面才能展示这段引导
                    return;
                }
                shownGuideIds.add(popUpConfigBean.getId());
                AwardTaskGuideAlert awardTaskGuideAlert = new AwardTaskGuideAlert(MainActivity.this);
                awardTaskGuideAlert.show();
                awardTaskGuideAlert.setTitle(popUpConfigBean.getTitle());
                awardTaskGuideAlert.setCancelable(false);
                // Cancel clears only the flag for the popup's page: a Me-page popup clears
                // GUIDE_ME_DIALOG_SHOW, any other page clears GUIDE_EARN_DIALOG_SHOW.
                awardTaskGuideAlert.setCancelListener((v) -> {
                    Singular.event("guid_dialog_cancel");
                    new EventReporter.ReportBuilder().with(mContext).logEvent("guid_dialog_cancel");
                    awardTaskGuideAlert.dismiss();
                    if (popBean.getPagePosition() == TAB_ME_POSITION) {
                        Constants.GUIDE_ME_DIALOG_SHOW = false;
                    } else {
                        Constants.GUIDE_EARN_DIALOG_SHOW = false;
                    }
                });
                awardTaskGuideAlert.setConfirmListener((v) -> {
                    awardTaskGuideAlert.dismiss();
                    new EventReporter.ReportBuilder().with(mContext).logParams("guid_dialog", "" + popUpConfigBean.getId());
                    Singular.event("guid_dialog", "" + popUpConfigBean.getId());
                    // Jump type 1 uses codes "1", "2" or "3"; "3" posts award_check_in, which
                    // onRxEvent turns into a switch to the earn tab, and does nothing when already
                    // there. Type 2 opens the jump URL as a web view; other values only dismiss.
                    if (popUpConfigBean.getJumpUrlType() == 1) {
                        if (TextUtils.equals(popUpConfigBean.getJumpUrl(), "1")) {
                            Router.openByType(MainActivity.this, 1);
                        } else if (TextUtils.equals(popUpConfigBean.getJumpUrl(), "2")) {
                            Router.toHome();
                        } else if (TextUtils.equals(popUpConfigBean.getJumpUrl(), "3")) {
                            //当前在赚钱页判断
                            if (currentPosition == TAB_AWARD_POSITION) {
                                return;
                            }
                            RxBus.getInstance().post(new RxEvent("award_check_in"));
                        }
                    } else if (popUpConfigBean.getJumpUrlType() == 2) {
                        Router.toWebView(popUpConfigBean.getJumpUrl(), popUpConfigBean.getJumpUrl());
                    }
                });
            }

            @Override
            protected void onError(Exception e) {

            }
        });
        mMainViewModel.getAwardConfig().observe(this, new LifecycleObserver<AwardConfig>() {
            @Override
            protected void onDataChanged(@Nullable AwardConfig data) {
                // Nothing is stored when openCheckTime is empty. Otherwise the task helper is
                // marked updating, the cached use-time tasks are wiped on a new day before the
                // fresh list is saved, and the helper starts after that save.
                if (data != null && !TextUtils.isEmpty(data.getOpenCheckTime())) {
                    SharedPrefUtil.saveString(mContext, "CALENDER_START_TIME", data.getOpenCheckTime());
                    SharedPrefUtil.saveInt(mContext, "AcPopupTimes", data.getActivityPopupTimes());
                    SharedPrefUtil.saveInt(mContext, "DiwaliPopupTimes", data.getIsActiveTime());
                    SharedPrefUtil.saveInt(mContext, "isFirstOpenCase", data.getIsFirstOpenCase());

                    DateTimeUtils.isNewDay(mContext, "show_game_hot_new_day");

                    SharedPrefUtil.saveInt(mContext, "SP_USE_TIME_OPEN", data.getUsingAppStatus());
                    TaskHelper.getInstance().setUpdating(true);
                    if (DateTimeUtils.isNewDay(mContext, "SP_SERVICE_USE_TIME_NEW")) {
                        UseTimeTaskCache.getInstance(mContext).deleteAll();
                    }

                    UseTimeTaskCache.getInstance(mContext).saveUseTimeTask(data.getSecondsList());

                    TaskHelper.getInstance().start();
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        // This observer drives only the Me tab dot and ignores login state; the next one drives
        // the number badge and requires login.
        awardMeViewModel.getMessageCount().observe(this, new LifecycleObserver<Message>() {
            @Override
            protected void onDataChanged(@Nullable Message info) {
                boolean hasUnRead = info.getUnReadMsgNum() > 0;
                boolean switchDot = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1) == 1;
                if (hasUnRead && switchDot) {
                    mTabLayout.getTabView(TAB_ME_POSITION).setRedDotVisibility(true);
                } else {
                    mTabLayout.getTabView(TAB_ME_POSITION).setRedDotVisibility(false);
                }
            }

            @Override
            protected void onError(Exception e) {
                mTabLayout.getTabView(TAB_ME_POSITION).setRedDotVisibility(false);
            }
        });

        awardMeViewModel.getMessageCount().observe(this, new LifecycleObserver<Message>() {
            @Override
            protected void onDataChanged(@Nullable Message info) {
                boolean hasUnRead = info.getUnReadMsgNum() > 0;
                boolean isLogin = UserAccountManager.getInstance().isLogin(mContext);
                if (hasUnRead && isLogin) {
                    //存在未读消息
                    mMsgNum.setVisibility(View.VISIBLE);
                    // Counts above 99 show as "99+": 120 gives "99+", 5 gives "5", and 0 hides the
                    // badge.
                    if (info.getUnReadMsgNum() > 99) {
                        mMsgNum.setText("99+");
                    } else {
                        mMsgNum.setText(info.getUnReadMsgNum() + "");
                    }
                } else {
                    //无未读消息
                    mMsgNum.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });

    }

    /**
     * "1", "2" and "3" show exactly one of check-in, gift and invite; any other value leaves
     * visibility unchanged, but mJumpUrl is still replaced and is what the gift and invite clicks
     * open.
     */
    public void manageTopHeader(String rightPart, String jumpUrl) {
        mJumpUrl = jumpUrl;
        if (TextUtils.equals(rightPart, "1")) {
            rlCheckin.setVisibility(View.VISIBLE);
            rlGift.setVisibility(View.GONE);
            rlInvite.setVisibility(View.GONE);
        } else if (TextUtils.equals(rightPart, "2")) {
            rlCheckin.setVisibility(View.GONE);
            rlGift.setVisibility(View.VISIBLE);
            rlInvite.setVisibility(View.GONE);
        } else if (TextUtils.equals(rightPart, "3")) {
            rlCheckin.setVisibility(View.GONE);
            rlGift.setVisibility(View.GONE);
            rlInvite.setVisibility(View.VISIBLE);
        }
    }

    //设置顶部详情结构
    public void updateTopBarDetails() {
        // Called on create, after login and when switching to the game or news tab; a failure is
        // ignored, so the header keeps its previous state.
        ApiClient.getAwardService(mContext)
                .getTopDetails(Constants.APP_NAME)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<TopBar>>() {
                    @Override
                    protected void onResponse(BaseEntity<TopBar> response) {
                        manageTopHeader(response.getData().getJumptype(), response.getData().getJumpUrl());
                    }

                    @Override
                    protected void onFailure(Exception err) {
                    }
                });
    }

    private void openSplashAd(){
        if (openAdItem != null){
            AdViewBinder.showSplashAd(MainActivity.this, openAdItem, adKey, 0);
            openAdItem = null;
        }
    }

    @Override
    public void onBackPressed() {
        //全屏按了回退做对应的操作
        if (FullScreenUtils.getInstance().isFullScreen()) {
            RxBus.getInstance().post(new RxEvent("rx_youtube_quit_fullscreen"));
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with RESULT_OK recreates the activity; every result, such as one for login
        // request 101, is then also forwarded to the award fragment at index 1.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            recreate();
        }
        if (fragmentList != null && fragmentList.size() > 0 && fragmentList.get(TAB_AWARD_POSITION) != null) {
            fragmentList.get(TAB_AWARD_POSITION).onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onRxEvent(RxEvent event) {
        // Read once per event and shared by every case that updates the Me dot.
        boolean showDot = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1) == 1;
        switch (event.getKey()) {
            case "bottom_refresh_c":
                // Ends the refresh indicator on tab view 0, the news tab.
                mTabLayout.getTabView(0).setRefreshing(false);
                break;
            case "logout":
                //退出登录
                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_LOGIN, true, RedDotHelper.POSITION_TAB_ME);
                mTabLayout.getTabView(TAB_ME_POSITION).setRedDotVisibility(showDot && RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
                AwardStateHelper.resetState(mContext);

                TaskHelper.getInstance().stop();
                break;
            case "login_success_award":
                // With a pending invite, the stored code is bound and the dialog, observers and
                // SDK setup are skipped; otherwise the event data is cast to User, and a cast or
                // null failure is caught and printed, skipping the rest of that branch.
                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_LOGIN, false, RedDotHelper.POSITION_TAB_ME);
                mTabLayout.getTabView(TAB_ME_POSITION).setRedDotVisibility(showDot && RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
                updateTopBarDetails();

                if (isParentInvite) {
                    isParentInvite = false;
                    String code = SharedPrefUtil.getString(mContext, "parent_code", "");
                    if (!TextUtils.isEmpty(code)) {
                        AwardHelper.bindInviteCode(mContext, code, isHolidayActive ? "1" : "", mLinkPath, Constants.INVITE_FROM_AUTO, null);
                    }
                } else {
                    //login_success event
                    try {
                        Log.d("login", "success_award" + event.getData().toString());
                        User userBean = (User) event.getData();
                        // FLogin "1" shows the login-success text, any other value the
                        // already-received text.
                        if (TextUtils.equals("1", userBean.getFLogin())) {
                            showLoginSuccessDialog(userBean.getTaskResultDTO(), getString(R.string.login_successfully));
                        } else {
                            showLoginSuccessDialog(userBean.getTaskResultDTO(), getString(R.string.al_received));
                        }
                        subscribeToModel();

                        SdkInitHelper.initAll(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case "rx_rozdhan_updata_app":
                mMainViewModel.checkUpdate();
                break;

            case "award_refresh":
                AwardStateHelper.refreshState(mContext);
                break;

            case "award_me_resume":
                if (mFlBalance != null)
                    mFlBalance.setVisibility(View.GONE);

                // The Me page asks guideMethod for type 1 with tab id "2", the earn page below
                // with "1"; both hide the balance bar first.
                guideMethod(1, "2");
                break;

            case "award_earn_resume":
                if (mFlBalance != null)
                    mFlBalance.setVisibility(View.GONE);

                guideMethod(1, "1");
                break;

            case "ad_impression":
                // 6 is the same location showAdDialog passes to showNativeAd, so the subtitle
                // appears once the exit-dialog ad has an impression.
                if (event.getInt() == 6) {
                    if (mADSubtitle != null) {
                        mADSubtitle.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case "award_check_in":
            case "RX_TO_EARN_MONEY":
                ((AwardWebFragment) fragmentList.get(TAB_AWARD_POSITION)).mQRParameter = event.getStr();
                DebugUtils.Logd("box_push", "【Routers】-> toMainActivity -> RX_TO_EARN_MONEY");
                jumpTab(TAB_AWARD_POSITION);
                break;

            case "RX_TO_ME_HOME":
                jumpTab(TAB_ME_POSITION);
                break;

            case "RX_GUIDE_MAIN_HOME":
                guideMethod(2, "");
                break;
            case "RX_TO_GAME_CENTER":
                new EventReporter.ReportBuilder().with(this).logEvent("p_game");
                ((GameWebFragment) fragmentList.get(TAB_GAME_POSITION)).mQRParameter = event.getStr();
                jumpTab(TAB_GAME_POSITION);
                break;
            case "RX_TO_MAIN_HOME":
                break;
            case "RX_TO_MAIN_HOME_FOR_TIMER":

                showGuideListTimer();
                break;
            case "start_log_timer":
                // Sends exposure and offline-read logs on the PeriodicTimer's 60000 ms schedule
                // until onDestroy stops it.
                mTimerUtil = new PeriodicTimer(60000L, new TimerTask() {
                    @Override
                    public void run() {
                        mMainViewModel.sendExposedLog();
                        mMainViewModel.sendOfflineReadLog();
                    }
                });
                mTimerUtil.start(60000L);
                break;

            case "ad_show_interstitial":
                // Location and key come from the event's int and string values.
                AdViewBinder.showInterstitial(null, MainActivity.this, event.getInt(), event.getStr(), "", 0);
                break;

            case "RX_AD_CLOSE_NEW":
                // Null checks cover events that arrive after unbind, which resets bound views to
                // null.
                if (mAdContainerFather != null)
                    mAdContainerFather.setVisibility(View.GONE);
                if (mAdContainer != null)
                    mAdContainer.setVisibility(View.GONE);
                break;

            case "RX_CHANGE_LANGUAGE":
                // Goes through the recreate override below, which removes the tab fragments before
                // the activity is recreated.
                recreate();
                break;

            case "rx_to_okspin_ready":
                // The icon is added only if it is not already a child. It is detached from any old
                // parent first, since a view with a parent cannot be added again.
                View view = OkSpin.showIcon(String.valueOf(event.getData()));
                if (view != null && floating_layout.indexOfChild(view) == -1) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    try {
                        floating_layout.addView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRxStickyEvent(StickyRxEvent event) {
        super.onRxStickyEvent(event);
        Log.d("sticky tab", event.getKey());
        switch (event.getKey()) {
            case "show_main_tabs":
                // Marks tabs as initialised, reapplies the saved hide list to both tab items,
                // rebuilds the tab views from the same tabs list and moves to
                // TAB_DEFAULT_POSITION, the earn tab.
                inited = true;
                String tabsToHide = SharedPrefUtil.getString(mContext, "sp_main_tabs_to_hide", null);
                if (tabsToHide != null && tabsToHide.contains("tab_invite")) {
                    inviteTab.hidden = true;
                } else {
                    inviteTab.hidden = false;
                }

                if (tabsToHide != null && tabsToHide.contains("tab_news")) {
                    newsTab.hidden = true;
                } else {
                    newsTab.hidden = false;
                }
                mTabLayout.removeAllViews();
                mTabLayout.setTabs(tabs, this);
                jumpTab(TAB_DEFAULT_POSITION);
                break;
            default:
                break;
        }
    }

    private void showGuideListTimer() {
    }

    private void mock() {
    }

    @Override
    protected void onDestroy() {
        // Stops the log timer, sends the pending exposure log, flushes the tracker and saves the
        // reported news list before views are unbound and super runs.
        if (mTimerUtil != null) mTimerUtil.stop();
        mMainViewModel.sendExposedLog();

        ExposureTracker.getInstance().flush();
        new ExposedRecordCache(getApplicationContext()).saveReportedNewsList(ReportedNewsCache.getInstance().getReportedList());
        // Both flags are set true so the next instance can query guide data for type 1, unless
        // afterChangeLang clears them.
        Constants.GUIDE_EARN_DIALOG_SHOW = true;
        Constants.GUIDE_ME_DIALOG_SHOW = true;

        if (unbinder != null) {
            unbinder.unbind();
        }
        Log.e("mainactivity", "ondestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // rx_back_press is posted for every key press, not only back; a back key down opens the
        // exit dialog and is consumed, other keys go to super.
        RxBus.getInstance().post(new RxEvent("rx_back_press"));
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showAdDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //退出时展示带广告的弹窗
    private void showAdDialog() {
        // The dialog layout is inflated without a parent and is sized after show.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_ad, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(v);
        AlertDialog dialog = builder.create();
        // The native ad fills the dialog slot with location 6. mADSubtitle is kept for the
        // ad_impression event.
        AdViewBinder.showNativeAd((LinearLayout) v.findViewById(R.id.ad_container), MainActivity.this, 6, 0);
        TextView exit = v.findViewById(R.id.btn_dialog_exit);
        TextView resume = v.findViewById(R.id.btn_dialog_cancel);
        mADSubtitle = v.findViewById(R.id.tv_subtitle);

        // Continue logs its event, closes the dialog and switches to the earn tab.
        resume.setOnClickListener(v1 -> {
            @SuppressLint("CheckResult") EventReporter.ReportBuilder reportBuilder = new EventReporter.ReportBuilder();
            reportBuilder.setEventName("home_continue_to_earn");
            reportBuilder.with(mContext).send();
            dialog.dismiss();
            jumpTab(TAB_AWARD_POSITION);
        });
        exit.setOnClickListener(v2 -> {
            @SuppressLint("CheckResult") EventReporter.ReportBuilder reportBuilder = new EventReporter.ReportBuilder();
            reportBuilder.setEventName("home_exit_button");
            reportBuilder.with(mContext).send();
            dialog.dismiss();
            exitApp();
        });

        // Back inside the dialog exits as well, so pressing back twice leaves the app.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                exitApp();
                return true;
            }
            return false;
        });
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_exit_ads_bg);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 95% of the display width, e.g. a 1080 px display gives 1026 px; the dialog is
        // centred.
        p.width = (int) (d.getWidth() * 0.950);
        p.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(p);
    }

    private void updateBarStatus() {

        if (mFlBalance != null) {
            // The balance bar is visible only when currentPosition matches none of these four
            // tabs, which with the current constants means the news tab, 0.
            if (currentPosition == TAB_AWARD_POSITION || currentPosition == TAB_ME_POSITION || currentPosition == TAB_INVITE_POSITION || currentPosition == TAB_GAME_POSITION) {
                mFlBalance.setVisibility(View.GONE);
            } else {
                mFlBalance.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Serves the fragments in fragmentList by position; getItem returns null past the list's end.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (position < fragmentList.size())
                return fragmentList.get(position);
            else return null;
        }
    }

    @Override
    public void onTabClick(TabItem item) {

        // Any tab click drops a pending invite bind, so a later login shows the normal dialog
        // instead.
        isParentInvite = false;

        // The position comes from the item's index in tabs, not from the tab view.
        int tabPosition = tabs.indexOf(item);
        if (tabPosition == TAB_ME_POSITION) {
            //针对MetabClick做红点统计
            new EventReporter.ReportBuilder().with(mContext).logParams(item.tag, RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME) ? "1" : "0");
            Singular.event(item.tag, RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME) ? "1" : "0");
        } else {
            //singular打点
            Singular.event(item.tag);
            new EventReporter.ReportBuilder().with(mContext).logEvent(item.tag);
        }

        SharedPrefUtil.saveBoolean(mContext, "guide_main", false);
        // TAB_DEFAULT_POSITION is 1, the earn tab, so this stat is named main_tab_earn.
        if (tabPosition == TAB_DEFAULT_POSITION) {
            StatReporter.StatBuilder builder = StatReporter.newBuilder();
            builder.setEvent("main_tab_earn");
            builder.commit();
        } else if (tabPosition == TAB_ME_POSITION) {
            StatReporter.StatBuilder builder = StatReporter.newBuilder();
            builder.setEvent("main_tab_me");
            builder.commit();
        }

        // Trace for earn: the first tap while already on it posts bottom_award_refresh and sets
        // the counter to 0; a second tap posts nothing; leaving and returning sets it to 1 again.
        // The Me tab has no refresh.
        if (currentPosition == tabPosition) {
            if (tabPosition == TAB_PGC_POSITION && pgcTabRefreshTime > 0) {
                RxBus.getInstance().post(new RxEvent("bottom_pgc_refresh"));
                pgcTabRefreshTime = 0;
            } else if (tabPosition == TAB_AWARD_POSITION && earnMoneyTabRefreshTime > 0) {
                RxBus.getInstance().post(new RxEvent("bottom_award_refresh"));
                earnMoneyTabRefreshTime = 0;
            } else if (tabPosition == TAB_GAME_POSITION && gameTabRefreshTime > 0) {
                RxBus.getInstance().post(new RxEvent("bottom_game_refresh"));
                gameTabRefreshTime = 0;
            } else if (tabPosition == TAB_INVITE_POSITION && (inviteTabRefreshTime > 0)) {
                RxBus.getInstance().post(new RxEvent("bottom_invite_refresh"));
                inviteTabRefreshTime = 0;
            }
        } else {
            // onTabChange gets the previous and the new index before currentPosition is updated
            // below.
            onTabChange(currentPosition, tabPosition);
            if (tabPosition == TAB_AWARD_POSITION) {
                earnMoneyTabRefreshTime = 1;
            } else if (tabPosition == TAB_GAME_POSITION) {
                gameTabRefreshTime = 1;
            } else if (tabPosition == TAB_INVITE_POSITION) {
                inviteTabRefreshTime = 1;
            } else if (tabPosition == TAB_PGC_POSITION) {
                pgcTabRefreshTime = 1;
            }
        }

        mTabLayout.getTabView(tabPosition).select();
        mViewPager.setCurrentItem(tabPosition, false);

        currentPosition = tabPosition;

        //MeView 右上角红点二次处理(本地红点控制)
        if (tabPosition == TAB_ME_POSITION && mTabLayout.getTabView(TAB_ME_POSITION).getRedDotVisibility()) {
            // On entering Me with its dot showing, the update dot type is marked and visibility is
            // recomputed from the switch preference and RedDotHelper's combined state.
            RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, true, RedDotHelper.POSITION_TAB_ME);
            boolean showDot = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1) == 1;
            mTabLayout.getTabView(TAB_ME_POSITION).setRedDotVisibility(showDot && RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
        }
        //奖赏tab 是否展示红点
        if (tabPosition == TAB_AWARD_POSITION) {
            // A true result here clears the stored award dot state and hides the dot; initView
            // shows it when the same key returns false.
            boolean markedToday = DateTimeUtils.markDailyOnce(getApplicationContext(), AWARD_REDOT);
            if (markedToday) {
                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, false, RedDotHelper.POSITION_TAB_AWARD);
                mTabLayout.getTabView(TAB_AWARD_POSITION).setRedDotVisibility(false);
            }
        }

        AwardStateHelper.refreshState(mContext);

        // While the try-again flag is set, each tab click asks the view model to load the floating
        // entry again.
        if (Constants.FLOATING_BUTTON_TRY_AGAIN) mMainViewModel.initFloatingEntry();

        // Duration is the time on the tab being left since mStartTime, which was last reset here,
        // in onResume, or at the previous tab click.
        mEndTime = System.currentTimeMillis();
        if (mCurrentTab != null) {
            readDuration(mCurrentTab, mEndTime - mStartTime);
        }

        mStartTime = System.currentTimeMillis();
        mCurrentTab = item;
        Constants.ISSHOWACTIVITYPOPU = true;

        //底部切换到 游戏 则隐藏红点
        if (TextUtils.equals(item.tag, "tab_game")) {
            // Entering the game tab hides the hot marker and stores false so it stays hidden.
            ivGameHot.setVisibility(View.GONE);
            SharedPrefUtil.saveBoolean(mContext, "show_game_hot", false);
        }
    }


    /**
     * Scans the list for the current tab: the first bean whose scope matches is shown and the scan
     * stops, each earlier non-matching bean hides both views. E.g. on the game tab with
     * [HOME_PAGE_FLYER, GAME_CENTRE_FLYER] the first hides, the second shows. A null or empty
     * list, or an index outside 0 to 4, changes nothing.
     */
    private void showFloatingEntry() {
        if (mFloatingList != null && mFloatingList.size() > 0) {
            for (FloatingEntryBean bean : mFloatingList) {
                if (TAB_PGC_POSITION == currentPosition) {
                    if (bean.getScope() == Constants.HOME_PAGE_FLYER) {
                        showFlyer(bean);
                        return;
                    } else {
                        mIvFloatingEntry.setVisibility(View.GONE);
                        floating_layout.setVisibility(View.GONE);
                    }
                } else if (TAB_AWARD_POSITION == currentPosition) {
                    if (bean.getScope() == Constants.EARN_MONEY_FLYER) {
                        showFlyer(bean);
                        return;
                    } else {
                        mIvFloatingEntry.setVisibility(View.GONE);
                        floating_layout.setVisibility(View.GONE);
                    }
                } else if (TAB_GAME_POSITION == currentPosition) {
                    if (bean.getScope() == Constants.GAME_CENTRE_FLYER) {
                        showFlyer(bean);
                        return;
                    } else {
                        mIvFloatingEntry.setVisibility(View.GONE);
                        floating_layout.setVisibility(View.GONE);
                    }
                } else if (TAB_INVITE_POSITION == currentPosition) {
                    if (bean.getScope() == Constants.INVITE_PAGE_FLYER) {
                        showFlyer(bean);
                        return;
                    } else {
                        mIvFloatingEntry.setVisibility(View.GONE);
                        floating_layout.setVisibility(View.GONE);
                    }
                } else if (TAB_ME_POSITION == currentPosition) {
                    if (bean.getScope() == Constants.ME_PAGE_FLYER) {
                        showFlyer(bean);
                        return;
                    } else {
                        mIvFloatingEntry.setVisibility(View.GONE);
                        floating_layout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void showFlyer(FloatingEntryBean bean) {
        // Type 5 with "okspin_" in the URL shows the icon container and loads the placement, the
        // text between the first and second underscores, e.g. "okspin_abc" gives "abc"; type 5
        // without that marker changes nothing. Other types show the image, loaded as a GIF when
        // the logo ends with "gif".
        if (bean.getType() == 5) {
            //okspin
            if (bean.getUrl().contains("okspin_")) {
                floating_layout.setVisibility(View.VISIBLE);
                mIvFloatingEntry.setVisibility(View.GONE);

                String placement = bean.getUrl().split("_")[1];
                PopUpUtils.loadIcon(placement);
            }
        } else {
            floating_layout.setVisibility(View.GONE);
            mIvFloatingEntry.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getLogo())) {
                if (bean.getLogo().endsWith("gif")) {
                    //gif
                    ImageRequester.with(MainActivity.this).loadGif(bean.getLogo(), mIvFloatingEntry);
                } else {
                    //非gif
                    ImageRequester.with(MainActivity.this).load(bean.getLogo(), mIvFloatingEntry);
                }
            }
        }
    }

    //////////////////////////// log打点 /////////////////////////
    private void readDuration(TabItem tabItem, long duration) {
        // EventReporter gets the duration in milliseconds; StatReporter gets whole seconds for
        // earn, news, home and me but the raw milliseconds for game, e.g. 65400 ms gives 65 and
        // 65400. The invite tab matches no case and is not logged.
        switch (tabItem.tag) {
            case "tab_game":
                new EventReporter.ReportBuilder().with(BaseApplication.getApplication()).logDuration("game_stay", duration);
                StatReporter.StatBuilder builder = StatReporter.newBuilder();
                builder.setEvent("home_stay_time");
                builder.addParam("game_stay", duration);
                builder.commit();
                break;
            case "tab_earn":
                new EventReporter.ReportBuilder().with(BaseApplication.getApplication()).logDuration("earn_money_stay", duration);
                StatReporter.StatBuilder statBuilder = StatReporter.newBuilder();
                statBuilder.setEvent("home_stay_time");
                statBuilder.addParam("earn_money_stay", duration / 1000);
                statBuilder.commit();
                break;
            case "tab_news":
                new EventReporter.ReportBuilder().with(BaseApplication.getApplication()).logDuration("new_stay", duration);
                StatReporter.StatBuilder newsStat = StatReporter.newBuilder();
                newsStat.setEvent("home_stay_time");
                newsStat.addParam("new_stay", duration / 1000);
                newsStat.commit();
                break;
            case "tab_home":
                new EventReporter.ReportBuilder().with(BaseApplication.getApplication()).logDuration("home_stay", duration);
                StatReporter.StatBuilder homeStat = StatReporter.newBuilder();
                homeStat.setEvent("home_stay_time");
                homeStat.addParam("home_stay", duration / 1000);
                homeStat.commit();
                break;
            case "tab_me":
                new EventReporter.ReportBuilder().with(BaseApplication.getApplication()).logDuration("me_stay", duration);
                StatReporter.StatBuilder meStat = StatReporter.newBuilder();
                meStat.setEvent("home_stay_time");
                meStat.addParam("me_stay", duration / 1000);
                meStat.commit();
                break;
            default:
                break;
        }
    }

    private void onTabChange(int lastIndex, int index) {
        // Game and news refresh the top bar; entering Me hides its dot. The universal popup is
        // then requested for the new index.
        if (index == TAB_GAME_POSITION || index == TAB_PGC_POSITION) {
            updateTopBarDetails();
        } else if (index == TAB_ME_POSITION) {
            mTabLayout.getTabView(TAB_ME_POSITION).setRedDotVisibility(false);
        }

        DebugUtils.Logd("popup", "onTabChange:" + lastIndex + ":" + index);
        PopUpUtils.showUniversalPopUp(this, index);
    }

    /**
     * With a task popup DTO the guide popup is shown. Otherwise a plain message alert is shown
     * with both buttons gone.
     */
    private void showLoginSuccessDialog(TaskResultDTO dto, String message) {
        if (dto != null && dto.getTaskPopupDTO() != null) {
            AwardNewGuidePopUtils.show(this, dto, message, null);
        } else {
            AwardTaskGuideAlert awardLoginGuideAlert = new AwardTaskGuideAlert(this);
            awardLoginGuideAlert.showWithLayout(R.layout.award_guide_alert);
            awardLoginGuideAlert.setOutsideTouchable(true);
            awardLoginGuideAlert.setContent(message);
            awardLoginGuideAlert.setCancelVisibility(View.GONE);
            awardLoginGuideAlert.setConfirmVisibility(View.GONE);
        }
    }

    //启动app打点数据
    private void addAppNotificationDetectLog() {
        // Reports "opened" or "closed" for the notification setting once per onCreate.
        boolean notificationsEnabled = NotificationUtils.isEnabled(mContext);
        Singular.event("app_notification_detect", notificationsEnabled ? "opened" : "closed", "");
        @SuppressLint("CheckResult") EventReporter.ReportBuilder builder = new EventReporter.ReportBuilder();
        builder.with(mContext).logValues("app_notification_detect", notificationsEnabled ? "opened" : "closed", "");
    }

    public void changeLang(String originLang, String targetLang) {
        // Sends the skin language code with the origin and target codes; the response is ignored
        // and the request is bound to this activity until it is destroyed.
        ApiClient.getService(mContext)
                .langmode(LangUtils.getSkinLangCode(mContext), originLang, targetLang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleBinder.bindUntilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {
                    }

                    @Override
                    protected void onFailure(Exception err) {
                    }
                });
    }

    public void jumpTab(Integer currentTab) {
        // Does nothing while the views are unbound. Unlike onTabClick it logs nothing and leaves
        // the refresh counters, mCurrentTab and the stay window unchanged.
        if (mTabLayout != null && mViewPager != null) {
            currentPosition = currentTab;
            mTabLayout.setCurrentTab(currentPosition);
            mViewPager.setCurrentItem(currentPosition, false);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // The marquee and the search text both lead to toBrowserSearchActivity.
        if (v.getId() == R.id.main_marquee) {
            toBrowserSearchActivity();
        } else if (v.getId() == R.id.ll_lang) {
            // 切换语言
            StatReporter.StatBuilder statBuilder = StatReporter.newBuilder();
            statBuilder.setEvent("home_change_lang");
            statBuilder.commit();
            new EventReporter.ReportBuilder().with(mContext).logParams("main_lang", "0");
            Singular.event("main_lang", "0");
            LangChangeDialog langChangeDialog = new LangChangeDialog(this);
            langChangeDialog.show();
            // Picking the current skin language only closes the dialog; a different one sets the
            // application locale, stores it as skin and content language, reports the change to
            // the server and reopens the main screen through Router.toMain.
            langChangeDialog.setOnLangSelectListener((view, bean) -> {
                String skinLang = LangUtils.getSkinLang(this);
                // 判断当前选择的语言与之前选择的是否相同
                if (!TextUtils.equals(bean.getLang(), skinLang)) {
                    new EventReporter.ReportBuilder().with(mContext).logParams("main_lang", "1");
                    Singular.event("main_lang", "1");
                    String targetLang = bean.getLang();
                    LocaleUtils.setLocale(getApplicationContext(), targetLang);
                    LangUtils.saveSkinLang(mContext, targetLang);
                    LangUtils.saveContentLang(mContext, targetLang);
                    changeLang(LangUtils.getSkinLangCode(getApplicationContext()), LangUtils.getSkinLangCode(MainActivity.this));
                    Router.toMain(MainActivity.this, true);
                }
                langChangeDialog.dismiss();
            });
        } else if (v.getId() == R.id.fl_balance) {
            //点击回到头部
            RxBus.getInstance().post(new RxEvent("RX_SCROLL_TOP", "ArticleListFragment"));
        } else if (v.getId() == R.id.tv_home_search) {
            //跳转到搜索页
            toBrowserSearchActivity();
        } else if (v.getId() == R.id.ll_check_in) {
            //头部bar的点击打点
            @SuppressLint("CheckResult") EventReporter.ReportBuilder builder = new EventReporter.ReportBuilder();
            // The check-in button only logs and switches to the earn tab.
            builder.setEventName("home_check_in");
            builder.with(mContext).send();

            //这里拉起Buy/EARN赚钱页面
            jumpTab(TAB_AWARD_POSITION);

        } else if (v.getId() == R.id.rl_gift) {
            //头部bar的点击打点
            Singular.event("top_bar_right_2", "", mJumpUrl);
            @SuppressLint("CheckResult") EventReporter.ReportBuilder reportBuilder = new EventReporter.ReportBuilder();
            reportBuilder.with(mContext).logValues("top_bar_right_2", "", mJumpUrl);
            // Logged out opens login with request code 101; logged in opens mJumpUrl from the top
            // bar response when it is not blank. The invite button below follows the same rule.
            boolean isLogin = UserAccountManager.getInstance().isLogin(mContext);
            if (!isLogin)
                Router.navigateLogin(MainActivity.this, 101, MainActivity.class.getSimpleName(), Router.LOGIN_FROM_COMMON);
            else {
                if (StringUtils.isNotBlank(mJumpUrl)) {
                    UrlUtils.open(MainActivity.this, mJumpUrl);
                }

            }
        } else if (v.getId() == R.id.rl_invite) {
            //头部bar的点击打点
            Singular.event("top_bar_right_3", "", mJumpUrl);
            @SuppressLint("CheckResult") EventReporter.ReportBuilder reportBuilder = new EventReporter.ReportBuilder();
            reportBuilder.with(mContext).logValues("top_bar_right_3", "", mJumpUrl);
            boolean isLogin = UserAccountManager.getInstance().isLogin(mContext);
            if (!isLogin)
                Router.navigateLogin(MainActivity.this, 101, MainActivity.class.getSimpleName(), Router.LOGIN_FROM_COMMON);
            else {
                if (StringUtils.isNotBlank(mJumpUrl)) {
                    UrlUtils.open(MainActivity.this, mJumpUrl);
                }
            }
        } else if (v.getId() == R.id.rl_message) {
            // Logs the click and opens the H5 message page.
            new EventReporter.ReportBuilder().with(MainActivity.this).logParams("act_main_message_box_click", "", "0", "");
            Singular.event("act_main_message_box_click", "", "0", "", "");
            Router.openWebPage(MainActivity.this, Constants.H5_HOST + "message", "message");
        } else if (v.getId() == R.id.floating_layout) {
            // A tap on the icon container opens the interactive spin with "f".
            PopUpUtils.openSpinInteractive("f");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ends page tracking and closes the current tab's stay window, so time spent in the
        // background is not counted; onResume opens a new window.
        PageTracker.onPageEnd(this, "", true);

        mEndTime = System.currentTimeMillis();
        if (mCurrentTab != null) {
            readDuration(mCurrentTab, mEndTime - mStartTime);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs on every return from the stopped state, not on the first start.
        QuickReadManager.initNotice(getApplication());
    }

    // 埋点统计页面停留时间相关
    @Override
    protected void onResume() {
        super.onResume();

        // Logs the tab shown on resume, with a "0" suffix on the EventReporter names; the invite
        // tab is not logged.
        if (currentPosition == TAB_AWARD_POSITION) {
            @SuppressLint("CheckResult") EventReporter.ReportBuilder builder = new EventReporter.ReportBuilder();
            builder.with(mContext).logEvent("tab_earn0");
            Singular.event("tab_earn");
        } else if (currentPosition == TAB_GAME_POSITION) {
            @SuppressLint("CheckResult") EventReporter.ReportBuilder builder = new EventReporter.ReportBuilder();
            builder.with(mContext).logEvent("tab_game0");
            Singular.event("tab_game");
        } else if (currentPosition == TAB_ME_POSITION) {
            @SuppressLint("CheckResult") EventReporter.ReportBuilder builder = new EventReporter.ReportBuilder();
            builder.with(mContext).logEvent("tab_me0");
            Singular.event("tab_me");
        } else if (currentPosition == TAB_PGC_POSITION) {
            @SuppressLint("CheckResult") EventReporter.ReportBuilder builder = new EventReporter.ReportBuilder();
            builder.with(mContext).logEvent("tab_news0");
            Singular.event("tab_news");
        }

        // Reopens the stay window that onPause closed, so onTabClick and onPause measure from
        // here.
        mStartTime = System.currentTimeMillis();

        PageTracker.onPageStart(this, "", true);

        updateBarStatus();
        // Award state is checked on every resume.
        mMainViewModel.checkAward();
    }

    @Override
    public void recreate() {
        // Removes every tab fragment in one transaction allowing state loss and clears the view
        // model before super.recreate, so the fragment manager holds none of them to restore and
        // the new instance builds its own in createFragment.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragmentList) {
            trans.remove(fragment);
        }
        trans.commitAllowingStateLoss();
        if (mMainViewModel != null) mMainViewModel.clearViewModel();
        super.recreate();

    }

    private void toBrowserSearchActivity() {
        // A value starting with "http", which also matches "https", opens the browser and is
        // logged; any other non-blank value goes to UrlUtils.open; a blank value opens the in-app
        // search with the current hot words.
        String searchUrl = SharedPrefUtil.getString(mContext, "sp_search_url", null);
        DebugUtils.Logd("h_s_click", "searchUrl:" + searchUrl);
        if (StringUtils.isNotBlank(searchUrl)) {
            if (searchUrl.startsWith("http")) {
                String tagName = "h_s_click_h5";
                Router.openBrowser(MainActivity.this, searchUrl);
                Singular.event(tagName, searchUrl, "");
                @SuppressLint("CheckResult") EventReporter.ReportBuilder reportBuilder = new EventReporter.ReportBuilder();
                reportBuilder.with(mContext).logValues(tagName, searchUrl, "");
            } else {
                UrlUtils.open(MainActivity.this, searchUrl);
            }
        } else {
            Router.toSearch(mHotKeyList);
            StatReporter.StatBuilder statBuilder = StatReporter.newBuilder();
            statBuilder.setEvent("home_quick_search");
            statBuilder.commit();
            @SuppressLint("CheckResult") EventReporter.ReportBuilder reportBuilder = new EventReporter.ReportBuilder();
            reportBuilder.setEventName("h_s_click");
            reportBuilder.with(mContext).send();
        }
    }

    //引导
    private void guideMethod(int showType, String showTabId) {
        // Needs login, and the showType must equal the stored guide_switch, which is set once from
        // award info and defaults to -1. E.g. a switch of 1 lets only the award resume events
        // through, and 2 only RX_GUIDE_MAIN_HOME; -1 and 0 show nothing.
        if (!UserAccountManager.getInstance().isLogin(mContext)) return;
        int guideSwitch = SharedPrefUtil.getInt(mContext, "guide_switch", -1);

        //条件限制
        if (showType != guideSwitch) return;

        switch (guideSwitch) {
            case -1:
                break;
            case 0:
                break;
            case 1:
                // Type 1 needs a tab id and at least one guide flag. onDestroy sets those flags,
                // and afterChangeLang or a cancel clears them.
                if (!TextUtils.isEmpty(showTabId)) {
                    if (Constants.GUIDE_EARN_DIALOG_SHOW || Constants.GUIDE_ME_DIALOG_SHOW) {
                        // The query carries the current tab, and the guide observer shows the
                        // result only if the user is still on the tab the popup targets.
                        mMainViewModel.queryGuideData(showTabId, currentPosition);
                    }
                }
                break;
            case 2:
                showGuideMain();
                break;
        }
    }

    private void showGuideMain() {
        // Builds a two-page highlight guide over the news tab and then the game tab, each circled
        // with padding 10, and logs page status 0 as H and 1 as G.
        new EventReporter.ReportBuilder().with(mContext).logEvent("guid_new_shadow");
        Singular.event("guid_new_shadow");
        GuideController controller = GuideUtils.with(this);
        controller.setOnPageChangedListener((status) -> {
            if (status == 0) {
                Singular.event("guid_new_shadow_H");
                new EventReporter.ReportBuilder().with(mContext).logEvent("guid_new_shadow_H");
            } else if (status == 1) {
                Singular.event("guid_new_shadow_G");
                new EventReporter.ReportBuilder().with(mContext).logEvent("guid_new_shadow_G");
            }
        });
        controller.setLabel("HOME_SHADOW");
        GuideBuilder builder = GuideBuilder.newInstance();
        builder.setPadding(10);
        int layoutId = R.layout.guide_home_shadow;//引导页布局
        builder.setLayoutRes(layoutId, new int[]{R.id.rl_guide});
        builder.addHighLight(guideHome, HighLight.Shape.CIRCLE);
        controller.addPage(builder);

        builder = GuideBuilder.newInstance();
        builder.setPadding(10);
        layoutId = R.layout.guide_game_shadow;//引导页布局
        builder.setLayoutRes(layoutId, new int[]{R.id.rl_guide});
        builder.addHighLight(guideGame, HighLight.Shape.CIRCLE);
        controller.addPage(builder);

        controller.show();
    }

    private void setBackUpHost() {
        // Copies Constants.H5_BACKUP_HOST into the stored list on every onCreate, replacing
        // whatever list the last global setting saved.
        List<String> backupHosts = new ArrayList<>();
        for (String h : Constants.H5_BACKUP_HOST) {
            backupHosts.add(h);
        }
        SharedPrefStrListUtil.putStrListValue(mContext, "sp_webview_backup_hosts_v280", backupHosts);
    }

    private void showDots(int shouldShowDot) {
        boolean showDot = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1) == 1;

        // Only a value of 1 with the switch on marks the feedback dot type and shows the Me dot
        // from the combined state; otherwise the dot is left as it is and the value is only
        // logged.
        if (shouldShowDot == 1 && showDot) {
            Log.d("Reddots", "main : " + shouldShowDot);
            RedDotHelper.setRedDotState(mContext, RedDotHelper.POSITION_FEEDBACK, true, RedDotHelper.POSITION_TAB_ME);
            mTabLayout.getTabView(TAB_ME_POSITION).setRedDotVisibility(RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
        } else {
            Log.d("Reddots", "main : " + shouldShowDot);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
