/*
 * Singleton that finds the game's launcher activity through the package manager's launch intent
 * and gives its class name relative to the package.
 */
package com.brilavan.core.kinetic.config;

import android.content.Context;
import android.content.Intent;

import com.brilavan.core.kinetic.api.CoreManager;

public class ConfigVigame {
    private static ConfigVigame instance;

    public static ConfigVigame getInstance() {
        if (instance == null) {
            instance = new ConfigVigame();
        }
        return instance;
    }

    /** The game's start activity, named as Activity.getLocalClassName() names it; empty when the game has none. */
    public String getGameOpenActivity() {
        Context context = CoreManager.getInstance().getContext();
        String packageName = context.getPackageName();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null || launch.getComponent() == null) {
            return "";
        }
        String name = launch.getComponent().getClassName();
        // Trims the package prefix only when the class sits under it: in package com.example.game,
        // com.example.game.ui.Main gives ui.Main, while org.x.Main stays whole.
        return name.startsWith(packageName + ".") ? name.substring(packageName.length() + 1) : name;
    }
}
