// Stand-in for the Kuaishou ad SDK (an ad service that can't be had here): the members this project calls.
// Its view reports show when it is shown, a click, and the end after SHOW_MILLIS.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    public static final long SHOW_MILLIS = 5000;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int errorCode, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = new View(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        view.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowStart();
            }
        });
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowEnd();
            }
        }, SHOW_MILLIS);
        return view;
    }
}
