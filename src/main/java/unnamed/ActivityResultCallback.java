package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;

/** What the main activity hands the result of an activity it started for a result. */
public interface ActivityResultCallback {
    /** Gets the result of one started activity, with a resolver for the content it returns. */
    interface ActivityResultHandler {
        void onActivityResult(Activity owner, int resultCode, ContentResolver resolver, Intent data);
    }
}
