// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// The answer to a sign-in.
package b.c.b.a.d;

import b.c.b.a.b.b_2;

public class d_2 extends b_2 {
    /** The code to trade for an access token. */
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;

    public d_2() {
        super(1);
    }
}
