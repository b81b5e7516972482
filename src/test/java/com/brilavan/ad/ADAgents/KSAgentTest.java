/*
 * Drives KSAgent through load, open and close of each ad kind under Robolectric, recording every
 * listener event in one list and asserting its order. The param helper registers an ad with the
 * SDK's load manager under a code before building the ADParam, or registers nothing so that the
 * load fails. Each test starts a fresh GameActivity and initialises the SDK with one app id, which
 * later inits must leave unchanged. The splash test passes its Intent through a Parcel, so the
 * activity gets a copy whose ADParam has to resolve back to the live one.
 */
package com.brilavan.ad.ADAgents;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeMsgView;
import com.brilavan.core.kinetic.autotest.AutoTestParam;
import com.brilavan.integrate.game.manager.GameActivity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.brilavan.ad.common.ADParam.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KSAgentTest {
    /**
     * JUnit builds a new test instance for each test, so each test has its own agent and event
     * list.
     */
    private final KSAgent agent = new KSAgent();
    /**
     * Shared by every param built through param(), so it records events across params in call
     * order.
     */
    private final List<String> events = new ArrayList<>();
    private GameActivity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        KSAgent.initKsSDK(game.getApplication(), "ks-app");
    }

    /**
     * Every param gets id 1; each new param replaces the previous one of its position in
     * ADManager.
     */
    private ADParam param(String position, long code, Object ad) {
        if (ad != null) {
            KsAdSDK.getLoadManager().addAd(code, ad);
        }
        ADParam param = new ADParam(1, position, String.valueOf(code), 0);
        param.setListener((p, event) -> events.add(event));
        return param;
    }

    private String startedActivity() {
        return shadowOf(game).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void sdkIsSetUpOnceWithTheFirstAppId() {
        KSAgent.initKsSDK(game.getApplication(), "another-app");
        assertEquals("ks-app", KsAdSDK.getAppId());
    }

    @Test
    public void interstitialIsLoadedShownAndClosed() {
        ADParam param = param("interstitial", 101, new KsFullScreenVideoAd());
        agent.loadInterstitial(param);
        agent.openInterstitial(param, new ADContainer(game));
        // Load yields data loaded then loaded; open yields shown then opened; the ad then ends
        // with closed.
        assertEquals(asList(DATA_LOADED, LOADED, SHOWN, OPENED, CLOSED), events);
    }

    @Test
    public void rewardVideoRewardsTheGame() {
        // Reset first, because the reward flag is static and could still be true from an earlier
        // test.
        AutoTestParam.setIsADReward(false);
        ADParam param = param("video", 201, new KsRewardVideoAd());
        agent.loadVideo(param);
        agent.openVideo(param, new ADContainer(game));
        assertEquals(asList(DATA_LOADED, LOADED, SHOWN, REWARDED, OPENED, CLOSED), events);
        assertTrue(AutoTestParam.isIsADReward());
    }

    @Test
    public void msgOfEachMaterialShowsInTheMsgLayerAndCloses() {
        // Materials 1 to 3 get codes 301 to 303, each a separate ad in the same msg position.
        for (int material = 1; material <= 3; material++) {
            ADParam param = param("msg", 300 + material,
                    new KsNativeAd(material, "Game " + material, "Play now", "file:///a.png", "file:///b.png"));
            agent.loadMsg(param);
            agent.openMsg(param, new ADContainer(game));
            // The newest child of the msg layer is the view opened in this pass.
            ViewGroup layer = SDKManager.getInstance().getLayout("msg");
            NativeMsgView view = (NativeMsgView) layer.getChildAt(layer.getChildCount() - 1);
            for (String text : new String[]{"Game " + material, "Play now", "立即下载"}) {
                ArrayList<View> found = new ArrayList<>();
                view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                // Each text must appear exactly once: the title, the description and the fixed
                // label.
                assertEquals(text, 1, found.size());
            }
            view.performClick();
            agent.closeMsg(param);
            assertNull(view.getParent());
            // Opened is reported both before and after shown, and the click adds clicked before
            // the close.
            assertEquals(asList(DATA_LOADED, LOADED, OPENED, SHOWN, OPENED, CLICKED, CLOSED), events);
            // Cleared so the next material's events start from an empty list.
            events.clear();
        }
    }

    @Test
    public void splashShowsInItsActivityUntilTheAdEnds() {
        ADParam param = param("splash", 401, new KsSplashScreenAd());
        agent.loadSplash(param);
        agent.openSplash(param);
        // The system hands the activity a copy of the intent, as it comes out of a Parcel.
        Parcel parcel = Parcel.obtain();
        shadowOf(game).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The copy's ADParam comes back through readResolve as the live param, so its status and
        // events still reach this test.
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        KSSplashActivity splash = Robolectric.buildActivity(KSSplashActivity.class, intent).setup().get();
        // Runs the queued main-thread work so the splash can report its open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OPENED, param.getStatus());
        // Advancing the clock by the ad's show time lets the splash end, close the param and
        // finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KsSplashScreenAd.SHOW_MILLIS));
        assertEquals(asList(DATA_LOADED, LOADED, SHOWN, OPENED, CLOSED), events);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void standaloneSplashStartsTheSdkAndReportsItsLoad() {
        List<EVENTStatus> tracks = new ArrayList<>();
        // Only the status of each track is kept, in order.
        ADParam.setSplashTrackListener((platform, status, code) -> tracks.add(status));
        KsAdSDK.getLoadManager().addAd(501, new KsSplashScreenAd());
        // Code 501 has an ad, so the load succeeds and the splash activity starts; 502 has none
        // and reports a load failure.
        new KSSpalsh().openSplash("501", "ks-app", "key");
        assertEquals(KSSplashActivity.class.getName(), startedActivity());
        new KSSpalsh().openSplash("502", "ks-app", "key");
        assertEquals(asList(EVENTStatus.LOADSUCC, EVENTStatus.LOADFAIL), tracks);
        // The SDK keeps the app id it was given.
        assertEquals("ks-app", KsAdSDK.getAppId());
    }

    @Test
    public void agentFailsWhatItCannotLoadOrOpen() {
        // Nothing is registered for 601, so loading fails and the later open fails too.
        ADParam unfilled = param("interstitial", 601, null);
        agent.loadInterstitial(unfilled);
        assertEquals(LOAD_FAIL, unfilled.getStatus());
        agent.openInterstitial(unfilled, new ADContainer(game));
        ADParam neverLoaded = param("video", 602, null);
        // Opening a video that was never loaded fails without any load event.
        agent.openVideo(neverLoaded, new ADContainer(game));
        ADParam msg = param("msg", 603, new KsNativeAd(2, "Game", "Play", "file:///a.png"));
        agent.loadMsg(msg);
        // A loaded msg with a null container fails to open after its two load events.
        agent.openMsg(msg, null);
        // Load fail and open fail from 601, open fail from 602, then data loaded, loaded and open
        // fail from 603.
        assertEquals(asList(LOAD_FAIL, OPEN_FAIL, OPEN_FAIL, DATA_LOADED, LOADED, OPEN_FAIL), events);
    }
}
