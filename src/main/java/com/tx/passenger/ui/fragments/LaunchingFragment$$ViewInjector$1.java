package com.tx.passenger.ui.fragments;

import android.view.View;

/**
 * Routes clicks on the save button to onSaveClick.
 */
final class LaunchingFragment$$ViewInjector$1 implements View.OnClickListener {
  final LaunchingFragment target;

  LaunchingFragment$$ViewInjector$1(LaunchingFragment target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.onSaveClick();
  }
}
