package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Address;

import java.util.List;

import rx.functions.Action1;

/**
 * Stores the loaded recent addresses; it does not refresh the list that is already shown.
 */
class AddressSearchFragment$2 implements Action1 {
  final AddressSearchFragment fragment;

  AddressSearchFragment$2(AddressSearchFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void call(Object obj)
  {
    setRecentAddresses((List)obj);
  }

  public void setRecentAddresses(List<Address> list) {
      fragment.recentAddresses = list;
  }
}
