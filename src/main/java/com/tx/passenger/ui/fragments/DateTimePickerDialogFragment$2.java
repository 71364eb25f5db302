package com.tx.passenger.ui.fragments;

import net.simonvt.timepicker.TimePicker;
import net.simonvt.timepicker.TimePicker;

/**
 * Ignores time changes. updateTime installs it so that adjusting the picker does not call
 * updateTime again.
 */
class DateTimePickerDialogFragment$2 implements TimePicker.OnTimeChangedListener {
			final DateTimePickerDialogFragment fragment;

			DateTimePickerDialogFragment$2(DateTimePickerDialogFragment fragment) {
				this.fragment = fragment;
			}

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			}
		}
