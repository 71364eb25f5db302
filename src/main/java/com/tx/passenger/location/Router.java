/*
 * Contract for building a route stream from an ordered list of addresses.
 */
package com.tx.passenger.location;

import com.tx.passenger.data.Address;
import com.tx.passenger.data.Route;

import java.util.List;

import rx.Observable;

public interface Router {
    Observable<Route> route(List<Address> addresses);
}
