// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// A web page.
package b.c.b.a.d;

public class m implements j.b_2 {
    public final String a;

    public m(String url) {
        a = url;
    }

    @Override
    public String a() {
        return "webpage";
    }
}
