// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// A request naming an app and a state.
package b.c.b.a.c;

import b.c.b.a.b.a_2;

public class n extends a_2 {
    /** The app id. */
    public String c;
    /** The state. */
    public String d;
    public int e;
}
