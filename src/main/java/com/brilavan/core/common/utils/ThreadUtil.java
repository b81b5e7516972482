/*
 * Runs a Runnable at once on the main thread, and otherwise queues it there through HandlerUtil.
 */
package com.brilavan.core.common.utils;

import android.os.Looper;

public class ThreadUtil {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HandlerUtil.post(runnable);
        }
    }
}
