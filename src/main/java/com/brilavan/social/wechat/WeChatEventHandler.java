package com.brilavan.social.wechat;

import b.c.b.a.b.a_2;
import b.c.b.a.b.b_2;
import b.c.b.a.f.d_2;

public class WeChatEventHandler implements d_2 {
    @Override
    public void onReq(a_2 req) {

    }

    @Override
    public void onResp(b_2 resp) {
        // 1: auth response, 2: send-message response
        switch (resp.b()) {
            case 1: {
                WeChatApi.getInstance().onResp_SendAuth(resp);
                break;
            }
            case 2: {
                WeChatApi.getInstance().onResp_SendMessage(resp);
                break;
            }
        }
    }
}
