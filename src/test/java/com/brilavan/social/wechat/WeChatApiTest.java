package com.brilavan.social.wechat;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.brilavan.integrate.game.manager.GameActivity;
import com.brilavan.integrate.game.manager.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import b.c.b.a.b.a_2;
import b.c.b.a.d.e_2;
import b.c.b.a.d.l;
import b.c.b.a.d.m;
import b.c.b.a.f.c_2;
import wechat.WeChatServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatApiTest {
    private static final String PACKAGE = "com.brilavan.integrate.game.manager";
    private final List<WeChatResult> results = new ArrayList<>();
    private WeChatServer server;
    private GameActivity game;
    private WeChatApi api;

    @Before
    public void startGame() throws Exception {
        server = new WeChatServer();
        server.addApp(PACKAGE, "wx-game", "game-secret");
        WeChatApi.API_BASE_URL = WeChatApi.CONFIG_BASE_URL = server.url();
        WeChatApi.APP_ID = "";
        Field instance = WeChatApi.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        c_2.requests.clear();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = c_2.WECHAT_PACKAGE;
        shadowOf(game.getPackageManager()).installPackage(wechat);
        api = WeChatApi.getInstance();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game without a wxids asset. */
    private ContextWrapper gameWithoutAsset() {
        return new ContextWrapper(game) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
    }

    private a_2 sentToWeChat() throws Exception {
        GameActivity.await(() -> !c_2.requests.isEmpty());
        return c_2.requests.remove(0);
    }

    /** WeChat opens the game's WXEntryActivity with its answer. */
    private void weChatAnswers(int type, int errCode, String code) {
        Intent intent = new Intent(game, WXEntryActivity.class)
                .putExtra("type", type).putExtra("errCode", errCode).putExtra("code", code);
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    private WeChatLoginResult logIn(String code) throws Exception {
        server.addUser(code, "openid-" + code, "Player " + code);
        api.init(game);
        api.login(results::add);
        assertEquals("snsapi_userinfo", ((b.c.b.a.d.c_2) sentToWeChat()).c);
        weChatAnswers(1, 0, code);
        GameActivity.await(() -> !results.isEmpty());
        return (WeChatLoginResult) results.get(results.size() - 1);
    }

    @Test
    public void initReadsTheGamesAsset() {
        boolean[] inited = {false};
        api.init(game, success -> inited[0] = success);
        assertTrue(inited[0]);
        assertTrue(api.isInited());
        assertEquals("wx-game", api.getAppid());
    }

    @Test
    public void initWithoutAssetAsksTheConfigServerAndSavesItsAnswer() throws Exception {
        server.addApp(PACKAGE, "wx-config", "config-secret");
        boolean[] inited = {false};
        api.init(gameWithoutAsset(), success -> inited[0] = success);
        GameActivity.await(() -> inited[0]);
        assertEquals("wx-config", api.getAppid());
        GameActivity.await(() -> !api.getSavedConfig(game).isEmpty());

        server.stop();
        startGame();
        inited[0] = false;
        api.init(gameWithoutAsset(), success -> inited[0] = success);
        assertTrue(inited[0]);
        assertEquals("wx-config", api.getAppid());
    }

    @Test
    public void initWithoutConfigFailsAndAsksAgainLater() throws Exception {
        WeChatServer unknown = new WeChatServer();
        WeChatApi.CONFIG_BASE_URL = unknown.url();
        List<Boolean> inited = new ArrayList<>();
        api.init(gameWithoutAsset(), inited::add);
        GameActivity.await(() -> !inited.isEmpty());
        unknown.stop();
        WeChatApi.CONFIG_BASE_URL = server.url();
        api.init(gameWithoutAsset(), inited::add);
        GameActivity.await(() -> inited.size() == 2);
        assertEquals(asList(false, true), inited);
        assertEquals("wx-game", api.getAppid());
    }

    @Test
    public void shareHandsWeChatWhatWasAskedAndReportsItsAnswers() throws Exception {
        api.init(game);
        api.shareText("hello", "greeting", 0, results::add);
        e_2 text = (e_2) sentToWeChat();
        assertEquals("hello", ((l) text.c.a).a);
        assertEquals("greeting", text.c.b_4);
        weChatAnswers(2, 0, null);
        assertEquals(1, results.get(0).getRetCode());

        api.shareWebpage("title", "about", "https://game.example/page", 1,
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), results::add);
        e_2 page = (e_2) sentToWeChat();
        assertEquals("https://game.example/page", ((m) page.c.a).a);
        assertEquals("title", page.c.b_4);
        assertEquals("about", page.c.c);
        assertTrue(page.c.d.length > 0 && page.c.d.length < 32 * 1024);
        weChatAnswers(2, -2, null);
        assertEquals(2, results.get(1).getRetCode());
        weChatAnswers(2, -4, null);
        assertEquals("分享被拒绝", results.get(2).getReason());
    }

    @Test
    public void shareIsRefusedBeforeInitAndWithoutWeChat() {
        api.shareText("hello", "greeting", 0, results::add);
        shadowOf(game.getPackageManager()).deletePackage(c_2.WECHAT_PACKAGE);
        api.init(game);
        api.shareText("hello", "greeting", 0, results::add);
        assertEquals("微信分享失败，尚未初始化完成，请稍后再试！", results.get(0).getReason());
        assertEquals("微信尚未安装，无法分享！", results.get(1).getReason());
        assertTrue(c_2.requests.isEmpty());
    }

    @Test
    public void loginTradesWeChatsCodeForATokenAndKeepsIt() throws Exception {
        WeChatLoginResult result = logIn("code-1");
        assertEquals(1, result.getRetCode());
        assertEquals("openid-code-1", result.getWeChatLoginAccessTokenResult().openid);
        assertTrue(api.isLogined());
        assertSame(result, api.getLoginResult());
        api.login(results::add);
        assertSame(result, results.get(1));
        assertTrue(c_2.requests.isEmpty());
    }

    @Test
    public void expiredLoginRefreshesItsToken() throws Exception {
        WeChatLoginAccessTokenResult token = logIn("code-2").getWeChatLoginAccessTokenResult();
        String expired = token.accessToken;
        token.loginTimeMillis -= (token.expiresIn + 1) * 1000L;
        assertFalse(api.isLogined());
        api.login(results::add);
        GameActivity.await(() -> results.size() == 2);
        assertEquals(1, results.get(1).getRetCode());
        assertNotEquals(expired, token.accessToken);
        assertTrue(api.isLogined());
        assertTrue(c_2.requests.isEmpty());
    }

    @Test
    public void loginReportsRefusalCancelAndBadCode() throws Exception {
        api.login(results::add);
        assertEquals("登录微信失败，尚未初始化完成，请稍后再试！", results.get(0).getReason());
        api.init(game);
        api.login(true, results::add);
        sentToWeChat();
        weChatAnswers(1, -2, null);
        assertEquals(2, results.get(1).getRetCode());
        api.login(true, results::add);
        sentToWeChat();
        weChatAnswers(1, 0, "unknown-code");
        GameActivity.await(() -> results.size() == 3);
        assertEquals(0, results.get(2).getRetCode());
        assertFalse(api.isLogined());
    }

    @Test
    public void updateUserInfoLogsInFirst() throws Exception {
        server.addUser("code-3", "openid-3", "Player Three");
        api.init(game);
        List<WeChatUserInfo> infos = new ArrayList<>();
        api.updateUserInfo(infos::add);
        sentToWeChat();
        weChatAnswers(1, 0, "code-3");
        GameActivity.await(() -> !infos.isEmpty());
        assertEquals("Player Three", infos.get(0).nickname);
        assertSame(infos.get(0), api.getUserInfo());
    }

    @Test
    public void supportFollowsTheGamesWeChatActivities() {
        assertTrue(api.isSupportCommon());
        assertFalse(api.isSupportPay());
    }
}
