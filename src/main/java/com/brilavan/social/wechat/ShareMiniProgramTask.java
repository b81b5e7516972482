/*
 * Holds the arguments of a WeChat mini-program share. run pauses 100 ms on the calling thread,
 * then posts a ShareMiniProgramUiTask, which reads these final fields on the UI thread.
 */
package com.brilavan.social.wechat;

import android.graphics.Bitmap;

import com.brilavan.core.common.utils.ThreadUtil;

class ShareMiniProgramTask implements Runnable
{
    final WeChatApi api;
    final WeChatApi.ShareCallback callback;
    final String webpageUrl;
    final String userName;
    final String path;
    final String title;
    final String description;
    final int scene;
    final Bitmap thumb;

    ShareMiniProgramTask(WeChatApi api, WeChatApi.ShareCallback callback, String webpageUrl, String userName, String path, String title, String description, int scene, Bitmap thumb)
    {
        this.api = api;
        this.callback = callback;
        this.webpageUrl = webpageUrl;
        this.userName = userName;
        this.path = path;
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
            ThreadUtil.runOnUiThread(new ShareMiniProgramUiTask(this));
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
