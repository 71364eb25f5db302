/*
 * Dagger binding for AboutActivity with one dependency. attach looks up the Api binding through
 * the linker, getDependencies lists it for members injection, and injectMembers sets the
 * activity's api field from it. attach must run first, because apiBinding is null until then.
 */
package com.tx.passenger.ui.activities;

import com.tx.passenger.api.Api;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<com.tx.passenger.ui.activities.AboutActivity>} implementation
 * which handles field and method injections.
 */
public final class AboutActivity$$InjectAdapter extends Binding<AboutActivity>
        implements MembersInjector<AboutActivity>, Provider<AboutActivity> {
  private Binding<Api> apiBinding;

  public AboutActivity$$InjectAdapter() {
    // Not a singleton, so each get call constructs a new instance.
    super("com.tx.passenger.ui.activities.AboutActivity", "members/com.tx.passenger.ui.activities.AboutActivity", false,
        AboutActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    apiBinding = (Binding<Api>) linker.requestBinding("com.tx.passenger.api.Api", AboutActivity.class,
        getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiBinding);
  }

  @Override
  public AboutActivity get() {
    AboutActivity result = new AboutActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AboutActivity object) {
    object.api = apiBinding.get();
  }
}
