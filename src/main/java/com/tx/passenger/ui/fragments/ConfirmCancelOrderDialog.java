/*
 * Asks the user to confirm cancelling an order and, on yes, either cancels it at once or opens
 * CancelReasonsDialog with the same order id and reasons. The arguments written by newInstance are
 * read back in onCreate after the Api field is injected, and the yes handler in build relies on
 * that array being set. cancelOrder sends the request with the single reason's id and keeps a
 * progress dialog up until the call emits a value or fails; no simply closes the dialog.
 */
package com.tx.passenger.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.api.Api;
import com.tx.passenger.data.CancelReason;
import com.tx.passenger.rx.actions.OnErrorAction;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.Arrays;

import javax.inject.Inject;

import rx.android.observables.AndroidObservable;
import rx.functions.Action1;

/**
 * Confirms cancellation of the order and asks for cancellation reason if needed.
 */
public class ConfirmCancelOrderDialog extends SimpleDialogFragment {

    private static final String ARG_REASONS = "arg_reasons";
    private static final String ARG_ORDER_ID = "arg_order_id";

    private static final String TAG = ConfirmCancelOrderDialog.class.getSimpleName();

    /**
     * Non-private so the generated injector can set it during the inject call in onCreate.
     */
    @Inject Api api;
    /**
     * Filled in onCreate; its length decides whether the user is asked for a reason.
     */
    CancelReason[] reasons;
    int orderId;

    public static ConfirmCancelOrderDialog newInstance(int orderId, CancelReason[] reasons) {
        ConfirmCancelOrderDialog dialog = new ConfirmCancelOrderDialog();
        Bundle args = new Bundle();
        args.putParcelableArray(ARG_REASONS, reasons);
        args.putInt(ARG_ORDER_ID, orderId);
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
        orderId = getArguments().getInt(ARG_ORDER_ID);
    }

    @Override
    protected Builder build(Builder builder) {
        builder
                .setTitle(R.string.action_cancel_order)
                .setMessage(R.string.order_cancel_confirmation)
                .setPositiveButton(R.string.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation is dismissed in both branches before either the request
                        // or the reasons list is started.
                        dismiss();
                        if (reasons.length == 1) { // don't ask for reason, just cancel the order
                            cancelOrder(reasons[0].getId());
                        } else {
                            // Any count other than one, zero included, hands the choice to the
                            // reasons list; for example, three reasons show three rows.
                            CancelReasonsDialog.newInstance(orderId, reasons).show(getFragmentManager());
                        }
                    }
                })
                .setNegativeButton(R.string.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        return builder;
    }

    // Cancels the order with the given reason while a progress dialog is shown
    private void cancelOrder(int reason) {
        final DialogFragment progressDialog = Dialog.buildProgressDialog(getFragmentManager(), getActivity()).show();
        AndroidObservable.bindActivity(getActivity(), api.cancelOrder(orderId, reason))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The emitted value is ignored; it only closes the progress dialog.
                        progressDialog.dismiss();
                    }
                }, new OnErrorAction(getActivity(), "Cancel order", TAG) {
                    @Override
                    public void handleError(Throwable t) {
                        // After the base error handling runs, the progress dialog is closed the
                        // same way as on success.
                        super.handleError(t);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Shown under this class's own private TAG, which differs from the reasons dialog's public
     * one.
     */
    public void show(FragmentManager fm) {
        super.show(fm, TAG);
    }
}
