/*
 * Builds a list dialog of photo sources and forwards the tapped row to one listener method. The
 * caller chooses, through showRemove, whether a third row for removing the photo appears.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.opera.mini.pro.R;

/**
 * Asks where the profile photo comes from: the camera, the gallery, or (when a photo is set)
 * nowhere, which removes it.
 */
public class PhotoSourceSheet {
    public final Context context;
    public final boolean showRemove;
    public final Listener listener;

    public interface Listener {
        void onTakeSelfie();

        void onPickPhoto();

        void onRemovePhoto();
    }

    public PhotoSourceSheet(Context context, boolean showRemove, Listener listener) {
        this.context = context;
        this.showRemove = showRemove;
        this.listener = listener;
    }

    public void showDialog() {
        // Both arrays begin with the same two rows, so the indices 0 and 1 mean the same thing in
        // either case.
        String[] items = showRemove
                ? new String[]{context.getString(R.string.profile_photo_take_selfie), context.getString(R.string.profile_photo_pick),
                        context.getString(R.string.profile_photo_remove)}
                : new String[]{context.getString(R.string.profile_photo_take_selfie), context.getString(R.string.profile_photo_pick)};
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rows are matched only by position, so the item order must stay selfie, pick,
                // remove. The else branch can only be reached when the remove row was added.
                if (which == 0) {
                    listener.onTakeSelfie();
                } else if (which == 1) {
                    listener.onPickPhoto();
                } else {
                    listener.onRemovePhoto();
                }
            }
        }).setCancelable(true).show();
    }
}
