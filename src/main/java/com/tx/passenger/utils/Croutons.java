/*
 * Builds info or alert croutons with a long display duration, first cancelling every crouton
 * already queued or shown so the new message replaces them instead of waiting behind them.
 */
package com.tx.passenger.utils;

import android.app.Activity;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class Croutons {

    /**
     * Static helpers only; the private constructor blocks instances.
     */
    private Croutons() {}

    public static Crouton showInfo(Activity activity, String message) {
        return createCrouton(activity, message, Style.INFO);
    }

    public static Crouton showAlert(Activity activity, String message) {
        return createCrouton(activity, message, Style.ALERT);
    }

    private static Crouton createCrouton(Activity activity, String message, Style style) {
        Crouton.cancelAllCroutons();
        // The returned crouton is only built here, and the caller must show it.
        return Crouton.makeText(activity, message, style)
                .setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_LONG).build());
    }
}
