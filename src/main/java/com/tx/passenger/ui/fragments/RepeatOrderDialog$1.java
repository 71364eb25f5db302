package com.tx.passenger.ui.fragments;

import android.view.View;

import com.tx.passenger.data.Order;
import com.tx.passenger.ui.activities.OrderActivity;

/**
 * Yes button: reads the order back from the arguments and starts an order with it.
 */
class RepeatOrderDialog$1 implements android.view.View.OnClickListener {
    final RepeatOrderDialog dialog;

    RepeatOrderDialog$1 ( RepeatOrderDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view ) {
        // The key must match the one written in newInstance.
        Order order = (Order) this.dialog.getArguments().getParcelable( "arg_order");
        OrderActivity.startWithOrder(this.dialog.getActivity(), order);
    }
}
