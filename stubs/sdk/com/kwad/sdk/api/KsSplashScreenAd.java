// Stand-in for the Kuaishou ad SDK (an ad service that can't be had here): the members this project calls.
// Its view, a plain blue placeholder for the ad, reports show when it is shown, a click, and the end after SHOW_MILLIS.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsSplashScreenAd {
    public static final long SHOW_MILLIS = 5000;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int errorCode, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    /**
     * No skip control here, so onSkippedAd and onAdShowError never come, unlike the SDK's splash
     * view.
     */
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        TextView view = new TextView(context);
        view.setText("Splash ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF0D47A1));
        background.addState(new int[0], new ColorDrawable(0xFF1E88E5));
        view.setBackground(background);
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
