package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

/** A native ad over the whole screen, its picture centred on black. */
public class NativeFullScreenView extends NativeAdView {
    public NativeFullScreenView(Context context) {
        super(context, true);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setBackgroundColor(Color.BLACK);
    }

    public void renderView(NativeData data, Bitmap bitmap) {
        show(data, bitmap);
    }
}
