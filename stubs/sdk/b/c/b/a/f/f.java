// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// Makes the API.
package b.c.b.a.f;

import android.content.Context;

public class f {
    public static c_2 a(Context context, String appId) {
        return new c_2(context, appId);
    }
}
