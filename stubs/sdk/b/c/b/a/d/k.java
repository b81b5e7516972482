// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// A mini program: its web page for old WeChat, user name, path and type (0 release).
package b.c.b.a.d;

public class k implements j.b_2 {
    public String a;
    public String b_4;
    public String c;
    public int e;

    @Override
    public String a() {
        return "miniProgram";
    }
}
