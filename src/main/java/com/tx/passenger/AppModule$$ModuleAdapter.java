package com.tx.passenger;

import android.app.Application;

import com.tx.passenger.api.Api;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.location.LocationModule;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Registers AppModule's bindings with Dagger; the injects list names every class that asks the
 * graph to inject it.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
    private static final String[] INJECTS = {
            "members/com.tx.passenger.ui.activities.LaunchActivity",
            "members/com.tx.passenger.ui.activities.AboutActivity",
            "members/com.tx.passenger.ui.activities.OrderActivity",
            "members/com.tx.passenger.ui.activities.OrderStateActivity",
            "members/com.tx.passenger.ui.fragments.LaunchingFragment",
            "members/com.tx.passenger.ui.fragments.ConfirmPhoneFragment",
            "members/com.tx.passenger.ui.fragments.AddressMapFragment",
            "members/com.tx.passenger.ui.fragments.AddressSearchFragment",
            "members/com.tx.passenger.ui.fragments.ArchiveFragment",
            "members/com.tx.passenger.ui.fragments.CancelReasonsDialog",
            "members/com.tx.passenger.ui.fragments.ConfirmCancelOrderDialog",
            "members/com.tx.passenger.ui.fragments.DateTimePickerDialogFragment",
            "members/com.tx.passenger.ui.views.ArchiveAddressesView",
            "members/com.tx.passenger.services.OrderStateService",
    };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = { LocationModule.class };

    public AppModule$$ModuleAdapter() {
        super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    @Override
    public AppModule newModule() {
        throw new UnsupportedOperationException("AppModule has no default constructor");
    }

    @Override
    public void getBindings(BindingsGroup map, AppModule module) {
        map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
        map.contributeProvidesBinding("com.tx.passenger.data.Preferences", new ProvidePreferencesProvidesAdapter(module));
        map.contributeProvidesBinding("com.tx.passenger.api.Api", new ProvideApiProvidesAdapter(module));
    }

    public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> {
        private final AppModule module;

        public ProvideApplicationProvidesAdapter(AppModule module) {
            super("android.app.Application", false, "com.tx.passenger.AppModule", "provideApplication");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Application get() {
            return module.provideApplication();
        }
    }

    public static final class ProvidePreferencesProvidesAdapter extends ProvidesBinding<Preferences> {
        private final AppModule module;
        private Binding<Application> application;

        public ProvidePreferencesProvidesAdapter(AppModule module) {
            super("com.tx.passenger.data.Preferences", true, "com.tx.passenger.AppModule", "providePreferences");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            application = (Binding<Application>) linker.requestBinding("android.app.Application", AppModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(application);
        }

        @Override
        public Preferences get() {
            return module.providePreferences(application.get());
        }
    }

    public static final class ProvideApiProvidesAdapter extends ProvidesBinding<Api> {
        private final AppModule module;
        private Binding<Preferences> preferences;

        public ProvideApiProvidesAdapter(AppModule module) {
            super("com.tx.passenger.api.Api", true, "com.tx.passenger.AppModule", "provideApi");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            preferences = (Binding<Preferences>) linker.requestBinding("com.tx.passenger.data.Preferences", AppModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(preferences);
        }

        @Override
        public Api get() {
            return module.provideApi(preferences.get());
        }
    }
}
