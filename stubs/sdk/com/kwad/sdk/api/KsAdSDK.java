// Stand-in for the Kuaishou ad SDK (an ad service that can't be had here): the members this project calls.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    /** The app id the SDK was set up with; null before init. */
    public static String getAppId() {
        return config == null ? null : config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
