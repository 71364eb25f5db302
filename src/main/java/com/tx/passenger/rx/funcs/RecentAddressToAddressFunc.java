/*
 * Converts saved recent addresses into fresh Address objects for an Rx chain. It copies street,
 * building, description, comment and coordinates one to one, so unlike the GeoObject conversion,
 * building and comment are kept.
 */
package com.tx.passenger.rx.funcs;

import com.tx.passenger.data.Address;
import com.tx.passenger.data.db.RecentAddress;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class RecentAddressToAddressFunc implements Func1 {

    /**
     * An empty input gives an empty list; a null input throws when the loop starts.
     */
    public List<Address> convert(List<RecentAddress> recentAddresses) {
        List<Address> addresses = new ArrayList<Address>();
        for(RecentAddress recentAddress: recentAddresses) {
            Address address = new Address();
            address.setStreet(recentAddress.getStreet());
            address.setBuilding(recentAddress.getBuilding());
            address.setDescription(recentAddress.getDescription());
            address.setComment(recentAddress.getComment());
            address.setLatitude(recentAddress.getLatitude());
            address.setLongitude(recentAddress.getLongitude());
            addresses.add(address);
        }
        return addresses;
    }

    @Override
    public Object call(Object o) {
        return convert((List<RecentAddress>) o);
    }

}
