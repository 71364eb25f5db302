package com.tx.passenger.ui.activities;

import android.content.Context;
import android.view.View;

import com.tx.passenger.rx.actions.OnErrorAction;

class AboutActivity$2
  extends OnErrorAction
{
  final AboutActivity activity;

AboutActivity$2(AboutActivity activity, Context context, String message, String tag) {
    super(context, message, tag);
    this.activity = activity;
  }

  @Override
  public void call(Object o) {
    super.call(o);
  }

  @Override
  public void handleError(Throwable throwable) {
    // The base handling runs first; the spinner is hidden whatever kind of error occurred.
    super.handleError(throwable);
    activity.progressBar.setVisibility(View.GONE);
  }

}
