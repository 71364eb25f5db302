package com.tx.passenger.ui.fragments;

import android.view.View;

class DateTimePickerDialogFragment$1 implements View.OnClickListener {
		final DateTimePickerDialogFragment fragment;

		DateTimePickerDialogFragment$1(DateTimePickerDialogFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View view) {
			// The selection goes to the hosting activity only if it implements the listener. The
			// dialog closes either way.
			if(fragment.getActivity() instanceof DateTimePickerDialogFragment.OnDateTimeSelectListener) {
				((DateTimePickerDialogFragment.OnDateTimeSelectListener)fragment.getActivity()).onDateTimeSelected(this.fragment.getSelectedCalendar().getTime());
			}

			this.fragment.dismiss();
		}
	}
