/*
 * Wraps the WeChat open SDK for login, sharing, mini-program launch and user-info lookups, all
 * through one lazily created instance. init reads an app id from bundled wxids XML assets that
 * match the running package name. It also starts initGetWXInfo, which loads the full app and
 * merchant config from a cached SharedPreferences copy or from the config server, queueing callers
 * while a load is in flight. Login rejects calls before readiness, reuses an unexpired token,
 * refreshes one younger than thirty days, and otherwise sends a SendAuth request; onResp_SendAuth
 * then exchanges the returned code for an access token. Share methods pass checkShareEnvironment,
 * run a task thread that reaches sendMessage, and get their outcome through onResp_SendMessage.
 */
package com.brilavan.social.wechat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.utils.Base64Util;
import com.brilavan.core.common.utils.BitmapUtils;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.ThreadUtil;
import com.brilavan.core.common.utils.XMLUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * One shared instance holds the SDK handle, readiness flags and login state, while the key and URL
 * fields are static and shared by the whole process.
 */
public final class WeChatApi {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WeChatApi sInstance = null;
    /**
     * Told true once init has registered an app id, or false when neither a matching asset nor the
     * server config supplied one.
     */
    public interface InitCallback {
        void onInitFinish(boolean success);
    }

    /**
     * Callers waiting on the config load; they are held in initCallbacks while the load state is
     * loading.
     */
    public interface InitGetWXInfoCallback {
        void onInitFinish(boolean success);
    }

    public interface LoginCallback {
        void onResult(WeChatLoginResult result);
    }

    public interface ShareCallback {
        void onResult(WeChatShareResult result);
    }

    public interface UpdateUserInfoCallback {
        void onResult(WeChatUserInfo result);
    }

    public static WeChatApi getInstance() {
        if (sInstance == null) {
            sInstance = new WeChatApi();
        }
        return sInstance;
    }

    /**
     * Filled from a matching asset's appid node or from the server config's appid key, and passed
     * to every registerApp call and to the OAuth URLs; it stays empty until one of these loads.
     */
    public static String APP_ID = "";
    // WeChat's OAuth API and the config server; a test or run points them at this machine.
    public static String API_BASE_URL = "https://api.weixin.qq.com";
    /**
     * initGetWXInfo appends /getWxApp/v2 and the Base64 query to this base.
     */
    public static String CONFIG_BASE_URL = "https://cfg.config-server.example";
    /**
     * Comes from the asset's optional appkey node or from the server's appsecret key, and is sent
     * as the secret when an auth code is exchanged for a token.
     */
    public static String APP_SECRET = "";

    /**
     * This and the two fields below are assigned only by applyConfigXml, together with APP_ID and
     * APP_SECRET.
     */
    public static String MCH_ID = "";
    public static String API_KEY = "";
    public static String NOTIFYURL = "";

    /**
     * Created in init; any share, login or launch call dereferences it, so init has to run first.
     */
    private IWXAPI iwxapi;
    /**
     * Assigned only after a token exchange or refresh succeeds; isLogined, getLoginResult,
     * updateUserInfo and the non-forced login path read it.
     */
    private WeChatLoginResult loginResult = null;
    private WeChatUserInfo userInfo = null;

    /**
     * Holds the callback of the latest login call; the auth response handler, the token task and
     * the refresh helper all report to it.
     */
    private LoginCallback loginCallback = null;
    /**
     * Package-private; onResp_SendMessage reports each share result to it when it is non-null.
     */
    ShareCallback shareCallback = null;

    /**
     * Set true by init once registration succeeded, or by the server-load callback;
     * checkShareEnvironment refuses to share while it is false.
     */
    private boolean inited = false;
    // 0 = not requested, 1 = loading, 2 = loaded
    private int getWXInfoState = 0;
    /**
     * Guarded by this object's lock in initGetWXInfo and on the failure path; on success it is
     * drained on the UI thread by applyConfigXml.
     */
    private List<InitGetWXInfoCallback> initCallbacks = new ArrayList<>();

    /**
     * Set by initWXInfo after the first registerApp; once true, init skips the asset scan and
     * login and the install checks stop failing early.
     */
    private boolean wxInfoReady = false;

    /**
     * Same as passing no callback.
     */
    public void init(Context context) {
        this.init(context, null);
    }

    public void init(Context context, InitCallback callback) {
        this.init(context, callback, false);
    }

    /**
     * Scans assets only until registration has happened, then, if not yet inited, registers at
     * once when an asset matched and still starts the server load. The server callback reports to
     * the caller only when no asset matched, so the caller hears at most once from each path.
     */
    public void init(Context context, InitCallback callback, boolean initGetWX) {
        LogUtil.i("WeChatApi", " init ");
        // Created without an app id; registration is deferred to initWXInfo, once APP_ID is known.
        iwxapi = WXAPIFactory.createWXAPI(CoreManager.getInstance().getContext(), null);
        boolean widInited = false;
        if(!wxInfoReady){
            String packageName = Utils.get_package_name();
            try {
                // Each .xml file under wxids applies only when its package text equals the running
                // package name, ignoring case.
                String[] files = context.getAssets().list("wxids");
                if (files != null && files.length > 0) {
                    for (String xml : files) {
                        if (!xml.endsWith(".xml")) {
                            continue;
                        }

                        InputStream is = context.getAssets().open("wxids/" + xml);
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        Document doc = builder.parse(is);
                        // The stream is closed before the parsed tree is inspected.
                        is.close();
                        Element root = doc.getDocumentElement();
                        if (root == null) {
                            continue;
                        }

                        // Takes the first package element anywhere under the root; item(0) returns
                        // null when there is none, which the next check skips.
                        Element packageNode = (Element) root.getElementsByTagName("package").item(0);
                        if (packageNode == null) {
                            continue;
                        }

                        if (!packageNode.getTextContent().equalsIgnoreCase(packageName)) {
                            continue;
                        }

                        Element appidNode = (Element) root.getElementsByTagName("appid").item(0);
                        if (appidNode == null) {
                            continue;
                        }
                        // A match needs only an appid; if several files match, the last one in
                        // list order sets APP_ID.
                        widInited = true;
                        APP_ID = appidNode.getTextContent();

                        Element appkeyNode = (Element) root.getElementsByTagName("appkey").item(0);
                        // The appkey is optional, and when it is absent APP_SECRET keeps its
                        // previous value.
                        if (appkeyNode != null) {
                            APP_SECRET = appkeyNode.getTextContent();
                        }

                    }
                }
            } catch (IOException e) {
                // An I/O or parse failure ends the scan of the remaining files, but any match
                // already found still counts through widInited.
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }

        }
        LogUtil.i("WeChatApi", " init    mIsInited = " + inited);
        if(!inited) {
            if (widInited) {
                // Registers with the asset's app id and reports success before the server replies.
                if (initWXInfo()) {
                    inited = true;
                    if (callback != null) {
                        callback.onInitFinish(true);
                    }
                }
            }
            // Copied into a final local because the anonymous callback below reads it.
            final boolean configFound = widInited;
            // Example: with no asset match, a server reply with resultCode 0 fills APP_ID, the
            // callback gets true, and initWXInfo registers before the caller is told true. With a
            // match, this load only refreshes the keys.
            initGetWXInfo(new InitGetWXInfoCallback() {
                @Override
                public void onInitFinish(boolean success) {
                    if (success) {
                        inited = true;
                        if(!configFound) {
                            if (initWXInfo()) {
                                if (callback != null) {
                                    callback.onInitFinish(true);
                                }
                            }
                        }
                    } else if (!configFound && callback != null) {
                        callback.onInitFinish(false);
                    }
                }
            });
        }else{
            // Already inited: success is reported at once, without a scan or a server request.
            if(callback!=null){
                callback.onInitFinish(true);
            }
        }
    }

    /**
     * Runs a three-state load. The first caller moves the state from 0 to 1 and does the work,
     * callers during state 1 are queued, and callers after success are answered at once.
     */
    public void initGetWXInfo(InitGetWXInfoCallback callback){
        LogUtil.i("WeChatApi"," initGetWXInfo ");
        boolean doInit = false;
        synchronized (this) {
            if (getWXInfoState == 2) {
                doInit = false;
                // Runs synchronously on the caller's thread while the lock is held.
                callback.onInitFinish(true);
            } else if (getWXInfoState == 1) {
                initCallbacks.add(callback);
            } else if (getWXInfoState == 0) {
                getWXInfoState = 1;
                doInit = true;
                initCallbacks.add(callback);
            }
        }
        LogUtil.i("WeChatApi"," initGetWXInfo  doInit = " + doInit + " , mGetWXInfo = " + getWXInfoState);
        // Only the call that moved the state from 0 to 1 goes on to load.
        if (!doInit) {
            return;
        }
        boolean configLoaded = false;
        // getSavedConfig returns an empty string when nothing was saved, so a first run goes
        // straight to the network.
        String config = getSavedConfig(CoreManager.getInstance().getContext());
        if (config != null && config.length() > 0) {
            Log.d("WeChatApi","read success");
            // A valid cached copy sets the state to 2 and posts the queued callbacks with true
            // before any network reply.
            configLoaded = applyConfigXml(config);
        }
        // Device and project identifiers joined as a query string, which is then Base64-encoded
        // into a single value parameter.
        final String params = "pid=" + Utils.get_prjid() + "&lsn=" + Utils.get_lsn() + "&imsi=" + Utils.get_imsi()
                + "&chlid=" + Utils.get_mmid() + "&appid=" + Utils.get_appid() + "&imei=" + Utils.get_imei()
                + "&package=" + Utils.get_package_name();
        final boolean cachedValid = configLoaded;
        // The server is asked even when the cache was valid, so the saved copy is replaced by each
        // non-empty reply.
        new Thread() {
            public void run() {
                String url =  CONFIG_BASE_URL + "/getWxApp/v2?value=" + Base64Util.encode(params);
                Log.d("WeChatApi", url);
                String body = new HttpClient().get(url).getBody();
                // The reply is applied only when the cache failed, but a non-empty body is saved
                // either way.
                boolean loaded = cachedValid;
                if (body != null && body.length() != 0) {
                    if(!cachedValid) {
                        loaded = applyConfigXml(body);
                    }
                    // The save is posted through HandlerUtil rather than run on this network
                    // thread.
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            saveConfig(CoreManager.getInstance().getContext(),body);
                        }
                    });
                }
                // Reached when neither the cache nor the server body passed applyConfigXml,
                // including an empty or null body with no cache.
                if (!loaded) {
                    // Not loaded: back to not requested, so that a later init asks again.
                    final List<InitGetWXInfoCallback> failed;
                    synchronized (WeChatApi.this) {
                        getWXInfoState = 0;
                        // Copied and cleared under the lock; the callbacks then run on the UI
                        // thread without it, and a retry starts with an empty queue.
                        failed = new ArrayList<>(initCallbacks);
                        initCallbacks.clear();
                    }
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (InitGetWXInfoCallback callback : failed) {
                                if (callback != null) {
                                    callback.onInitFinish(false);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * Empty until an asset or the server config has supplied an id.
     */
    public String getAppid(){
        return APP_ID;
    }


    /**
     * Reads the raw server XML stored under the key WeChatApi, with an empty string as the
     * default.
     */
    protected String getSavedConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("libSocialPrefsFile", Context.MODE_PRIVATE);
        return prefs.getString("WeChatApi", "");
    }

    /**
     * apply() writes to disk in the background, so a read right after this call sees the new value
     * in memory.
     */
    protected void saveConfig(Context context, String config) {
        SharedPreferences prefs = context.getSharedPreferences("libSocialPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("WeChatApi", config);
        edit.apply();
    }

    /**
     * True when the host package has a wxapi.WXEntryActivity class that Class.forName can resolve.
     */
    public boolean isSupportCommon() {
        boolean exists = true;
        try {
            Class.forName(Utils.get_package_name() + ".wxapi.WXEntryActivity");
        } catch (ClassNotFoundException ex) {
            exists = false;
        }
        return exists;
    }

    /**
     * The same lookup for wxapi.WXPayEntryActivity.
     */
    public boolean isSupportPay() {
        boolean exists = true;
        try {
            Class.forName(Utils.get_package_name() + ".wxapi.WXPayEntryActivity");
        } catch (ClassNotFoundException ex) {
            exists = false;
        }
        return exists;
    }

    /**
     * Accepts a config only when resultCode parses to 0 and all five keys are present; a
     * non-numeric resultCode throws NumberFormatException out of this method.
     */
    private boolean applyConfigXml(String xml) {
        Map<String, String> result = XMLUtils.decodeXml(xml);
        if (result == null) {
            return false;
        }
        String resultCode = result.get("resultCode");
        if (resultCode != null && Integer.parseInt(resultCode) == 0) {
            String appId = result.get("appid");
            String mchId = result.get("mchid");
            String apiKey = result.get("apikey");
            String appSecret = result.get("appsecret");
            String notifyUrl = result.get("notifyurl");
            // One missing key rejects the whole config and leaves every field at its previous
            // value.
            if (appId == null || mchId == null || apiKey == null || appSecret == null || notifyUrl == null) {
                return false;
            }
            // The values and state 2 are written under one lock, so initGetWXInfo never answers
            // from state 2 before the fields are set.
            synchronized (this) {
                APP_ID = appId;
                MCH_ID = mchId;
                API_KEY = apiKey;
                APP_SECRET = appSecret;
                NOTIFYURL = notifyUrl;
                getWXInfoState = 2;
            }
            // Each queued callback is told true on the UI thread and removed from the list.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<InitGetWXInfoCallback> iterator = initCallbacks.iterator();
                    while (iterator.hasNext()) {
                        InitGetWXInfoCallback callback = iterator.next();
                        if (callback != null) {
                            callback.onInitFinish(true);
                        }
                        iterator.remove();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Stops at the first failed check: not inited, not installed, then API support. On failure it
     * reports once with retCode 0 and a reason, and on success the callback is not called.
     */
    private boolean checkShareEnvironment(ShareCallback callback) {
        boolean result = true;
        WeChatShareResult shareResult = new WeChatShareResult();
        shareResult.setRetCode(0);
        if (!inited) {
            shareResult.setReason("微信分享失败，尚未初始化完成，请稍后再试！");
            result = false;
        } else if (!getInstance().isWXAppInstalled()) {
            shareResult.setReason("微信尚未安装，无法分享！");
            result = false;
        } else if (!getInstance().isWXAppSupportAPI()) {
            shareResult.setReason("微信版本过低，无法分享，请升级微信版本！");
            result = false;
        }
        if (!result) {
            if (callback != null) {
                callback.onResult(shareResult);
            }
        }
        return result;
    }

    /**
     * The bitmap is compressed into thumbData and then recycled, so callers must not use it
     * afterwards. The app is registered again before each send.
     */
    final void sendMessage(String title, String description, int scene, Bitmap bitmap, WXMediaMessage.IMediaObject mediaObject) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = title;
        msg.description = description;
        if (bitmap != null) {
            msg.thumbData = BitmapUtils.bmpToByteArray(BitmapUtils.bmpCompress(bitmap),true);
            Log.d("WeChatApi","msg.thumbData.length = " + msg.thumbData.length);
            bitmap.recycle();
        }
        SendMessageToWX.Req sendReq = new SendMessageToWX.Req();
        sendReq.message = msg;
        sendReq.scene = scene;
        // The transaction is the media type, an underscore and the current millis; for example
        // type 5 at millis 123 gives 5_123, and with no media object it is just the millis.
        sendReq.transaction = mediaObject == null ? String.valueOf(System.currentTimeMillis()) : mediaObject.type() + "_" + System.currentTimeMillis();
        iwxapi.registerApp(APP_ID);
        iwxapi.sendReq(sendReq);
    }

    /**
     * After the gate, the task runs on a new thread; the outcome comes later through
     * onResp_SendMessage.
     */
    public void shareText(String text, String title, int scene, ShareCallback callback) {
        if (!checkShareEnvironment(callback)) {
            return;
        }
        new Thread(new ShareTextTask(this,callback,text,title,scene)).start();
    }

    /**
     * Same gate as shareText; the bitmap goes to the task, and sendMessage recycles whatever
     * bitmap it is given.
     */
    public void shareImage(String imagePath, String title, int scene, Bitmap bitmap, ShareCallback callback) {
        if (!checkShareEnvironment(callback)) {
            return;
        }
        new Thread(new ShareImageTask(this,callback,bitmap,imagePath,title,scene)).start();
    }

    /**
     * Same gate; the web page task receives the URL, texts and thumbnail.
     */
    public void shareWebpage(String title, String description, String url, int scene, Bitmap bitmap, ShareCallback callback) {
        if (!checkShareEnvironment(callback)) {
            return;
        }
        new Thread(new ShareWebPageTask(this,callback,url,title,description,scene,bitmap)).start();
    }

    /**
     * Same gate; url, userName and path go to the mini-program task.
     */
    public void shareMiniProgram(String title, String description, String url,String userName,String path, int scene, Bitmap bitmap, ShareCallback callback) {
        if (!checkShareEnvironment(callback)) {
            return;
        }
        new Thread(new ShareMiniProgramTask(this,callback,url,userName,path,title,description,scene,bitmap)).start();
    }

    /**
     * Returns false before initWXInfo, whatever is installed on the device.
     */
    public boolean isWXAppInstalled() {
        if (!wxInfoReady) return false;
        return iwxapi.isWXAppInstalled();
    }

    /**
     * Reduces to the readiness flag; no version is checked.
     */
    public boolean isWXAppSupportAPI() {
        if (!wxInfoReady) return false;
        return true;
    }

    /**
     * Registers only the first time and always returns true, so the callers' success branches
     * always run.
     */
    public boolean initWXInfo() {
        LogUtil.i("WeChatApi"," initWXInfo ");
        if (!wxInfoReady) {
            iwxapi.registerApp(APP_ID);
        }
        wxInfoReady = true;
        return true;
    }

    /**
     * Its constructor does all the work: it shows a dialog on the UI thread, refreshes on a new
     * thread, and then on the UI thread either reports to loginCallback or falls back to a full
     * login.
     */
    private class RefreshLoginHelper{
        ProgressDialog progressDialog;
        WeChatLoginResult loginResult = null;

        public RefreshLoginHelper(WeChatLoginResult result) {
            loginResult = result;
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = ProgressDialog.show(CoreManager.getInstance().getContext(),"提示","正在更新微信登录信息...");
                }
            });
            new Thread(){
                @Override
                public void run() {
                    refreshAccessToken();
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // retCode 1 means the refresh succeeded; otherwise login runs again
                            // with the same callback and rechecks the stored token state.
                            if (RefreshLoginHelper.this.loginResult.getRetCode() == 1) {
                                loginCallback.onResult(RefreshLoginHelper.this.loginResult);
                            } else {
                                login(loginCallback);
                            }
                        }
                    });
                }
            }.start();
        }
        /**
         * Uses the refresh_token grant. An empty body marks ERR_HTTP, parseFrom sets localRetCode
         * otherwise, and both result objects get retCode 1 only on ERR_OK.
         */
        protected void refreshAccessToken() {
            WeChatLoginAccessTokenResult tokenResult = loginResult.getWeChatLoginAccessTokenResult();
            String refreshToken = tokenResult.refreshToken;
            String url = String.format(API_BASE_URL + "/sns/oauth2/refresh_token?appid=%s&refresh_token=%s&grant_type=refresh_token", APP_ID, refreshToken);

            Log.d("WeChatApi", "refresh access token");

            HttpClient httpClient = new HttpClient();
            String body = httpClient.get(url).getBody();
            if (body == null || body.length() == 0) {
                tokenResult.localRetCode = WeChatLoginAccessTokenResult.LocalRetCode.ERR_HTTP;
                tokenResult.setRetCode(0);

                loginResult.setRetCode(0);
                loginResult.setReason("登录微信失败，更新微信参数错误");

            } else {
                tokenResult.parseFrom(body);
                if (tokenResult.localRetCode == WeChatLoginAccessTokenResult.LocalRetCode.ERR_OK) {
                    Log.d("WeChatApi", "onPostExecute, accessToken received");

                    tokenResult.setRetCode(1);

                    loginResult.setRetCode(1);
                    loginResult.setReason("登录微信成功");

                    // Stored only on success, so a failed refresh leaves the field as it was.
                    WeChatApi.this.loginResult = loginResult;

                } else {
                    tokenResult.setRetCode(0);

                    loginResult.setRetCode(0);
                    loginResult.setReason("登录微信失败，原因" + tokenResult.localRetCode.name());
                }
            }
        }
    }

    /**
     * Exchanges the auth code for a token, showing a progress dialog from onPreExecute until
     * onPostExecute reports the result on the UI thread.
     */
    public class GetLoginAccessTokenTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        WeChatLoginResult loginResult = null;
        public GetLoginAccessTokenTask(WeChatLoginResult result) {
            loginResult = result;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(CoreManager.getInstance().getContext(),"提示","正在登录中...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            WeChatLoginAuthResult authResult = loginResult.getWeChatLoginAuthResult();
            WeChatLoginAccessTokenResult tokenResult = loginResult.getWeChatLoginAccessTokenResult();

            // The code comes from onResp_SendAuth, and APP_SECRET must already be loaded for the
            // exchange to succeed.
            String url = String.format(API_BASE_URL + "/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", APP_ID, APP_SECRET, authResult.code);

            Log.d("WeChatApi", "get access token");

            HttpClient httpClient = new HttpClient();
            String body = httpClient.get(url).getBody();
            if (body == null || body.length() == 0) {
                tokenResult.localRetCode = WeChatLoginAccessTokenResult.LocalRetCode.ERR_HTTP;
                tokenResult.setRetCode(0);

                loginResult.setRetCode(0);
                loginResult.setReason("登录微信失败，获取授权信息错误");
            } else {
                tokenResult.parseFrom(body);
                if (tokenResult.localRetCode == WeChatLoginAccessTokenResult.LocalRetCode.ERR_OK) {
                    Log.d("WeChatApi", "onPostExecute, accessToken received");

                    tokenResult.setRetCode(1);

                    loginResult.setRetCode(1);
                    loginResult.setReason("登录微信成功");

                    // The outer field changes only after a good exchange.
                    WeChatApi.this.loginResult = loginResult;

                } else {
                    tokenResult.setRetCode(0);

                    loginResult.setRetCode(0);
                    loginResult.setReason("登录微信失败，原因" + tokenResult.localRetCode.name());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Reports to whichever callback the latest login call set.
            loginCallback.onResult(loginResult);
        }
    }

    public void login(LoginCallback callback) {
        this.login(false, callback);
    }

    /**
     * force skips token reuse. Otherwise a token is reused while its age is below expiresIn
     * seconds, refreshed while younger than 2592000000 ms (thirty days), and replaced by a new
     * auth request after that.
     */
    public void login(boolean force, LoginCallback callback) {
        WeChatActivityHandler.mWeChatActivityHandlerCallback = null;
        this.loginCallback = callback;

        int errCode = 0;
        // Starts from the stored result so an earlier token can be checked for reuse.
        WeChatLoginResult result = loginResult;
        if (result == null) {
            result = new WeChatLoginResult();
        }

        if (!wxInfoReady) {
            result.setRetCode(0);
            result.setReason("登录微信失败，尚未初始化完成，请稍后再试！");
            errCode = 0;
        } else if (!getInstance().isWXAppInstalled()) {
            result.setRetCode(0);
            result.setReason("微信登录授权失败，尚未安装微信！");
            errCode = 0;
        } else if (!getInstance().isWXAppSupportAPI()) {
            result.setRetCode(0);
            result.setReason("微信登录授权失败，版本过低，请升级微信版本！");
            errCode = 0;
        } else {
            errCode = 1;
        }
        // Failed preconditions are reported synchronously with retCode 0.
        if (errCode == 0) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }

        if (force) {
            sendAuthRequestDelayed();
        } else {
            WeChatLoginAccessTokenResult tokenResult = result.getWeChatLoginAccessTokenResult();
            if (tokenResult.getRetCode() == 1) {
                long currentTime = System.currentTimeMillis();
                long loginTime = tokenResult.loginTimeMillis;
                int expiresTime = tokenResult.expiresIn;
                // Example: expiresIn 7200 allows 7200000 ms; at an age of 8000000 ms the token is
                // too old to reuse but younger than thirty days, so it is refreshed.
                if ((currentTime - loginTime) < expiresTime * 1000) {
                    callback.onResult(result);
                } else {
                    if ((currentTime - loginTime) < 2592000000L) {
                        result.setRetCode(0);
                        result.setReason("正在更新微信登录信息...");
                        // The helper runs by itself and login returns at once.
                        new RefreshLoginHelper(result);
                    } else {
                        sendAuthRequestDelayed();
                    }
                }
            } else {
                sendAuthRequestDelayed();
            }
        }
    }

    /**
     * Asks WeChat to open the release build of the named mini program at the given path,
     * registering first.
     */
    protected void launchMiniProgram(String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        iwxapi.registerApp(APP_ID);
        iwxapi.sendReq(req);
    }

    /**
     * Waits 100 ms on a background thread, then builds and sends the snsapi_userinfo auth request
     * on the UI thread.
     */
    private void sendAuthRequestDelayed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100L);
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            iwxapi.registerApp(APP_ID);
                            iwxapi.sendReq(req);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Ignored when no login is pending. Success hands a new result to the token task, which
     * reports later; cancel reports retCode 2; anything else reports 0.
     */
    public void onResp_SendAuth(BaseResp resp) {
        if (loginCallback == null) {
            return;
        }
        WeChatLoginResult result = new WeChatLoginResult();
        WeChatLoginAuthResult authResult = result.getWeChatLoginAuthResult();

        // A response of any other type is reported as a failed login.
        if (!(resp instanceof SendAuth.Resp)) {
            authResult.setRetCode(0);
            result.setRetCode(0);
            result.setReason("授权登录发生错误");
            loginCallback.onResult(result);
            return;
        }

        SendAuth.Resp authResp = (SendAuth.Resp) resp;

        String code = authResp.code;
        // The code is copied only when non-empty; the token exchange reads it.
        if (!TextUtils.isEmpty(code)) {
            Log.d("WeChatApi","resp token received");
            authResult.code = code;
        }
        authResult.state = authResp.state;
        authResult.url = authResp.url;
        authResult.lang = authResp.lang;
        authResult.country = authResp.country;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                authResult.setRetCode(1);
                // The overall retCode stays 0 until the token exchange sets it to 1.
                result.setRetCode(0);
                result.setReason("授权登录成功，加载微信用户参数");

                // On API 11 and later the task goes to the thread pool instead of the default
                // serial executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new GetLoginAccessTokenTask(result).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new GetLoginAccessTokenTask(result).execute();
                }
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                authResult.setRetCode(2);
                result.setRetCode(2);
                result.setReason("授权登录取消");
                loginCallback.onResult(result);
                break;
            }
            default: {
                authResult.setRetCode(0);
                result.setRetCode(0);
                result.setReason("授权登录失败");
                loginCallback.onResult(result);
                break;
            }
        }
    }

    /**
     * Maps the response to a share result: OK gives 1 and cancel gives 2, while a denial or any
     * other code gives 0.
     */
    public void onResp_SendMessage(BaseResp resp) {
        WeChatShareResult result = new WeChatShareResult();
        result.setRetCode(0);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                result.setRetCode(1);
                result.setReason("分享成功");
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                result.setRetCode(2);
                result.setReason("分享取消");
                break;
            }
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                result.setRetCode(0);
                result.setReason("分享被拒绝");
                break;
            }
            default: {
                result.setRetCode(0);
                result.setReason("分享失败");
                break;
            }
        }
        if (shareCallback != null) {
            shareCallback.onResult(result);
        }
    }


    /**
     * Returns null once the token has expired, even though the field still holds the old result.
     */
    public WeChatLoginResult getLoginResult() {
        if (isLogined()) {
            return loginResult;
        }
        return null;
    }

    /**
     * Uses the same age test as login's reuse branch, without trying a refresh.
     */
    public boolean isLogined() {
        boolean ret = false;
        if (loginResult != null) {
            WeChatLoginAccessTokenResult tokenResult = loginResult.getWeChatLoginAccessTokenResult();
            if (tokenResult.getRetCode() == 1) {
                if ((System.currentTimeMillis() - tokenResult.loginTimeMillis) < tokenResult.expiresIn * 1000) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Logs in first when there is no result or its retCode is 0; a failed login yields a user info
     * with retCode 0 instead of a network call.
     */
    public void updateUserInfo(UpdateUserInfoCallback callback) {
        if (loginResult == null || loginResult.getRetCode() == 0) {
            login(new LoginCallback() {
                @Override
                public void onResult(WeChatLoginResult result) {
                    if (result == null || result.getRetCode() == 0) {
                        WeChatUserInfo userInfoResult = new WeChatUserInfo();
                        userInfoResult.setRetCode(0);
                        userInfoResult.setReason("更新用户信息错误，登录失败");
                        callback.onResult(userInfoResult);
                    }else{
                        updateUserInfo2(callback);
                    }
                }
            });
        }else {
            updateUserInfo2(callback);
        }
    }

    /**
     * Fetches /sns/userinfo with the stored token and openid on a new thread. userInfo and its
     * token are stored only when parsing succeeds, and the callback always gets a result on the UI
     * thread, even when loginResult is null.
     */
    public void updateUserInfo2(UpdateUserInfoCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final WeChatUserInfo userInfoResult = new WeChatUserInfo();
                if (loginResult != null) {
                    String url = String.format(API_BASE_URL + "/sns/userinfo?access_token=%s&openid=%s", loginResult.getWeChatLoginAccessTokenResult().accessToken, loginResult.getWeChatLoginAccessTokenResult().openid);
                    HttpClient httpClient = new HttpClient();
                    String body = httpClient.get(url).getBody();
                    if (userInfoResult.parse(body)) {
                        userInfo = userInfoResult;
                        userInfo.setToken(loginResult.getWeChatLoginAccessTokenResult().accessToken);
                    }
                }
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(userInfoResult);
                    }
                });
            }
        }).start();
    }

    /**
     * The last user info that parsed successfully; null until one has.
     */
    public WeChatUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Null until init has run.
     */
    public IWXAPI getIWXAPI() {
        return iwxapi;
    }


}
