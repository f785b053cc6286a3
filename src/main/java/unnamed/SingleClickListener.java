/*
 * Passes only the first click to onSingleClick and ignores later ones, because this class never
 * resets clicked.
 */
package unnamed;

import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {

    public boolean clicked;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked = true;
        onSingleClick(v);
    }
}
