package com.tx.passenger.ui.adapters;

import com.tx.passenger.data.Order;

import java.util.Arrays;

import rx.functions.Action1;

class EndlessArchiveAdapter$1 implements Action1
{
    final EndlessArchiveAdapter adapter;

    EndlessArchiveAdapter$1(EndlessArchiveAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void call(Object result)
    {
        onOrdersLoaded((Order[]) result);
    }

    public void onOrdersLoaded(Order[] orders)
    {
        // An empty page marks the end of the archive, which stops later requests.
        adapter.exhausted = orders.length == 0;
        adapter.archiveAdapter.addOrders(Arrays.asList(orders));

        // Tells the library adapter that this load has finished.
        adapter.onDataReady();
    }
}
