package com.tx.passenger.location;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for Router, built from the Application for its router address setting.
 */
public final class LocationModule$$ModuleAdapter$ProvideRouterProvidesAdapter extends ProvidesBinding<Router> implements Provider<Router> {
  private final LocationModule module;
  private Binding<Application> applicationBinding;

  public LocationModule$$ModuleAdapter$ProvideRouterProvidesAdapter(LocationModule module) {
    super("com.tx.passenger.location.Router", false, "com.tx.passenger.location.LocationModule", "provideRouter");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", LocationModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
  }

  @Override
  public Router get() {
    return module.provideRouter(applicationBinding.get());
  }
}
