package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Company;
import com.tx.passenger.data.Order;

import rx.Observable;
import rx.functions.Func1;

/**
 * Swaps the company list for the orders request. The companies themselves are not used.
 */
class LaunchingFragment$5 implements Func1 {
    final LaunchingFragment fragment;

    LaunchingFragment$5 ( LaunchingFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public Object call( Object value ) {
        return fetchOrders((Company[]) value);
    }

    public Observable<? extends Order[]> fetchOrders( Company[] companies ) {
        return fragment.api.getOrders();
    }
}
