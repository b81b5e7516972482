package com.brilavan.social.wechat;

import b.c.b.a.d.k;

class ShareMusicUiTask implements Runnable
{
    final ShareMusicTask task;

    ShareMusicUiTask(ShareMusicTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.api.shareCallback = task.callback;

        k musicObj = new k();
        musicObj.a = task.musicUrl;
        musicObj.e = 0;
        musicObj.b_4 = task.dataUrl;
        musicObj.c = task.lowBandUrl;
        task.api.sendMessage(task.title, task.description, task.scene, task.thumb, musicObj);
    }
}
