/** Stand-in for the ironSource SDK's IntegrationHelper: the integration check only logs. */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public final class IntegrationHelper {

    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.d("IronSource", "validateIntegration: stand-in SDK");
    }
}
