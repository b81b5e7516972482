/*
 * Exercises WeChatApi init, share, login and user info against a local WeChatServer and WeChatApp,
 * which records requests sent to WeChat and delivers answers back. Before each test the singleton
 * is cleared by reflection and APP_ID emptied, so every test starts uninitialised, while the
 * server knows the game's package under one app id. Requests and answers travel asynchronously, so
 * tests wait with GameActivity.await before reading them. Results collect in one list in the order
 * the callbacks ran.
 */
package com.brilavan.social.wechat;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.brilavan.integrate.game.manager.GameActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import wechat.WeChatApp;
import wechat.WeChatServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WeChatApiTest {
    private static final String PACKAGE = "com.brilavan.integrate.game.manager";
    /**
     * Every callback in a test appends here, so index n holds the n-th answer.
     */
    private final List<WeChatResult> results = new ArrayList<>();
    private WeChatServer server;
    private GameActivity game;
    private WeChatApi api;

    @Before
    public void startGame() throws Exception {
        server = new WeChatServer();
        // The game's package gets this app id and secret on the server.
        server.addApp(PACKAGE, "wx-game", "game-secret");
        WeChatApi.API_BASE_URL = WeChatApi.CONFIG_BASE_URL = server.url();
        // Emptied so no app id carries over from an earlier test.
        WeChatApi.APP_ID = "";
        // Clearing the private singleton field makes getInstance build a fresh, uninitialised api.
        Field instance = WeChatApi.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Makes WeChat appear installed; shareIsRefusedBeforeInitAndWithoutWeChat undoes it.
        WeChatApp.install();
        api = WeChatApi.getInstance();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game without a wxids asset. */
    private ContextWrapper gameWithoutAsset() {
        // The system assets replace the game's own, so init cannot read the asset and must ask the
        // config server.
        return new ContextWrapper(game) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
    }

    private BaseReq sentToWeChat() throws Exception {
        // Waits until WeChatApp holds a request, then takes it, so the next wait sees only newer
        // ones.
        GameActivity.await(WeChatApp::hasRequest);
        return WeChatApp.takeRequest();
    }

    private void weChatAnswers(BaseResp resp, int errCode) throws Exception {
        // Sets the error code on the response, then delivers it as WeChat's answer.
        resp.errCode = errCode;
        WeChatApp.answer(resp);
    }

    private static SendAuth.Resp signIn(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        return resp;
    }

    private WeChatLoginResult logIn(String code) throws Exception {
        // The server maps the code to an openid and a nickname: code-1 gives openid-code-1 and
        // Player code-1.
        server.addUser(code, "openid-" + code, "Player " + code);
        api.init(game);
        api.login(results::add);
        // Login asks WeChat for the user info scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sentToWeChat()).scope);
        weChatAnswers(signIn(code), BaseResp.ErrCode.ERR_OK);
        GameActivity.await(() -> !results.isEmpty());
        // The newest result belongs to this login.
        return (WeChatLoginResult) results.get(results.size() - 1);
    }

    @Test
    public void initReadsTheGamesAsset() {
        boolean[] inited = {false};
        api.init(game, success -> inited[0] = success);
        // Reading the asset completes init before init returns, so the callback has already run.
        assertTrue(inited[0]);
        assertTrue(api.isInited());
        assertEquals("wx-game", api.getAppid());
    }

    @Test
    public void initWithoutAssetAsksTheConfigServerAndSavesItsAnswer() throws Exception {
        // Registering the package again gives the config server a different app id, telling its
        // answer apart from the asset's.
        server.addApp(PACKAGE, "wx-config", "config-secret");
        boolean[] inited = {false};
        api.init(gameWithoutAsset(), success -> inited[0] = success);
        // The config answer arrives asynchronously.
        GameActivity.await(() -> inited[0]);
        assertEquals("wx-config", api.getAppid());
        // The config is saved after init reports, so this waits for it separately.
        GameActivity.await(() -> !api.getSavedConfig(game).isEmpty());

        // startGame resets the api and starts a new server that knows only wx-game, so wx-config
        // can come only from the saved config, and it comes at once.
        server.stop();
        startGame();
        inited[0] = false;
        api.init(gameWithoutAsset(), success -> inited[0] = success);
        assertTrue(inited[0]);
        assertEquals("wx-config", api.getAppid());
    }

    @Test
    public void initWithoutConfigFailsAndAsksAgainLater() throws Exception {
        // A server with no apps, so the config request finds nothing and init reports false.
        WeChatServer unknown = new WeChatServer();
        WeChatApi.CONFIG_BASE_URL = unknown.url();
        List<Boolean> inited = new ArrayList<>();
        api.init(gameWithoutAsset(), inited::add);
        GameActivity.await(() -> !inited.isEmpty());
        unknown.stop();
        // Back to the server that knows the package; the second init asks again and succeeds with
        // wx-game.
        WeChatApi.CONFIG_BASE_URL = server.url();
        api.init(gameWithoutAsset(), inited::add);
        GameActivity.await(() -> inited.size() == 2);
        // The failure was not kept: false, then true.
        assertEquals(asList(false, true), inited);
        assertEquals("wx-game", api.getAppid());
    }

    @Test
    public void shareHandsWeChatWhatWasAskedAndReportsItsAnswers() throws Exception {
        api.init(game);
        api.shareText("hello", "greeting", 0, results::add);
        SendMessageToWX.Req text = (SendMessageToWX.Req) sentToWeChat();
        assertEquals("hello", ((WXTextObject) text.message.mediaObject).text);
        assertEquals("greeting", text.message.title);
        weChatAnswers(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK);
        // ERR_OK becomes retCode 1.
        assertEquals(1, results.get(0).getRetCode());

        api.shareWebpage("title", "about", "https://game.example/page", 1,
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), results::add);
        SendMessageToWX.Req page = (SendMessageToWX.Req) sentToWeChat();
        assertEquals("https://game.example/page", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        assertEquals("title", page.message.title);
        assertEquals("about", page.message.description);
        // The 400 by 300 bitmap reaches WeChat as thumb data under 32 KB.
        assertTrue(page.message.thumbData.length > 0 && page.message.thumbData.length < 32 * 1024);
        weChatAnswers(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL);
        // ERR_USER_CANCEL becomes retCode 2.
        assertEquals(2, results.get(1).getRetCode());
        // A further answer with no new share still reaches the callback, as a third result with
        // the denial reason.
        weChatAnswers(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals("分享被拒绝", results.get(2).getReason());
    }

    @Test
    public void shareIsRefusedBeforeInitAndWithoutWeChat() {
        // Before init, the share is refused at once with the not-initialised reason.
        api.shareText("hello", "greeting", 0, results::add);
        WeChatApp.uninstall();
        api.init(game);
        // With WeChat uninstalled, the share after init is refused with the not-installed reason.
        api.shareText("hello", "greeting", 0, results::add);
        assertEquals("微信分享失败，尚未初始化完成，请稍后再试！", results.get(0).getReason());
        assertEquals("微信尚未安装，无法分享！", results.get(1).getReason());
        // Neither refusal sends anything to WeChat.
        assertFalse(WeChatApp.hasRequest());
    }

    @Test
    public void loginTradesWeChatsCodeForATokenAndKeepsIt() throws Exception {
        WeChatLoginResult result = logIn("code-1");
        assertEquals(1, result.getRetCode());
        assertEquals("openid-code-1", result.getWeChatLoginAccessTokenResult().openid);
        assertTrue(api.isLogined());
        assertSame(result, api.getLoginResult());
        // While the token is valid, a second login returns the same result object without asking
        // WeChat.
        api.login(results::add);
        assertSame(result, results.get(1));
        assertFalse(WeChatApp.hasRequest());
    }

    @Test
    public void expiredLoginRefreshesItsToken() throws Exception {
        WeChatLoginAccessTokenResult token = logIn("code-2").getWeChatLoginAccessTokenResult();
        String expired = token.accessToken;
        // Moves the login time back by expiresIn plus one second, making the token expired: with
        // expiresIn 7200 that is 7,201,000 ms.
        token.loginTimeMillis -= (token.expiresIn + 1) * 1000L;
        assertFalse(api.isLogined());
        // The expired login is renewed through the server, not a new sign-in, and the same token
        // object gets a new access token.
        api.login(results::add);
        GameActivity.await(() -> results.size() == 2);
        assertEquals(1, results.get(1).getRetCode());
        assertNotEquals(expired, token.accessToken);
        assertTrue(api.isLogined());
        assertFalse(WeChatApp.hasRequest());
    }

    @Test
    public void loginReportsRefusalCancelAndBadCode() throws Exception {
        // Before init, login is refused at once with the not-initialised reason.
        api.login(results::add);
        assertEquals("登录微信失败，尚未初始化完成，请稍后再试！", results.get(0).getReason());
        api.init(game);
        api.login(true, results::add);
        sentToWeChat();
        // A cancelled sign-in with no code becomes retCode 2.
        weChatAnswers(signIn(null), BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(2, results.get(1).getRetCode());
        api.login(true, results::add);
        sentToWeChat();
        // The server does not know this code, so the token trade fails with retCode 0 and nothing
        // is kept.
        weChatAnswers(signIn("unknown-code"), BaseResp.ErrCode.ERR_OK);
        GameActivity.await(() -> results.size() == 3);
        assertEquals(0, results.get(2).getRetCode());
        assertFalse(api.isLogined());
    }

    @Test
    public void updateUserInfoLogsInFirst() throws Exception {
        server.addUser("code-3", "openid-3", "Player Three");
        api.init(game);
        List<WeChatUserInfo> infos = new ArrayList<>();
        // With no login yet, updateUserInfo first signs in through WeChat and then fetches the
        // user's info.
        api.updateUserInfo(infos::add);
        sentToWeChat();
        weChatAnswers(signIn("code-3"), BaseResp.ErrCode.ERR_OK);
        GameActivity.await(() -> !infos.isEmpty());
        assertEquals("Player Three", infos.get(0).nickname);
        // The same object is kept as the api's user info.
        assertSame(infos.get(0), api.getUserInfo());
    }

    @Test
    public void supportFollowsTheGamesWeChatActivities() {
        // Common support holds for this game while pay support does not.
        assertTrue(api.isSupportCommon());
        assertFalse(api.isSupportPay());
    }
}
