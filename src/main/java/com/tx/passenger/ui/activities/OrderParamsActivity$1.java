package com.tx.passenger.ui.activities;

import android.view.View;

import com.tx.passenger.data.db.Extra;

import java.util.List;

import rx.functions.Action1;

// Shows the loaded extras and checks the ones already selected
class OrderParamsActivity$1 implements Action1 {
    final OrderParamsActivity activity;

    OrderParamsActivity$1(OrderParamsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void call(Object objects) {
        // The raw Object from the untyped Action1 is cast to the list of extras.
        onExtrasLoaded((List) objects);
    }

    public void onExtrasLoaded(List<Extra> extras){
        activity.extrasAdapter.setExtras(extras);

        // Checks each extra that was already selected by its index in the loaded list; indexOf
        // gives -1 for one that is not in that list.
        for(Extra extra : activity.selectedExtras){
            int position = extras.indexOf(extra);
            activity.extrasView.setChecked(position);
        }

        // With no extras at all, the whole extras section is hidden.
        if(extras.isEmpty()){
            activity.extrasLayout.setVisibility(View.GONE);
        }

        // The listener is attached only after restoring the checks, so those setChecked calls are
        // not reported back as user picks.
        activity.extrasView.setOnOptionCheckedListener(activity);
    }
}
