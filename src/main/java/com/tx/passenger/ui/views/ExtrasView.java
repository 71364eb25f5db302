/*
 * Lists the extras of an ExtrasAdapter as check boxes in a linear layout and forwards each toggle,
 * with its Extra, to a single listener. setAdapter moves the data-set observer to the new adapter,
 * and every change or invalidation triggers a full rebuild that discards the old boxes and their
 * listeners. Being a plain linear layout, several boxes can be checked at once.
 */
package com.tx.passenger.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.tx.passenger.data.db.Extra;
import com.tx.passenger.ui.adapters.ExtrasAdapter;

public class ExtrasView extends LinearLayout {

    ExtrasView.OnOptionCheckedListener  listener;

    ExtrasAdapter adapter;

    public ExtrasView(Context context) {
        super(context);
    }

    public ExtrasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOptionCheckedListener(ExtrasView.OnOptionCheckedListener listener) {
        this.listener = listener;
    }

    public static interface OnOptionCheckedListener {
        void onOptionChecked(Extra extra, boolean checked);
    }

    public void setAdapter(ExtrasAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }

        this.adapter = adapter;

        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(adapterObserver);
        }

        // Rebuilds even for a null adapter, which leaves the layout empty.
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
                // A new view is requested for every position with nothing to reuse; the adapter
                // must return a CheckBox.
                CheckBox view = (CheckBox) adapter.getView(i, null, this);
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
            // position was fixed when this box was built, so getExtra finds the item that box
            // stands for.
            if (listener != null && adapter != null) {
                listener.onOptionChecked(adapter.getExtra(position), isChecked);
            }
        }
    }

    public void setChecked(int position) {
        // Only checks, never unchecks; positions past the built boxes are ignored.
        if (position < getChildCount()) {
            CheckBox checkBox = (CheckBox) getChildAt(position);
            checkBox.setChecked(true);
        }
    }
}
