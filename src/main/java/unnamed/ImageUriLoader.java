/*
 * Lazy initializer behind `CropPhotoFragment.imageUriLazy`: it reads the "image_uri" string from
 * the fragment's arguments on demand and parses it into a `Uri`.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImageUriLoader
        extends Lambda
        implements Function0 {

    public final CropPhotoFragment this$0;

    public ImageUriLoader(CropPhotoFragment fragment) {
        super(0);
        this.this$0 = fragment;
    }

    @Override
    public final Object invoke() {
        Bundle arguments = this$0.getArguments();
        return Uri.parse(arguments != null ? arguments.getString("image_uri") : null);
    }
}
