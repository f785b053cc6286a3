/*
 * Declares a UI surface that can add buttons with a click listener, label, description and flags,
 * show and hide, reset, report progress, schedule runnables and be destroyed.
 */
package unnamed;

import android.view.View;

public interface Chrome {
    void addButton(View.OnClickListener onClickListener, String label, String description, boolean enabled, boolean visible);

    void hide();

    void onDestroy();

    void reset();

    void schedule(Runnable runnable, boolean immediately);

    void setProgress(float progress);

    void show();
}
