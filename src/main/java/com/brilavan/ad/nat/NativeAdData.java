/*
 * Gives ad agents setters for the protected content fields of NativeData, so an agent fills in the
 * data while views read it only through NativeData's getters. Setting a RegisterListener is what
 * makes NativeData.registerView do anything.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.brilavan.ad.common.ADParam;

import java.util.List;

/** A native ad as an ad platform's agent fills it in. */
public class NativeAdData extends NativeData {
    public NativeAdData(Context context, ADParam param) {
        super(param);
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconBitmapUrl(String url) {
        this.iconBitmapUrl = url;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setMediaView(View mediaView) {
        // A non-null media view makes NativeAdView.show place it above the picture, and the bitmap
        // is then not set.
        this.mediaView = mediaView;
    }

    public void setRenderType(String renderType) {
        // Until this is called, renderType stays the empty string NativeData starts with.
        this.renderType = renderType;
    }

    public void setRegisterListener(RegisterListener listener) {
        // Without this, registerView on the data silently does nothing.
        this.registerListener = listener;
    }
}
