package com.tx.passenger.ui.fragments;

import rx.functions.Action0;

/**
 * Runs on completion and on error, so the progress state is always cleared.
 */
class AddressSearchFragment$5 implements Action0 {
  final AddressSearchFragment fragment;

  AddressSearchFragment$5(AddressSearchFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void call()
  {
    fragment.setListShown(true);
  }
}
