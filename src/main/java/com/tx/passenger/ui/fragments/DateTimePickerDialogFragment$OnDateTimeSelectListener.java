package com.tx.passenger.ui.fragments;

import java.util.Date;

/**
 * For the host activity, which receives the confirmed pickup date and time.
 */
public interface DateTimePickerDialogFragment$OnDateTimeSelectListener {
	void onDateTimeSelected(Date date);
}
