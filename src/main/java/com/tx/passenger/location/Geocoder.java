/*
 * Contract for turning a text query into address lists and coordinates into an address stream.
 */
package com.tx.passenger.location;

import com.tx.passenger.data.Address;

import java.util.List;

import rx.Observable;

public interface Geocoder {
    Observable<List<Address>> geocode(String query);

    Observable<Address> reverseGeocode(double latitude, double longitude);
}
