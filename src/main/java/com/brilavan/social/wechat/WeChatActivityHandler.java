package com.brilavan.social.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import b.c.b.a.f.c_2;
import b.c.b.a.f.f;

public class WeChatActivityHandler {
    public static WeChatActivityHandlerCallback mWeChatActivityHandlerCallback;

    private c_2 wxApi;
    public void onCreate(Context activity)
    {
        if(mWeChatActivityHandlerCallback == null) {
            wxApi = f.a(activity, WeChatApi.APP_ID);
            wxApi.d(((Activity)activity).getIntent(), new WeChatEventHandler());
        }
        else
        {
            mWeChatActivityHandlerCallback.onCreate(activity);
        }
    }
    public void onNewIntent(Intent intent) {
        if(mWeChatActivityHandlerCallback == null)
            wxApi.d(intent, new WeChatEventHandler());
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
