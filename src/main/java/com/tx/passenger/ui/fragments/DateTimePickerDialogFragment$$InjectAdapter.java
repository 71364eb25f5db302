/*
 * Dagger binding that builds a DateTimePickerDialogFragment and fills its injected fields. attach
 * asks the linker for two bindings: Preferences, and the members binding of the
 * SimpleDialogFragment supertype. getDependencies reports both of these to the graph. get and
 * createInstance construct the fragment and then run injectFields, which sets preferences and
 * passes the object on to the supertype binding. attach must run before get or injectMembers,
 * because until then both binding fields are null.
 */
package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class representing the Dagger injector    
 */
public final class DateTimePickerDialogFragment$$InjectAdapter extends Binding<DateTimePickerDialogFragment>
    implements Provider<DateTimePickerDialogFragment>, MembersInjector<DateTimePickerDialogFragment> {
  private Binding<Preferences> preferencesBinding;
  private Binding<SimpleDialogFragment> simpleDialogFragmentBinding;

  @Override public DateTimePickerDialogFragment get() {
    return createInstance();
  }

  @Override public void injectMembers(DateTimePickerDialogFragment object) {
    injectFields(object);
  }

  public DateTimePickerDialogFragment$$InjectAdapter() {
    // In Dagger 1 the first key provides instances and the second injects members, and the false
    // flag marks the binding as not a singleton.
    super("com.tx.passenger.ui.fragments.DateTimePickerDialogFragment",
        "members/com.tx.passenger.ui.fragments.DateTimePickerDialogFragment",
        false,
        DateTimePickerDialogFragment.class);
  }

  @Override public void attach(Linker linker) {
    preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.tx.passenger.data.Preferences",
        DateTimePickerDialogFragment.class, getClass().getClassLoader());
    // The "members/" key gives the supertype's injector, so any fields the supertype declares are
    // injected as well.
    simpleDialogFragmentBinding = (Binding<SimpleDialogFragment>) linker.requestBinding("members/eu.inmite.android.lib.dialogs.SimpleDialogFragment",
        DateTimePickerDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(preferencesBinding);
    injectMembersBindings.add(simpleDialogFragmentBinding);
  }

  public DateTimePickerDialogFragment createInstance() {
    DateTimePickerDialogFragment result =new DateTimePickerDialogFragment();
    injectFields(result);
    return result;
  }

  public void injectFields(DateTimePickerDialogFragment object){

    object.preferences = preferencesBinding.get();

    // The supertype's members are injected after this class's own field has been set.
    simpleDialogFragmentBinding.injectMembers(object);
  }

}
