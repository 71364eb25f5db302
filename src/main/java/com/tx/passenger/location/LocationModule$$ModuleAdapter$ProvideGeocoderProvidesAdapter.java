package com.tx.passenger.location;

import android.app.Application;

import com.tx.passenger.data.Preferences;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that supplies the Geocoder.
 */
public final class LocationModule$$ModuleAdapter$ProvideGeocoderProvidesAdapter extends ProvidesBinding<Geocoder> implements Provider<Geocoder> {
  private final LocationModule module;
  private Binding<Application> applicationBinding;
  private Binding<Preferences> preferencesBinding;

  public LocationModule$$ModuleAdapter$ProvideGeocoderProvidesAdapter(LocationModule module) {
    // true marks this binding as a singleton, matching @Singleton on provideGeocoder.
    super("com.tx.passenger.location.Geocoder", true, "com.tx.passenger.location.LocationModule", "provideGeocoder");
    this.module = module;
    setLibrary(true);
  }

  /**
   * Application and Preferences keys are resolved from outside this module.
   */
  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", LocationModule.class, getClass().getClassLoader());
    preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.tx.passenger.data.Preferences", LocationModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
    getBindings.add(preferencesBinding);
  }

  /**
   * Passes the Preferences to provideGeocoder, which reads its areas when building the
   * CombinedGeocoder.
   */
  @Override
  public Geocoder get() {
    return module.provideGeocoder(applicationBinding.get(), preferencesBinding.get());
  }
}
