package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Address;

import java.util.List;

import rx.functions.Action1;

/**
 * Shows geocoding results; false hides the recents header.
 */
class AddressSearchFragment$3 implements Action1 {
  final AddressSearchFragment fragment;

  AddressSearchFragment$3(AddressSearchFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void call(Object obj)
  {
    showSearchResults((List)obj);
  }

  /**
   * An empty list after filtering shows the "no recents" state only when recents are loaded, which
   * is not the case here.
   */
  public void showSearchResults(List<Address> list) {
      AddressSearchFragment.accessUpdateResults(fragment, list, false);
  }

}
