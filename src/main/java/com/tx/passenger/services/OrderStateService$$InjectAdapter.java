/*
 * Dagger binding that builds and fills an OrderStateService. attach looks up the Api and
 * Preferences bindings by key through the linker, and getDependencies reports both as
 * members-injection dependencies. injectMembers copies their values into the service's
 * package-private fields. attach must run before get or injectMembers, because both binding fields
 * are null until then.
 */
package com.tx.passenger.services;

import com.tx.passenger.api.Api;
import com.tx.passenger.data.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<com.tx.passenger.services.OrderStateService>} implementation
 * which handles field and method injections.
 */
public final class OrderStateService$$InjectAdapter extends Binding<OrderStateService>
        implements MembersInjector<OrderStateService>, Provider<OrderStateService> {
  private Binding<Api> apiBinding;
  private Binding<Preferences> preferencesBinding;

    public OrderStateService$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so every get call constructs a new
    // service; the members key lets the same binding serve injectMembers requests.
    super("com.tx.passenger.services.OrderStateService", "members/com.tx.passenger.services.OrderStateService", false,
        OrderStateService.class);
  }

  @Override
  public void attach(Linker linker) {
    apiBinding = (Binding<Api>) linker.requestBinding("com.tx.passenger.api.Api", OrderStateService.class,
        getClass().getClassLoader());
    preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.tx.passenger.data.Preferences",
        OrderStateService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiBinding);
    injectMembersBindings.add(preferencesBinding);
  }

  @Override
  public OrderStateService get() {
    // Plain construction followed by field injection; no Android lifecycle callback runs here.
    OrderStateService result = new OrderStateService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OrderStateService object) {
    object.api = apiBinding.get();
    object.preferences = preferencesBinding.get();
  }
}
