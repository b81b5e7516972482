/*
 * Builds a release-type mini program object from the fields gathered by a ShareMiniProgramTask and
 * sends it through that task's api.
 */
package com.brilavan.social.wechat;

import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

class ShareMiniProgramUiTask implements Runnable
{
    final ShareMiniProgramTask task;

    ShareMiniProgramUiTask(ShareMiniProgramTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // Set before sending, so the answer to this share reaches this task's callback.
        task.api.shareCallback = task.callback;

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = task.webpageUrl;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = task.userName;
        miniProgram.path = task.path;
        task.api.sendMessage(task.title, task.description, task.scene, task.thumb, miniProgram);
    }
}
