package com.tx.passenger.location;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * Registers LocationModule's five provider bindings with Dagger.
 */
public final class LocationModule$$ModuleAdapter extends ModuleAdapter<LocationModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LocationModule$$ModuleAdapter() {
    // The arguments mark the module as not complete and as a library, matching the @Module
    // attributes.
    super(LocationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public LocationModule newModule() {
    return new LocationModule();
  }

  /**
   * Each key string must match the key that consumers request; a mismatch fails at link time.
   */
  @Override
  public void getBindings(BindingsGroup map, LocationModule module) {
    map.contributeProvidesBinding("com.tx.passenger.location.Router", new LocationModule$$ModuleAdapter$ProvideRouterProvidesAdapter(module));
    map.contributeProvidesBinding("com.tx.passenger.location.ReactiveLocationProvider", new LocationModule$$ModuleAdapter$ProvideReactiveLocationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.tx.passenger.location.Geocoder", new LocationModule$$ModuleAdapter$ProvideGeocoderProvidesAdapter(module));
    map.contributeProvidesBinding("rx.Observable<android.location.Location>", new LocationModule$$ModuleAdapter$ProvideLocationUpdatesObservableProvidesAdapter(module));
    map.contributeProvidesBinding("rx.Observable<com.tx.passenger.data.Address>", new LocationModule$$ModuleAdapter$ProvideAddressObservableProvidesAdapter(module));
  }
}
