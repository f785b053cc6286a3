/*
 * Shows the phone-number entry screen. onCreateView binds each view into an AutoClearedValue
 * delegate addressed by its slot in propertyDelegates, wires clicks and the text watcher to
 * EnterPhoneNumberViewModel, and observes the model's LiveData through the mode-based observers.
 * Typed text flows into phoneNumber and requestSmsInput through phoneNumberWatcher, while
 * observers write model values back into the views and skip unchanged text. When isSubmitEnabled
 * turns true, the mode-3 observer launches the hint picker with request code 1212.
 * onActivityResult then fills the country and requestSmsInput from the picked number before
 * calling goNext.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.AsyncCircleImageView;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.freemusic2.utils.AutoClearedValue;
import com.opera.android.toasts.Toast;

import androidx.core.content.ContextCompat;

public final class PhoneNumberEntryFragment extends BaseFragment2 {
   /**
    * Property references in a fixed slot order: 0 input layout, 1 number field, 2 verify button, 3
    * country name, 4 select-country button, 5 spinner, 6 flag. Every delegate read and write
    * passes the slot for its own view, so reordering this array breaks all of them.
    */
   public static final KProperty[] propertyDelegates;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * Resolved on the first getViewModel call through EntryViewModelProvider.
    */
   public final Lazy viewModel$delegate;
   public final AutoClearedValue phoneNumberLayout$delegate;
   public final AutoClearedValue phoneNumberField$delegate;
   public final AutoClearedValue verifyButton$delegate;
   public final AutoClearedValue countryNameView$delegate;
   public final AutoClearedValue selectCountryView$delegate;
   public final AutoClearedValue spinnerView$delegate;
   public final AutoClearedValue countryFlagView$delegate;
   /**
    * Handles one-off view-model events. Reset shows a snackbar whose retry action is
    * RetryClickAction. Error shows the event's message as a 5000 ms toast, but only while a
    * context is attached. Other events are ignored.
    */
   public final ActionObserver actionObserver;
   /**
    * Copies typed text into the view model; only onTextChanged does any work.
    */
   public final TextWatcher phoneNumberWatcher;

   static {
      KProperty[] properties = new KProperty[]{PropertyReferences.mutableProperty1(PhoneNumberEntryFragment.class, "phoneNumberTextInputLayout", "getPhoneNumberTextInputLayout()Lcom/google/android/material/textfield/TextInputLayout;", 0), PropertyReferences.mutableProperty1(PhoneNumberEntryFragment.class, "phoneNumber", "getPhoneNumber()Landroid/widget/EditText;", 0), PropertyReferences.mutableProperty1(PhoneNumberEntryFragment.class, "verifyProfileButton", "getVerifyProfileButton()Landroid/widget/TextView;", 0), PropertyReferences.mutableProperty1(PhoneNumberEntryFragment.class, "countryTextView", "getCountryTextView()Landroid/widget/TextView;", 0), PropertyReferences.mutableProperty1(PhoneNumberEntryFragment.class, "selectCountryButton", "getSelectCountryButton()Landroid/view/View;", 0), PropertyReferences.mutableProperty1(PhoneNumberEntryFragment.class, "spinner", "getSpinner()Lcom/opera/android/custom_views/PullSpinner;", 0), PropertyReferences.mutableProperty1(PhoneNumberEntryFragment.class, "countryFlagImageView", "getCountryFlagImageView()Lcom/opera/android/custom_views/AsyncCircleImageView;", 0)};
      propertyDelegates = properties;
   }

   public PhoneNumberEntryFragment() {
      super(0);
      this.viewModel$delegate = CoroutineBuilders.lazy(new EntryViewModelProvider(this, (ViewModelQualifier)null, (Function0)null));
      this.phoneNumberLayout$delegate = MiscUtils.autoClearedValue(this);
      this.phoneNumberField$delegate = MiscUtils.autoClearedValue(this);
      this.verifyButton$delegate = MiscUtils.autoClearedValue(this);
      this.countryNameView$delegate = MiscUtils.autoClearedValue(this);
      this.selectCountryView$delegate = MiscUtils.autoClearedValue(this);
      this.spinnerView$delegate = MiscUtils.autoClearedValue(this);
      this.countryFlagView$delegate = MiscUtils.autoClearedValue(this);
      this.actionObserver = (ActionObserver)(new ActionObserver() {
         @Override
         public void onAction(Object value) {
            EnterPhoneNumberViewModel.Event action = (EnterPhoneNumberViewModel.Event)value;
            Intrinsics.checkNotNullParameter(action, "action");
            if (action instanceof EnterPhoneNumberViewModel.Event.Reset) {
               PhoneNumberEntryFragment.this.showSnackbar(com.opera.mini.pro.R.string.ops_something_went_wrong, com.opera.mini.pro.R.string.try_again, new RetryClickAction(PhoneNumberEntryFragment.this));
            } else if (action instanceof EnterPhoneNumberViewModel.Event.Error) {
               Context context = PhoneNumberEntryFragment.this.getContext();
               if (context != null) {
                  Toast.create(context, ((EnterPhoneNumberViewModel.Event.Error)action).message, 5000).show(false);
               }
            }

         }
      });
      this.phoneNumberWatcher = (TextWatcher)(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            EnterPhoneNumberViewModel viewModel = PhoneNumberEntryFragment.this.getViewModel();
            String newNumber = String.valueOf(sequence);
            Intrinsics.checkNotNullParameter(newNumber, "newNumber");
            // The equality check makes the watcher a no-op when the change came from the view
            // model itself, as with PhoneFieldObserver mode 0 or the number set in
            // onActivityResult. Those values are therefore not overwritten, and the error is not
            // cleared.
            if (!Intrinsics.areEqual(viewModel.phoneNumber.getValue(), newNumber)) {
               viewModel.phoneNumber.setValue(newNumber);
               PhoneNumber input = viewModel.requestSmsInput;
               CountryWithCallingCode country = viewModel.selectedCountry.getValue();
               // With no selected country, the SMS request gets country code -1.
               int countryCode = country != null ? country.callingCode : -1;

               input.setCountryCode(countryCode);
               input = viewModel.requestSmsInput;
               // Text that is not a number, or is out of range for a long, gives -1: "41a" and ""
               // both become -1. "0415" becomes 415, dropping the leading zero.
               Long parsedNumber = StringsKt.toLongOrNull(newNumber);
               long nationalNumber;
               if (parsedNumber != null) {
                  nationalNumber = parsedNumber.longValue();
               } else {
                  nationalNumber = -1L;
               }
               input.setNationalNumber(nationalNumber);
               // Any real edit sets isSubmitEnabled to false, which the mode-3 observer ignores,
               // and clears the error under the field.
               viewModel.isSubmitEnabled.setValue(Boolean.FALSE);
               viewModel.errorResId.setValue(null);
            }

         }
      });
   }

   public PhoneNumberEntryFragment(DefaultConstructorMarker marker) {
      this();
   }

   public static final SnackbarMessage getHostScope(PhoneNumberEntryFragment fragment) {
      return fragment.getSnackBar2();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      try {
         // Only a successful result from the hint picker is handled. A cancelled picker, a missing
         // intent or a credential without an id leaves the screen unchanged.
         if (requestCode == 1212 && resultCode == Activity.RESULT_OK) {
            CountryWithCallingCode country = null;
            Credential credential;
            if (data != null) {
               credential = (Credential)data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            } else {
               credential = null;
            }

            if (credential != null) {
               // A phone-number hint credential carries the number in international form as its
               // id, such as "+14155550123".
               String phoneNumberInE164 = credential.getId();
               if (phoneNumberInE164 != null) {
                  EnterPhoneNumberViewModel viewModel = this.getViewModel();
                  Intrinsics.checkNotNullExpressionValue(phoneNumberInE164, "it");
                  GetCountryAndPhoneNumberForE164UseCase helper = viewModel.getCountryAndPhoneNumberForE164UseCase;
                  CountryInfoFactory resolver = helper.countryInfoFactory;
                  // Parsing with an empty default region succeeds only for numbers that start with
                  // a plus sign. Otherwise libphonenumber throws NumberParseException, which the
                  // catch rethrows unchanged.
                  PhoneNumber parsedForRegion = resolver.phoneNumberUtil.parse(phoneNumberInE164, "");
                  PhoneNumberUtil phoneNumberUtil = resolver.phoneNumberUtil;
                  // The first region whose metadata matches the number; null when none does (the
                  // current selection is then kept).
                  String regionCode = phoneNumberUtil.getRegionCodeForNumber(parsedForRegion);
                  if (regionCode != null) {
                     country = resolver.getCountryInfo(regionCode);
                  }
                  // The number is parsed again with the use case's own PhoneNumberUtil. For
                  // "+14155550123" this yields country code 1 and national number 4155550123.
                  PhoneNumber parsed = helper.phoneNumberUtil.parse(phoneNumberInE164, "");
                  if (country != null) {
                     viewModel.selectCountryUseCase.save(country);
                  }
                  PhoneNumber input = viewModel.requestSmsInput;
                  input.setCountryCode(parsed.getCountryCode());
                  input.setNationalNumber(parsed.getNationalNumber());
                  // phoneNumber is set after requestSmsInput is filled. When the value reaches the
                  // field through PhoneFieldObserver, the watcher finds it equal and leaves
                  // requestSmsInput as set here. The field shows only the national digits, since
                  // the calling code sits in the layout prefix.
                  viewModel.phoneNumber.setValue(String.valueOf(parsed.getNationalNumber()));
                  // Submits at once, just as the Done key and the verify button do.
                  viewModel.goNext();
               }
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow rethrows checked exceptions such as NumberParseException without wrapping
         // them, although this override declares none.
         throw sneakyThrow(thrown);
      }

   }

   @Override
   public void onSnackBarCreated() {
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // The base fragment supplies the root view and the container field that the screen layout is
      // inflated into and attached to.
      View view = super.onCreateView(inflater, container, savedInstanceState);
      inflater.inflate(com.opera.mini.pro.R.layout.fragment_user_profile_enter_phone_number, this.container, true);
      if (view != null) {
         View found = view.findViewById(com.opera.mini.pro.R.id.countryNameTextView);
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.countryNameTextView)");
         TextView countryNameView = (TextView)found;
         this.countryNameView$delegate.setValue(this, propertyDelegates[3], countryNameView);
         found = view.findViewById(com.opera.mini.pro.R.id.countryFlagImageView);
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.countryFlagImageView)");
         AsyncCircleImageView countryFlagView = (AsyncCircleImageView)found;
         this.countryFlagView$delegate.setValue(this, propertyDelegates[6], countryFlagView);
         found = view.findViewById(com.opera.mini.pro.R.id.phoneNumberTextInputLayout);
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.phoneNumberTextInputLayout)");
         TextInputLayout phoneNumberLayout = (TextInputLayout)found;
         this.phoneNumberLayout$delegate.setValue(this, propertyDelegates[0], phoneNumberLayout);
         // The prefix view holds "+" and the calling code, with the separator drawable from
         // applyCountryIconTint in its end slot. It fills the row's height, is centred, and keeps
         // 6 dp between the text and the separator.
         LinearLayout.LayoutParams prefixParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
         TextView prefixView = this.getPhoneNumberTextInputLayout().getPrefixTextView();
         prefixView.setLayoutParams(prefixParams);
         Context context = prefixView.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "context");
         prefixView.setCompoundDrawablePadding(ViewUtils.dpToPx(6.0F, context.getResources()));
         prefixView.setGravity(Gravity.CENTER);
         this.applyCountryIconTint();
         // The tag holds a ThemeRefreshListener that reruns applyCountryIconTint when a theme is
         // applied, because the separator's tint depends on the current style.
         this.getPhoneNumberTextInputLayout().setTag(com.opera.mini.pro.R.id.theme_listener_tag_key, new ThemeRefreshListener(this.getPhoneNumberTextInputLayout(), this, view));
         View phoneNumberView = view.findViewById(com.opera.mini.pro.R.id.phoneNumberEditText);
         EditText editText = (EditText)phoneNumberView;
         editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
         // Done on the keyboard submits. The listener returns true for every action, so each one
         // counts as consumed.
         editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
               if (actionId == EditorInfo.IME_ACTION_DONE) {
                  PhoneNumberEntryFragment.this.getViewModel().goNext();
               }

               return true;
            }
         });
         editText.addTextChangedListener(this.phoneNumberWatcher);
         Intrinsics.checkNotNullExpressionValue(phoneNumberView, "view.findViewById<EditTe\u2026extWatcher)\n            }");
         EditText phoneNumberField = (EditText)phoneNumberView;
         this.phoneNumberField$delegate.setValue(this, propertyDelegates[1], phoneNumberField);
         found = view.findViewById(com.opera.mini.pro.R.id.verifyProfileButton);
         TextView verifyButton = (TextView)found;
         verifyButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               PhoneNumberEntryFragment.this.getViewModel().goNext();
            }
         }));
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById<TextVi\u2026ked() }\n                }");
         TextView verifyButtonView = (TextView)found;
         this.verifyButton$delegate.setValue(this, propertyDelegates[2], verifyButtonView);
         found = view.findViewById(com.opera.mini.pro.R.id.selectCountryButton);
         found.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               PhoneNumberEntryFragment.this.getViewModel().navigator.showCountrySelect();
            }
         }));
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById<View>(\u2026          }\n            }");
         this.selectCountryView$delegate.setValue(this, propertyDelegates[4], found);
         found = view.findViewById(com.opera.mini.pro.R.id.spinner);
         PullSpinner spinner = (PullSpinner)found;
         Intrinsics.checkNotNullExpressionValue(spinner, "this");
         spinner.setTag(com.opera.mini.pro.R.id.theme_listener_tag_key, new PullSpinnerThemeHolder(spinner, spinner));
         spinner.setArcColor(OperaThemeManager.textColorStrong);
         spinner.showStatic(false);
         spinner.transitionTo(2);
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById<PullSp\u2026inner(this)\n            }");
         PullSpinner spinnerView = (PullSpinner)found;
         this.spinnerView$delegate.setValue(this, propertyDelegates[5], spinnerView);
      }

      // Every observer uses the view lifecycle owner, so each recreated view registers a fresh
      // set, and LiveData replays the latest values into the new views.
      this.getViewModel().phoneNumber.observe(this.getViewLifecycleOwner(), new PhoneFieldObserver<>(0, this));
      // verifyButtonEnabled controls whether the verify button is enabled, while the countdownText
      // observer below rewrites its label.
      this.getViewModel().verifyButtonEnabled.observe(this.getViewLifecycleOwner(), new FieldStateObserver<>(0, this));
      this.getViewModel().selectedCountry.observe(this.getViewLifecycleOwner(), new Observer() {
         @Override
         public void onChanged(Object value) {
            CountryWithCallingCode country = (CountryWithCallingCode)value;
            PhoneNumberEntryFragment fragment = PhoneNumberEntryFragment.this;
            Intrinsics.checkNotNullExpressionValue(country, "it");
            ((TextView)fragment.countryNameView$delegate.getValue(fragment, PhoneNumberEntryFragment.propertyDelegates[3])).setText(country.getDisplayLabel());
            ((AsyncCircleImageView)fragment.countryFlagView$delegate.getValue(fragment, PhoneNumberEntryFragment.propertyDelegates[6])).load(country.flagUrl);
            // The prefix shows the calling code after a plus, so callingCode 44 gives "+44". A
            // null country fails the not-null check above.
            fragment.getPhoneNumberTextInputLayout().setPrefixText("+" + country.callingCode);
            fragment.getPhoneNumberTextInputLayout().requestFocus();
         }
      });
      this.getViewModel().errorResId.observe(this.getViewLifecycleOwner(), new Observer() {
         @Override
         public void onChanged(Object value) {
            Number resId = (Integer)value;
            TextInputLayout layout = PhoneNumberEntryFragment.this.getPhoneNumberTextInputLayout();
            String message;
            // A null resource id clears the error; any other id is resolved to its string.
            if (resId != null) {
               int stringRes = resId.intValue();
               message = PhoneNumberEntryFragment.this.getString(stringRes);
            } else {
               message = null;
            }

            layout.setError(message);
         }
      });
      // isLoading is mapped twice. The BooleanNegator result drives mode 1, which enables the
      // number field and country selector. The BooleanMapper result drives mode 2, which shows or
      // hides the spinner.
      LiveData fieldsEnabled = Transformations.map(this.getViewModel().isLoading, new BooleanNegator<>()::apply);
      Intrinsics.checkExpressionValueIsNotNull(fieldsEnabled, "Transformations.map(this) { transform(it) }");
      fieldsEnabled.observe(this.getViewLifecycleOwner(), new FieldStateObserver<>(1, this));
      LiveData spinnerShown = Transformations.map(this.getViewModel().isLoading, new BooleanMapper<>()::apply);
      Intrinsics.checkExpressionValueIsNotNull(spinnerShown, "Transformations.map(this) { transform(it) }");
      spinnerShown.observe(this.getViewLifecycleOwner(), new FieldStateObserver<>(2, this));
      ListenerList events = this.getViewModel().events;
      LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
      Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
      // Events reach actionObserver with Lifecycle.State.RESUMED as the required state of the view
      // lifecycle.
      AppUtils2.observeWithLifecycle(events, lifecycleOwner, Lifecycle.State.RESUMED, this.actionObserver);
      this.getViewModel().countdownText.observe(this.getViewLifecycleOwner(), new PhoneFieldObserver<>(1, this));
      // isSubmitEnabled turning true launches the hint picker, and that observer sets it back to
      // false.
      this.getViewModel().isSubmitEnabled.observe(this.getViewLifecycleOwner(), new FieldStateObserver<>(3, this));
      return view;
   }

   public final TextInputLayout getPhoneNumberTextInputLayout() {
      return (TextInputLayout)this.phoneNumberLayout$delegate.getValue(this, propertyDelegates[0]);
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   public final EnterPhoneNumberViewModel getViewModel() {
      return (EnterPhoneNumberViewModel)this.viewModel$delegate.getValue();
   }

   /**
    * Tints the prefix separator with a low shade, using the light shade in dark style and the dark
    * shade otherwise, and places it in the prefix view's end slot. Runs on view creation and again
    * from ThemeRefreshListener.
    */
   public final void applyCountryIconTint() {
      Drawable separator = ContextCompat.getDrawable(this.requireContext(), com.opera.mini.pro.R.drawable.phone_number_prefix_separator);
      int colorRes;
      if (OperaThemeManager.isDarkStyle()) {
         colorRes = com.opera.mini.pro.R.color.theme_shade_low_light;
      } else {
         colorRes = com.opera.mini.pro.R.color.theme_shade_low_dark;
      }

      int color = ContextCompat.getColor(this.requireContext(), colorRes);
      if (separator != null) {
         separator.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      }

      TextView prefixView = this.getPhoneNumberTextInputLayout().getPrefixTextView();
      Drawable[] drawables = prefixView.getCompoundDrawablesRelative();
      Intrinsics.checkNotNullExpressionValue(drawables, "compoundDrawablesRelative");
      // Relative compound drawables are ordered start, top, end, bottom, so only the end slot is
      // replaced and the others are kept.
      prefixView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], separator, drawables[3]);
   }

   /**
    * Type erasure makes the cast to T unchecked, so any Throwable, checked or not, is thrown as
    * is. The RuntimeException return type lets callers write throw sneakyThrow(e) and need nothing
    * after it.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      /**
       * Uses the public no-argument constructor, which the framework also needs to recreate the
       * fragment.
       */
      public final PhoneNumberEntryFragment create() {
         return new PhoneNumberEntryFragment();
      }
   }
}
