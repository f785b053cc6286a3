/*
 * Handles the camera permission result. When the permission is granted, it creates a temporary
 * JPEG in the cache directory and stores its path on the fragment. It then exposes the file
 * through a FileProvider URI and starts the image capture activity with request code 1.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Once the camera permission is granted, starts the camera with a fresh file to write the photo
 * to; the fragment reads the photo back from {@link EditProfileFragment#imagePath} (request 1).
 */
public final class CameraPickLauncher extends Lambda implements Function1 {
    public final EditProfileFragment activity;

    public CameraPickLauncher(EditProfileFragment editProfileFragment) {
        super(1);
        this.activity = editProfileFragment;
    }

    @Override
    public Object invoke(Object o) {
        // A denied permission starts nothing and still returns Unit.
        if ((Boolean) o) {
            Context context = this.activity.requireContext();
            File file;
            try {
                file = File.createTempFile("profile_photo", ".jpg", context.getCacheDir());
            } catch (IOException e) {
                // If the file cannot be created, the camera is not started and imagePath keeps its
                // old value.
                return Unit.INSTANCE;
            }
            this.activity.imagePath = file.getAbsolutePath();
            // The authority is the package name plus ".fileprovider" and must match the app's
            // declared FileProvider.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            EditProfileFragment.access$addUriPermissions(this.activity, intent, uri);
            this.activity.startActivityForResult(intent, 1);
        }
        return Unit.INSTANCE;
    }
}
