// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// The API: whether WeChat is installed, registering the app, handing requests to WeChat, and reading
// WeChat's answer from the intent it opens the app with.
package b.c.b.a.f;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import b.c.b.a.b.a_2;
import b.c.b.a.b.b_2;

public class c_2 {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** The requests handed to WeChat, oldest first: where a test that plays WeChat reads them. */
    public static final List<a_2> requests = new ArrayList<>();
    private final Context context;
    private String appId;

    c_2(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Whether the WeChat app is installed. */
    public boolean a() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean b(String appId) {
        this.appId = appId;
        return true;
    }

    public boolean c(a_2 req) {
        synchronized (requests) {
            requests.add(req);
        }
        return true;
    }

    /** Reads the answer in the intent's extras (type, errCode; for a sign-in code, state, url, lang, country). */
    public boolean d(Intent intent, d_2 handler) {
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey("type")) {
            return false;
        }
        b_2 resp;
        if (extras.getInt("type") == 1) {
            b.c.b.a.d.d_2 auth = new b.c.b.a.d.d_2();
            auth.b = extras.getString("code");
            auth.c = extras.getString("state");
            auth.d = extras.getString("url");
            auth.e = extras.getString("lang");
            auth.f = extras.getString("country");
            resp = auth;
        } else {
            resp = new b_2(extras.getInt("type"));
        }
        resp.a = extras.getInt("errCode");
        handler.onResp(resp);
        return true;
    }
}
