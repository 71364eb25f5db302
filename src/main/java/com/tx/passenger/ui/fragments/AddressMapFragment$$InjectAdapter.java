/*
 * Lets Dagger create and fill AddressMapFragment. attach resolves a binding for each of the five
 * injected fields by its key. get or injectMembers then copies each binding's value into the
 * fragment. attach must run before injectFields, because the binding fields are null until then.
 * get builds a new fragment on every call through the no-argument constructor.
 */
package com.tx.passenger.ui.fragments;

import android.location.Location;

import com.tx.passenger.data.Preferences;
import com.tx.passenger.location.Geocoder;
import com.tx.passenger.location.LocationValidator;
import com.tx.passenger.location.ReactiveLocationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * A binding for com.tx.passenger.ui.fragments.AddressMapFragment members and default constructor.
 */
public final class AddressMapFragment$$InjectAdapter extends Binding<AddressMapFragment> implements Provider<AddressMapFragment>, MembersInjector<AddressMapFragment> {
    private Binding<ReactiveLocationProvider> locationProvider;
    private Binding<Observable<Location>> currentLocation;
    private Binding<Geocoder> geocoder;
    private Binding<LocationValidator> locationValidator;
    private Binding<Preferences> preferences;

    public AddressMapFragment$$InjectAdapter() {
        // The arguments are the provide key, the members-injection key, false for not singleton,
        // and the fragment class as the requiring object.
        super("com.tx.passenger.ui.fragments.AddressMapFragment", "members/com.tx.passenger.ui.fragments.AddressMapFragment", false, AddressMapFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        locationProvider = (Binding<ReactiveLocationProvider>) linker.requestBinding("com.tx.passenger.location.ReactiveLocationProvider", AddressMapFragment.class, getClass().getClassLoader());
        // The key spells out the full generic type, so a binding must be registered for
        // Observable<Location> itself, not for a raw Observable.
        currentLocation = (Binding<Observable<Location>>) linker.requestBinding("rx.Observable<android.location.Location>", AddressMapFragment.class, getClass().getClassLoader());
        geocoder = (Binding<Geocoder>) linker.requestBinding("com.tx.passenger.location.Geocoder", AddressMapFragment.class, getClass().getClassLoader());
        locationValidator = (Binding<LocationValidator>) linker.requestBinding("com.tx.passenger.location.LocationValidator", AddressMapFragment.class, getClass().getClassLoader());
        preferences = (Binding<Preferences>) linker.requestBinding("com.tx.passenger.data.Preferences", AddressMapFragment.class, getClass().getClassLoader());
    }

    /**
     * Used internally to collect dependencies for the provider.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go into the members set and none into the get set, because construction takes
        // no arguments and every dependency is a field.
        injectMembersBindings.add(locationProvider);
        injectMembersBindings.add(currentLocation);
        injectMembersBindings.add(geocoder);
        injectMembersBindings.add(locationValidator);
        injectMembersBindings.add(preferences);
    }

    @Override
    public AddressMapFragment get() {
        return create();
    }

    @Override
    public void injectMembers(AddressMapFragment object) {
        // Fills an instance that already exists, such as one the framework constructed, without
        // creating a new fragment.
        injectFields(object);
    }

    public AddressMapFragment create() {
        AddressMapFragment result = new AddressMapFragment();
        injectFields(result);
        return result;
    }

    public void injectFields(AddressMapFragment object) {
        // Values are pulled at injection time; the fragment keeps whatever these calls return and
        // is not updated later.
        object.locationProvider = locationProvider.get();
        object.currentLocation = currentLocation.get();
        object.geocoder = geocoder.get();
        object.locationValidator = locationValidator.get();
        object.preferences = preferences.get();
    }
}
