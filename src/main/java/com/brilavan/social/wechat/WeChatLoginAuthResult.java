package com.brilavan.social.wechat;

/** WeChat's answer to the sign-in: the code to trade for a token, and what came with it. */
public class WeChatLoginAuthResult extends WeChatResult {
    public String code;
    public String state;
    public String url;
    public String lang;
    public String country;
}
