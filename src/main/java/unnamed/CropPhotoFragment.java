/*
 * Hosts a uCrop crop screen for one image whose URI arrives in the fragment arguments. `create`
 * stores the URI as a string, `imageUriLazy` parses it back, and `onViewCreated` (and every
 * configuration change) asks the view model's `cropOptionsFactory` for a `UCrop` and posts it to
 * `cropOptions`. The `cropOptions` observer swaps a fresh `UCropFragment` into the child container
 * and remembers it, so the crop button can call `cropAndSaveImage` on it. uCrop then reports back
 * through `loadingProgress` and `onCropFinish`, which feed `cropEnabled` and the view model. The
 * status bar is locked in `onViewCreated` and released in `onDestroyView`.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;

import android.content.res.Configuration;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KProperty;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.opera.android.freemusic2.utils.AutoClearedValue;
import com.opera.mini.pro.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

public final class CropPhotoFragment extends BaseFragment implements UCropFragmentCallback {

    /**
     * Filled in `onCreateView` and read through the matching `viewProperties` entry: index 0 for
     * the toolbar, index 1 for the crop button.
     */
    public final AutoClearedValue toolbarRef = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue cropButtonRef = MiscUtils.autoClearedValue(this);

    /**
     * Resolved on the first `getViewModel` call through `ViewModelInitializer`, so every call
     * after that returns the same `CropPhotoViewModel`.
     */
    public final Lazy viewModelLazy = CoroutineBuilders.lazy(new ViewModelInitializer(this, null, null));

    /**
     * Parsed on first use from the "image_uri" argument, which `Companion.create` writes, so a
     * fragment built without `create` has no URI to parse.
     */
    public final Lazy imageUriLazy = CoroutineBuilders.lazy(new ImageUriLoader(this));

    /**
     * Stays null until the `cropOptions` observer commits a crop fragment, and is replaced on each
     * new `UCrop`; crop-button taps before that do nothing.
     */
    public UCropFragment cropFragment;

    /**
     * Property keys passed to the two `AutoClearedValue` holders; their order must match the
     * indices used at every `getValue` and `setValue`.
     */
    public static final KProperty[] viewProperties = {StringUtils.property1(CropPhotoFragment.class, "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0), StringUtils.property1(CropPhotoFragment.class, "cropButton", "getCropButton()Landroid/widget/TextView;", 0)};

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * A `Bundle` has no `Uri` slot, so the URI travels as its string form and `ImageUriLoader`
         * turns it back with `Uri.parse`.
         */
        public final CropPhotoFragment create(Uri imageUri) {
            CropPhotoFragment fragment = new CropPhotoFragment();
            Bundle arguments = new Bundle();
            arguments.putString("image_uri", imageUri.toString());
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    public CropPhotoFragment() {
    }

    public CropPhotoFragment(DefaultConstructorMarker marker) {
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Only forwards the result; what happens with the cropped image is decided in the view
        // model.
        getViewModel().onCropResult(result);
    }

    public final CropPhotoViewModel getViewModel() {
        return (CropPhotoViewModel) viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppModules.INSTANCE.reportDefinitions();
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing `false` for `attachToRoot` leaves attaching to the fragment manager, which adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.fragment_crop_photo, container, false);
        View toolbar = view.findViewById(R.id.crop_toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "view.findViewById(R.id.crop_toolbar)");
        this.toolbarRef.setValue(this, viewProperties[0], (Toolbar) toolbar);
        View cropButton = view.findViewById(R.id.crop_button);
        Intrinsics.checkNotNullExpressionValue(cropButton, "view.findViewById(R.id.crop_button)");
        this.cropButtonRef.setValue(this, viewProperties[1], (TextView) cropButton);
        ((TextView) this.cropButtonRef.getValue(this, viewProperties[1])).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Copied to a local before the null check, because the observer in `onViewCreated`
                // can replace the field.
                UCropFragment fragment = cropFragment;
                if (fragment != null) {
                    // The crop runs in the crop fragment, with its result delivered through the
                    // callback.
                    fragment.cropAndSaveImage();
                }

            }
        });
        return view;
    }

    @Override
    public void loadingProgress(boolean enabled) {
        // XOR with true negates the flag. While uCrop reports loading (`true`), `cropEnabled`
        // becomes `false`, and the observer in `onViewCreated` disables the crop button.
        getViewModel().cropEnabled.setValue(enabled ^ true);
    }

    @Override
    public void onDestroyView() {
        // Undoes the `lockAndAnimateColor` and `setOverrideDarkIcons(false)` calls made in
        // `onViewCreated`.
        StatusBarColorManager.restoreDarkIcons();
        StatusBarColorManager.unlockAndRefresh(0);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Builds a new `UCrop` from the same URI. The `cropOptions` observer then replaces the
        // child crop fragment, so the crop screen is rebuilt for the new configuration.
        CropPhotoViewModel viewModel = this.getViewModel();
        Uri imageUri = (Uri) this.imageUriLazy.getValue();
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(imageUri, "imageUri");
        viewModel.cropOptions.setValue(viewModel.cropOptionsFactory.create(imageUri));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Paired with the restore and unlock calls in `onDestroyView`, so each view created here
        // must reach that method.
        StatusBarColorManager.lockAndAnimateColor(0, 0);
        StatusBarColorManager.setOverrideDarkIcons(false);
        Toolbar toolbar = (Toolbar) this.toolbarRef.getValue(this, viewProperties[0]);
        toolbar.setNavigationIcon(GlyphDrawableLoader.loadGlyphDrawable(toolbar.getContext(), R.string.glyph_actionbar_title_back));
        NavigationClickListener listener = new NavigationClickListener(this);
        toolbar.setNavigationOnClickListener(listener);
        // Posts the first `UCrop`, which the `cropOptions` observer registered below turns into
        // the child crop fragment.
        CropPhotoViewModel viewModel = getViewModel();
        Uri imageUri = (Uri) this.imageUriLazy.getValue();
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(imageUri, "imageUri");
        viewModel.cropOptions.setValue(viewModel.cropOptionsFactory.create(imageUri));
        // Both observers use the view lifecycle owner, so they stop when the view is destroyed,
        // even if the fragment lives on.
        getViewModel().cropEnabled.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                TextView button = (TextView) cropButtonRef.getValue(CropPhotoFragment.this, viewProperties[1]);
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                button.setEnabled(enabled);
            }

        });
        getViewModel().cropOptions.observe(this.getViewLifecycleOwner(), new Observer<UCrop>() {
            @Override
            public void onChanged(UCrop uCrop) {
                Intrinsics.checkNotNullExpressionValue(uCrop, "uCrop");
                // Each emitted `UCrop` yields a new fragment that replaces whatever was in the
                // container, and `cropFragment` is pointed at it so the button always targets the
                // current one.
                UCropFragment fragment = uCrop.getFragment();
                FragmentManager manager = CropPhotoFragment.this.getChildFragmentManager();
                if (manager == null) {
                    throw null;
                }
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.image_crop_fragment_container, fragment);
                transaction.commit();
                cropFragment = fragment;
                AppCompatDelegate.setCompatVectorFromResourcesEnabled(false);
            }

        });
        ListenerList<ActionObserver> actions = getViewModel().actions;
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        // `actionListener` is declared below, but as an instance field it is already set at
        // construction, so it is non-null here.
        AppUtils2.observeWithLifecycle(actions, owner, Lifecycle.State.RESUMED, this.actionListener);
    }


    public final ActionObserver actionListener = new ActionObserver() {
        @Override
        public void onAction(Object obj) {
            // The cast assumes every action from the view model's `actions` list is a
            // `BackAction`; any other type throws `ClassCastException`.
            BackAction action = (BackAction) obj;
            Intrinsics.checkNotNullParameter(action, "action");
            // Only the first action constant triggers close; other actions are ignored.
            if (action.ordinal() == 0) {
                CropPhotoFragment.this.close();
            }
        }

    };


}
