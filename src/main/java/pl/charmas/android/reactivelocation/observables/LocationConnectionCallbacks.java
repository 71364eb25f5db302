/*
 * Passes one subscriber's LocationClient connection events back to its BaseLocationObservable.
 * Connecting calls emitWithClient, a disconnect calls onDisconnected, and a failed connection
 * reaches the observer as a LocationConnectionException. Anything thrown by either subclass hook
 * is caught and sent to onError instead of leaving the callback.
 */
package pl.charmas.android.reactivelocation.observables;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationClient;

import rx.Observer;

class LocationConnectionCallbacks implements GooglePlayServicesClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    final BaseLocationObservable observable;
    private final Observer observer;
    /**
     * Set through setClient after construction, because the client itself needs these callbacks to
     * be built. It stays null until then.
     */
    private LocationClient client;

    LocationConnectionCallbacks(BaseLocationObservable observable, Observer observer) {
        this.observable = observable;
        this.observer = observer;
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            observable.emitWithClient(client, observer);
        } catch (Throwable e) {
            observer.onError(e);
        }
    }

    @Override
    public void onDisconnected() {
        try {
            observable.onDisconnected(observer);
        } catch (Throwable e) {
            observer.onError(e);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        observer.onError(new LocationConnectionException("Error connecting to LocationClient.", connectionResult));
    }

    public void setClient(LocationClient client) {
        this.client = client;
    }
}
