/*
 * Shows the passenger's past orders in a list that loads more as it scrolls, and opens a
 * repeat-order dialog for a tapped order. On first creation, loadArchive requests orders from Api.
 * ArchiveLoadedAction stores them in orders and hands them to an ArchiveAdapter wrapped in an
 * EndlessArchiveAdapter. After recreation, the saved orders are shown without a new request. Api
 * is injected in onActivityCreated, so nothing may use it earlier.
 */
package com.tx.passenger.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.api.Api;
import com.tx.passenger.data.Order;
import com.tx.passenger.rx.actions.OnErrorAction;
import com.tx.passenger.ui.adapters.ArchiveAdapter;
import com.tx.passenger.ui.adapters.EndlessArchiveAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.android.observables.AndroidObservable;
import rx.functions.Action1;

/**
 * Показывает все заказы пассажира.
 */
public class ArchiveFragment extends ListFragment {

    public static final String TAG = ArchiveFragment.class.getSimpleName();

    private static final String STATE_ARCHIVE = "state_archive";

    @Inject Api api;

    /**
     * Shared with ArchiveLoadedAction and saved in onSaveInstanceState; it stays null until the
     * first response arrives.
     */
    List<Order> orders;

    private ArchiveAdapter adapter;

    /**
     * Создаёт новый фрагмент.
     */
    public ArchiveFragment() {
        // Required empty public constructor
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.get(getActivity()).inject(this);

        adapter = new ArchiveAdapter(getActivity());

        setEmptyText(getString(R.string.no_data_to_display));

        if (savedInstanceState != null) {
            // A missing list, as when the fragment was saved before the first load finished,
            // triggers a new load.
            orders = savedInstanceState.getParcelableArrayList(STATE_ARCHIVE);
            if (orders != null) {
                showOrders(orders);
            } else {
                loadArchive();
            }
        } else {
            loadArchive();
        }
    }

    private void loadArchive() {
        setListShown(false);

        // bindFragment delivers the response on the main thread and only while the fragment is
        // attached.
        AndroidObservable.bindFragment(this, api.getArchive(10, 0))
                .subscribe(new ArchiveLoadedAction(this), new ArchiveErrorAction(this, getActivity(), "Get archive", TAG));
    }

    private void showOrders(List<Order> orders) {
        adapter.setOrders(orders);
        // Each call creates a new EndlessArchiveAdapter around the same ArchiveAdapter and the
        // injected api.
        setListAdapter(new EndlessArchiveAdapter(getActivity(), adapter, api));
    }

    @Override public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Asks the list's adapter, which is the EndlessArchiveAdapter, so its item at this
        // position is assumed to be an Order.
        Order order = (Order) l.getAdapter().getItem(position);

        RepeatOrderDialog
                .newInstance(order)
                .show(getFragmentManager(), RepeatOrderDialog.TAG);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STATE_ARCHIVE, (ArrayList<Order>) orders);
    }

    static class ArchiveLoadedAction implements Action1<Order[]> {
        final ArchiveFragment fragment;

        ArchiveLoadedAction(ArchiveFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void call(Order[] orders)
        {
            onArchiveLoaded(orders);
        }

        public void onArchiveLoaded(Order[] orders) {
            // The array is copied into an ArrayList so that onSaveInstanceState can cast it for
            // putParcelableArrayList.
            fragment.orders = new ArrayList<Order>(Arrays.asList(orders));
            fragment.showOrders(fragment.orders);
            fragment.setListShown(true);
        }
    }

    static class ArchiveErrorAction extends OnErrorAction
    {
        final ArchiveFragment fragment;

        ArchiveErrorAction(ArchiveFragment fragment, Context context, String message, String tag)
        {
            super(context, message, tag);
            this.fragment = fragment;
        }

        @Override
        public void handleError(Throwable throwable)
        {
            super.handleError(throwable);
            // Shows the list area again after loadArchive hid it, so the progress indicator does
            // not stay on screen after an error.
            fragment.setListShown(true);
        }
    }
}
