/*
 * Requests write access to external storage with a picker permission callback, and routes activity
 * results to the pending DocumentPicker, if there is one.
 */
package unnamed;

import android.content.Intent;

import com.opera.mini.pro.R;

public final class StoragePermissionHelper {

    public final ResultCallback listener;
    public DocumentPicker pendingHandler;

    public StoragePermissionHelper(final ResultCallback listener) {
        this.listener = listener;
    }

    public boolean handleActivityResult(final int requestCode,
                                        final int resultCode,
                                        final Intent data) {
        // Returns true only when a picker is pending and handles the result; the pending picker is
        // then cleared, because the assignment inside the expression always compares equal to
        // null. A picker that declines the result stays pending.
        return pendingHandler != null
                && pendingHandler.handleActivityResult(requestCode, resultCode, data)
                && ((pendingHandler = null) == null);
    }

    public void requestStoragePermission(final String title) {
        AppContext.getPermissionManager().requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                new PickerPermissionCallback(this, false, null, title),
                R.string.missing_storage_permission);
    }

    public interface ResultCallback {
        void onResult(AbstractFile dir);
    }

}
