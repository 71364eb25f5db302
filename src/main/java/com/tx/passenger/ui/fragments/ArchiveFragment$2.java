package com.tx.passenger.ui.fragments;

import android.content.Context;

import com.tx.passenger.rx.actions.OnErrorAction;

class ArchiveFragment$2 extends OnErrorAction
{
    final ArchiveFragment fragment;

    ArchiveFragment$2(ArchiveFragment fragment, Context context, String s, String s1)
    {
        super(context, s, s1);
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        this.handleError((Throwable) obj);
    }

    @Override
    public void handleError(Throwable throwable)
    {
        // Leaves orders null and shows the list with its empty text.
        super.handleError(throwable);
        fragment.setListShown(true);
    }
}
