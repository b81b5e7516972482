/*
 * Holds the fields of an OAuth token answer along with a local code saying how reading that answer
 * went.
 */
package com.brilavan.social.wechat;

import org.json.JSONException;
import org.json.JSONObject;

/** The access token that WeChat's OAuth API gave for a sign-in. */
public class WeChatLoginAccessTokenResult extends WeChatResult {
    /**
     * A separate outcome from WeChatResult's retCode, which parseFrom leaves untouched.
     */
    public enum LocalRetCode {
        ERR_OK, ERR_HTTP, ERR_JSON, ERR_WECHAT
    }

    public LocalRetCode localRetCode = LocalRetCode.ERR_OK;
    public String accessToken;
    public String refreshToken;
    public String openid;
    public String scope;
    public int expiresIn;
    public long loginTimeMillis;

    /** Reads WeChat's token answer; an answer with an errcode sets ERR_WECHAT. */
    public void parseFrom(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("errcode")) {
                localRetCode = LocalRetCode.ERR_WECHAT;
                // Returns before any token field is written, so those keep whatever they held
                // before.
                return;
            }
            accessToken = json.getString("access_token");
            refreshToken = json.getString("refresh_token");
            openid = json.getString("openid");
            // scope is optional and becomes empty when missing; the other four use getters that
            // throw when absent, which ends in ERR_JSON.
            scope = json.optString("scope");
            expiresIn = json.getInt("expires_in");
            // Stamped at parse time so that, with expiresIn, the token's expiry can be worked out
            // later.
            loginTimeMillis = System.currentTimeMillis();
            localRetCode = LocalRetCode.ERR_OK;
        } catch (JSONException e) {
            localRetCode = LocalRetCode.ERR_JSON;
        }
    }
}
