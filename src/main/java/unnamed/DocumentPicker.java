/*
 * Wraps the system document picker: a subclass supplies the Intent, launch starts it from a
 * Fragment under a fresh request code, and handleActivityResult, fed the Fragment's activity
 * results, routes the matching one to onPicked. GetContentPicker opens a single openable file of
 * any type, while TreeDocumentPicker opens a directory tree and keeps its URI permission across
 * restarts. Both report the chosen item through the ResultCallback.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class DocumentPicker {
    public final StoragePermissionHelper.ResultCallback callback;

    /**
     * -1 means no launch is pending; since launched codes lie in 2000..2099, no result matches it.
     */
    public int requestCode = -1;

    public static final class GetContentPicker extends DocumentPicker {
        public GetContentPicker(StoragePermissionHelper.ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onPicked(Intent intent, Uri uri) {
            callback.onResult(AbstractFile.fromUri(uri));
        }

        @Override
        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            return intent;
        }
    }

    public static final class TreeDocumentPicker extends DocumentPicker {
        public TreeDocumentPicker(StoragePermissionHelper.ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onPicked(Intent intent, Uri uri) {
            Context context = AppContext.context;
            DocumentFile ref = DocumentFile.fromTreeUri(context, uri);
            // Keeps only the read and write grant bits from the returned Intent, since
            // takePersistableUriPermission accepts only those.
            int flags = (intent.getFlags() &
                    (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            context.getContentResolver().takePersistableUriPermission(uri, flags);
            callback.onResult(new DocumentOperaFile(ref));
        }

        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        }
    }

    public abstract void onPicked(Intent intent, Uri uri);

    public abstract Intent createIntent();

    public DocumentPicker(StoragePermissionHelper.ResultCallback callback) {
        this.callback = callback;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results meant for another request return false so the caller can offer them to other
        // handlers.
        if (requestCode != this.requestCode) return false;

        // A cancelled or empty result is still consumed (true) but calls no onPicked.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                onPicked(intent, uri);
            }
        }

        return true;
    }

    public boolean launch(Fragment fragment) {
        try {
            MainThread.init();
            // Request codes cycle through 2000..2099
            requestCode = RequestCodeCounter.next;
            // Example: with next at 99, this launch uses 2099 and next wraps to 0, so the
            // following launch uses 2000.
            RequestCodeCounter.next = (RequestCodeCounter.next + 1) % 100;
            requestCode += 2000;

            fragment.startActivityForResult(createIntent(), requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            // Reset so a later result cannot be mistaken for this failed launch.
            requestCode = -1;
            return false;
        }
    }
}
