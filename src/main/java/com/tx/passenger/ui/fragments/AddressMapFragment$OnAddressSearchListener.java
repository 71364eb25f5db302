package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Address;

/**
 * Implemented by the activity hosting the map fragment to open address search from the current
 * address, which may be null.
 */
public interface AddressMapFragment$OnAddressSearchListener {
    void onAddressSelected(Address address);
}
