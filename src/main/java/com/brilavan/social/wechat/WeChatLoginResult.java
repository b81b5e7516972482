/*
 * Bundles the two steps of a WeChat sign-in, the authorization result and the access-token result;
 * each is made with this object and returned by its getter.
 */
package com.brilavan.social.wechat;

public class WeChatLoginResult extends WeChatResult {
    private final WeChatLoginAuthResult authResult = new WeChatLoginAuthResult();
    private final WeChatLoginAccessTokenResult accessTokenResult = new WeChatLoginAccessTokenResult();

    public WeChatLoginAuthResult getWeChatLoginAuthResult() {
        return authResult;
    }

    public WeChatLoginAccessTokenResult getWeChatLoginAccessTokenResult() {
        return accessTokenResult;
    }
}
