/*
 * Binds the rating bar and comment field of EvaluateFragmentDialog from its inflated layout by id.
 * reset nulls both fields again.
 */
package com.tx.passenger.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;

public class EvaluateFragmentDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tx.passenger.ui.fragments.EvaluateFragmentDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluate_ratingBar_starts, "field 'ratingBar'");
    target.ratingBar = (android.widget.RatingBar) view;
    view = finder.findRequiredView(source, R.id.evaluate_editText_comment, "field 'commentEditText'");
    target.commentEditText = (android.widget.EditText) view;
  }

  public static void reset(com.tx.passenger.ui.fragments.EvaluateFragmentDialog target) {
    target.ratingBar = null;
    target.commentEditText = null;
  }
}
