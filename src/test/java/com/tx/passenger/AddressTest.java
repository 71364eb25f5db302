/*
 * Robolectric tests of the address picker. Before each test, the launch flow runs until the
 * company's areas and the local places are stored. Each test then opens AddressActivity from that
 * launch activity and checks what happens after map moves, location fixes and search queries. The
 * helpers turn map moves and typing into advances of the main looper clock, and done() checks the
 * result the picker returns. Some tests call StandIn.stop() partway through to check the network
 * error text.
 */
package com.tx.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Address;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.data.db.GeoObject;
import com.tx.passenger.data.db.RecentAddress;
import com.tx.passenger.ui.activities.AddressActivity;
import com.tx.passenger.ui.activities.LaunchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Address picking: the company comes from the launch flow, which also imports the local
 * gazetteer; AddressActivity is started as the order form starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * The activity every open() call starts the picker from, so the picker's intent is built
     * exactly as AddressActivity.start builds it.
     */
    private FragmentActivity launch;

    @Before
    public void launch() throws Exception {
        StandIn.start();
        StandIn.call("POST", "/admin/companies?count=1");
        StandIn.installPlayServices(RuntimeEnvironment.getApplication());
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Nothing below may run before this condition holds, because the map and search tests need
        // both the stored areas and the imported places.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the company is stored and all 12 rows of geo.csv are imported
                return !new Preferences(launch).getAreas().isEmpty()
                        && new Select().from(GeoObject.class).execute().size() == 12;
            }
        });
    }

    @Test
    public void mapTakesCurrentLocation() throws Exception {
        // Before any fix arrives, the camera must already be centred on the asserted point.
        AddressActivity activity = open(new Address(), 0);
        LatLng centre = map(activity).getCameraPosition().target;
        assertEquals(40.38, centre.latitude, 1e-6);
        assertEquals(49.85, centre.longitude, 1e-6);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.3741);
        fix.setLongitude(49.845);
        fix.setTime(System.currentTimeMillis());
        // The fix goes through the shadowed LocationManager; the picker must then show the address
        // found for that position.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        StandIn.waitForText(activity, "Nizami street, 67");

        Address chosen = done(activity).getParcelableExtra("extra_address");
        // Expects 40.3743 rather than the fix's 40.3741, so the returned address carries the found
        // address's latitude, not the raw fix.
        assertEquals(40.3743, chosen.getLatitude(), 1e-6);
    }

    @Test
    public void mapPicksAddressUnderCentre() throws Exception {
        Address sahil = new Address();
        sahil.setStreet("Sahil metro station");
        sahil.setLatitude(40.3717);
        sahil.setLongitude(49.8443);
        // An address passed in with coordinates must centre the map on them and show its street.
        AddressActivity activity = open(sahil, 1);
        assertEquals(40.3717, map(activity).getCameraPosition().target.latitude, 1e-6);
        StandIn.waitForText(activity, "Sahil metro station");

        // This point yields point_on_map instead of an address, unlike the out-of-region point in
        // the next test, which yields region_not_supported.
        moveMap(activity, 40.30, 49.70);
        StandIn.waitForText(activity, activity.getString(R.string.point_on_map));
        moveMap(activity, 40.3741, 49.845);
        StandIn.waitForText(activity, "Nizami street, 67");
        // Position 1 given to open() must come back unchanged as "extra_position".
        assertEquals(1, done(activity).getIntExtra("extra_position", 0));
    }

    @Test
    public void mapRefusesPickOutsideAreasOrFailed() throws Exception {
        // A null address must open the picker without error.
        AddressActivity activity = open(null, 0);
        moveMap(activity, 41.0, 49.0);
        StandIn.waitForText(activity, activity.getString(R.string.region_not_supported));
        // Outside the areas the address field stays empty, and tapping done shows the set_address
        // prompt instead of finishing.
        assertEquals("", ((TextView) activity.findViewById(R.id.address_map_editText_address)).getText().toString());
        View done = activity.findViewById(R.id.address_map_button_done);
        StandIn.tap(done);
        StandIn.waitForText(activity, activity.getString(R.string.set_address));

        moveMap(activity, 40.3741, 49.845);
        StandIn.waitForText(activity, "Nizami street, 67");
        // After a successful lookup, a failed one must show the network error and must not leave
        // the earlier address available to done.
        StandIn.stop();
        moveMap(activity, 40.3717, 49.8443);
        StandIn.waitForText(activity, activity.getString(R.string.network_unreachable));
        StandIn.tap(done);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchFindsLocalThenServerPlaces() throws Exception {
        AddressActivity activity = open(new Address(), 0);
        // The click on the address field opens the search; idling runs what the click posted
        // before typing starts.
        activity.findViewById(R.id.address_map_editText_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        query(activity, "sahil");
        StandIn.waitForText(activity, "Sahil metro station");

        query(activity, "Nizami street 10");
        StandIn.waitForText(activity, "Nizami street, 10");
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Position 1 picks the second row of the list shown for the second query.
        list.performItemClick(null, 1, 1);
        StandIn.waitForText(activity, activity.getString(R.string.button_done_text));
        assertEquals("Nizami street, 10", done(activity).getParcelableExtra("extra_address").toString());
        // An empty back stack shows that the search screen was closed after the choice.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void emptyQueryShowsRecentsAndSuggestionFillsQuery() throws Exception {
        Address recent = new Address();
        recent.setStreet("Nizami street");
        recent.setBuilding("67");
        recent.setLatitude(40.3743);
        recent.setLongitude(49.8459);
        // Stored before the picker opens, so the list shown for an empty query already includes
        // it.
        RecentAddress.add(recent);
        AddressActivity activity = open(new Address(), 1);
        StandIn.waitForText(activity, "Nizami street, 67");

        TextView row = StandIn.find(activity.getWindow().getDecorView(), "Nizami street, 67");
        // The fill-in action sits two levels above the row's text view, so the search starts from
        // that shared parent.
        StandIn.tap(StandIn.find((View) row.getParent().getParent(), activity.getString(R.string.action_fill_in)));
        // The trailing space is part of the expected query text.
        assertEquals("Nizami street, 67 ", searchView(activity).getQuery().toString());
    }

    @Test
    public void shortUnknownOrFailedQueryShowsEmptyList() throws Exception {
        AddressActivity activity = open(new Address(), 1);
        String empty = activity.getString(R.string.no_data_to_display);
        // A two-letter query gives the empty text and offers no point_on_map row.
        query(activity, "ab");
        StandIn.waitForText(activity, empty);
        assertNull(StandIn.find(activity.getWindow().getDecorView(), activity.getString(R.string.point_on_map)));

        query(activity, "qwertyuiop");
        StandIn.waitForText(activity, empty);

        // Once StandIn is stopped, the query fails with the network error and the list falls back
        // to the empty text.
        StandIn.stop();
        query(activity, "Nizami street 10");
        StandIn.waitForText(activity, activity.getString(R.string.network_unreachable));
        StandIn.waitForText(activity, empty);

        // an earlier query that fails late leaves the newer query's results
        try (ServerSocket slow = new ServerSocket(8765, 50, InetAddress.getLoopbackAddress())) {
            slow.setSoTimeout(10000);
            query(activity, "Nizami street 12");
            Socket request = slow.accept();
            query(activity, "sahil");
            StandIn.waitForText(activity, "Sahil metro station");
            // Closing the held connection makes the earlier lookup fail only after the newer
            // "sahil" results are on screen.
            request.close();
        }
        // The sleep gives the background thread time to see the closed connection and post its
        // failure; the idle then runs that failure on the main thread before the final check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(StandIn.find(activity.getWindow().getDecorView(), "Sahil metro station"));
    }

    private AddressActivity open(Address address, int position) throws Exception {
        AddressActivity.start(launch, address, position);
        // The intent is taken from what the launch activity recorded, so the extras are the ones
        // AddressActivity.start writes.
        Intent intent = shadowOf(launch).getNextStartedActivityForResult().intent;
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        // Runs the tasks queued during setup, so each test starts with the map and the list
        // initialised.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static GoogleMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    /** Drags the map to the point and lifts the finger, then waits out the lookup's delay. */
    private static void moveMap(Activity activity, double latitude, double longitude) {
        map(activity).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
        activity.findViewById(R.id.address_map_frameLayout_map_parent)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // idleFor advances the main looper clock by 750 ms and runs every task due within it, so
        // the delayed lookup starts without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
    }

    private static SearchView searchView(Activity activity) {
        return (SearchView) activity.findViewById(R.id.action_search);
    }

    /** Types the query and waits out the search's delay. */
    private static void query(Activity activity, String text) {
        searchView(activity).setQuery(text, false);
        // Advancing 500 ms of looper time is meant to cover the search delay, so the lookup for
        // this text has started before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Intent done(Activity activity) {
        activity.findViewById(R.id.address_map_button_done).performClick();
        // Every test that calls done() also checks here that the picker accepted the address and
        // set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }
}
