/*
 * Passes a loaded splash ad to KSSplashActivity through a static field, with the ADParam going in
 * the intent. It also offers a standalone path that initialises the SDK, loads a splash by id and
 * launches it as soon as it arrives. Load results are tracked through ADParam.splashTrack using
 * the stored code.
 */
package com.brilavan.ad.ADAgents;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;

public class KSSpalsh {
    private String logTag = "KuaiShouSpalsh";

    /**
     * The hand-off slot: the ad reaches the activity only through this field, which
     * startSplashActivity overwrites on every launch.
     */
    public static KsSplashScreenAd ksSplashScreenAd;
    /**
     * The last splash code requested by openSplash, used by its load callbacks for tracking.
     */
    public static String adCode;

    /**
     * Needs a current activity from SDKManager to start from; a non-null param travels in the
     * intent under AD_PARAM.
     */
    static void startSplashActivity(KsSplashScreenAd ksSplashScreenAd, ADParam param) {
        KSSpalsh.ksSplashScreenAd = ksSplashScreenAd;
        Intent intent = new Intent(SDKManager.getInstance().getApplication(), KSSplashActivity.class);
        if (param != null) {
            intent.putExtra("AD_PARAM", param);
        }
        SDKManager.getInstance().getCurrentActivity().startActivity(intent);
    }

    public void openSplash(String splashId, String appId, String appKey) {
        Log.i(logTag, "openSplash - id = " + splashId + " appId = " + appId + "  appKey = " + appKey);
        // appKey is only logged. A missing splash id or app id ends the call with no tracking
        // event.
        if (splashId == null || appId == null) {
            Log.i(logTag, "appId or code is null");
            return;
        }

        Log.i(logTag, "Start load Splash");
        adCode = splashId;
        // Does nothing if KSAgent already initialised the SDK.
        KSAgent.initKsSDK(SDKManager.getInstance().getApplication(), appId);
        long posId = Long.parseLong(splashId);
        KsScene scene = new KsScene.Builder(posId)
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int errorCode, String msg) {
                Log.i(logTag, "Splash load failed;errorCode=" + errorCode + ",errorMsg=" + msg);
                ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.LOADFAIL, adCode);
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.i(logTag, "Splash onRequestResult " + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                if (ksSplashScreenAd != null) {
                    Log.i(logTag, "Splash load success");
                    // Launched with no ADParam, so the intent carries no AD_PARAM extra; load
                    // success is tracked after the launch.
                    KSSpalsh.startSplashActivity(ksSplashScreenAd, null);
                    ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.LOADSUCC, adCode);
                } else {
                    Log.i(logTag, "Splash loaded,but is not ready");
                    ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.LOADFAIL, adCode);
                }
            }
        });

    }
}
