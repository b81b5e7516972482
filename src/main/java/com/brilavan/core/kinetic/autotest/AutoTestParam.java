package com.brilavan.core.kinetic.autotest;

import org.json.JSONObject;

import java.util.Map;

/** What the autotest service reports: the params of the last native ad opened and whether an ad rewarded. */
public class AutoTestParam {
    private static Map<String, String> openADParams;
    private static boolean isADReward;

    public static void setOpenADParams(Map<String, String> params) {
        openADParams = params;
    }

    /** The params as JSON, read now, so that they hold what was put in after they were set. */
    public static String getOpenADParams() {
        return openADParams == null ? null : new JSONObject(openADParams).toString();
    }

    public static boolean isIsADReward() {
        return isADReward;
    }

    public static void setIsADReward(boolean reward) {
        isADReward = reward;
    }
}
