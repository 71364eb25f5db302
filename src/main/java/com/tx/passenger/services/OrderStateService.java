/*
 * Background service that tracks one order's state until the order ends. start passes the order as
 * a parcelable extra, and onStartCommand stores it and starts polling the API every 10 seconds.
 * Each fetched state goes through Orders.resolveState on the main thread. When the result differs
 * from the stored state, the order is updated and a notification with sound, vibration and light
 * is posted. A canceled, done or expired state stops the service. A partial wake lock is held from
 * onCreate to onDestroy, so polling continues with the screen off.
 */
package com.tx.passenger.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.api.Api;
import com.tx.passenger.data.Order;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.rx.actions.OnErrorAction;
import com.tx.passenger.ui.activities.OrderStateActivity;
import com.tx.passenger.utils.Orders;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class OrderStateService extends Service {

    private static final String TAG = OrderStateService.class.getSimpleName();

    @Inject
    Api api;
    @Inject
    Preferences preferences;

    private PowerManager.WakeLock wakeLock;
    private NotificationManager notificationManager;
    private Subscription subscription;

    /**
     * The order being tracked, replaced on each onStartCommand; the nested listener and the fetch
     * and fallback functions read and change it through their service reference.
     */
    Order order;

    public static void start(Context context, Order order) {
        Intent intent = createIntent(context);
        intent.putExtra("extra_order", order);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = createIntent(context);
        context.stopService(intent);
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, OrderStateService.class);
    }

    /**
     * Created once per service instance and reused each time polling restarts.
     */
    private Action1<Order.State> stateListener = new StateListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called only after the stored state has changed. It posts the state name, then stops the
     * service on terminal states, so onDestroy releases the wake lock and ends polling.
     */
    final void updateState() {
        showNotification(order.getState().getStateName(this));
        if (order.getState().in(Order.State.CANCELED, Order.State.DONE, Order.State.EXPIRED)) {
            stopSelf();
        }
    }

    void showNotification(String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message);
        // Tapping the notification opens OrderStateActivity for the tracked order.
        Intent intent = OrderStateActivity.createIntent(this, order);
        // Request code 0 is reused; FLAG_UPDATE_CURRENT gives it this notification's order.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The first value is the delay before vibrating, then on and off alternate: wait 1 s,
        // vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
        long[] vibration = {1000, 1000, 1000, 1000, 1000};
        builder.setVibrate(vibration);
        builder.setLights(Color.GREEN, 3000, 3000);
        // The fixed id 100 makes each state change replace the previous notification instead of
        // stacking a new one.
        notificationManager.notify(100, builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "[onCreate]");
        // Injection has to happen before polling starts, because the fetch function reads api and
        // the listener reads preferences.
        App.get(this).inject(this);
        acquireWakeLock();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "[onDestroy]");
        releaseWakeLock();
        subscription.unsubscribe();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start call replaces the tracked order and restarts polling for it.
        order = intent.getParcelableExtra("extra_order");
        startPolling();
        // If the system kills the service, it restarts it with the same intent, so the order extra
        // is available again.
        return Service.START_REDELIVER_INTENT;
    }

    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    private void startPolling() {
        // Ending the earlier subscription keeps only one polling loop alive when onStartCommand
        // runs again.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // interval emits its first tick after 10 seconds, not at once. flatMap sends one state
        // request per tick. observeOn moves results to the main thread before the listener touches
        // the order and the notification.
        subscription = Observable.interval(10L, TimeUnit.SECONDS)
                .flatMap(new StateFetchFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stateListener, new OnErrorAction(this, "Get State", TAG));
    }

    static class StateListener
            implements Action1<Order.State>
    {
        final OrderStateService service;

        StateListener(OrderStateService service) {
            this.service = service;
        }

        @Override
        public void call(Order.State state) {
            onStateChanged(state);
        }

        public void onStateChanged(Order.State state) {
            // Because the states are compared by identity, getting the same state again on each
            // poll posts no new notification.
            Order.State newState = Orders.resolveState(service.order.getPickupTime(), state, service.preferences);
            if (newState != service.order.getState()) {
                service.order.setState(newState);
                service.updateState();
            }
        }

    }

    static class StateFetchFunc
            implements Func1<Long, Observable<Order.State>>
    {
        final OrderStateService service;

        StateFetchFunc(OrderStateService service) {
            this.service = service;
        }

        @Override
        public Observable<Order.State> call(Long tick) {
            return fetchState(tick);
        }

        public Observable<Order.State> fetchState(Long tick) {
            // onErrorReturn absorbs a failed request, so one bad poll does not end the interval
            // stream. Only errors this recovery does not cover reach the OnErrorAction given to
            // subscribe.
            return service.api.getOrderState(service.order.getId())
                    .onErrorReturn(new CurrentStateFunc(this));
        }

    }

    static class CurrentStateFunc
            implements Func1<Throwable, Order.State>
    {
        final StateFetchFunc parent;

        CurrentStateFunc(StateFetchFunc parent) {
            this.parent = parent;
        }

        @Override
        public Order.State call(Throwable throwable) {
            return fallbackState(throwable);
        }

        /**
         * Returns the state already stored, so a failed poll re-resolves the known state instead
         * of showing an error to the user.
         */
        public Order.State fallbackState(Throwable throwable) {
            return parent.service.order.getState();
        }

    }
}
