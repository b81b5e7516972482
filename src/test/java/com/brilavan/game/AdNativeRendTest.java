/*
 * Checks that AdNativeRend loads the picture of a native ad loaded by KSAgent and renders each
 * substyle into the msg layer at the size and place asked. Setup writes a 160 by 90 PNG into the
 * cache dir and uses its file URI as every ad's picture, so the main-picture style can be checked
 * against that ratio. Pictures load away from the main thread, so the loaded helper waits on the
 * main looper until the big bitmap arrives.
 */
package com.brilavan.game;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.ADAgents.KSAgent;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.integrate.game.manager.GameActivity;
import com.brilavan.integrate.game.manager.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdNativeRendTest {
    /**
     * A shared singleton; each test uses its own positions and codes so their ads stay apart.
     */
    private final AdNativeRend rend = AdNativeRend.getInstance();
    private GameActivity game;
    private String pictureUrl;

    @Before
    public void startGame() throws Exception {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        KSAgent.initKsSDK(game.getApplication(), "ks-app");
        File picture = new File(game.getCacheDir(), "ad.png");
        try (FileOutputStream output = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            // Any colour will do; only the 160 by 90 size matters to the assertions.
            bitmap.eraseColor(0xFF6A1B9A);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        pictureUrl = picture.toURI().toString();
    }

    /** A single-picture ad loaded by the agent, its picture loaded for rendering. */
    private NativeData loaded(String position, int substyle) throws Exception {
        // Code, id and substyle are tied: substyle 2 gives code and id 702.
        KsAdSDK.getLoadManager().addAd(700 + substyle, new KsNativeAd(2, "Game", "Play now", pictureUrl));
        ADParam param = new ADParam(700 + substyle, position, String.valueOf(700 + substyle), substyle);
        new KSAgent().loadMsg(param);
        // Starts loading the picture of the param's native data.
        rend.loadNativeAdResource(param);
        NativeData data = param.getNativeData();
        GameActivity.await(() -> data.getBigBitmap() != null);
        return data;
    }

    /**
     * Width and height as asked, margins from x = 10 and y = 100.
     */
    private static void assertPlaced(View view, int width, int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        assertEquals(10, params.leftMargin);
        assertEquals(100, params.topMargin);
    }

    @Test
    public void eachSubstyleRendersItsViewIntoTheMsgLayer() throws Exception {
        // The view id of each substyle, indexed by substyle.
        int[] ids = {R.id.dn_id_msg_Bottom, R.id.dn_id_msg_FullScreen, R.id.dn_id_msg_MainPicture, R.id.dn_id_msg_RightBottom};
        for (int substyle = 0; substyle < ids.length; substyle++) {
            NativeData data = loaded("native" + substyle, substyle);
            List<String> events = new ArrayList<>();
            data.getADParam().setListener((param, event) -> events.add(event));
            // Width 300, height 200, x 10 and y 100 for every style.
            rend.rendNativeAD(data, 300, 200, 10, 100);
            // The platform reports its show; each style then reports its open itself.
            assertEquals(asList(ADParam.OPENED, ADParam.SHOWN, ADParam.OPENED), events);
            View view = SDKManager.getInstance().getLayout("msg").findViewById(ids[substyle]);
            // Full screen ignores the width asked and fills the parent's width.
            if (substyle == 1) {
                assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
            } else {
                // The main picture keeps the picture's 16:9.
                assertPlaced(view, 300, substyle == 2 ? 300 * 90 / 160 : 200);
                // Rendering leaves the status at opened.
                assertEquals(ADParam.OPENED, data.getADParam().getStatus());
            }
        }
        // With render type model, the newest child of the msg layer must still be placed at 300 by
        // 200 at 10, 100.
        NativeAdData model = (NativeAdData) loaded("model", 0);
        model.setRenderType("model");
        rend.rendNativeAD(model, 300, 200, 10, 100);
        ViewGroup layer = SDKManager.getInstance().getLayout("msg");
        assertPlaced(layer.getChildAt(layer.getChildCount() - 1), 300, 200);
    }

    @Test
    public void adWithSeveralPicturesStaysLoadedWhileTheyArrive() throws Exception {
        // Material 3 with two pictures; their arrival must leave the status at loaded.
        KsAdSDK.getLoadManager().addAd(710, new KsNativeAd(3, "Game", "Play now", pictureUrl, pictureUrl));
        ADParam param = new ADParam(710, "group", "710", 0);
        new KSAgent().loadMsg(param);
        rend.loadNativeAdResource(param);
        GameActivity.await(() -> param.getNativeData().getBigBitmap() != null);
        assertEquals(ADParam.LOADED, param.getStatus());
    }

    @Test
    public void closeAdRemovesItsViewAndClosesItsParam() throws Exception {
        NativeData data = loaded("closing", 0);
        rend.rendNativeAD(data, 300, 200, 10, 100);
        View view = SDKManager.getInstance().getLayout("msg").findViewById(R.id.dn_id_msg_Bottom);
        // Closed by position name, which finds the param rendered under it.
        rend.closeAd("closing");
        assertNull(view.getParent());
        assertEquals(ADParam.CLOSED, data.getADParam().getStatus());
    }
}
