// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// A message: its media object, title, description and thumb.
package b.c.b.a.d;

public class j {
    public interface b_2 {
        /** The kind of media. */
        String a();
    }

    public final b_2 a;
    /** The title. */
    public String b_4;
    /** The description. */
    public String c;
    /** The thumb, JPEG or PNG. */
    public byte[] d;

    public j(b_2 media) {
        a = media;
    }
}
