/*
 * Gives each subscriber its own LocationClient. Subscribing builds a client wired to a
 * LocationConnectionCallbacks and connects it. Subclasses then emit through emitWithClient once
 * connected and react in onDisconnected when the connection drops. Errors from connect() reach the
 * subscriber's onError. Unsubscribing runs the onUnsubscribed hook and disconnects, but only while
 * the client is connected or connecting.
 */
package pl.charmas.android.reactivelocation.observables;

import android.content.Context;

import com.google.android.gms.location.LocationClient;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Base class for LocationClient based Observables.
 */
public abstract class BaseLocationObservable<T> implements Observable.OnSubscribe<T> {

    private final Context context;

    @Override
    public void call(Subscriber t) {
        subscribe(t);
    }

    protected BaseLocationObservable(Context context) {
        this.context = context;
    }

    public void subscribe(Subscriber<? super T> observer) {
        LocationConnectionCallbacks callbacks = new LocationConnectionCallbacks(this, observer);
        final LocationClient client = new LocationClient(context, callbacks, callbacks);
        // This has to come before connect(). onConnected hands the stored client to
        // emitWithClient, and without it emitWithClient would receive null.
        callbacks.setClient(client);
        try {
            client.connect();
        } catch (Throwable e) {
            observer.onError(e);
        }

        // runs when the subscriber unsubscribes
        observer.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                // onUnsubscribed and disconnect() run only when connected or connecting; otherwise
                // nothing happens on unsubscribe.
                if (client.isConnected() || client.isConnecting()) {
                    onUnsubscribed(client);
                    client.disconnect();
                }
            }
        }));
    }

    @SuppressWarnings("unused")
    protected void onUnsubscribed(LocationClient locationClient) {
    }

    protected abstract void emitWithClient(LocationClient locationClient, Observer<? super T> observer);

    protected abstract void onDisconnected(Observer<? super T> observer);
}
