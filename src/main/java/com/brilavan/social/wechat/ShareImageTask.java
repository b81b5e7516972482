/*
 * Holds an image share's arguments; when run on a worker thread, it waits 100 ms, then wraps
 * itself in a ShareImageUiTask and passes that to ThreadUtil.runOnUiThread.
 */
package com.brilavan.social.wechat;

import android.graphics.Bitmap;

import com.brilavan.core.common.utils.ThreadUtil;

class ShareImageTask implements Runnable
{
    /**
     * All fields are final and set once by the constructor; the whole object is handed to the UI
     * task.
     */
    final WeChatApi api;
    final WeChatApi.ShareCallback callback;
    final Bitmap image;
    final String title;
    final String description;
    final int scene;

    ShareImageTask(WeChatApi api, WeChatApi.ShareCallback callback, Bitmap image, String title, String description, int scene)
    {
        this.api = api;
        this.callback = callback;
        this.image = image;
        this.title = title;
        this.description = description;
        this.scene = scene;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(100L);
            ThreadUtil.runOnUiThread(new ShareImageUiTask(this));
        }
        catch (InterruptedException e)
        {
            // An interrupted sleep means the UI task is never scheduled, so only the stack trace
            // is printed.
            e.printStackTrace();
        }
    }
}
