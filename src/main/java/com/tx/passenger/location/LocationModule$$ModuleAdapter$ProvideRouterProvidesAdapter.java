package com.tx.passenger.location;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Dagger binding for Router, which has no dependencies to attach.
 */
public final class LocationModule$$ModuleAdapter$ProvideRouterProvidesAdapter extends ProvidesBinding<Router> implements Provider<Router> {
  private final LocationModule module;

  public LocationModule$$ModuleAdapter$ProvideRouterProvidesAdapter(LocationModule module) {
    super("com.tx.passenger.location.Router", false, "com.tx.passenger.location.LocationModule", "provideRouter");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Router get() {
    return module.provideRouter();
  }
}
