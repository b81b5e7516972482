/*
 * Fills profile fields from WeChat's userinfo JSON and records the outcome in WeChatResult, with
 * code 1 on success and 0 on any failure. The access token travels alongside through setToken and
 * is not read by parse.
 */
package com.brilavan.social.wechat;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in user's info from WeChat's userinfo API. */
public class WeChatUserInfo extends WeChatResult {
    public String openid;
    public String unionid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    private String token;

    /** Reads WeChat's userinfo answer; false for an errcode or what is not its JSON. */
    public boolean parse(String body) {
        try {
            // A null body becomes empty text, which fails to parse and so yields code 0 rather
            // than an exception.
            JSONObject json = new JSONObject(body == null ? "" : body);
            if (json.has("errcode")) {
                setRetCode(0);
                // With no errmsg in the answer, the reason is set to the empty string.
                setReason(json.optString("errmsg"));
                return false;
            }
            // openid and nickname are required, and missing either throws and ends as unreadable;
            // the fields after them default to empty text or 0.
            openid = json.getString("openid");
            nickname = json.getString("nickname");
            unionid = json.optString("unionid");
            sex = json.optInt("sex");
            province = json.optString("province");
            city = json.optString("city");
            country = json.optString("country");
            headimgurl = json.optString("headimgurl");
            setRetCode(1);
            return true;
        } catch (JSONException e) {
            setRetCode(0);
            setReason("userinfo answer unreadable");
            return false;
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
