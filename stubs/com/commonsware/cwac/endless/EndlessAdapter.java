// Stand-in for CWAC EndlessAdapter: the wrapped adapter's rows plus a pending row that asks for more while more may come.
package com.commonsware.cwac.endless;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public abstract class EndlessAdapter extends BaseAdapter {
    private final ListAdapter wrapped;
    private boolean runInBackground = true;
    private boolean keepOnAppending = true;
    private View pendingView;

    public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResource) {
        this.wrapped = wrapped;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setRunInBackground(boolean runInBackground) {
        this.runInBackground = runInBackground;
    }

    protected abstract View getPendingView(ViewGroup parent);

    /**
     * Starts loading more; true means there is nothing more to load, false that onDataReady()
     * will be called when the load ends.
     */
    protected abstract boolean cacheInBackground() throws Exception;

    protected abstract void appendCachedData();

    /**
     * Ends a load: the pending row may ask for more again.
     */
    public void onDataReady() {
        // appendCachedData runs only when the subclass calls onDataReady(), whereas CWAC's adapter
        // calls it itself once a background cacheInBackground() has returned.
        appendCachedData();
        pendingView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (keepOnAppending ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < wrapped.getCount() ? wrapped.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < wrapped.getCount() ? wrapped.getItemViewType(position) : wrapped.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return position < wrapped.getCount() && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < wrapped.getCount()) {
            return wrapped.getView(position, convertView, parent);
        }
        if (pendingView == null) {
            pendingView = getPendingView(parent);
            if (runInBackground) {
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        return cache();
                    }

                    @Override
                    protected void onPostExecute(Boolean done) {
                        loaded(done);
                    }
                }.execute();
            } else {
                loaded(cache());
            }
        }
        return pendingView;
    }

    private boolean cache() {
        try {
            return cacheInBackground();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private void loaded(boolean done) {
        // True here means there is nothing more to load, and the pending row is dropped; CWAC's
        // EndlessAdapter reads the same return the other way round, with true meaning more data
        // may come.
        if (done) {
            keepOnAppending = false;
            notifyDataSetChanged();
        }
    }
}
