/*
 * UI-thread step of a text share: sets the api's shareCallback to this task's callback, then sends
 * a WeChat text message.
 */
package com.brilavan.social.wechat;

import com.tencent.mm.opensdk.modelmsg.WXTextObject;

class ShareTextUiTask implements Runnable
{
    final ShareTextTask task;
    ShareTextUiTask(ShareTextTask task)
    {
        this.task = task;
    }
    @Override
    public void run()
    {
        task.api.shareCallback = task.callback;

        // The body falls back to the title when text is empty; text must not be null, since
        // length() is called on it.
        String text = task.text.length() > 0 ? task.text : task.title;
        WXTextObject textObj = new WXTextObject(text);
        task.api.sendMessage(task.title, task.text, task.scene, null, textObj);
    }
}
