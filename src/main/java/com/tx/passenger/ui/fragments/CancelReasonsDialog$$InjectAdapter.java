package com.tx.passenger.ui.fragments;

import com.tx.passenger.api.Api;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import eu.inmite.android.lib.dialogs.ListDialogFragment;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's dependencies.
 * Used for constructing instances and for injecting members.
 */
public final class CancelReasonsDialog$$InjectAdapter extends Binding<CancelReasonsDialog> implements Provider<CancelReasonsDialog>, MembersInjector<CancelReasonsDialog> {

    // fields
    private Binding<Api> apiBinding;

    // members of the supertype
    private Binding<ListDialogFragment> dialogBinding;

    /**
     * Creates a binding that is not singleton-scoped.
     */
    public CancelReasonsDialog$$InjectAdapter() {
        // The false argument marks this binding as not singleton-scoped, so each get returns a new
        // dialog.
        super("com.tx.passenger.ui.fragments.CancelReasonsDialog", "members/com.tx.passenger.ui.fragments.CancelReasonsDialog", false, CancelReasonsDialog.class);
    }

    /**
     * Creates a new instance with its members injected.
     */
    @Override
    public CancelReasonsDialog get() {
        return createInstance();
    }

    /**
     * Link your bindings to their dependencies in this method.
     */
    @Override
    public void attach(Linker linker) {
        apiBinding = (Binding<Api>) linker.requestBinding("com.tx.passenger.api.Api", CancelReasonsDialog.class, getClass().getClassLoader());
        // Supertype members are requested as a members-only binding, and a missing binding there
        // is tolerated rather than treated as an error.
        dialogBinding = (Binding<ListDialogFragment>) linker.requestBinding("members/eu.inmite.android.lib.dialogs.ListDialogFragment", CancelReasonsDialog.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Add our direct dependencies to your set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are members-injection dependencies only; the dialog needs no constructor
        // arguments.
        injectMembersBindings.add(apiBinding);
        injectMembersBindings.add(dialogBinding);
    }

    /**
     * Creates a new instance and injects its members.
     */
    public CancelReasonsDialog createInstance() {
        CancelReasonsDialog result = new CancelReasonsDialog();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the fields of the given instance and the members of its supertype.
     */
    @Override
    public void injectMembers(CancelReasonsDialog theFragment) {
        // The field is set before the supertype members are injected.
        theFragment.api = apiBinding.get();
        dialogBinding.injectMembers(theFragment);
    }

}
