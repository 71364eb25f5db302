package com.tx.passenger.ui.activities;

import android.content.DialogInterface;

/**
 * Finishes the launch screen when the Play Services error dialog closes, since the app cannot
 * continue without the services.
 */
class LaunchActivity$1
  implements DialogInterface.OnDismissListener
{
  final LaunchActivity activity;

LaunchActivity$1(LaunchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.finish();
  }

}
