/*
 * Shows the order passed in through the intent and keeps it current while the screen is visible.
 * onCreate fills the fixed fields, and it starts OrderStateService only for orders that are not
 * yet final. onStart polls the server every ten seconds and onStop ends that polling. Each state
 * change is written into the same Order object and redrawn by showState, which switches between
 * the cancel and new-order buttons and opens the rating dialog once the order is done. Cancelling
 * first fetches the reasons, and a rating comes back through onEvaluated.
 */
package com.tx.passenger.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.api.Api;
import com.tx.passenger.data.CancelReason;
import com.tx.passenger.data.Evaluation;
import com.tx.passenger.data.Order;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.rx.actions.OnErrorAction;
import com.tx.passenger.services.OrderStateService;
import com.tx.passenger.ui.fragments.ConfirmCancelOrderDialog;
import com.tx.passenger.ui.fragments.EvaluateFragmentDialog;
import com.tx.passenger.ui.views.ArchiveAddressesView;
import com.tx.passenger.utils.Dates;
import com.tx.passenger.utils.Orders;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;

/**
 * Shows an order and keeps its state current while visible; offers cancelling until the order is
 * final, then a new order, and the rating once it is done.
 */
public class OrderStateActivity extends ActionBarActivity implements EvaluateFragmentDialog.EvaluateListener {

    /**
     * Passed to every OnErrorAction here, so failures of the state, cancel-reason and rating
     * requests are all tagged with this class's name.
     */
    private static final String TAG = OrderStateActivity.class.getSimpleName();

    /**
     * Both injected fields stay null until the inject call in onCreate, and onStart and the click
     * handlers need that call to have run first.
     */
    @Inject
    Api api;
    @Inject
    Preferences preferences;

    /**
     * Read from the intent once; polling changes its state in place rather than replacing the
     * object.
     */
    private Order order;
    /**
     * Set in each onStart and unsubscribed in the matching onStop, so polling runs only between
     * those two calls.
     */
    private Subscription subscription;
    private TextView stateTextView;
    private View cancelButton;
    private View newOrderButton;

    public static void start(Context context, Order order) {
        context.startActivity(createIntent(context, order));
    }

    /**
     * The "extra_order" key must match the key onCreate uses to read the order back.
     */
    public static Intent createIntent(Context context, Order order) {
        Intent intent = new Intent(context, OrderStateActivity.class);
        intent.putExtra("extra_order", order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_state);
        App.get(this).inject(this);
        order = getIntent().getParcelableExtra("extra_order");

        stateTextView = (TextView) findViewById(R.id.order_state_textView_state);
        cancelButton = findViewById(R.id.order_state_button_cancel);
        newOrderButton = findViewById(R.id.order_state_button_new_order);
        ((TextView) findViewById(R.id.order_state_textView_pickup_time))
                .setText(Dates.formatTimeOrDay(order.getPickupTime(), this));
        ((TextView) findViewById(R.id.order_state_textView_price))
                .setText(String.format("%s %s", order.getPrice(), getString(R.string.currency)));
        ((ArchiveAddressesView) findViewById(R.id.order_state_archiveAddressesView)).setAddresses(order.getAddresses());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCancelReasons();
            }
        });
        newOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderActivity.start(OrderStateActivity.this);
                // finish() removes this screen, so going back from the new order form does not
                // return to the old order.
                finish();
            }
        });

        // Runs before any poll answers, so the state text and buttons match the order as it
        // arrived.
        showState();
        // An order that is already canceled, done or expired does not start OrderStateService.
        if (!isFinal()) {
            OrderStateService.start(this, order);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first request goes at once, so a screen opened with an older order shows the current
        // state; the timer runs on the main thread, the requests on Retrofit's.
        subscription = AndroidObservable.bindActivity(this, Observable.timer(0, 10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .flatMap(new Func1<Long, Observable<Order.State>>() {
                    @Override
                    public Observable<Order.State> call(Long tick) {
                        // Each tick sends a new request. An error from any of them ends the whole
                        // stream, so polling stops until the next onStart.
                        return api.getOrderState(order.getId());
                    }
                }))
                .subscribe(new Action1<Order.State>() {
                    @Override
                    public void call(Order.State state) {
                        // The server's state goes through Orders.resolveState with the pickup time
                        // and preferences. Only a result that differs from the stored state
                        // updates the order and redraws.
                        Order.State newState = Orders.resolveState(order.getPickupTime(), state, preferences);
                        if (newState != order.getState()) {
                            order.setState(newState);
                            showState();
                        }
                    }
                }, new OnErrorAction(this, "Get state", TAG));
    }

    @Override
    protected void onStop() {
        super.onStop();
        subscription.unsubscribe();
    }

    private boolean isFinal() {
        return order.getState().in(Order.State.CANCELED, Order.State.DONE, Order.State.EXPIRED);
    }

    private void showState() {
        stateTextView.setText(order.getState().getStateName(this));
        // isFinal makes the two buttons exclusive: cancel is shown while the order can still
        // change, and new order once it is canceled, done or expired.
        cancelButton.setVisibility(isFinal() ? View.GONE : View.VISIBLE);
        newOrderButton.setVisibility(isFinal() ? View.VISIBLE : View.GONE);
        // The tag lookup stops a second rating dialog from opening when showState runs again for a
        // done order, for example from onCreate after the activity is recreated while the dialog
        // is still attached.
        if (order.getState() == Order.State.DONE
                && getSupportFragmentManager().findFragmentByTag(EvaluateFragmentDialog.TAG) == null) {
            new EvaluateFragmentDialog().show(getSupportFragmentManager(), EvaluateFragmentDialog.TAG);
        }
    }

    private void loadCancelReasons() {
        // Each tap sends a fresh request. The dialog opens only after the reasons arrive, and it
        // gets the order id together with them.
        AndroidObservable.bindActivity(this, api.getCancelReasons())
                .subscribe(new Action1<CancelReason[]>() {
                    @Override
                    public void call(CancelReason[] reasons) {
                        ConfirmCancelOrderDialog.newInstance(order.getId(), reasons).show(getSupportFragmentManager());
                    }
                }, new OnErrorAction(this, "Cancel reasons", TAG));
    }

    @Override
    public void onEvaluated(Evaluation evaluation) {
        // The server's answer is ignored; only a failure is reported, through OnErrorAction.
        AndroidObservable.bindActivity(this, api.evaluateOrder(order.getId(), evaluation))
                .subscribe(Actions.empty(), new OnErrorAction(this, "Evaluate", TAG));
    }
}
