/*
 * Lets the user pick one car type and any number of extras for an order, then hands the choice
 * back to the calling activity. start puts the current choice into the intent. onCreate injects
 * the views, then setupCarTypes and setupExtras restore the choice, either from the intent or from
 * saved state, and load every car type and extra through Rx observables bound to the activity. As
 * each list arrives, its loaded action fills the adapter, checks the selected rows and only then
 * attaches the check listener, which keeps selectedCarType and selectedExtras current. done
 * returns the choice with RESULT_OK; the up button cancels.
 */
package com.tx.passenger.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.db.CarType;
import com.tx.passenger.data.db.Extra;
import com.tx.passenger.ui.adapters.CarTypesAdapter;
import com.tx.passenger.ui.adapters.ExtrasAdapter;
import com.tx.passenger.ui.views.CarTypesView;
import com.tx.passenger.ui.views.ExtrasView;

import java.util.ArrayList;
import java.util.List;

import rx.android.observables.AndroidObservable;
import rx.functions.Action1;

public class OrderParamsActivity extends ActionBarActivity implements CarTypesView.OnCarTypeCheckedListener, ExtrasView.OnOptionCheckedListener {
    CarTypesView carTypesView;
    ExtrasView extrasView;
    LinearLayout extrasLayout;
    CarTypesAdapter carTypesAdapter;
    ExtrasAdapter extrasAdapter;

    /**
     * This is the same list that was read from the intent or the saved state, and onOptionChecked
     * edits it in place.
     */
    List<Extra> selectedExtras;
    CarType selectedCarType;

    /**
     * Request code 1 is how the caller's onActivityResult recognises this result. The cast needs
     * extras to be an ArrayList at runtime, otherwise it throws ClassCastException.
     */
    public static void start(ActionBarActivity activity, CarType carType, List<Extra> extras){
        Intent intent = new Intent(activity, OrderParamsActivity.class);
        intent.putExtra("extra_car_type", carType);
        intent.putParcelableArrayListExtra("extra_options", (ArrayList<? extends Parcelable>) extras);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Uses the same keys as start, so the caller reads the result back under the keys it sent.
     */
    void done(){
        Intent intent = new Intent();
        intent.putExtra("extra_car_type", selectedCarType);
        intent.putExtra("extra_options", (ArrayList<? extends Parcelable>) selectedExtras);

        setResult(RESULT_OK, intent);

        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_params);

        // Has to run after setContentView, because the injector looks views up in the inflated
        // layout, and before the setup calls, which use those fields.
        ButterKnife.inject(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupCarTypes(savedInstanceState);
        setupExtras(savedInstanceState);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current choice under state_ keys. When savedState is non-null, the setup
        // methods read these keys, so a recreated activity keeps the user's edits instead of
        // reverting to the caller's values.
        outState.putParcelable("state_car_type", selectedCarType);
        outState.putParcelableArrayList("state_options", (ArrayList<? extends Parcelable>) selectedExtras);
    }

    private void setupExtras(Bundle savedState) {
        extrasAdapter = new ExtrasAdapter(this);
        extrasView.setAdapter(extrasAdapter);

        if(savedState == null) {
            selectedExtras = getIntent().getParcelableArrayListExtra("extra_options");
        } else {
            selectedExtras = savedState.getParcelableArrayList("state_options");
        }

        // bindActivity ties the extras subscription to this activity. ExtrasLoadedAction receives
        // the loaded list.
        AndroidObservable.bindActivity(this, Extra.all())
                .subscribe(new ExtrasLoadedAction(this));
    }

    private void setupCarTypes(Bundle savedState){
        if(savedState == null) {
            selectedCarType = getIntent().getParcelableExtra("extra_car_type");
        } else {
            selectedCarType = savedState.getParcelable("state_car_type");
        }

        carTypesAdapter = new CarTypesAdapter(this);
        carTypesView.setAdapter(carTypesAdapter);

        AndroidObservable.bindActivity(this, CarType.all())
                .subscribe(new CarTypesLoadedAction(this));
    }

    /**
     * Only check events update the choice; an uncheck leaves selectedCarType as it was.
     */
    @Override public void onCarTypeChecked(final CarType carType, boolean checked) {
        if(checked) {
            selectedCarType = carType;
        }
    }

    @Override public void onOptionChecked(final Extra option, boolean checked) {
        if(checked){
            // The contains check stops the same option being added twice. Removing an option that
            // is not in the list leaves the list unchanged.
            if(!selectedExtras.contains(option)) {
                selectedExtras.add(option);
            }
        } else {
            selectedExtras.remove(option);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The up arrow finishes with RESULT_CANCELED, so no choice is returned.
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();

                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Shows the loaded extras and checks the ones already selected
    static class ExtrasLoadedAction implements Action1 {
        final OrderParamsActivity activity;

        ExtrasLoadedAction(OrderParamsActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void call(Object objects) {
            // Action1 is used raw here, so this cast to List is unchecked.
            onExtrasLoaded((List) objects);
        }

        public void onExtrasLoaded(List<Extra> extras){
            activity.extrasAdapter.setExtras(extras);

            // indexOf compares by Extra.equals. A selected extra that is not among the loaded ones
            // gives -1, and that -1 is passed to setChecked unchanged.
            for(Extra extra : activity.selectedExtras){
                int position = extras.indexOf(extra);
                activity.extrasView.setChecked(position);
            }

            // If no extras were loaded, the whole extras section is hidden.
            if(extras.isEmpty()){
                activity.extrasLayout.setVisibility(View.GONE);
            }

            // The listener is attached after the stored selection has been shown; until now no
            // listener was set on extrasView.
            activity.extrasView.setOnOptionCheckedListener(activity);
        }
    }

    static class CarTypesLoadedAction implements Action1
    {
        final OrderParamsActivity activity;

        CarTypesLoadedAction(OrderParamsActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void call(Object carTypes) {
            onCarTypesLoaded((List) carTypes);
        }

        public void onCarTypesLoaded(final List<CarType> carTypes){
            activity.carTypesAdapter.setCarTypes(carTypes);

            // A null or unknown selectedCarType gives -1 here, which is passed to setChecked
            // unchanged. The listener is attached only after this initial check.
            int selectedPosition = carTypes.indexOf(activity.selectedCarType);
            activity.carTypesView.setChecked(selectedPosition);
            activity.carTypesView.setOnCarTypeCheckedListener(activity);
        }
    }
}
