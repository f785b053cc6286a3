package unnamed;

import android.view.View;
import android.widget.TextView;

/** The level shown while the volume or brightness is dragged in the full-screen controls. */
public class LevelIndicator {
    public final View view;

    public LevelIndicator(View view) {
        this.view = view;
    }

    /** Shows the glyph of what is changed (the text of its spec, before the first comma) beside its level. */
    public void show(int glyphId, int level) {
        ((TextView) view).setText(view.getResources().getString(glyphId).split(",")[0] + " " + level);
        view.setVisibility(View.VISIBLE);
    }
}
