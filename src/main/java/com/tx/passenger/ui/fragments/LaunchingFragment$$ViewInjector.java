/*
 * ButterKnife view binding for LaunchingFragment. inject finds four views by id in source, stores
 * them in the fragment's fields and routes the save button's clicks to onSaveClick, while reset
 * clears the same fields. findRequiredView fails when an id is missing, and the quoted text names
 * the field in that error.
 */
package com.tx.passenger.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;

public class LaunchingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tx.passenger.ui.fragments.LaunchingFragment target, Object source) {
    target.companySpinner = (android.widget.Spinner) finder.findRequiredView(source, R.id.launching_spinner_company, "field 'companySpinner'");
    target.companyLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.launching_layout_company, "field 'companyLayout'");
    target.progressBar = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.launching_progressBar, "field 'progressBar'");
    View view;
    // This one lookup both fills saveButton and gets the click listener.
    view = finder.findRequiredView(source, R.id.launching_button_save, "field 'saveButton' and method 'onSaveClick'");
    target.saveButton = (android.widget.Button) view;
    view.setOnClickListener(
      new SaveClickListener(target)
    );
  }

  public static void reset(com.tx.passenger.ui.fragments.LaunchingFragment target) {
    target.companySpinner = null;
    target.companyLayout = null;
    target.progressBar = null;
    target.saveButton = null;
  }

    /**
     * Keeps a strong reference to the fragment, so a click calls onSaveClick on that same
     * instance.
     */
    static final class SaveClickListener implements View.OnClickListener {
        final LaunchingFragment target;

        SaveClickListener(LaunchingFragment target) {
            this.target = target;
        }

        @Override public void onClick(View view) {
            target.onSaveClick();
        }
    }
}
