/*
 * Sends ad and website tracking events to the server through lazily created repositories. Each
 * send method builds an Rx call on a repository, runs it on the io scheduler and delivers the
 * result on the Android main thread. Results are discarded, except that the type 6 error log
 * writes them to logcat. The caller picks a send method by log type number, which becomes the
 * fourth sendLog argument, and getJsonUtil exposes the shared AdJsonUtil for building the
 * JSONArray payloads. The repositories and the AdJsonUtil are static, so every caller in the
 * process shares one instance of each.
 */
package com.box.lib_mkit_advertise;

import android.content.Context;
import android.util.Log;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdLogUtil {
    private static AdRepository adRepository;
    private static AwardRepository awardRepository;
    private static AdJsonUtil jsonUtil;

    static {
        // Created eagerly when the class loads, so getJsonUtil normally returns this instance
        // without its null check firing.
        jsonUtil = new AdJsonUtil();
    }

    /**
     * Creates the repository on first use and reuses it afterwards. Taking the application context
     * keeps the cached repository from holding a reference to the Activity or other short-lived
     * context passed in.
     */
    private static AdRepository getAdRepository(Context context){
        if (adRepository == null){
            adRepository = new AdRepository(context.getApplicationContext());
        }
        return adRepository;
    }

    /**
     * Same lazy pattern as getAdRepository, for the award repository used only by sendWebsiteLog.
     */
    private static AwardRepository getAwardRepository(Context context){
        if (awardRepository == null){
            awardRepository = new AwardRepository(context.getApplicationContext());
        }
        return awardRepository;
    }

    /**
     * 发送网站数据埋点统计
     */
    public static void sendWebsiteLog(Context context){
        // Fire-and-forget: both callbacks are empty, so the response body and any failure are
        // ignored.
        getAwardRepository(context).sendWebSiteLog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<String>>() {
                    @Override
                    protected void onResponse(BaseEntity<String> stringBaseEntity) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    public static AdJsonUtil getJsonUtil() {
        if (jsonUtil == null) {
            jsonUtil = new AdJsonUtil();
        }
        return jsonUtil;
    }

    public static void sendAdLogType7(final Context context, final JSONArray jsonArray, final MkitAdItemBean item) {
        // The device id comes straight from shared preferences here, falling back to the literal
        // notset when no did is stored; types 1, 2, 5 and 6 use CheckUtils.getDID instead.
        final String did = SharedPrefUtil.getString(context, "did", "notset");
        // Without an item the log is still sent, with channel id -1 and an empty tid; e.g.
        // sendAdLogType7(ctx, arr, null) calls sendLog(did, "0", arr, 7, "-1", "").
        String channelId = "-1";
        String tid = "";
        if (item != null) {
            channelId = item.getChannelId();
            tid = item.getTid();
        }
        getAdRepository(context).sendLog(did, "0", jsonArray, 7, channelId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String s) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    public static void sendAdLogType4(final Context context, final JSONArray jsonArray, final MkitAdItemBean item) {
        final String did = SharedPrefUtil.getString(context, "did", "notset");
        String channelId = "-1";
        String tid = "";
        if (item != null) {
            channelId = item.getChannelId();
            tid = item.getTid();
        }
        getAdRepository(context).sendLog(did, "0", jsonArray, 4, channelId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String s) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    public static void sendAdLogType1(final Context context, JSONArray jsonArray, final String adKey, final String location, MkitAdItemBean item) {
        String channelId = "-1";
        String tid = "";
        if (item != null) {
            channelId = item.getChannelId();
            tid = item.getTid();
        }
        // Same item fallback as type 7 (-1 and an empty tid), but the device id comes from
        // CheckUtils.getDID.
        getAdRepository(context).sendLog(CheckUtils.getDID(context), "0", jsonArray, 1, channelId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String s) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }


    public static void sendAdLogType3(final Context context, JSONArray jsonArray, final String adKey, final String location, MkitAdItemBean item) {
        final String did = SharedPrefUtil.getString(context, "did", "notset");
        String channelId = "-1";
        String tid = "";
        if (item != null) {
            channelId = item.getChannelId();
            tid = item.getTid();
        }
        // Identical to sendAdLogType4 and sendAdLogType7 apart from the type number 3.
        getAdRepository(context).sendLog(did, "0", jsonArray, 3, channelId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String s) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * 错误日志
     */
    public static void sendErrorLog(final Context context, JSONArray jsonArray, String rcode, String errorMsg) {
        // rcode and errorMsg take the two trailing sendLog positions that the item-based senders
        // fill with channelId and tid; e.g. rcode "R1" and message "timeout" give sendLog(did,
        // "0", arr, 6, "R1", "timeout").
        getAdRepository(context).sendLog(CheckUtils.getDID(context), "0", jsonArray, 6, rcode, errorMsg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String s) {
                        // Both the response and the failure are written to logcat under the
                        // errorlog tag.
                        Log.d("errorlog", "onResponse: " + s);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.d("errorlog", "onResponse: " + e);
                    }
                });
    }

    public static void sendAdLogType5(final Context context, JSONArray jsonArray, String rcode, String errorMsg) {
        // Same argument layout as sendErrorLog but with type 5, and both results are ignored.
        getAdRepository(context).sendLog(CheckUtils.getDID(context), "0", jsonArray, 5, rcode, errorMsg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String s) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    public static void sendAdLogType2(final Context context, String adId, JSONArray jsonArray, String channelId, String tid) {
        // The one sender whose second sendLog argument is the caller's adId instead of "0". Its
        // channelId and tid also come from the caller rather than from an MkitAdItemBean.
        getAdRepository(context).sendLog(CheckUtils.getDID(context), adId, jsonArray, 2, channelId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String s) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
