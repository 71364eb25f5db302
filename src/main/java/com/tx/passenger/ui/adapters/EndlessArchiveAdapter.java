/*
 * Loads the order archive into ArchiveAdapter page by page as the user scrolls, using the CWAC
 * EndlessAdapter. cacheInBackground asks the api for the next 10 orders, starting at the number
 * already shown. Results are observed on the main thread: OrdersLoadedAction appends them and sets
 * exhausted when a page comes back empty, while LoadErrorAction only logs the error. Both then
 * call onDataReady. Once exhausted is set, no further requests are made.
 */
package com.tx.passenger.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.api.Api;
import com.tx.passenger.data.Order;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EndlessArchiveAdapter extends EndlessAdapter {
    final ArchiveAdapter archiveAdapter;
    private Api api;
    boolean exhausted;

    public EndlessArchiveAdapter(Context context, ArchiveAdapter archiveAdapter, Api api) {
        super(context, archiveAdapter, 0);
        this.archiveAdapter = archiveAdapter;
        this.api = api;

        // Loads run on the calling thread; cacheInBackground only starts the request.
        setRunInBackground(false);
    }

    @Override protected View getPendingView(ViewGroup parent) {
        // Inflated with no parent, so layout params on the root of list_pending_view are not
        // applied.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pending_view, null);
    }

    /**
     * Left empty because OrdersLoadedAction appends each page to archiveAdapter directly.
     */
    @Override protected void appendCachedData() {}

    @Override protected boolean cacheInBackground() {
        // The offset is how many orders are already shown, so each request continues where the
        // last page ended.
        int offset = archiveAdapter.getCount();
        if(exhausted) {
            return true;
        } else {
            // Loads the next page of 10 orders after the ones already shown
            api.getArchive(10, offset)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrdersLoadedAction(this), new LoadErrorAction(this));

            return false;
        }
    }

    static class OrdersLoadedAction implements Action1
    {
        final EndlessArchiveAdapter adapter;

        OrdersLoadedAction(EndlessArchiveAdapter adapter)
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
            // Only an empty page marks the end. For example, with 23 orders, offsets 0, 10 and 20
            // return 10, 10 and 3; the request at offset 23 returns 0 and sets exhausted.
            adapter.exhausted = orders.length == 0;
            adapter.archiveAdapter.addOrders(Arrays.asList(orders));

            // Tells EndlessAdapter that the pending load has finished.
            adapter.onDataReady();
        }
    }

    static class LoadErrorAction implements Action1
    {
        final EndlessArchiveAdapter adapter;

        LoadErrorAction(EndlessArchiveAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public void call(Object throwable)
        {
            onError((Throwable) throwable);
        }

        public void onError(Throwable error){
            // exhausted is not changed here, so a later cacheInBackground call requests the same
            // offset again.
            error.printStackTrace();

            adapter.onDataReady();
        }
    }
}
