/*
 * Butter Knife view binding for AboutActivity: inject finds the content text view and the progress
 * bar in the source and assigns them to the activity, and reset sets both fields back to null.
 */
package com.tx.passenger.ui.activities;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;

public class AboutActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, AboutActivity target, Object source)
  {
    // findRequiredView throws, with the quoted field description, if the layout has no view with
    // this id.
    target.contentTextView = ((TextView)finder.findRequiredView(source, R.id.about_textView_content, "field 'contentTextView'"));
    target.progressBar = ((ProgressBar)finder.findRequiredView(source, R.id.about_progressBar, "field 'progressBar'"));
  }

  public static void reset(AboutActivity target) {
    target.contentTextView = null;
    target.progressBar = null;
  }
}
