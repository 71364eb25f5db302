package com.tx.passenger.ui.adapters;

import rx.functions.Action1;

class EndlessArchiveAdapter$2 implements Action1
{
    final EndlessArchiveAdapter adapter;

    EndlessArchiveAdapter$2(EndlessArchiveAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void call(Object throwable)
    {
        onError((Throwable) throwable);
    }

    /**
     * Errors are only logged; exhausted stays false, so a later load tries the same offset again.
     */
    public void onError(Throwable error){
        error.printStackTrace();

        // The load is still marked finished, so the pending row does not stay for good.
        adapter.onDataReady();
    }
}
