package com.brilavan.integrate.game.manager.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brilavan.social.wechat.WeChatActivityHandler;

/** The activity that WeChat opens with its answer, handing it to the SDK as a game does. */
public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The answer is handed on first, then the activity finishes, so it never stays on screen.
        new WeChatActivityHandler().onCreate(this);
        finish();
    }
}
