/*
 * Presents the car types of a CarTypesAdapter as radio buttons and reports check changes to one
 * listener. setAdapter moves the data-set observer from the old adapter to the new one and
 * rebuilds. Every later change or invalidation of the adapter rebuilds again, dropping all buttons
 * and asking the adapter for a fresh view per position. Each button's listener keeps its position
 * and maps it back to a CarType through the adapter.
 */
package com.tx.passenger.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tx.passenger.data.db.CarType;
import com.tx.passenger.ui.adapters.CarTypesAdapter;

public class CarTypesView extends RadioGroup {

    CarTypesView.OnCarTypeCheckedListener  listener;

    CarTypesAdapter adapter;

    public CarTypesView(Context context) {
        super(context);
    }

    public CarTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCarTypeCheckedListener(CarTypesView.OnCarTypeCheckedListener listener) {
        this.listener = listener;
    }

    public static interface OnCarTypeCheckedListener {
        void onCarTypeChecked(CarType carType, boolean checked);
    }

    public void setAdapter(CarTypesAdapter adapter) {
        // Unregistering first keeps a replaced adapter from rebuilding this group later.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }

        this.adapter = adapter;

        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(adapterObserver);
        }

        rebuildViews();
    }

    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildViews();
        }

        @Override
        public void onInvalidated() {
            rebuildViews();
        }
    };

    final void rebuildViews() {
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // convertView is always null, so the adapter has to create a new view, and it must
                // be a RadioButton or the cast fails.
                RadioButton view = (RadioButton) adapter.getView(i, null, this);
                view.setOnCheckedChangeListener(new InternalOnCheckedChangedListener(i));
                addViewInLayout(view, -1, view.getLayoutParams(), true);
            }
        }
    }

    private class InternalOnCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {
        int position;

        public InternalOnCheckedChangedListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Nothing is reported without both a listener and an adapter; position was fixed when
            // this button was built and is replaced on the next rebuild.
            if (listener != null && adapter != null) {
                listener.onCarTypeChecked(adapter.getCarType(position), isChecked);
            }
        }
    }

    /**
     * Checks the button at a built child position; positions past the built buttons, such as any
     * before setAdapter, are ignored.
     */
    public void setChecked(int position) {
        if (position < getChildCount()) {
            RadioButton radioButton = (RadioButton) getChildAt(position);
            radioButton.setChecked(true);
        }
    }
}
