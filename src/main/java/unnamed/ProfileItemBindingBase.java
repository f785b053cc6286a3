package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The view_holder_music_artist binding's variables: the artist shown and its click listener.
 */
public abstract class ProfileItemBindingBase extends ViewDataBinding {
    public Artist artist;
    public View.OnClickListener clickListener;

    public ProfileItemBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
