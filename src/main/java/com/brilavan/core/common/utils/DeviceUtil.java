/*
 * Reads the display's pixel size from the context's resource metrics and passes width, then
 * height, to Size.
 */
package com.brilavan.core.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtil {
    public static Size getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
