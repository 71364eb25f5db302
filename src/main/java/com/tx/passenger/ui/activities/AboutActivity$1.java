package com.tx.passenger.ui.activities;

import android.text.Html;
import android.view.View;

import com.tx.passenger.data.About;

import rx.functions.Action1;

class AboutActivity$1
  implements Action1<About>
{
  final AboutActivity activity;

AboutActivity$1(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(About about) {
    showContent(about);
  }

  public void showContent(About about) {
    activity.progressBar.setVisibility(View.GONE);
    // The about text is rendered as HTML; null content from about.get() would fail here.
    activity.contentTextView.setText(Html.fromHtml(about.get()));
  }

}
