/*
 * Zero-argument Kotlin function that, when invoked, asks the registry for a UserProfileViewModel
 * by its Kotlin class. It serves as the initializer of the lazy view model in UserProfileViewItem.
 */
package com.opera.android.profile.profile_view_item;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import unnamed.ObservableFormat;
import unnamed.Qualifier;
import kotlin.jvm.internal.Reflection;
import unnamed.UserProfileViewModel;

/** Resolves the {@link UserProfileViewModel} from the registry. */
public final class ViewModelInitializer extends Lambda implements Function0 {

	public final ObservableFormat registry;
	public final Qualifier qualifier;
	public final Function0 parameters;

	public ViewModelInitializer(ObservableFormat observableFormat, Qualifier qualifier, Function0 parameters) {
		// Arity 0, matching Function0.
		super(0);
		this.registry = observableFormat;
		// The qualifier and parameters arguments are ignored: both fields stay null, so the lookup
		// is always unqualified and passes no parameters.
		this.qualifier = null;
		this.parameters = null;
	}

	@Override
	public final Object invoke() {
		return registry.get(Reflection.getOrCreateKotlinClass(UserProfileViewModel.class), qualifier, parameters);
	}
}
