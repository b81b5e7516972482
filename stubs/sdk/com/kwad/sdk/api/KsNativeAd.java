// Stand-in for the Kuaishou ad SDK (an ad service that can't be had here): the members this project calls.
// Registering its views reports onAdShow, and a click on a click view reports onAdClicked.
// Its video view is a plain green placeholder.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd {
    private final int materialType;
    private final String appName;
    private final String adDescription;
    private final List<KsImage> imageList = new ArrayList<>();

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayComplete();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    /** An ad of that material type (1 video, 2 single image, 3 image group) with its pictures; a video's first picture is its cover. */
    public KsNativeAd(int materialType, String appName, String adDescription, String... imageUrls) {
        this.materialType = materialType;
        this.appName = appName;
        this.adDescription = adDescription;
        for (String url : imageUrls) {
            imageList.add(new KsImage(url));
        }
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdDescription() {
        return adDescription;
    }

    /** This stand-in's ads have no icon, logo or action text of their own. */
    public String getAppIconUrl() {
        return null;
    }

    public Bitmap getSdkLogo() {
        return null;
    }

    public String getActionDescription() {
        return null;
    }

    /** 1: download an app. */
    public int getInteractionType() {
        return 1;
    }

    public List<KsImage> getImageList() {
        return imageList;
    }

    public KsImage getVideoCoverImage() {
        return imageList.isEmpty() ? null : imageList.get(0);
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        View view = new View(context);
        view.setBackgroundColor(0xFF2E7D32);
        return view;
    }

    /**
     * Ignored here, so no download callback ever comes; the SDK reports download progress through
     * it.
     */
    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, KsNativeAd.this);
                }
            });
        }
        listener.onAdShow(this);
    }
}
