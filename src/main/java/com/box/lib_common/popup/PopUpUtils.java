/*
 * Decides which popups the main screen shows and when. loadPopUpConfig clears the stored config,
 * fetches the popup list and keeps one popup per display page. It stores that list as JSON in
 * shared preferences, marks configLoaded and notifies an optional listener. showUniversalPopUps
 * reads the stored list and filters it by page, age, per-day count and the in-process shownPopups
 * map. doShowPopUp then bumps the popup's daily count and opens an image popup, a text popup or
 * the OkSpin interactive view. A separate login guide uses its own server config, together with
 * per-day and total-day counters kept in preferences.
 */
package com.box.lib_common.popup;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.PopUp;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.listener.OnLoadListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.EventReporter;
import com.box.lib_common.router.Router;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.utils.DateTimeUtils;
import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.utils.Error;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PopUpUtils {

  //存放已经显示过的弹窗
  public static Map<Integer, Boolean> shownPopups = new HashMap<>();
  /**
   * Set true only by a successful config response and never reset in this class, so later
   * showUniversalPopUp calls reuse the stored list.
   */
  public static boolean configLoaded = false;

  /**
   * Passes no listener, so it only fetches and stores the config and shows nothing.
   */
  public static void showPopUps(Activity activity) {
    loadPopUpConfig(activity, null);
  }

  /**
   * Skipped for logged-in users. If the invite-binding flag is set, this call clears the flag and
   * skips the guide once.
   */
  private static void showLoginGuide(final Activity activity) {

    if (UserAccountManager.getInstance().isLogin(activity)) {
      DebugUtils.Logd("popup_login_guide", "is login,do not showLoginGuide");
      return;
    }

    if (SharedPrefUtil.getBoolean(activity, "sp_bind_invite_relationship", false)) {
      DebugUtils.Logd("popup", "【PopUpUtils】->showLoginGuide->needBindRelationship");
      SharedPrefUtil.saveBoolean(activity, "sp_bind_invite_relationship", false);
      return;
    }

    ApiClient.getAwardService(activity).getCommonConfig("key:popup:login")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultSubscriber<BaseEntity<Map<String, String>>>() {
          @Override
          protected void onResponse(BaseEntity<Map<String, String>> response) {
            if (response.isSucc() && response.getData() != null) {
              Map<String, String> data = response.getData();
              // Both counts must be present as decimal strings for parsing to succeed.
              int timesInDay = Integer.parseInt(data.get("timesInDay"));//每日弹窗最大次数
              int totalDays = Integer.parseInt(data.get("totalDays"));//弹窗时间
              String imgUrl = data.get("img");
              String confirmText = data.get("confirmText");
              String cancelText = data.get("cancelText");

              // days starts at 1 and grows by one on each new day. The per-day count is zeroed
              // locally on a new day and saved only when the guide is shown.
              int days = SharedPrefUtil.getInt(activity, "LoginGuideDays", 1);
              int timesToday = SharedPrefUtil.getInt(activity, "LoginGuideShowTimesToday", 0);
              //一天加1
              if (DateTimeUtils.isNewDay(activity, "LoginGuideDate")) {
                days++;
                SharedPrefUtil.saveInt(activity, "LoginGuideDays", days);
                timesToday = 0;
              }

              // With timesInDay 2 and totalDays 3: on day 3 with timesToday 1 the guide shows and
              // 2 is stored, and the next call is skipped. On the following day days becomes 4, so
              // the guide never shows again.
              if (timesToday < timesInDay && days <= totalDays) {
                EventReporter.ReportBuilder reportBuilder = new EventReporter.ReportBuilder();
                reportBuilder.setActionCode("ac_login_guide_show");
                reportBuilder.setContext(activity).report();
                SharedPrefUtil.saveInt(activity, "LoginGuideShowTimesToday", timesToday + 1);
                DebugUtils.Logd("popup_login_guide", "show");
                Router.showLoginGuideDialog(activity, imgUrl, confirmText, cancelText);
              }
            }
          }

          @Override
          protected void onFailure(Exception e) {
          }
        });

  }


  /**
   * 主页面在最上层时显示登录引导和通用弹窗
   */
  public static void showLoginGuideAndPopUps(Activity activity, Integer position) {
    DebugUtils.Logd("popup", "show login guide and universal popup");
    // position is unboxed to int for showUniversalPopUp, so it must be non-null. Both requests
    // below are asynchronous and may finish in either order.
    if (!AppUtils.isMainActivityOnTop(activity)) {
      DebugUtils.Logd("popup", "top activity is not main");
      return;
    }
    showLoginGuide(activity);
    showUniversalPopUp(activity, position);
  }


  /**
   * 已登录时显示通用弹窗，配置未加载时先加载配置
   */
  public static void showUniversalPopUp(final Activity activity, final int position) {
    if (!UserAccountManager.getInstance().isLogin(activity)) {
      DebugUtils.Logd("popup", "not login,do not show universal popup");
      return;
    }
    // The first call after startup fetches the config and shows popups from the listener. Later
    // calls go straight to the stored list.
    if (!configLoaded) {
      loadPopUpConfig(activity, new OnLoadListener() {
        @Override
        public void onLoad() {
          showUniversalPopUps(activity, position);
        }
      });
    } else {
      showUniversalPopUps(activity, position);
    }
  }

  /**
   * 每日次数，如果是新的一天需要重置
   */
  public static void resetDailyCounts(Activity activity) {
    // Daily counts are a JSON object of popup id to times shown, and an empty object is used when
    // nothing is stored yet.
    String timesToday = SharedPrefUtil.getString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(new HashMap<>()));
    boolean isNewDay = DateTimeUtils.isNewDay(activity, "UniversalPopupDate_");
    Map<Integer, Integer> map = JSON.parseObject(timesToday, Map.class);
    // Counts are cleared only when DateTimeUtils reports a new day for this key; otherwise the
    // stored JSON is left as is.
    if (isNewDay) {
      map.clear();
      SharedPrefUtil.saveString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(map));
    }
  }


  private static void showUniversalPopUps(final Activity activity, final int position) {
    DebugUtils.Logd("popup", "showUniversalPopUp,position is " + position);
    // While a load is in flight the stored value is an empty list, so no popup matches until the
    // response is saved.
    final String popConfig = SharedPrefUtil.getString(activity, "pup_up_config", null);
    DebugUtils.Logd("popup", "POP_UP_CONFIG" + popConfig);

    // An unknown age becomes Integer.MAX_VALUE, and the age check below then passes only popups
    // whose age limit is at least that high.
    final int userAge = SharedPrefUtil.getInt(activity, "userAge", Integer.MAX_VALUE);
    DebugUtils.Logd("popup", "userAge is " + userAge);

    if (popConfig != null) {
      List<PopUp> popUpList = JSON.parseArray(popConfig, PopUp.class);
      String timesToday = SharedPrefUtil.getString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(new HashMap<>()));
      DebugUtils.Logd("popup", "timesToday is:" + timesToday);

      Map<Integer, Integer> map = JSON.parseObject(timesToday, Map.class);

      // The stored list holds at most one popup per display page, so each call shows at most one
      // popup for the given position.
      for (PopUp popUp : popUpList) {

        if (position != popUp.getDisplayPage()) {
          continue;
        }
        if (userAge > popUp.getUserAge()) {
          continue;
        }
        // timesPerDay -1 means no daily cap. With timesPerDay 2 and a stored count of 2 for this
        // id, the popup is skipped.
        if (popUp.getTimesPerDay() != -1
            && map.get(popUp.getId()) != null
            && map.get(popUp.getId()) >= popUp.getTimesPerDay()) {
          continue;
        }

        // A popup shows once per process unless its displayRule is 1, in which case it shows on
        // every matching call.
        if (shownPopups.get(popUp.getId()) == null || !shownPopups.get(popUp.getId())) {
          DebugUtils.Logd("popup", String.format("popup id :%s,position is %s,display page is %s", popUp.getId(), position, popUp.getDisplayPage()));
          doShowPopUp(activity, popUp);
          shownPopups.put(popUp.getId(), true);
        } else if (popUp.getDisplayRule() == 1) {
          doShowPopUp(activity, popUp);
          shownPopups.put(popUp.getId(), true);
        } else {
          DebugUtils.Logd("popup", String.format("popup id :%s,is showed ", popUp.getId()));
        }
      }

    }
  }

  /**
   * Works only for position 1 and a non-blank content. It builds an ad-hoc popup with id -1, so
   * its show count is tracked under that id, and it returns whether a popup was shown.
   */
  public static boolean showContentPopUp(final Activity activity, final int position, String content, String jumpUrl) {
    if (position != 1) {
      return false;
    }
    if (StringUtils.isNotBlank(content)) {
      PopUp popUp = new PopUp();
      popUp.setContent(content);
      popUp.setJumpUrl(jumpUrl);
      popUp.setId(-1);
      doShowPopUp(activity, popUp);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Daily counts are reset before anything else. The stored config is replaced with an empty list
   * so that a stale list is not shown during the request. On failure the list stays empty,
   * configLoaded is unchanged and the listener is not called.
   */
  private static void loadPopUpConfig(final Activity activity, final OnLoadListener onLoadListener) {

    resetDailyCounts(activity);
    SharedPrefUtil.saveString(activity, "pup_up_config", JSON.toJSONString(new ArrayList<>(0)));

    ApiClient.getService(activity).getPopUpConfig()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MkitSubscriber<BaseEntity<List<PopUp>>>() {
          @Override
          protected void onResponse(BaseEntity<List<PopUp>> response) {
            List<PopUp> popUpList = response.getData();

            List<PopUp> popUpListFilter = new ArrayList<>();

            DebugUtils.Logd("popup", "before filter " + JSON.toJSONString(popUpList));
            Set<Integer> displayPages = new HashSet<>();
            for (PopUp pop : popUpList) {
              // A page of -1 is mapped to the saved first-tab position, which defaults to 0,
              // before deduplication.
              if (pop.getDisplayPage() == -1) {
                pop.setDisplayPage(SharedPrefUtil.getInt(activity, "first_tab_position", 0));
              }
              // The first popup for each page wins. For example, [A page 2, B page -1, C page 2]
              // with first tab 0 keeps A and B and drops C.
              if (!displayPages.contains(pop.getDisplayPage())) {
                displayPages.add(pop.getDisplayPage());
                popUpListFilter.add(pop);
              }
            }

            DebugUtils.Logd("popup", "after filter " + JSON.toJSONString(popUpListFilter));
            SharedPrefUtil.saveString(activity, "pup_up_config", JSON.toJSONString(popUpListFilter));
            PopUpUtils.configLoaded = true;
            if (onLoadListener != null) {
              onLoadListener.onLoad();
            }
          }

          @Override
          protected void onFailure(Exception e) {
            DebugUtils.Logd("popup", e.getMessage());
          }
        });
  }

  /**
   * The count is incremented in memory right away. For spin links it is saved only when the
   * interactive view opens or closes, and for all other popups it is saved before display.
   */
  private static void doShowPopUp(final Activity activity, PopUp popUp) {
    DebugUtils.Logd("popup", "doShowUniversalPopUp:" + JSON.toJSONString(popUp));
    //对应id的今日显示次数加一
    final Map<Integer, Integer> map = JSON.parseObject(SharedPrefUtil.getString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(new HashMap<>())), Map.class);


    final Integer currentTimes = map.get(popUp.getId());
    map.put(popUp.getId(), currentTimes != null ? currentTimes + 1 : 1);


    // Matches case-insensitively: the link must start with the app name plus "://sdk" and must
    // contain "okspin".
    if (StringUtils.isNotBlank(popUp.getJumpUrl()) && popUp.getJumpUrl().toLowerCase().startsWith(Constants.APP_NAME.toLowerCase() + "://sdk") && popUp.getJumpUrl().toLowerCase().contains("okspin")) {
      try {

        Uri jumpUri =  Uri.parse(popUp.getJumpUrl());
        // The ad id sits inside the nested "url" query parameter. Any exception while parsing or
        // opening is caught and printed, and no popup is shown.
        String spinUrl = jumpUri.getQueryParameter("url");
        String spinAdId = Uri.parse(spinUrl).getQueryParameter("adid");
        Log.w("popup", popUp.getJumpUrl() + spinAdId +  spinUrl);
        // The SDK is started first, so that its listener does not replace the one below.
        if (!OkSpin.isInit()) {
          initOkSpin();
        }
        // While this listener is set, init success and icon clicks do nothing. Icon readiness
        // still posts the same RxBus event as the listener in initOkSpin.
        OkSpin.setListener(new OkSpin.SpinListener() {
          @Override
          public void onInitSuccess() {

          }

          @Override
          public void onInitFailed(Error error) {

          }

          @Override
          public void onIconReady(String placement) {
            RxBus.getInstance().post(new RxEvent("rx_to_okspin_ready", 0, placement));
          }

          @Override
          public void onIconLoadFailed(String icon, Error error) {

          }

          @Override
          public void onIconClick(String icon) {

          }

          @Override
          public void onIconShowFailed(String icon, Error error) {

          }

          @Override
          public void onInteractiveOpen(String icon) {
            // Saves the map captured above, which holds this popup's incremented count.
            SharedPrefUtil.saveString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(map));
          }

          @Override
          public void onInteractiveOpenFailed(String icon, Error error) {

          }

          @Override
          public void onInteractiveClose(String icon) {
            SharedPrefUtil.saveString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(map));
          }

          @Override
          public void onOfferWallOpen(String s) {

          }

          @Override
          public void onOfferWallOpenFailed(String s, Error error) {

          }

          @Override
          public void onOfferWallClose(String s) {

          }
        });
        openSpinInteractive(spinAdId);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Returns so that no image or text popup is shown for spin links.
      return;
    }

    SharedPrefUtil.saveString(activity, "UniversalPopupTimesToday_", JSON.toJSONString(map));

    // A non-blank image URL chooses the image popup, and anything else falls through to the text
    // popup with the popup's content and background color. Each path reports a show event to both
    // reporters with the popup id.
    if (StringUtils.isNotBlank(popUp.getImgUrl())) {
      new EventReporter.ReportBuilder().setContext(activity).reportAction("universal_popup_img_show", String.valueOf(popUp.getId()), "");

      AnalyticsReporter.Event reportItem = AnalyticsReporter.newEvent();
      reportItem.setName("universal_popup_img_show");
      reportItem.put("id", popUp.getId());
      reportItem.send();

      Router.showImagePopup(activity, popUp.getImgUrl(), popUp.getJumpUrl(), popUp.getId());
    } else {
      DebugUtils.Logd("box_push", "【PopUpUtils】-> doShowUniversalPopUp -> popUp is " + JSON.toJSONString(popUp));
      new EventReporter.ReportBuilder().setContext(activity).reportAction("universal_popup_txt_show", popUp.getId() + "", "");
      AnalyticsReporter.Event reportItem = AnalyticsReporter.newEvent();
      reportItem.setName("universal_popup_txt_show");
      reportItem.put("id", popUp.getId());
      reportItem.send();
      Router.showTextPopup(activity, popUp.getContent(), popUp.getJumpUrl(), "14", "", -1, popUp.getBgColor(),popUp.getId());
    }
  }

  /**
   * The last ad id passed to loadIcon, used by openSpinInteractive when it is given "f".
   */
  public static String iconUrl;
  /**
   * Holds an ad id that is waiting for SDK initialization, and null when none is waiting. If it
   * equals the empty string, both openSpinInteractive and loadIcon return without acting.
   */
  public static String pendingSpinUrl = null;

  /**
   * For example, after loadIcon("x"), calling openSpinInteractive("f") opens "x". A null id,
   * including a null iconUrl, returns early.
   */
  public static void openSpinInteractive(String adid) {
    if ("f".equals(adid)) {
      adid = iconUrl;
    }
    if ("".equals(pendingSpinUrl) || adid == null) {
      return;
    }

    // When the SDK is ready the view opens at once and the pending id is cleared. Otherwise the id
    // is recorded and initialization starts.
    if (OkSpin.isInit()) {
      OkSpin.openInteractive(adid);
      pendingSpinUrl = null;
    } else {
      pendingSpinUrl = adid;
      initOkSpin();
    }
  }

  /**
   * The id is recorded as iconUrl before the early-return checks, so openSpinInteractive("f") can
   * use it even when nothing loads here.
   */
  public static void loadIcon(String adid) {
    PopUpUtils.iconUrl = adid;
    if ("".equals(pendingSpinUrl) || adid == null) {
      return;
    }

    if (OkSpin.isInit()) {
      OkSpin.loadIcon(adid);
      pendingSpinUrl = null;
    } else {
      pendingSpinUrl = adid;
      initOkSpin();
    }

  }



  /**
   * Installs the logging listener, replacing any listener set earlier. The SDK is started only if
   * it is not yet initialized, while the user id is set on every call.
   */
  public static void initOkSpin() {
    Log.d("AdSdkInitHelper", "initOkSpin");
    OkSpin.setListener(new OkSpin.SpinListener() {
      @Override
      public void onInitSuccess() {
        Log.i("OkSpin", "onInitSuccess");
        // Subscribers to rx_okspin_init learn that the SDK is ready.
        RxBus.getInstance().post(new RxEvent("rx_okspin_init"));
      }

      @Override
      public void onInitFailed(Error error) {
        Log.d("OkSpin", "onInitFailed: " + error.getMsg());
      }

      @Override
      public void onIconReady(String icon) {
        // Posts the ready placement so subscribers can show the icon.
        RxBus.getInstance().post(new RxEvent("rx_to_okspin_ready", 0, icon));
      }

      @Override
      public void onIconLoadFailed(String icon, Error error) {

      }

      @Override
      public void onIconClick(String icon) {

      }

      @Override
      public void onIconShowFailed(String icon, Error error) {

      }

      @Override
      public void onInteractiveOpen(String icon) {
        Log.d("OkSpin", "onInteractiveOpen:" + icon);
      }

      @Override
      public void onInteractiveOpenFailed(String icon, Error error) {
        Log.d("OkSpin", "onInteractiveOpenFailed:" + error.getMsg());
      }

      @Override
      public void onInteractiveClose(String icon) {
        Log.d("OkSpin", "onInteractiveClose:" + icon);
      }

      @Override
      public void onOfferWallOpen(String s) {
        Log.d("OkSpin", "onOfferWallOpen: " + s);
      }

      @Override
      public void onOfferWallOpenFailed(String s, Error error) {
        Log.d("OkSpin", "onOfferWallOpenFailed:" + error.getMsg());
      }

      @Override
      public void onOfferWallClose(String s) {
        Log.d("OkSpin", "onOfferWallClose: " + s);
      }
    });
    if (!OkSpin.isInit()) {
      OkSpin.initSDK("YOUR_OKSPIN_APP_KEY");
      OkSpin.debug(false);
    }
    // Runs even when the SDK was already initialized, so the id follows the current account's pid.
    OkSpin.setUserId(UserAccountManager.getInstance().getUser().getPid());
  }

}
