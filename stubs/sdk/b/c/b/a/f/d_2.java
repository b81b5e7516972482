// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// What handles WeChat's requests and answers.
package b.c.b.a.f;

import b.c.b.a.b.a_2;
import b.c.b.a.b.b_2;

public interface d_2 {
    void onReq(a_2 req);

    void onResp(b_2 resp);
}
