/*
 * Wraps an activity and adds ad views to SDKManager's layer for a type; that layer sits over the
 * current activity, not necessarily this one.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.view.View;

public class ADContainer {
    private final Activity activity;

    public ADContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addADView(View view, String type) {
        SDKManager.getInstance().getLayout(type).addView(view);
    }
}
