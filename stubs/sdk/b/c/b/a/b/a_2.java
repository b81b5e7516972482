// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// A request to WeChat.
package b.c.b.a.b;

public abstract class a_2 {
    /** The transaction. */
    public String a;
}
