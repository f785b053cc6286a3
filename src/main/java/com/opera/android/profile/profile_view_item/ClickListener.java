/*
 * Dispatches on id. The viewModel field holds the UserProfileViewItem, and the view model is
 * fetched from it at click time through viewModelOf.
 */
package com.opera.android.profile.profile_view_item;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import unnamed.UserProfileViewModel;

/** Handles clicks on the edit button (0) and on the whole item (1). */
public final class ClickListener implements View.OnClickListener {

	public final int id;
	public final Object viewModel;

	public ClickListener(int id, Object viewModel) {
		this.id = id;
		this.viewModel = viewModel;
	}

	@Override
	public final void onClick(View view) {
		switch (id) {
			case 0:
				UserProfileViewItem.viewModelOf((UserProfileViewItem) viewModel).navigator.showEditProfile();
				return;
			case 1:
				UserProfileViewModel model = UserProfileViewItem.viewModelOf((UserProfileViewItem) viewModel);
				// areEqual against TRUE treats a null or false flag as not the profile page, so
				// the click opens the editor.
				if (!Intrinsics.areEqual(
						model.isProfilePage.getValue(), Boolean.TRUE)) {
					model.navigator.showEditProfile();
				}
				return;
			default:
				// Any other id throws a NullPointerException.
				throw null;
		}
	}
}
