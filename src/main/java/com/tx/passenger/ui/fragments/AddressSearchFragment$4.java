package com.tx.passenger.ui.fragments;

import android.content.Context;

import com.tx.passenger.rx.actions.OnErrorAction;

/**
 * After the base error handling, shows an empty result list.
 */
class AddressSearchFragment$4 extends OnErrorAction {
  final AddressSearchFragment fragment;

  AddressSearchFragment$4(AddressSearchFragment fragment, Context context, String s, String s1)
  {
    super(context, s, s1);
    this.fragment = fragment;
  }

  @Override
  public void call(Object obj)
  {
    handleError((Throwable)obj);
  }

  @Override
  public void handleError(Throwable throwable)
  {
    super.handleError(throwable);
    AddressSearchFragment.accessUpdateResults(fragment, null, false);
  }

}
