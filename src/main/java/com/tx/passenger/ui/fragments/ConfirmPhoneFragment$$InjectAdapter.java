/*
 * Supplies ConfirmPhoneFragment instances to the dependency graph and fills their api and
 * preferences fields. attach looks up both dependencies by key through the Linker, getDependencies
 * reports them, and get builds a fragment and then injects it. attach must run before get or
 * injectMembers, because the two binding fields stay null until then.
 */
package com.tx.passenger.ui.fragments;

import com.tx.passenger.api.Api;
import com.tx.passenger.data.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConfirmPhoneFragment$$InjectAdapter extends Binding<ConfirmPhoneFragment>
        implements Provider<ConfirmPhoneFragment>, MembersInjector<ConfirmPhoneFragment> {
    private Binding<Api> apiBinding;
    private Binding<Preferences> preferencesBinding;

    public ConfirmPhoneFragment$$InjectAdapter() {
        // The arguments are the provide key, the members key, a false singleton flag and the class
        // that requires them, so each get call builds a new fragment instead of reusing one.
        super("com.tx.passenger.ui.fragments.ConfirmPhoneFragment", "members/com.tx.passenger.ui.fragments.ConfirmPhoneFragment", false, ConfirmPhoneFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        apiBinding = (Binding<Api>) linker.requestBinding("com.tx.passenger.api.Api", ConfirmPhoneFragment.class, getClass().getClassLoader());
        preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.tx.passenger.data.Preferences", ConfirmPhoneFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Both go into the members set because they are filled as fields after construction; the
        // no-argument constructor needs nothing, so getBindings stays empty.
        injectMembersBindings.add(apiBinding);
        injectMembersBindings.add(preferencesBinding);
    }

    @Override
    public ConfirmPhoneFragment get() {
        ConfirmPhoneFragment result = new ConfirmPhoneFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ConfirmPhoneFragment object) {
        object.api = apiBinding.get();
        object.preferences = preferencesBinding.get();
    }

}
