/*
 * Supplies AddressSearchFragment instances to Dagger and fills their geocoder and
 * locationValidator fields. The constructor registers the provider key and the members key. attach
 * must run before get or injectMembers, because it resolves the two field bindings through the
 * Linker by class name. getDependencies reports both bindings as members-injection dependencies so
 * the graph can link them. get builds a fragment with the no-argument constructor and then
 * delegates to injectMembers, which copies one instance from each binding into the package-visible
 * fields.
 */
package com.tx.passenger.ui.fragments;

import com.tx.passenger.location.Geocoder;
import com.tx.passenger.location.LocationValidator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * The injector for the fields of {@link AddressSearchFragment}.
 */
public final class AddressSearchFragment$$InjectAdapter extends Binding<AddressSearchFragment> implements Provider<AddressSearchFragment>, MembersInjector<AddressSearchFragment> {
    private Binding<Geocoder> geocoderBinding;
    private Binding<LocationValidator> locationValidatorBinding;

    /** Registers the provider and members keys of {@link AddressSearchFragment}. */
    public AddressSearchFragment$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call builds a new
        // fragment.
        super("com.tx.passenger.ui.fragments.AddressSearchFragment", "members/com.tx.passenger.ui.fragments.AddressSearchFragment", false, AddressSearchFragment.class);
    }

    /** Requests the bindings of the injected fields. */
    @Override public void attach(Linker linker) {
        geocoderBinding = (Binding<Geocoder>) linker.requestBinding("com.tx.passenger.location.Geocoder", AddressSearchFragment.class, getClass().getClassLoader());
        locationValidatorBinding = (Binding<LocationValidator>) linker.requestBinding("com.tx.passenger.location.LocationValidator", AddressSearchFragment.class, getClass().getClassLoader());
    }

    /** Adds the bindings that member injection depends on. */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go in the members set, not the get set, because the fragment's constructor
        // takes no injected arguments.
        injectMembersBindings.add(geocoderBinding);
        injectMembersBindings.add(locationValidatorBinding);
    }

    @Override public AddressSearchFragment get() {
        AddressSearchFragment result = new AddressSearchFragment();
        injectMembers(result);
        return result;
    }

    /**
     * The bindings are null until attach has run, so calling this earlier throws
     * NullPointerException.
     */
    @Override public void injectMembers(AddressSearchFragment object) {
        object.geocoder = geocoderBinding.get();
        object.locationValidator = locationValidatorBinding.get();
    }
}
