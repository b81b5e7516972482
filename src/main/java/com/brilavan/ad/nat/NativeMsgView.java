package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;

import com.brilavan.ad.common.ADParam;

import java.util.List;
import java.util.Map;

/** A native message ad, sized and placed from its param. */
public class NativeMsgView extends NativeAdView {
    /** The button under the title and text, across the bar. */
    public static final int NATIVE_MAG_ALL_TYPE = 0;
    /** The button right of the title and text, in the bottom right corner. */
    public static final int NATIVE_MAG_ALL_NO_TYPE = 1;

    public NativeMsgView(Context context) {
        this(context, NATIVE_MAG_ALL_TYPE);
    }

    public NativeMsgView(Context context, int type) {
        super(context, type == NATIVE_MAG_ALL_TYPE);
    }

    public void renderView(NativeData data, ADParam param) {
        renderView(data, param, null);
    }

    /** Shows the ad, sized and placed from the param's width, height, x and y; at the bottom without them. */
    public void renderView(NativeData data, ADParam param, List<Bitmap> bitmaps) {
        show(data, bitmaps != null && !bitmaps.isEmpty() ? bitmaps.get(0) : data.getBigBitmap());
        Map<String, String> params = param.getParams();
        LayoutParams layoutParams = new LayoutParams(number(params.get("width"), LayoutParams.MATCH_PARENT),
                number(params.get("height"), LayoutParams.WRAP_CONTENT));
        if (params.containsKey("y")) {
            layoutParams.leftMargin = number(params.get("x"), 0);
            layoutParams.topMargin = number(params.get("y"), 0);
        } else {
            layoutParams.gravity = Gravity.BOTTOM;
        }
        setLayoutParams(layoutParams);
    }

    private static int number(String value, int fallback) {
        return value == null ? fallback : Integer.parseInt(value);
    }
}
