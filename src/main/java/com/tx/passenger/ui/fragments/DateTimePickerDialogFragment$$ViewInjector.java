/*
 * Binds the two picker widgets of DateTimePickerDialogFragment from an inflated view by resource
 * id, casting each to its picker type. reset clears both fields so the fragment holds no views
 * after its layout is gone.
 */
package com.tx.passenger.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;

public class DateTimePickerDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tx.passenger.ui.fragments.DateTimePickerDialogFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name identifies the
    // missing view in the error.
    view = finder.findRequiredView(source, R.id.timePicker, "field 'timePicker'");
    target.timePicker = (net.simonvt.timepicker.TimePicker) view;
    view = finder.findRequiredView(source, R.id.date_numberPicker, "field 'dayPicker'");
    target.dayPicker = (net.simonvt.numberpicker.NumberPicker) view;
  }

  public static void reset(com.tx.passenger.ui.fragments.DateTimePickerDialogFragment target) {
    target.timePicker = null;
    target.dayPicker = null;
  }
}
