// Stand-in for WeChat's servers (they can't be had here), on NanoHTTPD at 127.0.0.1: the OAuth API
// (/sns/oauth2/access_token, /sns/oauth2/refresh_token, /sns/userinfo) and the WeChat config server
// (/getWxApp/v2?value=, Base64 of the game's params). It issues tokens for the codes of the users it
// was given, answers userinfo for the tokens it issued and config for the packages it was given;
// anything else gets WeChat's errcode JSON, or a config with a non-zero resultCode.
package wechat;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

public class WeChatServer extends NanoHTTPD {
    private final Map<String, String[]> apps = new HashMap<>();      // package -> app id, secret
    private final Map<String, String> secrets = new HashMap<>();     // app id -> secret
    private final Map<String, String[]> codes = new HashMap<>();     // sign-in code -> openid, nickname
    private final Map<String, String> nicknames = new HashMap<>();   // openid -> nickname
    private final Map<String, String> accessTokens = new HashMap<>();  // token -> openid
    private final Map<String, String> refreshTokens = new HashMap<>(); // token -> openid

    public WeChatServer() throws IOException {
        super("127.0.0.1", 0);
        start(SOCKET_READ_TIMEOUT, true);
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    public synchronized void addApp(String packageName, String appId, String secret) {
        apps.put(packageName, new String[]{appId, secret});
        secrets.put(appId, secret);
    }

    /** A WeChat user whose sign-in gives that code, good for one token. */
    public synchronized void addUser(String code, String openid, String nickname) {
        codes.put(code, new String[]{openid, nickname});
        nicknames.put(openid, nickname);
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        Map<String, String> query = session.getParms();
        String appId = query.get("appid");
        try {
            switch (session.getUri()) {
                case "/sns/oauth2/access_token": {
                    if (!secrets.containsKey(appId) || !secrets.get(appId).equals(query.get("secret"))) {
                        return error(40125, "invalid appsecret");
                    }
                    String[] user = codes.remove(String.valueOf(query.get("code")));
                    return user == null ? error(40029, "invalid code") : issue(user[0]);
                }
                case "/sns/oauth2/refresh_token": {
                    String openid = refreshTokens.remove(String.valueOf(query.get("refresh_token")));
                    return !secrets.containsKey(appId) || openid == null ? error(40030, "invalid refresh_token") : issue(openid);
                }
                case "/sns/userinfo": {
                    String openid = accessTokens.get(String.valueOf(query.get("access_token")));
                    if (openid == null || !openid.equals(query.get("openid"))) {
                        return error(40001, "invalid credential, access_token is invalid or not latest");
                    }
                    return json(new JSONObject().put("openid", openid).put("nickname", nicknames.get(openid)));
                }
                case "/getWxApp/v2":
                    return newFixedLengthResponse(config(query.get("value")));
                default:
                    return error(40066, "invalid url");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Response issue(String openid) throws JSONException {
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, openid);
        refreshTokens.put(refreshToken, openid);
        return json(new JSONObject().put("access_token", accessToken).put("expires_in", 7200)
                .put("refresh_token", refreshToken).put("openid", openid).put("scope", "snsapi_userinfo"));
    }

    private String config(String value) {
        String packageName = null;
        if (value != null) {
            // The query decodes '+' as a space: Base64 has it back.
            String params = new String(Base64.decode(value.replace(' ', '+'), Base64.DEFAULT), StandardCharsets.UTF_8);
            for (String param : params.split("&")) {
                if (param.startsWith("package=")) {
                    packageName = param.substring("package=".length());
                }
            }
        }
        String[] app = apps.get(packageName);
        if (app == null) {
            return "<config><resultCode>1</resultCode></config>";
        }
        return "<config><resultCode>0</resultCode><appid>" + app[0] + "</appid><appsecret>" + app[1]
                + "</appsecret><mchid></mchid><apikey></apikey><notifyurl></notifyurl></config>";
    }

    private Response error(int code, String message) throws JSONException {
        return json(new JSONObject().put("errcode", code).put("errmsg", message));
    }

    private Response json(JSONObject json) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", json.toString());
    }
}
