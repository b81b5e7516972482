/*
 * Holds a web-page share's arguments, including a thumbnail bitmap; when run, it sleeps 100 ms and
 * then passes itself inside a ShareWebPageUiTask to ThreadUtil.runOnUiThread.
 */
package com.brilavan.social.wechat;

import android.graphics.Bitmap;

import com.brilavan.core.common.utils.ThreadUtil;

class ShareWebPageTask implements Runnable
{
    final WeChatApi api;
    final WeChatApi.ShareCallback callback;
    final String url;
    final String title;
    final String description;
    final int scene;
    final Bitmap thumb;
    ShareWebPageTask(WeChatApi api, WeChatApi.ShareCallback callback, String url, String title, String description, int scene, Bitmap thumb)
    {
        this.api = api;
        this.callback = callback;
        this.url = url;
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
            ThreadUtil.runOnUiThread(new ShareWebPageUiTask(this));
        }
        catch (InterruptedException e)
        {
            // If the sleep is interrupted, no ShareWebPageUiTask is created, so nothing reaches
            // the UI thread.
            e.printStackTrace();
        }
    }
}
