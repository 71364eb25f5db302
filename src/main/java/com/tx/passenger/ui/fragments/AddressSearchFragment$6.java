package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Address;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class AddressSearchFragment$6 implements Func1 {
  final AddressSearchFragment fragment;

  AddressSearchFragment$6(AddressSearchFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public Object call(Object obj)
  {
    return geocode((String)obj);
  }

  /**
   * Geocodes, drops addresses with invalid locations, and collects the rest into one list; when
   * none are valid the list is empty.
   */
  public Observable<List<Address>> geocode(String query) {
        return fragment.geocoder
                .geocode(query)
                .flatMap(new AddressSearchFragment$6$2(this))
                .filter(new AddressSearchFragment$6$1(this))
                .toList();
    }
}
