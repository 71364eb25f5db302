/*
 * Once the base class supplies a connected client, registers a listener for the given
 * LocationRequest that forwards every fix to the observer. On unsubscribe the same listener is
 * removed from the client, and a disconnect completes the stream.
 */
package pl.charmas.android.reactivelocation.observables;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import rx.Observer;

/**
 * Emits each fix of the request while subscribed; the updates are removed on unsubscribe.
 */
public class LocationUpdatesObservable extends BaseLocationObservable<Location> {

    private final LocationRequest locationRequest;
    /**
     * Kept so that onUnsubscribed removes exactly the listener that was registered; each
     * emitWithClient call replaces it with a new one.
     */
    private LocationListener listener;

    public LocationUpdatesObservable(Context context, LocationRequest locationRequest) {
        super(context);
        this.locationRequest = locationRequest;
    }

    @Override
    protected void emitWithClient(LocationClient locationClient, final Observer<? super Location> observer) {
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                observer.onNext(location);
            }
        };
        locationClient.requestLocationUpdates(locationRequest, listener);
    }

    @Override
    protected void onUnsubscribed(LocationClient locationClient) {
        locationClient.removeLocationUpdates(listener);
    }

    @Override
    protected void onDisconnected(Observer<? super Location> observer) {
        observer.onCompleted();
    }
}
