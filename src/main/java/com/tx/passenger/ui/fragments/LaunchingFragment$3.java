package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Order;
import com.tx.passenger.ui.activities.OrderActivity;
import com.tx.passenger.ui.activities.OrderStateActivity;

import rx.functions.Action1;

/**
 * Opens the first order's state screen if any order exists, or a new-order screen if there are
 * none.
 */
class LaunchingFragment$3 implements Action1<Order[]> {
    final LaunchingFragment fragment;

    LaunchingFragment$3 ( LaunchingFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void call( Order[] orders ) {
        showOrderScreen(orders);
    }

    public void showOrderScreen( Order[] orders ) {
        // Only orders[0] is used; further orders are ignored.
        if (orders.length > 0) {
            OrderStateActivity.start(fragment.getActivity(), orders[0]);
        } else {
            OrderActivity.start(fragment.getActivity());
        }
    }
}
