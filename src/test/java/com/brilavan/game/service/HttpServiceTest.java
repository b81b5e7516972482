/*
 * Runs the autotest HttpService and queries its endpoints over real HTTP, checking that the
 * answers follow game and ad state. Port 0 lets the system pick a free port, read back through
 * getListeningPort. Each test builds a GameActivity, initialises the SDK and starts the service;
 * the service is stopped after each test.
 */
package com.brilavan.game.service;

import android.app.Activity;

import com.brilavan.ad.ADAgents.KSAgent;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.kinetic.autotest.AutoTestParam;
import com.brilavan.game.AdNativeRend;
import com.brilavan.game.GameManager;
import com.brilavan.integrate.game.manager.GameActivity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {
    private final HttpService service = new HttpService(0);
    private ActivityController<GameActivity> game;

    @Before
    public void start() throws Exception {
        game = Robolectric.buildActivity(GameActivity.class).setup();
        KSAgent.initKsSDK(game.get().getApplication(), "ks-app");
        service.start();
    }

    @After
    public void stop() {
        service.stop();
    }

    private JSONObject get(String path) throws Exception {
        // Every endpoint answers with a JSON object body.
        return new JSONObject(new HttpClient().get("http://127.0.0.1:" + service.getListeningPort() + path).getBody());
    }

    @Test
    public void answersFromTheGameAndAdState() throws Exception {
        // The listener answers the scene question by setting pageName directly, as the game would.
        GameManager.getInstance().setSceneNameListener(() -> service.pageName = "battle");
        assertTrue(get("/pageListen").getBoolean("result"));
        assertEquals("battle", get("/getPage").getString("pageName"));

        KSAgent agent = new KSAgent();
        KsAdSDK.getLoadManager().addAd(801, new KsRewardVideoAd());
        ADParam video = new ADParam(801, "video", "801", 0);
        agent.loadVideo(video);
        assertTrue(get("/Adstatus?posName=video").getBoolean("result"));
        // A position with no param is never ready.
        assertFalse(get("/Adstatus?posName=unknown").getBoolean("result"));
        // Reset first, since the reward flag is static.
        AutoTestParam.setIsADReward(false);
        agent.openVideo(video, new ADContainer(game.get()));
        // After the open, the status has moved past loaded, so the video is no longer ready.
        assertFalse(get("/Adstatus?posName=video").getBoolean("result"));
        assertTrue(get("/getADReward").getBoolean("result"));

        KsAdSDK.getLoadManager().addAd(802, new KsNativeAd(1, "Game", "Play now", "file:///cover.png"));
        ADParam msg = new ADParam(802, "native", "802", 0);
        agent.loadMsg(msg);
        // Rendering hands the param's map to the autotest service; values come back as strings
        // because the map holds strings.
        AdNativeRend.getInstance().rendNativeAD(msg.getNativeData(), 300, 200, 10, 100);
        JSONObject info = new JSONObject(get("/getADInfo").getString("ADInfo"));
        assertEquals("300", info.getString("width"));
        assertEquals("100", info.getString("y"));
    }

    @Test
    public void closeActivityFinishesAllButTheStartActivity() throws Exception {
        // While the start activity is the only one, nothing is finished and the result is false.
        assertFalse(get("/closeActivity").getBoolean("result"));
        assertFalse(game.get().isFinishing());
        // Destroying the start activity leaves only the other one, which the endpoint then
        // finishes.
        game.pause().stop().destroy();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(get("/closeActivity").getBoolean("result"));
        assertTrue(other.isFinishing());
    }
}
