/*
 * Drives LaunchActivity under Robolectric against the server that StandIn starts. Each test seeds
 * data through StandIn.call on /admin paths, launches, and then idles the main looper until views
 * or preferences reach the expected state. setUp starts StandIn and installs Play Services before
 * each test. launch() then builds a fresh LaunchActivity, and waitFor and nextStartedActivity poll
 * it. The tests cover the one-company and several-company first run, phone confirmation with its
 * checks and resend delay, the returning launch routed by active order, an unknown client, an
 * unreachable server and a device without Play Services.
 */
package com.tx.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Company;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.data.db.CarType;
import com.tx.passenger.data.db.Extra;
import com.tx.passenger.ui.activities.LaunchActivity;
import com.tx.passenger.ui.activities.OrderActivity;
import com.tx.passenger.ui.activities.OrderStateActivity;
import com.tx.passenger.ui.fragments.ConfirmPhoneFragment;
import com.tx.passenger.ui.fragments.GooglePlayServicesDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * First run, phone confirmation and returning launch, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private Application app;
    private Preferences preferences;
    /**
     * Replaced by each launch(); waitFor and the polling callables always read the activity built
     * last.
     */
    private LaunchActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        preferences = new Preferences(app);
        // missingPlayServicesShowsItsDialog removes the com.google.android.gms package again, so
        // every other launch here runs with Play Services present.
        StandIn.installPlayServices(app);
    }

    private void launch() {
        // setup() takes the activity through create, start and resume, so the requests it begins
        // are still pending on return; callers must wait before asserting.
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /**
     * Blocks until the view with this id exists in the current activity and has exactly this
     * visibility. A null view counts as not yet, since the fragment holding it may attach later.
     */
    private void waitFor(final int id, final int visibility) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = activity.findViewById(id);
                return view != null && view.getVisibility() == visibility;
            }
        });
    }

    @Test
    public void oneCompanyIsSavedAndPhoneConfirmationOpens() throws Exception {
        // The company count is posted before launch so the first request already sees exactly one
        // company.
        StandIn.call("POST", "/admin/companies?count=1");
        launch();
        waitFor(R.id.confirm_phone_editText_phone, View.VISIBLE);
        // With a single company nothing is asked: its id is stored, and its car types, extras,
        // areas and map center are loaded before the phone form shows.
        assertEquals(1, preferences.getCompanyId());
        assertEquals(3, CarType.all().toBlocking().single().size());
        assertEquals(4, Extra.all().toBlocking().single().size());
        assertEquals(1, preferences.getAreas().size());
        assertEquals(40.38, preferences.getMapCenter().getLat(), 1e-6);
    }

    @Test
    public void severalCompaniesAreOfferedAndTheChosenOneIsSaved() throws Exception {
        // No count is posted here, and the launch stops at the company chooser, waiting for its
        // save button.
        launch();
        waitFor(R.id.launching_button_save, View.VISIBLE);
        Spinner spinner = (Spinner) activity.findViewById(R.id.launching_spinner_company);
        assertEquals(3, spinner.getCount());
        // Position 1 is the second entry, saved as company id 2, which brings two car types
        // instead of the three seen for company 1.
        spinner.setSelection(1);
        activity.findViewById(R.id.launching_button_save).performClick();
        waitFor(R.id.confirm_phone_editText_phone, View.VISIBLE);
        assertEquals(2, preferences.getCompanyId());
        assertEquals("City Cab", ((Company) spinner.getItemAtPosition(1)).getName());
        assertEquals(2, CarType.all().toBlocking().single().size());

        // with no company there is nothing to save
        StandIn.call("POST", "/admin/companies?count=0");
        // With zero companies the chooser layout still shows, but the save button stays gone.
        launch();
        waitFor(R.id.launching_layout_company, View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.launching_button_save).getVisibility());
    }

    @Test
    public void phoneIsConfirmedWithTheSmsCode() throws Exception {
        StandIn.call("POST", "/admin/companies?count=1");
        launch();
        waitFor(R.id.confirm_phone_editText_phone, View.VISIBLE);
        EditText phone = (EditText) activity.findViewById(R.id.confirm_phone_editText_phone);
        EditText code = (EditText) activity.findViewById(R.id.confirm_phone_editText_code);

        // Five digits are refused on the spot with an error set on the phone field.
        phone.setText("50123");
        activity.findViewById(R.id.confirm_phone_button_request_code).performClick();
        assertEquals(app.getString(R.string.error_short_phone_number), phone.getError().toString());

        phone.setText("501234567");
        activity.findViewById(R.id.confirm_phone_button_request_code).performClick();
        waitFor(R.id.confirm_phone_editText_code, View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.confirm_phone_button_resend_code).getVisibility());
        // Reads back the code StandIn recorded for this number, keeping digits only.
        String sms = StandIn.call("GET", "/admin/sms?phone=501234567").replaceAll("\\D", "");

        code.setText("");
        activity.findViewById(R.id.confirm_phone_button_confirm).performClick();
        assertEquals(app.getString(R.string.error_empty_field), code.getError().toString());
        // Chooses a code that surely differs from the real one, so the server rejects it and the
        // not-valid text appears.
        code.setText(sms.equals("1111") ? "2222" : "1111");
        activity.findViewById(R.id.confirm_phone_button_confirm).performClick();
        StandIn.waitForText(activity, app.getString(R.string.not_valid_code));

        // Moves the main looper's clock 61 seconds ahead, past the delay after which the resend
        // button becomes visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirm_phone_button_resend_code).getVisibility());

        code.setText(sms);
        activity.findViewById(R.id.confirm_phone_button_confirm).performClick();
        // Confirmation has finished once a client uuid is stored. The activity then starts
        // LaunchActivity again to continue as a returning client.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preferences.getClientUuid() != null;
            }
        });
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Polls until the application records a started activity and returns its class name.
     * getNextStartedActivity consumes the intent, so each call reports a later start. The one-slot
     * array carries the name out of the anonymous class.
     */
    private String nextStartedActivity() throws Exception {
        final String[] name = new String[1];
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.content.Intent intent = shadowOf(app).getNextStartedActivity();
                name[0] = intent == null ? null : intent.getComponent().getClassName();
                return name[0] != null;
            }
        });
        return name[0];
    }

    @Test
    public void returningLaunchOpensTheActiveOrderOrTheOrderForm() throws Exception {
        // A registered uuid plus company 2 make this a returning launch, which skips both the
        // chooser and phone confirmation and goes to the order form.
        String uuid = StandIn.register("501234567");
        preferences.setClientUuid(uuid);
        preferences.setCompanyId(2);
        launch();
        assertEquals(OrderActivity.class.getName(), nextStartedActivity());
        assertEquals(2, CarType.all().toBlocking().single().size());

        // Adds one order for the client and moves order 1 to state 1, after which a new launch
        // opens the order's state screen instead of the form.
        StandIn.call("POST", "/admin/clients/" + uuid + "/orders?count=1");
        StandIn.call("POST", "/admin/orders/1/state?state=1");
        launch();
        assertEquals(OrderStateActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void unknownClientStartsOverAndNetworkFailureClosesTheApp() throws Exception {
        // An unknown uuid is cleared by the launch, which then restarts LaunchActivity to begin
        // from the start.
        preferences.setClientUuid("unknown");
        launch();
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preferences.getClientUuid() == null;
            }
        });
        assertEquals(LaunchActivity.class.getName(), nextStartedActivity());

        // With StandIn stopped the launch cannot reach the server. The finally block starts it
        // again even if an assertion fails.
        StandIn.stop();
        try {
            launch();
            StandIn.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return activity.getSupportFragmentManager().findFragmentByTag("simple_dialog") != null;
                }
            });
            View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("simple_dialog"))
                    .getDialog().getWindow().getDecorView();
            assertNotNull(StandIn.find(dialog, app.getString(R.string.network_unreachable)));
            // Tapping OK on the network dialog finishes the activity.
            StandIn.find(dialog, app.getString(android.R.string.ok)).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void missingPlayServicesShowsItsDialog() {
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        launch();
        // One idle is enough for the launch to find Play Services missing and add its dialog, and
        // the confirmation fragment must then be absent.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(GooglePlayServicesDialog.TAG));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ConfirmPhoneFragment.TAG) == null);
    }
}
