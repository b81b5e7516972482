// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// An image: its bitmap as PNG, taken when made.
package b.c.b.a.d;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class i implements j.b_2 {
    public final byte[] a;

    public i(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        a = output.toByteArray();
    }

    @Override
    public String a() {
        return "img";
    }
}
