package com.brilavan.social.wechat;

import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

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

        WXMiniProgramObject musicObj = new WXMiniProgramObject();
        musicObj.webpageUrl = task.musicUrl;
        musicObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        musicObj.userName = task.dataUrl;
        musicObj.path = task.lowBandUrl;
        task.api.sendMessage(task.title, task.description, task.scene, task.thumb, musicObj);
    }
}
