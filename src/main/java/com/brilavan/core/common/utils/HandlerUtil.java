/*
 * Queues a Runnable on the main thread's looper, deferring it even when the caller is already
 * there.
 */
package com.brilavan.core.common.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
