/*
 * UI-thread step of a web page share: sets the api's shareCallback to this task's callback,
 * overwriting any earlier one, then sends task.url as a WeChat webpage with task.thumb as its
 * thumbnail.
 */
package com.brilavan.social.wechat;

import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

class ShareWebPageUiTask implements Runnable
{
    final ShareWebPageTask task;

    ShareWebPageUiTask(ShareWebPageTask task)
    {
        this.task = task;
    }
    @Override
    public void run()
    {
        task.api.shareCallback = task.callback;

        WXWebpageObject webpage = new WXWebpageObject(task.url);
        task.api.sendMessage(task.title, task.description, task.scene, task.thumb, webpage);
    }
}
