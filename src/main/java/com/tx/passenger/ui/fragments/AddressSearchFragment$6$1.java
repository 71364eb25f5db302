package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Address;

import rx.functions.Func1;

class AddressSearchFragment$6$1 implements Func1 {
  final AddressSearchFragment$6 owner;

  AddressSearchFragment$6$1(AddressSearchFragment$6 owner)
  {
    this.owner = owner;
  }

  @Override
  public Object call(Object obj)
  {
    return isValidLocation((Address)obj);
  }

  /**
   * Keeps only addresses whose coordinates pass locationValidator.
   */
  public Boolean isValidLocation(Address address) {
        return Boolean.valueOf(owner.fragment.locationValidator.isValid(address.getLatitude(), address.getLongitude()));
    }
}
