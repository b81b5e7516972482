package com.brilavan.social.wechat;

import android.graphics.Bitmap;

import com.brilavan.core.common.utils.ThreadUtil;

class ShareMusicTask implements Runnable
{
    final WeChatApi api;
    final WeChatApi.ShareCallback callback;
    final String musicUrl;
    final String dataUrl;
    final String lowBandUrl;
    final String title;
    final String description;
    final int scene;
    final Bitmap thumb;

    ShareMusicTask(WeChatApi api, WeChatApi.ShareCallback callback, String musicUrl, String dataUrl, String lowBandUrl, String title, String description, int scene, Bitmap thumb)
    {
        this.api = api;
        this.callback = callback;
        this.musicUrl = musicUrl;
        this.dataUrl = dataUrl;
        this.lowBandUrl = lowBandUrl;
        this.title = title;
        this.description = description;
        this.scene = scene;
        this.thumb = thumb;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(100L);
            ThreadUtil.runOnUiThread(new ShareMusicUiTask(this));
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
