package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Address;

/**
 * Интерфейс для передачи выбранного или введённого адреса вызывающей активити.
 */
public interface AddressSearchFragment$OnSearchResultListener {
    /**
     * Must be implemented by the host activity; the fragment casts getActivity() to it without
     * checking.
     */
    void onSearchResult(Address address);
}
