package unnamed;

import android.view.View;

/** The level shown while the volume or brightness is dragged in the full-screen controls. */
public class LevelIndicator {
    public final View view;

    public LevelIndicator(View view) {
        this.view = view;
    }
}
