package com.tx.passenger.ui.fragments;

import android.view.View;

/**
 * Click listener for the "point on map" header view.
 */
final class AddressSearchFragment$$ViewInjector$1 implements View.OnClickListener {
  final AddressSearchFragment fragment;
  AddressSearchFragment$$ViewInjector$1(AddressSearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.pointOnMap();
  }

}
