package unnamed;

import android.content.Context;

/**
 * Provides a dialog for a tab.
 */
public interface DialogFactory {

    /**
     * Builds the dialog for the given tab; cancel takes no tab, so it applies to the factory as a
     * whole.
     */
    OperaDialog create(Context context, Tab tab);

    void cancel();
}
