/*
 * Singleton storing the Application handed to init and, through activity lifecycle callbacks, the
 * most recently resumed activity. getContext prefers that activity and falls back to the
 * Application; SDKManager, Utils and ConfigVigame read their context this way, so init must run
 * before them.
 */
package com.brilavan.core.kinetic.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Holds the game's Application, given once by the game, and its resumed activity. */
public class CoreManager {
    private static CoreManager instance;
    private Application application;
    private Activity activity;

    public static CoreManager getInstance() {
        if (instance == null) {
            instance = new CoreManager();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        // Clears any tracked activity; the next resume sets it again.
        this.activity = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The last resumed activity wins; pausing does not clear it, so it stays current
                // until another resumes or it is destroyed.
                CoreManager.this.activity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the tracked activity is the one destroyed, so a background
                // activity's destruction leaves the current one in place.
                if (CoreManager.this.activity == activity) {
                    CoreManager.this.activity = null;
                }
            }
        });
    }

    /** The resumed activity; the Application before there is one. */
    public Context getContext() {
        // Null when init has not run.
        return activity != null ? activity : application;
    }
}
