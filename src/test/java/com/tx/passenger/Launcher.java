/*
 * Run as a test, this starts StandIn and installs Play Services, then launches LaunchActivity and
 * idles until the launching progress bar is no longer visible. It then prints the activity's
 * simple name and each text StandIn.texts returns from its decor view, one indented line per text.
 */
package com.tx.passenger;

import android.app.Activity;
import android.view.View;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.ui.activities.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The README's start command: does the host's part (the stand-in server, a device with Play
 * Services), launches LaunchActivity and prints the screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        StandIn.start();
        StandIn.installPlayServices(RuntimeEnvironment.getApplication());
        final Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The hidden progress bar marks the end of loading; the bar must exist in whatever
                // screen the launch ends on, or this check throws.
                return activity.findViewById(R.id.launching_progressBar).getVisibility() != View.VISIBLE;
            }
        });
        System.out.println("Activity: " + activity.getClass().getSimpleName());
        for (String text : StandIn.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
