/*
 * Singleton that reaches the app's context through CoreManager and keeps one full-size FrameLayout
 * per ad type over the current activity's content. getLayout reuses a stored layer only while it
 * belongs to that activity and otherwise makes a fresh one, replacing the map entry.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.nat.NativeData;
import com.brilavan.core.kinetic.api.CoreManager;

import java.util.HashMap;

public class SDKManager {
    private static SDKManager instance;
    private final HashMap<String, FrameLayout> layouts = new HashMap<>();

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    public Application getApplication() {
        // Going through getApplicationContext keeps the cast valid whether CoreManager holds an
        // activity or the Application.
        return (Application) CoreManager.getInstance().getContext().getApplicationContext();
    }

    public Activity getCurrentActivity() {
        Context context = CoreManager.getInstance().getContext();
        // Null when no activity is resumed and CoreManager falls back to the Application.
        return context instanceof Activity ? (Activity) context : null;
    }

    public NativeData getNativeData(ADParam param) {
        return param.getNativeData();
    }

    /** The layer of that type over the current activity's content, made once for each activity. */
    public ViewGroup getLayout(String type) {
        // getLayout needs a resumed activity here, since the new layer is built from and added to
        // it.
        Activity activity = getCurrentActivity();
        FrameLayout layout = layouts.get(type);
        // Comparing contexts catches an activity change, so a layer made for an earlier activity
        // is never reused.
        if (layout == null || layout.getContext() != activity) {
            layout = new FrameLayout(activity);
            // addContentView lays the layer above what the activity already shows and stretches it
            // to fill the window.
            activity.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layouts.put(type, layout);
        }
        return layout;
    }
}
