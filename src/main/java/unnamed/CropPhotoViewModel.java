package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;

import java.io.File;

/**
 * The crop-photo screen: hands out the crop request for the picked image, keeps the crop button
 * enabled while no crop runs, and keeps a finished crop (a copy of its own) as the profile's new photo.
 */
public final class CropPhotoViewModel extends ViewModel {
    public final OptionsFactory cropOptionsFactory;
    public final UserProfileStorage storage;
    public final MutableLiveData<UCrop> cropOptions = new MutableLiveData<>();
    public final MutableLiveData<Boolean> cropEnabled = new MutableLiveData<>(true);
    public final ListenerList<ActionObserver> actions = new ListenerList<>();

    public CropPhotoViewModel(OptionsFactory cropOptionsFactory, UserProfileStorage storage) {
        this.cropOptionsFactory = cropOptionsFactory;
        this.storage = storage;
    }

    public final void onCropResult(UCropFragment.UCropResult result) {
        if (result.mResultCode == Activity.RESULT_OK) {
            new SaveCropResultUseCase(storage, new File(cropOptionsFactory.context.getFilesDir(), "profile_photos"))
                    .execute(UCrop.getOutput(result.mResultData));
        }
        for (ActionObserver observer : actions) {
            observer.onAction(BackAction.GoBack);
        }
    }

    /** Crops the picked image into a file of the app's cache. */
    public static final class OptionsFactory {
        public final Context context;

        public OptionsFactory(Context context) {
            this.context = context;
        }

        public final UCrop create(Uri imageUri) {
            return UCrop.of(imageUri, Uri.fromFile(new File(context.getCacheDir(), "cropped_photo")));
        }
    }
}
