/*
 * UI-thread step of an image share: points the api's shareCallback at this task's callback,
 * replacing any earlier one, then sends task.image as a WeChat image message and also passes it as
 * the thumbnail argument.
 */
package com.brilavan.social.wechat;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;

class ShareImageUiTask implements Runnable
{
    final ShareImageTask task;

    ShareImageUiTask(ShareImageTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.api.shareCallback = task.callback;

        WXImageObject imageObject = new WXImageObject(task.image);
        task.api.sendMessage(task.title, task.description, task.scene, task.image, imageObject);
    }
}
