/*
 * Dagger binding for LaunchActivity that resolves two dependencies by key, Preferences and an
 * Observable of Location. attach looks them up through the linker, getDependencies reports both
 * for members injection, and injectMembers assigns them to the activity's fields. attach must run
 * before injectMembers, because both binding fields stay null until then.
 */
package com.tx.passenger.ui.activities;

import android.location.Location;

import com.tx.passenger.data.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * A {@code Binding<com.tx.passenger.ui.activities.LaunchActivity>} implementation
 * which handles field and method injections.
 */
public final class LaunchActivity$$InjectAdapter extends Binding<LaunchActivity>
        implements MembersInjector<LaunchActivity>, Provider<LaunchActivity> {
  private Binding<Preferences> preferencesBinding;
  private Binding<Observable<Location>> locationBinding;

    public LaunchActivity$$InjectAdapter() {
    super("com.tx.passenger.ui.activities.LaunchActivity", "members/com.tx.passenger.ui.activities.LaunchActivity", false,
        LaunchActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.tx.passenger.data.Preferences",
        LaunchActivity.class, getClass().getClassLoader());
    // The key spells out the type argument, so only a provider registered for exactly Observable
    // of Location can satisfy it.
    locationBinding = (Binding<Observable<Location>>) linker.requestBinding(
        "rx.Observable<android.location.Location>", LaunchActivity.class, getClass()
        .getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(preferencesBinding);
    injectMembersBindings.add(locationBinding);
  }

  @Override
  public LaunchActivity get() {
    // Not a singleton: each get builds a new activity and fills both fields.
    LaunchActivity result = new LaunchActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LaunchActivity object) {
    object.preferences = preferencesBinding.get();
    object.locationObservable = locationBinding.get();
  }
}
