/*
 * Boolean observer that, depending on id, sets either the edit button's visibility or the card's
 * clickability and focusability. The viewModel field holds the UserProfileViewItem itself.
 */
package com.opera.android.profile.profile_view_item;

import unnamed.MiscUtils;
import androidx.lifecycle.Observer;

/** Toggles the edit button (0) or the item's clickability (1). */
public final class VisibilityObserver<T> implements Observer<Object> {

	public final int id;
	public final Object viewModel;

	public VisibilityObserver(int id, Object viewModel) {
		this.id = id;
		this.viewModel = viewModel;
	}

	@Override
	public final void onChanged(Object t) {
		switch (id) {
			case 0:
				MiscUtils.setVisibleOrHidden(((UserProfileViewItem) viewModel).editProfileButton, (Boolean) t, false, 2);
				return;
			case 1:
				// A null value throws a NullPointerException when it is unboxed for setClickable.
				Boolean bool = (Boolean) t;
				UserProfileViewItem userProfileViewItem = (UserProfileViewItem) viewModel;
				userProfileViewItem.setClickable(bool);
				userProfileViewItem.setFocusable(bool.booleanValue());
				return;
			default:
				// Any other id throws a NullPointerException.
				throw null;
		}
	}
}
