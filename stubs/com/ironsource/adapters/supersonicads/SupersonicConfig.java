/** Stand-in for the ironSource SDK's SupersonicConfig: keeps the offerwall's custom parameters. */
package com.ironsource.adapters.supersonicads;

import java.util.HashMap;
import java.util.Map;

public final class SupersonicConfig {

    private static final SupersonicConfig INSTANCE = new SupersonicConfig();
    private final Map<String, String> offerwallCustomParams = new HashMap<>();

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return INSTANCE;
    }

    public void setOfferwallCustomParams(Map<String, String> params) {
        offerwallCustomParams.clear();
        offerwallCustomParams.putAll(params);
    }
}
