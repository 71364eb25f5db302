/*
 * Entry screen that checks for Google Play services and then shows the launching fragment in
 * R.id.content. showConfirmPhoneFragment can swap in the phone confirmation step. Dependencies are
 * injected in onCreate before anything uses them. Between onStart and onStop the activity holds a
 * subscription to the injected location observable that ignores what it emits, so the observable
 * stays subscribed while the screen is visible. Other screens return here through start.
 */
package com.tx.passenger.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.ui.fragments.ConfirmPhoneFragment;
import com.tx.passenger.ui.fragments.GooglePlayServicesDialog;
import com.tx.passenger.ui.fragments.LaunchingFragment;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.observers.EmptyObserver;

public class LaunchActivity extends ActionBarActivity {

    private static final String TAG = LaunchActivity.class.getSimpleName();

    @Inject
    Preferences preferences;
    @Inject
    Observable<Location> locationObservable;

    private Subscription subscription;

    /**
     * NEW_TASK allows starting from a context that is not an activity, such as a service.
     * CLEAR_TOP removes activities stacked above an existing LaunchActivity. The caller is
     * finished when it is a FragmentActivity, so it does not stay behind.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        App.get(this).inject(this);

        // Runs on every creation, including after rotation, which is why the custom dialog is
        // shown only when no dialog with its tag exists yet.
        checkPlayServices();

        // Only on first creation; after recreation the fragment manager already holds whichever
        // fragment was showing.
        if (savedInstanceState == null) {
            showLaunchingFragment();
        }
    }

    public void showLaunchingFragment() {
        LaunchingFragment fragment = new LaunchingFragment();
        String tag = LaunchingFragment.TAG;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, tag)
                .commit();
    }

    public void showConfirmPhoneFragment() {
        ConfirmPhoneFragment fragment = new ConfirmPhoneFragment();
        String tag = ConfirmPhoneFragment.TAG;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, tag)
                .commit();
    }

    private void checkPlayServices() {
        int res = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if(res != ConnectionResult.SUCCESS) {
            // The boolean resource chooses between the Play services resolution dialog and a
            // custom dialog for devices where the store is not available.
            if(getResources().getBoolean(R.bool.play_store_available)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(res, this, 0);
                // The dialog cannot be cancelled, and dismissing it finishes the activity, so the
                // user cannot go on from this screen past the failed check.
                dialog.setCancelable(false);
                dialog.setOnDismissListener(new FinishOnDismissListener(this));
                dialog.show();
            } else if (getSupportFragmentManager().findFragmentByTag(GooglePlayServicesDialog.TAG) == null) {
                // After rotation the fragment manager has already restored this dialog.
                GooglePlayServicesDialog dialog = new GooglePlayServicesDialog();
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), GooglePlayServicesDialog.TAG);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        subscription.unsubscribe();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EmptyObserver does nothing with the emitted locations; the subscription only keeps the
        // observable subscribed until onStop.
        subscription = locationObservable.subscribe(new EmptyObserver());
    }

    static class FinishOnDismissListener
            implements DialogInterface.OnDismissListener
    {
        final LaunchActivity activity;

        FinishOnDismissListener(LaunchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Finishing here closes the launch screen however the dialog was dismissed.
            activity.finish();
        }

    }
}
