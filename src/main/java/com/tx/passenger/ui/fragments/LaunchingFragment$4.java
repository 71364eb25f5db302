package com.tx.passenger.ui.fragments;

import android.content.Context;

import com.tx.passenger.rx.actions.OnErrorAction;

/**
 * Error handler for the company-and-orders chain.
 */
class LaunchingFragment$4 extends OnErrorAction {
    final LaunchingFragment fragment;

    LaunchingFragment$4 ( LaunchingFragment fragment, Context context, String action, String tag ) {
        super( context, action, tag );
        this.fragment = fragment;
    }

    @Override
    public void handleNetworkError() {
        fragment.showNetworkError();
    }

    @Override
    public void handleBadRequest() {
        fragment.preferences.setClientUuid( null);

        //restart application
        fragment.getActivity().startActivity(fragment.getActivity().getIntent());
        fragment.getActivity().finish();
    }
}
