// Stand-in for simonvt's TimePicker: an hour and a minute NumberPicker side by side.
package net.simonvt.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.simonvt.numberpicker.NumberPicker;

public class TimePicker extends LinearLayout {
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private OnTimeChangedListener onTimeChangedListener;

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        hourPicker = addPicker(23);
        minutePicker = addPicker(59);
    }

    private NumberPicker addPicker(int maxValue) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        picker.setFormatter(NumberPicker.getTwoDigitFormatter());
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onTimeChanged();
            }
        });
        addView(picker);
        return picker;
    }

    /**
     * Hours show as 00-23, or as 12-hour values with AM/PM.
     */
    public void setIs24HourView(Boolean is24HourView) {
        // Only relabels the hour values in this stub; the library shows hours 1 to 12 with a
        // separate AM/PM picker.
        hourPicker.setFormatter(is24HourView ? NumberPicker.getTwoDigitFormatter() : new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return (value % 12 == 0 ? 12 : value % 12) + (value < 12 ? " AM" : " PM");
            }
        });
    }

    public Integer getCurrentHour() {
        return hourPicker.getValue();
    }

    /**
     * A null hour throws when unboxed in this stub, whereas this TimePicker, like Android's,
     * returns early on null.
     */
    public void setCurrentHour(Integer currentHour) {
        if (currentHour != hourPicker.getValue()) {
            hourPicker.setValue(currentHour);
            onTimeChanged();
        }
    }

    public Integer getCurrentMinute() {
        return minutePicker.getValue();
    }

    public void setCurrentMinute(Integer currentMinute) {
        if (currentMinute != minutePicker.getValue()) {
            minutePicker.setValue(currentMinute);
            onTimeChanged();
        }
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.onTimeChangedListener = onTimeChangedListener;
    }

    private void onTimeChanged() {
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute());
        }
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int hourOfDay, int minute);
    }
}
