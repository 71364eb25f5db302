package com.tx.passenger.ui.views;

import com.tx.passenger.data.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the @Inject annotated fields of
 *  com.tx.passenger.ui.views.ArchiveAddressesView.
 */
public final class ArchiveAddressesView$$InjectAdapter extends Binding<ArchiveAddressesView>
		implements
			MembersInjector<ArchiveAddressesView> {
	/**
	 * Filled by attach before injectMembers can run; injectMembers reads it with no null check.
	 */
	private Binding<Preferences> preferencesBinding;

	public ArchiveAddressesView$$InjectAdapter() {
		super(null, "members/com.tx.passenger.ui.views.ArchiveAddressesView", false,
				ArchiveAddressesView.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// Looks up Preferences by its fully qualified key, with ArchiveAddressesView as the
		// requester.
		preferencesBinding = (Binding<Preferences>) linker.requestBinding(
				"com.tx.passenger.data.Preferences",
				ArchiveAddressesView.class, getClass().getClassLoader());
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Preferences is reported as a members-injection dependency, so the graph links it before
		// the view's fields are injected.
		injectMembersBindings.add(preferencesBinding);
	}

	/**
	 * Injects the @Inject annotated fields of
	 *  com.tx.passenger.ui.views.ArchiveAddressesView.
	 */
	@Override
	public void injectMembers(ArchiveAddressesView view) {
		view.preferences = preferencesBinding.get();
	}

}
