/*
 * Builds LaunchActivity with StandIn running and checks that setup alone has added the
 * LaunchingFragment under its tag, without waiting for any network reply.
 */
package com.tx.passenger;

import static org.junit.Assert.assertNotNull;

import com.tx.passenger.ui.activities.LaunchActivity;
import com.tx.passenger.ui.fragments.LaunchingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsLaunchingScreen() throws Exception {
        StandIn.start();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LaunchingFragment.TAG));
    }
}
