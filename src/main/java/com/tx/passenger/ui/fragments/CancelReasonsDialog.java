/*
 * Shows an order's cancellation reasons as a list and, when one is tapped, sends a cancel request
 * for that order with that reason's id. The order id and reasons travel through the fragment
 * arguments set by newInstance and are read back in onCreate after the Api field is injected.
 * build fills the list from that array, so onCreate must run first. The click handler looks the
 * reason up by list position in the same array, and cancelOrder keeps a progress dialog up until
 * the request emits a value or fails.
 */
package com.tx.passenger.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.api.Api;
import com.tx.passenger.data.CancelReason;
import com.tx.passenger.rx.actions.OnErrorAction;
import com.tx.passenger.ui.adapters.CancelReasonsAdapter;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.ListDialogFragment;

import java.util.Arrays;

import javax.inject.Inject;

import rx.android.observables.AndroidObservable;
import rx.functions.Action1;

public class CancelReasonsDialog extends ListDialogFragment {

    private static final String ARG_REASONS = "arg_reasons";
    private static final String ARG_ORDER = "arg_order";
    public static final String TAG = CancelReasonsDialog.class.getSimpleName();

    /**
     * Read back from the arguments in onCreate; build hands this same array to the adapter through
     * Arrays.asList, so a row's position is also its index here.
     */
    CancelReason reasons[];

    /**
     * Left non-private so the generated injector can assign it during the inject call in onCreate.
     */
    @Inject Api api;

    private int orderId;

    public static CancelReasonsDialog newInstance(int orderId, CancelReason[] reasons) {
        CancelReasonsDialog dialog = new CancelReasonsDialog();
        Bundle args = new Bundle();
        args.putParcelableArray(ARG_REASONS, reasons);
        args.putInt(ARG_ORDER, orderId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.get(getActivity()).inject(this);
        // A restored bundle hands back a plain Parcelable[], so the elements are copied
        Parcelable[] parcelables = getArguments().getParcelableArray(ARG_REASONS);
        reasons = parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, CancelReason[].class);
        orderId = getArguments().getInt(ARG_ORDER);
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        CancelReasonsAdapter adapter = new CancelReasonsAdapter(getActivity());
        adapter.setReasons(Arrays.asList(reasons));
        builder.setTitle(R.string.cancel_reason);
        builder.setItems(adapter, 0, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CancelReason reason = reasons[position];
                // cancelOrder runs before dismiss, while this fragment still has the activity and
                // fragment manager it uses for the progress dialog.
                cancelOrder(reason.getId());
                dismiss();
            }
        });
        return builder;
    }

    public void show(FragmentManager fm) {
        super.show(fm, TAG);
    }

    // Cancels the order with the given reason while a progress dialog is shown
    private void cancelOrder(int reason) {
        final DialogFragment progressDialog = Dialog.buildProgressDialog(getFragmentManager(), getActivity()).show();
        AndroidObservable.bindActivity(getActivity(), api.cancelOrder(orderId, reason))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The emitted value is ignored; receiving it only closes the progress
                        // dialog.
                        progressDialog.dismiss();
                    }
                }, new OnErrorAction(getActivity(), "Cancel order", TAG) {
                    @Override
                    public void handleError(Throwable t) {
                        // The base handler deals with the error first, then the progress dialog is
                        // closed as on success.
                        super.handleError(t);
                        progressDialog.dismiss();
                    }
                });

    }
}
