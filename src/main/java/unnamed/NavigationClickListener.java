package unnamed;

import android.view.View;

/** The crop screen's toolbar back button: leaves the screen. */
public final class NavigationClickListener implements View.OnClickListener {
    public final CropPhotoFragment fragment;

    public NavigationClickListener(CropPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.close();
    }
}
