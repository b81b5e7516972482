// Stand-in for the Kuaishou ad SDK (an ad service that can't be had here): the members this project calls.
// It serves only the ads put in with addAd for a position id, each once; with none, the listener gets onError(NO_FILL).
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KsLoadManager {
    public static final int NO_FILL = 40003;
    private final Map<Long, List<Object>> ads = new HashMap<>();

    interface ErrorListener {
        void onError(int errorCode, String msg);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /** Puts in an ad that a load of the position serves. */
    public synchronized void addAd(long posId, Object ad) {
        if (!ads.containsKey(posId)) {
            ads.put(posId, new ArrayList<Object>());
        }
        ads.get(posId).add(ad);
    }

    /**
     * Unlike the real SDK, which requests ads over the network and answers later, this stub calls
     * the listener before the load call returns.
     */
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        List<KsFullScreenVideoAd> served = take(scene, KsFullScreenVideoAd.class, listener);
        if (served != null) {
            listener.onRequestResult(served.size());
            listener.onFullScreenVideoAdLoad(served);
        }
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> served = take(scene, KsRewardVideoAd.class, listener);
        if (served != null) {
            listener.onRequestResult(served.size());
            listener.onRewardVideoAdLoad(served);
        }
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        List<KsNativeAd> served = take(scene, KsNativeAd.class, listener);
        if (served != null) {
            listener.onNativeAdLoad(served);
        }
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        List<KsSplashScreenAd> served = take(scene, KsSplashScreenAd.class, listener);
        if (served != null) {
            listener.onRequestResult(served.size());
            listener.onSplashScreenAdLoad(served.get(0));
        }
    }

    private synchronized <T> List<T> take(KsScene scene, Class<T> type, ErrorListener listener) {
        List<T> served = new ArrayList<>();
        List<Object> queued = ads.get(scene.posId);
        for (Iterator<Object> it = queued == null ? null : queued.iterator();
             it != null && it.hasNext() && served.size() < scene.adNum; ) {
            Object ad = it.next();
            if (type.isInstance(ad)) {
                served.add(type.cast(ad));
                it.remove();
            }
        }
        if (served.isEmpty()) {
            listener.onError(NO_FILL, "no ad for position " + scene.posId);
            return null;
        }
        return served;
    }
}
