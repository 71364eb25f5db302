package com.tx.passenger.ui.fragments;

import android.os.Bundle;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Order;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

/**
 * Asks whether to repeat a given order; yes opens the order screen prefilled with it.
 */
public class RepeatOrderDialog extends SimpleDialogFragment {
    public static final String TAG = RepeatOrderDialog.class.getSimpleName();

    /**
     * The order travels in the arguments bundle under "arg_order", so it survives recreation of
     * the dialog.
     */
    public static RepeatOrderDialog newInstance(Order order) {
        RepeatOrderDialog dialog = new RepeatOrderDialog();

        Bundle bundle = new Bundle();
        // The key must match the one read in the yes handler.
        bundle.putParcelable("arg_order", order);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        builder.setTitle(getString(R.string.repeat_trip));

        builder.setPositiveButton(R.string.yes, new RepeatOrderDialog$1(this));

        builder.setNegativeButton(R.string.no, new RepeatOrderDialog$2(this));

        return builder;
    }
}
