package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;

import pl.charmas.android.reactivelocation.observables.LastKnownLocationObservable;
import pl.charmas.android.reactivelocation.observables.LocationUpdatesObservable;

import rx.Observable;

/**
 * Location fixes as Observables; each subscription connects its own LocationClient.
 */
public class ReactiveLocationProvider {
    /**
     * Held for the life of the provider; every Observable it creates builds its client from this
     * context.
     */
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    /**
     * Emits the last known fix (null when there is none) and completes.
     */
    public Observable<Location> getLastKnownLocation() {
        // Nothing connects until subscription, and each subscriber gets its own connection.
        return Observable.create(new LastKnownLocationObservable(context));
    }

    /**
     * Emits every new fix until unsubscribed.
     */
    public Observable<Location> getUpdatedLocation(LocationRequest locationRequest) {
        // The same request object serves every subscription of the returned Observable.
        return Observable.create(new LocationUpdatesObservable(context, locationRequest));
    }
}
