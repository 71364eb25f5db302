/*
 * Maps stored GeoObject records to new Address values for an Rx chain. The name is copied as the
 * street, along with description and coordinates; building and comment stay unset.
 */
package com.tx.passenger.rx.funcs;

import com.tx.passenger.data.Address;
import com.tx.passenger.data.db.GeoObject;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class GeoObjectToAddressFunc implements Func1 {

    public List<Address> convert(List<GeoObject> geoObjects) {
        List<Address> addresses = new ArrayList<Address>();
        for(GeoObject geoObject: geoObjects) {
            Address address = new Address();
            address.setStreet(geoObject.getName());
            address.setDescription(geoObject.getDescription());
            address.setLatitude(geoObject.getLatitude());
            address.setLongitude(geoObject.getLongitude());
            addresses.add(address);
        }
        return addresses;
    }

    @Override
    public Object call(Object o) {
        return convert((List<GeoObject>) o);
    }

}
