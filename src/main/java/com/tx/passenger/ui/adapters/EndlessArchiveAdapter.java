package com.tx.passenger.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.api.Api;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the order archive page by page into the wrapped ArchiveAdapter.
 */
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
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pending_view, null);
    }

    /**
     * Nothing to append here, since the subscriber adds the orders itself.
     */
    @Override protected void appendCachedData() {}

    @Override protected boolean cacheInBackground() {
        // The offset is the number of orders already shown, so with 20 shown the next request
        // starts at 20.
        int offset = archiveAdapter.getCount();
        // Once an empty page has come back, no more requests are made.
        if(exhausted) {
            return true;
        } else {
            // Loads the next page of 10 orders after the ones already shown
            api.getArchive(10, offset)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EndlessArchiveAdapter$1(this), new EndlessArchiveAdapter$2(this));

            // Returns at once; the subscriber hands results back on the main thread later.
            return false;
        }
    }
}
