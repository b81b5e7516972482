/*
 * Hosts a splash ad in a bare full-size FrameLayout and reports its course to the ADParam carried
 * in the intent under "AD_PARAM". The view comes from the static KSSpalsh.ksSplashScreenAd, which
 * must be set before this activity starts. The listener forwards clicks and show starts to the
 * param and reports a show error as a failed open; an end or a skip marks the param closed before
 * finishing.
 */
package com.brilavan.ad.ADAgents;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADParam;
import com.kwad.sdk.api.KsSplashScreenAd;

/** Shows the loaded Kuaishou splash ad and finishes when it ends, is skipped or fails. */
public class KSSplashActivity extends Activity {
    private String logTag = "KuaiShouSplashActivity";
    private ADParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the intent carries no param, so every callback checks it before
        // reporting.
        param = (ADParam) getIntent().getSerializableExtra("AD_PARAM");
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        layout.addView(KSSpalsh.ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.i(logTag, "Splash clicked");
                if (param != null) {
                    param.onClicked();
                }
            }

            @Override
            public void onAdShowError(int errorCode, String msg) {
                Log.i(logTag, "Splash show error,errorCode=" + errorCode + ",errorMsg=" + msg);
                if (param != null) {
                    // The int code reaches the param as text, so errorCode 5 is passed as "5".
                    param.openFail("" + errorCode, msg);
                }
                // A failed show finishes without setStatusClosed; only an end or a skip go through
                // close().
                finish();
            }

            @Override
            public void onAdShowEnd() {
                Log.i(logTag, "Splash show end");
                close();
            }

            @Override
            public void onAdShowStart() {
                Log.i(logTag, "Splash show start");
                if (param != null) {
                    param.onADShow();
                    // Both reports come at show start, the show first and the open second.
                    param.openSuccess();
                }
            }

            @Override
            public void onSkippedAd() {
                Log.i(logTag, "Splash skipped");
                close();
            }
        }));
    }

    /**
     * Marks the param closed before finishing, so the param is told even though the activity goes
     * away.
     */
    private void close() {
        if (param != null) {
            param.setStatusClosed();
        }
        finish();
    }
}
