/*
 * Profile card that inflates one of two layouts chosen by a styleable variant. It wires clicks for
 * the edit button, the whole card and an optional hype code button, and binds texts, photo and
 * visibility to a UserProfileViewModel. The view model is resolved lazily from the Koin root
 * scope; the constructor already triggers this when it writes the variant into isProfilePage.
 * Views get data only after observeViewModel is called with a lifecycle owner.
 */
package com.opera.android.profile.profile_view_item;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.StylingButton;
import com.opera.android.custom_views.StylingConstraintLayout;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import unnamed.CoroutineBuilders;
import unnamed.GlobalKoinContext;
import unnamed.KoinCore;
import unnamed.Lazy;
import unnamed.NoWhenBranchException;
import unnamed.ObservableFormat;
import unnamed.AppModules;
import unnamed.ProfileTransform;
import unnamed.StyleableAttrs;
import unnamed.UserProfileViewModel;
import unnamed.ValueProvider2;

public final class UserProfileViewItem extends StylingConstraintLayout implements ValueProvider2 {

	public final Variant variant;
	/**
	 * Filled through ViewModelInitializer on the first getValue, after which the same instance is
	 * returned.
	 */
	public final Lazy viewModelLazy;
	/**
	 * Null when the inflated layout has no such view; the constructor checks this before wiring
	 * it.
	 */
	public final StylingButton hypeCodeButton;
	public final StylingTextView phoneNumberView;
	public final AsyncImageView profileImageView;
	public final StylingTextView userNameView;
	public final View editProfileButton;

	public UserProfileViewItem(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		ObservableFormat registry = GlobalKoinContext.app.koin.rootScope;
		// The initializer queries the root scope, with no qualifier and no parameters.
		Lazy viewModelLazy = CoroutineBuilders.lazy(new ViewModelInitializer(registry, null, null));
		this.viewModelLazy = viewModelLazy;
		AppModules.INSTANCE.reportDefinitions();

		TypedArray array = context.getTheme()
				.obtainStyledAttributes(attrs, StyleableAttrs.UserProfileViewItem, 0, 0);
		// Attribute index 3 defaults to 0, which is PROFILE_PAGE; a value of 2 or more throws
		// ArrayIndexOutOfBoundsException.
		variant = Variant.values()[
				array.getInt(3, 0) ];
		array.recycle();

		int layoutId;
		switch (variant) {
			case PROFILE_PAGE:
				layoutId = R.layout.user_profile_item;
				break;
			case SETTINGS:
				layoutId = R.layout.user_profile_item_settings;
				break;
			default:
				// Cannot be reached with the two current constants, but the switch still needs a
				// branch that assigns or throws.
				throw new NoWhenBranchException();
		}
		// Inflating with this as root attaches the layout's children to this view, so the lookups
		// below find them.
		View inflated = View.inflate(context, layoutId, this);
		// The first getViewModel resolves the lazy view model. Example: SETTINGS stores false, so
		// a tap on the card opens the editor.
		getViewModel().isProfilePage.setValue(variant == Variant.PROFILE_PAGE);

		View phoneNumber = inflated.findViewById(R.id.user_profile_phone_number);
		phoneNumberView = ((StylingTextView) phoneNumber);
		View userName = inflated.findViewById(R.id.user_profile_user_name);
		userNameView = ((StylingTextView) userName);
		View profileImage = inflated.findViewById(R.id.user_profile_image);
		profileImageView = ((AsyncImageView) profileImage);
		hypeCodeButton = inflated.findViewById(R.id.myHypeCodeBtn);
		View editButton = inflated.findViewById(R.id.edit_profile_button);
		editProfileButton = editButton;
		// Id 0 opens the editor unconditionally; id 1 on the whole card checks isProfilePage
		// first.
		editProfileButton.setOnClickListener(new ClickListener(0, this));

		setBackgroundResource(R.drawable.button_background);
		setOnClickListener(new ClickListener(1, this));

		TextView textView = hypeCodeButton;
		if (textView != null) {
			textView.setOnClickListener(new View.OnClickListener() {

				@Override public final void onClick(View view) {
					UserProfileViewModel viewModel = getViewModel();
					// Uses the context captured from the constructor, not the clicked view's
					// context.
					viewModel.actions.openHypeCode(context);
				}
			});
		}
	}

	/**
	 * Static accessor that ClickListener uses to reach the view model from the item.
	 */
	public static UserProfileViewModel viewModelOf(UserProfileViewItem item) {
		return item.getViewModel();
	}

	/**
	 * Supplies the global Koin instance, satisfying ValueProvider2.
	 */
	@Override public KoinCore get() {
		return GlobalKoinContext.app.koin;
	}

	public final UserProfileViewModel getViewModel() {
		return (UserProfileViewModel) viewModelLazy.getValue();
	}

	public final void observeViewModel(LifecycleOwner lifecycleOwner) {
		// Each observer is tied to the owner's lifecycle, so repeated calls with new owners add
		// further observers.
		getViewModel().formattedPhoneNumber.observe(lifecycleOwner, new TextObserver<>(0, this));
		getViewModel().userName.observe(lifecycleOwner, new TextObserver<>(1, this));
		getViewModel().photoUri.observe(lifecycleOwner, new Observer<Object>() {
			@Override
			public void onChanged(Object o) {
				// A null URI clears the image so that an earlier photo does not stay visible.
				Uri uri = (Uri) o;
				if (uri != null) {
					profileImageView.loadImage(uri.toString(),
							8, null);
				} else {
					profileImageView.clearImage();
				}
			}
		});
		// The edit button's visibility follows isProfilePage directly.
		getViewModel().isProfilePage.observe(lifecycleOwner, new VisibilityObserver<>(0, this));
		// Card clickability follows the same flag after mapping it through ProfileTransform.
		LiveData map = Transformations.map(getViewModel().isProfilePage, new ProfileTransform()::apply);
		map.observe(lifecycleOwner, new VisibilityObserver<>(1, this));
	}

	public enum Variant {
		PROFILE_PAGE,
		SETTINGS
	}
}
