/** Stand-in for the GreedyGame SDK's AppConfig: the app id the SDK is started with. */
package com.greedygame.core;

import android.content.Context;

public final class AppConfig {

    final String appId;

    private AppConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {

        private String appId;

        public Builder(Context context) {
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AppConfig build() {
            return new AppConfig(appId);
        }
    }
}
