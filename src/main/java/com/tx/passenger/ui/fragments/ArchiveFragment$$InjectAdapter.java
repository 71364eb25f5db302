package com.tx.passenger.ui.fragments;

import com.tx.passenger.api.Api;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * The injector for the fields of {@link ArchiveFragment}.
 */
public final class ArchiveFragment$$InjectAdapter extends Binding<ArchiveFragment> implements Provider<ArchiveFragment>, MembersInjector<ArchiveFragment> {
    private Binding<Api> apiBinding;

    /** Registers the provider and members keys of {@link ArchiveFragment}. */
    public ArchiveFragment$$InjectAdapter() {
        // Same keys as the fragment's class name; false means it is not a singleton binding.
        super("com.tx.passenger.ui.fragments.ArchiveFragment", "members/com.tx.passenger.ui.fragments.ArchiveFragment", false, ArchiveFragment.class);
    }

    /** Requests the binding of the injected field. */
    @Override public void attach(Linker linker) {
        // Api must be bound in the object graph used by App.inject.
        apiBinding = (Binding<Api>) linker.requestBinding("com.tx.passenger.api.Api", ArchiveFragment.class, getClass().getClassLoader());
    }

    /** Adds the bindings that member injection depends on. */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(apiBinding);
    }

    @Override public ArchiveFragment get() {
        ArchiveFragment result = new ArchiveFragment();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(ArchiveFragment object) {
        // The Api field must be set before loadArchive or showOrders run.
        object.api = apiBinding.get();
    }
}
