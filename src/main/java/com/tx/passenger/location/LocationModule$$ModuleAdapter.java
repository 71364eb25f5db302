/*
 * Registers the five provider methods of LocationModule with the object graph under string keys
 * and wraps each one in a binding. Every nested adapter follows the same order: attach asks the
 * Linker for its dependency bindings, getDependencies reports them for graph validation, and get
 * resolves them and calls the matching module method. The dependency chain runs from Application
 * to ReactiveLocationProvider to Observable<Location>, which together with Geocoder yields
 * Observable<Address>; Router and Geocoder depend on Application, and Geocoder also on
 * Preferences.
 */
package com.tx.passenger.location;

import android.app.Application;
import android.location.Location;

import com.tx.passenger.data.Address;
import com.tx.passenger.data.Preferences;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

public final class LocationModule$$ModuleAdapter extends ModuleAdapter<LocationModule> {
  /**
   * LocationModule declares no injects, static injections or includes, so these arrays stay empty.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LocationModule$$ModuleAdapter() {
    // The two trailing flags mirror complete = false and library = true on LocationModule, and the
    // first false means it overrides no other bindings.
    super(LocationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public LocationModule newModule() {
    return new LocationModule();
  }

  @Override
  public void getBindings(BindingsGroup map, LocationModule module) {
    // All five adapters share the one module instance passed in here, and each key string is
    // exactly what the attach methods below request.
    map.contributeProvidesBinding("com.tx.passenger.location.Router", new ProvideRouterProvidesAdapter(module));
    map.contributeProvidesBinding("com.tx.passenger.location.ReactiveLocationProvider", new ProvideReactiveLocationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.tx.passenger.location.Geocoder", new ProvideGeocoderProvidesAdapter(module));
    // Generic parameters are part of the key, which keeps the Location and Address observables
    // apart even though both are rx.Observable.
    map.contributeProvidesBinding("rx.Observable<android.location.Location>", new ProvideLocationUpdatesObservableProvidesAdapter(module));
    map.contributeProvidesBinding("rx.Observable<com.tx.passenger.data.Address>", new ProvideAddressObservableProvidesAdapter(module));
  }

  /**
   * Dagger binding for Router, built from the Application for its router address setting.
   */
  public static final class ProvideRouterProvidesAdapter extends ProvidesBinding<Router> implements Provider<Router> {
    private final LocationModule module;
    /**
     * Null until attach runs, so get must not be called before linking.
     */
    private Binding<Application> applicationBinding;

    public ProvideRouterProvidesAdapter(LocationModule module) {
      // The false singleton flag means every get calls provideRouter again and yields a new
      // OsrmRouter.
      super("com.tx.passenger.location.Router", false, "com.tx.passenger.location.LocationModule", "provideRouter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // LocationModule does not provide Application, so it has to come from another module in the
      // graph, which an incomplete module allows.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", LocationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
    }

    @Override
    public Router get() {
      // The Application is looked up only at call time, after linking has filled
      // applicationBinding.
      return module.provideRouter(applicationBinding.get());
    }
  }

  public static final class ProvideReactiveLocationProviderProvidesAdapter extends ProvidesBinding<ReactiveLocationProvider> implements Provider<ReactiveLocationProvider> {
    private final LocationModule module;
    private Binding<Application> applicationBinding;

    public ProvideReactiveLocationProviderProvidesAdapter(LocationModule module) {
      // Not a singleton: each request, including the one made for location updates, gets a new
      // provider.
      super("com.tx.passenger.location.ReactiveLocationProvider", false, "com.tx.passenger.location.LocationModule", "provideReactiveLocationProvider");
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
    public ReactiveLocationProvider get() {
      return module.provideReactiveLocationProvider(applicationBinding.get());
    }
  }

  public static final class ProvideGeocoderProvidesAdapter extends ProvidesBinding<Geocoder> implements Provider<Geocoder> {
    private final LocationModule module;
    private Binding<Application> applicationBinding;
    private Binding<Preferences> preferencesBinding;

    public ProvideGeocoderProvidesAdapter(LocationModule module) {
      // True mirrors @Singleton on provideGeocoder, so one CombinedGeocoder is shared by every
      // consumer, including the address observable.
      super("com.tx.passenger.location.Geocoder", true, "com.tx.passenger.location.LocationModule", "provideGeocoder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", LocationModule.class, getClass().getClassLoader());
      // Preferences supplies the areas handed to CombinedGeocoder.
      preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.tx.passenger.data.Preferences", LocationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(preferencesBinding);
    }

    @Override
    public Geocoder get() {
      // Arguments follow the parameter order of provideGeocoder: Application, then Preferences.
      return module.provideGeocoder(applicationBinding.get(), preferencesBinding.get());
    }
  }

  public static final class ProvideLocationUpdatesObservableProvidesAdapter extends ProvidesBinding<Observable<Location>> implements Provider<Observable<Location>> {
    private final LocationModule module;
    /**
     * Depends on the ReactiveLocationProvider binding above, not on Application directly.
     */
    private Binding<ReactiveLocationProvider> reactiveLocationProviderBinding;

    public ProvideLocationUpdatesObservableProvidesAdapter(LocationModule module) {
      super("rx.Observable<android.location.Location>", false, "com.tx.passenger.location.LocationModule", "provideLocationUpdatesObservable");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key must match the one contributed for ReactiveLocationProvider in getBindings.
      reactiveLocationProviderBinding = (Binding<ReactiveLocationProvider>) linker.requestBinding("com.tx.passenger.location.ReactiveLocationProvider", LocationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(reactiveLocationProviderBinding);
    }

    @Override
    public Observable<Location> get() {
      // Builds a new observable on each get, over the provider resolved for this call.
      return module.provideLocationUpdatesObservable(reactiveLocationProviderBinding.get());
    }
  }

  public static final class ProvideAddressObservableProvidesAdapter extends ProvidesBinding<Observable<Address>> implements Provider<Observable<Address>> {
    private final LocationModule module;
    /**
     * Both dependencies are themselves bindings from this module, so resolving this one links the
     * whole chain.
     */
    private Binding<Observable<Location>> locationUpdatesBinding;
    private Binding<Geocoder> geocoderBinding;

    public ProvideAddressObservableProvidesAdapter(LocationModule module) {
      super("rx.Observable<com.tx.passenger.data.Address>", false, "com.tx.passenger.location.LocationModule", "provideAddressObservable");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      locationUpdatesBinding = (Binding<Observable<Location>>) linker.requestBinding("rx.Observable<android.location.Location>", LocationModule.class, getClass().getClassLoader());
      geocoderBinding = (Binding<Geocoder>) linker.requestBinding("com.tx.passenger.location.Geocoder", LocationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(locationUpdatesBinding);
      getBindings.add(geocoderBinding);
    }

    @Override
    public Observable<Address> get() {
      // Each get builds a fresh reverse-geocoding stream over the location observable and the
      // shared Geocoder.
      return module.provideAddressObservable(locationUpdatesBinding.get(), geocoderBinding.get());
    }
  }
}
