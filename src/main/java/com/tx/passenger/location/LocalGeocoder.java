/*
 * Forward geocoding against the local database: the query is split by Strings.splitWords, matched
 * through GeoObject.find, and each result is mapped to addresses by GeoObjectToAddressFunc;
 * reverseGeocode returns null.
 */
package com.tx.passenger.location;

import com.tx.passenger.data.Address;
import com.tx.passenger.data.db.GeoObject;
import com.tx.passenger.rx.funcs.GeoObjectToAddressFunc;
import com.tx.passenger.utils.Strings;

import java.util.List;

import rx.Observable;

public class LocalGeocoder implements Geocoder{
    @Override
    public Observable<List<Address>> geocode(String query) {
        return GeoObject.find(Strings.splitWords(query))
                .map(new GeoObjectToAddressFunc());
    }

    @Override
    public Observable<Address> reverseGeocode(double latitude, double longitude) {
        return null;
    }
}
