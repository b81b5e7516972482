/*
 * Carries a native ad's content and listeners between an ad agent and the views that draw it.
 * Content fields are protected and written through NativeAdData's setters; views read them, and
 * the big bitmap, through getters. registerView hands a container and its clickable views to the
 * RegisterListener the agent set and does nothing when none is set. The download and media
 * listeners are only stored here for other code to read.
 */
package com.brilavan.ad.nat;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADParam;

import java.util.List;

/** What a native ad holds, and the hand-on of its views to the ad platform. */
public class NativeData {
    /**
     * Receives the views to be made clickable, with the layout params already cast to
     * FrameLayout's kind by registerView.
     */
    public interface RegisterListener {
        void registerAd(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    public interface DownloadListener {
        void downloadActive(int progress);

        void downloadFinished();

        void downloadFailed(int errorCode, String msg);

        void appInstalled();
    }

    public interface MediaListener {
        void onVideoAdStartPlay();

        void onVideoError(int errorCode, String msg);

        void onVideoAdComplete();
    }

    /**
     * Fixed at construction; SDKManager.getNativeData goes the other way, from a param to its
     * data.
     */
    private final ADParam adParam;
    protected String tittle;
    protected String desc;
    protected String buttonText;
    protected String iconBitmapUrl;
    protected Bitmap adLogo;
    /**
     * Set through setBigBitmap rather than NativeAdData; NativeMsgView falls back to it when it is
     * given no bitmaps.
     */
    protected Bitmap bigBitmap;
    protected List<String> imageList;
    protected View mediaView;
    /**
     * Empty rather than null until an agent sets a render type.
     */
    protected String renderType = "";
    protected RegisterListener registerListener;
    private DownloadListener downloadListener;
    private MediaListener mediaListener;

    public NativeData(ADParam param) {
        adParam = param;
    }

    public ADParam getADParam() {
        return adParam;
    }

    public String getTittle() {
        return tittle;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public View getMediaView() {
        return mediaView;
    }

    public String getRenderType() {
        return renderType;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bitmap) {
        bigBitmap = bitmap;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public MediaListener getMediaListener() {
        return mediaListener;
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    public void registerView(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        if (registerListener != null) {
            // The caller must pass FrameLayout.LayoutParams or a subclass; any other kind throws
            // ClassCastException here, while null passes the cast.
            registerListener.registerAd(container, clickViews, (FrameLayout.LayoutParams) layoutParams);
        }
    }
}
