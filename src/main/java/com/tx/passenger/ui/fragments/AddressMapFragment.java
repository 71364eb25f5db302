/*
 * Lets the user pick an address by moving a map. Each touch on the map debounces a reverse geocode
 * of the camera centre; the result fills the address and comment fields and enables done. The
 * address and an integer position arrive through arguments or saved state, and done returns them,
 * with the comment, as the activity result. The stored map centre and a location fix set the
 * starting view, and a touch cancels any pending fix so the user's choice wins. Position 0 is
 * checked against LocationValidator before geocoding; higher positions are not.
 */
package com.tx.passenger.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.data.Address;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.location.Geocoder;
import com.tx.passenger.location.LocationValidator;
import com.tx.passenger.location.ReactiveLocationProvider;
import com.tx.passenger.rx.actions.OnErrorAction;
import com.tx.passenger.rx.funcs.LocationToLatLngFunc;
import com.tx.passenger.ui.views.TouchableWrapper;
import com.tx.passenger.utils.Croutons;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AddressMapFragment extends Fragment {

    public static final String TAG = AddressMapFragment.class.getSimpleName();
    private static final String EXTRA_ADDRESS = "extra_address";
    /**
     * The position travels in both the arguments and the result intent, so the caller gets back
     * the index it supplied.
     */
    private static final String EXTRA_INDICATOR = "extra_position";

    @Inject
    ReactiveLocationProvider locationProvider;
    @Inject
    Observable<Location> currentLocation;
    @Inject
    Geocoder geocoder;
    @Inject
    LocationValidator locationValidator;
    @Inject
    Preferences preferences;

    GoogleMap googleMap;
    Button submitButton;
    TextView addressEditText;
    EditText commentEditText;
    MapView mapView;

    private int position;
    private Subscription locationSubscription;
    private Observable<Location> locationObservable;
    /**
     * Runs when a reverse geocode succeeds: it stores and shows the address, then enables done
     * again.
     */
    private Action1<Address> addressAction = new Action1<Address>() {
        @Override
        public void call(Address address) {
            showAddress(address);
            showDoneState();
        }
    };
    /**
     * The current pick. It is null until restored or geocoded, and its coordinates are zeroed when
     * a spot is rejected.
     */
    Address address;
    private TouchableWrapper.OnTouchedListener touchListener = new TouchableWrapper.OnTouchedListener() {
        @Override
        public void onTouched() {
            // A touch drops any running location request, so a fix that arrives later cannot
            // override where the user moved the map.
            cancelLocation();
            LatLng target = googleMap.getCameraPosition().target;
            if (target != null) {
                scheduleLookup(target);
            }
        }
    };

    public static AddressMapFragment newInstance(final Address address, int position) {
        AddressMapFragment fragment = new AddressMapFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_ADDRESS, address);
        arguments.putInt(EXTRA_INDICATOR, position);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Delivers the debounced camera target posted by scheduleLookup; msg.obj is a LatLng, since
     * that is the only message sent.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onLocationSelected((LatLng) msg.obj);
        }
    };

    private Action1<LatLng> lastLocationAction = new Action1<LatLng>() {
        @Override
        public void call(LatLng latLng) {
            moveCamera(latLng);
        }
    };

    private Action1<Throwable> createErrorAction() {
        return new OnErrorAction(getActivity(), "Geocode", TAG) {
            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                addressEditText.setText("");
                showDoneState();
                // Stays disabled until a new pick, so done can't return the previous address.
                submitButton.setEnabled(false);
            }

            @Override
            public void handleAddressNotFound() {
                super.handleAddressNotFound();
                // Clearing coordinates makes hasLatLng false, so done refuses to finish with a
                // stale address; without an address there is nothing to clear.
                if (address != null) {
                    address.setLatitude(0);
                    address.setLongitude(0);
                }
            }
        };
    }

    private void scheduleLookup(LatLng target) {
        // Removing the pending message first debounces the lookup: touches at 0 ms and 500 ms
        // leave a single lookup at 1250 ms, for the second target.
        handler.removeMessages(100);
        handler.sendMessageDelayed(handler.obtainMessage(100, target), 750);
    }

    private void onLocationSelected(LatLng target) {
        boolean valid = locationValidator.isValid(target.latitude, target.longitude);
        // Position 0 must pass the validator, while any positive position geocodes without the
        // check. For example, position 2 in an unsupported region still geocodes, but position 0
        // there shows the region alert. A negative position also takes the alert branch.
        if (position == 0 && valid || position > 0) {
            showWaitingState();
            AndroidObservable.bindFragment(this, Observable.from(target)
                    .flatMap(new Func1<LatLng, Observable<Address>>() {
                        @Override
                        public Observable<Address> call(LatLng target) {
                            return geocoder.reverseGeocode(target.latitude, target.longitude);
                        }
                    }))
                    .subscribe(addressAction, createErrorAction());
        } else {
            // On a rejected spot the button is enabled, but the field is blanked and the
            // coordinates are zeroed, so done shows the set-address alert instead of finishing.
            showDoneState();
            addressEditText.setText("");
            if (address != null) {
                address.setLatitude(0);
                address.setLongitude(0);
            }
            Croutons.showAlert(getActivity(), getString(R.string.region_not_supported)).show();
        }
    }

    void done() {
        // A missing address and one without coordinates both show the alert and keep the screen
        // open.
        if (address == null || !address.hasLatLng()) {
            Croutons.showAlert(getActivity(), getString(R.string.set_address)).show();
        } else {
            // The comment is read from the field only at finish, so edits made after the geocode
            // are kept.
            address.setComment(commentEditText.getText().toString());
            Intent data = new Intent();
            data.putExtra(EXTRA_ADDRESS, address);
            data.putExtra(EXTRA_INDICATOR, position);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * The hosting activity must implement AddressMapFragment.OnAddressSearchListener or this cast
     * throws.
     */
    void addressEdit() {
        ((AddressMapFragment.OnAddressSearchListener) getActivity()).onAddressSelected(address);
    }

    final void onMyLocationClick() {
        requestLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before locationProvider is used here, because the field is null
        // until then.
        App.get(getActivity()).inject(this);
        locationObservable = locationProvider.getLastKnownLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_map, container, false);
        // Views are bound before setupMap and restoreState, since both use mapView, googleMap and
        // the text fields.
        ButterKnife.inject(this, view);
        TouchableWrapper touchableMapWrapper = (TouchableWrapper) view.findViewById(R.id.address_map_frameLayout_map_parent);
        touchableMapWrapper.setOnTouchedListener(touchListener);
        mapView.onCreate(null);
        setupMap();
        if (savedInstanceState == null) {
            restoreState(getArguments());
        } else {
            restoreState(savedInstanceState);
        }
        return view;
    }

    final void showDoneState() {
        submitButton.setEnabled(true);
        submitButton.setText(getString(R.string.button_done_text));
    }

    private void requestLocation() {
        // Only one location request runs at a time; my-location taps while one is pending are
        // ignored.
        if (locationSubscription == null || locationSubscription.isUnsubscribed()) {
            showWaitingState();
            // Takes only the first fix, centres the camera on it at zoom 17 and looks that spot
            // up, with the same position check as a map move.
            locationSubscription = currentLocation
                    .limit(1)
                    .map(new LocationToLatLngFunc())
                    .subscribe(new Action1<LatLng>() {
                        @Override
                        public void call(LatLng target) {
                            moveCamera(target);
                            onLocationSelected(target);
                        }
                    });
        }
    }

    private void showWaitingState() {
        submitButton.setEnabled(false);
        submitButton.setText(getString(R.string.please_wait));
    }

    private void moveCamera(LatLng target) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 17));
    }

    private void moveCameraTo(double latitude, double longitude) {
        moveCamera(new LatLng(latitude, longitude));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping clears the pending lookup and the location request, so no callback touches the
        // views after the fragment stops.
        cancelLookup();
        cancelLocation();
    }

    final void cancelLocation() {
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
    }

    private void cancelLookup() {
        handler.removeMessages(100);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    private void setupMap() {
        googleMap = mapView.getMap();
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.setMyLocationEnabled(true);
        googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                onMyLocationClick();
                // Returning false keeps the map's own recentring on the user's location as well.
                return false;
            }
        });
        MapsInitializer.initialize(getActivity());
    }

    private void showAddress(Address address) {
        // Replaces the stored pick, so done returns this result.
        this.address = address;
        addressEditText.setText(address.toString());
        commentEditText.setText(address.getComment());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // MapView needs its lifecycle calls forwarded; it is destroyed here before ButterKnife
        // clears the view fields.
        mapView.onDestroy();
        ButterKnife.reset(this);
    }

    private void restoreState(Bundle extras) {
        address = extras.getParcelable(EXTRA_ADDRESS);
        position = extras.getInt(EXTRA_INDICATOR, 0);
        // A saved pick with coordinates is shown as it is and enables done at once. Otherwise the
        // camera starts at the stored map centre at zoom 10 and waits for a location fix.
        if (address != null && address.hasLatLng()) {
            showAddress(address);
            moveCameraTo(address.getLatitude(), address.getLongitude());
            showDoneState();
        } else {
            com.tx.passenger.data.LatLng target = preferences.getMapCenter();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(target.getLat(), target.getLng()), 10));
            loadLastLocation();
        }
    }

    private void loadLastLocation() {
        locationObservable
                .map(new LocationToLatLngFunc())
                .limit(1)
                .subscribe(lastLocationAction, new OnErrorAction(getActivity(), "Get Last location", TAG) {
                    @Override
                    public void handleError(Throwable e) {
                    }
                });
        // Runs alongside the last-known read: the stored fix only moves the camera, while the
        // fresh fix also starts a lookup.
        requestLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both lets restoreState rebuild the screen from this bundle after recreation
        // instead of from the original arguments.
        outState.putParcelable(EXTRA_ADDRESS, address);
        outState.putInt(EXTRA_INDICATOR, position);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Receives the current pick, which may be null, when the address field is tapped.
     */
    public interface OnAddressSearchListener {
        void onAddressSelected(Address address);
    }
}
