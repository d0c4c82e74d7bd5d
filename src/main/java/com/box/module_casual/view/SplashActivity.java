/*
 * Launch screen that routes onward: to the guide on first install, or otherwise to the main
 * screen, after either a fixed wait or a loaded splash ad's display time. onCreate sets up the
 * window, records timing and finishes a duplicate launcher start. It then starts background
 * reporting, injects pushData, loads the ad and calls initStart. The shared mHandler holds the
 * pending route. initStart posts runnableDelay, which an ad callback swaps for runnableAdDelay and
 * an ad click cancels. onDestroy drops whatever is still queued. After routing, delayToFinish
 * closes this screen one second later.
 */
package com.box.module_casual.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.consts.RouterConsts;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.threadpool.BackgroundHandler;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.helper.JsHelper;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.push.PushData2;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.rxbus.RxMessageEvent;
import com.box.lib_common.report.EventReporter;
import com.box.lib_common.report.StatReporter;
import com.box.lib_common.router.Router;
import com.box.lib_common.utils.DateTimeUtils;
import com.box.lib_common.widget.AwardLoginGuidPopUtils;
import com.box.lib_mkit_advertise.AdViewBinder;
import com.box.lib_mkit_advertise.rozAd.RozAdManager;
import com.box.lib_mkit_advertise.splashAd.SplashAdManager;
import com.box.lib_mkit_advertise.splashAd.SplashMobView;
import com.box.module_casual.R;
import com.box.module_casual.viewmodel.SplashViewModel;
import com.facebook.FacebookSdk;

import java.util.Calendar;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/tappybox/activity/entrance")
public class SplashActivity extends BaseActivity {

    /**
     * Set at the start of each onCreate; being static, it outlives this activity instance.
     */
    public static long start;

    private static boolean ISFIRST = true;

    private Handler mHandler;

    SplashMobView mSplashMobView;

    /**
     * Wait before the no-ad route, 1000 ms unless showSplashAdView has already replaced it.
     */
    private long delayTime = 1000;

    @Autowired(name = "pushData")
    public PushData2 pushData;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Zeroes AdViewBinder.adLoadCount before initAd loads this launch's splash ad.
        AdViewBinder.adLoadCount = 0;
        start = System.currentTimeMillis();
        // The window feature must be requested before any content is set, and the theme before
        // super.onCreate, for both to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTheme(R.style.EntranceTheme);
        super.onCreate(savedInstanceState);
        calculateStartTime();

        // A launcher start with ACTION_MAIN while this activity is not the task root means a task
        // already exists beneath it, so it finishes at once and leaves that task in front.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Created only after the early return, so on that path mHandler stays null, which
        // onDestroy checks for.
        mHandler = new Handler();
        delayFbInitialization();

        // Obtains the activity-scoped SplashViewModel without keeping a reference to it.
        ViewModelProviders.of(this).get(SplashViewModel.class);

        // Reporting, login-guide setup and the JS run go to a background IO task so they do not
        // hold up the splash.
        BackgroundHandler.postForIoTasks(() -> {
            StatReporter.Builder reportBuilder = StatReporter.newBuilder();
            reportBuilder.setEvent("fh");
            reportBuilder.addParam("fh","fh");
            reportBuilder.send();
            new EventReporter.ReportBuilder()
                    .with(getApplicationContext())
                    .report("fh","1");
            AwardLoginGuidPopUtils.init(getApplicationContext());
            initJs();
        });
        // A fresh id per launch, passed to every Router.toMain call made from this screen.
        RouterConsts.SplashToMainRouterUUID = UUID.randomUUID().toString();
        // Must come before initStart, which reads pushData.
        ARouter.getInstance().inject(this);
        initAd();

        initStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Stops the "cold_start" timer, clamps a negative or zero result to 0 (for example, -5 becomes
     * 0), stores it in DateTimeUtils.lastCheckTime and then starts the "hot_start" timer.
     */
    private void calculateStartTime() {

        Log.e("hot_start", Calendar.getInstance().getTime().toString());

        long time = DateTimeUtils.stopTimer("cold_start");

        if (time <= 0)
            time = 0;

        DateTimeUtils.lastCheckTime = time;

        DateTimeUtils.markStart("hot_start");
    }

    /**
     * Routes to main only when no ad view arrived or its state is 0; otherwise it does nothing and
     * leaves routing to runnableAdDelay.
     */
    private Runnable runnableDelay = new Runnable() {
        @Override
        public void run() {
            //  没有获取到广告，直接跳过。
            if (mSplashMobView == null || mSplashMobView.getState() == 0) {
                Log.e("splash: no ad show","to main");
                Router.toMain(SplashActivity.this, false, RouterConsts.SplashToMainRouterUUID);
                delayToFinish();
            }


        }
    };

    /**
     * Routes unconditionally once the ad's display time has passed.
     */
    private Runnable runnableAdDelay = () -> {
        Router.toMain(this, false, RouterConsts.SplashToMainRouterUUID);
        delayToFinish();
    };


    private void initAd() {
        AdViewBinder.loadSplashAd(this, false, new SplashAdManager.SplashAdListener() {
            @Override
            public void showSplashAdView(SplashMobView splashView, int state) {
                mSplashMobView = splashView;
                Log.e("splash: ad show",""+state);
                // The state is treated as seconds: a state of 5 gives 5000 ms.
                delayTime = state * 1000;
                // A first install keeps its route to the guide.
                if (mHandler != null && runnableDelay != null
                        && !SharedPrefUtil.getBoolean(SplashActivity.this, "first_install", true)) {
                    // Swapping the runnables means only the ad timer routes, so the screen cannot
                    // route twice.
                    mHandler.removeCallbacks(runnableDelay);
                    mHandler.postDelayed(runnableAdDelay, delayTime);
                }
            }

            @Override
            public void onAdClick() {
                // An ad click cancels the pending ad route; runnableDelay was already removed when
                // the ad showed, so no route stays queued.
                if (mHandler != null && runnableAdDelay != null) {
                    mHandler.removeCallbacks(runnableAdDelay);
                }
            }

        });
        RozAdManager.init(getApplicationContext());
    }

    private void initJs() {
        //execute js
        JsHelper.execute(getApplicationContext());
    }

    /**
     * Fetches global config, saves any injected pushData as JSON under "push_data", then queues
     * the route. A missing "first_install" flag counts as true, which sends the user to the guide
     * after 500 ms; otherwise runnableDelay waits delayTime.
     */
    private void initStart() {
        getGlobalConfig();
        if (pushData != null) {
            SharedPrefUtil.saveString(this, "push_data", JSON.toJSONString(pushData));
        }
        boolean isFirstInstall = SharedPrefUtil.getBoolean(this, "first_install", true);
        if (isFirstInstall) {
            mHandler.postDelayed(() -> {
                Router.toGuide();
                delayToFinish();
            }, 500);
        } else {
            mHandler.postDelayed(runnableDelay, delayTime);
        }
    }

    @Override
    protected void onDestroy() {
        // A route still pending is dropped with the screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade transition on every finish, whichever path called it.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        Log.e("splash:"," finish");
    }

    /**
     * Forces the non-fullscreen flag back on, then finishes after 1000 ms. A new Handler is used
     * rather than mHandler, so onDestroy's clearing of mHandler does not cancel it.
     */
    private void delayToFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        new Handler().postDelayed(this::finish, 1000);
    }

    /**
     * Saves each non-null field to preferences. A null searchUrl stores "" and so clears any
     * earlier value. A switch value of 1 maps to true and any other number to false. The int
     * switches are written only when they differ from the stored value, which defaults to 0 for
     * the FAQ switch and 1 for the others. Example: with no stored "sp_tenjin_switch" and a server
     * value of 1, nothing is written.
     */
    private void getGlobalConfig() {
        DebugUtils.Logd("roz_other", "getGlobalConfig");
        ApiClient.getConfigService(mContext).getGlobalConfig(LangUtils.getContentLangCode(mContext)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<GlobalConfig>() {
            @Override
            protected void onResponse(GlobalConfig data) {
                if (data != null) {
                    if (data.mainTabsToHide != null) {
                        SharedPrefUtil.saveString(getApplicationContext(), "sp_main_tabs_to_hide", data.mainTabsToHide);
                        Log.d("mainTabsToHide", data.mainTabsToHide);
                        // Posting to the main looper runs the "show_main_tabs" event after this
                        // callback returns, once the hidden-tab value is already saved.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            RxBus.getInstance().post(new RxMessageEvent("show_main_tabs", 0));
                        });
                    }
                    if (data.searchUrl != null) {
                        SharedPrefUtil.saveString(getApplicationContext(), "sp_search_url", data.searchUrl);
                    } else {
                        SharedPrefUtil.saveString(getApplicationContext(), "sp_search_url", "");
                    }
                    if (data.googleLoginSwitch != null) {
                        SharedPrefUtil.saveBoolean(getApplicationContext(), "sp_google_login_switch", data.googleLoginSwitch == 1);
                    }
                    if (data.fbLoginSwitch != null) {
                        SharedPrefUtil.saveBoolean(getApplicationContext(), "sp_fb_login_switch", data.fbLoginSwitch == 1);

                    }
                    if (data.showFaq != null) {
                        int iFaqSwitch = SharedPrefUtil.getInt(mContext, "sp_show_faq", 0);
                        if (iFaqSwitch != data.showFaq) {
                            SharedPrefUtil.saveInt(mContext, "sp_show_faq", data.showFaq);
                        }
                    }
                    if (data.tenjinSwitch != null) {
                        int iTenjinSwitch = SharedPrefUtil.getInt(getApplicationContext(), "sp_tenjin_switch", 1);
                        if (iTenjinSwitch != data.tenjinSwitch) {
                            SharedPrefUtil.saveInt(getApplicationContext(), "sp_tenjin_switch", data.tenjinSwitch);
                        }
                    }
                    if (data.mePageFlagSwitch != null) {
                        int mePageFlagSwitch = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1);
                        if (mePageFlagSwitch != data.mePageFlagSwitch) {
                            SharedPrefUtil.saveInt(getApplicationContext(), "sp_me_dot_switch", data.mePageFlagSwitch);
                        }
                    }

                }

            }

            @Override
            protected void onFailure(Exception e) {

            }
        });
    }

    public void delayFbInitialization() {
        FacebookSdk.a(true); //是否自动初始化FB
        FacebookSdk.a();  //初始化FB
        FacebookSdk.b(true); // 是否自动记录应用事件
    }
}
