package com.tx.passenger.ui.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread the fragment was created on, so the search starts on the UI thread.
 */
class AddressSearchFragment$1 extends Handler {
  final AddressSearchFragment fragment;

  AddressSearchFragment$1(AddressSearchFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // msg.obj is the query text sent by scheduleSearch.
    AddressSearchFragment.accessSearch(fragment, (String)msg.obj);
  }
}
