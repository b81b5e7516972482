package com.brilavan.integrate.game.manager;

import android.app.Activity;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's start activity. */
public class GameActivity extends Activity {
    /** Runs the main looper until done holds, for what the SDK does on other threads; fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms each. Idling runs what other threads posted to the main looper.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more so a success in the last round still passes.
        assertTrue(done.getAsBoolean());
    }
}
