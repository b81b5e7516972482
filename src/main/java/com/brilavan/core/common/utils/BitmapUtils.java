/*
 * Shrinks bitmaps to thumbnail size and encodes them as JPEG bytes.
 */
package com.brilavan.core.common.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    // WeChat takes a thumb of at most 32 KB: this side keeps it well below.
    private static final int THUMB_SIZE = 150;

    public static Bitmap bmpCompress(Bitmap bitmap) {
        // Caps the longer side at 150 px and never enlarges: 600×300 gives scale 0.25 and becomes
        // 150×75, while 100×80 keeps scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // The floor of 1 stops a very thin bitmap from rounding a side to zero, which
        // createScaledBitmap rejects.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 85 of 100; JPEG drops any transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
        // Recycled only after compress has read it; with needRecycle true the caller must not use
        // the bitmap again.
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
