/*
 * Constructor-injection binding for LocationValidator: attach looks up Preferences, and get passes
 * it to the @Inject constructor.
 */
package com.tx.passenger.location;

import com.tx.passenger.data.Preferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocationValidator$$InjectAdapter extends Binding<LocationValidator> implements Provider<LocationValidator> {
  private Binding<Preferences> preferencesBinding;

  public LocationValidator$$InjectAdapter() {
    // The true flag mirrors @Singleton on LocationValidator, so the graph keeps one instance and
    // its rectangles are built once.
    super("com.tx.passenger.location.LocationValidator", "members/com.tx.passenger.location.LocationValidator", true, LocationValidator.class);
  }

  @Override
  public void attach(Linker linker) {
    // Must run before get, which reads this binding.
    preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.tx.passenger.data.Preferences", LocationValidator.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(preferencesBinding);
  }

  @Override
  public LocationValidator get() {
    return new LocationValidator(preferencesBinding.get());
  }
}
