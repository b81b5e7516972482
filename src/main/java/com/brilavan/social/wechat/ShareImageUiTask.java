package com.brilavan.social.wechat;

import b.c.b.a.d.i;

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

        i gameImage = new i(task.image);
        task.api.sendMessage(task.title, task.description, task.scene, task.image, gameImage);
    }
}
