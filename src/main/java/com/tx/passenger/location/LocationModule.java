/*
 * Supplies the location stack to the object graph: a router whose endpoint comes from a string
 * resource, a reactive location provider, one shared geocoder built from the configured areas, a
 * filtered stream of device fixes, and a stream of addresses made by reverse geocoding each fix.
 * Fixes flow from the provider through a null filter and an age filter into the address stream,
 * which subscribes on the io scheduler.
 */
package com.tx.passenger.location;

import android.app.Application;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Address;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.utils.Dates;

import dagger.Provides;

import java.util.Date;

import javax.inject.Singleton;

import org.meldetix.OsrmRouter;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * complete = false lets this module depend on Application and Preferences supplied by other
 * modules.
 */
@dagger.Module(complete = false, library = true)
public class LocationModule {


    @Provides
    Router provideRouter(Application application) {
        return new OsrmRouter(application.getString(R.string.router_url));
    }

    @Provides
    ReactiveLocationProvider provideReactiveLocationProvider(Application application) {
        return new ReactiveLocationProvider(application);
    }

    @Singleton
    @Provides
    Geocoder provideGeocoder(Application application, Preferences preferences) {
        // The same preferences.getAreas list also builds the rectangles in LocationValidator.
        return new CombinedGeocoder(application, preferences.getAreas());
    }

    @Provides
    Observable<Location> provideLocationUpdatesObservable(ReactiveLocationProvider locationProvider) {
        // Two requests with a 1000 ms interval, one with balanced power and one with high accuracy.
        LocationRequest balancedRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(1000L);

        LocationRequest highAccuracyRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1000L);

        // The last known fix comes first, then low- and high-priority updates as they arrive.
        return Observable.concat(locationProvider.getLastKnownLocation(), Observable.merge(locationProvider.getUpdatedLocation(balancedRequest),
                locationProvider.getUpdatedLocation(highAccuracyRequest)))
                .filter(new Func1<Location, Boolean>() {
                    @Override
                    public Boolean call(Location location) {
                        // Null fixes are dropped before the age filter, which calls getTime and
                        // would otherwise throw on them.
                        return isNotNull(location);
                    }

                    public Boolean isNotNull(Location location) {
                        return location != null;
                    }
                })
                .filter(new Func1<Location, Boolean>() {
                    @Override
                    public Boolean call(Location location) {
                        return isRecent(location);
                    }

                    public Boolean isRecent(Location location) {
                        // The cutoff is recomputed from new Date() for each fix, so a last known
                        // fix older than the five-minute window is dropped.
                        return location.getTime() > Dates.subtractMinutes(new Date(), 5).getTime();
                    }
                });

    }

    @Provides
    Observable<Address> provideAddressObservable(Observable<Location> locationObservable, final Geocoder geocoder) {
        // flatMap starts a reverse geocode for each fix, so with one-second updates several
        // lookups can be in flight and their addresses may arrive out of fix order.
        return locationObservable
                .flatMap(new Func1<Location, Observable<Address>>() {
                    @Override
                    public Observable<Address> call(Location location) {
                        return geocodeLocation(location);
                    }

                    public Observable<Address> geocodeLocation(Location location) {
                        return geocoder.reverseGeocode(location.getLatitude(), location.getLongitude());
                    }
                })
                .subscribeOn(Schedulers.io());

    }

}
