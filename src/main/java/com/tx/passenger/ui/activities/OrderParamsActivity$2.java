package com.tx.passenger.ui.activities;

import com.tx.passenger.data.db.CarType;

import java.util.List;

import rx.functions.Action1;

/**
 * Fills the car type list once it loads and checks the car type already selected.
 */
class OrderParamsActivity$2 implements Action1
{
    final OrderParamsActivity activity;

    OrderParamsActivity$2(OrderParamsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void call(Object carTypes) {
        onCarTypesLoaded((List) carTypes);
    }

    public void onCarTypesLoaded(final List<CarType> carTypes){
        activity.carTypesAdapter.setCarTypes(carTypes);

        // indexOf relies on CarType.equals; a type missing from the list gives -1.
        int selectedPosition = carTypes.indexOf(activity.selectedCarType);
        activity.carTypesView.setChecked(selectedPosition);
        // Attached after setChecked so that restoring the choice is not reported as a new pick.
        activity.carTypesView.setOnCarTypeCheckedListener(activity);
    }
}
