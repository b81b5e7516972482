package com.brilavan.integrate.game.manager;

import android.app.Application;

import com.brilavan.core.kinetic.api.CoreManager;

/** The game's Application, giving itself to the SDK as a game does. */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so CoreManager has the application before
        // the game starts.
        CoreManager.getInstance().init(this);
    }
}
