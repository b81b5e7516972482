/*
 * Plays one pass of the SDK as a game would, printing what each step gives instead of asserting: a
 * rewarded video is loaded, checked through the autotest service and opened, then a WeChat text
 * share is sent and answered.
 */
package com.brilavan.integrate.game.manager;

import com.brilavan.ad.ADAgents.KSAgent;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.net.HttpClient;
import com.brilavan.game.service.HttpService;
import com.brilavan.social.wechat.WeChatApi;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wechat.WeChatApp;
import wechat.WeChatServer;

/** A game playing the SDK, with the stand-ins: mvn -B test -Dtest=GameExample */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        // GameApplication has given CoreManager the application; the game starts.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        KSAgent.initKsSDK(game.getApplication(), "ks-app");
        KsAdSDK.getLoadManager().addAd(1001, new KsRewardVideoAd());
        // Code 1001 matches the ad registered just above.
        ADParam video = new ADParam(1, "video", "1001", 0);
        video.setListener((param, event) -> System.out.println("reward video: " + event));
        KSAgent agent = new KSAgent();
        agent.loadVideo(video);

        // Port 0 picks a free port; the URL is built from the one chosen.
        HttpService service = new HttpService(0);
        service.start();
        String autotest = "http://127.0.0.1:" + service.getListeningPort();
        // Asked after loading, so the position should read as ready.
        System.out.println("/Adstatus: " + new HttpClient().get(autotest + "/Adstatus?posName=video").getBody());
        agent.openVideo(video, new ADContainer(game));
        System.out.println("/getADReward: " + new HttpClient().get(autotest + "/getADReward").getBody());
        service.stop();

        WeChatServer weChatServer = new WeChatServer();
        // Both API and config calls go to the local WeChatServer.
        WeChatApi.API_BASE_URL = WeChatApi.CONFIG_BASE_URL = weChatServer.url();
        // Makes WeChat appear installed, so the share is handed over rather than refused.
        WeChatApp.install();
        WeChatApi.getInstance().init(game, success -> System.out.println("WeChat inited: " + success
                + ", app id " + WeChatApi.getInstance().getAppid()));
        WeChatApi.getInstance().shareText("Come and play", "My game", 0, result ->
                System.out.println("share: " + result.getRetCode() + " " + result.getReason()));
        // Runs the main looper until the share request has reached WeChatApp.
        GameActivity.await(WeChatApp::hasRequest);
        SendMessageToWX.Req request = (SendMessageToWX.Req) WeChatApp.takeRequest();
        System.out.println("WeChat got: " + ((WXTextObject) request.message.mediaObject).text);
        // Answers with a fresh response whose error code stays at its default.
        WeChatApp.answer(new SendMessageToWX.Resp());
        weChatServer.stop();
    }
}
