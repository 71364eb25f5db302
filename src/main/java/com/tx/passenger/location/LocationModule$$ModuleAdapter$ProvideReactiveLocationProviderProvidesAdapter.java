package com.tx.passenger.location;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that supplies ReactiveLocationProvider from the Application.
 */
public final class LocationModule$$ModuleAdapter$ProvideReactiveLocationProviderProvidesAdapter extends ProvidesBinding<ReactiveLocationProvider> implements Provider<ReactiveLocationProvider> {
  private final LocationModule module;
  private Binding<Application> applicationBinding;

  public LocationModule$$ModuleAdapter$ProvideReactiveLocationProviderProvidesAdapter(LocationModule module) {
    // This binding is not a singleton, so each injection gets a new provider instance.
    super("com.tx.passenger.location.ReactiveLocationProvider", false, "com.tx.passenger.location.LocationModule", "provideReactiveLocationProvider");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker) {
    // Application comes from another module, which is why LocationModule is not complete.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", LocationModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
  }

  @Override
  public ReactiveLocationProvider get() {
    return module.provideReactiveLocationProvider(applicationBinding.get());
  }
}
