/*
 * Data binding for a profile row: an image view and a text view inside a LinearLayout, fed by a
 * click listener and an Artist. Dirty bits record what changed, bit 1 for the listener, bit 2 for
 * the artist and bit 4 for the first bind, and executeBindings updates only the views those bits
 * cover.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.opera.android.custom_views.AsyncCircleImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

public class ProfileItemBinding extends ProfileItemBindingBase {

    public long dirtyFlags;

    public final AsyncCircleImageView avatarView;
    public final StylingTextView nameView;
    public final LinearLayout rootLayout;

    public ProfileItemBinding(Object bindingComponent, View view) {
        super(bindingComponent, view, 0);

        dirtyFlags = -1L;
        // mapBindings finds the three views by position, and each tag is cleared after lookup.
        Object[] componentContainer = mapBindings(bindingComponent, view, 3, null);
        rootLayout = (LinearLayout) componentContainer[0];
        rootLayout.setTag(null);
        avatarView = (AsyncCircleImageView) componentContainer[1];
        avatarView.setTag(null);
        nameView = (StylingTextView) componentContainer[2];
        nameView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Flag 4 matches both masks 5 and 6 (4 & 5 = 4, 4 & 6 = 4), so the first pass sets the
        // listener, image and text.
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flagCache;
        String path;
        String title;
        // Copies and clears the flags under the lock, so a setVariable call during binding leaves
        // its bit for the next pass.
        synchronized (this) {
            flagCache = dirtyFlags;
            dirtyFlags = 0;
        }
        final View.OnClickListener emptyListener = clickListener;
        Artist artist = this.artist;
        long flagAnd5 = 5L & flagCache;
        long flagAnd6 = 6L & flagCache;
        // A null artist passes null to the image loader and the text, clearing both.
        if (flagAnd6 != 0L && artist != null) {
            title = artist.title;
            path = artist.pictureUrl;
        } else {
            title = null;
            path = null;
        }
        if (flagAnd5 != 0L)
            avatarView.setOnClickListener(emptyListener);
        if (flagAnd6 != 0L) {
            MiscUtils.loadImage(avatarView, path);
            nameView.setText(title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable id 4 is the click listener and 3 the artist; each stores the value, sets its
        // bit and schedules a rebind, and other ids return false.
        if (4 == variableId) {
            clickListener = (View.OnClickListener) value;
            synchronized (this) {
                dirtyFlags |= 1;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        } else if (3 == variableId) {
            artist = (Artist) value;
            synchronized (this) {
                dirtyFlags |= 2;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            return false;
        }
        return true;
    }
}
