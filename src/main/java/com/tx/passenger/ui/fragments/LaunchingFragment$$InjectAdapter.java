/*
 * Dagger binding that creates LaunchingFragment instances and fills their api and preferences
 * fields. attach looks up the Api and Preferences bindings by key from the linker, and
 * getDependencies reports both as member-injection dependencies. get builds a fragment and passes
 * it to injectMembers, which copies each binding's current value into the fragment. attach must
 * run before get or injectMembers, because both binding fields stay null until it does.
 */
package com.tx.passenger.ui.fragments;

import com.tx.passenger.api.Api;
import com.tx.passenger.data.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LaunchingFragment$$InjectAdapter extends Binding<LaunchingFragment>
        implements  Provider<LaunchingFragment>, MembersInjector<LaunchingFragment> {
    private Binding<Api> api;
    private Binding<Preferences> preferences;

    public LaunchingFragment$$InjectAdapter() {
        // The two keys are the provider key and the members-injection key, and false marks the
        // binding as not a singleton.
        super("com.tx.passenger.ui.fragments.LaunchingFragment", "members/com.tx.passenger.ui.fragments.LaunchingFragment", false, LaunchingFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        api = (Binding<Api>) linker.requestBinding("com.tx.passenger.api.Api", LaunchingFragment.class, getClass().getClassLoader());
        preferences = (Binding<Preferences>) linker.requestBinding("com.tx.passenger.data.Preferences", LaunchingFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(api);
        injectMembersBindings.add(preferences);
    }

    @Override
    public LaunchingFragment get() {
        LaunchingFragment result = new LaunchingFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LaunchingFragment object) {
        object.api = api.get();
        object.preferences = preferences.get();
    }
}
