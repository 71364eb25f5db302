package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Address;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class AddressSearchFragment$6$2 implements Func1 {
  final AddressSearchFragment$6 owner;

  AddressSearchFragment$6$2(AddressSearchFragment$6 owner)
  {
    this.owner = owner;
  }

  @Override
  public Object call(Object obj)
  {
    return toAddresses((List)obj);
  }

  /**
   * Splits the geocoder's list so each address can be filtered on its own.
   */
  public Observable<? extends Address> toAddresses(List<Address> list) {
      return Observable.from(list);
  }
}
