package com.tx.passenger.ui.adapters;

import com.tx.passenger.data.Address;

/**
 * Receives the address whose suggest button was pressed in a search row.
 */
public interface SearchAdapter$OnSuggestListener {
    void onSuggest(Address address);
}
