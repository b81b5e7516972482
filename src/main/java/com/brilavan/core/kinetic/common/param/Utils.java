/*
 * Static getters for the app's package name, its manifest meta-data values and telephony
 * identifiers, all read through CoreManager's current context. The meta-data and telephony getters
 * answer an empty string rather than null when a value is missing or refused.
 */
package com.brilavan.core.kinetic.common.param;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.brilavan.core.kinetic.api.CoreManager;

public class Utils {
    private static Context context() {
        return CoreManager.getInstance().getContext();
    }

    public static String get_package_name() {
        return context().getPackageName();
    }

    public static String get_prjid() {
        return metaData("prjid");
    }

    public static String get_lsn() {
        return metaData("lsn");
    }

    public static String get_mmid() {
        return metaData("mmid");
    }

    public static String get_appid() {
        return metaData("appid");
    }

    /** Empty where the device won't give it. */
    public static String get_imei() {
        try {
            // Without phone-state permission getDeviceId throws SecurityException, a
            // RuntimeException and so caught below.
            return orEmpty(telephony().getDeviceId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Empty where the device won't give it. */
    public static String get_imsi() {
        try {
            return orEmpty(telephony().getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String metaData(String name) {
        try {
            // Looks up this app's own ApplicationInfo with GET_META_DATA, the flag that fills
            // metaData.
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(get_package_name(), PackageManager.GET_META_DATA);
            // Values of any type come back through toString, so a numeric meta-data value of 123
            // gives "123".
            return info.metaData == null ? "" : orEmpty(info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception from getApplicationInfo is answered as empty, like a missing
            // key.
            return "";
        }
    }

    private static String orEmpty(Object value) {
        return value == null ? "" : value.toString();
    }
}
