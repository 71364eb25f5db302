/*
 * Once the base class supplies a connected LocationClient, emits a single value from
 * getLastLocation, which is null when there is no fix, and then completes; the disconnect callback
 * also completes the stream, without a value.
 */
package pl.charmas.android.reactivelocation.observables;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationClient;

import rx.Observer;

/**
 * Emits the client's last known location once connected, then completes.
 */
public class LastKnownLocationObservable extends BaseLocationObservable<Location> {

    public LastKnownLocationObservable(Context context) {
        super(context);
    }

    @Override
    protected void emitWithClient(LocationClient locationClient, Observer<? super Location> observer) {
        observer.onNext(locationClient.getLastLocation());
        observer.onCompleted();
    }

    @Override
    protected void onDisconnected(Observer<? super Location> observer) {
        observer.onCompleted();
    }
}
