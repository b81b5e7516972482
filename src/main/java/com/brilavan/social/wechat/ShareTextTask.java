/*
 * Holds a text share's arguments; when run off the UI thread, it sleeps 100 ms and then hands
 * itself, wrapped in a ShareTextUiTask, to ThreadUtil.runOnUiThread.
 */
package com.brilavan.social.wechat;

import com.brilavan.core.common.utils.ThreadUtil;

class ShareTextTask implements Runnable
{
    final WeChatApi api;
    final WeChatApi.ShareCallback callback;
    final String text;
    final String title;
    final int scene;
    ShareTextTask(WeChatApi api, WeChatApi.ShareCallback callback,String text, String title, int scene)
    {
        this.api = api;
        this.callback = callback;
        this.text = text;
        this.title = title;
        this.scene = scene;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(100L);
            ThreadUtil.runOnUiThread(new ShareTextUiTask(this));
        }
        catch (InterruptedException e)
        {
            // On interruption the UI task is not posted; the trace is printed and run simply
            // returns.
            e.printStackTrace();
        }
    }
}
