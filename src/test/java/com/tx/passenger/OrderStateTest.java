/*
 * Tests the order state screen, its polling service and the cancel and rating dialogs against
 * StandIn. setUp uses the real Api from AppModule to request a code, read it back from StandIn,
 * confirm the phone and place a two-address order. It then launches LaunchActivity until it starts
 * the next activity, and every test reuses that intent and its order. open() builds
 * OrderStateActivity from an intent, and dialog() waits for a tagged dialog fragment to show.
 * await() advances the main looper's clock one second per round, so timers and polling fire.
 */
package com.tx.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.api.Api;
import com.tx.passenger.data.CancelReason;
import com.tx.passenger.data.Order;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.data.db.CarType;
import com.tx.passenger.services.OrderStateService;
import com.tx.passenger.ui.activities.LaunchActivity;
import com.tx.passenger.ui.activities.OrderActivity;
import com.tx.passenger.ui.activities.OrderStateActivity;
import com.tx.passenger.ui.fragments.CancelReasonsDialog;
import com.tx.passenger.ui.fragments.ConfirmCancelOrderDialog;
import com.tx.passenger.ui.fragments.EvaluateFragmentDialog;
import com.tx.passenger.utils.Dates;
import com.tx.passenger.utils.Orders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OrderStateTest {

    private Application app;
    private Preferences preferences;
    private Api api;
    private Order order;
    /**
     * The intent LaunchActivity started in setUp; tests check its target class or open it.
     */
    private Intent launched;

    /** A registered client with an order, launched as a returning user: the intent LaunchActivity starts. */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        StandIn.installPlayServices(app);
        preferences = new Preferences(app);
        preferences.setCompanyId(1);
        // Built after the company id is stored. The calls below block with toBlocking, so the
        // client and order both exist before the launch.
        api = new AppModule((App) app).provideApi(preferences);
        api.requestCode("501234567").toBlocking().single();
        String code = StandIn.call("GET", "/admin/sms?phone=501234567").replaceAll("\\D", "");
        // confirmPhone yields the client uuid, whose presence makes the launch below a returning
        // one.
        preferences.setClientUuid(api.confirmPhone("501234567", code, "test").toBlocking().single().get());
        Order placed = new Order();
        placed.setAddresses(Arrays.asList(StandIn.address("Nizami street", "10", 40.37, 49.83), StandIn.address("Fountain square", "1", 40.37, 49.84)));
        placed.setPickupTime(new Date());
        placed.setCarType(new CarType(1, "Economy"));
        api.createOrder(placed).toBlocking().single();

        final ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll consumes at most one started intent, and the first non-null one is
                // kept.
                launched = shadowOf(launch.get()).getNextStartedActivity();
                return launched != null;
            }
        });
        // The parceled order gives tests the id, pickup time and price that the screen and server
        // use.
        order = launched.getParcelableExtra("extra_order");
    }

    @Test
    public void launchWithActiveOrderShowsIt() {
        assertEquals(OrderStateActivity.class.getName(), launched.getComponent().getClassName());
        List<String> texts = StandIn.texts(open(launched).getWindow().getDecorView());
        // containsAll ignores order and any other texts on screen. The price is expected with an
        // AZN suffix.
        assertTrue(texts.containsAll(Arrays.asList("Created", Dates.formatTimeOrDay(order.getPickupTime(), app),
                order.getPrice() + " AZN", "Nizami street, 10", "Fountain square, 1", "Cancel order")));
    }

    @Test
    public void servicePollsNotifiesStopsAndItsNotificationOpensTheScreen() throws Exception {
        open(launched);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(OrderStateService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, and the service works on a parcel
        // copy of the captured intent.
        ServiceController<OrderStateService> service = Robolectric.buildService(OrderStateService.class, delivered(intent)).create().startCommand(0, 1);
        for (int i = 0; i < 3; i++) {
            // Three advances on StandIn move the order on. The test then waits for notification
            // 100 to read Done, by which point the service has stopped itself.
            StandIn.call("POST", "/admin/orders/" + order.getId() + "/advance");
        }
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(manager).getNotification(100) != null;
            }
        });
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("Done", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();

        // The pending intent is unwrapped into the intent it would fire, and the screen it opens
        // already shows Done.
        OrderStateActivity screen = open(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("Done", ((TextView) screen.findViewById(R.id.order_state_textView_state)).getText().toString());
    }

    @Test
    public void cancelWithAChosenReasonThenNewOrder() throws Exception {
        final OrderStateActivity screen = open(launched);
        // Cancel first asks for confirmation; with more than one reason, Yes then opens the
        // reasons list.
        screen.findViewById(R.id.order_state_button_cancel).performClick();
        click(dialog(screen, "ConfirmCancelOrderDialog"), "Yes");
        TextView reason = StandIn.find(dialog(screen, CancelReasonsDialog.TAG), "The wait is too long");
        ((ListView) reason.getParent()).performItemClick(reason, 1, 1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.order_state_button_new_order).isShown();
            }
        });
        assertTrue(adminOrder().contains("\"cancel_reason\": 2"));
        assertEquals("Canceled", ((TextView) screen.findViewById(R.id.order_state_textView_state)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.order_state_button_cancel).getVisibility());
        screen.findViewById(R.id.order_state_button_new_order).performClick();
        assertEquals(OrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneReasonCancelsAtOnce() throws Exception {
        OrderStateActivity screen = open(launched);
        CancelReason[] reasons = api.getCancelReasons().toBlocking().single();
        // With only the first reason passed, Yes cancels at once with cancel_reason 1 and no
        // reasons dialog is added.
        ConfirmCancelOrderDialog.newInstance(order.getId(), Arrays.copyOf(reasons, 1)).show(screen.getSupportFragmentManager());
        click(dialog(screen, "ConfirmCancelOrderDialog"), "Yes");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return adminOrder().contains("\"cancel_reason\": 1");
            }
        });
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(CancelReasonsDialog.TAG));
    }

    @Test
    public void ratingAfterTheRideGoesToTheServer() throws Exception {
        // Setting state 3 before the screen opens makes it show the rating dialog.
        StandIn.call("POST", "/admin/orders/" + order.getId() + "/state?state=3");
        OrderStateActivity screen = open(launched);
        View rating = dialog(screen, EvaluateFragmentDialog.TAG);
        ((RatingBar) rating.findViewById(R.id.evaluate_ratingBar_starts)).setRating(4);
        click(rating, "Done");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Four stars are sent as 4.0 with an empty comment, since none is typed.
                return adminOrder().contains("\"rating\": 4.0, \"rating_comment\": \"\"");
            }
        });
    }

    @Test
    public void scheduledOrderReportsCreated() {
        Date later = Dates.addMinutes(new Date(), 60);
        // A reserved order due in an hour reports CREATED, a DONE state stays DONE, and a reserved
        // order due now stays RESERVED.
        assertEquals(Order.State.CREATED, Orders.resolveState(later, Order.State.RESERVED, preferences));
        assertEquals(Order.State.DONE, Orders.resolveState(later, Order.State.DONE, preferences));
        assertEquals(Order.State.RESERVED, Orders.resolveState(new Date(), Order.State.RESERVED, preferences));
    }

    /** The intent as the system hands it on: a copy through a parcel, so the service has its own order. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position must go back to 0 after writing, or createFromParcel would start at
        // the end of the data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private OrderStateActivity open(Intent intent) {
        OrderStateActivity screen = Robolectric.buildActivity(OrderStateActivity.class, intent).setup().get();
        // One idle lets the work the screen posts on start, such as fragment transactions, run
        // before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private String adminOrder() throws Exception {
        return StandIn.call("GET", "/admin/orders/" + order.getId());
    }

    /** The decor of the dialog fragment shown under the tag, once it is shown. */
    private static View dialog(OrderStateActivity screen, final String tag) throws Exception {
        final FragmentManager fragments = screen.getSupportFragmentManager();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A found fragment is not enough, because its Dialog may not exist yet; both are
                // required before the decor is read.
                return fragments.findFragmentByTag(tag) != null && ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog() != null;
            }
        });
        return ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    private static void click(View root, String text) throws Exception {
        StandIn.find(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock a second a round, until the condition holds (about 15 s at most). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Example: the condition is checked before each round, so one that holds at once costs no
        // idling. After 600 failed rounds, 600 looper seconds and at least 15 s of real sleep have
        // passed, and it fails.
        for (int round = 0; !condition.call(); round++) {
            if (round == 600) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // The short real sleep gives other threads, such as those handling network replies,
            // time to post their results to the main looper.
            Thread.sleep(25);
        }
    }
}
