/*
 * Forward geocoding tries the local database first and asks YaGeocoder only when the local lookup
 * emits an empty list. Reverse geocoding always goes straight to YaGeocoder. The constructor
 * builds both geocoders and hands the configured areas to YaGeocoder alone, and the class keeps no
 * other state.
 */
package com.tx.passenger.location;

import android.content.Context;

import com.tx.passenger.data.Address;
import com.tx.passenger.data.LatLng;

import java.util.List;

import ru.yandex.geocoder.YaGeocoder;

import rx.Observable;
import rx.functions.Func1;

public class CombinedGeocoder implements Geocoder {

    YaGeocoder yandexGeocoder;
    private LocalGeocoder localGeocoder;

    public CombinedGeocoder(Context context, List<LatLng[]> areas) {
        yandexGeocoder = new YaGeocoder(context, areas);
        localGeocoder = new LocalGeocoder();
    }

    @Override
    public Observable<List<Address>> geocode(final String query) {
        // flatMap handles each list the local lookup emits, so if it emits several lists, each one
        // is checked on its own.
        return localGeocoder.geocode(query)
                .flatMap(new Func1<List<Address>, Observable<? extends List<Address>>>() {
                    @Override
                    public Observable<? extends List<Address>> call(List<Address> addresses) {
                        return geocodeIfEmpty(addresses);
                    }

                    public Observable<? extends List<Address>> geocodeIfEmpty(List<Address> addresses) {
                        // A non-empty local result is passed on unchanged; an empty one is
                        // replaced by whatever YaGeocoder emits for the same query string.
                        if (addresses.isEmpty()) {
                            return yandexGeocoder.geocode(query);
                        } else {
                            return Observable.just(addresses);
                        }
                    }
                });
    }

    @Override
    public Observable<Address> reverseGeocode(double latitude, double longitude) {
        return yandexGeocoder.reverseGeocode(latitude, longitude);
    }

}
