package com.brilavan.integrate.game.manager;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brilavan.ad.ADAgents.KSAgent;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.net.HttpClient;
import com.brilavan.game.service.HttpService;
import com.brilavan.integrate.game.manager.wxapi.WXEntryActivity;
import com.brilavan.social.wechat.WeChatApi;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import b.c.b.a.d.e_2;
import b.c.b.a.d.l;
import b.c.b.a.f.c_2;
import wechat.WeChatServer;

import static org.robolectric.Shadows.shadowOf;

/** A game playing the SDK, with the stand-ins: mvn -B test -Dtest=GameExample */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        // GameApplication has given CoreManager the application; the game starts.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        KSAgent.initKsSDK(game.getApplication(), "ks-app");
        KsAdSDK.getLoadManager().addAd(1001, new KsRewardVideoAd());
        ADParam video = new ADParam(1, "video", "1001", 0);
        video.setListener((param, event) -> System.out.println("reward video: " + event));
        KSAgent agent = new KSAgent();
        agent.loadVideo(video);

        HttpService service = new HttpService(0);
        service.start();
        String autotest = "http://127.0.0.1:" + service.getListeningPort();
        System.out.println("/Adstatus: " + new HttpClient().get(autotest + "/Adstatus?posName=video").getBody());
        agent.openVideo(video, new ADContainer(game));
        System.out.println("/getADReward: " + new HttpClient().get(autotest + "/getADReward").getBody());
        service.stop();

        WeChatServer weChatServer = new WeChatServer();
        WeChatApi.API_BASE_URL = WeChatApi.CONFIG_BASE_URL = weChatServer.url();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = c_2.WECHAT_PACKAGE;
        shadowOf(game.getPackageManager()).installPackage(weChat);
        WeChatApi.getInstance().init(game, success -> System.out.println("WeChat inited: " + success
                + ", app id " + WeChatApi.getInstance().getAppid()));
        WeChatApi.getInstance().shareText("Come and play", "My game", 0, result ->
                System.out.println("share: " + result.getRetCode() + " " + result.getReason()));
        GameActivity.await(() -> !c_2.requests.isEmpty());
        System.out.println("WeChat got: " + ((l) ((e_2) c_2.requests.get(0)).c.a).a);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(game, WXEntryActivity.class)
                .putExtra("type", 2).putExtra("errCode", 0)).setup();
        weChatServer.stop();
    }
}
