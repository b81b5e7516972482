/*
 * Receives WeChat SDK results and passes auth responses to onResp_SendAuth and message-send
 * responses to onResp_SendMessage on the WeChatApi singleton.
 */
package com.brilavan.social.wechat;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WeChatEventHandler implements IWXAPIEventHandler {
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other response type is dropped without effect.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH: {
                WeChatApi.getInstance().onResp_SendAuth(resp);
                break;
            }
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: {
                WeChatApi.getInstance().onResp_SendMessage(resp);
                break;
            }
        }
    }
}
