package com.tx.passenger.ui.fragments;

import android.content.Context;

import com.tx.passenger.rx.actions.OnErrorAction;

/**
 * Error handler for the first-run company request; network failures show the blocking error
 * dialog.
 */
class LaunchingFragment$2 extends OnErrorAction {
    final LaunchingFragment fragment;

    LaunchingFragment$2 ( LaunchingFragment fragment, Context context, String action, String tag ) {
        super( context, action, tag );
        this.fragment = fragment;
    }

    @Override
    public void handleNetworkError() {
        fragment.showNetworkError();
    }
}
