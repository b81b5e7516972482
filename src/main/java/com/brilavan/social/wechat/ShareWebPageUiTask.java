package com.brilavan.social.wechat;

import b.c.b.a.d.m;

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

        m url = new m(task.url);
        task.api.sendMessage(task.title, task.description, task.scene, task.thumb, url);
    }
}
