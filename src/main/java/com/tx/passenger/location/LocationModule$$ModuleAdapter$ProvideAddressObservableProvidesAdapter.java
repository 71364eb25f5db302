package com.tx.passenger.location;

import android.location.Location;

import com.tx.passenger.data.Address;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * Dagger binding that builds the Address stream from the Location stream and the Geocoder.
 */
public final class LocationModule$$ModuleAdapter$ProvideAddressObservableProvidesAdapter extends ProvidesBinding<Observable<Address>> implements Provider<Observable<Address>> {
  private final LocationModule module;
  private Binding<Observable<Location>> locationUpdatesBinding;
  private Binding<Geocoder> geocoderBinding;

  public LocationModule$$ModuleAdapter$ProvideAddressObservableProvidesAdapter(LocationModule module) {
    // false means a new observable is built on every injection, not cached.
    super("rx.Observable<com.tx.passenger.data.Address>", false, "com.tx.passenger.location.LocationModule", "provideAddressObservable");
    this.module = module;
    setLibrary(true);
  }

  /**
   * Looks up both dependencies by their key strings; these must match the keys used where they are
   * contributed.
   */
  @Override
  public void attach(Linker linker) {
    locationUpdatesBinding = (Binding<Observable<Location>>) linker.requestBinding("rx.Observable<android.location.Location>", LocationModule.class, getClass().getClassLoader());
    geocoderBinding = (Binding<Geocoder>) linker.requestBinding("com.tx.passenger.location.Geocoder", LocationModule.class, getClass().getClassLoader());
  }

  /**
   * Reports both bindings so Dagger can link them before get() is called.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(locationUpdatesBinding);
    getBindings.add(geocoderBinding);
  }

  @Override
  public Observable<Address> get() {
    return module.provideAddressObservable(locationUpdatesBinding.get(), geocoderBinding.get());
  }
}
