/*
 * Toast policy hooks with fixed behaviour: every priority may show, and dismissals are ignored.
 */
package unnamed;

import com.opera.android.toasts.Toast;

public final class ToastHelper {

    public static boolean shouldShowToast(final Toast.Priority priority) {
        return true;
    }

    public static void onToastDismissed(final Toast.Priority priority) {
        // Empty implementation
    }

}
