/*
 * Callback that takes a Boolean. On true it makes the fragment open the system picker for
 * external-storage images, and the result comes back to the fragment with request code 21. On
 * false it does nothing, and it returns Unit either way.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ImagePickLauncher extends Lambda implements Function1 {
    public final EditProfileFragment activity;

    public ImagePickLauncher(EditProfileFragment editProfileFragment) {
        super(1);
        this.activity = editProfileFragment;
    }

    @Override
    public Object invoke(Object o) {
        if ((Boolean) o) {
            this.activity.startActivityForResult(
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    21);
        }
        return Unit.INSTANCE;
    }
}
