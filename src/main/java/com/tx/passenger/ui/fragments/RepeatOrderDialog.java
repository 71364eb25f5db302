/*
 * Dialog that asks whether to repeat a trip. newInstance stores the order in the fragment
 * arguments, which lets the order survive when the dialog is recreated. build sets the title and
 * the yes and no buttons. Yes reads the order back and opens OrderActivity with it, and No
 * dismisses the dialog.
 */
package com.tx.passenger.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Order;
import com.tx.passenger.ui.activities.OrderActivity;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class RepeatOrderDialog extends SimpleDialogFragment {
    public static final String TAG = RepeatOrderDialog.class.getSimpleName();

    public static RepeatOrderDialog newInstance(Order order) {
        RepeatOrderDialog dialog = new RepeatOrderDialog();

        Bundle bundle = new Bundle();
        // This key must match the one YesClickListener reads with getParcelable.
        bundle.putParcelable("arg_order", order);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        // Only a title is set, with no message body, so the question is the whole dialog text.
        builder.setTitle(getString(R.string.repeat_trip));

        builder.setPositiveButton(R.string.yes, new YesClickListener(this));

        builder.setNegativeButton(R.string.no, new NoClickListener(this));

        return builder;
    }

    static class YesClickListener implements View.OnClickListener {
        final RepeatOrderDialog dialog;

        YesClickListener ( RepeatOrderDialog dialog ) {
            this.dialog = dialog;
        }

        @Override
        public void onClick( View view ) {
            // The order is read from the arguments when the button is clicked, not when the dialog
            // is built.
            Order order = this.dialog.getArguments().getParcelable( "arg_order");
            OrderActivity.startWithOrder(this.dialog.getActivity(), order);
        }
    }

    static class NoClickListener implements View.OnClickListener {
        final RepeatOrderDialog dialog;

        NoClickListener ( RepeatOrderDialog dialog ) {
            this.dialog = dialog;
        }

        @Override
        public void onClick( View view ) {
            this.dialog.dismiss();
        }
    }
}
