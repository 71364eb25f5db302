/*
 * Robolectric tests of the order archive, repeating an old order, and the About screen. Before
 * each test, a client is registered with StandIn and its uuid and company id 1 are stored before
 * LaunchActivity runs. That setup waits until the launch flow starts OrderActivity. The archive
 * tests compare the rows against the server's own archive reply. Failure cases stop StandIn before
 * building the screen and expect the network error together with the empty text.
 */
package com.tx.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Order;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.ui.activities.AboutActivity;
import com.tx.passenger.ui.activities.ArchiveActivity;
import com.tx.passenger.ui.activities.LaunchActivity;
import com.tx.passenger.ui.activities.OrderActivity;
import com.tx.passenger.ui.fragments.ArchiveFragment;
import com.tx.passenger.ui.fragments.RepeatOrderDialog;
import com.tx.passenger.utils.Dates;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The archive (paging, empty, failure), repeating an old order and the About screen, each opened
 * after a returning launch has stored the client's company.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveAboutTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The uuid of the client registered in launch(); the order-creation and archive calls below
     * are made for this client.
     */
    private String uuid;

    @Before
    public void launch() throws Exception {
        StandIn.start();
        uuid = StandIn.register("501234567");
        Preferences preferences = new Preferences(app);
        // The uuid and company id are stored before LaunchActivity is built, so launch goes
        // straight on to OrderActivity.
        preferences.setClientUuid(uuid);
        preferences.setCompanyId(1);
        StandIn.installPlayServices(app);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each poll looks at the
                // next started activity until OrderActivity appears.
                Intent next = shadowOf(app).getNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(OrderActivity.class.getName());
            }
        });
    }

    @After
    public void restart() throws Exception {
        // StandIn.start runs after every test as well, including the tests that stopped it.
        StandIn.start();
    }

    @Test
    public void archiveLoadsEveryPageInServerOrder() throws Exception {
        // Creates 25 orders for this client before the archive opens, enough for the list to need
        // more than its first request.
        StandIn.call("POST", "/admin/clients/" + uuid + "/orders?count=25");
        ListView list = scrollToEnd(openArchive());
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((Order) list.getItemAtPosition(i)).getId());
        }
        List<Integer> server = new ArrayList<>();
        // The limit of 100 is above the 25 orders, so one reply holds them all, and the ids are
        // collected in the order they appear in it.
        Matcher id = Pattern.compile("\"id\": (\\d+)").matcher(StandIn.call("GET", "/orders/archive?limit=100", null, uuid));
        while (id.find()) {
            server.add(Integer.valueOf(id.group(1)));
        }
        // Checking for exactly 25 also catches any other "id" key that the pattern might match in
        // the reply.
        assertEquals(25, server.size());
        assertEquals(server, ids);
        Order first = (Order) list.getItemAtPosition(0);
        List<String> row = StandIn.texts(list.getChildAt(0));
        // The first row must show the formatted pickup time, the price with the currency, both
        // addresses and the done state name.
        assertTrue(row.contains(Dates.formatTimeOrDay(first.getPickupTime(), app)));
        assertTrue(row.contains(first.getPrice() + " " + app.getString(R.string.currency)));
        assertTrue(row.contains(first.getAddresses().get(0).toString()));
        assertTrue(row.contains(first.getAddresses().get(1).toString()));
        assertTrue(row.contains(app.getString(R.string.state_done)));
    }

    @Test
    public void emptyArchiveShowsEmptyText() throws Exception {
        // No orders were created, so after scrolling the list is empty and the empty text is on
        // screen.
        ListView list = scrollToEnd(openArchive());
        assertEquals(0, list.getCount());
        assertNotNull(StandIn.find(list.getRootView(), app.getString(R.string.no_data_to_display)));
    }

    @Test
    public void archiveFailureShowsNetworkError() throws Exception {
        StandIn.stop();
        // StandIn is stopped before the archive is built, so its first request fails.
        final Activity activity = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        StandIn.waitForText(activity, app.getString(R.string.network_unreachable));
        assertNotNull(StandIn.find(activity.getWindow().getDecorView(), app.getString(R.string.no_data_to_display)));
    }

    @Test
    public void repeatOpensOrderFormWithOldOrder() throws Exception {
        StandIn.call("POST", "/admin/clients/" + uuid + "/orders?count=25");
        ListView list = openArchive();
        Order order = (Order) list.getItemAtPosition(3);
        // No scrollToEnd is needed, because row 3 is already on the first page; the click must
        // open RepeatOrderDialog.
        list.performItemClick(list.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity activity = (FragmentActivity) list.getContext();
        RepeatOrderDialog dialog = (RepeatOrderDialog) activity.getSupportFragmentManager().findFragmentByTag(RepeatOrderDialog.TAG);
        StandIn.find(dialog.getDialog().getWindow().getDecorView(), app.getString(R.string.yes)).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // Yes must start OrderActivity carrying the same order, matched by id.
        assertEquals(order.getId(), ((Order) next.getParcelableExtra("extra_order")).getId());
    }

    @Test
    public void aboutShowsCompanyTextAsHtml() throws Exception {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        final TextView content = (TextView) activity.findViewById(R.id.about_textView_content);
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return content.getText().length() > 0;
            }
        });
        CharSequence text = content.getText();
        assertTrue(text.toString().startsWith("Baku Taxi"));
        // The <b> markup must be turned into styling and not shown as text: two StyleSpan spans,
        // no "<b>" left, and the progress bar hidden.
        assertFalse(text.toString().contains("<b>"));
        assertEquals(2, ((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length);
        assertEquals(View.GONE, activity.findViewById(R.id.about_progressBar).getVisibility());
    }

    @Test
    public void aboutFailureShowsNetworkError() throws Exception {
        StandIn.stop();
        // With StandIn stopped, the About request fails; the error text appears and the progress
        // bar is still hidden.
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        StandIn.waitForText(activity, app.getString(R.string.network_unreachable));
        assertEquals(View.GONE, activity.findViewById(R.id.about_progressBar).getVisibility());
    }

    /** Opens the archive and waits for its first page. */
    private ListView openArchive() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        final ListFragment fragment = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag(ArchiveFragment.TAG);
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is set only once the first page has arrived, so returning earlier
                // would give an empty list.
                return fragment.getListAdapter() != null;
            }
        });
        return fragment.getListView();
    }

    /** Asks for the pending row as a scroll would, until the list has no pending row left. */
    private static ListView scrollToEnd(ListView list) throws Exception {
        // A one-element array so the anonymous observer can increment the counter.
        final int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // The loop ends on an empty list or once the last item is an Order, meaning no pending row
        // is left.
        while (list.getCount() > 0 && !(list.getItemAtPosition(list.getCount() - 1) instanceof Order)) {
            final int before = changes[0];
            // Asks for the pending row's view as a scroll would, which is expected to request the
            // next page; each pass then waits for at least one change to the adapter.
            list.getAdapter().getView(list.getCount() - 1, null, list);
            StandIn.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return changes[0] > before;
                }
            });
        }
        return list;
    }
}
