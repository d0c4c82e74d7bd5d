/*
 * Sets up the IronSource offerwall and shows it. init starts the SDK for the offerwall unit,
 * attaches the user's pid as the userId custom parameter and validates the integration.
 * showOfferwall attaches the parameter again, sets a listener that only logs, and then either
 * shows the offerwall when it is available or shows a no-survey toast. setOfferwallUserParams is
 * the shared step that reads the pid from shared preferences.
 */
package com.box.lib_mkit_advertise.sdkinit;

import android.app.Activity;
import android.util.Log;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_mkit_advertise.R;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.HashMap;
import java.util.Map;

public class IronSourceHelper {

    public static void init(final Activity activity) {
        Log.d("box_ads_ironsource", "initIronSource");
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.OFFERWALL);

        setOfferwallUserParams(activity);

        IntegrationHelper.validateIntegration(activity);
    }


    public static void setOfferwallUserParams(final Activity activity) {

        // No parameters are set for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // A missing pid sends an empty userId.
        String pid = SharedPrefUtil.getString(activity, "pid", "");

        Map<String, String> params = new HashMap<>();

        Log.d("box_ads_ironsource", "set ironsour userId " + pid);

        params.put("userId", pid);


        // Each call builds a new map holding only userId and hands it to SupersonicConfig.
        SupersonicConfig.getConfigObj().setOfferwallCustomParams(params);
    }

    public static void showOfferwall(final Activity activity) {

        // Reading the pid again here picks up a value stored after init.
        setOfferwallUserParams(activity);

        // Each call sets a new listener whose callbacks only write log lines.
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean available) {

                Log.d("box_ads_ironsource", "onOfferwallAvailable");

            }

            @Override
            public void onOfferwallOpened() {
                Log.d("box_ads_ironsource", "onOfferwallOpened");
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {

                Log.d("box_ads_ironsource", "onOfferwallShowFailed");

            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                Log.d("box_ads_ironsource", "onOfferwallAdCredited");
                return false;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
                Log.d("box_ads_ironsource", "onGetOfferwallCreditsFailed");
            }

            @Override
            public void onOfferwallClosed() {
                Log.d("box_ads_ironsource", "onOfferwallClosed");
            }
        });

        // Availability is checked at call time; when no offerwall is ready, the user gets the
        // no_survey_message toast instead.
        if (IronSource.isOfferwallAvailable()) {

            Log.d("box_ads_ironsource", "isOfferwallAvailable");

            IronSource.showOfferwall();
        } else {
            ToastUtils.show(activity,activity.getResources().getString(R.string.no_survey_message));
        }
    }
}
