/*
 * Drives EditProfileFragment views from Boolean LiveData values, with kind choosing the target.
 * Kind 0 shows or hides the saving spinner, kind 1 enables or disables the name field, save button
 * and photo button together, and kind 2 enables the save button alone. Each kind reads its views
 * from the fragment's AutoClearedValue slots with the matching properties index, so it must run
 * after onCreateView fills them.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.opera.android.custom_views.PullSpinner;

import kotlin.jvm.internal.Intrinsics;

public final class ObserverAdapter<T> implements Observer {
    public final int kind;
    public final Object owner;

    @Override
    public final void onChanged(Object t) {
        switch(this.kind) {
            case 0:
                PullSpinner progress_spinner = (PullSpinner)((EditProfileFragment)this.owner).spinner.getValue((EditProfileFragment)this.owner, EditProfileFragment.properties[4]);
                Intrinsics.checkNotNullExpressionValue(t, "it");
                MiscUtils.setVisibleOrHidden(progress_spinner, (Boolean)t, false, 2);
                break;
            case 1:
                EditText nameView = (EditText)((EditProfileFragment)this.owner).userName.getValue((EditProfileFragment)this.owner, EditProfileFragment.properties[1]);
                Intrinsics.checkNotNullExpressionValue(t, "it");
                // One value locks or unlocks all three controls at once.
                boolean enabled = ((Boolean)t).booleanValue();
                nameView.setEnabled(enabled);
                ((EditProfileFragment)this.owner).getSaveButton2().setEnabled(enabled);
                ((View)((EditProfileFragment)this.owner).editPhotoButton.getValue((EditProfileFragment)this.owner, EditProfileFragment.properties[3])).setEnabled(enabled);
                break;
            case 2:
                ((TextView)EditProfileFragment.access$getSaveButton$p((EditProfileFragment)this.owner)).setEnabled(((Boolean)t).booleanValue());
                break;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public ObserverAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
