/*
 * Single shared helper for the survey SDK. init reads the user's pid from shared preferences into
 * userPid, passes it through b along with the app id and secret, and logs whether surveys are
 * available. showSurveys passes the host activity through b with a callback that logs success and,
 * on failure, shows the no_survey_message toast.
 */
package com.box.lib_mkit_advertise.sdkinit;

import android.app.Activity;
import android.util.Log;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_mkit_advertise.R;
import com.inbrain.sdk.b;
import com.inbrain.sdk.callback.StartSurveysCallback;
import com.inbrain.sdk.callback.SurveysAvailableCallback;

public class InBrainSurveyHelper {
    public static String logTag = "Inbrain";

    public static String inbrainAppId = "YOUR_INBRAIN_CLIENT_ID";
    public static String inbrainSecret = "YOUR_INBRAIN_CLIENT_SECRET";
    public static String userPid = "";

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile InBrainSurveyHelper instance;

    private InBrainSurveyHelper() {
        // Refuses a second construction once the instance exists, for example through reflection,
        // so getInstance stays the only source of it.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static InBrainSurveyHelper getInstance() {
        if (instance == null) {
            synchronized (InBrainSurveyHelper.class) {
                if (instance == null) {
                    instance = new InBrainSurveyHelper();
                }
            }
        }
        return instance;
    }

    public void showSurveys(final Activity hostActivity) {
        b.d().a(hostActivity, new StartSurveysCallback() {
            @Override
            public void onSuccess() {
                Log.d(logTag, "onSuccess");
            }

            @Override
            public void onFail(String errorMessage) {
                Log.d(logTag, "onFail");

                ToastUtils.show(hostActivity,hostActivity.getResources().getString(R.string.no_survey_message));

            }
        });
    }


    public void init(final Activity hostActivity){

        Log.d(logTag, "init survey");

        b.d().a("en-in");

        // A missing pid gives an empty string, which is stored in the shared static userPid and
        // passed on as it is.
        userPid = SharedPrefUtil.getString(hostActivity, "pid", "");
        Log.d(logTag, "Tappy init survey");

        b.d().a(hostActivity, inbrainAppId, inbrainSecret, true, userPid);

        b.d().a(hostActivity, new SurveysAvailableCallback() {
            @Override
            public void onSurveysAvailable(boolean available) {
                Log.d(logTag, "Surveys available:" + available);
            }
        });

    }
}
