// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// A text.
package b.c.b.a.d;

public class l implements j.b_2 {
    public final String a;

    public l(String text) {
        a = text;
    }

    @Override
    public String a() {
        return "text";
    }
}
