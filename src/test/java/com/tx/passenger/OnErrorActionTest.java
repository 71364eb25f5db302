/*
 * Feeds OnErrorAction failures built without any network and checks the result in a plain
 * Activity: some failures must show a message, and some HTTP statuses must start another screen.
 * http() wraps a bare status in a RetrofitError. assertShows idles the main looper before
 * searching for the message, while assertStarts reads the started intent right after the call.
 */
package com.tx.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.location.AddressNotFoundExeption;
import com.tx.passenger.rx.actions.OnErrorAction;
import com.tx.passenger.ui.activities.LaunchActivity;
import com.tx.passenger.ui.activities.OrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * OnErrorAction's mapping of failures to messages and screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OnErrorActionTest {

    private Activity activity;
    private OnErrorAction action;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        action = new OnErrorAction(activity, "test", "test");
    }

    /**
     * Builds an HTTP RetrofitError with this status, no headers and no body; the status is the
     * only part these tests vary.
     */
    private static RetrofitError http(int status) {
        Response response = new Response("http://127.0.0.1/", status, "", Collections.<Header>emptyList(), null);
        return RetrofitError.httpError("http://127.0.0.1/", response, null, null);
    }

    private void assertShows(Throwable error, int message) {
        action.call(error);
        // The message is not in the window until the main looper runs its queued work, so it is
        // idled before the search.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(StandIn.find(activity.getWindow().getDecorView(), activity.getString(message)));
    }

    private void assertStarts(Throwable error, Class<?> screen) {
        action.call(error);
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failuresMapToMessages() {
        assertShows(RetrofitError.networkError("http://127.0.0.1/", new IOException()), R.string.network_unreachable);
        // 400 and 500 both fall back to the same unexpected-error text.
        assertShows(http(400), R.string.unexpected_error);
        assertShows(new AddressNotFoundExeption(), R.string.address_not_found);
        assertShows(http(500), R.string.unexpected_error);
    }

    @Test
    public void statusesMapToScreens() {
        Preferences preferences = new Preferences(activity);
        preferences.setClientUuid("client");
        // A 401 starts LaunchActivity but leaves the stored uuid as it was; the 403 below also
        // starts it and clears the uuid.
        assertStarts(http(401), LaunchActivity.class);
        assertEquals("client", preferences.getClientUuid());
        // A 404 opens the order form.
        assertStarts(http(404), OrderActivity.class);
        assertStarts(http(403), LaunchActivity.class);
        assertNull(preferences.getClientUuid());
    }
}
