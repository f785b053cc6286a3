/*
 * Observer that casts each emitted value to String and writes it into one of the
 * UserProfileViewItem's text views, chosen by id; the textView field holds the item itself.
 */
package com.opera.android.profile.profile_view_item;

import androidx.lifecycle.Observer;

/** Shows the observed text in the phone number (0) or user name (1) view. */
public final class TextObserver<T> implements Observer<Object> {

	public final int id;
	public final Object textView;

	public TextObserver(int id, Object textView) {
		this.id = id;
		this.textView = textView;
	}

	@Override
	public final void onChanged(Object t) {
		switch (id) {
			case 0:
				((UserProfileViewItem) textView).phoneNumberView.setText((String) t);
				return;
			case 1:
				((UserProfileViewItem) textView).userNameView.setText((String) t);
				return;
			default:
				// Any other id throws a NullPointerException.
				throw null;
		}
	}
}
