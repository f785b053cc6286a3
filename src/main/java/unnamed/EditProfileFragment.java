/*
 * Screen for creating or editing a user profile: it builds the form views, mirrors the view
 * model's state into them and turns the view model's actions into dialogs, permission requests,
 * pickers and navigation. onCreate reads the screen mode from the arguments that Companion.create
 * writes. onCreateView inflates the layout, stores each view in an AutoClearedValue slot keyed by
 * an entry of properties, and subscribes observers to the view model. Input flows the other way:
 * typing updates the view model's username, clicks and the keyboard Done action call dispatch or
 * onSaveClicked, and picked or captured photos come back through onActivityResult to the crop
 * screen.
 */
package unnamed;

import com.opera.android.OperaMainActivity;
import com.opera.android.UiCoordinator;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.custom_views.StylingButton;
import com.opera.android.freemusic2.utils.AutoClearedValue;
import com.opera.android.profile.StepIndicatorView;
import com.opera.mini.pro.R;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class EditProfileFragment extends BaseFragment2 {
    /**
     * Property references used as keys when reading and writing the AutoClearedValue slots.
     * Indices 0 to 7 follow the order profileImageView, userName, saveButton, editPhotoButton,
     * spinner, editProfileHeader, editProfileSubHeader, stepIndicator, and every getValue or
     * setValue call must use the matching index.
     */
    public static final KProperty[] properties;
    public static final Companion Companion;
    /**
     * Resolved lazily, and only the gallery and camera branches of actionObserver read it.
     */
    public final Lazy permissionHelper = CoroutineBuilders.lazy(new PermissionHelperInjector(this, null, null));
    /**
     * The view slots are filled in onCreateView. Code that reads them, such as the observers and
     * updateForMode, is registered only after that fill.
     */
    public final AutoClearedValue profileImageView = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue userName = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue saveButton = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue editPhotoButton = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue spinner = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue editProfileHeader = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue editProfileSubHeader = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue stepIndicator = MiscUtils.autoClearedValue(this);
    /**
     * Wrapped in a Lazy around ViewModelProvider, with this fragment as the owner; getViewModel
     * reads it through getValue.
     */
    public final Lazy viewModel = CoroutineBuilders.lazy(new ViewModelProvider(this, (Qualifier) null, (Function0) null));
    /**
     * Turns each ProfileEditAction from the view model into a UI step. onCreateView subscribes it
     * against the view lifecycle, with RESUMED as the state bound.
     */
    public final Broadcaster.Listener actionObserver = new Broadcaster.Listener() {
            @Override
            public void onEvent(Object t) {
                EditProfileViewModel.ProfileEditAction action = (EditProfileViewModel.ProfileEditAction)t;
                Intrinsics.checkNotNullParameter(action, "action");

                // Branches on the ordinal, so reordering the ProfileEditAction constants changes
                // which branch runs; ordinals above 7 are ignored.
                switch(action.ordinal()) {
                    case 0: {
                       // Offers a retry through the snackbar action, with RetryAction holding this
                       // fragment.
                       EditProfileFragment.access$showErrorWithRetry(EditProfileFragment.this, R.string.ops_something_went_wrong, R.string.try_again, new RetryAction(EditProfileFragment.this));
                       break;
                    }
                    case 1: {
                       EditProfileFragment.access$showLoggedOutError(EditProfileFragment.this);
                       break;
                    }
                    case 2: {
                       // Ordinals 2 and 3 open the same photo source sheet and differ only in
                       // whether the remove choice is shown.
                       EditProfileFragment.access$showPhotoDialog(EditProfileFragment.this, false);
                       break;
                    }
                    case 3: {
                       EditProfileFragment.access$showPhotoDialog(EditProfileFragment.this, true);
                       break;
                    }
                    case 4: {
                       EditProfileFragment owner = EditProfileFragment.this;
                       // The gallery picker runs through ImagePickLauncher. It is wrapped in
                       // BooleanCallbackAdapter as the callback of a storage permission request,
                       // which also carries the missing-permission message resource.
                       PermissionManager helper = (PermissionManager) owner.permissionHelper.getValue();
                       ImagePickLauncher function = new ImagePickLauncher(owner);
                       Intrinsics.checkNotNullParameter(helper, "$this$withReadExternalStoragePermission");
                       Intrinsics.checkNotNullParameter(function, "function");
                       helper.requestPermission("android.permission.READ_EXTERNAL_STORAGE", new BooleanCallbackAdapter(function), R.string.missing_storage_permission);
                       break;
                    }
                    case 5: {
                       EditProfileFragment owner = EditProfileFragment.this;
                       PermissionManager helper = (PermissionManager) owner.permissionHelper.getValue();
                       // The camera follows the same pattern, gated on the camera permission.
                       CameraPickLauncher function = new CameraPickLauncher(owner);
                       Intrinsics.checkNotNullParameter(helper, "$this$withCameraPermission");
                       Intrinsics.checkNotNullParameter(function, "function");
                       helper.requestPermission("android.permission.CAMERA", new BooleanCallbackAdapter(function), R.string.missing_camera_permission);
                       break;
                    }
                    case 6: {
                       EditProfileFragment.access$showUnsavedChangesDialog(EditProfileFragment.this);
                       break;
                    }
                    case 7: {
                       // close() ends the screen without checking for unsaved edits.
                       EditProfileFragment.this.close();
                       break;
                    }
                    default:
                       break;
                }
            }
        };
    /**
     * Path read back when a result with request code 1 arrives; if it is null at that point,
     * onActivityResult throws UninitializedPropertyAccessException.
     */
    public String imagePath;
    /**
     * Created in the constructor and attached to the name field after its initial text is set.
     */
    public final TextWatcher textWatcher;

    public static final StylingButton access$getSaveButton$p(EditProfileFragment fragment) {
        return fragment.getSaveButton2();
    }

    public static final UiCoordinator access$getUiController(EditProfileFragment fragment) {
        return fragment.getUiController();
    }

    public static final EditProfileViewModel access$getViewModel$p(EditProfileFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Only IME_ACTION_DONE saves, but every action id returns true, so the editor treats all
     * actions as handled.
     */
    public static final boolean onImeDone(EditProfileFragment fragment, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.getViewModel().onSaveClicked();
        }
        return true;
    }

    /**
     * Only on API level 21 and below, it attaches the uri as the intent's ClipData with an empty
     * label and adds read and write grant flags. This extends access to that uri to the app that
     * receives the intent; on newer levels the intent is left unchanged.
     */
    public static final void access$addUriPermissions(EditProfileFragment fragment, Intent intent, Uri uri) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            intent.setClipData(ClipData.newRawUri("", uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public static final void access$showLoggedOutError(EditProfileFragment fragment) {
        // Shows only a title and a message; no buttons are set here.
        AlertDialogBuilder dialog = new AlertDialogBuilder(fragment.getContext());
        dialog.setTitle(R.string.something_went_wrong);
        dialog.setMessage(R.string.logged_out_message);
        dialog.subscribeToEvents();
    }

    public static final void access$showPhotoDialog(EditProfileFragment fragment, boolean showRemove) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        SelfiePickerCallbacks handler = new SelfiePickerCallbacks(fragment);
        new PhotoSourceSheet(context, showRemove, handler).showDialog();
    }

    public static final void access$showErrorWithRetry(EditProfileFragment fragment, int title, int retry, Function0<Unit> onRetryClick) {
        // title and retry are string resources, and onRetryClick is handed to showSnackbar as the
        // retry action.
        fragment.showSnackbar(title, retry, onRetryClick);
    }

    public static final void access$showUnsavedChangesDialog(EditProfileFragment fragment) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(fragment.getContext());
        dialog.setTitle(R.string.unsaved_changes_dialog_title);
        dialog.setMessage(R.string.unsaved_changes_dialog_message);
        // DialogButtonListener kind 0 backs the save button and kind 1 the cancel button, both
        // bound to this fragment.
        dialog.setPositiveButton(R.string.plus_menu_save, new DialogButtonListener(0, fragment));
        dialog.setNegativeButton(R.string.cancel_button, new DialogButtonListener(1, fragment));
        dialog.subscribeToEvents();
    }

    public static final void updateForMode(EditProfileFragment fragment, EditProfileViewModel.ProfileMode profileMode) {
        // Ordinal 1 updates an existing profile; the other modes show the setup header and steps.
        if (profileMode == null || profileMode.ordinal() != 1) {
            // A null mode also lands here: the title is cleared, the header, sub-header and step
            // indicator are shown, and the save button gets the next-step label.
            fragment.titleHolder.setTitle(null);
            MiscUtils.setVisibleOrHidden((TextView) fragment.editProfileHeader.getValue(fragment, properties[5]), true, false, 2);
            MiscUtils.setVisibleOrHidden((TextView) fragment.editProfileSubHeader.getValue(fragment, properties[6]), true, false, 2);
            MiscUtils.setVisibleOrHidden((StepIndicatorView) fragment.stepIndicator.getValue(fragment, properties[7]), true, false, 2);
            fragment.getSaveButton2().setText(fragment.getString(R.string.general_button_next));
        } else {
            // This branch hides the setup views and shows the profile header title and the update
            // label instead.
            fragment.titleHolder.setTitleRes(R.string.opera_mini_profile_header);
            MiscUtils.setVisibleOrHidden((TextView) fragment.editProfileHeader.getValue(fragment, properties[5]), false, false, 2);
            MiscUtils.setVisibleOrHidden((TextView) fragment.editProfileSubHeader.getValue(fragment, properties[6]), false, false, 2);
            MiscUtils.setVisibleOrHidden((StepIndicatorView) fragment.stepIndicator.getValue(fragment, properties[7]), false, false, 2);
            fragment.getSaveButton2().setText(fragment.getString(R.string.update_profile));
        }
    }

    @Override
    public void onVisibilityChanged(boolean animated) {
        // Copies the typed username into storage first, so the comparison below sees the latest
        // text. For example, with a current username of ana and ana2 typed, the names differ and
        // the unsaved-changes action is dispatched; with no photo change and equal names, the
        // go-back action is dispatched.
        EditProfileViewModel viewModel = this.getViewModel();
        viewModel.userProfileStorage.setTemporaryUsername(viewModel.username);
        UserProfileStorage storage = viewModel.userProfileStorage;
        viewModel.dispatch(storage.isPhotoChanged() || !Intrinsics.areEqual(storage.temporaryUsername(), storage.currentUsername()) ? EditProfileViewModel.ProfileEditAction.SHOW_UNSAVED_CHANGES_DIALOG : EditProfileViewModel.ProfileEditAction.GO_BACK);
    }

    public void onHidden() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ADD_NEW_PROFILE is kept only when there are no arguments. With arguments, the ScreenMode
        // int indexes ProfileMode.values(), so a missing key gives the constant with ordinal 0 and
        // an out-of-range value throws ArrayIndexOutOfBoundsException.
        EditProfileViewModel.ProfileMode profileMode = EditProfileViewModel.ProfileMode.ADD_NEW_PROFILE;
        super.onCreate(savedInstanceState);
        AppModules.INSTANCE.reportDefinitions();
        Bundle args = this.getArguments();
        if (args != null) {
            int mode = args.getInt("ScreenMode", 0);
            profileMode = EditProfileViewModel.ProfileMode.values()[mode];
        }
        // Set before the view is built; the mode observer added in onCreateView then applies it
        // through updateForMode.
        this.getViewModel().mode.setValue(profileMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View baseView = super.onCreateView(inflater, container, savedInstanceState);
        // With attachToRoot true, inflate returns the root, so contentView is the base class's
        // container and the lookups below search it; the method still returns baseView.
        View contentView = inflater.inflate(R.layout.fragment_user_profile_edit, this.container, true);

        View imageView = contentView.findViewById(R.id.profile_image);
        Intrinsics.checkNotNullExpressionValue(imageView, "contentView.findViewById(R.id.profile_image)");
        this.profileImageView.setValue(this, properties[0], imageView);
        View photoButton = contentView.findViewById(R.id.edit_image_button);
        // ClickListener kind 0 opens the photo source menu.
        photoButton.setOnClickListener(new ClickListener(0, this));
        Intrinsics.checkNotNullExpressionValue(photoButton, "contentView.findViewById…hotoClicked() }\n        }");
        this.editPhotoButton.setValue(this, properties[3], photoButton);
        View spinnerView = contentView.findViewById(R.id.spinner);
        PullSpinner pullSpinner = (PullSpinner) spinnerView;
        Intrinsics.checkNotNullExpressionValue(pullSpinner, "this");
        // The spinner follows theme changes and the accent color and is put in its starting state
        // here; ObserverAdapter kind 0 later toggles its visibility from isSaving.
        OperaThemeManager.setThemeListener(pullSpinner, new SpinnerThemeListener(pullSpinner, pullSpinner));
        pullSpinner.setArcColor(OperaThemeManager.accentColor);
        pullSpinner.showStatic(false);
        pullSpinner.transitionTo(2);
        Intrinsics.checkNotNullExpressionValue(spinnerView, "contentView.findViewById…itSpinner(this)\n        }");
        this.spinner.setValue(this, properties[4], spinnerView);
        // The stored name is filled in before textWatcher is attached, because setText notifies
        // attached watchers and would otherwise reach onTextChanged. Done on the keyboard goes
        // through onImeDone.
        View nameView = contentView.findViewById(R.id.user_name_edit_text);
        ((EditText)nameView).setImeOptions(EditorInfo.IME_ACTION_DONE);
        ((EditText)nameView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                EditProfileFragment.onImeDone(EditProfileFragment.this, actionId);
                return true;
            }
        });
        ((EditText)nameView).setText((CharSequence)this.getViewModel().userProfileStorage.name.getValue());
        ((EditText)nameView).addTextChangedListener(this.textWatcher);
        Intrinsics.checkNotNullExpressionValue(nameView, "contentView.findViewById…er(textWatcher)\n        }");
        this.userName.setValue(this, properties[1], nameView);
        // ClickListener kind 1 calls onSaveClicked.
        View updateButton = contentView.findViewById(R.id.update_profile_button);
        ((StylingButton)updateButton).setOnClickListener(new ClickListener(1, this));
        Intrinsics.checkNotNullExpressionValue(updateButton, "contentView.findViewById…Clicked() }\n            }");
        this.saveButton.setValue(this, properties[2], updateButton);
        View headerView = contentView.findViewById(R.id.edit_profile_header);
        Intrinsics.checkNotNullExpressionValue(headerView, "contentView.findViewById(R.id.edit_profile_header)");
        this.editProfileHeader.setValue(this, properties[5], headerView);
        View subHeaderView = contentView.findViewById(R.id.edit_profile_sub_header);
        Intrinsics.checkNotNullExpressionValue(subHeaderView, "contentView.findViewById….edit_profile_sub_header)");
        this.editProfileSubHeader.setValue(this, properties[6], subHeaderView);
        // Looks up the same header view a second time and replaces the _ICON_ placeholder in its
        // text with an inline icon.
        View iconHeaderView = contentView.findViewById(R.id.edit_profile_header);
        Intrinsics.checkNotNullExpressionValue(iconHeaderView, "this");
        ImageSpan span = new ImageSpan(this.requireContext(), R.drawable.ic_hype_icon_28dp, 0);
        SpannableString headerText = new SpannableString((CharSequence)this.getString(R.string.edit_profile_header));
        // The search ignores case. For a header text of Hi _ICON_ there, the index is 3 and the
        // span covers 3 to 9, the six characters of _ICON_; without a placeholder, the text is
        // shown unchanged.
        int iconIndex = StringsKt.indexOf((CharSequence)headerText, "_ICON_", 0, true);
        if (iconIndex > -1) {
            headerText.setSpan(span, iconIndex, iconIndex + 6, 17);
        }

        ((TextView)iconHeaderView).setText((CharSequence)headerText);
        View indicatorView = contentView.findViewById(R.id.step_indicator);
        Intrinsics.checkNotNullExpressionValue(indicatorView, "contentView.findViewById(R.id.step_indicator)");
        this.stepIndicator.setValue(this, properties[7], indicatorView);
        // A non-null uri is loaded into the profile image and null clears it, so removing the
        // photo empties the view.
        this.getViewModel().userProfileStorage.imageUri.observe(this.getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public final void onChanged(Object t) {
                Uri uri = (Uri)t;
                EditProfileFragment fragment = EditProfileFragment.this;
                if (uri != null) {
                    ((AsyncImageView)fragment.profileImageView.getValue(fragment, EditProfileFragment.properties[0])).loadImage(uri.toString(), 8, null);
                } else {
                    ((AsyncImageView)fragment.profileImageView.getValue(fragment, EditProfileFragment.properties[0])).clearImage();
                }

            }
        });
        // isSaving toggles spinner visibility, canSave enables or disables the name, save and
        // photo controls, and saveButtonEnabled sets the save button alone. The last two both
        // write the save button, so whichever value arrives later decides its state.
        this.getViewModel().isSaving.observe(this.getViewLifecycleOwner(), new ObserverAdapter<>(0, this));
        this.getViewModel().canSave.observe(this.getViewLifecycleOwner(), new ObserverAdapter<>(1, this));
        this.getViewModel().saveButtonEnabled.observe(this.getViewLifecycleOwner(), new ObserverAdapter<>(2, this));
        // Mode changes switch the header, title and button text through updateForMode.
        this.getViewModel().mode.observe(this.getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public final void onChanged(Object t) {
                EditProfileFragment.updateForMode(EditProfileFragment.this, (EditProfileViewModel.ProfileMode)t);
            }
        });
        // View model actions reach actionObserver through the view's lifecycle owner, with RESUMED
        // passed as the lifecycle state.
        ListenerList actions = this.getViewModel().listeners;
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        AppUtils2.observeWithLifecycle(actions, lifecycleOwner, Lifecycle.State.RESUMED, actionObserver);
        return baseView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Code 1 reads the image from the file at
        // imagePath and code 21 from the returned intent's data uri; both open the crop screen and
        // mark the form edited.
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case 1:
                    String path = this.imagePath;
                    if (path == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imagePath");
                        throw null;
                    }

                    Uri pickedImageUri = Uri.fromFile(new File(path));
                    EditProfileViewModel fileViewModel = this.getViewModel();
                    Intrinsics.checkNotNullExpressionValue(pickedImageUri, "fileUri");
                    Intrinsics.checkNotNullParameter(pickedImageUri, "pickedImageUri");
                    fileViewModel.navigator.showCropPhoto(pickedImageUri);
                    fileViewModel.markEdited();
                    break;
                case 21:
                    // A null intent or a null data uri falls through with no change.
                    if (data != null && (pickedImageUri = data.getData()) != null) {
                        EditProfileViewModel pickerViewModel = this.getViewModel();
                        Intrinsics.checkNotNullParameter(pickedImageUri, "pickedImageUri");
                        pickerViewModel.navigator.showCropPhoto(pickedImageUri);
                        pickerViewModel.markEdited();
                        break;
                    }
            }
        }

    }

    /** The main activity's UI coordinator, which the fragment is shown in. */
    public final UiCoordinator getUiController() {
        // The cast throws ClassCastException if the host activity is of another type.
        return ((OperaMainActivity) requireActivity()).uiCoordinator;
    }

    public final EditProfileViewModel getViewModel() {
        return (EditProfileViewModel) viewModel.getValue();
    }

    public final StylingButton getSaveButton2() {
        // Reads the save button slot at index 2, so it is usable only after onCreateView.
        return (StylingButton)this.saveButton.getValue(this, properties[2]);
    }

    static {
        Companion = new Companion(null);
        properties = new KProperty[]{StringUtils.propertyReference(EditProfileFragment.class, "profileImageView", "getProfileImageView()Lcom/opera/android/custom_views/AsyncImageView;", 0), StringUtils.propertyReference(EditProfileFragment.class, "userName", "getUserName()Landroid/widget/EditText;", 0), StringUtils.propertyReference(EditProfileFragment.class, "saveButton", "getSaveButton()Lcom/opera/android/custom_views/StylingButton;", 0), StringUtils.propertyReference(EditProfileFragment.class, "editPhotoButton", "getEditPhotoButton()Landroid/view/View;", 0), StringUtils.propertyReference(EditProfileFragment.class, "spinner", "getSpinner()Lcom/opera/android/custom_views/PullSpinner;", 0), StringUtils.propertyReference(EditProfileFragment.class, "editProfileHeader", "getEditProfileHeader()Landroid/widget/TextView;", 0), StringUtils.propertyReference(EditProfileFragment.class, "editProfileSubHeader", "getEditProfileSubHeader()Landroid/widget/TextView;", 0), StringUtils.propertyReference(EditProfileFragment.class, "stepIndicator", "getStepIndicator()Lcom/opera/android/profile/StepIndicatorView;", 0)};
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * true stores the EDIT_PROFILE ordinal and false the ADD_NEW_PROFILE ordinal under
         * ScreenMode, which onCreate turns back into a ProfileMode.
         */
        public final EditProfileFragment create(boolean isAlreadyRegistered) {
            EditProfileFragment fragment = new EditProfileFragment();
            Bundle args = new Bundle();
            args.putInt("ScreenMode", (isAlreadyRegistered ? EditProfileViewModel.ProfileMode.EDIT_PROFILE : EditProfileViewModel.ProfileMode.ADD_NEW_PROFILE).ordinal());
            fragment.setArguments(args);
            return fragment;
        }
    }

    public EditProfileFragment() {
        super(0);
        this.textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                EditProfileViewModel viewModel = EditProfileFragment.access$getViewModel$p(EditProfileFragment.this);
                String newText = String.valueOf(charSequence);
                Intrinsics.checkNotNullParameter(newText, "newText");
                // Only a real change updates username and calls markEdited; sending the same text
                // again does nothing.
                if (!Intrinsics.areEqual(newText, viewModel.username)) {
                    viewModel.username = newText;
                    viewModel.markEdited();
                }
            }
        };
    }
}
