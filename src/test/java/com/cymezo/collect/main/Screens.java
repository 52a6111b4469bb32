package com.cymezo.collect.main;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** For the screens' tests: waits for answers from the server stand-in and reads a dialog's text. */
public final class Screens {
    private Screens() {
    }

    /** Idles the main looper until done holds (Retrofit answers on OkHttp's threads), at most 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms bound the wait at about 5 s. done is checked before each
        // round, so a condition that already holds costs nothing.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // If the bound runs out, the test fails here rather than returning quietly.
        assertTrue(done.getAsBoolean());
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
