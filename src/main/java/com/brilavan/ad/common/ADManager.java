package com.brilavan.ad.common;

import java.util.HashMap;

/**
 * Holds the latest param of each position, so a param read back from an Intent finds the live one
 * and readiness can be asked by position name.
 */
public class ADManager {
    private static ADManager instance;
    // The latest param of each position.
    private final HashMap<String, ADParam> params = new HashMap<>();

    public static ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    /**
     * A newer param of the same position replaces the older one, and copies of the older one then
     * resolve to themselves.
     */
    synchronized void putParam(ADParam param) {
        params.put(param.getPositionName(), param);
    }

    /** The live param that a copy of it (from an Intent) stands for; the copy when that param is gone. */
    synchronized ADParam resolve(ADParam copy) {
        ADParam param = params.get(copy.getPositionName());
        // Ids are compared too, so a copy never stands for a newer param of its position.
        return param != null && param.getId() == copy.getId() ? param : copy;
    }

    /** True while the latest param of the position is loaded and not yet opened or closed. */
    public synchronized boolean isADReady(String positionName) {
        ADParam param = params.get(positionName);
        return param != null && ADParam.LOADED.equals(param.getStatus());
    }
}
