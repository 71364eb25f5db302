package com.tx.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.ui.activities.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsLaunchingScreen() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View progress = activity.findViewById(R.id.launching_progressBar);
        assertNotNull(progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
