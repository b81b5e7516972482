package com.brilavan.social.wechat;

/** What each WeChat result holds: its code (1 success, 2 cancelled, 0 failure) and the reason. */
public class WeChatResult {
    private int retCode;
    private String reason;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
