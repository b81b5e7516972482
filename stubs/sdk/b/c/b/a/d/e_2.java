// Stand-in for the WeChat open SDK, under the names this project uses (the WeChat app and its sign-in can't be had here).
// The request to send a message.
package b.c.b.a.d;

import b.c.b.a.b.a_2;

public class e_2 extends a_2 {
    public j c;
    /** The scene: 0 a chat, 1 moments, 2 favourites. */
    public int d;
}
