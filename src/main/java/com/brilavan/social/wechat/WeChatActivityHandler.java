/*
 * Forwards a WeChat callback activity's lifecycle either to a static
 * WeChatActivityHandlerCallback, when one is set, or to the WeChat SDK, which parses the intent
 * and passes the results to a new WeChatEventHandler.
 */
package com.brilavan.social.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatActivityHandler {
    public static WeChatActivityHandlerCallback mWeChatActivityHandlerCallback;

    private IWXAPI wxApi;
    /**
     * The context must be an Activity, because it is cast to one to read its intent.
     */
    public void onCreate(Context activity)
    {
        if(mWeChatActivityHandlerCallback == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, WeChatApi.APP_ID);
            wxApi.handleIntent(((Activity)activity).getIntent(), new WeChatEventHandler());
        }
        else
        {
            mWeChatActivityHandlerCallback.onCreate(activity);
        }
    }
    /**
     * Without a callback this uses the wxApi created in onCreate, so onCreate must already have
     * run with no callback set.
     */
    public void onNewIntent(Intent intent) {
        if(mWeChatActivityHandlerCallback == null)
            wxApi.handleIntent(intent, new WeChatEventHandler());
        else
        {
            mWeChatActivityHandlerCallback.onNewIntent(intent);
        }
    }
    public  interface WeChatActivityHandlerCallback{
        public void onCreate(Context activity);
        public void onNewIntent(Intent intent);
    }
};
