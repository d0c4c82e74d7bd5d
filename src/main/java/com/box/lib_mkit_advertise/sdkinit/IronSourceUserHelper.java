/*
 * Reads the user's pid from shared preferences and hands it to SupersonicConfig as userId, the
 * only offerwall custom parameter, doing nothing for a null or finishing activity. It repeats
 * IronSourceHelper.setOfferwallUserParams without starting the SDK or showing anything.
 */
package com.box.lib_mkit_advertise.sdkinit;

import android.app.Activity;
import android.util.Log;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.ironsource.adapters.supersonicads.SupersonicConfig;

import java.util.HashMap;
import java.util.Map;

public class IronSourceUserHelper {

    public static void setOfferwallUserId(final Activity activity) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        String pid = SharedPrefUtil.getString(activity, "pid", "");

        Map<String, String> params = new HashMap<>();

        Log.d("box_ads_ironsource", "set ironsour userId " + pid);

        params.put("userId", pid);

        SupersonicConfig.getConfigObj().setOfferwallCustomParams(params);
    }

}
