package com.tx.passenger.ui.activities;

import android.view.View;

/**
 * Click listener for the done button; it forwards the click to the activity's done().
 */
final class OrderParamsActivity$$ViewInjector$1 implements View.OnClickListener {
    final OrderParamsActivity activity;

    OrderParamsActivity$$ViewInjector$1(OrderParamsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        activity.done();
    }
}
