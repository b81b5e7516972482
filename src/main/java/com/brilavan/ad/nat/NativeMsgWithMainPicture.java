package com.brilavan.ad.nat;

import android.content.Context;
import android.widget.ImageView;

/** A native message ad led by its main picture, shown whole at the size asked. */
public class NativeMsgWithMainPicture extends NativeMsgView {
    public NativeMsgWithMainPicture(Context context) {
        super(context, NATIVE_MAG_ALL_NO_TYPE);
        picture.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
