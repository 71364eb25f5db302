/*
 * Rx function that turns an Android Location into a Maps LatLng by copying latitude and longitude;
 * any other input fails the cast.
 */
package com.tx.passenger.rx.funcs;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import rx.functions.Func1;

public class LocationToLatLngFunc implements Func1 {

    public LatLng convert(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public Object call(Object o) {
        return convert((Location) o);
    }

}
