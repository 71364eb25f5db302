package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Order;

import java.util.ArrayList;
import java.util.Arrays;

import rx.functions.Action1;

class ArchiveFragment$1 implements Action1<Order[]> {
    final ArchiveFragment fragment;

    ArchiveFragment$1(ArchiveFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call(Order[] obj)
    {
        onArchiveLoaded(obj);
    }

    public void onArchiveLoaded(Order[] order) {
        // Copied into an ArrayList so that it can be saved as a parcelable list.
        fragment.orders = new ArrayList<Order>(Arrays.asList(order));
        ArchiveFragment.accessShowOrders(fragment, fragment.orders);
        // Shows the list only after the adapter has been set.
        fragment.setListShown(true);
    }
}
