/*
 * Reaches the order form the way a returning client does. setUp registers a client with StandIn,
 * stores company 1 and waits for LaunchActivity to start OrderActivity, which next() then builds
 * from that intent. pick() taps an address row and answers the AddressActivity request by hand.
 * OrderParamsActivity is built for real and its result fed back to the form. Assertions compare
 * text(), the flattened list of texts under a view, so an expected value such as [Economy] lists
 * every text under that view in order.
 */
package com.tx.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Address;
import com.tx.passenger.data.Order;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.data.db.CarType;
import com.tx.passenger.data.db.RecentAddress;
import com.tx.passenger.services.OrderStateService;
import com.tx.passenger.ui.activities.AboutActivity;
import com.tx.passenger.ui.activities.AddressActivity;
import com.tx.passenger.ui.activities.ArchiveActivity;
import com.tx.passenger.ui.activities.LaunchActivity;
import com.tx.passenger.ui.activities.OrderActivity;
import com.tx.passenger.ui.activities.OrderParamsActivity;
import com.tx.passenger.ui.activities.OrderStateActivity;
import com.tx.passenger.ui.fragments.CommentDialogFragment;
import com.tx.passenger.ui.fragments.DateTimePickerDialogFragment;
import com.tx.passenger.utils.Dates;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.timepicker.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * The order form, opened by a returning launch with no active order (which stores company 1), on
 * a 360x640 dp phone: on Robolectric's default screen the form leaves the address list no room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void launch() throws Exception {
        StandIn.start();
        StandIn.installPlayServices(app);
        Preferences preferences = new Preferences(app);
        // A registered uuid and a company id make the launch skip the chooser and phone
        // confirmation.
        preferences.setClientUuid(StandIn.register("501234567"));
        preferences.setCompanyId(1);
        activity = next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), OrderActivity.class);
    }

    /** Waits for the next activity started, checks its class, and builds it. */
    private static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        // peekNextStartedActivity waits without consuming the intent, which getNextStartedActivity
        // then takes for checking and building.
        final ShadowActivity shadow = shadowOf(from);
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent gives the new activity the extras its starter put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the list row and answers AddressActivity with the address. */
    private void pick(int position, Address address) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.order_listView_addresses);
        // performItemClick needs the row's child view, so the row must already be laid out on
        // screen.
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), request.intent.getComponent().getClassName());
        // The request carries the row's position, which the reply below must echo so the address
        // lands in the same row.
        assertEquals(position, request.intent.getIntExtra("extra_position", -1));
        // The reply uses the same extra names, extra_address and extra_position, that the form's
        // request and later assertions rely on.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_address", address).putExtra("extra_position", position));
        idle();
    }

    /**
     * Called after an interaction to let queued main-looper work and replies run before asserting.
     */
    private void idle() throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
    }

    private String text(int id) {
        // Uses List.toString on StandIn.texts, so a view with no text reads [] and one label reads
        // like [Economy].
        return StandIn.texts(activity.findViewById(id)).toString();
    }

    private View dialog(String tag) throws Exception {
        idle();
        return ((DialogFragment) ((OrderActivity) activity).getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().getWindow().getDecorView();
    }

    @Test
    public void addressesArePickedAddedAndDeleted() throws Exception {
        assertEquals("[A, Pickup, B, Destination, Optional, Delete]", text(R.id.order_listView_addresses));
        // Picking into row 1 replaces its placeholder with the street and house number.
        pick(1, StandIn.address("Nizami street", "10", 40.3712, 49.8358));
        assertEquals("[A, Pickup, B, Nizami street, 10, Delete]", text(R.id.order_listView_addresses));

        View add = activity.findViewById(R.id.order_button_add_address);
        // Three taps grow the list from two rows to five, and at five the add button is gone.
        for (int i = 0; i < 3; i++) {
            add.performClick();
        }
        idle();
        ListView list = (ListView) activity.findViewById(R.id.order_listView_addresses);
        assertEquals(5, list.getCount());
        assertEquals(View.GONE, add.getVisibility());

        // Deleting row 1, which held the picked address, leaves four rows and brings the add
        // button back. The rows are lettered again, so B shows the destination placeholder and the
        // next row is C.
        StandIn.tap(StandIn.find(list.getChildAt(1), activity.getString(R.string.action_delete)));
        idle();
        assertEquals(4, list.getCount());
        assertEquals(View.VISIBLE, add.getVisibility());
        assertTrue(text(R.id.order_listView_addresses).startsWith("[A, Pickup, B, Destination, Optional, Delete, C, "));
    }

    @Test
    public void pickupTimeIsKeptWithinTheMaximum() throws Exception {
        // a maximum in tomorrow's first minute still offers tomorrow
        new Preferences(app).setMaxPickupTime(1440 - Dates.currentMinuteOfDay());
        // Example: at 14:30, minute 870, the maximum becomes 1440 - 870 = 570 minutes, ending at
        // midnight, yet the day picker's maximum value is still 2.
        activity.findViewById(R.id.order_textView_pickup_time).performClick();
        View dialog = dialog(DateTimePickerDialogFragment.TAG);
        NumberPicker days = (NumberPicker) dialog.findViewById(R.id.date_numberPicker);
        assertEquals(2, days.getMaxValue());
        days.setValue(days.getMaxValue());
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setCurrentHour(23);
        // 23:00 on the last day lies past the maximum, so the form clamps the pickup to
        // getMaxPickupTime, which the next assertion checks.
        StandIn.find(dialog, "Done").performClick();
        idle();
        assertEquals("[" + Dates.formatTimeOrDay(new Preferences(app).getMaxPickupTime(), app) + "]",
                text(R.id.order_textView_pickup_time));

        // opened again, the dialog starts on the chosen day
        activity.findViewById(R.id.order_textView_pickup_time).performClick();
        days = (NumberPicker) dialog(DateTimePickerDialogFragment.TAG).findViewById(R.id.date_numberPicker);
        // The reopened day picker starts at its maximum, the day of the clamped time.
        assertEquals(days.getMaxValue(), days.getValue());
    }

    @Test
    public void carTypeAndExtrasComeFromOrderParams() throws Exception {
        // By default only the first car type, Economy, is shown, with no extras.
        assertEquals("[Economy]", text(R.id.order_layout_params));
        activity.findViewById(R.id.order_layout_params).performClick();
        Activity params = next(activity, OrderParamsActivity.class);
        idle();
        StandIn.find(params.getWindow().getDecorView(), "Comfort").performClick();
        StandIn.find(params.getWindow().getDecorView(), "Child seat").performClick();
        StandIn.find(params.getWindow().getDecorView(), "Done").performClick();
        // Robolectric does not hand one activity's result to another, so the params activity's
        // result code and intent are delivered to the form's pending request by hand.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                shadowOf(params).getResultCode(), shadowOf(params).getResultIntent());
        assertEquals("[Comfort, Child seat]", text(R.id.order_layout_params));
    }

    @Test
    public void commentIsSetInItsDialog() throws Exception {
        activity.findViewById(R.id.order_textView_comment).performClick();
        View dialog = dialog(CommentDialogFragment.TAG);
        ((EditText) dialog.findViewById(R.id.comment_editText)).setText("Entrance from the yard");
        StandIn.find(dialog, "Done").performClick();
        idle();
        assertEquals("[Entrance from the yard]", text(R.id.order_textView_comment));
    }

    @Test
    public void routeIsShownForTwoAddresses() throws Exception {
        pick(0, StandIn.address("Nizami street", "10", 40.3712, 49.8358));
        // One address is not enough for a route, so the route view stays empty.
        assertEquals("[]", text(R.id.order_textView_route));
        pick(1, StandIn.address("Rashid Behbudov street", "14", 40.3789, 49.8391));
        // The route arrives asynchronously after the second address, so the test polls until text
        // appears and then checks the time and distance.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(R.id.order_textView_route).equals("[]");
            }
        });
        assertEquals("[2 min, 0.9 km]", text(R.id.order_textView_route));
    }

    @Test
    public void routeFailureLeavesTheFormWithoutRoute() throws Exception {
        pick(0, StandIn.address("Nizami street", "10", 40.3712, 49.8358));
        // Stopping StandIn before the second pick makes the route request fail. The one-second
        // sleep gives it time to fail before the looper is idled, and the form keeps an empty
        // route.
        StandIn.stop();
        pick(1, StandIn.address("Rashid Behbudov street", "14", 40.3789, 49.8391));
        Thread.sleep(1000);
        idle();
        assertEquals("[]", text(R.id.order_textView_route));
    }

    @Test
    public void placedOrderOpensItsState() throws Exception {
        pick(0, StandIn.address("Nizami street", "10", 40.3712, 49.8358));
        pick(1, StandIn.address("Rashid Behbudov street", "14", 40.3789, 49.8391));
        activity.findViewById(R.id.order_button_order).performClick();
        // Placing the order finishes the form; the started activity and service are read only
        // after that.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent state = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderStateActivity.class.getName(), state.getComponent().getClassName());
        Order order = state.getParcelableExtra("extra_order");
        String sent = StandIn.call("GET", "/admin/orders/" + order.getId());
        // The server's record of the order must hold the second street and car type 1. Passing
        // sent as the message prints the whole record if the check fails.
        assertTrue(sent, sent.contains("\"street\": \"Rashid Behbudov street\"") && sent.contains("\"car_type\": 1"));
        // Placing also starts OrderStateService with the same order, and both picked addresses are
        // saved as recent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(OrderStateService.class.getName(), service.getComponent().getClassName());
        assertEquals(order.getId(), ((Order) service.getParcelableExtra("extra_order")).getId());
        assertEquals(2, RecentAddress.getAll().toBlocking().first().size());
    }

    @Test
    public void menuOpensArchiveAndAbout() throws Exception {
        // Each menu item starts its screen, read from the application's record of started
        // activities.
        shadowOf(activity).clickMenuItem(R.id.action_archive);
        assertEquals(ArchiveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldOrderFillsTheFormWithItsPastPickupReset() throws Exception {
        Order old = new Order();
        old.setAddresses(Arrays.asList(StandIn.address("Nizami street", "10", 40.3712, 49.8358),
                StandIn.address("Rashid Behbudov street", "14", 40.3789, 49.8391)));
        // Seven hours in the past, this pickup must not carry over: the form shows the default
        // pickup time instead.
        old.setPickupTime(new Date(System.currentTimeMillis() - 7 * 3600 * 1000));
        // Car type 3 is shown as Business in the params view.
        old.setCarType(CarType.get(3));
        old.setComment("Two bags");
        // startWithOrder starts a new OrderActivity from the current one, and next() builds it
        // with the order in its intent.
        OrderActivity.startWithOrder(activity, old);
        activity = next(activity, OrderActivity.class);
        assertEquals("[A, Nizami street, 10, B, Rashid Behbudov street, 14, Delete]", text(R.id.order_listView_addresses));
        assertEquals("[Business]", text(R.id.order_layout_params));
        assertEquals("[Two bags]", text(R.id.order_textView_comment));
        assertEquals("[" + Dates.formatTimeOrDay(new Preferences(app).getDefaultPickupTime(), app) + "]",
                text(R.id.order_textView_pickup_time));
    }
}
