/*
 * Each constructed param registers itself with ADManager as the latest of its position, which is
 * what isADReady and Intent copies look up. Agents report progress through the on and set methods.
 * The ones that change status store it first and then pass the same name to the listener; shown,
 * clicked, rewarded and data-loaded only notify. Listener and native data are transient, so a
 * serialized copy loses them until readResolve swaps it back for the live param. Splash tracking
 * is separate static state, forwarded to one global listener.
 */
package com.brilavan.ad.common;

import android.util.Log;

import com.brilavan.ad.nat.NativeData;
import com.brilavan.core.kinetic.autotest.AutoTestParam;

import java.io.Serializable;
import java.util.HashMap;

/** One ad of a position, from load to close; the game follows it through its listener and its status. */
public class ADParam implements Serializable {
    /**
     * Outcome of a standalone splash load, reported through splashTrack.
     */
    public enum EVENTStatus {
        LOADSUCC, LOADFAIL
    }

    /**
     * Receives every event name, status changes and plain notifications alike, on the thread of
     * the call that reported it.
     */
    public interface ADListener {
        void onEvent(ADParam param, String event);
    }

    public interface SplashTrackListener {
        void onSplashTrack(String platform, EVENTStatus status, String code);
    }

    // Events; the ones that are statuses stay as the param's status until the next.
    public static final String DATA_LOADED = "dataLoaded";
    public static final String LOADED = "loaded";
    public static final String LOAD_FAIL = "loadFail";
    public static final String SHOWN = "shown";
    public static final String CLICKED = "clicked";
    public static final String REWARDED = "rewarded";
    public static final String OPENED = "opened";
    public static final String OPEN_FAIL = "openFail";
    public static final String CLOSED = "closed";

    /**
     * Static, so one listener serves every param; setting another replaces it.
     */
    private static SplashTrackListener splashTrackListener;

    private final int id;
    private final String positionName;
    private final String code;
    private final int substyle;
    /**
     * getParams hands out this map itself, so callers fill it in place; NativeMsgView reads width,
     * height, x and y from it.
     */
    private final HashMap<String, String> params = new HashMap<>();
    /**
     * Null until the first status is set.
     */
    private String status;
    /**
     * Transient, like the listener: both are null on a copy read back from an Intent unless
     * readResolve finds the live param.
     */
    private transient NativeData nativeData;
    private transient ADListener listener;

    public ADParam(int id, String positionName, String code, int substyle) {
        this.id = id;
        this.positionName = positionName;
        this.code = code;
        this.substyle = substyle;
        // Putting by position replaces any earlier param of the same position, so ADManager
        // answers only for the newest one.
        ADManager.getInstance().putParam(this);
    }

    // A copy read back from an Intent is the param the manager holds, with its listener.
    private Object readResolve() {
        // Gives the registered param only when its id equals this copy's; otherwise the copy,
        // without listener or native data, is used as is.
        return ADManager.getInstance().resolve(this);
    }

    public static void setSplashTrackListener(SplashTrackListener listener) {
        splashTrackListener = listener;
    }

    public static void splashTrack(String platform, EVENTStatus status, String code) {
        Log.i("ADParam", "splashTrack " + platform + " " + status + " " + code);
        if (splashTrackListener != null) {
            splashTrackListener.onSplashTrack(platform, status, code);
        }
    }

    public void setListener(ADListener listener) {
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getCode() {
        return code;
    }

    public int getSubstyle() {
        return substyle;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getStatus() {
        return status;
    }

    public NativeData getNativeData() {
        return nativeData;
    }

    public void onDataLoaded() {
        event(DATA_LOADED);
    }

    public void setStatusLoadSuccess() {
        setStatus(LOADED);
    }

    public void setNativeDataLoadSuccess(NativeData data) {
        // Stored before the status changes, so a listener handling the loaded event can already
        // read the data.
        nativeData = data;
        setStatus(LOADED);
    }

    public void setStatusLoadFail(String errorCode, String msg) {
        Log.i("ADParam", positionName + " load failed: " + errorCode + " " + msg);
        setStatus(LOAD_FAIL);
    }

    public void onADShow() {
        event(SHOWN);
    }

    public void onClicked() {
        event(CLICKED);
    }

    public void onADReward() {
        // Raises the static flag that the autotest service reads; nothing here clears it again.
        AutoTestParam.setIsADReward(true);
        event(REWARDED);
    }

    public void openSuccess() {
        setStatus(OPENED);
    }

    public void openFail(String errorCode, String msg) {
        Log.i("ADParam", positionName + " open failed: " + errorCode + " " + msg);
        setStatus(OPEN_FAIL);
    }

    public void setStatusClosed() {
        setStatus(CLOSED);
    }

    /**
     * Same as setStatusClosed; the native data is kept.
     */
    public void setNativeDataClosedStatus() {
        setStatusClosed();
    }

    private void setStatus(String status) {
        // Stored before the event, so a listener that calls getStatus sees the new value.
        this.status = status;
        event(status);
    }

    private void event(String event) {
        if (listener != null) {
            listener.onEvent(this, event);
        }
    }
}
