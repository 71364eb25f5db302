package com.tx.passenger.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.utils.Dates;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.timepicker.TimePicker;

/**
 * Dialog for choosing a pickup day and time. Each change to either picker is clamped between the
 * default and maximum pickup times from preferences.
 */
public class DateTimePickerDialogFragment extends SimpleDialogFragment implements
		NumberPicker.OnValueChangeListener, TimePicker.OnTimeChangedListener {

	static public final String TAG = DateTimePickerDialogFragment.class
			.getSimpleName();

	/**
	 * Creates a new dialog
	 * 
	 * @param dt
	 *            initially selected date and time
	 * @return the new dialog
	 */
	public static DateTimePickerDialogFragment newInstance(Date dt) {
		DateTimePickerDialogFragment fragment = new DateTimePickerDialogFragment();
		Bundle arguments = new Bundle();
		// Only the epoch milliseconds are stored, so the initial value comes back from the
		// arguments when the view is recreated.
		arguments.putLong("arg_date", dt.getTime());
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to happen here, because createPickerView reads preferences when the
		// builder runs.
		App.get(getActivity()).inject(this);
	}

	@Override
	public BaseDialogFragment.Builder build(
			BaseDialogFragment.Builder builder) {
		builder.setTitle(R.string.datetime_picker_dialog_title);
		builder.setView(createPickerView());
		builder.setPositiveButton(R.string.button_done_text, new DoneClickListener(this));
		return builder;
	}

	@Inject
	Preferences preferences;

	TimePicker timePicker;

	NumberPicker dayPicker;

	private Date[] dates;

	private View createPickerView() {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View pickerView = inflater.inflate(R.layout.datetime_picker_dialog,
				null);
		// Binds timePicker and dayPicker. Both must be bound before the lines below touch them.
		ButterKnife.inject(this, pickerView);

		// Fill with data.
		Date date = new Date(getArguments().getLong("arg_date"));
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		timePicker.setOnTimeChangedListener(this);

		// The minute of day is added so the count covers days from today's midnight, and one more
		// so that a maximum in the first minute of a day still counts that day. For example, with
		// 1,000 minutes to the maximum at minute 600 of the day, the sum is 1,601 minutes, which
		// gives today and tomorrow.
		int days = Dates.minutesToDays(Dates.minutesBetween(new Date(),
				preferences.getMaxPickupTime())
				+ Dates.currentMinuteOfDay() + 1);
		dates = new Date[days];
		String[] displayedValues = new String[days];
		// The loop below reads only the passed date's day from the local calendar.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		// Entry i is midnight of today plus i days; the day picker starts on the passed date's day.
		int selected = 1;
		for (int i = 0; i < days; i++) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.add(Calendar.DAY_OF_YEAR, i);
			dates[i] = c.getTime();
			displayedValues[i] = Dates.formatDay(c.getTime(), getActivity());
			if (Dates.isSameDay(c, calendar)) {
				selected = i + 1;
			}
		}

		// The picker is 1-based, so value v maps to dates[v - 1].
		dayPicker.setMinValue(1);
		dayPicker.setMaxValue(days);
		dayPicker.setDisplayedValues(displayedValues);
		dayPicker.setValue(selected);
		dayPicker.setOnValueChangedListener(this);
		return pickerView;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		updateTime();
	}

	private void updateTime() {
		// Mute the listener while the time is clamped to the allowed range.
		timePicker.setOnTimeChangedListener(new IgnoreTimeChangeListener(this));

		Calendar selectedCal = getSelectedCalendar();
		Calendar defaultCal = Calendar.getInstance();
		defaultCal.setTime(preferences.getDefaultPickupTime());
		Calendar maxCal = Calendar.getInstance();
		maxCal.setTime(preferences.getMaxPickupTime());

		// A selection earlier than the default pickup time takes the default's hour and minute.
		// The day picker is left unchanged.
		if (selectedCal.compareTo(defaultCal) < 0) {
			timePicker.setCurrentHour(defaultCal.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(defaultCal.get(Calendar.MINUTE));
		}

		// selectedCal was computed before the first clamp, so both checks compare the user's
		// original choice.
		if (selectedCal.compareTo(maxCal) > 0) {
			timePicker.setCurrentHour(maxCal.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(maxCal.get(Calendar.MINUTE));
		}

		timePicker.setOnTimeChangedListener(this);
	}

	/**
	 * Combines the chosen day with the picker's hour and minute. Seconds and milliseconds come
	 * from the stored midnight.
	 */
	final Calendar getSelectedCalendar() {
		Calendar selectedCal = Calendar.getInstance();
		selectedCal.setTime(dates[dayPicker.getValue() - 1]);
		selectedCal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		selectedCal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
		return selectedCal;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		updateTime();
	}

    /**
     * For the host activity, which receives the confirmed pickup date and time.
     */
    public interface OnDateTimeSelectListener {
        void onDateTimeSelected(Date date);
    }

	static class DoneClickListener implements View.OnClickListener {
		final DateTimePickerDialogFragment fragment;

		DoneClickListener(DateTimePickerDialogFragment fragment) {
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

	/**
	 * Ignores time changes. updateTime installs it so that adjusting the picker does not call
	 * updateTime again.
	 */
	static class IgnoreTimeChangeListener implements TimePicker.OnTimeChangedListener {
		final DateTimePickerDialogFragment fragment;

		IgnoreTimeChangeListener(DateTimePickerDialogFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		}
	}
}
