// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// The sign-in request.
package b.c.b.a.d;

import b.c.b.a.b.a_2;

public class c_2 extends a_2 {
    /** The scope. */
    public String c;
    /** The state, given back in the answer. */
    public String d;
}
