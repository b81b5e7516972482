// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// WeChat's answer to a request.
package b.c.b.a.b;

public class b_2 {
    /** The error code: 0 done, -2 cancelled by the user, -4 denied. */
    public int a;
    private final int type;

    public b_2(int type) {
        this.type = type;
    }

    /** The kind of request answered: 1 sign-in, 2 message sent. */
    public int b() {
        return type;
    }
}
