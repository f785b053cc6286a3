package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;

import android.content.res.Configuration;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KProperty;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.opera.android.freemusic2.utils.AutoClearedValue;
import com.opera.mini.pro.R;
import com.yalantis.ucrop.view.GestureCropImageView;

public final class CropPhotoFragment extends BaseFragment implements fc9 {

    public final AutoClearedValue toolbarRef = MiscUtils.autoClearedValue(this);
    public final AutoClearedValue cropButtonRef = MiscUtils.autoClearedValue(this);

    public final Lazy viewModelLazy = pc9.E0(new ViewModelInitializer(this, null, null));

    public final Lazy imageUriLazy = pc9.E0(new ImageUriLoader(this));

    public yb9 cropFragment;

    /**
     * Property descriptors for the auto-cleared fields; index 0 is the toolbar and index 1 the
     * crop button, matching every get and set below.
     */
    public static final KProperty[] viewProperties = {j10.Q(CropPhotoFragment.class, "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0), j10.Q(CropPhotoFragment.class, "cropButton", "getCropButton()Landroid/widget/TextView;", 0)};

    public static final FragmentCompanions.CropPhotoCompanion Companion = new FragmentCompanions.CropPhotoCompanion(null);

    public CropPhotoFragment() {
    }

    public CropPhotoFragment(DefaultConstructorMarker marker) {
    }

    @Override
    public void R(yb9.c result) {
        Intrinsics.checkNotNullParameter(result, "result");
        getViewModel().onCropResult(result);
    }

    public final CropPhotoViewModel getViewModel() {
        return (CropPhotoViewModel) viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        e0.d.b();
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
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
                // The click does nothing until the crop fragment has been created by the
                // cropOptions observer.
                yb9 fragment = cropFragment;
                if (fragment != null) {
                    // The image view state and crop parameters are captured on the main thread,
                    // and the crop then runs on the shared thread pool, with its result delivered
                    // through the callback.
                    fragment.u0.setClickable(true);
                    fragment.c0.Y(true);
                    // Crops the current image in the background and reports to the crop fragment
                    GestureCropImageView cropImageView = fragment.j0;
                    Bitmap.CompressFormat format = fragment.v0;
                    int quality = fragment.w0;
                    ec9 callback = new ec9(fragment);
                    cropImageView.F();
                    cropImageView.I(false);
                    mc9 imageState = new mc9(cropImageView.r, pc9.L1(cropImageView.c), cropImageView.v(), cropImageView.u());
                    kc9 cropParameters = new kc9(cropImageView.G, cropImageView.H, format, quality, cropImageView.o, cropImageView.p, cropImageView.q);
                    AsyncTask<Void, Void, Throwable> task = new nc9(cropImageView.getContext(),
                            cropImageView.getDrawable() != null && cropImageView.getDrawable() instanceof qc9 ? ((qc9) cropImageView.getDrawable()).b
                            : null, imageState, cropParameters, callback);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }

            }
        });
        return view;
    }

    @Override
    public void Y(boolean enabled) {
        // Enabled state is inverted before being stored, so the button is enabled while the crop
        // fragment reports it is not busy.
        getViewModel().cropEnabled.l(enabled ^ true);
    }

    /**
     * Undoes the status bar lock and icon override set up in q2 when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        StatusBarColorManager.restoreDarkIcons();
        StatusBarColorManager.unlockAndRefresh(0);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        // On a configuration change new crop options are pushed, so the observer rebuilds the crop
        // fragment for the new layout.
        super.onConfigurationChanged(newConfig);
        CropPhotoViewModel viewModel = this.getViewModel();
        Uri imageUri = (Uri) this.imageUriLazy.getValue();
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(imageUri, "imageUri");
        viewModel.cropOptions.l(viewModel.cropOptionsFactory.create(imageUri));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        StatusBarColorManager.lockAndAnimateColor(0, 0);
        StatusBarColorManager.setOverrideDarkIcons(false);
        Toolbar toolbar = (Toolbar) this.toolbarRef.getValue(this, viewProperties[0]);
        toolbar.z(GlyphDrawableLoader.loadGlyphDrawable(toolbar.getContext(), R.string.glyph_actionbar_title_back));
        NavigationClickListener listener = new NavigationClickListener(this);
        toolbar.g();
        toolbar.d.setOnClickListener(listener);
        CropPhotoViewModel viewModel = getViewModel();
        Uri imageUri = (Uri) this.imageUriLazy.getValue();
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(imageUri, "imageUri");
        viewModel.cropOptions.l(viewModel.cropOptionsFactory.create(imageUri));
        getViewModel().cropEnabled.f(this.getViewLifecycleOwner(), new rg() {
            @Override
            public void a(Object it) {
                Boolean enabled = (Boolean) it;
                TextView button = (TextView) cropButtonRef.getValue(CropPhotoFragment.this, viewProperties[1]);
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                button.setEnabled(enabled);
            }

        });
        // Every new options value replaces the crop fragment in the container and updates
        // cropFragment, which the crop button then uses.
        getViewModel().cropOptions.f(this.getViewLifecycleOwner(), new rg() {
            @Override
            public void a(Object it) {
                xb9 uCrop = (xb9) it;
                Intrinsics.checkNotNullExpressionValue(uCrop, "uCrop");
                Bundle options = uCrop.a;
                yb9 fragment = new yb9();
                fragment.setArguments(options);
                FragmentManager manager = CropPhotoFragment.this.getChildFragmentManager();
                if (manager == null) {
                    throw null;
                }
                se transaction = new vd(manager);
                transaction.m(R.id.image_crop_fragment_container, fragment);
                transaction.f();
                cropFragment = fragment;
                e5.b = false;
            }

        });
        n7a actions = getViewModel().actions;
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        // Actions are delivered only while the view is at least resumed.
        AppUtils2.observeWithLifecycle(actions, owner, bg.b.RESUMED, this.actionListener);
    }


    public final CropActionListener actionListener = new CropActionListener() {
        @Override
        public void onAction(BackAction action) {
            Intrinsics.checkNotNullParameter(action, "action");
            // Only the first action constant triggers close; other actions are ignored.
            if (action.ordinal() == 0) {
                CropPhotoFragment.this.close();
            }
        }

    };


}
