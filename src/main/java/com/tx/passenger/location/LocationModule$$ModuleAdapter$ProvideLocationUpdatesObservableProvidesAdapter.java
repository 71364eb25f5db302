package com.tx.passenger.location;

import android.location.Location;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * Dagger binding that supplies the filtered Location stream.
 */
public final class LocationModule$$ModuleAdapter$ProvideLocationUpdatesObservableProvidesAdapter extends ProvidesBinding<Observable<Location>> implements Provider<Observable<Location>> {
  private final LocationModule module;
  private Binding<ReactiveLocationProvider> reactiveLocationProviderBinding;

  public LocationModule$$ModuleAdapter$ProvideLocationUpdatesObservableProvidesAdapter(LocationModule module) {
    // This binding is not a singleton, so every injection builds its own concat chain with its own
    // location requests.
    super("rx.Observable<android.location.Location>", false, "com.tx.passenger.location.LocationModule", "provideLocationUpdatesObservable");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker) {
    // The key must match the one contributed for ReactiveLocationProvider in
    // LocationModule$$ModuleAdapter.
    reactiveLocationProviderBinding = (Binding<ReactiveLocationProvider>) linker.requestBinding("com.tx.passenger.location.ReactiveLocationProvider", LocationModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(reactiveLocationProviderBinding);
  }

  @Override
  public Observable<Location> get() {
    return module.provideLocationUpdatesObservable(reactiveLocationProviderBinding.get());
  }
}
