/*
 * Screen where the user enters the SMS code sent to their phone. onCreateView inflates the layout
 * into the base container, finds each view and stores it in a per-property delegate. onViewCreated
 * then subscribes to the view model's LiveData and action list against the view lifecycle, so it
 * depends on those views already being stored. The view model's view state, phone number, code
 * input and tip visibility drive the widgets. The two buttons and the code TextWatcher send user
 * input back to the view model, which is created lazily on first access.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;
import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.custom_views.StylingButton;
import com.opera.android.custom_views.StylingEditText;
import com.opera.android.freemusic2.utils.AutoClearedValue;
import com.opera.android.freemusic2.utils.LazyAutoClearedValue;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import java.util.Arrays;

public final class ProfileVerifyPhoneFragment extends BaseFragment2 {
    /**
     * Property descriptors for the delegates below; each getValue or setValue passes the entry at
     * the matching index. The indexes are: 0 phoneNumber, 1 resendSmsButton, 2 verifyButton, 3
     * verificationCode, 4 the text input layout, 5 spinner, 6 resend tips, 7 the code watcher.
     * Reordering this array breaks every lookup.
     */
    public static final KProperty[] $$delegatedProperties = {StringUtils.property1(ProfileVerifyPhoneFragment.class, "phoneNumber", "getPhoneNumber()Landroid/widget/TextView;", 0), StringUtils.property1(ProfileVerifyPhoneFragment.class, "resendSmsButton", "getResendSmsButton()Lcom/opera/android/custom_views/StylingButton;", 0), StringUtils.property1(ProfileVerifyPhoneFragment.class, "verifyButton", "getVerifyButton()Lcom/opera/android/custom_views/StylingButton;", 0), StringUtils.property1(ProfileVerifyPhoneFragment.class, "verificationCode", "getVerificationCode()Lcom/opera/android/custom_views/StylingEditText;", 0), StringUtils.property1(ProfileVerifyPhoneFragment.class, "verificationCodeTextInputLayout", "getVerificationCodeTextInputLayout()Lcom/google/android/material/textfield/TextInputLayout;", 0), StringUtils.property1(ProfileVerifyPhoneFragment.class, "spinner", "getSpinner()Lcom/opera/android/custom_views/PullSpinner;", 0), StringUtils.property1(ProfileVerifyPhoneFragment.class, "resendVerificationSmsTips", "getResendVerificationSmsTips()Landroid/widget/LinearLayout;", 0), StringUtils.mutableProperty1(ProfileVerifyPhoneFragment.class, "verificationCodeWatcher", "getVerificationCodeWatcher()Landroid/text/TextWatcher;", 0)};
    public static final Companion Companion = new Companion(null);
    /**
     * Resolved through ProfileViewModelLazy on the first getViewModel call, with no qualifier or
     * parameters.
     */
    public final Lazy viewModel$delegate = CoroutineBuilders.lazy(new ProfileViewModelLazy(this, null, null));
    /**
     * Each view slot holds nothing until onCreateView stores the found view in it.
     */
    public final AutoClearedValue phoneNumber$delegate = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue resendSmsButton$delegate = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue verifyButton$delegate = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue verificationCode$delegate = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue verificationCodeTextInputLayout$delegate = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue spinner$delegate = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue resendVerificationSmsTips$delegate = MiscUtils.autoClearedValue(this);
    /**
     * Built on first read by ViewModelCreator, which yields the object attached as the code
     * field's TextWatcher.
     */
    public final LazyAutoClearedValue verificationCodeWatcher$delegate = MiscUtils.lazyAutoClearedValue(this, new ViewModelCreator(this));
    /**
     * Handles one-off actions from the view model: errors show a snackbar whose retry button runs
     * ReconnectAction, and messages show a toast.
     */
    public final ActionObserver actionObserver = new ActionObserver() {
        @Override
        public void onAction(Object obj) {
            // Any action other than Error or Message is ignored; a null action fails the not-null
            // check first.
            ProfileViewModel2.Action action = (ProfileViewModel2.Action) obj;
            Intrinsics.checkNotNullParameter(action, "action");
            if (action instanceof ProfileViewModel2.Action.Error) {
                ProfileVerifyPhoneFragment.this.showSnackbar(R.string.ops_something_went_wrong, R.string.try_again, new ReconnectAction(0, ProfileVerifyPhoneFragment.this));
                return;
            }
            if (action instanceof ProfileViewModel2.Action.Message) {
                Context context = ProfileVerifyPhoneFragment.this.getContext();
                // A message that arrives while the fragment has no context is dropped rather than
                // shown.
                if (context != null) {
                    Toast message = Toast.makeText(context, ((ProfileViewModel2.Action.Message) action).message, 5000);
                    // The toast is built, made non-interactive and then shown.
                    message.setInteractive(false);
                    message.show();
                }
            }
        }
    };

    /**
     * Both constructors pass 0 to the base, and Companion.create uses the no-argument one.
     */
    public ProfileVerifyPhoneFragment() {
        super(0);
    }

    /**
     * The marker argument is ignored.
     */
    public ProfileVerifyPhoneFragment(DefaultConstructorMarker marker) {
        super(0);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final ProfileVerifyPhoneFragment create() {
            return new ProfileVerifyPhoneFragment();
        }
    }

    /**
     * Static accessors let helper classes such as IndexedObserver reach the delegated views and
     * the view model without their own descriptor indexes.
     */
    public static final LinearLayout getResendVerificationSmsTips2(ProfileVerifyPhoneFragment fragment) {
        return (LinearLayout) fragment.resendVerificationSmsTips$delegate.getValue(fragment, $$delegatedProperties[6]);
    }

    public static final FragmentContainerHolder access$getScreenController(ProfileVerifyPhoneFragment fragment) {
        return fragment.layoutHelper;
    }

    public static final StylingEditText getVerificationCodeView(ProfileVerifyPhoneFragment fragment) {
        return (StylingEditText) fragment.verificationCode$delegate.getValue(fragment, $$delegatedProperties[3]);
    }

    public static final ProfileViewModel2 access$getViewModel$p(ProfileVerifyPhoneFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Reads the lazy delegate, so the first call creates the view model.
     */
    public final ProfileViewModel2 getViewModel() {
        return (ProfileViewModel2) this.viewModel$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Loads the profile modules before the base onCreate runs.
        AppModules.INSTANCE.reportDefinitions();
        super.onCreate(bundle);
    }

    /**
     * No work is done when the fragment is hidden.
     */
    public void onHidden() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The base creates the root view; this screen's layout is then inflated into the base's
        // container and attached to it.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        layoutInflater.inflate(R.layout.fragment_user_profile_verify_phone_number, this.container, true);
        // With no root view, nothing is looked up, every view slot stays empty, and null is
        // returned.
        if (onCreateView != null) {
            View findViewById = onCreateView.findViewById(R.id.phone_number);
            Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.phone_number)");
            this.phoneNumber$delegate.setValue(this, $$delegatedProperties[0], (TextView) findViewById);
            View findViewById2 = onCreateView.findViewById(R.id.verification_code);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.verification_code)");
            StylingEditText stylingEditText = (StylingEditText) findViewById2;
            // The field is stored first, then read back through its delegate to attach the lazily
            // built watcher.
            this.verificationCode$delegate.setValue(this, $$delegatedProperties[3], stylingEditText);
            ((StylingEditText) this.verificationCode$delegate.getValue(this, $$delegatedProperties[3])).addTextChangedListener((TextWatcher) this.verificationCodeWatcher$delegate.getValue(this, $$delegatedProperties[7]));
            View findViewById3 = onCreateView.findViewById(R.id.verification_code_text_input_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.…n_code_text_input_layout)");
            this.verificationCodeTextInputLayout$delegate.setValue(this, $$delegatedProperties[4], (TextInputLayout) findViewById3);
            View findViewById4 = onCreateView.findViewById(R.id.spinner);
            PullSpinner pullSpinner = (PullSpinner) findViewById4;
            Intrinsics.checkNotNullExpressionValue(pullSpinner, "this");
            // The spinner follows theme changes through a listener, starts with the accent arc
            // color, and is moved to transition state 2 before being stored.
            OperaThemeManager.setThemeListener(pullSpinner, new SpinnerThemeListener(pullSpinner, pullSpinner));
            pullSpinner.setArcColor(OperaThemeManager.accentColor);
            pullSpinner.showStatic(false);
            pullSpinner.transitionTo(2);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "rootView.findViewById<Pu…inner(this)\n            }");
            this.spinner$delegate.setValue(this, $$delegatedProperties[5], (PullSpinner) findViewById4);
            // Resend taps call onResendClicked; viewState.resendEnabled decides whether the button
            // is enabled.
            View findViewById5 = onCreateView.findViewById(R.id.resend_verification_code);
            ((StylingButton) findViewById5).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ProfileVerifyPhoneFragment.this.getViewModel().onResendClicked();
                }
            });
            Intrinsics.checkNotNullExpressionValue(findViewById5, "rootView.findViewById<St…ked() }\n                }");
            this.resendSmsButton$delegate.setValue(this, $$delegatedProperties[1], (StylingButton) findViewById5);
            View findViewById6 = onCreateView.findViewById(R.id.resend_verification_sms_tips);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "rootView.findViewById(R.…nd_verification_sms_tips)");
            this.resendVerificationSmsTips$delegate.setValue(this, $$delegatedProperties[6], (LinearLayout) findViewById6);
            // Verify taps call onVerifyClicked, gated by viewState.verifyEnabled.
            View findViewById7 = onCreateView.findViewById(R.id.verify_code);
            ((StylingButton) findViewById7).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ProfileVerifyPhoneFragment.this.getViewModel().onVerifyClicked();
                }
            });
            Intrinsics.checkNotNullExpressionValue(findViewById7, "rootView.findViewById<St…Clicked() }\n            }");
            StylingButton stylingButton = (StylingButton) findViewById7;
            this.verifyButton$delegate.setValue(this, $$delegatedProperties[2], stylingButton);
        }
        // The returned root is the base's view, not the inflated layout.
        return onCreateView;
    }

    @Override
    public void onDestroyView() {
        // Only the base teardown runs here; view slots are not reset in this method.
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Every subscription uses the view lifecycle owner, so LiveData stops delivering and drops
        // the observers when the view is destroyed. A recreated view subscribes afresh.
        Intrinsics.checkNotNullParameter(view, "view");
        ProfileViewModel2 viewModel = getViewModel();
        // The raw repository phone number is mapped by PhoneNumberTransform before IndexedObserver
        // kind 0 writes it into the phone number view.
        LiveData transform = Transformations.map(viewModel.repository.phoneNumber, new PhoneNumberTransform<>(viewModel));
        Intrinsics.checkExpressionValueIsNotNull(transform, "Transformations.map(this) { transform(it) }");
        transform.observe(getViewLifecycleOwner(), new IndexedObserver<>(0, this));
        // Each view state update sets the spinner's visibility, the enabled flags of both buttons
        // and the code field, the input error, and the resend button label.
        getViewModel().viewState.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                ProfileViewModel2.ViewState state = (ProfileViewModel2.ViewState) obj;
                ProfileVerifyPhoneFragment fragment = ProfileVerifyPhoneFragment.this;
                MiscUtils.setVisibleOrHidden((PullSpinner) fragment.spinner$delegate.getValue(fragment, $$delegatedProperties[5]), state.spinnerVisible, false, 2);
                ((StylingButton) fragment.resendSmsButton$delegate.getValue(fragment, $$delegatedProperties[1])).setEnabled(state.resendEnabled);
                ProfileVerifyPhoneFragment.getVerificationCodeView(fragment).setEnabled(state.codeEnabled);
                ((StylingButton) fragment.verifyButton$delegate.getValue(fragment, $$delegatedProperties[2])).setEnabled(state.verifyEnabled);
                TextInputLayout access$getVerificationCodeTextInputLayout$p = (TextInputLayout) fragment.verificationCodeTextInputLayout$delegate.getValue(fragment, $$delegatedProperties[4]);
                Number number = state.errorRes;
                String errorText = null;
                // A null errorRes leaves errorText null, which clears any error shown on the input
                // layout.
                if (number != null) {
                    errorText = fragment.getString(number.intValue());
                }
                access$getVerificationCodeTextInputLayout$p.setError(errorText);
                TextView access$getResendSmsButton$p = (StylingButton) fragment.resendSmsButton$delegate.getValue(fragment, $$delegatedProperties[1]);
                // The label is the resend string and the phone number joined by one space, so
                // "Resend" and "+100" give "Resend +100".
                String format = String.format("%s %s", Arrays.copyOf(new Object[]{fragment.getString(R.string.button_resend_verification_sms), state.phoneNumber}, 2));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                access$getResendSmsButton$p.setText(format);
            }
        });
        ListenerList listenerList = getViewModel().actions;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // Actions come from a listener list rather than LiveData. They are handed to
        // actionObserver through observeWithLifecycle, with RESUMED as the given state.
        AppUtils2.observeWithLifecycle(listenerList, viewLifecycleOwner, Lifecycle.State.RESUMED, this.actionObserver);
        // Kind 1 copies the view model's code input into the field only when it differs from the
        // current text.
        getViewModel().verificationCodeInput.observe(getViewLifecycleOwner(), new IndexedObserver<>(1, this));
        getViewModel().resendTipsVisible.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                Boolean visible = (Boolean) obj;
                // Fades the tips to alpha 1 or 0 over 300 ms. VisibilityRunnable kinds 0 and 1 run
                // when the fade starts and ends, and each is told the target visibility.
                ViewPropertyAnimator alpha = ProfileVerifyPhoneFragment.getResendVerificationSmsTips2(ProfileVerifyPhoneFragment.this).animate().setDuration(300L);
                Intrinsics.checkNotNullExpressionValue(visible, "visible");
                alpha.alpha(visible.booleanValue() ? 1.0f : 0.0f).withStartAction(new VisibilityRunnable(0, ProfileVerifyPhoneFragment.this, visible)).withEndAction(new VisibilityRunnable(1, ProfileVerifyPhoneFragment.this, visible));
            }
        });
    }
}
