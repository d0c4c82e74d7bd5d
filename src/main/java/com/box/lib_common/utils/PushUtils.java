/*
 * Grants coin rewards tied to push notifications and routes taps on push links. Both reward paths
 * first ask the award service for a task config, and only when it reports an award with positive
 * income do they mark the task done. checkNonPopUpPush calls ApiClient directly and only logs.
 * checkPush goes through AwardViewModel LiveData observed with the activity's lifecycle, then
 * either shows a login guide or calls addPushCoins, which shows the earned coins. handlePushScheme
 * reports the read event and dispatches on the link's scheme.
 */
package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.ClickListener;
import com.box.lib_common.report.EventReporter;
import com.box.lib_common.router.Router;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.viewmodel.AwardViewModel;
import com.box.lib_common.widget.AwardTaskGuideAlert;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushUtils {

    /**
     * 非弹窗push
     *
     * @param context
     * @param taskId
     */
    public static void checkNonPopUpPush(Context context, int taskId, int pc) {
        //用户是否登录
        if (!UserAccountManager.getInstance().isLogin(context)) {
            // Logged-out users get no reward on this path and no request is made.
            DebugUtils.Logd("box_push", "no login, no coins");
            return;
        }
        //非弹窗打开push获取赏金
        DebugUtils.Logd("box_push", "【PushUtils】-> checkNonPopUpPush -> taskConf ");
        // Requests the config with Constants.PUSH_NON_POPUP and -1 fixed, plus the given taskId
        // and pc; the call runs on the io scheduler and the result arrives on the main thread.
        ApiClient.getAwardService(context).taskConf("", Constants.PUSH_NON_POPUP, -1, taskId, pc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<TaskConfig>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskConfig> taskConfigBaseEntity) {
                        if (taskConfigBaseEntity != null && taskConfigBaseEntity.isSucc()) {
                            final TaskConfig data = taskConfigBaseEntity.getData();
                            DebugUtils.Logd("box_push", "【PushUtils】-> taskDone -> data is " + JSON.toJSONString(data));
                            // Only a config that flags an award and has positive income leads to
                            // the taskDone call, keyed by the task id the server returned.
                            if (data.getIsAward() > 0 && data.getIncome() > 0) {
                                //已开启赏金任务，奖励赏金
                                ApiClient.getAwardService(context).taskDone(String.valueOf(data.getTaskId()), "", -1)
                                        .observeOn(Schedulers.newThread())
                                        .subscribeOn(Schedulers.newThread())
                                        .subscribe(new MkitSubscriber<BaseEntity<TaskDone>>() {
                                            @Override
                                            protected void onResponse(BaseEntity<TaskDone> taskDoneBaseEntity) {
                                                DebugUtils.Logd("box_push", "【PushUtils】-> taskDone -> onResponse " + JSON.toJSONString(taskDoneBaseEntity));
                                                // The result is only logged; no coins are shown to
                                                // the user on this path.
                                                if (taskDoneBaseEntity != null && taskDoneBaseEntity.isSucc()) {
                                                    DebugUtils.Logd("box_push", "has add coid for task:" + data.getTaskId());
                                                }
                                            }

                                            @Override
                                            protected void onFailure(Exception e) {
                                                DebugUtils.Logd("box_push", "【PushUtils】-> taskDone -> onFailure " + Log.getStackTraceString(e));
                                                DebugUtils.Loge("box_push", e.getMessage());
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        DebugUtils.Loge("box_push", e.getMessage());
                    }
                });
    }

    public static void checkPush(BaseActivity activity, final AwardViewModel viewModel, String aid, int tid, int pc) {
        // A tid or pc of -1 means the launch came from no push route, so nothing is requested.
        if (tid == -1 || pc == -1) {//没有push路由，直接返回，不需加赏金
            DebugUtils.Logd("box_push", "no push route,no need to add coins");
            return;
        }
        //检查是否有push任务
        viewModel.taskConfig("", aid, -1, tid, pc);
        DebugUtils.Logd("box_push", "【PushUtils】-> checkPush");
        // The observer follows the activity's lifecycle; a null config is ignored, and an award
        // for a logged-out user shows the login guide instead of granting coins.
        viewModel.getTaskConfig().observe(activity, new LifecycleObserver<TaskConfig>() {
            @Override
            protected void onDataChanged(@Nullable TaskConfig taskConfig) {
                if (taskConfig == null) return;
                //是否开启赏金任务
                if (taskConfig.getIsAward() > 0 && taskConfig.getIncome() > 0) {
                    if (!UserAccountManager.getInstance().isLogin(activity)) {//有赏金，未登录的用户，增加去登录引导
                        showAwardTaskGuide(activity, taskConfig);
                        return;
                    }
                    DebugUtils.Logd("box_push", "【PushUtils】-> checkPush-> addPushCoins");
                    addPushCoins(activity, viewModel, taskConfig);
                }
            }

            @Override
            protected void onError(Exception t) {

            }
        });

    }

    /**
     * Asks the view model to mark the task done, then observes its TaskDone LiveData for the
     * activity and passes the returned income to CoinRewardUtils.showCoinReward; a null result
     * shows nothing.
     */
    public static void addPushCoins(final BaseActivity activity, AwardViewModel viewModel, final TaskConfig config) {
        DebugUtils.Logd("box_push", "【PushUtils】-> addPushCoins");
        viewModel.getTaskDone(String.valueOf(config.getTaskId()), "", -1);
        viewModel.getmTaskDone().observe(activity, new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone taskDone) {
                if (taskDone != null) {
                    DebugUtils.Logd("box_push", "【PushUtils】-> addPushCoins -> onDataChanged -> task id is " + config.getTaskId() + ",coin is " + taskDone.getIncome());
                    CoinRewardUtils.showCoinReward(activity, taskDone.getIncome());
                }
            }

            @Override
            protected void onError(Exception t) {

            }
        });

    }

    /**
     * Builds an alert that cannot be cancelled or dismissed by outside touches; close only
     * dismisses, while confirm wraps the task config in a LoginStatus, opens login through
     * Router.toLogin with 401 and "AwardWebView", then dismisses.
     */
    public static void showAwardTaskGuide(final Activity activity, TaskConfig taskConfig) {
        final AwardTaskGuideAlert alert = new AwardTaskGuideAlert(activity);
        alert.setCancelable(false);
        alert.setButtonText(activity.getString(R.string.award_login_text));
        alert.setCanceledOnTouchOutside(false);
        alert.setContent(activity.getString(R.string.award_coins_content2));
        alert.setCloseListener(new ClickListener(v -> alert.dismiss()));
        alert.setConfirmListener(new ClickListener(v -> {
            LoginStatus status = new LoginStatus();
            status.setData(taskConfig);
            Router.toLogin(activity, 401, "AwardWebView", status);
            alert.dismiss();
        }));
        alert.show();
    }

    /**
     * The push_read event is reported with atype and tid before the link is inspected, so it is
     * sent even when the link has no scheme and nothing opens.
     */
    public static void handlePushScheme(Context context, final String atype, final String tid, String schemeUrl, int from) {
        new EventReporter.ReportBuilder().with(context).report("push_read", atype, tid);
        Uri uri = Uri.parse(schemeUrl);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return;
        }

        // Extras carry atype, tid and the from value as a string; they are passed on as JSON only
        // by the app-scheme routes.
        Map<String, String> extras = new HashMap<>();
        extras.put("atype", atype);
        extras.put("tid", tid);
        extras.put("afrom", String.valueOf(from));
        switch (Objects.requireNonNull(scheme)) {
            case "http":
            case "https":
                Router.toWebView(schemeUrl, "push 广告");
                break;
            case "browser":
                // Removes the "browser:" prefix and surrounding spaces, so "browser:" followed by
                // an address opens that address in an external browser.
                String actionUrl = schemeUrl.replace("browser:", "").trim();
                Router.openBrowser(context, actionUrl);
                break;
            case "web":

                Router.toWebView(Constants.H5_HOST + uri.getHost(), uri.getHost());
                break;
            case "app":
                // Logged-in users are routed by atype: 3 to home, 9 to main tab 1, 17 to the push
                // page, and 16 and 11 to the invite-friend web page with nav=2; every other type
                // sets earn_money_push and opens main tab 0.
                if (UserAccountManager.getInstance().isLogin(context)) {
                    switch (atype) {
                        case "3":
                            Router.toHome();
                            break;
                        case "9":
                            Router.toMainTab(context, 1, JSON.toJSONString(extras));
                            break;
                        case "17":
                            Router.openPushPage(JSON.toJSONString(extras));
                            break;
                        case "16":
                        case "11":
                            Router.toWebPage(context, from, Constants.ME_INVITEFRIEND + "?nav=2", "邀请好友页面", JSON.toJSONString(extras));
                            break;
                        default:
                            SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                            Router.toMainTab(context, 0, JSON.toJSONString(extras));
                            break;
                    }
                } else {
                    // Logged-out users only get main tab 1 for type 9; every other type sets
                    // earn_money_push and opens main tab 0.
                    if ("9".equals(atype)) {
                        Router.toMainTab(context, 1, JSON.toJSONString(extras));
                    } else {
                        SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                        Router.toMainTab(context, 0, JSON.toJSONString(extras));
                    }
                }
                break;
            // Schemes other than the five listed are ignored.
            default:
                break;
        }
    }
}
